/*
 * Supplies a fixed set of named factor records, one static factory method per category. Each
 * method builds a fresh _factores_iva and initializes it so both fields start empty. It then sets
 * the name and a multiplier kept as text. Callers receive independent objects, so changing one
 * does not affect later calls. The module holds no state: _process_globals does nothing and
 * getObject always throws, so the module is used through its static methods rather than as an
 * object.
 */
package net.telnorex;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class factoresiva {
    /**
     * Single instance created when the class loads; no method here reads it.
     */
    private static factoresiva mostCurrent = new factoresiva();

    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }
	
    /**
     * Pairs a category label with its factor; Porcentaje is a decimal string such as "1.065" that
     * nothing here parses, so callers must convert it before any arithmetic.
     */
    public static class _factores_iva{
        public boolean IsInitialized;
        public String Nombre;
        public String Porcentaje;
        public void Initialize() {
            IsInitialized = true;
        
            Nombre = "";
            Porcentaje = "";
        }
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public globalvar _globalvar = null;
public messagebank _messagebank = null;
public starter _starter = null;
public secure _secure = null;
public situacioncomprobante _situacioncomprobante = null;
public tipocodigo _tipocodigo = null;
public tipocomprobante _tipocomprobante = null;
public tipodocumentoreferencia _tipodocumentoreferencia = null;
public tipoexoneracion _tipoexoneracion = null;
public tipoidentificacion _tipoidentificacion = null;
public tipoimpuesto _tipoimpuesto = null;
public tipolinea _tipolinea = null;
public tipomensaje _tipomensaje = null;
public tipootroscargos _tipootroscargos = null;
public validatedata _validatedata = null;
public codigoreferencia _codigoreferencia = null;
public codigotarifa _codigotarifa = null;
public condicionpago _condicionpago = null;
public condicionventa _condicionventa = null;
public errorhandler _errorhandler = null;
public gessaref _gessaref = null;
public mediopago _mediopago = null;
public b4xpages _b4xpages = null;
public b4xcollections _b4xcollections = null;
public xuiviewsutils _xuiviewsutils = null;
public httputils2service _httputils2service = null;
/**
 * Every factory below follows this same build, initialize and assign sequence, so adding a
 * category means repeating it with a new name and factor.
 */
public static net.telnorex.factoresiva._factores_iva  _antiguedades(BA _ba) throws Exception{
net.telnorex.factoresiva._factores_iva _v = null;
_v = new net.telnorex.factoresiva._factores_iva();
_v.Initialize();
_v.Porcentaje = "1.065";
_v.Nombre = "ANTIGÜEDADES";
return _v;
}
public static net.telnorex.factoresiva._factores_iva  _articulos_electronicos(BA _ba) throws Exception{
net.telnorex.factoresiva._factores_iva _v = null;
_v = new net.telnorex.factoresiva._factores_iva();
_v.Initialize();
_v.Porcentaje = "1.058";
_v.Nombre = "ARTICULOS_ELECTRONICOS";
return _v;
}
public static net.telnorex.factoresiva._factores_iva  _herramientas_manuales_electricas(BA _ba) throws Exception{
net.telnorex.factoresiva._factores_iva _v = null;
_v = new net.telnorex.factoresiva._factores_iva();
_v.Initialize();
_v.Porcentaje = "1.050";
// Names are free text: this one has spaces and accented letters while others use underscores, so
// comparisons must match them exactly.
_v.Nombre = "HERRAMIENTAS MANUALES Y ELÉCTRICAS";
return _v;
}
public static net.telnorex.factoresiva._factores_iva  _joyeria(BA _ba) throws Exception{
net.telnorex.factoresiva._factores_iva _v = null;
_v = new net.telnorex.factoresiva._factores_iva();
_v.Initialize();
_v.Porcentaje = "1.036";
_v.Nombre = "JOYERÍA";
return _v;
}
public static String  _process_globals() throws Exception{
return "";
}
public static net.telnorex.factoresiva._factores_iva  _linea_blanca_electrodomesticos(BA _ba) throws Exception{
net.telnorex.factoresiva._factores_iva _v = null;
_v = new net.telnorex.factoresiva._factores_iva();
_v.Initialize();
_v.Porcentaje = "1.044";
_v.Nombre = "LÍNEA BLANCA – ELECTRODOMÉSTICOS";
return _v;
}
}
