// Stand-in for the B4J/B4A pdfjet wrapper library's constants (not served by any registry):
// the core fonts and page sizes of com.pdfjet.
package uk.co.martinpearman.b4j.pdfjet;

public class Constants {
    public static final CoreFont CoreFont = new CoreFont();
    public final PageSize PageSize = new PageSize();

    public static class CoreFont {
        public static final com.pdfjet.CoreFont TIMES_ROMAN = com.pdfjet.CoreFont.TIMES_ROMAN;
        public static final com.pdfjet.CoreFont TIMES_BOLD = com.pdfjet.CoreFont.TIMES_BOLD;
    }

    public static class PageSize {
        public static final float[] Letter_PORTRAIT = com.pdfjet.Letter.PORTRAIT;
    }
}
