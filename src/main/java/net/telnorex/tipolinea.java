/*
 * Gives the two kinds of detail line as records: _mercancia returns a new _tipo_linea with Tipo
 * "01" and _servicio one with Tipo "02". Each call builds and initializes a separate object, so
 * callers can change theirs without touching anyone else's, and must compare Tipo values rather
 * than references.
 */
package net.telnorex;

import anywheresoftware.b4a.BA;

/**
 * Code module of the kinds of a detail line: goods or service.
 */
public class tipolinea {
/**
 * Created on class load and not read in this file.
 */
private static tipolinea mostCurrent = new tipolinea();
/**
 * Null here; nothing in this file assigns these references.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public net.telnorex.main _main = null;
public net.telnorex.globalvar _globalvar = null;
public net.telnorex.messagebank _messagebank = null;
public net.telnorex.starter _starter = null;
public net.telnorex.secure _secure = null;
public net.telnorex.situacioncomprobante _situacioncomprobante = null;
public net.telnorex.tipocodigo _tipocodigo = null;
public net.telnorex.tipocomprobante _tipocomprobante = null;
public net.telnorex.tipodocumentoreferencia _tipodocumentoreferencia = null;
public net.telnorex.tipoexoneracion _tipoexoneracion = null;
public net.telnorex.tipoidentificacion _tipoidentificacion = null;
public net.telnorex.tipoimpuesto _tipoimpuesto = null;
public net.telnorex.tipomensaje _tipomensaje = null;
public net.telnorex.tipootroscargos _tipootroscargos = null;
public net.telnorex.validatedata _validatedata = null;
public net.telnorex.codigoreferencia _codigoreferencia = null;
public net.telnorex.codigotarifa _codigotarifa = null;
public net.telnorex.condicionpago _condicionpago = null;
public net.telnorex.condicionventa _condicionventa = null;
public net.telnorex.errorhandler _errorhandler = null;
public net.telnorex.factoresiva _factoresiva = null;
public net.telnorex.gessaref _gessaref = null;
public net.telnorex.mediopago _mediopago = null;
public net.telnorex.b4xpages _b4xpages = null;
public net.telnorex.b4xcollections _b4xcollections = null;
public net.telnorex.xuiviewsutils _xuiviewsutils = null;
public net.telnorex.httputils2service _httputils2service = null;
/**
 * Always throws instead of returning an instance.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * Initialize is what turns Tipo from null into an empty string and sets IsInitialized; the subs
 * below call it before filling in Tipo.
 */
public static class _tipo_linea{
public boolean IsInitialized;
public String Tipo;
public void Initialize() {
IsInitialized = true;
Tipo = "";
}
@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}}
/**
 * The ba argument is not read.
 */
public static _tipo_linea _mercancia(BA ba) throws Exception{
tipolinea._tipo_linea _c = null;
_c = new tipolinea._tipo_linea();
_c.Initialize();
// Stored as text, so "01" keeps its leading zero when written out.
_c.Tipo /*String*/ = "01";
return _c;
}
public static _tipo_linea _servicio(BA ba) throws Exception{
tipolinea._tipo_linea _c = null;
_c = new tipolinea._tipo_linea();
_c.Initialize();
_c.Tipo /*String*/ = "02";
return _c;
}
public static String  _process_globals() throws Exception{
return "";
}
}
