/*
 * Builds identification-type descriptors through four static factories. Each factory pairs a
 * two-digit Tipo code with an expected character count. It creates a new _tipo_identificacion,
 * runs Initialize so the count starts at 0, then sets both fields. Callers can compare an
 * identifier's length against CantidadCaracteres for the chosen type. Every call returns its own
 * object, the BA argument is not read, and nothing is shared between calls.
 */
package net.telnorex;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class tipoidentificacion {
private static tipoidentificacion mostCurrent = new tipoidentificacion();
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
 * Throws a RuntimeException on every call, leaving the static factories as the only way to use
 * this module.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
	
/**
 * Holder for a type code and a length. CantidadCaracteres is an int, so its value after Initialize
 * is 0, not null.
 */
public static class _tipo_identificacion{
public boolean IsInitialized;
public String Tipo;
public int CantidadCaracteres;
/**
 * Sets Tipo to "" and CantidadCaracteres to 0. A holder that no factory filled therefore reports a
 * length of 0, which no factory here ever returns.
 */
public void Initialize() {
IsInitialized = true;
Tipo = "";
CantidadCaracteres = 0;
}
@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}}
/**
 * Tipo "01" with 9 characters, the shortest length among the four types.
 */
public static _tipo_identificacion _cedula_fisica(BA ba) throws Exception{
tipoidentificacion._tipo_identificacion _id = null;
_id = new tipoidentificacion._tipo_identificacion();
_id.Initialize();
_id.Tipo /*String*/ = "01";
_id.CantidadCaracteres /*int*/ = (int) (9);
return _id;
}
/**
 * Tipo "02" with 10 characters. "04" also uses 10, so a 10-character identifier matches both
 * lengths, and length alone cannot tell "02" from "04".
 */
public static _tipo_identificacion _cedula_juridica(BA ba) throws Exception{
tipoidentificacion._tipo_identificacion _id = null;
_id = new tipoidentificacion._tipo_identificacion();
_id.Initialize();
_id.Tipo /*String*/ = "02";
_id.CantidadCaracteres /*int*/ = (int) (10);
return _id;
}
/**
 * Tipo "03" with 11 characters, the longest length here.
 */
public static _tipo_identificacion _dimex(BA ba) throws Exception{
tipoidentificacion._tipo_identificacion _id = null;
_id = new tipoidentificacion._tipo_identificacion();
_id.Initialize();
_id.Tipo /*String*/ = "03";
_id.CantidadCaracteres /*int*/ = (int) (11);
return _id;
}
/**
 * Tipo "04" with 10 characters, the same length as "02".
 */
public static _tipo_identificacion _nite(BA ba) throws Exception{
tipoidentificacion._tipo_identificacion _id = null;
_id = new tipoidentificacion._tipo_identificacion();
_id.Initialize();
_id.Tipo /*String*/ = "04";
_id.CantidadCaracteres /*int*/ = (int) (10);
return _id;
}
/**
 * No module-level state to set up; returns an empty string.
 */
public static String  _process_globals() throws Exception{
return "";
}
}
