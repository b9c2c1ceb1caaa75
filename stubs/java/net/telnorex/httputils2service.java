// Stand-in for B4A's HttpUtils2Service (not served by any registry): keeps the jobs by task id, runs each
// request on its own thread with java.net.HttpURLConnection, writes a successful answer to
// _tempfolder/<task id> through the job's _out, and raises JobDone(job) on the main thread.
package net.telnorex;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;
import android.os.Handler;
import android.os.Looper;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

public class httputils2service {
    public static Map _taskidtojob = new Map();
    public static String _tempfolder = "";
    private static int lastTaskId;

    /** Registers the job under a new task id (the map is made on the first job) and starts its request. */
    public static void _submitjob(httpjob job) {
        if (!_taskidtojob.IsInitialized()) _taskidtojob.Initialize();
        _tempfolder = BA.applicationContext.getCacheDir().getPath();
        job.taskId = ++lastTaskId;
        _taskidtojob.Put(job.taskId, job);
        new Thread(() -> run(job), "httpjob-" + job.taskId).start();
    }

    private static void run(httpjob job) {
        try {
            HttpURLConnection c = job.request.send();
            int code = c.getResponseCode();
            if (code / 100 == 2) {
                job._response = new OkHttpClientWrapper.OkHttpResponse(c.getContentLengthLong(), "");
                File.OutputStreamWrapper out = File.OpenOutput(_tempfolder, String.valueOf(job.taskId), false);
                job._out = out;
                try (InputStream in = c.getInputStream()) {
                    in.transferTo(out.getObject());
                }
                out.Close();
                job._success = true;
            } else {
                String text = "";
                try (InputStream es = c.getErrorStream()) {
                    if (es != null) text = new String(es.readAllBytes(), StandardCharsets.UTF_8);
                }
                job._response = new OkHttpClientWrapper.OkHttpResponse(c.getContentLengthLong(), text);
                job._errormessage = text.isEmpty() ? code + " " + c.getResponseMessage() : text;
            }
            c.disconnect();
        } catch (IOException e) {
            job._errormessage = e.toString();
        }
        new Handler(Looper.getMainLooper()).post(() -> job.ba.raiseEvent(job, "jobdone", job));
    }
}
