// Stand-in for the B4J/B4A pdfjet wrapper library's image wrapper (not served by any registry):
// a com.pdfjet.Image read from a stream.
package uk.co.martinpearman.b4j.pdfjet;

import java.io.InputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import com.pdfjet.Image;
import com.pdfjet.PDF;
import com.pdfjet.Page;

public class ImageWrapper extends AbsObjectWrapper<Image> {
    public void Initialize(PDF pdf, InputStream in, int imageType) throws Exception {
        setObject(new Image(pdf, in, imageType));
    }

    public void SetPosition(float x, float y) {
        getObject().setPosition(x, y);
    }

    public float GetWidth() {
        return getObject().getWidth();
    }

    public float GetHeight() {
        return getObject().getHeight();
    }

    public void ScaleBy(float factor) {
        getObject().scaleBy(factor);
    }

    public void DrawOn(Page page) throws Exception {
        getObject().drawOn(page);
    }
}
