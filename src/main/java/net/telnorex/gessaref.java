/*
 * Declares a module that holds references to the application's other modules and has no behavior
 * of its own. Every reference field starts null and nothing in this class assigns it.
 * _process_globals returns an empty string without touching state, and getObject always throws.
 */
package net.telnorex;

import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class gessaref {
    /**
     * Created once at class load; no member here uses it.
     */
    private static gessaref mostCurrent = new gessaref();

    /**
     * Always throws, so callers must not use this module as an object instance.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }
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
public errorhandler _errorhandler = null;
public factoresiva _factoresiva = null;
public mediopago _mediopago = null;
public b4xpages _b4xpages = null;
public b4xcollections _b4xcollections = null;
public xuiviewsutils _xuiviewsutils = null;
public httputils2service _httputils2service = null;
public static String  _process_globals() throws Exception{
return "";
}
}
