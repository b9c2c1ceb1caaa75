// Stand-in for the B4A runtime's File keyword (not served by any registry): folders of the app, files read
// and written with java.io, and the assets folder ("AssetsDir") read through the AssetManager.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Properties;

public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirAssets() {
        return ASSETS;
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().toString();
    }

    public static String getDirInternalCache() {
        return BA.applicationContext.getCacheDir().toString();
    }

    public static String getDirDefaultExternal() {
        java.io.File d = BA.applicationContext.getExternalFilesDir(null);
        d.mkdirs();
        return d.toString();
    }

    public static String getDirRootExternal() {
        return Environment.getExternalStorageDirectory().toString();
    }

    public static boolean getExternalWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String Combine(String dir, String fileName) {
        return new java.io.File(dir, fileName).toString();
    }

    public static boolean Exists(String dir, String fileName) {
        if (!ASSETS.equals(dir)) return new java.io.File(dir, fileName).exists();
        try {
            return Arrays.asList(BA.applicationContext.getAssets().list("")).contains(fileName);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean Delete(String dir, String fileName) {
        return new java.io.File(dir, fileName).delete();
    }

    public static void MakeDir(String parent, String dir) {
        new java.io.File(parent, dir).mkdirs();
    }

    public static long Size(String dir, String fileName) {
        return new java.io.File(dir, fileName).length();
    }

    public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
        InputStreamWrapper w = new InputStreamWrapper();
        w.setObject(ASSETS.equals(dir) ? BA.applicationContext.getAssets().open(fileName)
                : new FileInputStream(new java.io.File(dir, fileName)));
        return w;
    }

    public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
        OutputStreamWrapper w = new OutputStreamWrapper();
        w.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
        return w;
    }

    /** Copies all of in to out, then closes in. */
    public static void Copy2(InputStream in, OutputStream out) throws IOException {
        try (InputStream i = in) {
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0;) out.write(buf, 0, n);
        }
    }

    public static void Copy(String dir1, String file1, String dir2, String file2) throws IOException {
        try (OutputStream out = OpenOutput(dir2, file2, false).getObject()) {
            Copy2(OpenInput(dir1, file1).getObject(), out);
        }
    }

    public static String ReadString(String dir, String fileName) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Copy2(OpenInput(dir, fileName).getObject(), out);
        return out.toString("UTF-8");
    }

    public static void WriteString(String dir, String fileName, String text) throws IOException {
        try (OutputStream out = OpenOutput(dir, fileName, false).getObject()) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One item per line. */
    public static List ReadList(String dir, String fileName) throws IOException {
        ArrayList<Object> lines = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(
                new InputStreamReader(OpenInput(dir, fileName).getObject(), StandardCharsets.UTF_8))) {
            for (String l; (l = r.readLine()) != null;) lines.add(l);
        }
        return AbsObjectWrapper.ConvertToWrapper(new List(), lines);
    }

    public static void WriteList(String dir, String fileName, List list) throws IOException {
        try (Writer w = new OutputStreamWriter(OpenOutput(dir, fileName, false).getObject(), StandardCharsets.UTF_8)) {
            for (Object o : list.getObject()) w.write(BA.ObjectToString(o) + "\n");
        }
    }

    /** A properties file of string keys and values. */
    public static Map ReadMap(String dir, String fileName) throws IOException {
        Properties p = new Properties();
        try (InputStream in = OpenInput(dir, fileName).getObject()) {
            p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        return AbsObjectWrapper.ConvertToWrapper(new Map(), new LinkedHashMap<Object, Object>(p));
    }

    public static void WriteMap(String dir, String fileName, Map map) throws IOException {
        Properties p = new Properties();
        for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) map.getObject()).entrySet())
            p.setProperty(BA.ObjectToString(e.getKey()), BA.ObjectToString(e.getValue()));
        try (Writer w = new OutputStreamWriter(OpenOutput(dir, fileName, false).getObject(), StandardCharsets.UTF_8)) {
            p.store(w, null);
        }
    }

    /** Lists dir, then raises "complete" (success, List of names) on ba; the returned object is the sender. */
    public Object ListFilesAsync(BA ba, String dir) {
        Object sender = new Object();
        // The folder is listed here, on the calling thread, before the event is raised, whereas
        // B4A's ListFilesAsync lists it on a background thread.
        String[] names = new java.io.File(dir).list();
        List l = new List();
        l.Initialize();
        if (names != null) for (String n : names) l.Add(n);
        ba.raiseEventFromUI(sender, "complete", names != null, l);
        return sender;
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void Close() throws IOException {
            getObject().close();
        }
    }
}
