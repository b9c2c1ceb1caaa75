/*
 * Runs mensajerespuesta on its own, outside the app's pages. It loads an invoice, builds a
 * receiver's confirmation XML, saves it and sends it to a fresh test server, reporting each step
 * to a Receiver through its "mr_" subs. JUnit makes a new instance per test, so every test gets
 * its own BA and its own server on a free port, stopped afterwards.
 */
package net.telnorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.Server;

@RunWith(RobolectricTestRunner.class)
public class MensajeRespuestaTest {
    private final BA ba = new BA(RuntimeEnvironment.getApplication(), null, "test");
    /**
     * Port 0 lets the server take any free port, which the test reads back with port().
     */
    private final Server server = Server.start(0);

    /** The object whose "mr_..." subs mensajerespuesta raises, as a page of the app would be. */
    public static class Receiver extends B4AClass.ImplB4AClass {
        /**
         * Events are recorded in the order they arrive, and the test compares them as a list.
         */
        final ArrayList<String> events = new ArrayList<>();

        Receiver(BA parent) {
            // The receiver's own BA, a child of the test's, with this object as the event target;
            // loadHtSubs registers its public subs by name so "mr_..." events can be raised on
            // them.
            ba = new BA(parent, this, null, "receiver");
            ba.loadHtSubs(getClass());
        }

        public String _mr_savedocument(boolean success, String text) {
            events.add("SaveDocument " + success + " " + text);
            return "";
        }

        public String _mr_senddocument(boolean success, String text) {
            events.add("SendDocument " + success + " " + text);
            return "";
        }

        public String _mr_validatedocument(boolean success, String text) {
            events.add("ValidateDocument " + success + " " + text);
            return "";
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void acceptsInvoiceAndSendsMessage() throws Exception {
        Receiver receiver = new Receiver(ba);
        mensajerespuesta m = new mensajerespuesta();
        // "mr" is the event prefix: the object raises mr_savedocument, mr_senddocument and
        // mr_validatedocument on receiver.
        m._initialize(ba, "mr", receiver, "cliente1");
        m._setserver("127.0.0.1", String.valueOf(server.port()));
        assertTrue(m._cargar(FeParserTest.factura()));
        m._setmensaje(tipomensaje._aceptado(ba));
        m._setdetallemensaje("Aceptado");
        m._setcodigoactividad("552004");
        m._setfechaemision(1700000000000L);
        m._setsucursal("1");
        m._setpuntoventa("1");
        m._setnumerocomprobante("1");

        // The XML is built from the loaded invoice and the fields set above, and it is also
        // written to a file under the consecutive number.
        String xml = m._generardocumento();
        String clave = "50601012100310123456700100001010000000001100000001";
        assertTrue(xml, xml.contains("<MensajeReceptor"));
        assertTrue(xml.contains("<Clave>" + clave + "</Clave>"));
        assertTrue(xml.contains("<NumeroCedulaEmisor>3101234567</NumeroCedulaEmisor>"));
        assertTrue(xml.contains("<Mensaje>1</Mensaje>"));
        assertTrue(xml.contains("<MontoTotalImpuesto>130</MontoTotalImpuesto>"));
        assertTrue(xml.contains("<TotalFactura>1630</TotalFactura>"));
        assertTrue(xml.contains("<NumeroConsecutivoReceptor>00100001050000000001</NumeroConsecutivoReceptor>"));
        String dir = Common.File.getDirDefaultExternal();
        assertEquals(xml, Common.File.ReadString(dir + "/Mensajes/05", "00100001050000000001.xml"));

        // the document server answers on its own threads; the events come through the main looper
        long end = System.currentTimeMillis() + 20000;
        // Polls for up to 20 seconds until all three events arrive, idling the main looper each
        // round so callbacks from the server threads run on it.
        while (receiver.events.size() < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        String answer = "{\"clave\":\"" + clave + "\",\"estado\":\"enviado\"}";
        // Order matters: saving reports the XML itself, while sending and validating both report
        // the server's JSON answer for the clave.
        assertEquals(Arrays.asList("SaveDocument true " + xml, "SendDocument true " + answer,
                "ValidateDocument true " + answer), receiver.events);
        // The signed copy is stored under the clave and, in this run, holds the same text as the
        // generated XML.
        assertEquals(xml, Common.File.ReadString(dir + "/signed-xml", clave + ".xml"));
    }
}
