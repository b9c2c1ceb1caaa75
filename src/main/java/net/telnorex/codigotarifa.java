/*
 * Defines the tax rate codes as value records that pair a two-digit Cod, a label and a numeric
 * Porcentaje. Each factory method creates a new _codigo_tarifa, initializes it to empty strings
 * and zero, then assigns its fixed values, so every caller gets its own independent object.
 * Porcentaje is not unique: 0 appears under "01" and "05", and 4 under "04" and "06". Cod is
 * therefore the field that tells the rates apart.
 */
package net.telnorex;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class codigotarifa {
private static codigotarifa mostCurrent = new codigotarifa();
/**
 * One public field per other module, all null at start; the list leaves out this module itself.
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
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Record for one rate. Porcentaje is a whole-number percentage, so the general rate stores 13
 * rather than 0.13.
 */
public static class _codigo_tarifa{
public boolean IsInitialized;
public String Cod;
public String Nombre;
public double Porcentaje;
/**
 * Defaults are empty strings and 0, so a record that skipped its factory assignments reads as a
 * zero rate with a blank code.
 */
public void Initialize() {
IsInitialized = true;
Cod = "";
Nombre = "";
Porcentaje = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static String  _process_globals() throws Exception{
return "";
}
public static _codigo_tarifa  _tarifa_0(BA ba) throws Exception{
_codigo_tarifa t = null;
t = new _codigo_tarifa();
t.Initialize();
t.Cod = "01";
t.Nombre = "Tarifa 0%";
t.Porcentaje = 0;
return t;
}
/**
 * The general rate carries Cod "08", the highest code here, even though its method comes second.
 */
public static _codigo_tarifa  _tarifa_general(BA ba) throws Exception{
_codigo_tarifa t = null;
t = new _codigo_tarifa();
t.Initialize();
t.Cod = "08";
t.Nombre = "Tarifa General 13%";
t.Porcentaje = 13;
return t;
}
public static _codigo_tarifa  _tarifa_reducida1(BA ba) throws Exception{
_codigo_tarifa t = null;
t = new _codigo_tarifa();
t.Initialize();
t.Cod = "02";
t.Nombre = "Tarifa Reducida 1%";
t.Porcentaje = 1;
return t;
}
public static _codigo_tarifa  _tarifa_reducida2(BA ba) throws Exception{
_codigo_tarifa t = null;
t = new _codigo_tarifa();
t.Initialize();
t.Cod = "03";
t.Nombre = "Tarifa Reducida 2%";
t.Porcentaje = 2;
return t;
}
public static _codigo_tarifa  _tarifa_reducida4(BA ba) throws Exception{
_codigo_tarifa t = null;
t = new _codigo_tarifa();
t.Initialize();
t.Cod = "04";
t.Nombre = "Tarifa Reducida 4%";
t.Porcentaje = 4;
return t;
}
/**
 * Transitional rates reuse the percentages of the regular ones: this method and tarifa_0 both give
 * 0, but with Cod "05" versus "01".
 */
public static _codigo_tarifa  _transitorio_0(BA ba) throws Exception{
_codigo_tarifa t = null;
t = new _codigo_tarifa();
t.Initialize();
t.Cod = "05";
t.Nombre = "Transitorio 0%";
t.Porcentaje = 0;
return t;
}
public static _codigo_tarifa  _transitorio_4(BA ba) throws Exception{
_codigo_tarifa t = null;
t = new _codigo_tarifa();
t.Initialize();
t.Cod = "06";
t.Nombre = "Transitorio 4%";
t.Porcentaje = 4;
return t;
}
public static _codigo_tarifa  _transitorio_8(BA ba) throws Exception{
_codigo_tarifa t = null;
t = new _codigo_tarifa();
t.Initialize();
t.Cod = "07";
t.Nombre = "Transitorio 8%";
t.Porcentaje = 8;
return t;
}
}
