// Stand-in for the B4A OkHttp library's request and response types (not served by any registry): the
// request httpjob sends, opened with java.net.HttpURLConnection, and the response's length and error text.
package anywheresoftware.b4h.okhttp;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class OkHttpClientWrapper {
    private OkHttpClientWrapper() {
    }

    public static class OkHttpRequest {
        private final String url;
        private final byte[] body;
        private final String contentType;
        private int timeout = 30000;

        /** A GET when body is null, else a POST of body with the content type. */
        public OkHttpRequest(String url, byte[] body, String contentType) {
            this.url = url;
            this.body = body;
            this.contentType = contentType;
        }

        public void setTimeout(int ms) {
            timeout = ms;
        }

        /** Connects and sends the request; the caller reads the answer. */
        public HttpURLConnection send() throws IOException {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            // Only GET and POST are made here; B4A's OkHttpRequest also has InitializePut,
            // InitializeDelete and InitializeHead.
            if (body != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", contentType);
                c.setFixedLengthStreamingMode(body.length);
                try (OutputStream os = c.getOutputStream()) {
                    os.write(body);
                }
            }
            return c;
        }
    }

    public static class OkHttpResponse {
        private final long contentLength;
        private final String errorResponse;

        public OkHttpResponse(long contentLength, String errorResponse) {
            this.contentLength = contentLength;
            this.errorResponse = errorResponse;
        }

        public long getContentLength() {
            return contentLength;
        }

        public String getErrorResponse() {
            return errorResponse;
        }
    }
}
