/*
 * Provides exoneration type codes through six static factories. Each factory builds a fresh
 * _tipo_exoneracion, runs Initialize, then sets Tipo to one two-digit string: "01" through "05",
 * or "99". Unlike the other code modules, the holder carries no name, so a Tipo string is the only
 * thing a caller receives. No state is shared and no call order matters.
 */
package net.telnorex;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class tipoexoneracion {
private static tipoexoneracion mostCurrent = new tipoexoneracion();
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
public factoresiva _factoresiva = null;
public gessaref _gessaref = null;
public mediopago _mediopago = null;
public b4xpages _b4xpages = null;
public b4xcollections _b4xcollections = null;
public xuiviewsutils _xuiviewsutils = null;
public httputils2service _httputils2service = null;
/**
 * Throws a RuntimeException on every call; the module is used only through its static factories.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
	
/**
 * Single-field holder. Tipo is null until Initialize sets it to "", and IsInitialized is true only
 * after that call.
 */
public static class _tipo_exoneracion{
public boolean IsInitialized;
public String Tipo;
/**
 * Called by each factory before Tipo is assigned, so the object is flagged initialized even before
 * its code is set.
 */
public void Initialize() {
IsInitialized = true;
Tipo = "";
}
@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}}
/**
 * Tipo "01". Each call allocates a new object, so a caller may change the result without affecting
 * later calls.
 */
public static _tipo_exoneracion _compras_autorizadas(BA ba) throws Exception{
tipoexoneracion._tipo_exoneracion _t = null;
_t = new tipoexoneracion._tipo_exoneracion();
_t.Initialize();
_t.Tipo /*String*/ = "01";
return _t;
}
/**
 * Tipo "04".
 */
public static _tipo_exoneracion _dg_hacienda(BA ba) throws Exception{
tipoexoneracion._tipo_exoneracion _t = null;
_t = new tipoexoneracion._tipo_exoneracion();
_t.Initialize();
_t.Tipo /*String*/ = "04";
return _t;
}
public static _tipo_exoneracion _orden_compra(BA ba) throws Exception{
tipoexoneracion._tipo_exoneracion _t = null;
_t = new tipoexoneracion._tipo_exoneracion();
_t.Initialize();
_t.Tipo /*String*/ = "03";
return _t;
}
/**
 * "99" is the catch-all value, outside the 01–05 sequence.
 */
public static _tipo_exoneracion _otros(BA ba) throws Exception{
tipoexoneracion._tipo_exoneracion _t = null;
_t = new tipoexoneracion._tipo_exoneracion();
_t.Initialize();
_t.Tipo /*String*/ = "99";
return _t;
}
/**
 * Declares nothing; returns an empty string.
 */
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Tipo "02".
 */
public static _tipo_exoneracion _ventas_exentas_diplomaticos(BA ba) throws Exception{
tipoexoneracion._tipo_exoneracion _t = null;
_t = new tipoexoneracion._tipo_exoneracion();
_t.Initialize();
_t.Tipo /*String*/ = "02";
return _t;
}
public static _tipo_exoneracion _zona_franca(BA ba) throws Exception{
tipoexoneracion._tipo_exoneracion _t = null;
_t = new tipoexoneracion._tipo_exoneracion();
_t.Initialize();
_t.Tipo /*String*/ = "05";
return _t;
}
}
