/*
 * Provides sale-condition values as records of a two-digit Tipo plus an upper-case Nombre. Every
 * factory method builds a new _condicion_venta, initializes both strings to empty, and assigns its
 * fixed pair, so each caller owns the returned object. The codes "01" to "04" match those of the
 * payment-condition module, but the two record types are separate classes and cannot be used in
 * place of each other.
 */
package net.telnorex;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class condicionventa {
private static condicionventa mostCurrent = new condicionventa();
/**
 * Public references to every other module, null until assigned; this module is not listed.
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
public errorhandler _errorhandler = null;
public factoresiva _factoresiva = null;
public gessaref _gessaref = null;
public mediopago _mediopago = null;
public b4xpages _b4xpages = null;
public b4xcollections _b4xcollections = null;
public xuiviewsutils _xuiviewsutils = null;
public httputils2service _httputils2service = null;
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Record for one sale condition: Tipo is the code and Nombre the label.
 */
public static class _condicion_venta{
public boolean IsInitialized;
public String Tipo;
public String Nombre;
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
 * Apartado is "04"; the methods run alphabetically, so the codes do not rise in method order.
 */
public static _condicion_venta  _apartado(BA ba) throws Exception{
_condicion_venta t = null;
t = new _condicion_venta();
t.Initialize();
t.Tipo = "04";
t.Nombre = "APARTADO";
return t;
}
/**
 * Nombre is written without an accent, as "CONSIGNACION", so any comparison against it needs the
 * same spelling.
 */
public static _condicion_venta  _consignacion(BA ba) throws Exception{
_condicion_venta t = null;
t = new _condicion_venta();
t.Initialize();
t.Tipo = "03";
t.Nombre = "CONSIGNACION";
return t;
}
public static _condicion_venta  _contado(BA ba) throws Exception{
_condicion_venta t = null;
t = new _condicion_venta();
t.Initialize();
t.Tipo = "01";
t.Nombre = "CONTADO";
return t;
}
public static _condicion_venta  _credito(BA ba) throws Exception{
_condicion_venta t = null;
t = new _condicion_venta();
t.Initialize();
t.Tipo = "02";
t.Nombre = "CREDITO";
return t;
}
/**
 * No globals to set; always returns an empty string.
 */
public static String  _process_globals() throws Exception{
return "";
}
}
