// Stand-in for the B4J/B4A pdfjet wrapper library's QR code wrapper (not served by any registry):
// a com.pdfjet.QRCode.
package uk.co.martinpearman.b4j.pdfjet;

import anywheresoftware.b4a.AbsObjectWrapper;
import com.pdfjet.Page;
import com.pdfjet.QRCode;

public class QRCodeWrapper extends AbsObjectWrapper<QRCode> {
    public void Initialize(String text, int errorCorrectLevel) throws Exception {
        setObject(new QRCode(text, errorCorrectLevel));
    }

    public void SetModuleLength(float length) {
        getObject().setModuleLength(length);
    }

    public void SetPosition(float x, float y) {
        getObject().setPosition(x, y);
    }

    public void DrawOn(Page page) throws Exception {
        getObject().drawOn(page);
    }
}
