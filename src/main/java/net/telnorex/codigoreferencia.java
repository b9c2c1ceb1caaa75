/*
 * Supplies the fixed set of reference codes as small value records, each a two-digit Tipo string
 * with an upper-case Spanish Nombre. Every factory method builds a fresh _codigo_referencia, runs
 * Initialize so both strings are non-null, then sets its own code and name. Nothing is cached or
 * shared between calls.
 */
package net.telnorex;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class codigoreferencia {
private static codigoreferencia mostCurrent = new codigoreferencia();
/**
 * One public field per other module of the app, all starting as null; this module's own name is
 * not among them.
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
public static Object getObject() {
    // Code modules are used only through their static members, so asking for an instance object
    // always throws.
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Plain record for one reference code: Tipo holds the two-digit code and Nombre its readable
 * label.
 */
public static class _codigo_referencia{
public boolean IsInitialized;
public String Tipo;
public String Nombre;
/**
 * Marks the record as set up and replaces null strings with empty ones, so callers can read Tipo
 * or Nombre without a null check.
 */
public void Initialize() {
IsInitialized = true;
Tipo = "";
Nombre = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Each call returns a new object, so two results are never the same reference; compare Tipo, for
 * example "01" here, to tell which code a record holds.
 */
public static _codigo_referencia  _anula_documento(BA ba) throws Exception{
_codigo_referencia t = null;
t = new _codigo_referencia();
t.Initialize();
t.Tipo = "01";
t.Nombre = "ANULA DOCUMENTO";
return t;
}
public static _codigo_referencia  _corrige_monto(BA ba) throws Exception{
_codigo_referencia t = null;
t = new _codigo_referencia();
t.Initialize();
t.Tipo = "03";
t.Nombre = "CORRIGE MONTO";
return t;
}
/**
 * Codes do not follow method order: text correction is "02", while amount correction above is
 * "03".
 */
public static _codigo_referencia  _corrige_texto(BA ba) throws Exception{
_codigo_referencia t = null;
t = new _codigo_referencia();
t.Initialize();
t.Tipo = "02";
t.Nombre = "CORRIGE TEXTO";
return t;
}
public static _codigo_referencia  _otros(BA ba) throws Exception{
_codigo_referencia t = null;
t = new _codigo_referencia();
t.Initialize();
// "99" sits outside the sequential run of "01" to "05" used by the other methods.
t.Tipo = "99";
t.Nombre = "OTROS";
return t;
}
/**
 * Has no globals to set up and always returns an empty string.
 */
public static String  _process_globals() throws Exception{
return "";
}
public static _codigo_referencia  _referencia_otro_documento(BA ba) throws Exception{
_codigo_referencia t = null;
t = new _codigo_referencia();
t.Initialize();
t.Tipo = "04";
t.Nombre = "REFERENCIA OTRO DOCUMENTO";
return t;
}
public static _codigo_referencia  _sustituye_provisional_por_contingencia(BA ba) throws Exception{
_codigo_referencia t = null;
t = new _codigo_referencia();
t.Initialize();
t.Tipo = "05";
t.Nombre = "SUSTITUYE PROVISIONAL POR CONTINGENCIA";
return t;
}
}
