/*
 * Provides payment-condition values as records that hold only a two-digit Tipo code, "01" to "04".
 * Each factory method allocates a new _condicion_pago, calls Initialize so Tipo is never null, and
 * then sets the code. The results are independent objects, not shared constants.
 */
package net.telnorex;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class condicionpago {
private static condicionpago mostCurrent = new condicionpago();
/**
 * References to the other modules, each null at start; this module's own name is absent.
 */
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
public condicionventa _condicionventa = null;
public errorhandler _errorhandler = null;
public factoresiva _factoresiva = null;
public gessaref _gessaref = null;
public mediopago _mediopago = null;
public b4xpages _b4xpages = null;
public b4xcollections _b4xcollections = null;
public xuiviewsutils _xuiviewsutils = null;
public httputils2service _httputils2service = null;
public static Object getObject() {
    // Code modules have no instance to hand out, so this always throws.
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Carries only the code and no label; the sale-condition module pairs the same four codes with
 * names.
 */
public static class _condicion_pago{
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
 * Methods are in alphabetical order, not code order: apartado is "04" and contado is "01".
 */
public static _condicion_pago  _apartado(BA ba) throws Exception{
_condicion_pago t = null;
t = new _condicion_pago();
t.Initialize();
t.Tipo = "04";
return t;
}
public static _condicion_pago  _consignacion(BA ba) throws Exception{
_condicion_pago t = null;
t = new _condicion_pago();
t.Initialize();
t.Tipo = "03";
return t;
}
public static _condicion_pago  _contado(BA ba) throws Exception{
_condicion_pago t = null;
t = new _condicion_pago();
t.Initialize();
t.Tipo = "01";
return t;
}
/**
 * Credit is "02". Match on Tipo rather than on object identity, since every call builds a new
 * record.
 */
public static _condicion_pago  _credito(BA ba) throws Exception{
_condicion_pago t = null;
t = new _condicion_pago();
t.Initialize();
t.Tipo = "02";
return t;
}
public static String  _process_globals() throws Exception{
return "";
}
}
