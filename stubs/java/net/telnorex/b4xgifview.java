// Stand-in for the B4X B4XGifView custom view (not served by any registry): an ImageView filling the
// designer's base panel; _setgif plays the GIF (from Android 9, through ImageDecoder; before, only its
// first frame shows).
package net.telnorex;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class b4xgifview {
    private ImageView image;

    /** The view raises no events, so nothing is kept from the callback or the event name. */
    public String _initialize(BA ba, Object callback, String eventName) {
        return "";
    }

    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        ViewGroup panel = (ViewGroup) base;
        image = new ImageView(panel.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        panel.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return "";
    }

    public String _setgif(String dir, String fileName) throws IOException {
        byte[] gif;
        try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
            gif = in.readAllBytes();
        }
        if (Build.VERSION.SDK_INT >= 28) {
            Drawable d = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(gif)));
            image.setImageDrawable(d);
            if (d instanceof Animatable) ((Animatable) d).start();
        } else {
            image.setImageBitmap(BitmapFactory.decodeByteArray(gif, 0, gif.length));
        }
        return "";
    }
}
