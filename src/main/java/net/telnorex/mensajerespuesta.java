/*
 * Builds the receiver's reply message (accepted, partially accepted or rejected) to an electronic
 * invoice as XML, saves it on the device and sends it through a chain of HTTP posts. The caller
 * first runs _initialize and _setserver, then the setters and either _cargar (reads the invoice
 * XML) or _cargamanual, and finally _generardocumento. That call builds the key and XML, writes a
 * local copy and, unless sending is blocked, posts to the save endpoint. _jobdone then moves the
 * result through the "Saved", "Sended" and "Validate" stages, raising events on _target named
 * after _eventname. All steps share this instance's fields, the single _job and the _cretry
 * counter.
 */
package net.telnorex;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class mensajerespuesta extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so all instances share it: the first instance to initialize fills it from this
     * class's methods, and later instances reuse that table.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA context only on the first call, then resets every field to its default
     * through _class_globals. In shell mode that runs by reflection; otherwise it runs as the
     * "class_globals" event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.telnorex.mensajerespuesta");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", mensajerespuesta.class).invoke(this, new Object[] {null});
		else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _vclave2 = "";
public String _numerocedulaemisor = "";
public String _fechaemisiondoc = "";
/**
 * Chosen message type; _setmensaje also uses it to pick _vtipocomprobante, and _sendmail puts its
 * Nombre in the subject.
 */
public net.telnorex.tipomensaje._tipo_mensaje _mensaje = null;
public String _detallemensaje = "";
/**
 * Set by _sologuardar; when true, a successful save stops there and does not go on to the "Sended"
 * stage.
 */
public boolean _onwait = false;
public String _montototalimpuesto = "";
public String _totalfactura = "";
public String _codigoactividad = "";
public String _numerocedulareceptor = "";
public String _numconsecutivoreceptor = "";
public String _vyear = "";
public net.telnorex.exceptionhandler _e_handler = null;
public String _vnumerocomprobante = "";
public String _vsucursal = "";
public String _vpuntoventa = "";
public net.telnorex.tipocomprobante._tipo_comprobante _vtipocomprobante = null;
public anywheresoftware.b4a.objects.collections.Map _pdfdata = null;
public Object _target = null;
public String _clientsecret = "";
public String _eventname = "";
/**
 * When true, _generardocumento only builds and saves locally, and _reintentarenvio does nothing.
 */
public boolean _blocksend = false;
public String _xmlresult = "";
public String _vcodigoseguridad = "";
public String _tipocedulaemisor = "";
public String _tipocedulareceptor = "";
public String _vcodpais = "";
public String _vday = "";
public String _vmonth = "";
/**
 * Key of the document as read by _parser; it names the signed file and fills both "clave" and
 * "referencia" in the save payload.
 */
public String _vclave = "";
public String _server = "";
public String _serversave = "";
public String _serversend = "";
public String _servervalidate = "";
/**
 * Set by _send to "<_clientsecret>-<_numconsecutivoreceptor>"; the later "Sended", "Validate" and
 * "DocumentoValidado" steps identify the document by it.
 */
public String _consecutiveserver = "";
public String _correoenvio = "";
public boolean _isdebug = false;
/**
 * Becomes true once _sendmail hands a message to SMTP. After that, a save answer is no longer
 * Base64-decoded or written to disk, and _renviocorreo is allowed to resend.
 */
public boolean _mailsend = false;
/**
 * Failure count shared by all three stages and never reset on success, only by _reintentarenvio.
 * With one failed save and then two failed sends, the third failure already reports "Error".
 */
public int _cretry = 0;
public String _nombreemisor = "";
public String _nombrereceptor = "";
public net.telnorex.feparser _parser = null;
/**
 * One job object reused for every post; each post re-initializes it with a new job name, which
 * _jobdone uses to decide the stage.
 */
public net.telnorex.httpjob _job = null;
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
 * Sets _blocksend; it takes effect on the next _generardocumento or _reintentarenvio.
 */
public String  _bloquearenvio(boolean _estado) throws Exception{
_blocksend = _estado;
return "";
}
/**
 * Fills the issuer and receiver data used by _xmlbuild and _send when no invoice XML is loaded
 * through _cargar. _nombreemisor and _nombrereceptor keep whatever they held before.
 */
public String  _cargamanual(String _tcedemisor,String _cedulaemisor,String _tcedreceptor,String _cedulareceptor,String _montototalimp,String _totalfact) throws Exception{
_numerocedulaemisor = _cedulaemisor;
_numerocedulareceptor = _cedulareceptor;
_montototalimpuesto = _montototalimp;
_totalfactura = _totalfact;
_tipocedulaemisor = _tcedemisor;
_tipocedulareceptor = _tcedreceptor;
return "";
}
/**
 * Returns false and leaves every field untouched if _parser cannot read the XML. On success,
 * _parser keeps the parsed document, and _generarclave and _send read the key, totals and payment
 * methods from it later.
 */
public boolean  _cargar(String _xml) throws Exception{
net.telnorex.documentoelectronico._emisor _emisor = null;
net.telnorex.documentoelectronico._receptor _receptor = null;
if (_parser._initialize(ba,_xml)==anywheresoftware.b4a.keywords.Common.False) { 
return anywheresoftware.b4a.keywords.Common.False;
 };
_emisor = _parser._getemisor();
_receptor = _parser._getreceptor();
_numerocedulaemisor = _emisor.Identificacion.Numero;
_numerocedulareceptor = _receptor.Identificacion.Numero;
_nombreemisor = _emisor.Identificacion.Nombre;
_nombrereceptor = _receptor.Identificacion.Nombre;
_montototalimpuesto = _parser._gettotalimpuesto();
_totalfactura = _parser._gettotalcomprobante();
_tipocedulaemisor = _emisor.Identificacion.Tipo.Tipo;
_tipocedulareceptor = _receptor.Identificacion.Tipo.Tipo;
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Defaults for a new instance. The server URLs start as bare paths such as "/savedoc" until
 * _setserver supplies host and port, and the security code keeps its default until _generarclave
 * replaces it.
 */
public String  _class_globals() throws Exception{
_vclave2 = "";
_numerocedulaemisor = "";
_fechaemisiondoc = "";
_mensaje = new net.telnorex.tipomensaje._tipo_mensaje();
_detallemensaje = "";
_onwait = false;
_montototalimpuesto = "";
_totalfactura = "";
_codigoactividad = "";
_numerocedulareceptor = "";
_numconsecutivoreceptor = "";
_vyear = "";
_e_handler = new net.telnorex.exceptionhandler();
_vnumerocomprobante = "";
_vsucursal = "";
_vpuntoventa = "";
_vtipocomprobante = new net.telnorex.tipocomprobante._tipo_comprobante();
_pdfdata = new anywheresoftware.b4a.objects.collections.Map();
_target = new Object();
_clientsecret = "";
_eventname = "";
_blocksend = false;
_xmlresult = "";
_vcodigoseguridad = "12345678";
_tipocedulaemisor = "";
_tipocedulareceptor = "";
_vcodpais = "506";
_vday = "";
_vmonth = "";
_vyear = "";
_vclave = "";
_server = "";
// Built from the still empty _server, so this is only "/savedoc"; _setserver rebuilds all three
// URLs.
_serversave = _server+"/savedoc";
_serversend = _server+"/send";
_servervalidate = _server+"/validate";
_consecutiveserver = "";
_correoenvio = "";
_isdebug = anywheresoftware.b4a.keywords.Common.False;
_mailsend = anywheresoftware.b4a.keywords.Common.False;
_cretry = (int) (0);
_nombreemisor = "";
_nombrereceptor = "";
_parser = new net.telnorex.feparser();
_job = new net.telnorex.httpjob();
return "";
}
/**
 * Needs _setsucursal, _setpuntoventa, _setmensaje, _setnumerocomprobante, _setfechaemision and a
 * loaded _parser first, because every piece of the consecutive and of _vclave2 comes from them.
 */
public String  _generarclave() throws Exception{
net.telnorex.documentoelectronico._nformat _nf = null;
// security code: eight random digits
_vcodigoseguridad = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (9)))+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (9)))+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (9)))+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (9)))+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (9)))+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (9)))+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (9)))+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (9)));
// The consecutive is a plain concatenation, e.g. sucursal "001" + punto de venta "00001" + type
// code + number "0000000001". The setters validate the lengths with MaxLen 3, 5 and 10.
_numconsecutivoreceptor = _vsucursal+_vpuntoventa+_vtipocomprobante.Tipo+_vnumerocomprobante;
_vclave = _parser._getclave();
_nf = new net.telnorex.documentoelectronico._nformat();
_nf.Fill = anywheresoftware.b4a.keywords.Common.False;
_nf.MaxDecimal = (int) (0);
_nf.MaxInt = (int) (0);
_nf.MaxLen = (int) (12);
// _vclave2 joins the country code, the two-digit day, month and year, the receiver id validated to
// MaxLen 12, the consecutive, the situation code and the security code, e.g. "506" + "05" + "03" +
// "21" + id + consecutive + situation + code.
_vclave2 = _vcodpais+_vday+_vmonth+_vyear+_e_handler._validatenumber("ValidateIdentificacion",_numerocedulareceptor,_nf)+_numconsecutivoreceptor+net.telnorex.situacioncomprobante._normal(getActivityBA()).Tipo+_vcodigoseguridad;
return "";
}
/**
 * Returns the XML, or the literal "Error" when any setter recorded a validation error in
 * _e_handler. Callers must tell the two apart by that string.
 */
public String  _generardocumento() throws Exception{
String _xml = "";
if (_e_handler._isdocumentvalid()) { 
// The key and consecutive have to exist before _xmlbuild, which writes them into the message.
_generarclave();
_xml = _xmlbuild();
_localsave(_xml);
// _send refuses to post while _xmlresult is empty, so it must be set before the send below and
// before any _reintentarenvio.
_xmlresult = _xml;
if (_blocksend==anywheresoftware.b4a.keywords.Common.False) { 
_send();
 };
return _xml;
 }else {
return "Error";
 }
}
/**
 * Must be called first: it initializes the BA and the error handler. It also stores the event
 * prefix, the object that receives the events, and the user sent in every payload.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _evento,Object _objeto,String _usuario) throws Exception{
innerInitialize(_ba);
_e_handler._initialize(ba);
_eventname = _evento;
_target = _objeto;
_clientsecret = _usuario;
// Any user containing "stag" turns on debug mode; so far that only adds the "(Prueba)" prefix to
// the mail subject.
if (_clientsecret.contains("stag")) { 
_isdebug = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
/**
 * Handles every finished post, telling the stage apart by job name. A job that succeeds raises its
 * event on _target and may start the next stage. A failed one counts against _cretry and re-runs
 * _send until three failures, then reports "Error".
 */
public boolean  _jobdone(net.telnorex.httpjob _job1) throws Exception{
String _result = "";
anywheresoftware.b4a.objects.StringUtils _su = null;
byte[] _b = null;
if (_job1._jobname.equals("Saved")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("913959170","1",0);
if (_job1._success) { 
_result = _job1._getstring();
// The server answers "NOPAID" or "DUP" instead of a document in those cases. Both raise
// _SaveDocument with false and the answer text, and no later stage runs.
switch (BA.switchObjectToInt(_result,"NOPAID","DUP")) {
case 0: 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_target,_eventname+"_SaveDocument",anywheresoftware.b4a.keywords.Common.False,(Object)(_result));
return anywheresoftware.b4a.keywords.Common.False;
case 1: 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_target,_eventname+"_SaveDocument",anywheresoftware.b4a.keywords.Common.False,(Object)(_result));
return anywheresoftware.b4a.keywords.Common.False;
default: 
if (_mailsend==anywheresoftware.b4a.keywords.Common.False) { 
// the answer holds the signed document in Base64
_su = new anywheresoftware.b4a.objects.StringUtils();
_b = _su.DecodeBase64(_result);
_result = anywheresoftware.b4a.keywords.Common.BytesToString(_b,(int) (0),_b.length,"UTF-8");
// Writes only when the canonical path of "<clave>.xml" sits directly inside signed-xml. A key that
// resolves elsewhere, such as one holding "../", skips the write, but the event below still fires.
if (isInsideFolder(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/signed-xml",_vclave+".xml")) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"signed-xml");
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/signed-xml",_vclave+".xml",_result);
 };
 };
// Raised with the decoded text when decoding ran; otherwise with the raw server answer.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_target,_eventname+"_SaveDocument",_job1._success,(Object)(_result));
if (_onwait==anywheresoftware.b4a.keywords.Common.False) { 
// Starts the "Sended" stage, which posts the same identifier that _send stored.
_send_dgt(_consecutiveserver);
 };
return anywheresoftware.b4a.keywords.Common.True;
}
 }else {
_cretry = (int) (_cretry+1);
if (_cretry>=3) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_target,_eventname+"_SaveDocument",_job1._success,(Object)("Error"));
return anywheresoftware.b4a.keywords.Common.False;
 }else {
// Retrying a failed save re-posts the whole document through _send.
_send();
 };
_job1._release();
 };
 };
if (_job1._jobname.equals("Sended")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("913959213","2",0);
if (_job1._success) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_target,_eventname+"_SendDocument",_job1._success,(Object)(_job1._getstring()));
// A successful send starts the "Validate" stage right away.
_valid_dgt(_consecutiveserver);
return anywheresoftware.b4a.keywords.Common.True;
 }else {
_cretry = (int) (_cretry+1);
if (_cretry>=3) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_target,_eventname+"_SendDocument",_job1._success,(Object)("Error"));
return anywheresoftware.b4a.keywords.Common.False;
 }else {
// A failed send also re-runs _send, which goes back to the save stage, not back to _send_dgt.
_send();
 };
_job1._release();
 };
 };
if (_job1._jobname.equals("Validate")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("913959231","3",0);
if (_job1._success) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_target,_eventname+"_ValidateDocument",_job1._success,(Object)(_job1._getstring()));
return anywheresoftware.b4a.keywords.Common.True;
 }else {
_cretry = (int) (_cretry+1);
if (_cretry>=3) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_target,_eventname+"_ValidateDocument",_job1._success,(Object)("Error"));
return anywheresoftware.b4a.keywords.Common.False;
 }else {
// A failed validation likewise starts over at the save stage through _send.
_send();
 };
_job1._release();
 };
 };
// "Validate2" comes only from _validar_dgt. It raises _DocumentoValidado with the stored
// identifier whether or not the post succeeded, and never retries.
if (_job1._jobname.equals("Validate2")) { 
if (_job1._success) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_target,_eventname+"_DocumentoValidado",_job1._success,(Object)(_consecutiveserver));
return anywheresoftware.b4a.keywords.Common.True;
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_target,_eventname+"_DocumentoValidado",_job1._success,(Object)(_consecutiveserver));
return anywheresoftware.b4a.keywords.Common.False;
 }
 };
// "Sended2" comes only from _push_dgt, and failures are not retried. A failure falls through and
// returns false.
if (_job1._jobname.equals("Sended2")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("913959257","2s",0);
if (_job1._success) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_target,_eventname+"_DocumentoPushed",_job1._success,(Object)(_job1._getstring()));
return anywheresoftware.b4a.keywords.Common.True;
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_target,_eventname+"_DocumentoPushed",_job1._success,(Object)("Error"));
 };
 };
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Canonical paths resolve "." and ".." segments and links, so the parent comparison sees where the
 * file would really land.
 */
private boolean isInsideFolder(String dir, String name) throws java.io.IOException {
java.io.File base = new java.io.File(dir).getCanonicalFile();
java.io.File target = new java.io.File(base, name).getCanonicalFile();
return base.equals(target.getParentFile());
}
/**
 * Writes the XML to "Mensajes/<type>/<consecutive>.xml" on the default external storage. It
 * creates the folder the first time and overwrites a file with the same consecutive.
 */
public String  _localsave(String _xml) throws Exception{
String _carpeta = "";
String _nombre = "";
_carpeta = "Mensajes/"+_vtipocomprobante.Tipo;
_nombre = _numconsecutivoreceptor;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_carpeta)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_carpeta);
 };
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/"+_carpeta,_nombre+".xml",_xml);
return "";
}
/**
 * Posts the same payload as _send_dgt to the send endpoint but under job name "Sended2". The
 * result goes to _DocumentoPushed without starting validation.
 */
public String  _push_dgt(String _cnsc) throws Exception{
anywheresoftware.b4a.objects.collections.Map _data = null;
anywheresoftware.b4a.objects.StringUtils _su = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsong = null;
String _payload = "";
_data = new anywheresoftware.b4a.objects.collections.Map();
_data.Initialize();
_data.Put((Object)("documento_electronico"),(Object)(_cnsc));
_data.Put((Object)("codigo_seguridad"),(Object)(_vcodigoseguridad));
_data.Put((Object)("user"),(Object)(_clientsecret));
_su = new anywheresoftware.b4a.objects.StringUtils();
_jsong = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jsong.Initialize(_data);
// Every payload is encoded in the same way: map to JSON, JSON to UTF-8 bytes, then Base64, then
// URL-encoded as the single form field "payload".
_payload = _su.EncodeBase64(_jsong.ToString().getBytes("UTF8"));
_job._initialize(ba,"Sended2",this);
_job._poststring(_serversend,"payload="+_su.EncodeUrl(_payload,"UTF8"));
return "";
}
/**
 * Clears the failure counter so the three-attempt limit starts over for a manual retry.
 */
public String  _reintentarenvio() throws Exception{
if (_blocksend==anywheresoftware.b4a.keywords.Common.False) { 
_cretry = (int) (0);
_send();
 };
return "";
}
public String  _renviocorreo() throws Exception{
if (_mailsend) { 
_sendmail();
 };
return "";
}
/**
 * Builds the save request from the fields and from _parser, which must still hold the invoice
 * loaded by _cargar. It returns true once the post is queued, not when the save has succeeded.
 */
public boolean  _send() throws Exception{
anywheresoftware.b4a.objects.collections.Map _data = null;
Integer _n = null;
anywheresoftware.b4a.objects.collections.List _mediopago = null;
int _j = 0;
net.telnorex.mediopago._medio_pago _mp = null;
anywheresoftware.b4a.objects.StringUtils _su = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsong = null;
String _payload = "";
if (_xmlresult.equals("")) { 
return anywheresoftware.b4a.keywords.Common.False;
 };
_data = new anywheresoftware.b4a.objects.collections.Map();
_data.Initialize();
// The date format is set globally in DateTime, so it also changes how other code formats dates
// afterwards.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
_consecutiveserver = _clientsecret+"-"+_numconsecutivoreceptor;
_data.Put((Object)("documento_electronico"),(Object)(_clientsecret+"-"+_numconsecutivoreceptor));
_data.Put((Object)("tipo_documento"),(Object)(_vtipocomprobante.Tipo));
_data.Put((Object)("user"),(Object)(_clientsecret));
_data.Put((Object)("consecutivo"),(Object)(_numconsecutivoreceptor));
_data.Put((Object)("codigo_seguridad"),(Object)(_vcodigoseguridad));
_data.Put((Object)("clave"),(Object)(_vclave));
_data.Put((Object)("referencia"),(Object)(_vclave));
_data.Put((Object)("tipo_iden_emisor"),(Object)(_tipocedulaemisor));
_data.Put((Object)("emisor"),(Object)(_numerocedulaemisor));
// Putting the same key again replaces the earlier value, so these repeated entries end up with the
// same content.
_data.Put((Object)("tipo_iden_emisor"),(Object)(_tipocedulaemisor));
_data.Put((Object)("emisor"),(Object)(_numerocedulaemisor));
_data.Put((Object)("nombre_emisor"),(Object)(_nombreemisor));
_data.Put((Object)("nombre_emisor_comercial"),(Object)(""));
_data.Put((Object)("nombre_receptor"),(Object)(_nombrereceptor));
_data.Put((Object)("nombre_receptor_comercial"),(Object)(""));
_data.Put((Object)("tipo_iden_receptor"),(Object)(_tipocedulareceptor));
_data.Put((Object)("receptor"),(Object)(_numerocedulareceptor));
// Map keys are replaced, so with no receiver id type the pair "00" and "0" overwrites the values
// put just above.
if (anywheresoftware.b4a.keywords.Common.Not(_tipocedulareceptor.equals(""))) { 
_data.Put((Object)("tipo_iden_receptor"),(Object)(_tipocedulareceptor));
_data.Put((Object)("receptor"),(Object)(_numerocedulareceptor));
 }else {
_data.Put((Object)("tipo_iden_receptor"),(Object)("00"));
_data.Put((Object)("receptor"),(Object)("0"));
 };
// Every payment flag starts at 0.
_n = (int) (0);
_data.Put((Object)("cheque"),(Object)(_n));
_data.Put((Object)("otros"),(Object)(_n));
_data.Put((Object)("efectivo"),(Object)(_n));
_data.Put((Object)("recaudado"),(Object)(_n));
_data.Put((Object)("tarjeta"),(Object)(_n));
_data.Put((Object)("tranferencia"),(Object)(_n));
_mediopago = new anywheresoftware.b4a.objects.collections.List();
_mediopago = _parser._getlistamediospago();
// flag every payment method present in the document
{
final int step133 = 1;
final int limit133 = (int) (_mediopago.getSize()-1);
_j = (int) (0) ;
for (;_j <= limit133 ;_j = _j + step133 ) {
_mp = new net.telnorex.mediopago._medio_pago();
_mp = (net.telnorex.mediopago._medio_pago)(_mediopago.Get(_j));
// An unknown type matches no case and is ignored; a repeated type just sets 1 again. For example,
// a list of cash and card yields efectivo=1, tarjeta=1 and every other flag 0.
switch (BA.switchObjectToInt(_mp.Tipo,net.telnorex.mediopago._cheque(getActivityBA()).Tipo,net.telnorex.mediopago._otros(getActivityBA()).Tipo,net.telnorex.mediopago._efectivo(getActivityBA()).Tipo,net.telnorex.mediopago._recaudado(getActivityBA()).Tipo,net.telnorex.mediopago._tarjeta(getActivityBA()).Tipo,net.telnorex.mediopago._transferencia(getActivityBA()).Tipo)) {
case 0: 
_n = (int) (1);
_data.Put((Object)("cheque"),(Object)(_n));
 break;
case 1: 
_n = (int) (1);
_data.Put((Object)("otros"),(Object)(_n));
 break;
case 2: 
_n = (int) (1);
_data.Put((Object)("efectivo"),(Object)(_n));
 break;
case 3: 
_n = (int) (1);
_data.Put((Object)("recaudado"),(Object)(_n));
 break;
case 4: 
_n = (int) (1);
_data.Put((Object)("tarjeta"),(Object)(_n));
 break;
case 5: 
_n = (int) (1);
_data.Put((Object)("tranferencia"),(Object)(_n));
 break;
}
 }
};
_data.Put((Object)("condicion_venta"),(Object)(_parser._getcondicionventa().Tipo));
_data.Put((Object)("impuesto"),(Object)(_parser._gettotalimpuesto()));
_data.Put((Object)("exento"),(Object)(_parser._gettotalexento()));
_data.Put((Object)("grabado"),(Object)(_parser._gettotalgravado()));
_data.Put((Object)("venta_bruta"),(Object)(_parser._gettotalventa()));
_data.Put((Object)("venta_neta"),(Object)(_parser._gettotalventaneta()));
_data.Put((Object)("total"),(Object)(_parser._gettotalcomprobante()));
// The generated XML travels inside the JSON as Base64, and is then encoded again as part of the
// payload.
_data.Put((Object)("xml"),(Object)(new anywheresoftware.b4a.objects.StringUtils().EncodeBase64(_xmlresult.getBytes("UTF8"))));
_su = new anywheresoftware.b4a.objects.StringUtils();
_jsong = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jsong.Initialize(_data);
_payload = _su.EncodeBase64(_jsong.ToString().getBytes("UTF8"));
_job._initialize(ba,"Saved",this);
_job._poststring(_serversave,"payload="+_su.EncodeUrl(_payload,"UTF8"));
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Uses the stored identifier and the security code of the current document, so it must follow a
 * save of the same instance.
 */
public String  _send_dgt(String _cnsc) throws Exception{
anywheresoftware.b4a.objects.collections.Map _data = null;
anywheresoftware.b4a.objects.StringUtils _su = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsong = null;
String _payload = "";
_data = new anywheresoftware.b4a.objects.collections.Map();
_data.Initialize();
_data.Put((Object)("documento_electronico"),(Object)(_cnsc));
_data.Put((Object)("codigo_seguridad"),(Object)(_vcodigoseguridad));
_data.Put((Object)("user"),(Object)(_clientsecret));
_su = new anywheresoftware.b4a.objects.StringUtils();
_jsong = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jsong.Initialize(_data);
_payload = _su.EncodeBase64(_jsong.ToString().getBytes("UTF8"));
_job._initialize(ba,"Sended",this);
_job._poststring(_serversend,"payload="+_su.EncodeUrl(_payload,"UTF8"));
return "";
}
/**
 * Does nothing when no recipient address is set. _mailsend is set as soon as Send is called; the
 * result arrives later through _smtp_messagesent.
 */
public String  _sendmail() throws Exception{
anywheresoftware.b4a.net.SMTPWrapper _m = null;
if (_correoenvio.length()>0) { 
_m = new anywheresoftware.b4a.net.SMTPWrapper();
_m.Initialize("mail.mailer.example",(int) (465),"docs@mailer.example","SMTP_PASSWORD","smtp");
_m.setUseSSL(anywheresoftware.b4a.keywords.Common.True);
_m.setHtmlBody(anywheresoftware.b4a.keywords.Common.False);
_m.getTo().Add((Object)(_correoenvio));
if (_isdebug) { 
_m.setBody("En este correo se adjunta la aceptacion o rechazo del comprobante #"+_vclave+" que fue generado a el "+_fechaemisiondoc);
_m.setSubject("(Prueba) Comprobante "+_mensaje.Nombre);
 }else {
_m.setBody("En este correo se adjunta la aceptacion o rechazo del comprobante #"+_vclave+" que fue generado a el "+_fechaemisiondoc);
_m.setSubject("Comprobante "+_mensaje.Nombre);
 };
_m.Send(ba);
_mailsend = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
/**
 * _e_handler checks the value against a maximum length of 6 and records an error on failure;
 * _generardocumento then refuses to build.
 */
public String  _setcodigoactividad(String _codigo) throws Exception{
_codigoactividad = _e_handler._validatestring("SetCodigoActividad",_codigo,(int) (6),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Limited to 80 characters by the same validation.
 */
public String  _setdetallemensaje(String _detalle) throws Exception{
_detallemensaje = _e_handler._validatestring("SetDetalleMensaje",_detalle,(int) (80),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Dates at or below the threshold only record an invalid-value error, leaving day, month and year
 * empty, and _generardocumento then refuses. Otherwise it sets the ISO 8601 emission date and the
 * two-digit day, month and year used in _vclave2.
 */
public String  _setfechaemision(long _fechamilis) throws Exception{
net.telnorex.documentoelectronico._nformat _nf = null;
net.telnorex.documentoelectronico._nformat _nf1 = null;
net.telnorex.documentoelectronico._nformat _nf2 = null;
if (_fechamilis>1514786400000L) { 
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
_fechaemisiondoc = anywheresoftware.b4a.keywords.Common.DateTime.Date(_fechamilis);
_nf = new net.telnorex.documentoelectronico._nformat();
_nf.Fill = anywheresoftware.b4a.keywords.Common.True;
_nf.MaxDecimal = (int) (0);
_nf.MaxInt = (int) (2);
_nf.MaxLen = (int) (2);
_vday = _e_handler._validatenumber("SetFechaEmision",BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_fechamilis)),_nf);
_nf1 = new net.telnorex.documentoelectronico._nformat();
_nf1.Fill = anywheresoftware.b4a.keywords.Common.True;
_nf1.MaxDecimal = (int) (0);
_nf1.MaxInt = (int) (2);
_nf1.MaxLen = (int) (2);
_vmonth = _e_handler._validatenumber("SetFechaEmision",BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_fechamilis)),_nf1);
_vyear = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_fechamilis));
// keep the last two digits of the year
_vyear = _vyear.substring((int) (2),(int) (4));
_nf2 = new net.telnorex.documentoelectronico._nformat();
_nf2.Fill = anywheresoftware.b4a.keywords.Common.True;
_nf2.MaxDecimal = (int) (0);
_nf2.MaxInt = (int) (2);
_nf2.MaxLen = (int) (2);
_vyear = _e_handler._validatenumber("SetFechaEmision",_vyear,_nf2);
 }else {
_e_handler._adderror(net.telnorex.errorhandler._e_valueisinvalid,BA.NumberToString(_fechamilis),"SetFechaEmision");
 };
return "";
}
/**
 * Stores the message and picks the matching confirmation document type. A type that is none of the
 * three leaves _vtipocomprobante unchanged.
 */
public String  _setmensaje(net.telnorex.tipomensaje._tipo_mensaje _msj) throws Exception{
_mensaje = _msj;
switch (BA.switchObjectToInt(_msj.Tipo,net.telnorex.tipomensaje._aceptado(getActivityBA()).Tipo,net.telnorex.tipomensaje._aceptado_parcial(getActivityBA()).Tipo,net.telnorex.tipomensaje._rechazado(getActivityBA()).Tipo)) {
case 0: 
_vtipocomprobante = net.telnorex.tipocomprobante._confirm_acept_comprobante_electronico(getActivityBA());
 break;
case 1: 
_vtipocomprobante = net.telnorex.tipocomprobante._confirm_acept_parcial_comprobante_electronico(getActivityBA());
 break;
case 2: 
_vtipocomprobante = net.telnorex.tipocomprobante._confirm_rechazo_comprobante_electronico(getActivityBA());
 break;
}
return "";
}
/**
 * Validated with MaxLen 10 and Fill on; it becomes the last part of the consecutive.
 */
public String  _setnumerocomprobante(String _numerocomprobante) throws Exception{
net.telnorex.documentoelectronico._nformat _nf = null;
_nf = new net.telnorex.documentoelectronico._nformat();
_nf.Fill = anywheresoftware.b4a.keywords.Common.True;
_nf.MaxDecimal = (int) (0);
_nf.MaxInt = (int) (0);
_nf.MaxLen = (int) (10);
_vnumerocomprobante = _e_handler._validatenumber("SetNumeroComprobante",_numerocomprobante,_nf);
return "";
}
public String  _setpuntoventa(String _puntoven) throws Exception{
net.telnorex.documentoelectronico._nformat _nf = null;
_nf = new net.telnorex.documentoelectronico._nformat();
_nf.Fill = anywheresoftware.b4a.keywords.Common.True;
_nf.MaxDecimal = (int) (0);
_nf.MaxInt = (int) (0);
_nf.MaxLen = (int) (5);
_vpuntoventa = _e_handler._validatenumber("SetPuntoVEnta",_puntoven,_nf);
return "";
}
/**
 * Builds plain http URLs; this must run before any post, since the defaults lack host and port.
 */
public String  _setserver(String _ip,String _port) throws Exception{
_server = "http://"+_ip+":"+_port;
_serversave = _server+"/savedoc";
_serversend = _server+"/send";
_servervalidate = _server+"/validate";
return "";
}
/**
 * Validated with MaxLen 3; it becomes the first part of the consecutive.
 */
public String  _setsucursal(String _sucursal) throws Exception{
net.telnorex.documentoelectronico._nformat _nf = null;
_nf = new net.telnorex.documentoelectronico._nformat();
_nf.Fill = anywheresoftware.b4a.keywords.Common.True;
_nf.MaxDecimal = (int) (0);
_nf.MaxInt = (int) (0);
_nf.MaxLen = (int) (3);
_vsucursal = _e_handler._validatenumber("SetSucursal",_sucursal,_nf);
return "";
}
/**
 * SMTP completion event; it forwards the result to _target as _SendEmail.
 */
public String  _smtp_messagesent(boolean _success) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_target,_eventname+"_SendEmail",_success);
return "";
}
public String  _sologuardar(boolean _ischeck) throws Exception{
_onwait = _ischeck;
return "";
}
/**
 * Uses the "Validate" job name, so failures here are retried through _send and count against
 * _cretry.
 */
public String  _valid_dgt(String _cnsc) throws Exception{
anywheresoftware.b4a.objects.collections.Map _data = null;
anywheresoftware.b4a.objects.StringUtils _su = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsong = null;
String _payload = "";
_data = new anywheresoftware.b4a.objects.collections.Map();
_data.Initialize();
_data.Put((Object)("documento_electronico"),(Object)(_cnsc));
_data.Put((Object)("codigo_seguridad"),(Object)(_vcodigoseguridad));
_data.Put((Object)("user"),(Object)(_clientsecret));
_su = new anywheresoftware.b4a.objects.StringUtils();
_jsong = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jsong.Initialize(_data);
_payload = _su.EncodeBase64(_jsong.ToString().getBytes("UTF8"));
_job._initialize(ba,"Validate",this);
_job._poststring(_servervalidate,"payload="+_su.EncodeUrl(_payload,"UTF8"));
return "";
}
/**
 * Same request as _valid_dgt but named "Validate2", which _jobdone answers with _DocumentoValidado
 * and never retries.
 */
public String  _validar_dgt(String _cnsc) throws Exception{
anywheresoftware.b4a.objects.collections.Map _data = null;
anywheresoftware.b4a.objects.StringUtils _su = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsong = null;
String _payload = "";
_data = new anywheresoftware.b4a.objects.collections.Map();
_data.Initialize();
_data.Put((Object)("documento_electronico"),(Object)(_cnsc));
_data.Put((Object)("codigo_seguridad"),(Object)(_vcodigoseguridad));
_data.Put((Object)("user"),(Object)(_clientsecret));
_su = new anywheresoftware.b4a.objects.StringUtils();
_jsong = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jsong.Initialize(_data);
_payload = _su.EncodeBase64(_jsong.ToString().getBytes("UTF8"));
_job._initialize(ba,"Validate2",this);
_job._poststring(_servervalidate,"payload="+_su.EncodeUrl(_payload,"UTF8"));
return "";
}
public String  _xmlbuild() throws Exception{
com.jamesmurty.utils.XMLBuilder _builder = null;
anywheresoftware.b4a.objects.collections.Map _oformat = null;
// An empty receiver id is replaced by twelve zeros in the field itself, so _send later posts that
// value too.
if (_numerocedulareceptor.length()==0) { 
_numerocedulareceptor = "000000000000";
 };
_builder = com.jamesmurty.utils.XMLBuilder.create("MensajeReceptor");
_builder = _builder.attribute("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance").attribute("xmlns:xsd","http://www.w3.org/2001/XMLSchema").attribute("xmlns","https://cdn.comprobanteselectronicos.go.cr/xml-schemas/v4.3/mensajeReceptor").attribute("xsi:schemaLocation","https://cdn.comprobanteselectronicos.go.cr/xml-schemas/v4.3/mensajeReceptor https://tribunet.hacienda.go.cr/docs/esquemas/2017/v4.3/mensajeReceptor.xsd");
_builder = _builder.element("Clave").text(_vclave).up();
_builder = _builder.element("NumeroCedulaEmisor").text(_numerocedulaemisor).up();
_builder = _builder.element("FechaEmisionDoc").text(_fechaemisiondoc).up();
_builder = _builder.element("Mensaje").text(_mensaje.Tipo).up();
_builder = _builder.element("CodigoActividad").text(_codigoactividad).up();
_builder = _builder.element("DetalleMensaje").text(_detallemensaje).up();
// the tax amount is only written when it is above zero
if (Double.parseDouble(_montototalimpuesto)>0.0) { 
_builder = _builder.element("MontoTotalImpuesto").text(_montototalimpuesto).up();
 };
_builder = _builder.element("TotalFactura").text(_totalfactura).up();
_builder = _builder.element("NumeroCedulaReceptor").text(_numerocedulareceptor).up();
_builder = _builder.element("NumeroConsecutivoReceptor").text(_numconsecutivoreceptor).up();
_oformat = new anywheresoftware.b4a.objects.collections.Map();
_oformat.Initialize();
// Output properties give a four-space indent; they are copied into java.util.Properties because
// asString takes that type.
_oformat.Put((Object)("{http://xml.apache.org/xslt}indent-amount"),(Object)("4"));
_oformat.Put((Object)("indent"),(Object)("yes"));
java.util.Properties _props = new java.util.Properties(); _props.putAll((java.util.Map)(_oformat.getObject())); return _builder.asString(_props);
}
/**
 * Only "JOBDONE" is dispatched directly; the sender is stored first so the called sub can read it,
 * and any other name reports that no such sub exists.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "JOBDONE"))
	return _jobdone((net.telnorex.httpjob) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
