/*
 * Builds payment-method records, each pairing a two-character code with an uppercase label. Every
 * factory method creates a new _medio_pago, runs Initialize so both strings start empty, then sets
 * the fixed Tipo and Nombre it hard-codes. The BA argument the factories take is never read, and
 * they share no state, so callers may change a returned record without affecting any other.
 */
package net.telnorex;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class mediopago {
private static mediopago mostCurrent = new mediopago();
public Common __c = null;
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
public net.telnorex.tipolinea _tipolinea = null;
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
public net.telnorex.b4xpages _b4xpages = null;
public net.telnorex.b4xcollections _b4xcollections = null;
public net.telnorex.xuiviewsutils _xuiviewsutils = null;
public net.telnorex.httputils2service _httputils2service = null;
/**
 * Always throws, so this module cannot be obtained as an object; its static methods are the only
 * way to use it.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * Record of a payment method: Tipo holds the code and Nombre the label; until Initialize runs,
 * IsInitialized is false and both strings are null.
 */
public static class _medio_pago{
public boolean IsInitialized;
public String Tipo;
public String Nombre;
/**
 * After this call neither string is null: both are empty until a factory overwrites them.
 */
public void Initialize() {
IsInitialized = true;
Tipo = "";
Nombre = "";
}
@Override
 public String toString() {
			  return BA.TypeToString(this, false);}
}
/**
 * Declares no process-wide globals, so it only returns an empty string.
 */
public static String  _process_globals() throws Exception{
return ""
;}
/**
 * Each call returns a new instance, so two calls give two separate objects that both read Tipo
 * "03" and Nombre "CHEQUE".
 */
public static _medio_pago  _cheque(BA ba) throws Exception{
_medio_pago _mp = new _medio_pago();
_mp.Initialize();
_mp.Tipo = "03";
_mp.Nombre = "CHEQUE";
return _mp;
}
public static _medio_pago  _transferencia(BA ba) throws Exception{
_medio_pago _mp = new _medio_pago();
_mp.Initialize();
_mp.Tipo = "04";
_mp.Nombre = "TRANSFERENCIA";
return _mp;
}
public static _medio_pago  _efectivo(BA ba) throws Exception{
_medio_pago _mp = new _medio_pago();
_mp.Initialize();
_mp.Tipo = "01";
_mp.Nombre = "EFECTIVO";
return _mp;
}
public static _medio_pago  _tarjeta(BA ba) throws Exception{
_medio_pago _mp = new _medio_pago();
_mp.Initialize();
_mp.Tipo = "02";
_mp.Nombre = "TARJETA";
return _mp;
}
public static _medio_pago  _recaudado(BA ba) throws Exception{
_medio_pago _mp = new _medio_pago();
_mp.Initialize();
_mp.Tipo = "05";
_mp.Nombre = "RECAUDADO";
return _mp;
}
/**
 * Setting Nombre before Tipo changes nothing, since the two fields are independent; the result
 * reads Tipo "99" and Nombre "OTROS".
 */
public static _medio_pago  _otros(BA ba) throws Exception{
_medio_pago _mp = new _medio_pago();
_mp.Initialize();
_mp.Nombre = "OTROS";
_mp.Tipo = "99";
return _mp;
}
}
