// Stand-in for the b4aZXingLib barcode scanner library (not served by any registry), as a device whose
// camera sees the picture scan.png in the app's safe folder: BeginScan decodes it with zxing, trying hard
// as a phone's scanner does, and raises <event>_result(package, text, format); a picture without a
// readable code raises <event>_timedout, and no picture <event>_usercancelled. The look settings (static
// fields) only style a real camera view.
package ice.zxing;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.RuntimePermissions;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import java.io.IOException;
import java.nio.file.Files;
import java.util.EnumMap;
import java.util.Map;

public class b4aZXingLib {
    public static boolean isportrait;
    public static boolean useFrontCam;
    public static double theViewFinderXfactor;
    public static double theViewFinderYfactor;
    public static int theFrameColor;
    public static int theLaserColor;
    public static int theMaskColor;
    public static int theResultColor;
    public static int theResultPointColor;

    public void BeginScan(BA ba, String eventName) throws IOException {
        java.io.File picture = new java.io.File(new RuntimePermissions().GetSafeDirDefaultExternal(""), "scan.png");
        byte[] png = picture.exists() ? Files.readAllBytes(picture.toPath()) : null;
        Bitmap bmp = png == null ? null : BitmapFactory.decodeByteArray(png, 0, png.length);
        if (bmp == null) {
            ba.raiseEventFromUI(this, eventName + "_usercancelled", BA.packageName);
            return;
        }
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] pixels = new int[w * h];
        bmp.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
            Result r = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
            ba.raiseEventFromUI(this, eventName + "_result", BA.packageName, r.getText(), r.getBarcodeFormat().toString());
        } catch (ReaderException e) {
            ba.raiseEventFromUI(this, eventName + "_timedout", BA.packageName);
        }
    }
}
