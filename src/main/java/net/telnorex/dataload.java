/*
 * Copies one branch's data from an HTTP server into the app's local SQLite database and tells a
 * caller when each copy ends. Each Load method copies the server address and branch from globalvar
 * through _initconect, posts a JSON body with an httpjob and waits for jobdone. It then parses the
 * reply as a JSON array, queues a delete of the target table plus one insert per element in a
 * single batch, and waits for that batch's completion event. Last it calls the caller's sub named
 * by _callback plus a fixed suffix on _refobj. _initialize must run before any Load call, since it
 * sets the callback target and the list that the loads share. The check variant keeps a list of
 * ids already announced in globalvar, and it vibrates, plays a sound and raises an alert once per
 * reply that holds new ids.
 */
package net.telnorex;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Each httpjob here is created with this instance as its target, so jobdone and the batch
 * completion events come back to this object and resume the waiting sub.
 */
public class dataload extends  B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the reflected table of subs is built by the first instance and reused by every
     * later one.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA context for this instance on the first call only, because later calls see a
     * non-null ba. After that it always reruns class_globals, which resets every field to its
     * default.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.telnorex.dataload");
            // Scans the class's methods by reflection only while the shared table is still empty.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals are set by invoking _class_globals through reflection;
        // otherwise they are raised as an event. Both paths end up resetting the fields.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", net.telnorex.dataload.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _ip = "";
public String _port = "";
/**
 * Branch code sent as "Sucursal" in every request body.
 */
public String _sucursal = "";
/**
 * Prefix of the subs called when a load ends, for example "Mesas" leads to "Mesas_Finished" or
 * "Mesas_FactFinished".
 */
public String _callback = "";
/**
 * Object whose subs are called with CallSubDelayed2 when a load ends.
 */
public Object _refobj = null;
/**
 * Holds the array parsed by LoadAgrupado, which replaces this list object with the parsed one.
 */
public anywheresoftware.b4a.objects.collections.List _agrupados = null;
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
 * Resets the fields to their defaults. _refobj gets a placeholder object and _agrupados gets an
 * uninitialised list wrapper, which _initialize later makes usable.
 */
public String  _class_globals() throws Exception{
_ip = "";
_port = "";
_sucursal = "";
_callback = "";
_refobj = new Object();
_agrupados = new anywheresoftware.b4a.objects.collections.List();
 return "";
}
/**
 * Runs at the start of every load, so a change to globalvar's server settings applies to the next
 * load without calling _initialize again.
 */
public String  _initconect() throws Exception{
_ip = net.telnorex.globalvar._ip;
_port = net.telnorex.globalvar._port;
_sucursal = net.telnorex.globalvar._sucursal;
 return "";
}
/**
 * Must run before any Load call. innerInitialize comes first because it resets the callback and
 * reference fields, which are then set from the arguments.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _callback1,Object _refobj1) throws Exception{
innerInitialize(_ba);
_callback = _callback1;
_refobj = _refobj1;
// Makes the list empty and usable until LoadAgrupado replaces it.
_agrupados.Initialize();
 return "";
}
/**
 * Empty: the batch outcome is taken by the Wait For in the resumable subs that listen for this
 * same event name.
 */
public void  _artasinc_nonquerycomplete(boolean _success) throws Exception{
}
public void  _factasinc_nonquerycomplete(boolean _success) throws Exception{
}
/**
 * Empty: each load receives the finished job through its own Wait For on jobdone.
 */
public void  _jobdone(net.telnorex.httpjob _job) throws Exception{
}
/**
 * Returns to the caller at the first wait, so the outcome reaches the caller only through the
 * _Finished callback.
 */
public void  _loadagrupado(final String _cod) throws Exception{
ResumableSub_LoadAgrupado rsub = new ResumableSub_LoadAgrupado(this,_cod);
rsub.resume(ba, null);
}
/**
 * Keeps the locals as fields so they survive each suspension between resumes. The state field
 * picks where the next resume continues.
 */
public static class ResumableSub_LoadAgrupado extends BA.ResumableSub {
public ResumableSub_LoadAgrupado(net.telnorex.dataload parent,String _cod) {
this.parent = parent;
this._cod = _cod;
}
net.telnorex.dataload parent;
String _cod;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _json1 = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
String _mapkey = "";
String _mapvalue = "";
String _link1 = "";
net.telnorex.httpjob _job = null;
net.telnorex.httpjob _job1 = null;
anywheresoftware.b4a.sql.SQL _sql1 = null;
String _textresponse = "";
anywheresoftware.b4a.objects.collections.JSONParser _jsonp1 = null;
anywheresoftware.b4a.objects.collections.List _list1 = null;
Object _senderfilter = null;
boolean _success = false;

// Resumable state machine: each Wait For stores the next state and returns until the event resumes it.
@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each break runs the next state in the same call. Each return suspends the sub until the
    // awaited event calls resume with that event's arguments.
    while (true) {
        switch (state) {
            case -1:
return;

// Builds a body of the form {"Sucursal": branch, "CodArt": item code}.
case 0:
this.state = 1;
parent._initconect();
_json1 = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_mapkey = "";
_mapvalue = "";
_link1 = "";
_link1 = "http://"+parent._ip+":"+parent._port+"/restaurantes/artbaldazo.php";
_map1.Initialize();
_mapvalue = parent._sucursal;
_mapkey = "Sucursal";
_map1.Put((Object)(_mapkey),(Object)(_mapvalue));
_mapvalue = _cod;
_mapkey = "CodArt";
_map1.Put((Object)(_mapkey),(Object)(_mapvalue));
_json1.Initialize(_map1);
_job = new net.telnorex.httpjob();
_job._initialize(ba,"ART",parent);
// The JSON text is encoded as ISO-8859-1, so characters outside that set turn into the charset's
// replacement byte before sending.
_job._postbytes(_link1,_json1.ToString().getBytes("ISO-8859-1"));
// With a null sender filter, the first jobdone delivered to this instance resumes the sub,
// whichever job raised it.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, null);
// State 7 continues with result[0] holding the finished httpjob.
this.state = 7;
return;
case 7:
this.state = 1;
_job1 = (net.telnorex.httpjob) result[0];
_sql1 = new anywheresoftware.b4a.sql.SQL();
// The database is opened before the success check, so both branches reach state 6 with a
// connection to close.
_sql1.Initialize(parent._globalvar._getsafedir(parent.getActivityBA()),parent._globalvar._getdbname(parent.getActivityBA()),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 1:
this.state = 6;
// A failed request skips parsing and goes straight to the common exit.
if (_job1._success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_textresponse = "";
_textresponse = _job1._getstring();
_jsonp1 = new anywheresoftware.b4a.objects.collections.JSONParser();
_list1 = new anywheresoftware.b4a.objects.collections.List();
_jsonp1.Initialize(_textresponse);
anywheresoftware.b4a.keywords.Common.LogImpl("61966116", _textresponse, 0);
// The reply must be a top-level JSON array, because NextArray reads one array from the start of
// the text.
_list1 = _jsonp1.NextArray();
anywheresoftware.b4a.keywords.Common.LogImpl("61966120", BA.NumberToString(_list1.getSize()), 0);
// Publishes the parsed list on the parent, where it replaces the list set up by _initialize.
parent._agrupados = _list1;
_senderfilter = _sql1.ExecNonQueryBatch(ba,"ArtAsinc");
// The sender filter makes only this batch's ArtAsinc completion resume the sub.
anywheresoftware.b4a.keywords.Common.WaitFor("artasinc_nonquerycomplete", ba, this, _senderfilter);
this.state = 8;
return;
case 8:
this.state = 6;
_success = (Boolean) result[0];
if (true) break;

case 5:
this.state = 6;
if (true) break;

// Common exit for both outcomes. It closes the database, releases the job and reports only the
// HTTP success as a boolean; for example, callback "Mesa" calls Mesa_Finished(True).
case 6:
this.state = -1;
_sql1.Close();
_job1._release();
// CallSubDelayed2 posts the call to the message queue, so the caller's sub runs after this resume
// returns.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._refobj,parent._callback+"_Finished",BA.ObjectToBoolean(_job1._success));
if (true) break;

            }
        }
    }
}
/**
 * Starts the item load and returns at the first wait; the outcome arrives through _Finished.
 */
public void  _loadarticulos() throws Exception{
ResumableSub_LoadArticulos rsub = new ResumableSub_LoadArticulos(this);
rsub.resume(ba, null);
}
public static class ResumableSub_LoadArticulos extends BA.ResumableSub {
public ResumableSub_LoadArticulos(net.telnorex.dataload parent) {
this.parent = parent;
}
net.telnorex.dataload parent;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _json1 = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
String _mapkey = "";
String _mapvalue = "";
String _link1 = "";
net.telnorex.httpjob _job = null;
net.telnorex.httpjob _job1 = null;
anywheresoftware.b4a.sql.SQL _sql1 = null;
String _textresponse = "";
anywheresoftware.b4a.objects.collections.JSONParser _jsonp1 = null;
anywheresoftware.b4a.objects.collections.List _list1 = null;
anywheresoftware.b4a.objects.collections.Map _pm = null;
int _i = 0;
Object _senderfilter = null;
boolean _success = false;
int step29;
int limit29;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._initconect();
_json1 = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_mapkey = "";
_mapvalue = "";
_link1 = "";
// The body carries only the branch, so the server's reply decides which items are copied.
_link1 = "http://"+parent._ip+":"+parent._port+"/restaurantes/art.php";
_map1.Initialize();
_mapvalue = parent._sucursal;
_mapkey = "Sucursal";
_map1.Put((Object)(_mapkey),(Object)(_mapvalue));
_json1.Initialize(_map1);
_job = new net.telnorex.httpjob();
_job._initialize(ba,"ART",parent);
_job._postbytes(_link1,_json1.ToString().getBytes("ISO-8859-1"));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, null);
this.state = 17;
return;
case 17:
this.state = 1;
_job1 = (net.telnorex.httpjob) result[0];
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sql1.Initialize(parent._globalvar._getsafedir(parent.getActivityBA()),parent._globalvar._getdbname(parent.getActivityBA()),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 1:
this.state = 16;
if (_job1._success) { 
this.state = 3;
}else {
this.state = 15;
}if (true) break;

case 3:
this.state = 4;
_textresponse = "";
_textresponse = _job1._getstring();
_jsonp1 = new anywheresoftware.b4a.objects.collections.JSONParser();
_list1 = new anywheresoftware.b4a.objects.collections.List();
_jsonp1.Initialize(_textresponse);
anywheresoftware.b4a.keywords.Common.LogImpl("61900575", _textresponse, 0);
_list1 = _jsonp1.NextArray();
_pm = new anywheresoftware.b4a.objects.collections.Map();
// The delete goes into the same batch as the inserts, so the whole table is replaced by the
// reply's rows. An empty argument list is passed because the statement has no parameters.
_sql1.AddNonQueryToBatch("delete from articulos",(anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) anywheresoftware.b4a.keywords.Common.Null));
if (true) break;

case 4:
this.state = 7;
// Loop from 0 to size minus 1 in steps of 1. For an empty array the limit is -1, the body never
// runs, and the batch holds only the delete, which empties the table.
step29 = 1;
limit29 = (int) (_list1.getSize()-1);
_i = (int) (0) ;
this.state = 18;
if (true) break;

case 18:
this.state = 7;
// Tests the loop bound for either step sign; with a step of 1, a 3-element reply runs the body for
// i = 0, 1 and 2.
if ((step29 > 0 && _i <= limit29) || (step29 < 0 && _i >= limit29)) this.state = 6;
if (true) break;

case 19:
this.state = 18;
// Moves to the next index, then state 18 tests the bound again.
_i = ((int)(0 + _i + step29)) ;
if (true) break;

case 6:
this.state = 19;
// Each array element must be a JSON object; it is wrapped as a Map so fields can be read by key.
_pm = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_list1.Get(_i))));
anywheresoftware.b4a.keywords.Common.LogImpl("61900585", BA.ObjectToString(_pm.Get((Object)("rest_ubic_comandera"))), 0);
// Values bind to the placeholders by position, so the array order must match the column list. Some
// JSON keys differ from the column names: CantidadXDisplay fills Display, rest_ubic_comandera
// fills Foto, Fraccionado fills Dis and Medida fills Unidad. Every value is bound as a string.
_sql1.AddNonQueryToBatch("Insert into articulos (Proveedor,Linea,Cod,CodBarra,Descripcion,Costo,IV,Precio,Precio2,Precio3,Precio4,Precio5,Activo,Stock,CodBarra2,Display,Foto,SinDesc,Dis,Unidad,Tipo,CodImpuesto,Tarifa,CodTarifa,Codigocabys,Agrupado,Stock) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {BA.ObjectToString(_pm.Get((Object)("Proveedor"))),BA.ObjectToString(_pm.Get((Object)("Linea"))),BA.ObjectToString(_pm.Get((Object)("Cod"))),BA.ObjectToString(_pm.Get((Object)("CodBarra"))),BA.ObjectToString(_pm.Get((Object)("Descripcion"))),BA.ObjectToString(_pm.Get((Object)("Costo"))),BA.ObjectToString(_pm.Get((Object)("IV"))),BA.ObjectToString(_pm.Get((Object)("Precio"))),BA.ObjectToString(_pm.Get((Object)("Precio2"))),BA.ObjectToString(_pm.Get((Object)("Precio3"))),BA.ObjectToString(_pm.Get((Object)("Precio4"))),BA.ObjectToString(_pm.Get((Object)("Precio5"))),BA.ObjectToString(_pm.Get((Object)("Activo"))),BA.ObjectToString(_pm.Get((Object)("Stock"))),BA.ObjectToString(_pm.Get((Object)("CodBarra2"))),BA.ObjectToString(_pm.Get((Object)("CantidadXDisplay"))),BA.ObjectToString(_pm.Get((Object)("rest_ubic_comandera"))),BA.ObjectToString(_pm.Get((Object)("Sindesc"))),BA.ObjectToString(_pm.Get((Object)("Fraccionado"))),BA.ObjectToString(_pm.Get((Object)("Medida"))),BA.ObjectToString(_pm.Get((Object)("Tipo"))),BA.ObjectToString(_pm.Get((Object)("CodImpuesto"))),BA.ObjectToString(_pm.Get((Object)("Tarifa"))),BA.ObjectToString(_pm.Get((Object)("CodTarifa"))),BA.ObjectToString(_pm.Get((Object)("Codigocabys"))),BA.ObjectToString(_pm.Get((Object)("Agrupado"))),BA.ObjectToString(_pm.Get((Object)("Stock")))}));
if (true) break;

case 7:
this.state = 8;
_senderfilter = _sql1.ExecNonQueryBatch(ba,"ArtAsinc");
// Waits for this batch's ArtAsinc event; result[0] will be the batch success flag.
anywheresoftware.b4a.keywords.Common.WaitFor("artasinc_nonquerycomplete", ba, this, _senderfilter);
this.state = 20;
return;
case 20:
this.state = 8;
_success = (Boolean) result[0];
// Logs the batch outcome. The callback at state 16 still reports only the HTTP job's success.
anywheresoftware.b4a.keywords.Common.LogImpl("61900591", "Carga de Datos Articulos "+BA.ObjectToString(_success), 0);
if (true) break;

case 8:
this.state = 13;
// If the batch failed, the message of the last caught exception is logged; the caller is not told
// apart from the HTTP flag.
if (!_success) { 
this.state = 10;
}else {
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
anywheresoftware.b4a.keywords.Common.LogImpl("61900593", anywheresoftware.b4a.keywords.Common.LastException(parent.getActivityBA()).getMessage(), 0);
if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 16;
if (true) break;

case 15:
this.state = 16;
if (true) break;

// Common exit, reached from both the success and the failed-request branches.
case 16:
this.state = -1;
_sql1.Close();
_job1._release();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._refobj,parent._callback+"_Finished",BA.ObjectToBoolean(_job1._success));
if (true) break;

            }
        }
    }
}
/**
 * Loads the order lines of one zone; the outcome arrives through the callback plus
 * "_FactFinished".
 */
public void  _loadfactdata(final String _zona) throws Exception{
ResumableSub_LoadFactData rsub = new ResumableSub_LoadFactData(this,_zona);
rsub.resume(ba, null);
}
public static class ResumableSub_LoadFactData extends BA.ResumableSub {
public ResumableSub_LoadFactData(net.telnorex.dataload parent,String _zona) {
this.parent = parent;
this._zona = _zona;
}
net.telnorex.dataload parent;
String _zona;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _json1 = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
String _mapkey = "";
String _mapvalue = "";
String _link1 = "";
net.telnorex.httpjob _job = null;
net.telnorex.httpjob _job1 = null;
anywheresoftware.b4a.sql.SQL _sql1 = null;
String _textresponse = "";
anywheresoftware.b4a.objects.collections.JSONParser _jsonp1 = null;
anywheresoftware.b4a.objects.collections.List _list1 = null;
anywheresoftware.b4a.objects.collections.Map _pm = null;
int _i = 0;
Object _senderfilter = null;
boolean _success = false;
String _result = "";
int step32;
int limit32;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._initconect();
_json1 = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_mapkey = "";
_mapvalue = "";
_link1 = "";
// Body of the form {"Sucursal": branch, "Zona": zone}.
_link1 = "http://"+parent._ip+":"+parent._port+"/restaurantes/datafact.php";
_map1.Initialize();
_mapvalue = parent._sucursal;
_mapkey = "Sucursal";
_map1.Put((Object)(_mapkey),(Object)(_mapvalue));
_mapvalue = _zona;
_mapkey = "Zona";
_map1.Put((Object)(_mapkey),(Object)(_mapvalue));
_json1.Initialize(_map1);
_job = new net.telnorex.httpjob();
_job._initialize(ba,"ART",parent);
_job._postbytes(_link1,_json1.ToString().getBytes("ISO-8859-1"));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, null);
this.state = 11;
return;
case 11:
this.state = 1;
_job1 = (net.telnorex.httpjob) result[0];
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sql1.Initialize(parent._globalvar._getsafedir(parent.getActivityBA()),parent._globalvar._getdbname(parent.getActivityBA()),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 1:
this.state = 10;
if (_job1._success) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
_textresponse = "";
_textresponse = _job1._getstring();
_jsonp1 = new anywheresoftware.b4a.objects.collections.JSONParser();
_list1 = new anywheresoftware.b4a.objects.collections.List();
_jsonp1.Initialize(_textresponse);
anywheresoftware.b4a.keywords.Common.LogImpl("62031653", _textresponse, 0);
_list1 = _jsonp1.NextArray();
_pm = new anywheresoftware.b4a.objects.collections.Map();
// Deletes only the given zone's rows, so rows of other zones stay. The zone is passed as a bound
// parameter.
_sql1.AddNonQueryToBatch("delete from restaurante_movil where Zona=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {_zona}));
if (true) break;

case 4:
this.state = 7;
step32 = 1;
limit32 = (int) (_list1.getSize()-1);
// With an empty reply the loop never runs, and that zone's rows are just removed.
_i = (int) (0) ;
this.state = 12;
if (true) break;

case 12:
this.state = 7;
if ((step32 > 0 && _i <= limit32) || (step32 < 0 && _i >= limit32)) this.state = 6;
if (true) break;

case 13:
this.state = 12;
_i = ((int)(0 + _i + step32)) ;
if (true) break;

case 6:
this.state = 13;
_pm = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_list1.Get(_i))));
// 22 columns bound by position from keys of the same names; the local row's Zona comes from the
// reply, not from the argument.
_sql1.AddNonQueryToBatch("Insert into restaurante_movil (id,Cod,Articulo,Cantidad,Unitario,Costo,IV,Descuento,Total,Factura,Mesero,Hora,Categoria,Ganancia,CodTarifa,Tarifa,CodImpuesto,Cuenta,Estado,Sucursal,Zona,Nota) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {BA.ObjectToString(_pm.Get((Object)("id"))),BA.ObjectToString(_pm.Get((Object)("Cod"))),BA.ObjectToString(_pm.Get((Object)("Articulo"))),BA.ObjectToString(_pm.Get((Object)("Cantidad"))),BA.ObjectToString(_pm.Get((Object)("Unitario"))),BA.ObjectToString(_pm.Get((Object)("Costo"))),BA.ObjectToString(_pm.Get((Object)("IV"))),BA.ObjectToString(_pm.Get((Object)("Descuento"))),BA.ObjectToString(_pm.Get((Object)("Total"))),BA.ObjectToString(_pm.Get((Object)("Factura"))),BA.ObjectToString(_pm.Get((Object)("Mesero"))),BA.ObjectToString(_pm.Get((Object)("Hora"))),BA.ObjectToString(_pm.Get((Object)("Categoria"))),BA.ObjectToString(_pm.Get((Object)("Ganancia"))),BA.ObjectToString(_pm.Get((Object)("CodTarifa"))),BA.ObjectToString(_pm.Get((Object)("Tarifa"))),BA.ObjectToString(_pm.Get((Object)("CodImpuesto"))),BA.ObjectToString(_pm.Get((Object)("Cuenta"))),BA.ObjectToString(_pm.Get((Object)("Estado"))),BA.ObjectToString(_pm.Get((Object)("Sucursal"))),BA.ObjectToString(_pm.Get((Object)("Zona"))),BA.ObjectToString(_pm.Get((Object)("Nota")))}));
if (true) break;

case 7:
this.state = 10;
// FactAsinc completion is filtered to this batch's sender, so a second running load of the same
// kind does not resume this one.
_senderfilter = _sql1.ExecNonQueryBatch(ba,"FactAsinc");
anywheresoftware.b4a.keywords.Common.WaitFor("factasinc_nonquerycomplete", ba, this, _senderfilter);
this.state = 14;
return;
case 14:
this.state = 10;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("62031667", "Carga de Datos Fact "+BA.ObjectToString(_success), 0);
if (true) break;

// A failed request queues nothing and goes on to the exit, which still closes the database.
case 9:
this.state = 10;
if (true) break;

case 10:
this.state = -1;
// Sends the HTTP outcome as its string form, "true" or "false", while LoadFactDataAll and
// LoadFactDataCheck send a boolean to the same suffix.
_result = BA.ObjectToString(_job1._success);
_job1._release();
_sql1.Close();
// The callback name ends in "_FactFinished", so these order loads use a different caller sub from
// the reference-data loads.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._refobj,parent._callback+"_FactFinished",(Object)(_result));
if (true) break;

            }
        }
    }
}
/**
 * Loads the branch's order lines for every zone and replaces the whole local table.
 */
public void  _loadfactdataall() throws Exception{
ResumableSub_LoadFactDataAll rsub = new ResumableSub_LoadFactDataAll(this);
rsub.resume(ba, null);
}
public static class ResumableSub_LoadFactDataAll extends BA.ResumableSub {
public ResumableSub_LoadFactDataAll(net.telnorex.dataload parent) {
this.parent = parent;
}
net.telnorex.dataload parent;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _json1 = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
String _mapkey = "";
String _mapvalue = "";
String _link1 = "";
net.telnorex.httpjob _job = null;
net.telnorex.httpjob _job1 = null;
anywheresoftware.b4a.sql.SQL _sql1 = null;
String _textresponse = "";
anywheresoftware.b4a.objects.collections.JSONParser _jsonp1 = null;
anywheresoftware.b4a.objects.collections.List _list1 = null;
anywheresoftware.b4a.objects.collections.Map _pm = null;
int _i = 0;
Object _senderfilter = null;
boolean _success = false;
boolean _result = false;
int step32;
int limit32;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._initconect();
_json1 = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_mapkey = "";
_mapvalue = "";
_link1 = "";
_link1 = "http://"+parent._ip+":"+parent._port+"/restaurantes/datafactall.php";
_map1.Initialize();
_mapvalue = parent._sucursal;
_mapkey = "Sucursal";
_map1.Put((Object)(_mapkey),(Object)(_mapvalue));
// Sends an empty Zona value in the body.
_mapvalue = "";
_mapkey = "Zona";
_map1.Put((Object)(_mapkey),(Object)(_mapvalue));
_json1.Initialize(_map1);
_job = new net.telnorex.httpjob();
_job._initialize(ba,"ART",parent);
_job._postbytes(_link1,_json1.ToString().getBytes("ISO-8859-1"));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, null);
this.state = 11;
return;
case 11:
this.state = 1;
_job1 = (net.telnorex.httpjob) result[0];
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sql1.Initialize(parent._globalvar._getsafedir(parent.getActivityBA()),parent._globalvar._getdbname(parent.getActivityBA()),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 1:
this.state = 10;
if (_job1._success) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
_textresponse = "";
_textresponse = _job1._getstring();
_jsonp1 = new anywheresoftware.b4a.objects.collections.JSONParser();
_list1 = new anywheresoftware.b4a.objects.collections.List();
_jsonp1.Initialize(_textresponse);
anywheresoftware.b4a.keywords.Common.LogImpl("62097189", _textresponse, 0);
_list1 = _jsonp1.NextArray();
_pm = new anywheresoftware.b4a.objects.collections.Map();
// Deletes every row, unlike LoadFactData, which removes one zone's rows.
_sql1.AddNonQueryToBatch("delete from restaurante_movil",(anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) anywheresoftware.b4a.keywords.Common.Null));
if (true) break;

case 4:
this.state = 7;
step32 = 1;
limit32 = (int) (_list1.getSize()-1);
_i = (int) (0) ;
this.state = 12;
if (true) break;

case 12:
this.state = 7;
if ((step32 > 0 && _i <= limit32) || (step32 < 0 && _i >= limit32)) this.state = 6;
if (true) break;

case 13:
this.state = 12;
_i = ((int)(0 + _i + step32)) ;
if (true) break;

case 6:
this.state = 13;
_pm = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_list1.Get(_i))));
// 23 columns: the same 22 as LoadFactData plus ncierre, bound by position from keys of the same
// names.
_sql1.AddNonQueryToBatch("Insert into restaurante_movil (id,Cod,Articulo,Cantidad,Unitario,Costo,IV,Descuento,Total,Factura,Mesero,Hora,Categoria,Ganancia,CodTarifa,Tarifa,CodImpuesto,Cuenta,Estado,Sucursal,Zona,Nota,ncierre) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {BA.ObjectToString(_pm.Get((Object)("id"))),BA.ObjectToString(_pm.Get((Object)("Cod"))),BA.ObjectToString(_pm.Get((Object)("Articulo"))),BA.ObjectToString(_pm.Get((Object)("Cantidad"))),BA.ObjectToString(_pm.Get((Object)("Unitario"))),BA.ObjectToString(_pm.Get((Object)("Costo"))),BA.ObjectToString(_pm.Get((Object)("IV"))),BA.ObjectToString(_pm.Get((Object)("Descuento"))),BA.ObjectToString(_pm.Get((Object)("Total"))),BA.ObjectToString(_pm.Get((Object)("Factura"))),BA.ObjectToString(_pm.Get((Object)("Mesero"))),BA.ObjectToString(_pm.Get((Object)("Hora"))),BA.ObjectToString(_pm.Get((Object)("Categoria"))),BA.ObjectToString(_pm.Get((Object)("Ganancia"))),BA.ObjectToString(_pm.Get((Object)("CodTarifa"))),BA.ObjectToString(_pm.Get((Object)("Tarifa"))),BA.ObjectToString(_pm.Get((Object)("CodImpuesto"))),BA.ObjectToString(_pm.Get((Object)("Cuenta"))),BA.ObjectToString(_pm.Get((Object)("Estado"))),BA.ObjectToString(_pm.Get((Object)("Sucursal"))),BA.ObjectToString(_pm.Get((Object)("Zona"))),BA.ObjectToString(_pm.Get((Object)("Nota"))),BA.ObjectToString(_pm.Get((Object)("ncierre")))}));
if (true) break;

case 7:
this.state = 10;
_senderfilter = _sql1.ExecNonQueryBatch(ba,"FactAsinc");
anywheresoftware.b4a.keywords.Common.WaitFor("factasinc_nonquerycomplete", ba, this, _senderfilter);
this.state = 14;
return;
case 14:
this.state = 10;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("62097204", "Carga de Datos Fact "+BA.ObjectToString(_success), 0);
if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = -1;
// Reports the HTTP success as a boolean; the batch result is only logged.
_result = _job1._success;
_job1._release();
_sql1.Close();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._refobj,parent._callback+"_FactFinished",(Object)(_result));
if (true) break;

            }
        }
    }
}
/**
 * Asks the server which orders of the current waiter are ready and alerts the user once for any
 * ids not seen before.
 */
public void  _loadfactdatacheck() throws Exception{
ResumableSub_LoadFactDataCheck rsub = new ResumableSub_LoadFactDataCheck(this);
rsub.resume(ba, null);
}
public static class ResumableSub_LoadFactDataCheck extends BA.ResumableSub {
public ResumableSub_LoadFactDataCheck(net.telnorex.dataload parent) {
this.parent = parent;
}
net.telnorex.dataload parent;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _json1 = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
String _mapkey = "";
String _mapvalue = "";
String _link1 = "";
net.telnorex.httpjob _job = null;
net.telnorex.httpjob _job1 = null;
anywheresoftware.b4a.sql.SQL _sql1 = null;
String _textresponse = "";
anywheresoftware.b4a.objects.collections.JSONParser _jsonp1 = null;
anywheresoftware.b4a.objects.collections.List _list1 = null;
anywheresoftware.b4a.objects.collections.Map _pm = null;
boolean _n = false;
int _i = 0;
boolean _result = false;
int step33;
int limit33;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._initconect();
_json1 = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_mapkey = "";
_mapvalue = "";
_link1 = "";
_link1 = "http://"+parent._ip+":"+parent._port+"/restaurantes/datafactcheck.php";
_map1.Initialize();
_mapvalue = parent._sucursal;
_mapkey = "Sucursal";
_map1.Put((Object)(_mapkey),(Object)(_mapvalue));
// The waiter name is read from globalvar on each call, so the check follows whoever is set there
// at that moment.
_mapvalue = parent._globalvar._mesero;
_mapkey = "Mesero";
_map1.Put((Object)(_mapkey),(Object)(_mapvalue));
_json1.Initialize(_map1);
_job = new net.telnorex.httpjob();
// Uses the job name "ARTa", unlike the "ART" name used by the other loads.
_job._initialize(ba,"ARTa",parent);
_job._postbytes(_link1,_json1.ToString().getBytes("ISO-8859-1"));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, null);
this.state = 18;
return;
case 18:
this.state = 1;
_job1 = (net.telnorex.httpjob) result[0];
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sql1.Initialize(parent._globalvar._getsafedir(parent.getActivityBA()),parent._globalvar._getdbname(parent.getActivityBA()),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 1:
this.state = 17;
if (_job1._success) { 
this.state = 3;
}else {
this.state = 16;
}if (true) break;

case 3:
this.state = 4;
_textresponse = "";
_textresponse = _job1._getstring();
_jsonp1 = new anywheresoftware.b4a.objects.collections.JSONParser();
_list1 = new anywheresoftware.b4a.objects.collections.List();
_jsonp1.Initialize(_textresponse);
anywheresoftware.b4a.keywords.Common.LogImpl("62162725", _textresponse, 0);
_list1 = _jsonp1.NextArray();
// Set to true when at least one new id is found, so a reply with several new ids still gives one
// alert.
_n = anywheresoftware.b4a.keywords.Common.False;
_pm = new anywheresoftware.b4a.objects.collections.Map();
_sql1.AddNonQueryToBatch("delete from restaurante_movil_check",(anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) anywheresoftware.b4a.keywords.Common.Null));
if (true) break;

case 4:
this.state = 11;
step33 = 1;
limit33 = (int) (_list1.getSize()-1);
_i = (int) (0) ;
this.state = 19;
if (true) break;

case 19:
this.state = 11;
if ((step33 > 0 && _i <= limit33) || (step33 < 0 && _i >= limit33)) this.state = 6;
if (true) break;

case 20:
this.state = 19;
_i = ((int)(0 + _i + step33)) ;
if (true) break;

case 6:
this.state = 7;
_pm = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_list1.Get(_i))));
if (true) break;

case 7:
// Only ids not yet notified trigger a new alert.
this.state = 10;
// IndexOf compares against the ids already stored. For example, with stored ids [5] and a reply
// with ids 5 and 7, only 7 passes.
if (parent._globalvar._notificalistos.IndexOf(_pm.Get((Object)("id")))==-1) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// The list lives in globalvar, so it lasts across calls and instances and grows by one entry for
// each new id.
parent._globalvar._notificalistos.Add(_pm.Get((Object)("id")));
_n = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 10:
this.state = 20;
if (true) break;

case 11:
this.state = 14;
// One alert for the whole reply, after the loop has seen every element.
if (_n) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
// Shows a long toast, tells the caller through callback plus "_Alert" with True, then vibrates and
// plays the sound through _notif.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Listos para retirar"),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._refobj,parent._callback+"_Alert",(Object)(anywheresoftware.b4a.keywords.Common.True));
parent._notif();
if (true) break;

case 14:
this.state = 17;
if (true) break;

case 16:
this.state = 17;
if (true) break;

// Common exit for both outcomes; it reports the HTTP success as a boolean through "_FactFinished".
case 17:
this.state = -1;
_result = _job1._success;
_job1._release();
_sql1.Close();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._refobj,parent._callback+"_FactFinished",(Object)(_result));
if (true) break;

            }
        }
    }
}
/**
 * Replaces the local waiter list with the server's list.
 */
public void  _loadmeserodata() throws Exception{
ResumableSub_LoadMeseroData rsub = new ResumableSub_LoadMeseroData(this);
rsub.resume(ba, null);
}
public static class ResumableSub_LoadMeseroData extends BA.ResumableSub {
public ResumableSub_LoadMeseroData(net.telnorex.dataload parent) {
this.parent = parent;
}
net.telnorex.dataload parent;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _json1 = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
String _mapkey = "";
String _mapvalue = "";
String _link1 = "";
net.telnorex.httpjob _job = null;
net.telnorex.httpjob _job1 = null;
String _textresponse = "";
anywheresoftware.b4a.objects.collections.JSONParser _jsonp1 = null;
anywheresoftware.b4a.objects.collections.List _list1 = null;
anywheresoftware.b4a.objects.collections.Map _pm = null;
anywheresoftware.b4a.sql.SQL _sql1 = null;
int _i = 0;
Object _senderfilter = null;
boolean _success = false;
int step29;
int limit29;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._initconect();
_json1 = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_mapkey = "";
_mapvalue = "";
_link1 = "";
_link1 = "http://"+parent._ip+":"+parent._port+"/restaurantes/mesero.php";
_map1.Initialize();
_mapvalue = parent._sucursal;
_mapkey = "Sucursal";
_map1.Put((Object)(_mapkey),(Object)(_mapvalue));
_json1.Initialize(_map1);
_job = new net.telnorex.httpjob();
// Job name "MES"; the awaited jobdone event is not filtered, so the name is not used to match it.
_job._initialize(ba,"MES",parent);
_job._postbytes(_link1,_json1.ToString().getBytes("ISO-8859-1"));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, null);
this.state = 11;
return;
case 11:
this.state = 1;
// The database is not opened here, unlike the other loads. It is opened only in the success
// branch, so the failure path has nothing to close.
_job1 = (net.telnorex.httpjob) result[0];
if (true) break;

case 1:
this.state = 10;
if (_job1._success) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
_textresponse = "";
_textresponse = _job1._getstring();
_jsonp1 = new anywheresoftware.b4a.objects.collections.JSONParser();
_list1 = new anywheresoftware.b4a.objects.collections.List();
_jsonp1.Initialize(_textresponse);
anywheresoftware.b4a.keywords.Common.LogImpl("62424863", _textresponse, 0);
_list1 = _jsonp1.NextArray();
_pm = new anywheresoftware.b4a.objects.collections.Map();
_sql1 = new anywheresoftware.b4a.sql.SQL();
// Opens the database only once a reply is in hand.
_sql1.Initialize(parent._globalvar._getsafedir(parent.getActivityBA()),parent._globalvar._getdbname(parent.getActivityBA()),anywheresoftware.b4a.keywords.Common.False);
_sql1.AddNonQueryToBatch("delete from mesero",(anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) anywheresoftware.b4a.keywords.Common.Null));
if (true) break;

case 4:
this.state = 7;
step29 = 1;
limit29 = (int) (_list1.getSize()-1);
_i = (int) (0) ;
this.state = 12;
if (true) break;

case 12:
this.state = 7;
if ((step29 > 0 && _i <= limit29) || (step29 < 0 && _i >= limit29)) this.state = 6;
if (true) break;

case 13:
this.state = 12;
_i = ((int)(0 + _i + step29)) ;
if (true) break;

case 6:
this.state = 13;
_pm = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_list1.Get(_i))));
// Only the Nombre field of each element is stored.
_sql1.AddNonQueryToBatch("Insert into mesero (Nombre) values(?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {BA.ObjectToString(_pm.Get((Object)("Nombre")))}));
if (true) break;

case 7:
this.state = 10;
_senderfilter = _sql1.ExecNonQueryBatch(ba,"MeseroAsinc");
anywheresoftware.b4a.keywords.Common.WaitFor("meseroasinc_nonquerycomplete", ba, this, _senderfilter);
this.state = 14;
return;
case 14:
this.state = 10;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("62424879", "Carga de Datos Mesero "+BA.ObjectToString(_success), 0);
// Closed right after the batch, inside the success branch, since only that branch opened it.
_sql1.Close();
if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = -1;
_job1._release();
// Reports the HTTP success through "_Finished".
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._refobj,parent._callback+"_Finished",BA.ObjectToBoolean(_job1._success));
if (true) break;

            }
        }
    }
}
/**
 * Replaces the local list of occupied zones and reports the batch result instead of the HTTP
 * result.
 */
public void  _loadocupadasdata() throws Exception{
ResumableSub_LoadOcupadasData rsub = new ResumableSub_LoadOcupadasData(this);
rsub.resume(ba, null);
}
public static class ResumableSub_LoadOcupadasData extends BA.ResumableSub {
public ResumableSub_LoadOcupadasData(net.telnorex.dataload parent) {
this.parent = parent;
}
net.telnorex.dataload parent;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _json1 = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
String _mapkey = "";
String _mapvalue = "";
String _link1 = "";
net.telnorex.httpjob _job = null;
net.telnorex.httpjob _job1 = null;
anywheresoftware.b4a.sql.SQL _sql1 = null;
String _textresponse = "";
anywheresoftware.b4a.objects.collections.JSONParser _jsonp1 = null;
anywheresoftware.b4a.objects.collections.List _list1 = null;
anywheresoftware.b4a.objects.collections.Map _pm = null;
int _i = 0;
Object _senderfilter = null;
boolean _success = false;
boolean _result = false;
int step29;
int limit29;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._initconect();
_json1 = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_mapkey = "";
_mapvalue = "";
_link1 = "";
// Body carries only the branch.
_link1 = "http://"+parent._ip+":"+parent._port+"/restaurantes/ocupadas.php";
_map1.Initialize();
_mapvalue = parent._sucursal;
_mapkey = "Sucursal";
_map1.Put((Object)(_mapkey),(Object)(_mapvalue));
_json1.Initialize(_map1);
_job = new net.telnorex.httpjob();
_job._initialize(ba,"ART",parent);
_job._postbytes(_link1,_json1.ToString().getBytes("ISO-8859-1"));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, null);
this.state = 11;
return;
case 11:
this.state = 1;
_job1 = (net.telnorex.httpjob) result[0];
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sql1.Initialize(parent._globalvar._getsafedir(parent.getActivityBA()),parent._globalvar._getdbname(parent.getActivityBA()),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 1:
this.state = 10;
if (_job1._success) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
_textresponse = "";
_textresponse = _job1._getstring();
_jsonp1 = new anywheresoftware.b4a.objects.collections.JSONParser();
_list1 = new anywheresoftware.b4a.objects.collections.List();
_jsonp1.Initialize(_textresponse);
anywheresoftware.b4a.keywords.Common.LogImpl("62359327", _textresponse, 0);
_list1 = _jsonp1.NextArray();
_pm = new anywheresoftware.b4a.objects.collections.Map();
_sql1.AddNonQueryToBatch("delete from ocupadas",(anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) anywheresoftware.b4a.keywords.Common.Null));
if (true) break;

case 4:
this.state = 7;
step29 = 1;
limit29 = (int) (_list1.getSize()-1);
_i = (int) (0) ;
this.state = 12;
if (true) break;

case 12:
this.state = 7;
if ((step29 > 0 && _i <= limit29) || (step29 < 0 && _i >= limit29)) this.state = 6;
if (true) break;

case 13:
this.state = 12;
_i = ((int)(0 + _i + step29)) ;
if (true) break;

case 6:
this.state = 13;
_pm = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_list1.Get(_i))));
// Stores zone, waiter and time for each occupied entry, bound by position.
_sql1.AddNonQueryToBatch("Insert into ocupadas (Zona,Mesero,Hora) values(?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {BA.ObjectToString(_pm.Get((Object)("Zona"))),BA.ObjectToString(_pm.Get((Object)("Mesero"))),BA.ObjectToString(_pm.Get((Object)("Hora")))}));
if (true) break;

case 7:
this.state = 10;
_senderfilter = _sql1.ExecNonQueryBatch(ba,"OcupadasAsinc");
anywheresoftware.b4a.keywords.Common.WaitFor("ocupadasasinc_nonquerycomplete", ba, this, _senderfilter);
this.state = 14;
return;
case 14:
this.state = 10;
_success = (Boolean) result[0];
// Logs the batch outcome and then closes the database inside this branch.
anywheresoftware.b4a.keywords.Common.LogImpl("62359341", "Carga de Datos Cuenta "+BA.ObjectToString(_success), 0);
_sql1.Close();
if (true) break;

case 9:
this.state = 10;
// The failure path closes the connection itself, since the exit state does not.
_sql1.Close();
if (true) break;

case 10:
this.state = -1;
// Reports the batch outcome. On a failed request _success keeps its initial false, so the caller
// gets False.
_result = _success;
_job1._release();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._refobj,parent._callback+"_Finished",(Object)(_result));
if (true) break;

            }
        }
    }
}
/**
 * Replaces the local zone table with the server's zones.
 */
public void  _loadzonadata() throws Exception{
ResumableSub_LoadZonaData rsub = new ResumableSub_LoadZonaData(this);
rsub.resume(ba, null);
}
public static class ResumableSub_LoadZonaData extends BA.ResumableSub {
public ResumableSub_LoadZonaData(net.telnorex.dataload parent) {
this.parent = parent;
}
net.telnorex.dataload parent;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _json1 = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
String _mapkey = "";
String _mapvalue = "";
String _link1 = "";
net.telnorex.httpjob _job = null;
net.telnorex.httpjob _job1 = null;
anywheresoftware.b4a.sql.SQL _sql1 = null;
String _textresponse = "";
anywheresoftware.b4a.objects.collections.JSONParser _jsonp1 = null;
anywheresoftware.b4a.objects.collections.List _list1 = null;
anywheresoftware.b4a.objects.collections.Map _pm = null;
int _i = 0;
Object _senderfilter = null;
boolean _success = false;
int step29;
int limit29;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._initconect();
_json1 = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_mapkey = "";
_mapvalue = "";
_link1 = "";
// Body carries only the branch.
_link1 = "http://"+parent._ip+":"+parent._port+"/restaurantes/zonas.php";
_map1.Initialize();
_mapvalue = parent._sucursal;
_mapkey = "Sucursal";
_map1.Put((Object)(_mapkey),(Object)(_mapvalue));
_json1.Initialize(_map1);
_job = new net.telnorex.httpjob();
_job._initialize(ba,"ART",parent);
_job._postbytes(_link1,_json1.ToString().getBytes("ISO-8859-1"));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, null);
this.state = 11;
return;
case 11:
this.state = 1;
_job1 = (net.telnorex.httpjob) result[0];
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sql1.Initialize(parent._globalvar._getsafedir(parent.getActivityBA()),parent._globalvar._getdbname(parent.getActivityBA()),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 1:
this.state = 10;
if (_job1._success) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
_textresponse = "";
_textresponse = _job1._getstring();
_jsonp1 = new anywheresoftware.b4a.objects.collections.JSONParser();
_list1 = new anywheresoftware.b4a.objects.collections.List();
_jsonp1.Initialize(_textresponse);
anywheresoftware.b4a.keywords.Common.LogImpl("62293792", _textresponse, 0);
_list1 = _jsonp1.NextArray();
_pm = new anywheresoftware.b4a.objects.collections.Map();
// Deletes every zone row, in the same batch as the inserts.
_sql1.AddNonQueryToBatch("delete from resta_zonas",(anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) anywheresoftware.b4a.keywords.Common.Null));
if (true) break;

case 4:
this.state = 7;
step29 = 1;
limit29 = (int) (_list1.getSize()-1);
_i = (int) (0) ;
this.state = 12;
if (true) break;

case 12:
this.state = 7;
if ((step29 > 0 && _i <= limit29) || (step29 < 0 && _i >= limit29)) this.state = 6;
if (true) break;

case 13:
this.state = 12;
_i = ((int)(0 + _i + step29)) ;
if (true) break;

case 6:
this.state = 13;
_pm = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_list1.Get(_i))));
// Five columns bound by position from keys of the same names.
_sql1.AddNonQueryToBatch("Insert into resta_zonas (id,Zona,Adjudicada,Porc_servicio,Sucursal) values(?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {BA.ObjectToString(_pm.Get((Object)("id"))),BA.ObjectToString(_pm.Get((Object)("Zona"))),BA.ObjectToString(_pm.Get((Object)("Adjudicada"))),BA.ObjectToString(_pm.Get((Object)("Porc_servicio"))),BA.ObjectToString(_pm.Get((Object)("Sucursal")))}));
if (true) break;

case 7:
this.state = 10;
_senderfilter = _sql1.ExecNonQueryBatch(ba,"ZonasAsinc");
anywheresoftware.b4a.keywords.Common.WaitFor("zonasasinc_nonquerycomplete", ba, this, _senderfilter);
this.state = 14;
return;
case 14:
this.state = 10;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("62293810", "Carga de Datos Zonas "+BA.ObjectToString(_success), 0);
_sql1.Close();
if (true) break;

case 9:
this.state = 10;
// Closes the database on the failed-request path; the success path closes it after the batch.
_sql1.Close();
if (true) break;

case 10:
this.state = -1;
_job1._release();
// Reports the HTTP success through "_Finished".
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._refobj,parent._callback+"_Finished",BA.ObjectToBoolean(_job1._success));
if (true) break;

            }
        }
    }
}
/**
 * Empty: the waiting subs take these completion events through Wait For.
 */
public void  _meseroasinc_nonquerycomplete(boolean _success) throws Exception{
}
public void  _ocupadasasinc_nonquerycomplete(boolean _success) throws Exception{
}
public void  _zonasasinc_nonquerycomplete(boolean _success) throws Exception{
}
/**
 * Vibrates for 1500 ms and plays notiff.mp3 from the assets folder. It creates a new player on
 * each call.
 */
public String  _notif() throws Exception{
anywheresoftware.b4a.objects.MediaPlayerWrapper _mp1 = null;
_mp1 = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
_mp1.Initialize();
anywheresoftware.b4a.phone.Phone.PhoneVibrate.Vibrate(ba,(long) (1500));
_mp1.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"notiff.mp3");
_mp1.Play();
return "";
}
/**
 * Records the sender, then returns SubNotFound so that the call is looked up in the reflected subs
 * table.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
