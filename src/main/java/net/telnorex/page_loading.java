/*
 * Shows a loading page with an animated GIF and, once the page is shown, runs the resumable
 * Ordenar routine. Ordenar loads articles, zones and waiters one after another through dataload
 * objects, waiting for each one's finished event. If the article load fails, a dialog lets the
 * user choose Desvincular, which deletes data.inf and exits; any other choice closes the page and
 * exits. After the waiter load it reads the local database to fill globalvar's waiter list and
 * choose the active waiter, then shows a new Zonas page in place of the previous pages.
 * _initialize must run first, because it builds the BA that every later call uses.
 */
package net.telnorex;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class page_loading extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances; it is filled on the first initialization and reused by later ones.
     */
    private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
	public b4xgifview _gif_load = null;
	public SpinnerWrapper _cmb_mesa1 = null;
	public SpinnerWrapper _cmb_mesa2 = null;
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
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "net.telnorex.page_loading");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
// In shell mode class_globals is called through reflection, otherwise it is raised as an event;
// either way the wrapper fields exist before any page callback uses them.
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", page_loading.class).invoke(this, new Object[] {null});
} else {
ba.raiseEvent2(null, true, "class_globals", false);
}
}
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root1.LoadLayout("ly_load",ba);
_gif_load._setgif(Common.File.getDirAssets(),"load.gif");
// Delayed so the page is shown before loading starts
Common.CallSubDelayed(ba,this,"Ordenar");
return "";
}
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_gif_load = new b4xgifview();
_cmb_mesa1 = new SpinnerWrapper();
_cmb_mesa2 = new SpinnerWrapper();
return "";
}
public Object _initialize(BA ba) throws Exception{
		innerInitialize(ba);
return this;
}
public void  _ordenar() throws Exception{
ResumableSub_Ordenar rsub = new ResumableSub_Ordenar(this);
rsub.resume(ba, null);
}
/**
 * Each case runs until a WaitFor, stores the state to continue from, and returns; resume is called
 * again with the event's arguments in result.
 */
public static class ResumableSub_Ordenar extends BA.ResumableSub {
public ResumableSub_Ordenar(page_loading parent) {
this.parent = parent;
}
page_loading parent;
int limit34;
int step34;
dataload _dl = null;
boolean _success = false;
b4xdialog _dx = null;
int _result = 0;
SQL _sql1 = null;
SQL.CursorWrapper _cr1 = null;
String _nombrem = "";
int _i = 0;
page_zona _pz = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Loads articles, zones and waiters in turn, then opens the zones page
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_dl = new dataload();
_dl._initialize(ba,"Articulos",parent);
_dl._loadarticulos();
Common.WaitFor("articulos_finished", ba, this, null);
this.state = 30;
return;

case 30:
this.state = 1;
// result[0] holds the boolean carried by the articulos_finished event.
_success = (Boolean) result[0];
if (true) break;

case 1:
this.state = 8;
// Only a failed load leads to the dialog; a successful one goes straight to state 8.
if (_success==Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_dx = new b4xdialog();
_dx._initialize(ba,parent._root);
Common.WaitFor("complete", ba, this, (Object)(_dx._show("Imposible Conectar al servidor","Cerrar","Desvincular","")));
this.state = 31;
return;

case 31:
this.state = 4;
_result = (Integer) result[0];
if (true) break;

case 4:
this.state = 7;
// Negative is the Desvincular button; Cerrar or any other response goes to state 7.
if (_result==B4XViewWrapper.XUI.DialogResponse_Negative) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
Common.File.Delete(parent._globalvar._getsafedir(ba),"data.inf");
Common.MsgboxAsync(BA.ObjectToCharSequence("Desvinculado"),BA.ObjectToCharSequence("Aviso"),ba);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 32;
return;

case 32:
this.state = 7;
Common.ExitApplication();
if (true) break;

case 7:
this.state = 8;
// State 7 is also reached after the Desvincular path's exit call, so every failure ends by closing
// the page and exiting.
parent._b4xpages._closepage(ba,parent);
Common.ExitApplication();
if (true) break;

case 8:
this.state = 9;
_dl = new dataload();
_dl._initialize(ba,"Zonas",parent);
_dl._loadzonadata();
Common.WaitFor("zonas_finished", ba, this, null);
this.state = 33;
return;

case 33:
this.state = 9;
_success = (Boolean) result[0];
_dl = new dataload();
_dl._initialize(ba,"Meseros",parent);
_dl._loadmeserodata();
Common.WaitFor("meseros_finished", ba, this, null);
this.state = 34;
return;

case 34:
this.state = 9;
_success = (Boolean) result[0];
_sql1 = new SQL();
_cr1 = new SQL.CursorWrapper();
_sql1.Initialize(parent._globalvar._getsafedir(ba),parent._globalvar._getdbname(ba),Common.False);
_nombrem = "";
// A null result means mesero_activo has no row, and states 15 and 23 use this to decide whether to
// insert an active waiter.
_nombrem = _sql1.ExecQuerySingleResult("select Nombre from mesero_activo");
_cr1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select Nombre from mesero"));
if (true) break;

case 9:
this.state = 29;
// With rows, every waiter name is added to globalvar's list; with none, the default name 'Mesero
// 1' is used.
if (_cr1.getRowCount()>0) { 
this.state = 11;
}else {
this.state = 22;
}if (true) break;

case 11:
this.state = 12;
parent._globalvar._meseros.Initialize();
if (true) break;

case 12:
this.state = 15;
this.step34 = 1;
// Counted loop over the cursor rows: with 3 rows limit34 is 2, so _i takes 0, 1 and 2, and at 3
// the check in state 35 fails and control moves to state 15.
this.limit34 = (int) (_cr1.getRowCount()-1);
_i = (int) (0) ;
this.state = 35;
if (true) break;

case 35:
this.state = 15;
if ((this.step34 > 0 && _i <= this.limit34) || (this.step34 < 0 && _i >= this.limit34)) this.state = 14;
if (true) break;

case 36:
this.state = 35;
_i = ((int)(0 + _i + this.step34)) ;
if (true) break;

case 14:
this.state = 36;
_cr1.setPosition(_i);
// The where not exists clause keeps a name that is already stored from being inserted again.
_sql1.ExecNonQuery2("insert into mesero (Nombre) select ? where not exists (select 1 from mesero where Nombre = ?)",Common.ArrayToList(new Object[] {_cr1.GetString("Nombre"),_cr1.GetString("Nombre")}));
parent._globalvar._meseros.Add((Object)(_cr1.GetString("Nombre")));
if (true) break;

case 15:
this.state = 20;
if (_nombrem== null ) { 
this.state = 17;
}else {
this.state = 19;
}if (true) break;

case 17:
this.state = 20;
// The first listed waiter becomes active; the list has at least one entry here because the cursor
// had rows.
_sql1.ExecNonQuery2("Insert into mesero_activo (Nombre) values(?)",Common.ArrayToList(new Object[] {BA.ObjectToString(parent._globalvar._meseros.Get((int) (0)))}));
parent._globalvar._mesero /*String*/  = BA.ObjectToString(parent._globalvar._meseros.Get((int) (0)));
if (true) break;

case 19:
this.state = 20;
parent._globalvar._mesero /*String*/  = _nombrem;
if (true) break;

case 20:
this.state = 29;
if (true) break;

case 22:
this.state = 23;
if (true) break;

case 23:
this.state = 28;
if (_nombrem== null ) { 
this.state = 25;
}else {
this.state = 27;
}if (true) break;

case 25:
this.state = 28;
_sql1.ExecNonQuery("Insert into mesero_activo (Nombre) values('Mesero 1')");
parent._globalvar._mesero /*String*/  = "Mesero 1";
if (true) break;

case 27:
this.state = 28;
parent._globalvar._mesero /*String*/  = _nombrem;
if (true) break;

case 28:
this.state = 29;
if (true) break;

case 29:
// Setting state -1 ends the routine after this step; the cursor and the database are closed before
// the zones page is added and shown.
this.state = -1;
_cr1.Close();
_sql1.Close();
_pz = new page_zona();
_pz._initialize(ba);
parent._b4xpages._addpage(ba,"Zonas",(Object)(_pz));
parent._b4xpages._showpageandremovepreviouspages(ba,"Zonas");
if (true) break;

default:
if (true) break;
            }
        }
    }
}
/**
 * These bodies are empty; the values these events carry reach Ordenar through its WaitFor calls.
 */
public void  _articulos_finished(boolean _success) throws Exception{
}
public void  _complete(int _result) throws Exception{
}
public void  _meseros_finished(boolean _success) throws Exception{
}
public void  _msgbox_result() throws Exception{
}
public void  _zonas_finished(boolean _success) throws Exception{
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only B4XPAGE_CREATED is dispatched here; any other name returns SubNotFound.
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
