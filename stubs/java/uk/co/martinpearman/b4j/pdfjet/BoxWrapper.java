// Stand-in for the B4J/B4A pdfjet wrapper library's box wrapper (not served by any registry):
// a com.pdfjet.Box.
package uk.co.martinpearman.b4j.pdfjet;

import anywheresoftware.b4a.AbsObjectWrapper;
import com.pdfjet.Box;
import com.pdfjet.Page;

public class BoxWrapper extends AbsObjectWrapper<Box> {
    public void Initialize() {
        setObject(new Box());
    }

    public void Initialize2(float x, float y, float width, float height) {
        setObject(new Box(x, y, width, height));
    }

    public void SetColor(int color) {
        getObject().setColor(color);
    }

    public void SetSize(float width, float height) {
        getObject().setSize(width, height);
    }

    public void SetPosition(float x, float y) {
        getObject().setPosition(x, y);
    }

    public void ScaleBy(float factor) throws Exception {
        getObject().scaleBy(factor);
    }

    public void SetLineWidth(float width) {
        getObject().setLineWidth(width);
    }

    public void DrawOn(Page page) throws Exception {
        getObject().drawOn(page);
    }
}
