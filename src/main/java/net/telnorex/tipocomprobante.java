/*
 * Builds value objects for document types, one static factory per type. Each factory creates a new
 * _tipo_comprobante and calls Initialize, so both strings start empty. It then sets a two-digit
 * Tipo code and, in six of the eleven factories, a display Nombre. Every call returns a new,
 * independent object, so changing one result never affects another call. Nothing is shared between
 * the factories, no call order is needed, and none of them reads its BA argument.
 */
package net.telnorex;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class tipocomprobante {
private static tipocomprobante mostCurrent = new tipocomprobante();
public Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public globalvar _globalvar = null;
public messagebank _messagebank = null;
public starter _starter = null;
public secure _secure = null;
public situacioncomprobante _situacioncomprobante = null;
public tipocodigo _tipocodigo = null;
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
public factoresiva _factoresiva = null;
public gessaref _gessaref = null;
public mediopago _mediopago = null;
public b4xpages _b4xpages = null;
public b4xcollections _b4xcollections = null;
public xuiviewsutils _xuiviewsutils = null;
public httputils2service _httputils2service = null;
/**
 * Throws a RuntimeException on every call, so this module cannot be handed out as an object and is
 * used only through its static methods.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
	
/**
 * Mutable holder for one document type. IsInitialized is false after construction and becomes true
 * only inside Initialize. Tipo and Nombre are null until Initialize assigns them.
 */
public static class _tipo_comprobante{
public boolean IsInitialized;
public String Tipo;
public String Nombre;
/**
 * Marks the object initialized and sets both strings to empty. Each factory calls this before
 * assigning fields, so any field a factory skips reads as "" rather than null.
 */
public void Initialize() {
IsInitialized = true;
Tipo = "";
Nombre = "";
}
/**
 * Delegates to BA.TypeToString with false, so the text is produced by the library from this
 * object's fields.
 */
@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}}
/**
 * Sets only Tipo "05". Nombre keeps the empty string from Initialize, as it does in the factories
 * for "06", "07", "97" and "98", so code that prints Nombre shows nothing for these five types.
 */
public static _tipo_comprobante _confirm_acept_comprobante_electronico(BA ba) throws Exception{
tipocomprobante._tipo_comprobante _c = null;
_c = new tipocomprobante._tipo_comprobante();
_c.Initialize();
_c.Tipo /*String*/ = "05";
return _c;
}
/**
 * Tipo "06" with an empty Nombre, because only Tipo is assigned after Initialize.
 */
public static _tipo_comprobante _confirm_acept_parcial_comprobante_electronico(BA ba) throws Exception{
tipocomprobante._tipo_comprobante _c = null;
_c = new tipocomprobante._tipo_comprobante();
_c.Initialize();
_c.Tipo /*String*/ = "06";
return _c;
}
/**
 * Tipo "07" with an empty Nombre.
 */
public static _tipo_comprobante _confirm_rechazo_comprobante_electronico(BA ba) throws Exception{
tipocomprobante._tipo_comprobante _c = null;
_c = new tipocomprobante._tipo_comprobante();
_c.Initialize();
_c.Tipo /*String*/ = "07";
return _c;
}
/**
 * Sets both fields, giving Tipo "01" and Nombre "FACTURA ELECTRONICA". Tipo is a String, so the
 * leading zero is kept, and lookups must compare "01" as text rather than as the number 1.
 */
public static _tipo_comprobante _factura_electronica(BA ba) throws Exception{
tipocomprobante._tipo_comprobante _c = null;
_c = new tipocomprobante._tipo_comprobante();
_c.Initialize();
_c.Tipo /*String*/ = "01";
_c.Nombre /*String*/ = "FACTURA ELECTRONICA";
return _c;
}
/**
 * Tipo "08", with a Nombre that extends the plain invoice name.
 */
public static _tipo_comprobante _factura_electronica_compra(BA ba) throws Exception{
tipocomprobante._tipo_comprobante _c = null;
_c = new tipocomprobante._tipo_comprobante();
_c.Initialize();
_c.Tipo /*String*/ = "08";
_c.Nombre /*String*/ = "FACTURA ELECTRONICA COMPRA";
return _c;
}
public static _tipo_comprobante _factura_electronica_exportacion(BA ba) throws Exception{
tipocomprobante._tipo_comprobante _c = null;
_c = new tipocomprobante._tipo_comprobante();
_c.Initialize();
_c.Tipo /*String*/ = "09";
_c.Nombre /*String*/ = "FACTURA ELECTRONICA EXPORTACION";
return _c;
}
/**
 * "98" and "97" lie outside the 01–09 range used by the other factories here, and neither sets a
 * Nombre.
 */
public static _tipo_comprobante _mensaje_respuesta_hacienda_aceptado(BA ba) throws Exception{
tipocomprobante._tipo_comprobante _c = null;
_c = new tipocomprobante._tipo_comprobante();
_c.Initialize();
_c.Tipo /*String*/ = "98";
return _c;
}
public static _tipo_comprobante _mensaje_respuesta_hacienda_rechazado(BA ba) throws Exception{
tipocomprobante._tipo_comprobante _c = null;
_c = new tipocomprobante._tipo_comprobante();
_c.Initialize();
_c.Tipo /*String*/ = "97";
return _c;
}
public static _tipo_comprobante _nota_credito_electronica(BA ba) throws Exception{
tipocomprobante._tipo_comprobante _c = null;
_c = new tipocomprobante._tipo_comprobante();
_c.Initialize();
_c.Tipo /*String*/ = "03";
_c.Nombre /*String*/ = "NOTA CREDITO ELECTRONICA";
return _c;
}
public static _tipo_comprobante _nota_debito_electronica(BA ba) throws Exception{
tipocomprobante._tipo_comprobante _c = null;
_c = new tipocomprobante._tipo_comprobante();
_c.Initialize();
_c.Tipo /*String*/ = "02";
_c.Nombre /*String*/ = "NOTA DEBITO ELECTRONICA";
return _c;
}
/**
 * Declares no module-level state. It only returns an empty string and changes nothing.
 */
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Tipo "04" with Nombre "TIQUETE ELECTRONICO".
 */
public static _tipo_comprobante _tiquete_electronico(BA ba) throws Exception{
tipocomprobante._tipo_comprobante _c = null;
_c = new tipocomprobante._tipo_comprobante();
_c.Initialize();
_c.Tipo /*String*/ = "04";
_c.Nombre /*String*/ = "TIQUETE ELECTRONICO";
return _c;
}
}
