/*
 * Checks that feparser reads a signed electronic document's XML into typed values: the header, the
 * issuer and receiver, the detail lines with their codes, the totals, the currency and the payment
 * methods. Each test builds a fresh parser, passes the whole text to _initialize, and then reads
 * the results through the getters, so the getters are used only after _initialize has succeeded.
 * _initialize returns false rather than throwing when the root element is one it does not know or
 * when the text is cut short.
 */
package net.telnorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeParserTest {
    private final BA ba = new BA(RuntimeEnvironment.getApplication(), null, "test");

    /** The signed v4.3 FacturaElectronica sample in src/test/resources/einvoice. */
    static String factura() throws Exception {
        // Reads the sample from the test classpath; the try block closes the stream even when
        // reading fails.
        try (InputStream in = FeParserTest.class.getResourceAsStream("/einvoice/factura.xml")) {
            // The bytes are decoded explicitly as UTF-8 rather than with the platform default, so
            // the text matches the file whatever the machine's locale.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void readsSignedInvoice() throws Exception {
        feparser p = new feparser();
        assertTrue(p._initialize(ba, factura()));

        // The document type comes back wrapped in an object whose Tipo field holds the code.
        assertEquals("01", p._gettipocomprobante().Tipo);
        assertEquals("50601012100310123456700100001010000000001100000001", p._getclave());
        assertEquals("2021-01-01", p._getfechaemision_printformat());
        assertEquals("00100001010000000001", p._getnumeroconsecutivo());
        documentoelectronico._emisor emisor = p._getemisor();
        assertEquals("Restaurante Ejemplo S.A.", emisor.Identificacion.Nombre);
        assertEquals("3101234567", emisor.Identificacion.Numero);
        assertEquals("02", emisor.Identificacion.Tipo.Tipo);
        assertEquals("Avenida central", emisor.Ubicacion.OtrasSenas);
        assertEquals(22223333L, emisor.Telefono.Telefono);
        documentoelectronico._receptor receptor = p._getreceptor();
        assertEquals("Juan Perez", receptor.Identificacion.Nombre);
        assertEquals("101110111", receptor.Identificacion.Numero);
        assertEquals("01", receptor.Identificacion.Tipo.Tipo);

        // Lines come back in document order, each summarised as a lineadetalle._resumen; the
        // second line carries no tax, so its Gravada is false and its TipoLinea differs.
        List lineas = p._getlistresumeneslineas();
        assertEquals(2, lineas.getSize());
        lineadetalle._resumen casado = (lineadetalle._resumen) lineas.Get(0);
        assertEquals("Casado", casado.Nombre);
        assertTrue(casado.Gravada);
        // IV is a string, so it is parsed and compared as a number, which makes the check
        // independent of how many decimals the parser writes.
        assertEquals(130, Double.parseDouble(casado.IV), 0);
        assertEquals("01", casado.TipoLinea.Tipo);
        // The first commercial code of the line keeps both its value and its type.
        lineadetalle._codigolinea codigo = (lineadetalle._codigolinea) casado.Codigos.Get(0);
        assertEquals("A1", codigo.Codigo);
        assertEquals("04", codigo.Tipo.Tipo);
        lineadetalle._resumen entrega = (lineadetalle._resumen) lineas.Get(1);
        assertFalse(entrega.Gravada);
        assertEquals("02", entrega.TipoLinea.Tipo);

        // Totals come back as strings: a sale of 1500 plus 130 of tax gives the 1630 total.
        assertEquals("1500", p._gettotalventa());
        assertEquals("130", p._gettotalimpuesto());
        assertEquals("1630", p._gettotalcomprobante());
        assertEquals("USD", p._getcodigomoneda());
        // v4.3 keeps TipoCambio inside CodigoTipoMoneda
        assertEquals("600", p._gettipocambio());
        assertEquals("01", p._getcondicionventa().Tipo);
        // Each payment-method element becomes its own entry, in document order.
        List medios = p._getlistamediospago();
        assertEquals(2, medios.getSize());
        assertEquals("01", ((mediopago._medio_pago) medios.Get(0)).Tipo);
        assertEquals("02", ((mediopago._medio_pago) medios.Get(1)).Tipo);
    }

    @Test
    public void readsLineWithoutCommercialCode() throws Exception {
        feparser p = new feparser();
        // Removing the only CodigoComercial element still leaves the line readable, with an empty
        // code list, instead of failing the parse.
        assertTrue(p._initialize(ba, factura().replace("<CodigoComercial><Tipo>04</Tipo><Codigo>A1</Codigo></CodigoComercial>", "")));
        lineadetalle._resumen casado = (lineadetalle._resumen) p._getlistresumeneslineas().Get(0);
        assertEquals("Casado", casado.Nombre);
        assertEquals(0, casado.Codigos.getSize());
    }

    @Test
    public void readsSignedReceiverMessage() throws Exception {
        feparser p = new feparser();
        // A receiver message has a different root and different fields, and a namespace-prefixed
        // signature element inside it does not stop parsing.
        assertTrue(p._initialize(ba, "<MensajeReceptor><Clave>50601012100310123456700100001010000000001100000001</Clave>"
                + "<NumeroCedulaEmisor>3101234567</NumeroCedulaEmisor><TipoIdentificacionEmisor>02</TipoIdentificacionEmisor>"
                + "<FechaEmisionDoc>2021-01-02T10:00:00-06:00</FechaEmisionDoc><Mensaje>1</Mensaje>"
                + "<MontoTotalImpuesto>130</MontoTotalImpuesto><TotalFactura>1630</TotalFactura>"
                + "<NumeroCedulaReceptor>101110111</NumeroCedulaReceptor><ds:Signature>firma</ds:Signature></MensajeReceptor>"));

        // With this root and Mensaje 1, the document type is expected to be the acceptance
        // confirmation.
        assertEquals(tipocomprobante._confirm_acept_comprobante_electronico(ba).Tipo, p._gettipocomprobante().Tipo);
        // The emission date is returned exactly as written, offset included.
        assertEquals("2021-01-02T10:00:00-06:00", p._getfechaemision_rcf3339());
        assertEquals("1630", p._gettotalcomprobante());
        // In this kind of message the issuer's identification number comes from
        // NumeroCedulaEmisor.
        assertEquals("3101234567", p._getemisor().Identificacion.Numero);
    }

    @Test
    public void refusesUnknownRootAndDocumentCutShort() throws Exception {
        // Replacing the name in both the opening and closing tags makes the root one the parser
        // does not know.
        assertFalse(new feparser()._initialize(ba, factura().replace("FacturaElectronica", "FacturaCompra")));
        // Cutting the text just before the Clave end tag leaves malformed XML, and _initialize
        // reports that with false.
        assertFalse(new feparser()._initialize(ba, factura().substring(0, factura().indexOf("</Clave>"))));
    }
}
