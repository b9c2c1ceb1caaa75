// Stand-in for B4A's HttpUtils2 HttpJob class (not served by any registry): one HTTP request, sent by
// httputils2service on a background thread; JobDone(job) is then raised on the main thread on the BA
// given to _initialize. A failed job keeps its error text in _errormessage, which _getstring answers too.
package net.telnorex;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;
import android.os.Handler;
import android.os.Looper;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class httpjob {
    public String _jobname = "";
    public boolean _success;
    public File.OutputStreamWrapper _out = new File.OutputStreamWrapper();
    public OkHttpClientWrapper.OkHttpResponse _response = new OkHttpClientWrapper.OkHttpResponse(0, "");
    BA ba;
    OkHttpClientWrapper.OkHttpRequest request;
    int taskId;
    public String _errormessage = "";

    public String _initialize(BA ba, String name, Object target) {
        // The target is ignored here, though HttpJob raises JobDone in that module.
        this.ba = ba;
        _jobname = name;
        return "";
    }

    public String _postbytes(String link, byte[] data) {
        return submit(new OkHttpClientWrapper.OkHttpRequest(link, data, "application/octet-stream"));
    }

    public String _poststring(String link, String text) {
        return submit(new OkHttpClientWrapper.OkHttpRequest(link, text.getBytes(StandardCharsets.UTF_8),
                "application/x-www-form-urlencoded"));
    }

    public String _download(String link) {
        return submit(new OkHttpClientWrapper.OkHttpRequest(link, null, null));
    }

    /** The request starts from the main looper, so settings made on _getrequest() right after still apply. */
    private String submit(OkHttpClientWrapper.OkHttpRequest r) {
        request = r;
        _success = false;
        _errormessage = "";
        new Handler(Looper.getMainLooper()).post(() -> httputils2service._submitjob(this));
        return "";
    }

    public OkHttpClientWrapper.OkHttpRequest _getrequest() {
        return request;
    }

    public String _getstring() throws IOException {
        return _success ? File.ReadString(httputils2service._tempfolder, String.valueOf(taskId)) : _errormessage;
    }

    public File.InputStreamWrapper _getinputstream() throws IOException {
        return File.OpenInput(httputils2service._tempfolder, String.valueOf(taskId));
    }

    public String _release() {
        File.Delete(httputils2service._tempfolder, String.valueOf(taskId));
        ((java.util.Map<?, ?>) httputils2service._taskidtojob.getObject()).remove(taskId);
        return "";
    }
}
