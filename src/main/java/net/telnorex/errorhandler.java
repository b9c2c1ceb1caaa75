/*
 * Holds the shared validation error messages as static strings. They start empty and get their
 * Spanish texts only when _process_globals runs. Reading them earlier yields empty strings, so
 * that setup must run first.
 */
package net.telnorex;

import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class errorhandler {
private static errorhandler mostCurrent = new errorhandler();
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Messages cover non-numeric, too-long, empty, invalid, non-email and bad-date values;
 * _e_invalidcheck covers an invoice total that does not match a supplied amount.
 */
public static String _e_nonnumber = "";
public static String _e_valueoverflow = "";
public static String _e_valueisempty = "";
public static String _e_valueisinvalid = "";
public static String _e_nonmail = "";
public static String _e_invaliddate = "";
public static String _e_invalidcheck = "";
/**
 * Public references to the other modules, all null at start; this module itself is omitted.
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
public condicionpago _condicionpago = null;
public condicionventa _condicionventa = null;
public factoresiva _factoresiva = null;
public gessaref _gessaref = null;
public mediopago _mediopago = null;
public b4xpages _b4xpages = null;
public b4xcollections _b4xcollections = null;
public xuiviewsutils _xuiviewsutils = null;
public httputils2service _httputils2service = null;
/**
 * Assigns every message and returns an empty string; running it again just rewrites the same
 * texts.
 */
public static String  _process_globals() throws Exception{
_e_nonnumber = "Valor no es un numero";
_e_valueoverflow = "Valor es demasiado largo";
_e_valueisempty = "Valor esta vacio";
_e_valueisinvalid = "Valor es Invalido";
_e_nonmail = "Valor no es una direccion de correo electronico";
_e_invaliddate = "Valor no es una fecha valida";
_e_invalidcheck = "El monto de la factura no calza con el valor proporcionado";
return "";
}
}
