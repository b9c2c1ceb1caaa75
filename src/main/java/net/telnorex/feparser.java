/*
 * Reads the XML text of an electronic document into public fields, which callers then read through
 * the getters. _initialize resets the fields, turns the text into nested maps with xml2map, and
 * picks the document kind from the root element name. Invoice, ticket and credit or debit note
 * roots go to _readdocumento, which fills the parties, the lines (through _parselineas), the
 * totals, the references and the payment methods. The two message roots go to _readmensaje. In the
 * maps a repeated XML element is a list and a single one is a plain value, so _getelements is used
 * wherever an element may repeat, and _version, set before any read, decides which element layout
 * the readers expect.
 */
package net.telnorex;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Each instance holds the result of one parse. Calling _initialize again clears every field
 * through _class_globals before the new text is read.
 */
public class feparser extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the sub table is loaded by reflection on the first initialize and
     * reused after that.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates this instance's BA only once, but always runs _class_globals, so every call resets
     * all fields to their empty defaults. In shell mode the method is called directly by
     * reflection; otherwise it is raised as the class_globals event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.telnorex.feparser");
            // Only the first instance to initialize loads the sub table.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", net.telnorex.feparser.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
    /**
     * Text copied from the XML as found; nothing here is parsed or validated.
     */
    public String _clave = "";
    public String _numeroconsecutivo = "";
    /**
     * Kept as the document's original timestamp text; _getfechaemision_printformat reformats it on
     * demand.
     */
    public String _fechaemision = "";
    public String _plazocredito = "";
    /**
     * Replaced by _parselineas with one lineadetalle _resumen per LineaDetalle element.
     */
    public anywheresoftware.b4a.objects.collections.List _listaresumenes = null;
    public anywheresoftware.b4a.objects.collections.List _listareferencias = null;
    /**
     * Set by _initialize from the root element name and, for messages, from the Mensaje value.
     */
    public net.telnorex.tipocomprobante._tipo_comprobante _vtipocomprobante = null;
    public String _codigomoneda = "";
    public String _tipocambio = "";
    /**
     * Totals are strings taken from ResumenFactura; any value whose text is "null" is stored as
     * "0" by _nulltozero.
     */
    public String _totalservgravados = "";
    public String _totalservexentos = "";
    public String _totalmercanciasgravadas = "";
    public String _totalmercanciasexentas = "";
    /**
     * The exoneration, other-charges and returned-IVA totals are filled only for version 4.3 input
     * and otherwise stay empty.
     */
    public String _totalmercexonerada = "";
    public String _totalservexonerado = "";
    public String _totalgravado = "";
    public String _totalexento = "";
    public String _totalventa = "";
    public String _totalotroscargos = "";
    public String _totalexonerado = "";
    public String _totaldescuentos = "";
    public String _totalventaneta = "";
    public String _totalimpuesto = "";
    public String _totalcomprobante = "";
    /**
     * Holds each OtroTexto value from the Otros element; returned by _getotros.
     */
    public anywheresoftware.b4a.objects.collections.List _observaciones = null;
    public String _totalivadevuelto = "";
    public net.telnorex.condicionventa._condicion_venta _vcondicionventa = null;
    public anywheresoftware.b4a.objects.collections.List _listamediospago = null;
    public anywheresoftware.b4a.objects.collections.List _otrocargos = null;
    /**
     * Either "4.3" or empty text. Set in _initialize before reading, then checked by _parselineas
     * and _readdocumento.
     */
    public String _version = "";
    /**
     * Built by _parseentidad for full documents, or with placeholder fields by _readmensaje for
     * messages.
     */
    public net.telnorex.documentoelectronico._emisor _vemisor = null;
    public net.telnorex.documentoelectronico._receptor _vreceptor = null;
    public b4a.example.dateutils _dateutils = null;
    public net.telnorex.main _main = null;
    public net.telnorex.globalvar _globalvar = null;
    public net.telnorex.messagebank _messagebank = null;
    public net.telnorex.starter _starter = null;
    public net.telnorex.secure _secure = null;
    public net.telnorex.situacioncomprobante _situacioncomprobante = null;
    public net.telnorex.tipocodigo _tipocodigo = null;
    public net.telnorex.tipocomprobante _tipocomprobante = null;
    public net.telnorex.tipodocumentoreferencia _tipodocumentoreferencia = null;
    public net.telnorex.tipoexoneracion _tipoexoneracion = null;
    public net.telnorex.tipoidentificacion _tipoidentificacion = null;
    public net.telnorex.tipoimpuesto _tipoimpuesto = null;
    public net.telnorex.tipolinea _tipolinea = null;
    public net.telnorex.tipomensaje _tipomensaje = null;
    public net.telnorex.tipootroscargos _tipootroscargos = null;
    public net.telnorex.validatedata _validatedata = null;
    public net.telnorex.codigoreferencia _codigoreferencia = null;
    public net.telnorex.codigotarifa _codigotarifa = null;
    public net.telnorex.condicionpago _condicionpago = null;
    public net.telnorex.condicionventa _condicionventa = null;
    public net.telnorex.errorhandler _errorhandler = null;
    public net.telnorex.factoresiva _factoresiva = null;
    public net.telnorex.gessaref _gessaref = null;
    public net.telnorex.mediopago _mediopago = null;
    public net.telnorex.b4xpages _b4xpages = null;
    public net.telnorex.b4xcollections _b4xcollections = null;
    public net.telnorex.xuiviewsutils _xuiviewsutils = null;
    public net.telnorex.httputils2service _httputils2service = null;
    /**
     * Resets every field to empty text or a new instance. It is reached from innerInitialize, so
     * it runs at the start of each _initialize.
     */
    public String  _class_globals() throws Exception{
_clave = "";
_numeroconsecutivo = "";
_fechaemision = "";
_plazocredito = "";
_listaresumenes = new anywheresoftware.b4a.objects.collections.List();
_listareferencias = new anywheresoftware.b4a.objects.collections.List();
_vtipocomprobante = new net.telnorex.tipocomprobante._tipo_comprobante();
_codigomoneda = "";
_tipocambio = "";
_totalservgravados = "";
_totalservexentos = "";
_totalmercanciasgravadas = "";
_totalmercanciasexentas = "";
_totalmercexonerada = "";
_totalservexonerado = "";
_totalgravado = "";
_totalexento = "";
_totalventa = "";
_totalotroscargos = "";
_totalexonerado = "";
_totaldescuentos = "";
_totalventaneta = "";
_totalimpuesto = "";
_totalcomprobante = "";
_observaciones = new anywheresoftware.b4a.objects.collections.List();
_totalivadevuelto = "";
_vcondicionventa = new net.telnorex.condicionventa._condicion_venta();
_listamediospago = new anywheresoftware.b4a.objects.collections.List();
_otrocargos = new anywheresoftware.b4a.objects.collections.List();
_version = "";
_vemisor = new net.telnorex.documentoelectronico._emisor();
_vreceptor = new net.telnorex.documentoelectronico._receptor();
return "";
}
public String  _getclave() throws Exception{
if (true) return _clave;
return "";
}
public String  _getcodigomoneda() throws Exception{
if (true) return _codigomoneda;
return "";
}
/**
 * Returns the same field as _getvcondicionventa.
 */
public net.telnorex.condicionventa._condicion_venta  _getcondicionventa() throws Exception{
if (true) return _vcondicionventa;
return null;
}
/**
 * Turns an element that may or may not repeat into a list. For example, a detail with one
 * LineaDetalle map gives a one-item list, and a detail with three gives the three-item list the
 * parser produced.
 */
public anywheresoftware.b4a.objects.collections.List  _getelements(anywheresoftware.b4a.objects.collections.Map _src,String _key) throws Exception{
anywheresoftware.b4a.objects.collections.List _res = null;
Object _value = null;
_res = new anywheresoftware.b4a.objects.collections.List();
// Missing key: an empty, initialized list is returned, so callers can loop without a null check.
if (_src.ContainsKey((Object)(_key))==__c.False) { 
_res.Initialize();
if (true) return _res;
 };
_value = _src.Get((Object)(_key));
// a repeated element arrives as a list, a single one as the element itself
if (_value instanceof java.util.List) { 
// A list value is wrapped in a B4A List and returned directly; _res is not used on this path.
if (true) return (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _value);
 };
// Any value that is not a list, such as a single map or text, becomes the only item of the result.
_res.Initialize();
_res.Add(_value);
if (true) return _res;
return null;
}
public net.telnorex.documentoelectronico._emisor  _getemisor() throws Exception{
if (true) return _vemisor;
return null;
}
/**
 * Parses _fechaemision with a full timestamp-and-offset pattern, then formats the ticks with a
 * date-only pattern, so only year-month-day is kept. The DateTime format is global, so the full
 * pattern is set back afterwards.
 */
public String  _getfechaemision_printformat() throws Exception{
long _ticks = 0L;
String _res = "";
try { 
DateTime.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
_ticks = DateTime.DateParse(_fechaemision);
DateTime.setDateFormat("yyyy-MM-dd");
_res = DateTime.Date(_ticks);
// Restores the pattern used by the parse step, so the next call and other DateTime users start
// from the same state.
DateTime.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
 } 
       catch (Exception e8) {
			ba.setLastException(e8);
// Fallback: the unformatted text as read from the document.
_res = _fechaemision;
 };
return _res;
}
/**
 * Returns the stored timestamp text with no reformatting.
 */
public String  _getfechaemision_rcf3339() throws Exception{
if (true) return _fechaemision;
return "";
}
public anywheresoftware.b4a.objects.collections.List  _getlistamediospago() throws Exception{
if (true) return _listamediospago;
return null;
}
public anywheresoftware.b4a.objects.collections.List  _getlistreferencias() throws Exception{
if (true) return _listareferencias;
return null;
}
public anywheresoftware.b4a.objects.collections.List  _getlistresumeneslineas() throws Exception{
if (true) return _listaresumenes;
return null;
}
public String  _getnumeroconsecutivo() throws Exception{
if (true) return _numeroconsecutivo;
return "";
}
/**
 * Returns the OtroTexto observations, not the other charges held in _otrocargos.
 */
public anywheresoftware.b4a.objects.collections.List  _getotros() throws Exception{
if (true) return _observaciones;
return null;
}
public String  _getplazocredito() throws Exception{
if (true) return _plazocredito;
return "";
}
public net.telnorex.documentoelectronico._receptor  _getreceptor() throws Exception{
if (true) return _vreceptor;
return null;
}
public String  _gettipocambio() throws Exception{
if (true) return _tipocambio;
return "";
}
public net.telnorex.tipocomprobante._tipo_comprobante  _gettipocomprobante() throws Exception{
if (true) return _vtipocomprobante;
return null;
}
public String  _gettotalcomprobante() throws Exception{
if (true) return _totalcomprobante;
return "";
}
public String  _gettotaldescuentos() throws Exception{
if (true) return _totaldescuentos;
return "";
}
public String  _gettotalexento() throws Exception{
if (true) return _totalexento;
return "";
}
public String  _gettotalgravado() throws Exception{
if (true) return _totalgravado;
return "";
}
public String  _gettotalimpuesto() throws Exception{
if (true) return _totalimpuesto;
return "";
}
public String  _gettotalmercanciasexentas() throws Exception{
if (true) return _totalmercanciasexentas;
return "";
}
public String  _gettotalmercanciasgravadas() throws Exception{
if (true) return _totalmercanciasgravadas;
return "";
}
public String  _gettotalservexentos() throws Exception{
if (true) return _totalservexentos;
return "";
}
public String  _gettotalservgravados() throws Exception{
if (true) return _totalservgravados;
return "";
}
public String  _gettotalventa() throws Exception{
if (true) return _totalventa;
return "";
}
public String  _gettotalventaneta() throws Exception{
if (true) return _totalventaneta;
return "";
}
public net.telnorex.condicionventa._condicion_venta  _getvcondicionventa() throws Exception{
if (true) return _vcondicionventa;
return null;
}
/**
 * _depdata is the full XML text. Returns False only when XML parsing fails or when a signed
 * document has an unknown root name. An unsigned document returns True with all fields left at
 * their defaults.
 */
public boolean  _initialize(anywheresoftware.b4a.BA _ba,String _depdata) throws Exception{
// Must come first: it resets _version and every other field, so anything set before it would be
// lost.
innerInitialize(_ba);
anywheresoftware.b4a.objects.collections.Map _mcfdi = null;
anywheresoftware.b4a.objects.collections.Map _doc = null;
String _xrootname = "";
net.telnorex.xml2map _x2m = null;
// A plain substring test for the version 4.3 schema location sets _version; any other input leaves
// it empty.
if (_depdata.contains("https://cdn.comprobanteselectronicos.go.cr/xml-schemas/v4.3/")) { 
_version = "4.3";
 };
try { 
// Initialized before parsing; _readdocumento later replaces it with the list built by
// _parselineas.
_listaresumenes.Initialize();
_x2m = new net.telnorex.xml2map();
_x2m._initialize(ba);
// xml2map returns a map whose first entry is the root element, keyed by its name.
_mcfdi = (_x2m._parse(_depdata));
 } 
       catch (Exception e23) {
			ba.setLastException(e23);
if (true) return __c.False;
 };
// Index 0 is that root entry: its value is the document body map, and its key is the root name
// switched on below.
_doc = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _mcfdi.GetValueAt((int) (0)));
_xrootname = BA.ObjectToString(_mcfdi.GetKeyAt((int) (0)));
// only signed documents are read; unsigned ones are still accepted
if (_doc.ContainsKey((Object)("ds:Signature"))) { 
// The root names map to indices 0 to 5 in the order listed; any other name gives -1 and falls to
// the default branch.
final int switchVar1 = BA.switchObjectToInt(_xrootname,"FacturaElectronica","TiqueteElectronico","NotaCreditoElectronica","NotaDebitoElectronica","MensajeHacienda","MensajeReceptor");
switch (switchVar1) {
case 0: {
_vtipocomprobante = tipocomprobante._factura_electronica(getActivityBA());
_readdocumento(_doc);
 break; }
case 1: {
_vtipocomprobante = tipocomprobante._tiquete_electronico(getActivityBA());
_readdocumento(_doc);
 break; }
case 2: {
_vtipocomprobante = tipocomprobante._nota_credito_electronica(getActivityBA());
_readdocumento(_doc);
 break; }
case 3: {
_vtipocomprobante = tipocomprobante._nota_debito_electronica(getActivityBA());
_readdocumento(_doc);
 break; }
case 4: {
// Only the accepted and rejected codes match. Any other Mensaje value leaves _vtipocomprobante as
// the new instance from _class_globals, and the message is still read.
switch (BA.switchObjectToInt(BA.ObjectToString(_doc.Get((Object)("Mensaje"))),tipomensaje._aceptado(getActivityBA()).Tipo,tipomensaje._rechazado(getActivityBA()).Tipo)) {
case 0: {
_vtipocomprobante = tipocomprobante._mensaje_respuesta_hacienda_aceptado(getActivityBA());
 break; }
case 1: {
_vtipocomprobante = tipocomprobante._mensaje_respuesta_hacienda_rechazado(getActivityBA());
 break; }
}
;
_readmensaje(_doc);
 break; }
case 5: {
// Receiver messages also allow the partial-acceptance code, which gives three outcomes instead of
// two.
switch (BA.switchObjectToInt(BA.ObjectToString(_doc.Get((Object)("Mensaje"))),tipomensaje._aceptado(getActivityBA()).Tipo,tipomensaje._aceptado_parcial(getActivityBA()).Tipo,tipomensaje._rechazado(getActivityBA()).Tipo)) {
case 0: {
_vtipocomprobante = tipocomprobante._confirm_acept_comprobante_electronico(getActivityBA());
 break; }
case 1: {
_vtipocomprobante = tipocomprobante._confirm_acept_parcial_comprobante_electronico(getActivityBA());
 break; }
case 2: {
_vtipocomprobante = tipocomprobante._confirm_rechazo_comprobante_electronico(getActivityBA());
 break; }
}
;
_readmensaje(_doc);
 break; }
// Unknown signed root: the method returns False and the fields stay at their defaults.
default: {
if (true) return __c.False;
 break; }
}
;
 };
if (true) return __c.True;
return false;
}
/**
 * Returns the value's text when the map is initialized and holds the key, and empty text
 * otherwise, so a missing optional element such as NombreComercial reads as "". A key that is
 * present is always passed through ObjectToString.
 */
public String  _nulltoemptystring(anywheresoftware.b4a.objects.collections.Map _m,String _key) throws Exception{
if (_m.IsInitialized() && _m.ContainsKey((Object)(_key))) { 
if (true) return BA.ObjectToString(_m.Get((Object)(_key)));
 }else {
if (true) return "";
 };
return "";
}
/**
 * Turns the exact text "null" into "0" and passes every other value unchanged. For example, "null"
 * gives "0", "1500.00" stays "1500.00", and empty text stays empty.
 */
public String  _nulltozero(String _value) throws Exception{
if ((_value).equals("null")) { 
if (true) return BA.NumberToString(0);
 }else {
if (true) return _value;
 };
return "";
}
/**
 * Reads the party element named by _xtipo: an emisor when _xtipo is "Emisor", and a receptor for
 * any other name. The caller casts the result to match. If Ubicacion or Telefono is absent, those
 * values stay as empty text until the defaults below apply.
 */
public Object  _parseentidad(anywheresoftware.b4a.objects.collections.Map _emisor,String _xtipo) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.Map _im = null;
anywheresoftware.b4a.objects.collections.Map _u = null;
anywheresoftware.b4a.objects.collections.Map _t = null;
net.telnorex.tipoidentificacion._tipo_identificacion _ttipo = null;
String _xnombre = "";
String _xtelefono = "";
String _xncomercial = "";
String _xcorreo = "";
String _xcedula = "";
String _xpais = "";
String _xcanton = "";
String _xdistrito = "";
String _xbarrio = "";
String _xotrassenas = "";
String _xcodpais = "";
net.telnorex.documentoelectronico._ubicacion _xubicacion = null;
net.telnorex.documentoelectronico._telefono _telefono = null;
net.telnorex.documentoelectronico._identificacion _identificacion = null;
net.telnorex.documentoelectronico._receptor _receptor = null;
net.telnorex.documentoelectronico._emisor _temisor = null;
_ttipo = new net.telnorex.tipoidentificacion._tipo_identificacion();
// The party element and its Identificacion child are read without a presence check; only Ubicacion
// and Telefono are checked.
_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _emisor.Get((Object)(_xtipo)));
_xnombre = _nulltoemptystring(_m,"Nombre");
_xncomercial = _nulltoemptystring(_m,"NombreComercial");
_xcorreo = _nulltoemptystring(_m,"CorreoElectronico");
_im = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _m.Get((Object)("Identificacion")));
_xcedula = _nulltoemptystring(_im,"Numero");
// Codes are compared with each tipoidentificacion entry's Tipo. DIMEX and NITE codes both store
// the dimex entry, and an unmatched code keeps the empty instance created above.
switch (BA.switchObjectToInt(_im.Get((Object)("Tipo")),tipoidentificacion._cedula_fisica(getActivityBA()).Tipo,tipoidentificacion._cedula_juridica(getActivityBA()).Tipo,tipoidentificacion._dimex(getActivityBA()).Tipo,tipoidentificacion._nite(getActivityBA()).Tipo)) {
case 0: {
_ttipo = tipoidentificacion._cedula_fisica(getActivityBA());
 break; }
case 1: {
_ttipo = tipoidentificacion._cedula_juridica(getActivityBA());
 break; }
case 2: case 3: {
_ttipo = tipoidentificacion._dimex(getActivityBA());
 break; }
}
;
if (_m.ContainsKey((Object)("Ubicacion"))) { 
_u = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _m.Get((Object)("Ubicacion")));
// Provincia is held in _xpais and is stored back as Provincia further down.
_xpais = _nulltoemptystring(_u,"Provincia");
_xcanton = _nulltoemptystring(_u,"Canton");
_xdistrito = _nulltoemptystring(_u,"Distrito");
_xbarrio = _nulltoemptystring(_u,"Barrio");
_xotrassenas = _nulltoemptystring(_u,"OtrasSenas");
 };
if (_m.ContainsKey((Object)("Telefono"))) { 
_t = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _m.Get((Object)("Telefono")));
// These two children are read directly, not through _nulltoemptystring.
_xcodpais = BA.ObjectToString(_t.Get((Object)("CodigoPais")));
_xtelefono = BA.ObjectToString(_t.Get((Object)("NumTelefono")));
 };
// Only the exact text "Emisor" takes case 0; every other value, including "Receptor", goes to the
// default branch.
switch (BA.switchObjectToInt(_xtipo,"Emisor")) {
case 0: {
_temisor = new net.telnorex.documentoelectronico._emisor();
_temisor.Initialize();
_temisor.CorreoElectronico = _xcorreo;
_temisor.NombreComercial = _xncomercial;
_xubicacion = new net.telnorex.documentoelectronico._ubicacion();
_xubicacion.Initialize();
_xubicacion.Provincia = _xpais;
_xubicacion.Canton = _xcanton;
_xubicacion.Distrito = _xdistrito;
_xubicacion.Barrio = _xbarrio;
_xubicacion.OtrasSenas = _xotrassenas;
_telefono = new net.telnorex.documentoelectronico._telefono();
_telefono.Initialize();
// Numeric text is parsed as a double and truncated, so "506" gives 506. Empty or non-numeric text
// falls back to 506.
if ((_xcodpais).equals("") == __c.False && __c.IsNumber(_xcodpais)) { 
_telefono.CodPais = (int)(Double.parseDouble(_xcodpais));
 }else {
_telefono.CodPais = (int) (506);
 };
// Same rule for the number, with 0 as the fallback: "1234" gives 1234, and empty text gives 0.
if ((_xtelefono).equals("") == __c.False && __c.IsNumber(_xtelefono)) { 
_telefono.Telefono = (long)(Double.parseDouble(_xtelefono));
 }else {
_telefono.Telefono = (long) (0);
 };
_identificacion = new net.telnorex.documentoelectronico._identificacion();
_identificacion.Nombre = _xnombre;
_identificacion.Numero = _xcedula;
_identificacion.Tipo = _ttipo;
_temisor.Identificacion = _identificacion;
_temisor.Ubicacion = _xubicacion;
_temisor.Telefono = _telefono;
if (true) return _temisor;
 break; }
default: {
_receptor = new net.telnorex.documentoelectronico._receptor();
_receptor.Initialize();
_receptor.CorreoElectronico = _xcorreo;
_receptor.NombreComercial = _xncomercial;
_xubicacion = new net.telnorex.documentoelectronico._ubicacion();
_xubicacion.Initialize();
_xubicacion.Provincia = _xpais;
_xubicacion.Canton = _xcanton;
_xubicacion.Distrito = _xdistrito;
_xubicacion.Barrio = _xbarrio;
_xubicacion.OtrasSenas = _xotrassenas;
_telefono = new net.telnorex.documentoelectronico._telefono();
_telefono.Initialize();
// This branch checks only for empty text before parsing. Empty text gives 506 for the code and 0
// for the number.
if ((_xcodpais).equals("")) { 
_telefono.CodPais = (int) (506);
 }else {
_telefono.CodPais = (int)(Double.parseDouble(_xcodpais));
 };
if ((_xtelefono).equals("")) { 
_telefono.Telefono = (long) (0);
 }else {
_telefono.Telefono = (long)(Double.parseDouble(_xtelefono));
 };
_identificacion = new net.telnorex.documentoelectronico._identificacion();
_identificacion.Nombre = _xnombre;
_identificacion.Numero = _xcedula;
_identificacion.Tipo = _ttipo;
_receptor.Identificacion = _identificacion;
_receptor.Ubicacion = _xubicacion;
_receptor.Telefono = _telefono;
if (true) return _receptor;
 break; }
}
;
return null;
}
/**
 * Builds one lineadetalle _resumen per LineaDetalle under DetalleServicio, in document order.
 * Amounts stay as text except for the tax sums, which are added as floats, and the exonerated and
 * taxable parts, which are derived from MontoTotal.
 */
public anywheresoftware.b4a.objects.collections.List  _parselineas(anywheresoftware.b4a.objects.collections.Map _xdem) throws Exception{
anywheresoftware.b4a.objects.collections.Map _xdetalleservicio = null;
anywheresoftware.b4a.objects.collections.List _xlineasdto = null;
anywheresoftware.b4a.objects.collections.List _nlista = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _ln = null;
anywheresoftware.b4a.objects.collections.List _codigos = null;
String _xcantidad = "";
String _xdesc = "";
String _xunidad = "";
String _xpreunitario = "";
boolean _xbody43 = false;
String _xmontodescuento = "";
String _xnaturaldescuento = "";
anywheresoftware.b4a.objects.collections.Map _tdesc = null;
String _xmontototal = "";
float _ximpuestonetotot = 0f;
boolean _xiv = false;
anywheresoftware.b4a.objects.collections.List _xlineas = null;
float _xmontoivimpuestos = 0f;
int _m = 0;
anywheresoftware.b4a.objects.collections.Map _mt = null;
float _montoexo = 0f;
anywheresoftware.b4a.objects.collections.Map _twexo = null;
double _pex = 0;
net.telnorex.lineadetalle._resumen _l = null;
anywheresoftware.b4a.objects.collections.List _lcodigos = null;
int _c = 0;
anywheresoftware.b4a.objects.collections.Map _codigo = null;
net.telnorex.lineadetalle._codigolinea _cod = null;
// DetalleServicio is read without a presence check; LineaDetalle may be single or repeated, and
// _getelements handles both.
_xdetalleservicio = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _xdem.Get((Object)("DetalleServicio")));
_xlineasdto = _getelements(_xdetalleservicio,"LineaDetalle");
_nlista = new anywheresoftware.b4a.objects.collections.List();
_nlista.Initialize();
{
final int step26 = 1;
// With no lines the limit is -1, so the loop body never runs and an empty list is returned.
final int limit26 = (int) (_xlineasdto.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit26 ;_i = _i + step26 ) {
_ln = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _xlineasdto.Get(_i));
// v4.3 keeps the codes only in CodigoComercial; its Codigo is the plain CABYS text
if (_ln.ContainsKey((Object)("CodigoComercial")) || (_version).equals("4.3")) { 
_codigos = _getelements(_ln,"CodigoComercial");
 }else {
_codigos = _getelements(_ln,"Codigo");
 };
// These four values are copied as text without presence checks.
_xcantidad = BA.ObjectToString(_ln.Get((Object)("Cantidad")));
_xdesc = BA.ObjectToString(_ln.Get((Object)("Detalle")));
_xunidad = BA.ObjectToString(_ln.Get((Object)("UnidadMedida")));
_xpreunitario = BA.ObjectToString(_ln.Get((Object)("PrecioUnitario")));
_xbody43 = (_version).equals("4.3");
// Defaults for a line with no discount: amount "0" and nature "N/A".
_xmontodescuento = "0";
_xnaturaldescuento = "N/A";
// version 4.3 nests the discount in a Descuento element
if (((_xbody43==__c.True))) { 
if (_ln.ContainsKey((Object)("Descuento"))) { 
_tdesc = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _ln.Get((Object)("Descuento")));
_xmontodescuento = BA.ObjectToString(_tdesc.Get((Object)("MontoDescuento")));
_xnaturaldescuento = BA.ObjectToString(_tdesc.Get((Object)("NaturalezaDescuento")));
 };
 }else {
// Lines in the older layout carry the discount fields directly on the line.
if (_ln.ContainsKey((Object)("MontoDescuento"))) { 
_xmontodescuento = BA.ObjectToString(_ln.Get((Object)("MontoDescuento")));
_xnaturaldescuento = BA.ObjectToString(_ln.Get((Object)("NaturalezaDescuento")));
 };
 };
_xmontototal = BA.ObjectToString(_ln.Get((Object)("MontoTotal")));
// Both tax values are reset for each line, so nothing carries over from the previous line.
// ImpuestoNeto is read as a float and stays 0 when absent.
_ximpuestonetotot = 0f;
_xiv = __c.False;
if (_ln.ContainsKey((Object)("ImpuestoNeto"))) { 
_ximpuestonetotot = (float) (BA.ObjectToNumber(_ln.Get((Object)("ImpuestoNeto"))));
 };
_xmontoivimpuestos = 0f;
_montoexo = 0f;
if (_ln.ContainsKey((Object)("Impuesto"))) { 
_xiv = __c.True;
// A line may carry several Impuesto elements, and their Monto values are summed. For example,
// Monto 130 and 10 give an IV of 140.
_xlineas = _getelements(_ln,"Impuesto");
{
final int step72 = 1;
final int limit72 = (int) (_xlineas.getSize()-1);
_m = (int) (0) ;
for (;_m <= limit72 ;_m = _m + step72 ) {
_mt = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _xlineas.Get(_m));
_xmontoivimpuestos = (float) (_xmontoivimpuestos+BA.ObjectToNumber(_mt.Get((Object)("Monto"))));
// exonerated amount: line total times the exoneration percentage
if (_mt.ContainsKey((Object)("Exoneracion"))) { 
_twexo = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _mt.Get((Object)("Exoneracion")));
// Example: MontoTotal "1000" with PorcentajeExoneracion 13 gives 1000 * 13 / 100 = 130. Each
// Exoneracion overwrites the value, so the last exonerated tax sets it.
_pex = Double.parseDouble(_xmontototal);
_pex = _pex*(BA.ObjectToNumber(_twexo.Get((Object)("PorcentajeExoneracion")))/(double)100);
_montoexo = (float) (_pex);
 };
 }
};
 };
// Assembles the line summary. Gravada is True whenever at least one Impuesto element was present,
// whatever its amount.
_l = new net.telnorex.lineadetalle._resumen();
_l.Cantidad = _xcantidad;
_l.Unidad = _xunidad;
_lcodigos = new anywheresoftware.b4a.objects.collections.List();
_lcodigos.Initialize();
{
final int step87 = 1;
final int limit87 = (int) (_codigos.getSize()-1);
_c = (int) (0) ;
for (;_c <= limit87 ;_c = _c + step87 ) {
_codigo = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _codigos.Get(_c));
_cod = new net.telnorex.lineadetalle._codigolinea();
_cod.Codigo = BA.ObjectToString(_codigo.Get((Object)("Codigo")));
// A code with an unmatched Tipo keeps _cod.Tipo at the new instance's initial value, but the code
// is still added.
switch (BA.switchObjectToInt(_codigo.Get((Object)("Tipo")),tipocodigo._codigo_asignado_industria(getActivityBA()).Tipo,tipocodigo._codigo_comprador(getActivityBA()).Tipo,tipocodigo._codigo_interno(getActivityBA()).Tipo,tipocodigo._otros(getActivityBA()).Tipo,tipocodigo._codigo_vendedor(getActivityBA()).Tipo)) {
case 0: {
_cod.Tipo = tipocodigo._codigo_asignado_industria(getActivityBA());
 break; }
case 1: {
_cod.Tipo = tipocodigo._codigo_comprador(getActivityBA());
 break; }
case 2: {
_cod.Tipo = tipocodigo._codigo_interno(getActivityBA());
 break; }
case 3: {
_cod.Tipo = tipocodigo._otros(getActivityBA());
 break; }
case 4: {
_cod.Tipo = tipocodigo._codigo_vendedor(getActivityBA());
 break; }
}
;
_lcodigos.Add((Object)(_cod));
 }
};
_l.Codigos = _lcodigos;
_l.Descuento = _xmontodescuento;
_l.Gravada = _xiv;
_l.IV = BA.NumberToString(_xmontoivimpuestos);
_l.Nombre = _xdesc;
_l.ImpuestoNeto = BA.NumberToString(_ximpuestonetotot);
// The taxable part is the total minus the exonerated part. With the example above, 1000 - 130 =
// 870, and TotalExonerado is 130. MontoTotal must be numeric text, or parseDouble throws.
_l.TotalGravado = BA.NumberToString(Double.parseDouble(_xmontototal)-(double)_montoexo);
_l.TotalExonerado = BA.NumberToString(_montoexo);
// "Sp" marks a service line, any other unit a goods line
if ((_xunidad).equals("Sp") == false) { 
_l.TipoLinea = tipolinea._mercancia(getActivityBA());
 }else {
_l.TipoLinea = tipolinea._servicio(getActivityBA());
 };
_l.Total = _xmontototal;
_l.Unitario = _xpreunitario;
_l.NaturalezaDescuento = _xnaturaldescuento;
_nlista.Add((Object)(_l));
 }
};
if (true) return _nlista;
return null;
}
/**
 * Fills the header, parties, lines, summary totals, observations, references, sale condition and
 * payment methods from the body of an invoice, ticket or note. Each list field is re-initialized
 * or replaced here, so reading twice does not append to the earlier results.
 */
public String  _readdocumento(anywheresoftware.b4a.objects.collections.Map _doc) throws Exception{
String _xcondicionventa = "";
anywheresoftware.b4a.objects.collections.List _xlmediop = null;
anywheresoftware.b4a.objects.collections.Map _rs = null;
anywheresoftware.b4a.objects.collections.Map _cm = null;
anywheresoftware.b4a.objects.collections.Map _xotros = null;
anywheresoftware.b4a.objects.collections.List _ltp = null;
int _o = 0;
anywheresoftware.b4a.objects.collections.List _reflist = null;
int _r = 0;
anywheresoftware.b4a.objects.collections.Map _ref = null;
net.telnorex.documentoelectronico._referencia _rf = null;
int _p = 0;
net.telnorex.mediopago._medio_pago _zmp = null;
// Header values are stored exactly as read, without checking that the elements exist.
_clave = BA.ObjectToString(_doc.Get((Object)("Clave")));
_numeroconsecutivo = BA.ObjectToString(_doc.Get((Object)("NumeroConsecutivo")));
_fechaemision = BA.ObjectToString(_doc.Get((Object)("FechaEmision")));
_plazocredito = BA.ObjectToString(_doc.Get((Object)("PlazoCredito")));
_xcondicionventa = BA.ObjectToString(_doc.Get((Object)("CondicionVenta")));
// MedioPago may repeat, so it is gathered as a list now and mapped after the sale condition.
_xlmediop = _getelements(_doc,"MedioPago");
_vemisor = (net.telnorex.documentoelectronico._emisor) _parseentidad(_doc,"Emisor");
// Receptor is optional. Without it, _vreceptor keeps the empty instance from _class_globals.
if (_doc.ContainsKey((Object)("Receptor"))) { 
_vreceptor = (net.telnorex.documentoelectronico._receptor) _parseentidad(_doc,"Receptor");
 };
_listaresumenes = _parselineas(_doc);
// ResumenFactura is read without a presence check; the currency and totals below come from it.
_rs = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _doc.Get((Object)("ResumenFactura")));
// Version 4.3 nests the currency inside CodigoTipoMoneda, while the older layout puts CodigoMoneda
// and TipoCambio directly in the summary. In both cases a currency with no exchange rate gets "1",
// and no currency at all gives "CRC" with rate "0".
if ((_version).equals("4.3")) { 
if (_rs.ContainsKey((Object)("CodigoTipoMoneda"))) { 
// This is the same map as _rs, read again from the document before its child is taken.
_cm = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _doc.Get((Object)("ResumenFactura")));
_cm = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _cm.Get((Object)("CodigoTipoMoneda")));
_codigomoneda = BA.ObjectToString(_cm.Get((Object)("CodigoMoneda")));
if (_cm.ContainsKey((Object)("TipoCambio"))) { 
_tipocambio = BA.ObjectToString(_cm.Get((Object)("TipoCambio")));
 }else {
_tipocambio = "1";
 };
 }else {
_codigomoneda = "CRC";
_tipocambio = BA.NumberToString(0);
 };
 }else {
if (_rs.ContainsKey((Object)("CodigoMoneda"))) { 
_codigomoneda = BA.ObjectToString(_rs.Get((Object)("CodigoMoneda")));
if (_rs.ContainsKey((Object)("TipoCambio"))) { 
_tipocambio = BA.ObjectToString(_rs.Get((Object)("TipoCambio")));
 }else {
_tipocambio = "1";
 };
 }else {
_codigomoneda = "CRC";
_tipocambio = BA.NumberToString(0);
 };
 };
_totalservgravados = _nulltozero(BA.ObjectToString(_rs.Get((Object)("TotalServGravados"))));
_totalservexentos = _nulltozero(BA.ObjectToString(_rs.Get((Object)("TotalServExentos"))));
_totalmercanciasgravadas = _nulltozero(BA.ObjectToString(_rs.Get((Object)("TotalMercanciasGravadas"))));
_totalmercanciasexentas = _nulltozero(BA.ObjectToString(_rs.Get((Object)("TotalMercanciasExentas"))));
_totalgravado = _nulltozero(BA.ObjectToString(_rs.Get((Object)("TotalGravado"))));
_totalexento = _nulltozero(BA.ObjectToString(_rs.Get((Object)("TotalExento"))));
_totalventa = _nulltozero(BA.ObjectToString(_rs.Get((Object)("TotalVenta"))));
_totaldescuentos = _nulltozero(BA.ObjectToString(_rs.Get((Object)("TotalDescuentos"))));
_totalventaneta = _nulltozero(BA.ObjectToString(_rs.Get((Object)("TotalVentaNeta"))));
_totalimpuesto = _nulltozero(BA.ObjectToString(_rs.Get((Object)("TotalImpuesto"))));
_totalcomprobante = _nulltozero(BA.ObjectToString(_rs.Get((Object)("TotalComprobante"))));
// These five totals are read only from a 4.3 summary.
if (((_version).equals("4.3"))) { 
_totalexonerado = _nulltozero(BA.ObjectToString(_rs.Get((Object)("TotalExonerado"))));
_totalotroscargos = _nulltozero(BA.ObjectToString(_rs.Get((Object)("TotalOtrosCargos"))));
_totalivadevuelto = _nulltozero(BA.ObjectToString(_rs.Get((Object)("TotalIVADevuelto"))));
_totalmercexonerada = _nulltozero(BA.ObjectToString(_rs.Get((Object)("TotalMercExonerada"))));
_totalservexonerado = _nulltozero(BA.ObjectToString(_rs.Get((Object)("TotalServExonerado"))));
 };
// Cleared before each read, and filled only when Otros is present and is not empty text.
_observaciones.Initialize();
// An empty Otros element arrives as empty text rather than a map, so it is skipped before the
// cast.
if (_doc.ContainsKey((Object)("Otros")) && (_doc.Get((Object)("Otros"))).equals((Object)("")) == false) { 
try { 
_xotros = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _doc.Get((Object)("Otros")));
if (_xotros.ContainsKey((Object)("OtroTexto"))) { 
_ltp = _getelements(_xotros,"OtroTexto");
{
final int step48 = 1;
final int limit48 = (int) (_ltp.getSize()-1);
_o = (int) (0) ;
for (;_o <= limit48 ;_o = _o + step48 ) {
_observaciones.Add(_ltp.Get(_o));
 }
};
 };
 } 
       catch (Exception e94) {
			// Any failure while reading Otros, such as a value that is not a map, is logged and
			// ignored. Items already added stay in the list.
			ba.setLastException(e94);
__c.LogImpl("929425748","",0);
 };
 };
// References are optional. Each InformacionReferencia becomes one _referencia, with its Codigo and
// TipoDoc mapped to the shared entries.
_listareferencias.Initialize();
if (_doc.ContainsKey((Object)("InformacionReferencia"))) { 
_reflist = _getelements(_doc,"InformacionReferencia");
{
final int step50 = 1;
final int limit50 = (int) (_reflist.getSize()-1);
_r = (int) (0) ;
for (;_r <= limit50 ;_r = _r + step50 ) {
_ref = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _reflist.Get(_r));
_rf = new net.telnorex.documentoelectronico._referencia();
_rf.Initialize();
_rf.FechaEmision = BA.ObjectToString(_ref.Get((Object)("FechaEmision")));
_rf.Numero = BA.ObjectToString(_ref.Get((Object)("Numero")));
_rf.Razon = BA.ObjectToString(_ref.Get((Object)("Razon")));
// An unmatched Codigo keeps whatever _rf.Initialize set; the same holds for TipoDoc below.
switch (BA.switchObjectToInt(_ref.Get((Object)("Codigo")),codigoreferencia._anula_documento(getActivityBA()).Tipo,codigoreferencia._corrige_monto(getActivityBA()).Tipo,codigoreferencia._corrige_texto(getActivityBA()).Tipo,codigoreferencia._otros(getActivityBA()).Tipo,codigoreferencia._referencia_otro_documento(getActivityBA()).Tipo,codigoreferencia._sustituye_provisional_por_contingencia(getActivityBA()).Tipo)) {
case 0: {
_rf.Codigo = codigoreferencia._anula_documento(getActivityBA());
 break; }
case 1: {
_rf.Codigo = codigoreferencia._corrige_monto(getActivityBA());
 break; }
case 2: {
_rf.Codigo = codigoreferencia._corrige_texto(getActivityBA());
 break; }
case 3: {
_rf.Codigo = codigoreferencia._otros(getActivityBA());
 break; }
case 4: {
_rf.Codigo = codigoreferencia._referencia_otro_documento(getActivityBA());
 break; }
case 5: {
_rf.Codigo = codigoreferencia._sustituye_provisional_por_contingencia(getActivityBA());
 break; }
}
;
switch (BA.switchObjectToInt(_ref.Get((Object)("TipoDoc")),tipodocumentoreferencia._contrato(getActivityBA()).Tipo,tipodocumentoreferencia._emitido_contingencia(getActivityBA()).Tipo,tipodocumentoreferencia._factura_electronica(getActivityBA()).Tipo,tipodocumentoreferencia._nota_credito_electronica(getActivityBA()).Tipo,tipodocumentoreferencia._nota_debito_electronica(getActivityBA()).Tipo,tipodocumentoreferencia._nota_despacho(getActivityBA()).Tipo,tipodocumentoreferencia._otros(getActivityBA()).Tipo,tipodocumentoreferencia._procedimineto(getActivityBA()).Tipo,tipodocumentoreferencia._tiquete_electronico(getActivityBA()).Tipo)) {
case 0: {
_rf.TipoDoc = tipodocumentoreferencia._contrato(getActivityBA());
 break; }
case 1: {
_rf.TipoDoc = tipodocumentoreferencia._emitido_contingencia(getActivityBA());
 break; }
case 2: {
_rf.TipoDoc = tipodocumentoreferencia._factura_electronica(getActivityBA());
 break; }
case 3: {
_rf.TipoDoc = tipodocumentoreferencia._nota_credito_electronica(getActivityBA());
 break; }
case 4: {
_rf.TipoDoc = tipodocumentoreferencia._nota_debito_electronica(getActivityBA());
 break; }
case 5: {
_rf.TipoDoc = tipodocumentoreferencia._nota_despacho(getActivityBA());
 break; }
case 6: {
_rf.TipoDoc = tipodocumentoreferencia._otros(getActivityBA());
 break; }
case 7: {
_rf.TipoDoc = tipodocumentoreferencia._procedimineto(getActivityBA());
 break; }
case 8: {
_rf.TipoDoc = tipodocumentoreferencia._tiquete_electronico(getActivityBA());
 break; }
}
;
_listareferencias.Add((Object)(_rf));
 }
};
 };
// An unmatched CondicionVenta keeps the instance set by _class_globals.
switch (BA.switchObjectToInt(_xcondicionventa,condicionventa._apartado(getActivityBA()).Tipo,condicionventa._consignacion(getActivityBA()).Tipo,condicionventa._contado(getActivityBA()).Tipo,condicionventa._credito(getActivityBA()).Tipo)) {
case 0: {
_vcondicionventa = condicionventa._apartado(getActivityBA());
 break; }
case 1: {
_vcondicionventa = condicionventa._consignacion(getActivityBA());
 break; }
case 2: {
_vcondicionventa = condicionventa._contado(getActivityBA());
 break; }
case 3: {
_vcondicionventa = condicionventa._credito(getActivityBA());
 break; }
}
;
// A new list is made on each read, replacing the one from _class_globals.
_listamediospago = new anywheresoftware.b4a.objects.collections.List();
_listamediospago.Initialize();
{
final int step84 = 1;
final int limit84 = (int) (_xlmediop.getSize()-1);
_p = (int) (0) ;
for (;_p <= limit84 ;_p = _p + step84 ) {
// Each entry starts from a new instance, so an unknown MedioPago code is still added as that blank
// entry. The list size therefore always equals the MedioPago count.
_zmp = new net.telnorex.mediopago._medio_pago();
switch (BA.switchObjectToInt(_xlmediop.Get(_p),mediopago._cheque(getActivityBA()).Tipo,mediopago._efectivo(getActivityBA()).Tipo,mediopago._otros(getActivityBA()).Tipo,mediopago._recaudado(getActivityBA()).Tipo,mediopago._tarjeta(getActivityBA()).Tipo,mediopago._transferencia(getActivityBA()).Tipo)) {
case 0: {
_zmp = mediopago._cheque(getActivityBA());
 break; }
case 1: {
_zmp = mediopago._efectivo(getActivityBA());
 break; }
case 2: {
_zmp = mediopago._otros(getActivityBA());
 break; }
case 3: {
_zmp = mediopago._recaudado(getActivityBA());
 break; }
case 4: {
_zmp = mediopago._tarjeta(getActivityBA());
 break; }
case 5: {
_zmp = mediopago._transferencia(getActivityBA());
 break; }
}
;
_listamediospago.Add((Object)(_zmp));
 }
};
return "";
}
/**
 * Reads a Hacienda or receiver message, whose fields are flat. The emisor and receptor are rebuilt
 * from the name, id number and id type only; lines, references and payment methods are not read
 * here.
 */
public String  _readmensaje(anywheresoftware.b4a.objects.collections.Map _doc) throws Exception{
net.telnorex.tipoidentificacion._tipo_identificacion _ttipo = null;
String _xemmnombre = "";
String _xemmcedula = "";
net.telnorex.documentoelectronico._ubicacion _xubicacion = null;
net.telnorex.documentoelectronico._telefono _xtelefono = null;
net.telnorex.documentoelectronico._identificacion _ximeid = null;
net.telnorex.documentoelectronico._emisor _xme = null;
String _xrenombre = "";
String _xrecedula = "";
net.telnorex.documentoelectronico._ubicacion _xubicacionr = null;
net.telnorex.documentoelectronico._telefono _xtelefonor = null;
net.telnorex.documentoelectronico._identificacion _xidentificacionr = null;
net.telnorex.documentoelectronico._receptor _xrece = null;
_clave = BA.ObjectToString(_doc.Get((Object)("Clave")));
// Messages use FechaEmisionDoc, MontoTotalImpuesto and TotalFactura in place of the document's
// date and summary totals. These are stored as text without _nulltozero.
_fechaemision = BA.ObjectToString(_doc.Get((Object)("FechaEmisionDoc")));
_totalimpuesto = BA.ObjectToString(_doc.Get((Object)("MontoTotalImpuesto")));
_totalcomprobante = BA.ObjectToString(_doc.Get((Object)("TotalFactura")));
_ttipo = new net.telnorex.tipoidentificacion._tipo_identificacion();
_xemmnombre = BA.ObjectToString(_doc.Get((Object)("NombreEmisor")));
_xemmcedula = BA.ObjectToString(_doc.Get((Object)("NumeroCedulaEmisor")));
// Same identification mapping as _parseentidad: DIMEX and NITE codes both give the dimex entry.
switch (BA.switchObjectToInt(_doc.Get((Object)("TipoIdentificacionEmisor")),tipoidentificacion._cedula_fisica(getActivityBA()).Tipo,tipoidentificacion._cedula_juridica(getActivityBA()).Tipo,tipoidentificacion._dimex(getActivityBA()).Tipo,tipoidentificacion._nite(getActivityBA()).Tipo)) {
case 0: {
_ttipo = tipoidentificacion._cedula_fisica(getActivityBA());
 break; }
case 1: {
_ttipo = tipoidentificacion._cedula_juridica(getActivityBA());
 break; }
case 2: case 3: {
_ttipo = tipoidentificacion._dimex(getActivityBA());
 break; }
}
;
// messages carry only name and id; the other fields get placeholder values
_xme = new net.telnorex.documentoelectronico._emisor();
_xme.Initialize();
_xme.CorreoElectronico = "";
_xme.NombreComercial = "";
_xubicacion = new net.telnorex.documentoelectronico._ubicacion();
_xubicacion.Initialize();
// Placeholder location: Provincia "01" and "00" for every other part.
_xubicacion.Provincia = "01";
_xubicacion.Canton = "00";
_xubicacion.Distrito = "00";
_xubicacion.Barrio = "00";
_xubicacion.OtrasSenas = "00";
_xtelefono = new net.telnorex.documentoelectronico._telefono();
_xtelefono.Initialize();
// Parsing "000" and "00000000" gives 0 for both the country code and the number.
_xtelefono.CodPais = (int)(Double.parseDouble("000"));
_xtelefono.Telefono = (long)(Double.parseDouble("00000000"));
_ximeid = new net.telnorex.documentoelectronico._identificacion();
_ximeid.Nombre = _xemmnombre;
_ximeid.Numero = _xemmcedula;
_ximeid.Tipo = _ttipo;
_xme.Identificacion = _ximeid;
_xme.Ubicacion = _xubicacion;
_xme.Telefono = _xtelefono;
_vemisor = _xme;
_xrenombre = BA.ObjectToString(_doc.Get((Object)("NombreReceptor")));
_xrecedula = BA.ObjectToString(_doc.Get((Object)("NumeroCedulaReceptor")));
// _ttipo is reused here, so an unmatched receiver type keeps the value chosen for the emisor.
switch (BA.switchObjectToInt(_doc.Get((Object)("TipoIdentificacionReceptor")),tipoidentificacion._cedula_fisica(getActivityBA()).Tipo,tipoidentificacion._cedula_juridica(getActivityBA()).Tipo,tipoidentificacion._dimex(getActivityBA()).Tipo,tipoidentificacion._nite(getActivityBA()).Tipo)) {
case 0: {
_ttipo = tipoidentificacion._cedula_fisica(getActivityBA());
 break; }
case 1: {
_ttipo = tipoidentificacion._cedula_juridica(getActivityBA());
 break; }
case 2: case 3: {
_ttipo = tipoidentificacion._dimex(getActivityBA());
 break; }
}
;
_xrece = new net.telnorex.documentoelectronico._receptor();
_xrece.Initialize();
_xrece.CorreoElectronico = "";
_xrece.NombreComercial = "";
_xubicacionr = new net.telnorex.documentoelectronico._ubicacion();
_xubicacionr.Initialize();
_xubicacionr.Provincia = "01";
_xubicacionr.Canton = "00";
_xubicacionr.Distrito = "00";
_xubicacionr.Barrio = "00";
_xubicacionr.OtrasSenas = "00";
_xtelefonor = new net.telnorex.documentoelectronico._telefono();
_xtelefonor.Initialize();
_xtelefonor.CodPais = (int)(Double.parseDouble("000"));
_xtelefonor.Telefono = (long)(Double.parseDouble("00000000"));
_xidentificacionr = new net.telnorex.documentoelectronico._identificacion();
_xidentificacionr.Nombre = _xrenombre;
_xidentificacionr.Numero = _xrecedula;
_xidentificacionr.Tipo = _ttipo;
_xrece.Identificacion = _xidentificacionr;
_xrece.Ubicacion = _xubicacionr;
_xrece.Telefono = _xtelefonor;
_vreceptor = _xrece;
return "";
}
/**
 * Stores the sender and always reports SubNotFound, so no sub is run through this delegator.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
