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

    @Test
    public void buildsLineWithTaxAndExoneration() throws Exception {
        lineadetalle l = line("Casado", "2");
        lineadetalle._impuesto iva = new lineadetalle._impuesto();
        iva.Initialize();
        iva.Codigo = tipoimpuesto._impuesto_general_ventas(ba);
        iva.CodigoTarifa = codigotarifa._tarifa_general(ba);
        iva.Tarifa = "13";
        iva.Monto = "130";
        iva.FactorIVA = null;
        lineadetalle._exoneracion exo = new lineadetalle._exoneracion();
        exo.Initialize();
        exo.Codigo = tipoexoneracion._compras_autorizadas(ba);
        exo.NumeroDocumento = "AL-00012345-21";
        exo.NombreInstitucion = "Ministerio de Hacienda";
        exo.FechaEmision = "1700000000000";
        exo.MontoImpuesto = "40";
        exo.PorcentajeCompra = 4;
        l._addimpuesto(iva, exo);
        // a code of type 99 (otros) is a valid type
        l._addcodigo("Z9", tipocodigo._otros(ba));

        String xml = l._generarlinea().asString();
        ArrayList<String> names = new ArrayList<>();
        for (Matcher m = Pattern.compile("<(\\w+)").matcher(xml); m.find(); ) names.add(m.group(1));
        assertEquals(Arrays.asList("LineaDetalle", "NumeroLinea", "Codigo", "CodigoComercial", "Tipo", "Codigo",
                "CodigoComercial", "Tipo", "Codigo", "Cantidad", "UnidadMedida", "Detalle", "PrecioUnitario", "MontoTotal", "SubTotal", "Impuesto", "Codigo",
                "CodigoTarifa", "Tarifa", "Monto", "MontoExportacion", "Exoneracion", "TipoDocumento", "NumeroDocumento",
                "NombreInstitucion", "FechaEmision", "PorcentajeExoneracion", "MontoExoneracion", "ImpuestoNeto",
                "MontoTotalLinea"), names);
        assertTrue(xml.contains("<CodigoComercial><Tipo>04</Tipo><Codigo>A1</Codigo></CodigoComercial>"));
        assertTrue(xml.contains("<CodigoComercial><Tipo>99</Tipo><Codigo>Z9</Codigo></CodigoComercial>"));
        assertTrue(l._e_handler._isdocumentvalid());
        // the date as Android writes yyyy-MM-dd'T'HH:mm:ssZZZZZ: an offset with a colon (or Z)
        assertTrue(xml.matches("(?s).*<FechaEmision>\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d([+-]\\d\\d:\\d\\d|Z)</FechaEmision>.*"));
        assertTrue(xml.contains("<Codigo>01</Codigo><CodigoTarifa>08</CodigoTarifa><Tarifa>13</Tarifa><Monto>130</Monto>"));
        assertTrue(xml.contains("<PorcentajeExoneracion>4</PorcentajeExoneracion><MontoExoneracion>40</MontoExoneracion>"));
        assertTrue(xml.contains("<ImpuestoNeto>90</ImpuestoNeto><MontoTotalLinea>1090</MontoTotalLinea>"));

        lineadetalle._resumen r = l._getresumen();
        assertTrue(r.Gravada);
        assertEquals("08", r.CodigoTarifa.Cod);
        assertEquals(130, Double.parseDouble(r.IV), 0);
        assertEquals(90, Double.parseDouble(r.ImpuestoNeto), 0);
        // 4% of the 13% rate is exonerated: 4 / 13 of the total
        assertEquals(307.69, Double.parseDouble(r.TotalExonerado), 0.01);
        assertEquals(692.31, Double.parseDouble(r.TotalGravado), 0.01);
    }

    @Test
    public void reportsOverlongValueAndBadNumber() throws Exception {
        errorhandler._process_globals();
        lineadetalle l = line("x".repeat(161), "dos");
        l._setnumerolinea("12345");

        assertEquals("<Error/>", l._generarlinea().asString());
        assertFalse(l._e_handler._isdocumentvalid());
        String report = l._e_handler._generrorreport();
        assertTrue(report.contains("Error: Valor no es un numero\rSub: SetCantidad\rValue: dos\r"));
        assertTrue(report.contains("Error: Valor es demasiado largo\rSub: SetDetalle\rValue: " + "x".repeat(161) + "\r"));
        assertTrue(report.contains("Error: Valor es demasiado largo\rSub: NumeroLinea\rValue: 12345\r"));
    }
}
