// Stand-in for the B4A runtime's Canvas wrapper (not served by any registry); only its Bitmap wrapper is
// used: a bitmap loaded down-sampled from a file (assets too) and written to a stream.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.streams.File;
import java.io.InputStream;
import java.io.OutputStream;

public class CanvasWrapper {
    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        /** Loads the picture halved as often as it stays at least maxWidth x maxHeight. */
        public void InitializeSample(String dir, String fileName, int maxWidth, int maxHeight) throws Exception {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            decode(dir, fileName, o);
            o.inSampleSize = 1;
            while (o.outWidth / (o.inSampleSize * 2) >= maxWidth && o.outHeight / (o.inSampleSize * 2) >= maxHeight)
                o.inSampleSize *= 2;
            o.inJustDecodeBounds = false;
            setObject(decode(dir, fileName, o));
        }

        private static Bitmap decode(String dir, String fileName, BitmapFactory.Options o) throws Exception {
            try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
                return BitmapFactory.decodeStream(in, null, o);
            }
        }

        public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) {
            getObject().compress(format, quality, out);
        }
    }
}
