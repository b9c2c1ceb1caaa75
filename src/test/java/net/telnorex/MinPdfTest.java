/*
 * Builds data maps the way a caller of minpdf would, generates the PDF and reads it back with
 * PDFBox to check pages, text and font size. A Caller object receives the pdf_complete event, and
 * a red logo is written to the default external folder before each test. generate drives the
 * shared steps: it starts minpdf, idles the main looper so the completion event arrives, checks
 * the file path and opens the document. Each test closes that document with try-with-resources.
 */
package net.telnorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** minpdf renders an invoice over several pages and a one-page confirmation message, with the logo. */
@RunWith(RobolectricTestRunner.class)
public class MinPdfTest {
    /**
     * Fixed clave, used both as input data and as the expected PDF file name.
     */
    private static final String CLAVE = "50601012400310123456700100001010000000001199999999";

    /** The object a caller hands to minpdf as objRef: it is told when the PDF is written. */
    public static class Caller extends B4AClass.ImplB4AClass {
        /**
         * Boxed so that null means pdf_complete was never raised, which the check in generate then
         * reports as a mismatch with TRUE.
         */
        Boolean completed;

        Caller() {
            // The BA names this object as its event target, and loadHtSubs registers _pdf_complete
            // by name so minpdf can raise it.
            ba = new BA(RuntimeEnvironment.getApplication(), this, "net.telnorex.caller");
            ba.loadHtSubs(getClass());
        }

        public String _pdf_complete(boolean success) {
            completed = success;
            return "";
        }
    }

    private final Caller caller = new Caller();

    @Before
    public void writeLogo() throws Exception {
        Bitmap logo = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        // A solid-colour image, written fresh before every test as logo.png so each generated page
        // has an image to carry.
        logo.eraseColor(Color.rgb(200, 40, 40));
        try (FileOutputStream out = new FileOutputStream(new java.io.File(File.getDirDefaultExternal(), "logo.png"))) {
            logo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private PDDocument generate(Map data) throws Exception {
        minpdf pdf = new minpdf();
        pdf._initialize(caller.ba, data, caller, false);
        pdf._generar();
        // Idling runs any main-looper work queued by generar, so the completion event can reach
        // the caller before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, caller.completed);
        assertTrue(pdf._getpath().endsWith("/pdf/" + CLAVE + ".pdf"));
        PDDocument doc = Loader.loadPDF(new java.io.File(pdf._getpath()));
        // Every page must carry at least one XObject; a page with no named XObjects fails here.
        for (PDPage page : doc.getPages()) {
            assertTrue(page.getResources().getXObjectNames().iterator().hasNext());
        }
        return doc;
    }

    /**
     * Page numbers are 1-based, and start and end are the same page, so only that page's text is
     * returned.
     */
    private static String text(PDDocument doc, int page) throws Exception {
        PDFTextStripper stripper = new PDFTextStripper();
        stripper.setStartPage(page);
        stripper.setEndPage(page);
        return stripper.getText(doc);
    }

    /** The font size of the text where it is drawn on the first page. */
    private static float fontSize(PDDocument doc, String text) throws Exception {
        // A one-element array lets the anonymous stripper store the size. It stays -1 if the text
        // is never found, and when the text occurs more than once the last occurrence wins.
        float[] size = {-1};
        PDFTextStripper stripper = new PDFTextStripper() {
            @Override
            protected void writeString(String s, List<TextPosition> positions) throws IOException {
                if (s.contains(text)) size[0] = positions.get(0).getFontSizeInPt();
                super.writeString(s, positions);
            }
        };
        // Only the first page is scanned; getText calls writeString for each run of text it
        // extracts.
        stripper.setEndPage(1);
        stripper.getText(doc);
        return size[0];
    }

    @Test
    public void invoiceSpreadsItsLinesOverPagesAndTotalsThemOnTheLast() throws Exception {
        BA ba = caller.ba;
        ArrayList<Object> lineas = new ArrayList<>();
        // Thirty identical lines: quantity 2 at 500 makes 1000 each, with 13% tax of 130. The
        // totals are 30 x 1000 = 30,000, 30 x 130 = 3,900 and 30,000 + 3,900 = 33,900.
        for (int i = 1; i <= 30; i++) {
            lineadetalle linea = new lineadetalle();
            linea._initialize(ba);
            linea._setdetalle(String.format("Plato %02d", i));
            linea._setcantidad("2");
            linea._setpreciounitario("500");
            linea._setmontototal("1000");
            linea._settipolinea(tipolinea._mercancia(ba));
            // Codes P01 to P30 follow the Plato numbers, using two digits so that each name
            // matches exactly.
            linea._addcodigo(String.format("P%02d", i), tipocodigo._codigo_interno(ba));
            lineadetalle._impuesto iva = new lineadetalle._impuesto();
            iva.Initialize();
            iva.Codigo = tipoimpuesto._impuesto_general_ventas(ba);
            iva.CodigoTarifa = codigotarifa._tarifa_general(ba);
            iva.Tarifa = "13";
            iva.Monto = "130";
            iva.FactorIVA = null;
            linea._addimpuesto(iva, null);
            // minpdf receives each line's summary, not the lineadetalle object itself.
            lineas.add(linea._getresumen());
        }
        documentoelectronico._emisor emisor = new documentoelectronico._emisor();
        emisor.Initialize();
        emisor.Identificacion.Nombre = "Restaurante El Fogon";
        emisor.Identificacion.Numero = "3101234567";
        emisor.Ubicacion.OtrasSenas = "San Jose, Avenida Central";
        documentoelectronico._receptor receptor = new documentoelectronico._receptor();
        receptor.Initialize();
        receptor.Ubicacion.OtrasSenas = "Barrio Escalante, 100 m norte";
        Map data = new Map();
        data.Initialize();
        data.Put("clave", CLAVE);
        data.Put("tipo", tipocomprobante._factura_electronica(ba));
        data.Put("receptor", receptor);
        data.Put("lineas", lineas);
        data.Put("emisor", emisor);
        data.Put("fecha", "2024-01-01T12:30:00-06:00");
        data.Put("consecutivo", "00100001010000000001");
        data.Put("condicion", condicionventa._contado(ba));
        data.Put("medios", Arrays.asList(mediopago._efectivo(ba)));
        data.Put("referencias", new ArrayList<>());
        data.Put("otros", "Mesa 4");

        try (PDDocument doc = generate(data)) {
            assertEquals(2, doc.getNumberOfPages());
            String first = text(doc, 1);
            String last = text(doc, 2);
            assertTrue(first.contains("Pagina 1 de 2") && last.contains("Pagina 2 de 2"));
            for (String page : new String[] {first, last}) {
                // The clave is checked in two pieces, the first 25 characters and the rest, so it
                // still matches when drawn across two lines of text.
                assertTrue(page.contains(CLAVE.substring(0, 25)) && page.contains(CLAVE.substring(25)));
                assertTrue(page.contains("Restaurante El Fogon"));
            }
            for (int i = 1; i <= 30; i++) {
                assertTrue((i <= 28 ? first : last).contains(String.format("Plato %02d", i)));
            }
            // (?s) lets .* cross line breaks and \s+ allows any spacing between label and amount;
            // amounts are printed with thousands separators and two decimals.
            assertTrue(last.matches("(?s).*Total Venta:\\s+30,000\\.00.*"));
            assertTrue(last.matches("(?s).*Total Impuestos:\\s+3,900\\.00.*"));
            assertTrue(last.matches("(?s).*Total Comprobante:\\s+33,900\\.00.*"));
            // Totals appear only on the last page.
            assertFalse(first.contains("Total Comprobante:"));
            // the receptor's address is drawn with the size-8 pen
            assertEquals(8, fontSize(doc, "Barrio Escalante, 100 m norte"), 0);
        }
    }

    @Test
    public void confirmationMessageIsOnePage() throws Exception {
        BA ba = caller.ba;
        Map data = new Map();
        data.Initialize();
        data.Put("clave", CLAVE);
        // Confirmation data uses its own keys, named like the message's XML elements, in place of
        // the invoice's lines, parties and totals.
        data.Put("tipo", tipocomprobante._confirm_acept_comprobante_electronico(ba));
        data.Put("Mensaje", tipomensaje._aceptado(ba));
        data.Put("NumeroCedulaEmisor", "3101234567");
        data.Put("FechaEmisionDoc", "2024-01-01T12:30:00-06:00");
        data.Put("DetalleMensaje", "Factura recibida conforme");
        data.Put("MontoTotalImpuesto", "3900");
        data.Put("TotalFactura", "33900");
        data.Put("NumeroCedulaReceptor", "114560789");
        data.Put("NumConsecutivoReceptor", "00100001050000000007");

        try (PDDocument doc = generate(data)) {
            assertEquals(1, doc.getNumberOfPages());
            String page = text(doc, 1);
            assertTrue(page.contains(CLAVE));
            // Unlike the invoice, this amount is printed as given, without separators or decimals.
            assertTrue(page.matches("(?s).*Total Documento:\\s+33900.*"));
            assertTrue(page.matches("(?s).*Numero Cedula Receptor:\\s+114560789.*"));
            assertTrue(page.matches("(?s).*Mensaje\\s+ACEPTADO.*"));
        }
    }
}
