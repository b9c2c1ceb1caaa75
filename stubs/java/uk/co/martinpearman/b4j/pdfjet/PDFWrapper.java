// Stand-in for the B4J/B4A pdfjet wrapper library's PDF wrapper (not served by any registry):
// hands on to com.pdfjet.PDF; Close writes the document and raises <event>_CloseComplete(success).
package uk.co.martinpearman.b4j.pdfjet;

import java.io.OutputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class PDFWrapper extends AbsObjectWrapper<B4APDF> {
    private String eventName;

    public void Initialize(String eventName, OutputStream out) throws Exception {
        this.eventName = eventName.toLowerCase(BA.cul);
        setObject(new B4APDF(out));
    }

    public void SetAuthor(String author) {
        getObject().setAuthor(author);
    }

    public void SetSubject(String subject) {
        getObject().setSubject(subject);
    }

    public void SetTitle(String title) {
        getObject().setTitle(title);
    }

    public void Close(BA ba) {
        boolean success = true;
        try {
            getObject().close();
        } catch (Exception e) {
            ba.setLastException(e);
            success = false;
        }
        ba.raiseEventFromUI(this, eventName + "_closecomplete", success);
    }
}
