// Stand-in for the B4J/B4A pdfjet wrapper library's document class (not served by any registry):
// the real com.pdfjet.PDF writing to the given stream.
package uk.co.martinpearman.b4j.pdfjet;

import java.io.OutputStream;

public class B4APDF extends com.pdfjet.PDF {
    public B4APDF(OutputStream out) throws Exception {
        super(out);
    }
}
