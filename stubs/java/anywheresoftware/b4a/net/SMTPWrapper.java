// Stand-in for the B4A Net library's SMTP client (not served by any registry): sends one plain-text or HTML
// mail over a socket (SSL if asked) with AUTH LOGIN, on a background thread, then raises
// `<eventName>_MessageSent(success)` on the main thread.
package anywheresoftware.b4a.net;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.net.ssl.SSLSocketFactory;

public class SMTPWrapper {
    private final List to = new List();
    private String server, user, password, event, body = "", subject = "";
    private int port;
    private boolean useSSL, html;

    public void Initialize(String server, int port, String user, String password, String eventName) {
        this.server = server;
        this.port = port;
        this.user = user;
        this.password = password;
        this.event = eventName + "_messagesent";
        to.Initialize();
    }

    public void setUseSSL(boolean v) {
        useSSL = v;
    }

    public void setHtmlBody(boolean v) {
        html = v;
    }

    public List getTo() {
        return to;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Unlike the B4A Net library, whose Send clears the message fields so the same object can send
     * a new message, this stub keeps To, Subject and Body as they were.
     */
    public void Send(BA ba) {
        new Thread(() -> {
            boolean ok = true;
            try {
                send();
            } catch (IOException e) {
                ok = false;
                ba.setLastException(e);
            }
            ba.raiseEventFromUI(this, event, ok);
        }).start();
    }

    private void send() throws IOException {
        try (Socket s = useSSL ? SSLSocketFactory.getDefault().createSocket(server, port) : new Socket(server, port)) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            command(out, in, null, 220);
            command(out, in, "EHLO localhost", 250);
            // Always uses AUTH LOGIN, whereas B4A's SMTP also offers AUTH PLAIN through AuthMethod
            // and can switch to TLS through StartTLSMode; this stub does neither.
            command(out, in, "AUTH LOGIN", 334);
            command(out, in, b64(user), 334);
            command(out, in, b64(password), 235);
            command(out, in, "MAIL FROM:<" + user + ">", 250);
            for (Object r : to.getObject()) command(out, in, "RCPT TO:<" + r + ">", 250);
            command(out, in, "DATA", 354);
            command(out, in, "From: " + user + "\r\nTo: " + String.join(", ", to.getObject()) + "\r\nSubject: =?UTF-8?B?"
                    + b64(subject) + "?=\r\nMIME-Version: 1.0\r\nContent-Type: text/" + (html ? "html" : "plain")
                    + "; charset=UTF-8\r\n\r\n" + body.replace("\n.", "\n..") + "\r\n.", 250);
            command(out, in, "QUIT", 221);
        }
    }

    /** Sends line (if not null) and reads the reply, which must have the expected code. */
    private static void command(Writer out, BufferedReader in, String line, int expected) throws IOException {
        if (line != null) {
            out.write(line + "\r\n");
            out.flush();
        }
        String reply;
        do {
            reply = in.readLine();
            if (reply == null) throw new IOException("SMTP connection closed");
        } while (reply.length() > 3 && reply.charAt(3) == '-');
        if (!reply.startsWith(String.valueOf(expected))) throw new IOException(reply);
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }
}
