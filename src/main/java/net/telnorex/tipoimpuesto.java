/*
 * Supplies tax type codes through nine static factories. Each factory creates a new
 * _tipo_impuesto, calls Initialize so Tipo starts as "", then assigns one two-digit string: "01"
 * through "08", or "99". The holder has only a code and no display name. Every call returns a
 * separate object, so callers may change the result freely. No state is kept between calls, none
 * of the factories reads its BA argument, and the order of calls does not matter.
 */
package net.telnorex;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class tipoimpuesto {
private static tipoimpuesto mostCurrent = new tipoimpuesto();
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
 * Throws a RuntimeException on every call; the module works only through its static methods.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
	
/**
 * Holder with one String code. IsInitialized is false until Initialize runs.
 */
public static class _tipo_impuesto{
public boolean IsInitialized;
public String Tipo;
/**
 * Marks the holder initialized and sets Tipo to "" before a factory writes the real code.
 */
public void Initialize() {
IsInitialized = true;
Tipo = "";
}
/**
 * Returns BA.TypeToString(this, false), so the text is built by the library from the object's
 * fields.
 */
@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}}
/**
 * Tipo "04". Factories are defined in alphabetical order, not code order; "01" appears further
 * down.
 */
public static _tipo_impuesto _impuesto_bedidas_alcoholicas(BA ba) throws Exception{
tipoimpuesto._tipo_impuesto _t = null;
_t = new tipoimpuesto._tipo_impuesto();
_t.Initialize();
_t.Tipo /*String*/ = "04";
return _t;
}
/**
 * Tipo "05".
 */
public static _tipo_impuesto _impuesto_bedidas_no_alcoholicas(BA ba) throws Exception{
tipoimpuesto._tipo_impuesto _t = null;
_t = new tipoimpuesto._tipo_impuesto();
_t.Initialize();
_t.Tipo /*String*/ = "05";
return _t;
}
/**
 * Tipo "03".
 */
public static _tipo_impuesto _impuesto_combustibles(BA ba) throws Exception{
tipoimpuesto._tipo_impuesto _t = null;
_t = new tipoimpuesto._tipo_impuesto();
_t.Initialize();
_t.Tipo /*String*/ = "03";
return _t;
}
/**
 * Tipo "01", the lowest code in this module.
 */
public static _tipo_impuesto _impuesto_general_ventas(BA ba) throws Exception{
tipoimpuesto._tipo_impuesto _t = null;
_t = new tipoimpuesto._tipo_impuesto();
_t.Initialize();
_t.Tipo /*String*/ = "01";
return _t;
}
/**
 * Tipo "06".
 */
public static _tipo_impuesto _impuesto_tabaco(BA ba) throws Exception{
tipoimpuesto._tipo_impuesto _t = null;
_t = new tipoimpuesto._tipo_impuesto();
_t.Initialize();
_t.Tipo /*String*/ = "06";
return _t;
}
/**
 * Tipo "02".
 */
public static _tipo_impuesto _impusto_selectivo_consumo(BA ba) throws Exception{
tipoimpuesto._tipo_impuesto _t = null;
_t = new tipoimpuesto._tipo_impuesto();
_t.Initialize();
_t.Tipo /*String*/ = "02";
return _t;
}
/**
 * Tipo "08", the highest numbered code before the catch-all "99".
 */
public static _tipo_impuesto _iva_bienes_usados(BA ba) throws Exception{
tipoimpuesto._tipo_impuesto _t = null;
_t = new tipoimpuesto._tipo_impuesto();
_t.Initialize();
_t.Tipo /*String*/ = "08";
return _t;
}
/**
 * Tipo "07".
 */
public static _tipo_impuesto _iva_especial(BA ba) throws Exception{
tipoimpuesto._tipo_impuesto _t = null;
_t = new tipoimpuesto._tipo_impuesto();
_t.Initialize();
_t.Tipo /*String*/ = "07";
return _t;
}
/**
 * "99" is the catch-all code, outside the 01–08 sequence.
 */
public static _tipo_impuesto _otros(BA ba) throws Exception{
tipoimpuesto._tipo_impuesto _t = null;
_t = new tipoimpuesto._tipo_impuesto();
_t.Initialize();
_t.Tipo /*String*/ = "99";
return _t;
}
/**
 * Declares no globals; returns an empty string.
 */
public static String  _process_globals() throws Exception{
return "";
}
}
