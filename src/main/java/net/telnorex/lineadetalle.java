/*
 * Holds one detail line of a document and writes it out as a LineaDetalle XML element. _initialize
 * must run first; it resets every field and seeds the summary's IV, Total and Descuento with "0".
 * Most setters check their value through the exceptionhandler and keep the checked text, and most
 * also copy it into the _resumen record that _getresumen returns. _addcodigo and _addimpuesto
 * append to lists, and _addimpuesto also updates the summary's tax and exemption totals, so
 * SetMontoTotal must come before it. _generarlinea returns a bare "Error" element or the tree
 * _xmlbuild builds from the stored fields.
 */
package net.telnorex;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import com.jamesmurty.utils.XMLBuilder;

import java.lang.reflect.Method;
import java.util.HashMap;

public class lineadetalle extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Table of this class's subs by name. It is static, so every instance shares it: the first
     * instance to initialize fills it and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
	/**
	 * Creates the BA context only once per instance, but runs class_globals on every call. In
	 * shell mode it runs through reflection, otherwise as a raised event, so each call sets every
	 * field back to its starting value.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.telnorex.lineadetalle");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			   this.getClass().getMethod("_class_globals", lineadetalle.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

public Common __c = null;
public int _numerolinea = 0;
public String _cantidad = "";
public String _unidadmedida = "";
public String _detalle = "";
public String _preciounitario = "";
public String _montototal = "";
public String _montodescuento = "";
/**
 * Net tax of the most recently exempted tax, Monto minus the exemption amount. Each exempted tax
 * overwrites it rather than adding to it.
 */
public String _impuestoneto = "";
public String _naturalezadescuento = "";
public String _subtotal = "";
/**
 * Code records added by _addcodigo, in call order; _xmlbuild writes one CodigoComercial element
 * per entry.
 */
public List _listcodigos = null;
public String _codigoobligatorio = "";
/**
 * Tax records added by _addimpuesto, in call order; _xmlbuild reads them for BaseImponible and
 * writes one Impuesto element for each.
 */
public List _listimpuesto = null;
public exceptionhandler _e_handler = null;
/**
 * Summary of the line that most setters copy into and that _addimpuesto adds its totals to.
 * _getresumen hands out this same object.
 */
public lineadetalle._resumen _vresumen = null;
public tipolinea._tipo_linea _vtipolinea = null;
public String _partidaarancelaria = "";
public String _sugerido = "";
/**
 * These module fields are never assigned or read in this class. The calls on tipocodigo,
 * tipoimpuesto and codigotarifa go through static methods on the class names.
 */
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
public gessaref _gessaref = null;
public mediopago _mediopago = null;
public b4xpages _b4xpages = null;
public b4xcollections _b4xcollections = null;
public xuiviewsutils _xuiviewsutils = null;
public httputils2service _httputils2service = null;
/**
 * Checks the type against the five known code types. BA.switchObjectToInt yields the index of the
 * first match, or -1, which falls to the default branch. The code text is checked to at most 20
 * characters, and the record is appended to both _listcodigos and the summary's Codigos list, so a
 * repeated call adds a duplicate entry.
 */
public String  _addcodigo(String _codigo,tipocodigo._tipo_codigo _tipo) throws Exception{
tipocodigo._tipo_codigo _default = null;
lineadetalle._codigolinea _cd = null;
_default = new tipocodigo._tipo_codigo();
_cd = new lineadetalle._codigolinea();
switch (BA.switchObjectToInt(_tipo.Tipo,tipocodigo._codigo_vendedor(getActivityBA()).Tipo,tipocodigo._codigo_comprador(getActivityBA()).Tipo,tipocodigo._codigo_interno(getActivityBA()).Tipo,tipocodigo._codigo_asignado_industria(getActivityBA()).Tipo,tipocodigo._otros(getActivityBA()).Tipo)) {
case 0: case 1: case 2: case 3: case 4:
_default = _tipo;
 break;
default:
 // Unknown code type: report it and fall back to an empty type
_e_handler._adderror(errorhandler._e_valueisinvalid,_tipo.Tipo,"SetCodigo");
 break;
}
;
_cd.Codigo = _e_handler._validatestring("SetCodigo",_codigo,(int) (20),__c.True,__c.False);
_cd.Tipo = _default;
_listcodigos.Add((Object)(_cd));
_vresumen.Codigos.Add((Object)(_cd));
return "";
}
/**
 * Builds and returns a checked exemption record without storing it; _addimpuesto is the caller
 * that attaches it to a tax. The document number is limited to 17 characters and the institution
 * name to 100, both reported under the "SetCodigo" label. The type is copied as given.
 */
public lineadetalle._exoneracion  _addexoneracion(tipoexoneracion._tipo_exoneracion _tipo,String _docnumero,String _nombreinst,long _fecha,String _montoimpuesto,int _porcentaje) throws Exception{
lineadetalle._exoneracion _result = null;
tipoexoneracion._tipo_exoneracion _default = null;
String _docvalidado = "";
String _nombrevalidado = "";
String _fechav = "";
documentoelectronico._nformat _fmt = null;
String _montovalidado = "";
int _porc = 0;
_result = new lineadetalle._exoneracion();
_default = new tipoexoneracion._tipo_exoneracion();
_docvalidado = _e_handler._validatestring("SetCodigo",_docnumero,(int) (17),__c.True,__c.False);
_nombrevalidado = _e_handler._validatestring("SetCodigo",_nombreinst,(int) (100),__c.True,__c.False);
// Sets the shared DateTime format, which stays in effect for later DateTime calls, then renders
// the tick value _fecha as a date with time and zone offset.
__c.DateTime.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
_fechav = __c.DateTime.Date(_fecha);
_fmt = new documentoelectronico._nformat();
_fmt.Fill = __c.False;
_fmt.MaxDecimal = (int) (5);
_fmt.MaxInt = (int) (13);
_fmt.MaxLen = (int) (18);
// The exemption amount may have up to 13 integer digits and 5 decimals, 18 characters in all.
_montovalidado = _e_handler._validatenumber("AddExoneracion",_montoimpuesto,_fmt);
_fmt = new documentoelectronico._nformat();
_fmt.Fill = __c.False;
_fmt.MaxDecimal = (int) (0);
_fmt.MaxInt = (int) (3);
_fmt.MaxLen = (int) (3);
// The percentage allows up to three integer digits and no decimals. The checked text is parsed as
// a double and cut to an int, so "45" becomes 45.
_porc = (int)(Double.parseDouble(_e_handler._validatenumber("AddExoneracion",BA.NumberToString(_porcentaje),_fmt)));
_result.Codigo = _tipo;
_result.MontoImpuesto = _montovalidado;
_result.NombreInstitucion = _nombrevalidado;
_result.PorcentajeCompra = _porc;
_result.FechaEmision = _fechav;
_result.NumeroDocumento = _docvalidado;
return _result;
}
/**
 * Resets the tax's exemption state, checks its code, rate and amount, and appends it to
 * _listimpuesto before updating the summary. The list keeps this same object, so changes the
 * caller makes to it later show up in the XML.
 */
public String  _addimpuesto(lineadetalle._impuesto _impuesto,Object _exoneracion) throws Exception{
tipoimpuesto._tipo_impuesto _default = null;
documentoelectronico._nformat _fmt = null;
lineadetalle._exoneracion _ea = null;
lineadetalle._exoneracion _auxex = null;
long _vencimiento = 0L;
_impuesto.Exonerado = __c.False;
_impuesto.DetalleExoneracion = (lineadetalle._exoneracion)(__c.Null);
_default = new tipoimpuesto._tipo_impuesto();
// All nine listed tax types keep their code. Any other type is reported and then replaced by an
// empty type at the assignment below.
switch (BA.switchObjectToInt(_impuesto.Codigo.Tipo,tipoimpuesto._impuesto_bedidas_alcoholicas(getActivityBA()).Tipo,tipoimpuesto._impuesto_combustibles(getActivityBA()).Tipo,tipoimpuesto._impuesto_general_ventas(getActivityBA()).Tipo,tipoimpuesto._impuesto_tabaco(getActivityBA()).Tipo,tipoimpuesto._impusto_selectivo_consumo(getActivityBA()).Tipo,tipoimpuesto._iva_bienes_usados(getActivityBA()).Tipo,tipoimpuesto._iva_especial(getActivityBA()).Tipo,tipoimpuesto._otros(getActivityBA()).Tipo,tipoimpuesto._impuesto_bedidas_no_alcoholicas(getActivityBA()).Tipo)) {
case 0:
_default = _impuesto.Codigo;
break;
case 1:
_default = _impuesto.Codigo;
break;
case 2:
_default = _impuesto.Codigo;
break;
case 3:
_default = _impuesto.Codigo;
break;
case 4:
_default = _impuesto.Codigo;
break;
case 5:
_default = _impuesto.Codigo;
break;
case 6:
_default = _impuesto.Codigo;
break;
case 7: case 8:
_default = _impuesto.Codigo;
break;
default:
_e_handler._adderror(errorhandler._e_valueisinvalid,_impuesto.Codigo.Tipo,"AddImpuesto");
 break;
}
;
// An empty tariff code is replaced by the general tariff record from codigotarifa.
if ((_impuesto.CodigoTarifa.Cod).equals("")) { 
_impuesto.CodigoTarifa = codigotarifa._tarifa_general(getActivityBA());};
_fmt = new documentoelectronico._nformat();
_fmt.Fill = __c.False;
_fmt.MaxDecimal = (int) (2);
_fmt.MaxInt = (int) (2);
_fmt.MaxLen = (int) (4);
// Tarifa is limited to two integer digits and two decimals, at most four characters, such as "13".
_impuesto.Tarifa = _e_handler._validatenumber("AddImpuesto",_impuesto.Tarifa,_fmt);
_fmt = new documentoelectronico._nformat();
_fmt.Fill = __c.False;
_fmt.MaxDecimal = (int) (5);
_fmt.MaxInt = (int) (13);
_fmt.MaxLen = (int) (18);
// The checked code replaces the caller's code here, after the rate check.
_impuesto.Codigo = _default;
_fmt = new documentoelectronico._nformat();
_fmt.Fill = __c.False;
_fmt.MaxDecimal = (int) (5);
_fmt.MaxInt = (int) (13);
_fmt.MaxLen = (int) (18);
_impuesto.Monto = _e_handler._validatenumber("AddImpuesto",_impuesto.Monto,_fmt);
if (_impuesto.FactorIVA!= null && _impuesto.FactorIVA.IsInitialized) { 
// Monto is divided by FactorIVA.Porcentaje, so with Monto 113 and Porcentaje "1.13" it becomes
// 100. Initialize gives every _impuesto an uninitialized FactorIVA object, so this branch runs only
// when the caller sets a factoresiva record.
_impuesto.Monto = _e_handler._validatenumber("AddImpuesto",BA.NumberToString(Double.parseDouble(_impuesto.Monto)/(double)Double.parseDouble(_impuesto.FactorIVA.Porcentaje)),_fmt);
 };
_listimpuesto.Add((Object)(_impuesto));
// Empty summary totals become "0" so that the Double.parseDouble calls below do not throw on empty
// text.
if ((_vresumen.TotalExonerado).equals("")) { 
_vresumen.TotalExonerado = BA.NumberToString(0);};
if ((_vresumen.TotalGravado).equals("")) { 
_vresumen.TotalGravado = BA.NumberToString(0);};
if ((_vresumen.TotalExento).equals("")) { 
_vresumen.TotalExento = BA.NumberToString(0);};
if ((_vresumen.ImpuestoNeto).equals("")) { 
_vresumen.ImpuestoNeto = BA.NumberToString(0);};
if (_exoneracion!= null) { 
_ea = new lineadetalle._exoneracion();
_auxex = new lineadetalle._exoneracion();
_auxex = (lineadetalle._exoneracion)(_exoneracion);
// The caller's exemption is rebuilt through _addexoneracion, so its FechaEmision must hold a tick
// count as numeric text. The rebuilt copy stores the formatted date in that field instead.
_ea = _addexoneracion(_auxex.Codigo,_auxex.NumeroDocumento,_auxex.NombreInstitucion,(long)(Double.parseDouble(_auxex.FechaEmision)),_auxex.MontoImpuesto,_auxex.PorcentajeCompra);
_impuesto.Exonerado = __c.True;
_impuesto.DetalleExoneracion = _ea;
_vresumen.Gravada = __c.True;
// IV sums the Monto of every tax added, exempt or not.
_vresumen.IV = BA.NumberToString(Double.parseDouble(_vresumen.IV)+Double.parseDouble(_impuesto.Monto));
_vresumen.CodigoTarifa = _impuesto.CodigoTarifa;
__c.DateTime.setDateFormat("yyyy-MM-dd");
// The cutoff is parsed with a date-only format, which also stays set for later DateTime calls.
_vencimiento = __c.DateTime.DateParse("2020-07-01");
 // Before the cutoff date an exemption of 25% or more splits the total by the exempt percentage
if (__c.DateTime.getNow()<_vencimiento && _ea.PorcentajeCompra>=25) { 
// Example: MontoTotal 1000 and PorcentajeCompra 50 add 500 to TotalExonerado and 500 to
// TotalGravado, each rounded to at most five decimals.
_vresumen.TotalExonerado = BA.NumberToString(Double.parseDouble(_vresumen.TotalExonerado)+Double.parseDouble(__c.NumberFormat2(Double.parseDouble(_montototal)*(_ea.PorcentajeCompra/(double)100),(int)(1),(int)(5),(int)(0),__c.False)));
_vresumen.TotalGravado = BA.NumberToString(Double.parseDouble(_vresumen.TotalGravado)+Double.parseDouble(__c.NumberFormat2(Double.parseDouble(_montototal)*((double) (1)-_ea.PorcentajeCompra/(double)100),(int)(1),(int)(5),(int)(0),__c.False)));
_vresumen.TotalExento = BA.NumberToString(0);
// Adds this tax's Monto less the exemption amount, both rounded to five decimals: Monto 130 and
// MontoImpuesto 65 add 65.
_vresumen.ImpuestoNeto = BA.NumberToString(Double.parseDouble(__c.NumberFormat2(Double.parseDouble(_vresumen.ImpuestoNeto),(int)(1),(int)(5),(int)(0),__c.False))+(Double.parseDouble(__c.NumberFormat2(Double.parseDouble(_impuesto.Monto),(int)(1),(int)(5),(int)(0),__c.False))-Double.parseDouble(__c.NumberFormat2(Double.parseDouble(_ea.MontoImpuesto),(int)(1),(int)(5),(int)(0),__c.False))));
_impuestoneto = BA.NumberToString(Double.parseDouble(__c.NumberFormat2(Double.parseDouble(_impuesto.Monto),(int)(1),(int)(5),(int)(0),__c.False))-Double.parseDouble(__c.NumberFormat2(Double.parseDouble(_ea.MontoImpuesto),(int)(1),(int)(5),(int)(0),__c.False)));
 }else {
// From the cutoff on, or under 25 percent, the exempt share is PorcentajeCompra over the tax rate.
// For example, 6 percent against Tarifa 13 on MontoTotal 1000 gives about 461.54 exonerated and
// 538.46 taxed. These totals are replaced, not added to.
_vresumen.TotalExonerado = BA.NumberToString(_ea.PorcentajeCompra/(double)Double.parseDouble(_impuesto.Tarifa)*Double.parseDouble(_montototal));
_vresumen.TotalGravado = BA.NumberToString(Double.parseDouble(_montototal)-Double.parseDouble(_vresumen.TotalExonerado));
_vresumen.TotalExento = BA.NumberToString(0);
_vresumen.ImpuestoNeto = BA.NumberToString(Double.parseDouble(__c.NumberFormat2(Double.parseDouble(_vresumen.ImpuestoNeto),(int)(1),(int)(5),(int)(0),__c.False))+(Double.parseDouble(__c.NumberFormat2(Double.parseDouble(_impuesto.Monto),(int)(1),(int)(5),(int)(0),__c.False))-Double.parseDouble(__c.NumberFormat2(Double.parseDouble(_ea.MontoImpuesto),(int)(1),(int)(5),(int)(0),__c.False))));
_impuestoneto = BA.NumberToString(Double.parseDouble(__c.NumberFormat2(Double.parseDouble(_impuesto.Monto),(int)(1),(int)(5),(int)(0),__c.False))-Double.parseDouble(__c.NumberFormat2(Double.parseDouble(_ea.MontoImpuesto),(int)(1),(int)(5),(int)(0),__c.False)));
 };
 }else {
_vresumen.IV = BA.NumberToString(Double.parseDouble(_vresumen.IV)+Double.parseDouble(_impuesto.Monto));
_vresumen.Gravada = __c.True;
_vresumen.CodigoTarifa = _impuesto.CodigoTarifa;
// TotalGravado parses _montototal, so SetMontoTotal must run before this call; otherwise parsing
// the empty text throws a NumberFormatException.
_vresumen.TotalGravado = BA.NumberToString(Double.parseDouble(_montototal)-Double.parseDouble(_vresumen.TotalExonerado));
_vresumen.TotalExento = BA.NumberToString(0);
// Without an exemption, this tax's Monto is added to ImpuestoNeto. TotalGravado is MontoTotal less
// the exonerated part, however many taxes the line has.
_vresumen.ImpuestoNeto = __c.NumberFormat2(Double.parseDouble(_vresumen.ImpuestoNeto)+Double.parseDouble(_impuesto.Monto),(int)(1),(int)(5),(int)(0),__c.False);
 };
return "";
}
public String  _addotrocargo() throws Exception{
return "";
}
/**
 * Starting values for every field: empty strings, line number zero, and new lists and records that
 * are not yet initialized. _initialize must still call Initialize on the lists and the summary
 * before they are used.
 */
public String  _class_globals() throws Exception{
_numerolinea = 0;
_cantidad = "";
_unidadmedida = "";
_detalle = "";
_preciounitario = "";
_montototal = "";
_montodescuento = "";
_impuestoneto = "";
_naturalezadescuento = "";
_subtotal = "";
_listcodigos = new List();
_codigoobligatorio = "";
_listimpuesto = new List();
_e_handler = new exceptionhandler();
_vresumen = new lineadetalle._resumen();
_vtipolinea = new tipolinea._tipo_linea();
_partidaarancelaria = "";
_sugerido = "";
return "";
}
/**
 * Returns a lone "Error" element when the error handler reports the document invalid, so the
 * caller gets an element in both cases.
 */
public XMLBuilder  _generarlinea() throws Exception{
XMLBuilder _xml = null;
_xml = XMLBuilder.create("Error");
if (_e_handler._isdocumentvalid()==__c.False) { 
return _xml;};
return _xmlbuild();
}
public lineadetalle._resumen  _getresumen() throws Exception{
return _vresumen;
}
/**
 * Runs class_globals, then initializes the error handler, both lists and the summary. IV starts at
 * "0" because _addimpuesto parses it as a number. Calling this again discards every code and tax
 * added so far.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_e_handler._initialize(ba);
_listcodigos.Initialize();
_listimpuesto.Initialize();
_vresumen.Initialize();
_vresumen.IV = BA.NumberToString(0);
_vresumen.Total = BA.NumberToString(0);
_vresumen.Descuento = BA.NumberToString(0);
_vresumen.Codigos.Initialize();
return "";
}
/**
 * Quantity may have 13 integer digits and three decimals, 16 characters in all. The checked text
 * is kept both here and in the summary.
 */
public String  _setcantidad(String _cant) throws Exception{
documentoelectronico._nformat _fmt = null;
_fmt = new documentoelectronico._nformat();
_fmt.Fill = __c.False;
_fmt.MaxDecimal = (int) (3);
_fmt.MaxInt = (int) (13);
_fmt.MaxLen = (int) (16);
_cantidad = _e_handler._validatenumber("SetCantidad",_cant,_fmt);
_vresumen.Cantidad = _cantidad;
return "";
}
public String  _setcodigoobligatorio(String _codigo) throws Exception{
// Checked to at most 13 characters and not copied into the summary. _xmlbuild always writes it as
// the Codigo element, even when it is empty.
_codigoobligatorio = _e_handler._validatestring("SetCodigoObligatorio",_codigo,(int) (13),__c.True,__c.False);
return "";
}
public String  _setdetalle(String _det) throws Exception{
// Description limited to 160 characters; it also becomes the summary's Nombre.
_detalle = _e_handler._validatestring("SetDetalle",_det,(int) (160),__c.True,__c.False);
_vresumen.Nombre = _detalle;
return "";
}
public String  _setmontodescuento(String _monto) throws Exception{
documentoelectronico._nformat _fmt = null;
_fmt = new documentoelectronico._nformat();
_fmt.Fill = __c.False;
_fmt.MaxDecimal = (int) (5);
_fmt.MaxInt = (int) (13);
_fmt.MaxLen = (int) (18);
// The discount text also drives _xmlbuild: "0" or empty text leaves out the Descuento element.
_montodescuento = _e_handler._validatenumber("SetMontoDescuento",_monto,_fmt);
_vresumen.Descuento = _montodescuento;
return "";
}
public String  _setmontototal(String _monto) throws Exception{
documentoelectronico._nformat _fmt = null;
_fmt = new documentoelectronico._nformat();
_fmt.Fill = __c.False;
_fmt.MaxDecimal = (int) (5);
_fmt.MaxInt = (int) (13);
_fmt.MaxLen = (int) (18);
// MontoTotal feeds the summary's Total and the taxed and exempt splits computed in _addimpuesto.
_montototal = _e_handler._validatenumber("SetMontoTotal",_monto,_fmt);
_vresumen.Total = _montototal;
return "";
}
public String  _setnaturalezadescuento(String _nat) throws Exception{
// Limited to 20 characters; _xmlbuild writes it only inside the Descuento element.
_naturalezadescuento = _e_handler._validatestring("SetNaturalezaDescuento",_nat,(int) (20),__c.True,__c.False);
_vresumen.NaturalezaDescuento = _naturalezadescuento;
return "";
}
public String  _setnumerolinea(String _num) throws Exception{
documentoelectronico._nformat _fmt = null;
_fmt = new documentoelectronico._nformat();
_fmt.Fill = __c.False;
_fmt.MaxDecimal = (int) (0);
_fmt.MaxInt = (int) (4);
_fmt.MaxLen = (int) (4);
// The line number allows four digits and no decimals, so at most 9999. The checked text is parsed
// as a double and truncated to an int.
_numerolinea = (int)(Double.parseDouble(_e_handler._validatenumber("NumeroLinea",_num,_fmt)));
return "";
}
public String  _setpartidaarencelaria(String _arancel) throws Exception{
// Limited to 15 characters; _xmlbuild writes PartidaArancelaria only when this is non-empty.
_partidaarancelaria = _e_handler._validatestring("SetPartidaArencelaria",_arancel,(int) (15),__c.True,__c.False);
return "";
}
/**
 * The unit price uses the same amount format as the totals: 13 integer digits, 5 decimals, 18
 * characters.
 */
public String  _setpreciounitario(String _precio) throws Exception{
documentoelectronico._nformat _fmt = null;
_fmt = new documentoelectronico._nformat();
_fmt.Fill = __c.False;
_fmt.MaxDecimal = (int) (5);
_fmt.MaxInt = (int) (13);
_fmt.MaxLen = (int) (18);
_preciounitario = _e_handler._validatenumber("SetPrecioUnitario",_precio,_fmt);
_vresumen.Unitario = _preciounitario;
return "";
}
public String  _setsubtotal(String _sub) throws Exception{
documentoelectronico._nformat _fmt = null;
_fmt = new documentoelectronico._nformat();
_fmt.Fill = __c.False;
_fmt.MaxDecimal = (int) (5);
_fmt.MaxInt = (int) (13);
_fmt.MaxLen = (int) (18);
// The subtotal is not copied into the summary. _xmlbuild uses it for SubTotal, BaseImponible and
// MontoTotalLinea, and parses it whenever at least one tax was added, so by then it must be
// numeric text.
_subtotal = _e_handler._validatenumber("SetSubtotal",_sub,_fmt);
return "";
}
public String  _setsugerido(String _sug) throws Exception{
documentoelectronico._nformat _fmt = null;
_fmt = new documentoelectronico._nformat();
_fmt.Fill = __c.False;
_fmt.MaxDecimal = (int) (5);
_fmt.MaxInt = (int) (13);
_fmt.MaxLen = (int) (18);
// Copied into the summary's Sugerido only; _xmlbuild does not write it.
_sugerido = _e_handler._validatenumber("SetSugerido",_sug,_fmt);
_vresumen.Sugerido = _sugerido;
return "";
}
public String  _settipolinea(tipolinea._tipo_linea _tipo) throws Exception{
// Stored as given, with no check, both here and in the summary.
_vtipolinea = _tipo;
_vresumen.TipoLinea = _tipo;
return "";
}
public String  _setunidadmedida(String _um) throws Exception{
// Unit of measure, limited to 20 characters; it also becomes the summary's Unidad.
_unidadmedida = _e_handler._validatestring("SetUnidadMedida",_um,(int) (20),__c.True,__c.False);
_vresumen.Unidad = _unidadmedida;
return "";
}
/**
 * XMLBuilder.element moves into a new child and up moves back to its parent. Each chain below
 * therefore ends at LineaDetalle, which makes the next element a sibling. The child order is
 * fixed: NumeroLinea, optional PartidaArancelaria, Codigo, codes, Cantidad through MontoTotal,
 * optional Descuento, SubTotal, optional BaseImponible, taxes, optional ImpuestoNeto, then
 * MontoTotalLinea.
 */
public XMLBuilder  _xmlbuild() throws Exception{
XMLBuilder _xmlbuilder = null;
int _i = 0;
XMLBuilder _l = null;
lineadetalle._codigolinea _cla = null;
int _j = 0;
boolean _ivfp = false;
String _fp = "";
lineadetalle._impuesto _impuesto = null;
XMLBuilder _impuestoxb = null;
boolean _exo = false;
lineadetalle._impuesto _imp = null;
XMLBuilder _impx = null;
Map _props = null;
_xmlbuilder = XMLBuilder.create("LineaDetalle").element("NumeroLinea").text(BA.NumberToString(_numerolinea)).up();
_l = _xmlbuilder;
if (_partidaarancelaria.length()>0) { 
_l = _l.element("PartidaArancelaria").text(_partidaarancelaria).up();
 };
_l = _l.element("Codigo").text(_codigoobligatorio).up();
{
final int step23 = 1;
// An empty list gives a limit of -1, so the loop body never runs.
final int limit23 = (int) ((_listcodigos.getSize()-1));
_i = 0 ;
for (;_i <= limit23 ;_i = _i + step23 ) {
_cla = new lineadetalle._codigolinea();
_cla = (lineadetalle._codigolinea)(_listcodigos.Get(_i));
// Each entry becomes a CodigoComercial element with Tipo and Codigo children.
_l = _l.element("CodigoComercial").element("Tipo").text(_cla.Tipo.Tipo).up().element("Codigo").text(_cla.Codigo).up().up();
 }
};
_l = _l.element("Cantidad").text(_cantidad).up().element("UnidadMedida").text(_unidadmedida).up().up().element("Detalle").text(_detalle).up().up().element("PrecioUnitario").text(_preciounitario).up().up().element("MontoTotal").text(_montototal).up().up();
// Only exactly "0" or empty text leaves out the discount; "0.00" is still written.
if (_montodescuento.equals("0")==__c.False && _montodescuento.equals("")==__c.False) { 
_l = _l.element("Descuento").element("MontoDescuento").text(_montodescuento).up().element("NaturalezaDescuento").text(_naturalezadescuento).up().up();
 };
_l = _l.element("SubTotal").text(_subtotal).up().up();
 // A tax with an IVA factor turns the subtotal into a taxable base
{
final int step43 = 1;
final int limit43 = (int) ((_listimpuesto.getSize()-1));
_i = 0 ;
for (;_i <= limit43 ;_i = _i + step43 ) {
_impuesto = new lineadetalle._impuesto();
_impuesto = (lineadetalle._impuesto)(_listimpuesto.Get(_i));
// Each tax with an initialized FactorIVA overwrites _fp, so when several taxes have one, the last
// decides BaseImponible. _ivfp stays True once set.
if (_impuesto.FactorIVA!= null && _impuesto.FactorIVA.IsInitialized) { 
_fp = __c.NumberFormat2(Double.parseDouble(_subtotal)/(double)Double.parseDouble(_impuesto.FactorIVA.Porcentaje),(int)(1),(int)(5),(int)(0),__c.False);
_ivfp = __c.True;
 };
 }
};
if (_ivfp) { 
_l = _l.element("BaseImponible").text(_fp).up().up();
 };
if (_listimpuesto.getSize()>0) { 
_exo = __c.False;
{
final int step55 = 1;
final int limit55 = (int) ((_listimpuesto.getSize()-1));
_j = 0 ;
for (;_j <= limit55 ;_j = _j + step55 ) {
_imp = new lineadetalle._impuesto();
_imp = (lineadetalle._impuesto)(_listimpuesto.Get(_j));
// Each Impuesto gets Codigo, CodigoTarifa and Tarifa, then FactorIVA when any tax had a factor,
// then Monto, MontoExportacion when non-empty, and Exoneracion when the tax is exempt.
_impx = _l.element("Impuesto").element("Codigo").text(_imp.Codigo.Tipo).up().element("CodigoTarifa").text(_imp.CodigoTarifa.Cod).up().element("Tarifa").text(_imp.Tarifa).up();
if (_ivfp) { 
_impx = _impx.element("FactorIVA").text(_imp.FactorIVA.Porcentaje).up();
 };
_impx = _impx.element("Monto").text(_imp.Monto).up();
if (_imp.MontoExportacion!= null && _imp.MontoExportacion.length()>0) { 
_impx = _impx.element("MontoExportacion").text(_imp.MontoExportacion).up();
 };
// _exo is overwritten on each pass, so whether ImpuestoNeto is written depends only on the last
// tax in the list. Its value and the line total take the summary's net tax of all taxes.
if (_imp.Exonerado) { 
_exo = __c.True;
// Each exemption child is added and closed with up, so _impuestoxb and _impx both come back to the
// Exoneracion element between steps.
_impuestoxb = _impx.element("Exoneracion");
_impuestoxb = _impuestoxb.element("TipoDocumento").text(_imp.DetalleExoneracion.Codigo.Tipo).up();
_impx = _impuestoxb.element("NumeroDocumento").text(_imp.DetalleExoneracion.NumeroDocumento).up();
_impuestoxb = _impx.element("NombreInstitucion").text(_imp.DetalleExoneracion.NombreInstitucion).up();
_impx = _impuestoxb.element("FechaEmision").text(_imp.DetalleExoneracion.FechaEmision).up();
_impuestoxb = _impx.element("PorcentajeExoneracion").text(BA.NumberToString(_imp.DetalleExoneracion.PorcentajeCompra)).up();
_impx = _impuestoxb.element("MontoExoneracion").text(_imp.DetalleExoneracion.MontoImpuesto).up();
// From Exoneracion, two up steps lead through Impuesto back to LineaDetalle.
_l = _impx.up().up();
 }else {
_exo = __c.False;
// The up calls return the cursor to LineaDetalle for the next Impuesto.
_l = _impx.up();
_l = _l.up();
_l = _l.up();
 };
 }
};
if (_exo) { 
// ImpuestoNeto comes from the summary rather than from the list's Monto values, rounded to at most
// five decimals, so 65.000001 is written as "65".
_l = _l.element("ImpuestoNeto").text(__c.NumberFormat2(Double.parseDouble(_vresumen.ImpuestoNeto),(int)(1),(int)(5),(int)(0),__c.False)).up();};
if (_exo) { 
_l = _l.element("MontoTotalLinea").text(__c.NumberFormat2(Double.parseDouble(_subtotal)+Double.parseDouble(_vresumen.ImpuestoNeto),(int)(1),(int)(5),(int)(0),__c.False)).up();
 }else {
// The net tax of every tax is added: subtotal 1000 plus Montos 130 and 50 gives "1180".
_l = _l.element("MontoTotalLinea").text(__c.NumberFormat2(Double.parseDouble(_subtotal)+Double.parseDouble(_vresumen.ImpuestoNeto),(int)(1),(int)(5),(int)(0),__c.False)).up();
 };
 }else {
// Without taxes, the subtotal text is copied as is, without the five-decimal formatting used
// above.
_l = _l.element("MontoTotalLinea").text(_subtotal).up();
 };
_props = new Map();
_props.Initialize();
_props.Put((Object)("{http://xml.apache.org/xslt}indent-amount"),(Object)("4"));
_props.Put((Object)("indent"),(Object)("yes"));
// Returns the builder for the LineaDetalle element.
return _l;
}
/**
 * One commercial code: its type record and code text, both empty after Initialize.
 */
public static class _codigolinea{
public boolean IsInitialized;
public String Codigo;
public tipocodigo._tipo_codigo Tipo;
public void Initialize() {
IsInitialized = true;
Codigo = "";
Tipo = new tipocodigo._tipo_codigo();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Exemption details. In a record returned by _addexoneracion, FechaEmision holds formatted date
 * text, while a record passed to _addimpuesto must hold numeric tick text in that same field.
 */
public static class _exoneracion{
public boolean IsInitialized;
public tipoexoneracion._tipo_exoneracion Codigo;
public String NumeroDocumento;
public String NombreInstitucion;
public String FechaEmision;
public String MontoImpuesto;
public int PorcentajeCompra;
public void Initialize() {
IsInitialized = true;
Codigo = new tipoexoneracion._tipo_exoneracion();
NumeroDocumento = "";
NombreInstitucion = "";
FechaEmision = "";
MontoImpuesto = "";
PorcentajeCompra = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * One tax of the line. _addimpuesto sets Exonerado and DetalleExoneracion itself, overwriting
 * whatever the caller put there, and _xmlbuild reads DetalleExoneracion only when Exonerado is
 * True.
 */
public static class _impuesto{
public boolean IsInitialized;
public tipoimpuesto._tipo_impuesto Codigo;
public codigotarifa._codigo_tarifa CodigoTarifa;
public String Tarifa;
public factoresiva._factores_iva FactorIVA;
public String Monto;
public boolean Exonerado;
public String MontoExportacion;
public lineadetalle._exoneracion DetalleExoneracion;
public void Initialize() {
IsInitialized = true;
Codigo = new tipoimpuesto._tipo_impuesto();
CodigoTarifa = new codigotarifa._codigo_tarifa();
Tarifa = "";
FactorIVA = new factoresiva._factores_iva();
Monto = "";
Exonerado = false;
MontoExportacion = "";
DetalleExoneracion = new lineadetalle._exoneracion();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Per-line totals and descriptive fields for callers of _getresumen. IV is the sum of all tax
 * Monto values, ImpuestoNeto is the tax left after exemptions, and Gravada becomes True once any
 * tax is added.
 */
public static class _resumen{
public boolean IsInitialized;
public String Cantidad;
public String Nombre;
public String Unidad;
public String Unitario;
public String NaturalezaDescuento;
public codigotarifa._codigo_tarifa CodigoTarifa;
public List Codigos;
public String Descuento;
public tipolinea._tipo_linea TipoLinea;
public String IV;
public boolean Gravada;
public String TotalExento;
public String TotalGravado;
public String TotalExonerado;
public String Total;
public String ImpuestoNeto;
public String Sugerido;
public String codigocabys;
public void Initialize() {
IsInitialized = true;
Cantidad = "";
Nombre = "";
Unidad = "";
Unitario = "";
NaturalezaDescuento = "";
CodigoTarifa = new codigotarifa._codigo_tarifa();
Codigos = new List();
Descuento = "";
TipoLinea = new tipolinea._tipo_linea();
IV = "";
Gravada = false;
TotalExento = "";
TotalGravado = "";
TotalExonerado = "";
Total = "";
ImpuestoNeto = "";
Sugerido = "";
codigocabys = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
