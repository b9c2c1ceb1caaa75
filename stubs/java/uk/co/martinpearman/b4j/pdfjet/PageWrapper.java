// Stand-in for the B4J/B4A pdfjet wrapper library's page wrapper (not served by any registry):
// a com.pdfjet.Page added to the document.
package uk.co.martinpearman.b4j.pdfjet;

import anywheresoftware.b4a.AbsObjectWrapper;
import com.pdfjet.PDF;
import com.pdfjet.Page;

public class PageWrapper extends AbsObjectWrapper<Page> {
    public void Initialize(PDF pdf, float[] pageSize) throws Exception {
        setObject(new Page(pdf, pageSize));
    }

    public float GetWidth() {
        return getObject().getWidth();
    }

    public float GetHeight() {
        return getObject().getHeight();
    }
}
