// Stand-in for the B4J/B4A pdfjet wrapper library's font wrapper (not served by any registry):
// a com.pdfjet.Font of one of the core fonts.
package uk.co.martinpearman.b4j.pdfjet;

import anywheresoftware.b4a.AbsObjectWrapper;
import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.PDF;

public class FontWrapper extends AbsObjectWrapper<Font> {
    public void Initialize(PDF pdf, CoreFont coreFont) throws Exception {
        setObject(new Font(pdf, coreFont));
    }

    public void SetSize(float size) {
        getObject().setSize(size);
    }

    public float GetBodyHeight() {
        return getObject().getBodyHeight();
    }

    public float StringWidth(String text) {
        return getObject().stringWidth(text);
    }
}
