/*
 * Keeps the item lines of one bill in step between a remote server and the local SQLite table
 * restaurante_movil. AgregarLinea prices one unit of an article, posts the insert statement and
 * its arguments through Send, waits for the AddedLine result, and only then runs the same insert
 * locally. RemoverLinea finds a matching active or waiting row and follows the same path through
 * Delete and DelLine. Send, SendGroup and Delete wrap SQL text and argument lists in one JSON
 * body, post it with a 3 second timeout and report whether the HTTP job succeeded. Initialize must
 * run first, because it creates the BA context that every other method uses and stores the
 * document number and the callback target.
 */
package net.telnorex;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Each instance is bound to one document number and one callback object. Every method that waits
 * runs as a resumable sub object that keeps its locals between resumes.
 */
public class basefactura extends B4AClass.ImplB4AClass implements BA.SubDelegator
{
	public Common __c = null;
	/**
	 * Article record read by AgregarLinea: Precio1 is the gross price, Costo the unit cost, IVA
	 * "1" means Precio1 already contains tax, and SinDesc 1 means no discount applies.
	 */
	public static class _articulof {
		public boolean IsInitialized;
		public double Stock;
		public String Linea;
		public String IVA;
		public String Unidad;
		public String Cod;
		public String Descripcion;
		public double Costo;
		public double Precio1;
		public double Precio2;
		public double Precio3;
		public double Precio4;
		public double Precio5;
		public int SinDesc;
		public int Tarifa;
		public String CodTarifa;
		public String CodImpuesto;
		public String Fraccionado;
		public int CantidadXDisplay;
		public String Codigocabys;
		public String Tipo;
		public String Sugerido;
		public int Agrupado;
		/**
		 * Resets every field to an empty string or zero and marks the record as initialized.
		 */
		public void Initialize() {
			IsInitialized = true;
			Stock = 0;
			Linea = "";
			IVA = "";
			Unidad = "";
			Cod = "";
			Descripcion = "";
			Costo = 0;
			Precio1 = 0;
			Precio2 = 0;
			Precio3 = 0;
			Precio4 = 0;
			Precio5 = 0;
			SinDesc = 0;
			Tarifa = 0;
			CodTarifa = "";
			CodImpuesto = "";
			Fraccionado = "";
			CantidadXDisplay = 0;
			Codigocabys = "";
			Tipo = "";
			Sugerido = "";
			Agrupado = 0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
	public static class _clientef {
		public boolean IsInitialized;
		public String Nombre;
		public String Cuenta;
		public String Mesa;
		public String Venta;
		public double Descuento;
		public void Initialize() {
			IsInitialized = true;
			Nombre = "";
			Cuenta = "";
			Mesa = "";
			Venta = "";
			Descuento = 0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
	/**
	 * Stored in the Factura column of every line this instance inserts.
	 */
	public String _numerodocumento = "";
	/**
	 * Target of the delayed LineaAgregada, LineaBorrada and AddedGroup calls. It is set by
	 * Initialize.
	 */
	public Object _callback = null;
	public LabelWrapper _lb_nota = null;
	public LabelWrapper _lb_mesero = null;
	public dateutils _dateutils = null;
	public net.telnorex.main _main = null;
	/**
	 * Supplies the database folder and name for every SQL connection, and the server ip and port
	 * for every post.
	 */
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
	 * Static, so the sub table is built by reflection only once and then shared by all instances.
	 */
	private static HashMap<String, Method> htSubs;

	/**
	 * Creates this instance's BA only on the first call, so calling it again keeps the existing
	 * context. It then runs class_globals, through reflection in shell mode and through an event
	 * otherwise.
	 */
	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(ba, this, htSubs, "net.telnorex.basefactura");
			if (htSubs == null) {
				this.ba.loadHtSubs(this.getClass());
				htSubs = this.ba.htSubs;
			}
		}
        if (BA.isShellModeRuntimeCheck(this.ba))
            this.getClass().getMethod("_class_globals", basefactura.class).invoke(this, new Object[] {null});
        else
            this.ba.raiseEvent2(null, true, "class_globals", false);
	}

/**
 * Starts the resumable sub and returns at its first wait. The outcome reaches the callback later
 * as LineaAgregada.
 */
public void _agregarlinea(net.telnorex.basefactura._articulof _articulofacturado,String _obsevacion,String _mesero,String _cuenta,String _sucursal,String _zona,String _estado,List _listgroup) throws Exception{
ResumableSub_AgregarLinea rsub = new ResumableSub_AgregarLinea(this,_articulofacturado,_obsevacion,_mesero,_cuenta,_sucursal,_zona,_estado,_listgroup);
rsub.resume(ba, null);
}
public static class ResumableSub_AgregarLinea extends BA.ResumableSub {
public ResumableSub_AgregarLinea(net.telnorex.basefactura parent,net.telnorex.basefactura._articulof _articulofacturado,String _obsevacion,String _mesero,String _cuenta,String _sucursal,String _zona,String _estado,List _listgroup) {
this.parent = parent;
this._articulofacturado = _articulofacturado;
this._obsevacion = _obsevacion;
this._mesero = _mesero;
this._cuenta = _cuenta;
this._sucursal = _sucursal;
this._zona = _zona;
this._estado = _estado;
this._listgroup = _listgroup;
}
net.telnorex.basefactura parent;
net.telnorex.basefactura._articulof _articulofacturado;
String _obsevacion;
String _mesero;
String _cuenta;
String _sucursal;
String _zona;
String _estado;
List _listgroup;

int _cantidad = 0;
SQL _sql1 = null;
double _preciounitario = 0;
double _valordescuento = 0;
double _valorimpuesto = 0;
double _valortotal = 0;
double _valorcosto = 0;
double _valorganacia = 0;
double _porcentajedescuento = 0;
String _id = "";
String _ncierre = "";
String _q = "";
List _args = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks back into this loop. A return after WaitFor
    // suspends the sub, and resume is called again with the event's arguments in result.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The quantity is always 1, so the scaling by quantity further down leaves each value unchanged.
_cantidad = (int) (1);
_sql1 = new SQL();
_preciounitario = 0;
_valordescuento = 0;
_valorimpuesto = 0;
_valortotal = 0;
_valorcosto = 0;
_valorganacia = 0;
_porcentajedescuento = 0;
_sql1 = new SQL();
// The connection stays open across the server round trip and is closed in state 21 on both
// outcomes.
_sql1.Initialize(parent._globalvar._getsafedir(ba),parent._globalvar._getdbname(ba),Common.False);
_preciounitario = _articulofacturado.Precio1;
_valorcosto = _articulofacturado.Costo;
 if (true) break;

case 1:
//if
this.state = 4;
if ((_articulofacturado.IVA).equals("1")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// price includes tax: remove it
_preciounitario = _preciounitario/(1+parent._calcularimpuesto(1,_articulofacturado.CodTarifa));
 if (true) break;

case 4:
//if
this.state = 9;
// SinDesc is an int and is compared here with 1.0.
if (_articulofacturado.SinDesc==(double)(Double.parseDouble("1"))) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
_porcentajedescuento = 0;
 if (true) break;

case 8:
this.state = 9;
// _porcentajedescuento still holds the 0 set at the start, so the discount computed here is 0.
_valordescuento = _preciounitario*_porcentajedescuento;
 if (true) break;

case 9:
this.state = 10;
_preciounitario = _preciounitario-_valordescuento;
 if (true) break;

case 10:
//if
this.state = 15;
if ((_articulofacturado.IVA).equals("1")) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
// The tax is gross minus net, for example 1130 - 1000 = 130. When IVA is not "1", the tax is 0 and
// Precio1 is used as the net price.
_valorimpuesto = _articulofacturado.Precio1-_preciounitario;
 if (true) break;

case 14:
this.state = 15;
_valorimpuesto = 0;
 if (true) break;

case 15:
this.state = 16;
// Continuing the example with Costo 600: the tax is 130, the total is 1000, and the gain is 1000 -
// 600 = 400.
_valorimpuesto = _valorimpuesto*_cantidad;
_valorcosto = _valorcosto*_cantidad;
_valordescuento = _valordescuento*_cantidad;
_valortotal = (_cantidad*_preciounitario);
_valorganacia = _valortotal-_valorcosto;
_id = "";
_ncierre = "";
_ncierre = BA.NumberToString(0);
// The caller's estado is replaced, so every new line starts as En Espera.
_estado = "En Espera";
// The id joins Cod, cuenta and zona with the current ticks. Cod A1, cuenta 3 and zona B give
// "A1-3-B - " followed by the ticks.
_id = _articulofacturado.Cod+"-"+_cuenta+"-"+_zona+" - "+BA.NumberToString(DateTime.getNow());
// The 23 placeholders match the 23 arguments in the next line, in the same order. The same
// statement and list are sent to the server and later run locally.
_q = "Insert into restaurante_movil (Id,Cod,Articulo,Cantidad,Unitario,Costo,IV,Descuento,Total,Factura,Mesero,Hora,Categoria,Ganancia,CodTarifa,Tarifa,CodImpuesto,Cuenta,Estado,Sucursal,Zona,Nota,ncierre) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
_args = parent.__c.ArrayToList(new Object[] {_id,_articulofacturado.Cod,_articulofacturado.Descripcion,BA.NumberToString(_cantidad),BA.NumberToString(_preciounitario),BA.NumberToString(_valorcosto),BA.NumberToString(_valorimpuesto),BA.NumberToString(_valordescuento),BA.NumberToString(_valortotal),parent._numerodocumento,_mesero,BA.NumberToString(DateTime.getNow()),_articulofacturado.Linea,BA.NumberToString(_valorganacia),_articulofacturado.CodTarifa,BA.NumberToString(_articulofacturado.Tarifa),_articulofacturado.CodImpuesto,_cuenta,_estado,_sucursal,_zona,_obsevacion,_ncierre});
// the line is stored locally only after the server accepted it
parent._send(_id,_q,_args);
// Resumes when Send delivers its delayed AddedLine call to this instance. result[0] is the job's
// success flag.
parent.__c.WaitFor("addedline", ba, this, null);
this.state = 22;
return;
case 22:
this.state = 16;
_success = (Boolean) result[0];
;
 if (true) break;

case 16:
//if
this.state = 21;
if (_success) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
this.state = 21;
// The callback is queued as a delayed call, so the local insert on the next line runs before the
// callback does.
parent.__c.CallSubDelayed2(ba,parent._callback,"LineaAgregada",(Object)(_success));
_sql1.ExecNonQuery2(_q,_args);
 if (true) break;

case 20:
this.state = 21;
// When the server rejects the line, no row is written locally. The callback only receives false.
parent.__c.CallSubDelayed2(ba,parent._callback,"LineaAgregada",(Object)(_success));
 if (true) break;

case 21:
this.state = -1;
;
_sql1.Close();
if (true) break;

            }
        }
    }
}
/**
 * Returns the tax factor scaled by the margin. A code that is empty or the text "null" uses the
 * general rate. Otherwise the rate text from GetTarifa is parsed. For a margin of 1 and a rate of
 * 13 the result is 0.13.
 */
public double _calcularimpuesto(double _margendescuento,String _codtarifa) throws Exception{
double _porcentajeimpuesto = 0;
if ((_codtarifa).equals("null") == false && (_codtarifa).equals("") == false) { 
_porcentajeimpuesto = Double.parseDouble(_gettarifa(_codtarifa));
 }else {
_porcentajeimpuesto = codigotarifa._tarifa_general(ba).Porcentaje;
 };
return _margendescuento*(_porcentajeimpuesto/(double)100);
}
/**
 * Runs from innerInitialize before Initialize stores the document number and the callback.
 */
public String  _class_globals() throws Exception{
_numerodocumento = "";
_callback = new Object();
_lb_nota = new LabelWrapper();
_lb_mesero = new LabelWrapper();
return "";
}
/**
 * Empty body. The AddedLine call that Send makes is taken by the AgregarLinea sub waiting for
 * addedline.
 */
public void  _addedline(boolean _success) throws Exception{
}
/**
 * Posts a delete statement to the server. The result comes back to this instance as DelLine.
 */
public void  _delete(String _key,String _data,List _args) throws Exception{
ResumableSub_Delete rsub = new ResumableSub_Delete(this,_key,_data,_args);
rsub.resume(ba, null);
}
public static class ResumableSub_Delete extends BA.ResumableSub {
public ResumableSub_Delete(net.telnorex.basefactura parent,String _key,String _data,List _args) {
this.parent = parent;
this._key = _key;
this._data = _data;
this._args = _args;
}
net.telnorex.basefactura parent;
String _key;
String _data;
List _args;

String _ip = "";
String _port = "";
JSONParser.JSONGenerator _json1 = null;
Map _map1 = null;
String _mapkey = "";
String _mapvalue = "";
String _link1 = "";
SQL _sql1 = null;
httpjob _job = null;
httpjob _job1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_ip = parent._globalvar._ip;
_port = parent._globalvar._port;
_json1 = new JSONParser.JSONGenerator();
_map1 = new Map();
_mapkey = "";
_mapvalue = "";
_link1 = "";
_sql1 = new SQL();
_sql1.Initialize(parent._globalvar._getsafedir(ba),parent._globalvar._getdbname(ba),Common.False);
// The address is built from the ip and port in globalvar each time a request is sent.
_link1 = "http://"+_ip+":"+_port+"/restaurantes/delete.php";
_map1.Initialize();
// The key is the given id followed by a random number between 0 and 99999.
_mapvalue = _key+BA.NumberToString(parent.__c.Rnd((int) (0),(int) (100000)));
_mapkey = "key";
_map1.Put((Object)(_mapkey),(Object)(_mapvalue));
_mapvalue = BA.NumberToString(1);
_mapkey = "size";
_map1.Put((Object)(_mapkey),(Object)(_mapvalue));
_mapvalue = "";
_mapkey = "deviceid";
_map1.Put((Object)(_mapkey),(Object)(_mapvalue));
_mapvalue = "";
_mapkey = "motive";
_map1.Put((Object)(_mapkey),(Object)(_mapvalue));
_mapvalue = _data;
_mapkey = "Data"+BA.NumberToString(0);
_map1.Put((Object)(_mapkey),(Object)(_mapvalue));
// Args0 carries the raw argument list, so the JSON generator writes it out as an array.
_map1.Put((Object)("Args"+BA.NumberToString(0)),(Object)(_args.getObject()));
_job = new httpjob();
_job._initialize(ba,"DataSend",parent);
_json1.Initialize(_map1);
_job._postbytes(_link1,_json1.ToString().getBytes("utf8"));
// The 3000 ms timeout is set after the post is queued.
_job._getrequest().setTimeout((int) (3000));
// The job was initialized with this instance as its target, so its JobDone event resumes this sub
// with the finished job.
parent.__c.WaitFor("jobdone", ba, this, null);
this.state = 1;
return;
case 1:
this.state = -1;
_job1 = (httpjob) result[0];
;
// The response body is logged on both success and failure.
parent.__c.LogImpl("66094897",_job._getstring(),0);
_sql1.Close();
// DelLine goes to this instance, not to the callback, so the RemoverLinea sub waiting for delline
// receives it.
parent.__c.CallSubDelayed2(ba,(Object)(parent),"DelLine",(Object)(_job1._success));
if (true) break;

            }
        }
    }
}
/**
 * Empty body. The call is taken by the pending wait in RemoverLinea.
 */
public void  _delline(boolean _success) throws Exception{
}
/**
 * Builds a map from each Cod to the summed quantity, as text, of its lines for one cuenta and zona
 * that are not Cerrada. When no row matches, the map is empty.
 */
public Map  _getlineas(String _cuenta,String _zona) throws Exception{
Map _mp = new Map();
_mp.Initialize();
boolean _stecero = false;
SQL _msql1 = new SQL();
_msql1.Initialize(_globalvar._getsafedir(ba),_globalvar._getdbname(ba),Common.False);
// max(Estado='En Espera') is 1 when any row in the Cod group is waiting, so the group then reports
// En Espera.
SQL.CursorWrapper _cr1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _msql1.ExecQuery2("select Cod,Articulo,Sum(Cantidad) as Cantidad,case when max(Estado='En Espera') then 'En Espera' else Estado end as Estado from restaurante_movil where Cuenta=? and Zona=? and Estado <> 'Cerrada' group by cod", new String[] {String.valueOf(_cuenta), String.valueOf(_zona)}));
final int limit6 = (int) (_cr1.getRowCount()-1);
for (int _i = 0; _i <= limit6; _i++) {
_cr1.setPosition(_i);
_mp.Put((Object)(_cr1.GetString("Cod")),(Object)(_cr1.GetString("Cantidad")));
Common.LogImpl("65767178",_cr1.GetString("Estado"),0);
// The flag is set once at the first waiting group and never cleared.
if (!_stecero && (_cr1.GetString("Estado")).equals("En Espera")) { 
_stecero = true;
 };
 }
// marks that at least one line is still waiting
if (_stecero) { 
_mp.Put((Object)("ENESPERA"),(Object)("0"));
 };
_cr1.Close();
_msql1.Close();
return _mp;
}
/**
 * Maps a tariff code to its percentage as text. The code is matched against the codigotarifa codes
 * in order, so the first equal code wins.
 */
public String  _gettarifa(String _cod) throws Exception{
try {
switch (BA.switchObjectToInt(_cod,codigotarifa._tarifa_0(ba).Cod,codigotarifa._tarifa_general(ba).Cod,codigotarifa._tarifa_reducida1(ba).Cod,codigotarifa._tarifa_reducida2(ba).Cod,codigotarifa._tarifa_reducida4(ba).Cod,codigotarifa._transitorio_0(ba).Cod,codigotarifa._transitorio_4(ba).Cod,codigotarifa._transitorio_8(ba).Cod,"10")) {
case 0:
return BA.NumberToString(codigotarifa._tarifa_0(ba).Porcentaje);
case 1:
return BA.NumberToString(codigotarifa._tarifa_general(ba).Porcentaje);
case 2:
return BA.NumberToString(codigotarifa._tarifa_reducida1(ba).Porcentaje);
case 3:
return BA.NumberToString(codigotarifa._tarifa_reducida2(ba).Porcentaje);
case 4:
return BA.NumberToString(codigotarifa._tarifa_reducida4(ba).Porcentaje);
case 5:
return BA.NumberToString(codigotarifa._transitorio_0(ba).Porcentaje);
case 6:
return BA.NumberToString(codigotarifa._transitorio_4(ba).Porcentaje);
case 7:
return BA.NumberToString(codigotarifa._transitorio_8(ba).Porcentaje);
// The code "10" is matched after the eight codigotarifa codes and gives a rate of 0.
case 8:
return BA.NumberToString(0);
default:
// An unknown code gives the general rate.
return BA.NumberToString(codigotarifa._tarifa_general(ba).Porcentaje);
}
}
   catch (Exception e32) {
			ba.setLastException(e32);
return BA.NumberToString(codigotarifa._tarifa_general(ba).Porcentaje);}
}
/**
 * Must be the first call on a new instance, since every other method uses ba.
 */
public String  _initialize(BA _ba,String _numdoc,Object _cb) throws Exception{
innerInitialize(_ba);
_numerodocumento = _numdoc;
_callback = _cb;
return "";
}
/**
 * Empty body. JobDone is taken by whichever sub is waiting for jobdone.
 */
public void  _jobdone(httpjob _job) throws Exception{
}
/**
 * The outcome reaches the callback as LineaBorrada: 1 when the server accepted the delete, -1 when
 * it refused, and 2 when no matching row exists.
 */
public void  _removerlinea(String _cod,String _zona,String _mesero,String _sucursal,String _cuenta) throws Exception{
ResumableSub_RemoverLinea rsub = new ResumableSub_RemoverLinea(this,_cod,_zona,_mesero,_sucursal,_cuenta);
rsub.resume(ba, null);
}
public static class ResumableSub_RemoverLinea extends BA.ResumableSub {
public ResumableSub_RemoverLinea(net.telnorex.basefactura parent,String _cod,String _zona,String _mesero,String _sucursal,String _cuenta) {
this.parent = parent;
this._cod = _cod;
this._zona = _zona;
this._mesero = _mesero;
this._sucursal = _sucursal;
this._cuenta = _cuenta;
}
net.telnorex.basefactura parent;
String _cod;
String _zona;
String _mesero;
String _sucursal;
String _cuenta;

SQL _sql1 = null;
String _id = "";
SQL.CursorWrapper _cr1 = null;
int _i = 0;
String _q = "";
List _args = null;
boolean _success = false;
int step5;
int limit5;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_sql1 = new SQL();
_id = "";
_sql1.Initialize(parent._globalvar._getsafedir(ba),parent._globalvar._getdbname(ba),Common.False);
_cr1 = new SQL.CursorWrapper();
// Only Activa or En Espera lines that match all five values are candidates.
_cr1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("Select * from restaurante_movil where cod=? and Zona=? and Mesero=? and Sucursal=? and Cuenta=? and (Estado='Activa' or Estado='En Espera')", new String[] {String.valueOf(_cod), String.valueOf(_zona), String.valueOf(_mesero), String.valueOf(_sucursal), String.valueOf(_cuenta)}));
if (true) break;

case 1:
//for
this.state = 4;
step5 = 1;
limit5 = (int) (_cr1.getRowCount()-1);
_i = (int) (0) ;
this.state = 16;
if (true) break;

case 3:
this.state = 17;
_cr1.setPosition(_i);
_id = _cr1.GetString("id");
// only the first matching row is used
this.state = 4;
 if (true) break;

case 4:
//if
this.state = 15;
// _id stays empty when the cursor has no rows.
if (_id.length()>0) { 
this.state = 6;
}else {
this.state = 14;
}if (true) break;

case 6:
this.state = 7;
// The local delete also checks sucursal and state, so a line that changed state while the request
// was out is left in place.
_q = "delete from restaurante_movil where id = ? and sucursal=? and (Estado='Activa' or Estado='En Espera')";
_args = parent.__c.ArrayToList(new Object[] {_id,_sucursal});
// the line is removed locally only after the server accepted it
parent._delete(_id,_q,_args);
parent.__c.WaitFor("delline", ba, this, null);
this.state = 18;
return;
case 18:
this.state = 7;
_success = (Boolean) result[0];
;
if (true) break;

case 7:
//if
this.state = 12;
if (_success) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
parent.__c.CallSubDelayed2(ba,parent._callback,"LineaBorrada",(Object)(1));
_sql1.ExecNonQuery2(_q,_args);
 if (true) break;

case 11:
this.state = 12;
parent.__c.CallSubDelayed2(ba,parent._callback,"LineaBorrada",(Object)(-1));
 if (true) break;

case 12:
this.state = 15;
;
 if (true) break;

case 14:
this.state = 15;
parent.__c.CallSubDelayed2(ba,parent._callback,"LineaBorrada",(Object)(2));
 if (true) break;

case 15:
this.state = -1;
;
_cr1.Close();
_sql1.Close();
if (true) break;

case 16:
this.state = 4;
if ((step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5)) this.state = 3;
if (true) break;

case 17:
this.state = 16;
_i = ((int)(0 + _i + step5)) ;
if (true) break;

            }
        }
    }
}
/**
 * Posts a single statement with its arguments. The result comes back to this instance as
 * AddedLine.
 */
public void  _send(String _key,String _data,List _args) throws Exception{
ResumableSub_Send rsub = new ResumableSub_Send(this,_key,_data,_args);
rsub.resume(ba, null);
}
public static class ResumableSub_Send extends BA.ResumableSub {
public ResumableSub_Send(net.telnorex.basefactura parent,String _key,String _data,List _args) {
this.parent = parent;
this._key = _key;
this._data = _data;
this._args = _args;
}
net.telnorex.basefactura parent;
String _key;
String _data;
List _args;

String _ip = "";
String _port = "";
JSONParser.JSONGenerator _json1 = null;
Map _map1 = null;
String _mapkey = "";
String _mapvalue = "";
String _link1 = "";
SQL _sql1 = null;
httpjob _job = null;
httpjob _job1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_ip = parent._globalvar._ip;
_port = parent._globalvar._port;
_json1 = new JSONParser.JSONGenerator();
_map1 = new Map();
_mapkey = "";
_mapvalue = "";
_link1 = "";
Common.LogImpl("65963787",_data,0);
_sql1 = new SQL();
_sql1.Initialize(parent._globalvar._getsafedir(ba),parent._globalvar._getdbname(ba),Common.False);
_link1 = "http://"+_ip+":"+_port+"/restaurantes/add.php";
_map1.Initialize();
// The key is the given id followed by a random number between 1 and 1056127.
_mapvalue = _key+BA.NumberToString(parent.__c.Rnd((int) (1),(int) (1056128)));
_mapkey = "key";
_map1.Put((Object)(_mapkey),(Object)(_mapvalue));
_mapvalue = BA.NumberToString(1);
_mapkey = "size";
_map1.Put((Object)(_mapkey),(Object)(_mapvalue));
_mapvalue = "";
_mapkey = "deviceid";
_map1.Put((Object)(_mapkey),(Object)(_mapvalue));
_mapvalue = "";
_mapkey = "motive";
_map1.Put((Object)(_mapkey),(Object)(_mapvalue));
_mapvalue = _data;
_mapkey = "Data"+BA.NumberToString(0);
_map1.Put((Object)(_mapkey),(Object)(_mapvalue));
_map1.Put((Object)("Args"+BA.NumberToString(0)),(Object)(_args.getObject()));
_job = new httpjob();
_job._initialize(ba,"DataSend",parent);
_json1.Initialize(_map1);
_job._postbytes(_link1,_json1.ToString().getBytes("utf8"));
_job._getrequest().setTimeout((int) (3000));
parent.__c.WaitFor("jobdone", ba, this, null);
this.state = 1;
return;
case 1:
this.state = -1;
_job1 = (httpjob) result[0];
;
parent.__c.LogImpl("65963825",_job._getstring(),0);
_sql1.Close();
// AddedLine resumes the AgregarLinea sub that is waiting for addedline.
parent.__c.CallSubDelayed2(ba,(Object)(parent),"AddedLine",(Object)(_job1._success));
if (true) break;

            }
        }
    }
}
/**
 * Posts several statements in one request. Item i of _args must hold the arguments for item i of
 * _data.
 */
public void  _sendgroup(String _key,List _data,List _args) throws Exception{
ResumableSub_SendGroup rsub = new ResumableSub_SendGroup(this,_key,_data,_args);
rsub.resume(ba, null);
}
public static class ResumableSub_SendGroup extends BA.ResumableSub {
public ResumableSub_SendGroup(net.telnorex.basefactura parent,String _key,List _data,List _args) {
this.parent = parent;
this._key = _key;
this._data = _data;
this._args = _args;
}
net.telnorex.basefactura parent;
String _key;
List _data;
List _args;

String _ip = "";
String _port = "";
JSONParser.JSONGenerator _json1 = null;
Map _map1 = null;
String _mapkey = "";
String _mapvalue = "";
String _link1 = "";
SQL _sql1 = null;
int _i = 0;
httpjob _job = null;
httpjob _job1 = null;
int step25;
int limit25;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_ip = parent._globalvar._ip;
_port = parent._globalvar._port;
_json1 = new JSONParser.JSONGenerator();
_map1 = new Map();
_mapkey = "";
_mapvalue = "";
_link1 = "";
Common.LogImpl("66029323",BA.ObjectToString(_data),0);
_sql1 = new SQL();
_sql1.Initialize(parent._globalvar._getsafedir(ba),parent._globalvar._getdbname(ba),Common.False);
_link1 = "http://"+_ip+":"+_port+"/restaurantes/add.php";
_map1.Initialize();
_mapvalue = _key+BA.NumberToString(parent.__c.Rnd((int) (1),(int) (1056888)));
_mapkey = "key";
_map1.Put((Object)(_mapkey),(Object)(_mapvalue));
// The size tells the server how many DataN and ArgsN pairs follow.
_mapvalue = BA.NumberToString(_data.getSize());
_mapkey = "size";
_map1.Put((Object)(_mapkey),(Object)(_mapvalue));
_mapvalue = "";
_mapkey = "deviceid";
_map1.Put((Object)(_mapkey),(Object)(_mapvalue));
_mapvalue = "";
_mapkey = "motive";
_map1.Put((Object)(_mapkey),(Object)(_mapvalue));
if (true) break;

case 1:
//for
this.state = 4;
step25 = 1;
limit25 = (int) (_data.getSize()-1);
_i = (int) (0) ;
this.state = 5;
if (true) break;

case 3:
this.state = 6;
_mapvalue = BA.ObjectToString(_data.Get(_i));
_mapkey = "Data"+BA.NumberToString(_i);
_map1.Put((Object)(_mapkey),(Object)(_mapvalue));
// _args.Get throws if _args has fewer items than _data.
_map1.Put((Object)("Args"+BA.NumberToString(_i)),_args.Get(_i));
 if (true) break;

case 4:
this.state = -1;
;
_job = new httpjob();
_job._initialize(ba,"DataSend",parent);
_json1.Initialize(_map1);
_job._postbytes(_link1,_json1.ToString().getBytes("utf8"));
_job._getrequest().setTimeout((int) (3000));
parent.__c.WaitFor("jobdone", ba, this, null);
this.state = 7;
return;
case 7:
this.state = -1;
_job1 = (httpjob) result[0];
;
parent.__c.LogImpl("66029361",_job._getstring(),0);
_sql1.Close();
// Unlike Send, the result goes straight to the callback as AddedGroup.
parent.__c.CallSubDelayed2(ba,parent._callback,"AddedGroup",(Object)(_job1._success));
if (true) break;

case 5:
this.state = 4;
// For an empty list the limit is -1, so the body is skipped and a request with size 0 is still
// posted.
if ((step25 > 0 && _i <= limit25) || (step25 < 0 && _i >= limit25)) this.state = 3;
if (true) break;

case 6:
this.state = 5;
_i = ((int)(0 + _i + step25)) ;
if (true) break;

            }
        }
    }
}

/**
 * Records the sender and always reports the sub as not found, leaving the dispatch to the BA sub
 * table.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
