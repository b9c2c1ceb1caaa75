package net.telnorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import anywheresoftware.b4a.BA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodeModulesTest {
    @Test
    public void factoriesGiveTheCodesTheirCallersUse() throws Exception {
        BA ba = null; // every factory ignores it

        assertEquals("01", tipocomprobante._factura_electronica(ba).Tipo);
        assertEquals("FACTURA ELECTRONICA", tipocomprobante._factura_electronica(ba).Nombre);
        assertEquals("04", tipocomprobante._tiquete_electronico(ba).Tipo);
        assertEquals("05", tipocomprobante._confirm_acept_comprobante_electronico(ba).Tipo);
        assertEquals("", tipocomprobante._confirm_acept_comprobante_electronico(ba).Nombre);
        assertEquals("97", tipocomprobante._mensaje_respuesta_hacienda_rechazado(ba).Tipo);
        assertNotSame(tipocomprobante._factura_electronica(ba), tipocomprobante._factura_electronica(ba));

        assertEquals("08", codigotarifa._tarifa_general(ba).Cod);
        assertEquals(13, codigotarifa._tarifa_general(ba).Porcentaje, 0);
        assertEquals("07", codigotarifa._transitorio_8(ba).Cod);
        assertEquals(8, codigotarifa._transitorio_8(ba).Porcentaje, 0);
        assertEquals("01", codigotarifa._tarifa_0(ba).Cod);

        assertEquals("02", condicionventa._credito(ba).Tipo);
        assertEquals("CREDITO", condicionventa._credito(ba).Nombre);
        assertEquals("99", mediopago._otros(ba).Tipo);
        assertEquals("TARJETA", mediopago._tarjeta(ba).Nombre);
        assertEquals("03", tipoidentificacion._dimex(ba).Tipo);
        assertEquals("04", codigoreferencia._referencia_otro_documento(ba).Tipo);
        assertEquals("PROCEDIMINETO", tipodocumentoreferencia._procedimineto(ba).Nombre);
        assertEquals("04", tipoimpuesto._impuesto_bedidas_alcoholicas(ba).Tipo);

        assertEquals("01", tipocodigo._codigo_vendedor(ba).Tipo);
        assertEquals("04", tipocodigo._codigo_interno(ba).Tipo);
        assertEquals("02", tipolinea._servicio(ba).Tipo);
        assertEquals("3", tipomensaje._rechazado(ba).Tipo);
        assertEquals("ACEPTADO PARCIAL", tipomensaje._aceptado_parcial(ba).Nombre);
        assertEquals("1", situacioncomprobante._normal(ba).Tipo);
    }
}
