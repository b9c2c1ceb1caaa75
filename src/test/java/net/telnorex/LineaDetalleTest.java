/*
 * Checks how lineadetalle builds one XML detail line: the element order, the tax and exoneration
 * amounts it derives, the summary it gives for totals, and the errors it collects. A line is
 * filled through setters and _addcodigo/_addimpuesto, and then _generarlinea writes the XML. Its
 * e_handler gathers every invalid value, and when any error is present the output is only an
 * <Error/> element. _getresumen gives the same line's figures as strings, for adding up across
 * lines.
 */
package net.telnorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.BA;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LineaDetalleTest {
    private final BA ba = new BA(RuntimeEnvironment.getApplication(), null, "test");

    /**
     * Builds a line with every required value set: 2 units at 500 give a total and subtotal of
     * 1000 with no discount, plus one internal code.
     */
    private lineadetalle line(String detalle, String cantidad) throws Exception {
        lineadetalle l = new lineadetalle();
        l._initialize(ba);
        l._setnumerolinea("1");
        l._setcodigoobligatorio("2101010000000");
        l._addcodigo("A1", tipocodigo._codigo_interno(ba));
        l._setcantidad(cantidad);
        l._setunidadmedida("Unid");
        l._setdetalle(detalle);
        l._setpreciounitario("500");
        l._setmontototal("1000");
        l._setmontodescuento("0");
        l._setsubtotal("1000");
        return l;
    }

    /** 4 % of the tax exonerated, 40 of it. */
    private lineadetalle._exoneracion exoneracion() throws Exception {
        lineadetalle._exoneracion exo = new lineadetalle._exoneracion();
        exo.Initialize();
        exo.Codigo = tipoexoneracion._compras_autorizadas(ba);
        exo.NumeroDocumento = "AL-00012345-21";
        exo.NombreInstitucion = "Ministerio de Hacienda";
        // The emission date is given as epoch milliseconds in a string and is written out as a
        // formatted date.
        exo.FechaEmision = "1700000000000";
        exo.MontoImpuesto = "40";
        exo.PorcentajeCompra = 4;
        return exo;
    }

    @Test
    public void buildsLineWithTaxAndExoneration() throws Exception {
        lineadetalle l = line("Casado", "2");
        lineadetalle._impuesto iva = new lineadetalle._impuesto();
        iva.Initialize();
        iva.Codigo = tipoimpuesto._impuesto_general_ventas(ba);
        iva.CodigoTarifa = codigotarifa._tarifa_general(ba);
        iva.Tarifa = "13";
        iva.Monto = "130";
        // A null FactorIVA keeps that element out of the tax, as the element list below shows.
        iva.FactorIVA = null;
        l._addimpuesto(iva, exoneracion());
        // a code of type 99 (otros) is a valid type
        l._addcodigo("Z9", tipocodigo._otros(ba));

        String xml = l._generarlinea().asString();
        ArrayList<String> names = new ArrayList<>();
        // Collects the name of every opening tag in order; closing tags start with a slash, so
        // they do not match.
        for (Matcher m = Pattern.compile("<(\\w+)").matcher(xml); m.find(); ) names.add(m.group(1));
        // The order is checked exactly: the two CodigoComercial blocks in insertion order, then
        // the amounts, then the tax with its exoneration, with ImpuestoNeto before
        // MontoTotalLinea.
        assertEquals(Arrays.asList("LineaDetalle", "NumeroLinea", "Codigo", "CodigoComercial", "Tipo", "Codigo",
                "CodigoComercial", "Tipo", "Codigo", "Cantidad", "UnidadMedida", "Detalle", "PrecioUnitario", "MontoTotal", "SubTotal", "Impuesto", "Codigo",
                "CodigoTarifa", "Tarifa", "Monto", "Exoneracion", "TipoDocumento", "NumeroDocumento",
                "NombreInstitucion", "FechaEmision", "PorcentajeExoneracion", "MontoExoneracion", "ImpuestoNeto",
                "MontoTotalLinea"), names);
        assertTrue(xml.contains("<CodigoComercial><Tipo>04</Tipo><Codigo>A1</Codigo></CodigoComercial>"));
        assertTrue(xml.contains("<CodigoComercial><Tipo>99</Tipo><Codigo>Z9</Codigo></CodigoComercial>"));
        assertTrue(l._e_handler._isdocumentvalid());
        // the date as Android writes yyyy-MM-dd'T'HH:mm:ssZZZZZ: an offset with a colon (or Z)
        assertTrue(xml.matches("(?s).*<FechaEmision>\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d([+-]\\d\\d:\\d\\d|Z)</FechaEmision>.*"));
        // The tax from tipoimpuesto._impuesto_general_ventas writes code 01, and
        // codigotarifa._tarifa_general writes rate code 08.
        assertTrue(xml.contains("<Codigo>01</Codigo><CodigoTarifa>08</CodigoTarifa><Tarifa>13</Tarifa><Monto>130</Monto>"));
        assertTrue(xml.contains("<PorcentajeExoneracion>4</PorcentajeExoneracion><MontoExoneracion>40</MontoExoneracion>"));
        // ImpuestoNeto is the tax minus the exonerated amount, 130 - 40 = 90, and MontoTotalLinea
        // is the subtotal plus that, 1000 + 90 = 1090.
        assertTrue(xml.contains("<ImpuestoNeto>90</ImpuestoNeto><MontoTotalLinea>1090</MontoTotalLinea>"));

        lineadetalle._resumen r = l._getresumen();
        assertTrue(r.Gravada);
        assertEquals("08", r.CodigoTarifa.Cod);
        assertEquals(130, Double.parseDouble(r.IV), 0);
        assertEquals(90, Double.parseDouble(r.ImpuestoNeto), 0);
        // 4% of the 13% rate is exonerated: 4 / 13 of the total
        assertEquals(307.69, Double.parseDouble(r.TotalExonerado), 0.01);
        // Exonerated: 1000 × 4 / 13 ≈ 307.69; TotalGravado takes the rest of the subtotal, 1000 -
        // 307.69 = 692.31.
        assertEquals(692.31, Double.parseDouble(r.TotalGravado), 0.01);
    }

    /**
     * Builds a tax with the general rate code and the given type, rate and amount; no exoneration
     * is attached here.
     */
    private lineadetalle._impuesto tax(tipoimpuesto._tipo_impuesto codigo, String tarifa, String monto) throws Exception {
        lineadetalle._impuesto t = new lineadetalle._impuesto();
        t.Initialize();
        t.Codigo = codigo;
        t.CodigoTarifa = codigotarifa._tarifa_general(ba);
        t.Tarifa = tarifa;
        t.Monto = monto;
        return t;
    }

    @Test
    public void addsEveryTaxOfALine() throws Exception {
        lineadetalle l = line("Cerveza", "2");
        // Three taxes go on one line, each passed with a null exoneration.
        l._addimpuesto(tax(tipoimpuesto._impuesto_general_ventas(ba), "13", "130"), null);
        l._addimpuesto(tax(tipoimpuesto._impuesto_bedidas_alcoholicas(ba), "5", "50"), null);
        l._addimpuesto(tax(tipoimpuesto._impuesto_bedidas_no_alcoholicas(ba), "2", "20"), null);

        assertTrue(l._e_handler._isdocumentvalid());
        String xml = l._generarlinea().asString();
        assertTrue(xml.contains("<Impuesto><Codigo>04</Codigo><CodigoTarifa>08</CodigoTarifa><Tarifa>5</Tarifa><Monto>50</Monto></Impuesto>"));
        assertTrue(xml.contains("<Impuesto><Codigo>05</Codigo><CodigoTarifa>08</CodigoTarifa><Tarifa>2</Tarifa><Monto>20</Monto></Impuesto>"));
        // With no exoneration there is no ImpuestoNeto element, and the line total is the subtotal
        // plus every tax: 1000 + 130 + 50 + 20 = 1200.
        assertTrue(xml.endsWith("</Impuesto><MontoTotalLinea>1200</MontoTotalLinea></LineaDetalle>"));
        assertFalse(xml.contains("BaseImponible") || xml.contains("FactorIVA"));
        lineadetalle._resumen r = l._getresumen();
        // The summary's IV adds up all taxes; with nothing exonerated, ImpuestoNeto equals it and
        // the whole subtotal counts as taxed.
        assertEquals(200, Double.parseDouble(r.IV), 0);
        assertEquals(200, Double.parseDouble(r.ImpuestoNeto), 0);
        assertEquals(1000, Double.parseDouble(r.TotalGravado), 0);

        // the last tax exonerated: the earlier one still counts
        lineadetalle m = line("Vino", "2");
        m._addimpuesto(tax(tipoimpuesto._impuesto_bedidas_alcoholicas(ba), "5", "50"), null);
        m._addimpuesto(tax(tipoimpuesto._impuesto_general_ventas(ba), "13", "130"), exoneracion());
        // ImpuestoNeto is the 50 of the first tax plus 130 - 40 from the exonerated one, 140, and
        // the total is 1000 + 140 = 1140.
        assertTrue(m._generarlinea().asString().endsWith("<ImpuestoNeto>140</ImpuestoNeto><MontoTotalLinea>1140</MontoTotalLinea></LineaDetalle>"));
    }

    @Test
    public void reportsOverlongValueAndBadNumber() throws Exception {
        // Sets up errorhandler's globals before any error is recorded.
        errorhandler._process_globals();
        // A 161-character detail is over the allowed length and "dos" is not a number; both are
        // recorded as errors instead of thrown.
        lineadetalle l = line("x".repeat(161), "dos");
        // A five-digit line number is too long as well.
        l._setnumerolinea("12345");

        // Once any error is recorded, the line writes only an <Error/> element.
        assertEquals("<Error/>", l._generarlinea().asString());
        assertFalse(l._e_handler._isdocumentvalid());
        // Each report entry is an Error, a Sub and a Value line, each ended by a carriage return,
        // and all three errors must be present.
        String report = l._e_handler._generrorreport();
        assertTrue(report.contains("Error: Valor no es un numero\rSub: SetCantidad\rValue: dos\r"));
        assertTrue(report.contains("Error: Valor es demasiado largo\rSub: SetDetalle\rValue: " + "x".repeat(161) + "\r"));
        assertTrue(report.contains("Error: Valor es demasiado largo\rSub: NumeroLinea\rValue: 12345\r"));
    }
}
