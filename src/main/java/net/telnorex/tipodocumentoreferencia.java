/*
 * Builds reference-document type objects through nine static factories. Each factory creates a new
 * _tipo_documento_refencia, runs Initialize, then sets both Nombre and Tipo. The order of those
 * two assignments has no effect, because they touch separate fields. The codes run from "01" to
 * "08", plus "99". Codes "01" to "04" pair with the same Nombre strings that tipocomprobante uses
 * for those codes, though the result belongs to a different class. Every call yields a fresh
 * object, the BA argument is not read, and no state is kept between calls.
 */
package net.telnorex;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class tipodocumentoreferencia {
private static tipodocumentoreferencia mostCurrent = new tipodocumentoreferencia();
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
public factoresiva _factoresiva = null;
public gessaref _gessaref = null;
public mediopago _mediopago = null;
public b4xpages _b4xpages = null;
public b4xcollections _b4xcollections = null;
public xuiviewsutils _xuiviewsutils = null;
public httputils2service _httputils2service = null;
/**
 * Throws a RuntimeException on every call, so callers must use the static factories and cannot
 * obtain an instance this way.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
	
/**
 * Mutable code-and-name pair. IsInitialized turns true only in Initialize, and the strings stay
 * null until then.
 */
public static class _tipo_documento_refencia{
public boolean IsInitialized;
public String Tipo;
public String Nombre;
/**
 * Sets both strings to empty and flags the object initialized. The factories then overwrite both
 * fields, so no result from this file carries an empty field.
 */
public void Initialize() {
IsInitialized = true;
Tipo = "";
Nombre = "";
}
/**
 * Text form comes from BA.TypeToString over this object's fields, with false passed as the second
 * argument.
 */
@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}}
/**
 * Nombre "CONTRATO", Tipo "06".
 */
public static _tipo_documento_refencia _contrato(BA ba) throws Exception{
tipodocumentoreferencia._tipo_documento_refencia _c = null;
_c = new tipodocumentoreferencia._tipo_documento_refencia();
_c.Initialize();
_c.Nombre /*String*/ = "CONTRATO";
_c.Tipo /*String*/ = "06";
return _c;
}
public static _tipo_documento_refencia _emitido_contingencia(BA ba) throws Exception{
tipodocumentoreferencia._tipo_documento_refencia _c = null;
_c = new tipodocumentoreferencia._tipo_documento_refencia();
_c.Initialize();
_c.Nombre /*String*/ = "EMITIDO CONTINGENCIA";
_c.Tipo /*String*/ = "08";
return _c;
}
/**
 * Produces Tipo "01" with Nombre "FACTURA ELECTRONICA", the same values
 * tipocomprobante._factura_electronica gives. The two results are distinct types, however, so one
 * cannot be stored where the other type is expected, and converting means copying Tipo and Nombre.
 */
public static _tipo_documento_refencia _factura_electronica(BA ba) throws Exception{
tipodocumentoreferencia._tipo_documento_refencia _c = null;
_c = new tipodocumentoreferencia._tipo_documento_refencia();
_c.Initialize();
_c.Nombre /*String*/ = "FACTURA ELECTRONICA";
_c.Tipo /*String*/ = "01";
return _c;
}
/**
 * Tipo "03", matching the credit-note code in tipocomprobante.
 */
public static _tipo_documento_refencia _nota_credito_electronica(BA ba) throws Exception{
tipodocumentoreferencia._tipo_documento_refencia _c = null;
_c = new tipodocumentoreferencia._tipo_documento_refencia();
_c.Initialize();
_c.Nombre /*String*/ = "NOTA CREDITO ELECTRONICA";
_c.Tipo /*String*/ = "03";
return _c;
}
/**
 * Tipo "02", matching the debit-note code in tipocomprobante.
 */
public static _tipo_documento_refencia _nota_debito_electronica(BA ba) throws Exception{
tipodocumentoreferencia._tipo_documento_refencia _c = null;
_c = new tipodocumentoreferencia._tipo_documento_refencia();
_c.Initialize();
_c.Nombre /*String*/ = "NOTA DEBITO ELECTRONICA";
_c.Tipo /*String*/ = "02";
return _c;
}
public static _tipo_documento_refencia _nota_despacho(BA ba) throws Exception{
tipodocumentoreferencia._tipo_documento_refencia _c = null;
_c = new tipodocumentoreferencia._tipo_documento_refencia();
_c.Initialize();
_c.Nombre /*String*/ = "NOTA DESPACHO";
_c.Tipo /*String*/ = "05";
return _c;
}
/**
 * "99" is the catch-all code here; it sits outside the 01–08 sequence the other factories cover.
 */
public static _tipo_documento_refencia _otros(BA ba) throws Exception{
tipodocumentoreferencia._tipo_documento_refencia _c = null;
_c = new tipodocumentoreferencia._tipo_documento_refencia();
_c.Initialize();
_c.Nombre /*String*/ = "OTROS";
_c.Tipo /*String*/ = "99";
return _c;
}
/**
 * Nombre is returned exactly as written on the next line, so any code that matches on Nombre must
 * use this identical string.
 */
public static _tipo_documento_refencia _procedimineto(BA ba) throws Exception{
tipodocumentoreferencia._tipo_documento_refencia _c = null;
_c = new tipodocumentoreferencia._tipo_documento_refencia();
_c.Initialize();
_c.Nombre /*String*/ = "PROCEDIMINETO";
_c.Tipo /*String*/ = "07";
return _c;
}
/**
 * Holds no module-level variables; returns an empty string and has no other effect.
 */
public static String  _process_globals() throws Exception{
return "";
}
public static _tipo_documento_refencia _tiquete_electronico(BA ba) throws Exception{
tipodocumentoreferencia._tipo_documento_refencia _c = null;
_c = new tipodocumentoreferencia._tipo_documento_refencia();
_c.Initialize();
_c.Nombre /*String*/ = "TIQUETE ELECTRONICO";
_c.Tipo /*String*/ = "04";
return _c;
}
}
