/*
 * Shows the open order lines of one zone as a list of panels, lets staff move each line to its
 * next state, and raises an alert when new lines appear. CreateListItem and CreateListItem2 wait
 * for a data reload, fill the zone spinner once, query restaurante_movil joined to articulos from
 * the local database, and build one panel per row. The button and long-click handlers send an
 * update through UpdateEstado or UpdateNota, wait for the EstadoAdd or NotaAdd event, and then
 * rebuild the list. A 30 s timer runs CheckPend, which compares line ids with _avisadoslist and
 * starts a 1 s blink timer plus a sound for ids it has not seen. Each asynchronous method is a
 * resumable state machine: it returns at every Wait For and continues in resume when the named
 * event arrives, with the event's value in result[0].
 */
package net.telnorex;

import android.graphics.Bitmap;
import android.widget.Button;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.phone.RingtoneManagerWrapper;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Every resumable sub below keeps a parent reference to this instance and reads and writes its
 * view fields, lists and timers directly, so those fields are state shared by any loads that run
 * at the same time.
 */
public class page_comandera extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	/**
	 * Static, so it is shared by all instances: the first instance fills it from this class's
	 * methods and later instances reuse it.
	 */
	private static HashMap<String, Method> htSubs;

	public  Common __c = null;
	public  B4XViewWrapper _root = null;
	public  B4XViewWrapper.XUI _xui = null;
	public  SpinnerWrapper _sp_zona = null;
	public  ListViewWrapper _lv_comandera = null;
	public  customlistview _lv_comandera_cl = null;
	public  LabelWrapper _lb_nombre = null;
	public  LabelWrapper _lb_mesero = null;
	public  LabelWrapper _lb_nota = null;
	public  LabelWrapper _lb_estado = null;
	public  LabelWrapper _lb_tiempo = null;
	public  LabelWrapper _lb_zona = null;
	public  ButtonWrapper _btn_alistar = null;
	/**
	 * Starts as "Cocinero" and is copied from globalvar._modocomandera at the start of each load
	 * or poll. "Mesero" changes which rows and zones are shown, and it turns off new-line alerts
	 * in CheckPend.
	 */
	public  String _modocomandera = "";
	/**
	 * Runs CheckPend every 30000 ms once _b4xpage_created has initialized it. It is enabled when
	 * the page appears and disabled on a close request.
	 */
	public  Timer _tmr_mesas = null;
	/**
	 * A 1000 ms blink timer. Its enabled flag also marks an alert as pending: CheckPend reads it
	 * after each poll to decide whether to play the sound.
	 */
	public  Timer _tmr_alert = null;
	public  LabelWrapper _lb_alert = null;
	/**
	 * Line ids that were already shown or already alerted on. CheckPend alerts only for ids not
	 * yet in it, and CreateListItem adds every id it displays. Nothing in this class removes
	 * entries, so it only grows while the page lives.
	 */
	public  List _avisadoslist = null;
	public  ButtonWrapper _btn_recargar = null;
	public  dateutils _dateutils = null;
	public  main _main = null;
	public  globalvar _globalvar = null;
	public  messagebank _messagebank = null;
	public  starter _starter = null;
	public  secure _secure = null;
	public  situacioncomprobante _situacioncomprobante = null;
	public  tipocodigo _tipocodigo = null;
	public  tipocomprobante _tipocomprobante = null;
	public  tipodocumentoreferencia _tipodocumentoreferencia = null;
	public  tipoexoneracion _tipoexoneracion = null;
	public  tipoidentificacion _tipoidentificacion = null;
	public  tipoimpuesto _tipoimpuesto = null;
	public  tipolinea _tipolinea = null;
	public  tipomensaje _tipomensaje = null;
	public  tipootroscargos _tipootroscargos = null;
	public  validatedata _validatedata = null;
	public  codigoreferencia _codigoreferencia = null;
	public  codigotarifa _codigotarifa = null;
	public  condicionpago _condicionpago = null;
	public  condicionventa _condicionventa = null;
	public  errorhandler _errorhandler = null;
	public  factoresiva _factoresiva = null;
	public  gessaref _gessaref = null;
	public  mediopago _mediopago = null;
	public  b4xpages _b4xpages = null;
	public  b4xcollections _b4xcollections = null;
	public  xuiviewsutils _xuiviewsutils = null;
	public  httputils2service _httputils2service = null;

    /**
     * Builds the BA once per instance. The first instance loads the method table into the static
     * htSubs, so later instances skip that scan. It then runs _class_globals to create the field
     * wrappers, by reflection in shell mode and as an event otherwise. This must finish before any
     * handler touches the fields.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(_ba, this, htSubs, "net.telnorex.page_comandera");
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            this.getClass().getMethod("_class_globals", page_comandera.class).invoke(this, new Object[] {null});
        }
        else
            this.ba.raiseEvent2(null, true, "class_globals", false);
    }

/**
 * Enables the 30 s poll when the page appears. The IsInitialized check skips this when
 * _b4xpage_created has not yet set up the timer. The sub completes with true.
 */
public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {
public ResumableSub_B4XPage_Appear(net.telnorex.page_comandera parent) {
this.parent = parent;
}
net.telnorex.page_comandera parent;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 4;
if (parent._tmr_mesas.IsInitialized()) {
this.state = 3;
}
break;

case 3:
this.state = 4;
parent._tmr_mesas.setEnabled(true);
break;

case 4:
this.state = -1;
Common.ReturnFromResumableSub(this, true);
return;

default:
break;
            }
        }
    }
}
/**
 * Stops the 30 s poll and completes with true, so the page is allowed to close.
 */
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(net.telnorex.page_comandera parent) {
this.parent = parent;
}
net.telnorex.page_comandera parent;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = -1;
parent._tmr_mesas.setEnabled(false);
Common.ReturnFromResumableSub(this, true);
return;

default:
break;
            }
        }
    }
}
/**
 * Runs the state machine up to its first wait, which here is its end, and returns it wrapped so
 * the caller can wait for its result.
 */
public Common.ResumableSubWrapper _b4xpage_appear() throws Exception{
ResumableSub_B4XPage_Appear rsub = new ResumableSub_B4XPage_Appear(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Keeps the root and loads the page layout, which fills the view fields. It sets up both timers
 * without starting them. The alert list must be initialized here, before CheckPend or
 * CreateListItem call IndexOf or Add on it.
 */
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root1.LoadLayout("Page_Comandera",ba);
_tmr_mesas.Initialize(ba,"tmr_mesas",(long) (30000));
_tmr_alert.Initialize(ba,"tmr_alert",(long) (1000));
_avisadoslist.Initialize();
return "";
}
/**
 * Returns as soon as the state machine reaches its first dialog; the rest continues when
 * msgbox_result fires.
 */
public void  _btn_alistar_click() throws Exception{
ResumableSub_btn_alistar_Click rsub = new ResumableSub_btn_alistar_Click(this);
rsub.resume(ba, null);
}
/**
 * Moves the line whose id is in the pressed button's Tag to its next state. The button text picks
 * the target state: "Comenzar Alisto" gives "En Comanda", "Retirar" gives "Retirada", and any
 * other text gives "Listo". For example, the "Terminado" label set on "En Comanda" lines ends as
 * "Listo". Every branch asks for confirmation first, and only a positive answer sends the update.
 */
public static class ResumableSub_btn_alistar_Click extends BA.ResumableSub {
public ResumableSub_btn_alistar_Click(net.telnorex.page_comandera parent) {
this.parent = parent;
}
net.telnorex.page_comandera parent;
String _id = "";
String _texto = "";
int _result = 0;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// the line id and the current action come from the pressed button
_id = BA.ObjectToString(((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) Common.Sender(ba))).getTag());
_texto = ((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) Common.Sender(ba))).getText();
break;

case 1:
this.state = 20;
// Any text other than the two listed ones takes the default branch to state 15, the "preparada"
// confirmation.
switch (BA.switchObjectToInt(_texto,"Comenzar Alisto","Retirar")) {
case 0: {
this.state = 3;
break; }
case 1: {
this.state = 9;
break; }
default: {
this.state = 15;
break; }
}
break;

case 3:
this.state = 4;
// Msgbox2Async returns at once. The Wait For parks this machine, and the chosen response comes
// back in result[0] at state 21.
Common.Msgbox2Async(BA.ObjectToCharSequence("\u00bfDesea marcar la linea como en alisto?"),BA.ObjectToCharSequence("Comandera"),"Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),ba,false);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 21;
return;

case 4:
this.state = 7;
if (_result==parent._xui.DialogResponse_Positive) {
this.state = 6;
}
break;

case 6:
this.state = 7;
// The progress dialog cannot be cancelled and stays up until EstadoAdd resumes state 22.
// UpdateEstado raises that event after every finished job, whether or not it succeeded.
Common.ProgressDialogShow2(ba,BA.ObjectToCharSequence("Procesando"),false);
parent._updateestado(_id,"En Comanda");
Common.WaitFor("estadoadd", ba, this, null);
this.state = 22;
return;

case 7:
this.state = 20;
break;

case 9:
this.state = 10;
Common.Msgbox2Async(BA.ObjectToCharSequence("\u00bfDesea marcar la linea como retirada?"),BA.ObjectToCharSequence("Comandera"),"Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),ba,false);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 23;
return;

case 10:
this.state = 13;
if (_result==parent._xui.DialogResponse_Positive) {
this.state = 12;
}
break;

case 12:
this.state = 13;
Common.ProgressDialogShow2(ba,BA.ObjectToCharSequence("Procesando"),false);
parent._updateestado(_id,"Retirada");
Common.WaitFor("estadoadd", ba, this, null);
this.state = 24;
return;

case 13:
this.state = 20;
break;

case 15:
this.state = 16;
Common.Msgbox2Async(BA.ObjectToCharSequence("\u00bfDesea marcar la linea como en preparada?"),BA.ObjectToCharSequence("Comandera"),"Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),ba,false);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 25;
return;

case 16:
this.state = 19;
if (_result==parent._xui.DialogResponse_Positive) {
this.state = 18;
}
break;

case 18:
this.state = 19;
Common.ProgressDialogShow2(ba,BA.ObjectToCharSequence("Procesando"),false);
parent._updateestado(_id,"Listo");
Common.WaitFor("estadoadd", ba, this, null);
this.state = 26;
return;

case 19:
this.state = 20;
break;

case 20:
this.state = -1;
break;

case 21:
this.state = 4;
// Keeps the dialog response so that state 4 can compare it with DialogResponse_Positive.
_result = (Integer) result[0];
break;

case 22:
this.state = 7;
// The list is rebuilt whether or not the request succeeded. The new button text and status come
// from CreateListItem's own data reload, not from this response.
_success = (Boolean) result[0];
Common.ProgressDialogHide();
if (!_success) Common.MsgboxAsync(BA.ObjectToCharSequence("Imposible conectar con el servidor"),BA.ObjectToCharSequence("Aviso"),ba);
parent._createlistitem(Common.PerXToCurrent((float) (100),ba),Common.DipToCurrent((int) (250)));
break;

case 23:
this.state = 10;
_result = (Integer) result[0];
break;

case 24:
this.state = 13;
_success = (Boolean) result[0];
Common.ProgressDialogHide();
if (!_success) Common.MsgboxAsync(BA.ObjectToCharSequence("Imposible conectar con el servidor"),BA.ObjectToCharSequence("Aviso"),ba);
parent._createlistitem(Common.PerXToCurrent((float) (100),ba),Common.DipToCurrent((int) (250)));
break;

case 25:
this.state = 16;
_result = (Integer) result[0];
break;

case 26:
this.state = 19;
_success = (Boolean) result[0];
Common.ProgressDialogHide();
if (!_success) Common.MsgboxAsync(BA.ObjectToCharSequence("Imposible conectar con el servidor"),BA.ObjectToCharSequence("Aviso"),ba);
parent._createlistitem(Common.PerXToCurrent((float) (100),ba),Common.DipToCurrent((int) (250)));
break;

default:
break;
            }
        }
    }
}
/**
 * Rebuilds the list at the size used everywhere: full screen width and 250 dip per item.
 */
public String  _btn_recargar_click() throws Exception{
_createlistitem(Common.PerXToCurrent((float) (100),ba),Common.DipToCurrent((int) (250)));
return "";
}
/**
 * Called by the 30 s timer tick. It returns at the first Wait For, so a slow poll can still be
 * running when the next tick starts another one.
 */
public void  _checkpend() throws Exception{
ResumableSub_CheckPend rsub = new ResumableSub_CheckPend(this);
rsub.resume(ba, null);
}
/**
 * Polls for new lines in the selected zone. It reloads data and queries the active lines. In any
 * mode other than "Mesero" it adds each unseen id to _avisadoslist and starts the blink timer. If
 * the blink timer is running after the loop, whether started now or left on by an earlier
 * unacknowledged poll, it calls _notif.
 */
public static class ResumableSub_CheckPend extends BA.ResumableSub {
public ResumableSub_CheckPend(net.telnorex.page_comandera parent) {
this.parent = parent;
}
net.telnorex.page_comandera parent;
dataload _dl = null;
boolean _success = false;
SQL _sql1 = null;
SQL.CursorWrapper _cr1 = null;
int _i = 0;
int step11;
int limit11;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.ProgressDialogShow2(ba,BA.ObjectToCharSequence("Cargando"),false);
// The mode is read again on every poll, so a change in globalvar takes effect without reopening
// the page.
parent._modocomandera = globalvar._modocomandera;
_dl = new dataload();
_dl._initialize(ba,"DL2",parent);
_dl._loadfactdataall();
Common.WaitFor("dl2_factfinished", ba, this, null);
this.state = 18;
return;

case 1:
this.state = 14;
step11 = 1;
// Bounds for rows 0 to rowCount-1. With no rows the limit is -1, and the test in state 19 exits at
// once.
limit11 = (int) (_cr1.getRowCount()-1);
_i = (int) (0) ;
this.state = 19;
break;

case 3:
this.state = 4;
_cr1.setPosition(_i);
break;

case 4:
this.state = 13;
// Waiters never trigger the alert: the "Mesero" branch only moves on to the next row.
if (parent._modocomandera.equals("Mesero")) {
this.state = 6;
}
else {
this.state = 8;
}
break;

case 6:
this.state = 13;
break;

case 8:
this.state = 9;
break;

case 9:
this.state = 12;
// alert only once per line
if (parent._avisadoslist.IndexOf((Object)(_cr1.GetString("id")))==-1) {
this.state = 11;
}
break;

case 11:
this.state = 12;
parent._avisadoslist.Add((Object)(_cr1.GetString("id")));
// Once started, the blink timer hides the zone spinner and the reload button on its ticks until
// lb_alert is clicked.
parent._tmr_alert.setEnabled(true);
break;

case 12:
this.state = 13;
break;

case 13:
this.state = 20;
break;

case 14:
this.state = 17;
if (parent._tmr_alert.getEnabled()) {
this.state = 16;
}
break;

case 16:
this.state = 17;
parent._notif();
break;

case 17:
this.state = -1;
// The cursor and the connection are closed only after the loop, and the progress dialog from state
// 0 is hidden here.
_cr1.Close();
_sql1.Close();
Common.ProgressDialogHide();
break;

case 18:
this.state = 1;
_success = (Boolean) result[0];
// CargarLineasPedidos_Finish is queued on this page after the data load and before the query runs.
Common.CallSubDelayed(ba,parent,"CargarLineasPedidos_Finish");
_sql1 = new SQL();
_sql1.Initialize(globalvar._getsafedir(ba),globalvar._getdbname(ba),false);
_cr1 = new SQL.CursorWrapper();
// Selects only lines of the selected zone, where articulos.Foto equals the spinner's current item,
// whose Estado is Activa, En Comanda or Listo, ordered by ncierre.
_cr1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("select art.id,art.Nota,art.Hora,art.Cod,art.Hora,art.Articulo,art.Cantidad,aft.Foto,art.Zona,art.Mesero,art.Estado,art.ncierre from restaurante_movil as art inner join articulos as aft on art.cod = aft.cod where  art.Estado <> 'Cerrada' and aft.Foto = ? and art.Estado in ('Activa', 'En Comanda','Listo')  order by ncierre", new String[] {BA.ObjectToString(parent._sp_zona.getSelectedItem())}));
break;

case 19:
this.state = 14;
// For-loop test: with step 1 the loop continues while _i <= limit. For example, 3 rows give limit
// 2 and visit rows 0, 1 and 2.
if ((step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11)) this.state = 3;
break;

case 20:
this.state = 19;
_i = ((int)(0 + _i + step11));
break;

default:
break;
            }
        }
    }
}
/**
 * Creates fresh wrappers for every field. They stay empty until _b4xpage_created loads the layout
 * and initializes the timers and the list.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_sp_zona = new SpinnerWrapper();
_lv_comandera = new ListViewWrapper();
_lv_comandera_cl = new customlistview();
_lb_nombre = new LabelWrapper();
_lb_mesero = new LabelWrapper();
_lb_nota = new LabelWrapper();
_lb_estado = new LabelWrapper();
_lb_tiempo = new LabelWrapper();
_lb_zona = new LabelWrapper();
_btn_alistar = new ButtonWrapper();
_modocomandera = "Cocinero";
_tmr_mesas = new Timer();
_tmr_alert = new Timer();
_lb_alert = new LabelWrapper();
_avisadoslist = new List();
_btn_recargar = new ButtonWrapper();
return "";
}
/**
 * The caller returns at the first Wait For, so calls can overlap, and each one clears and refills
 * the same list.
 */
public void  _createlistitem(int _width,int _height) throws Exception{
ResumableSub_CreateListItem rsub = new ResumableSub_CreateListItem(this,_width,_height);
rsub.resume(ba, null);
}
/**
 * Rebuilds the panel list for the selected zone. After the data reload it fills the zone spinner
 * from the distinct articulos.Foto values, only if the spinner is empty, and selects the first
 * item. For each active line it loads the item layout into a new panel, fills the label fields,
 * chooses the button text and the status label, and adds the panel. It records each id in
 * _avisadoslist, so CheckPend does not alert on lines already on screen.
 */
public static class ResumableSub_CreateListItem extends BA.ResumableSub {
public ResumableSub_CreateListItem(net.telnorex.page_comandera parent,int _width,int _height) {
this.parent = parent;
this._width = _width;
this._height = _height;
}
net.telnorex.page_comandera parent;
int _width;
int _height;
dataload _dl = null;
boolean _success = false;
SQL _sql1 = null;
SQL.CursorWrapper _cr1 = null;
int _i = 0;
int _m = 0;
B4XViewWrapper _p = null;
int step12;
int limit12;
int step24;
int limit24;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.ProgressDialogShow2(ba,BA.ObjectToCharSequence("Cargando"),false);
parent._modocomandera = globalvar._modocomandera;
_dl = new dataload();
_dl._initialize(ba,"DL2",parent);
_dl._loadfactdataall();
Common.WaitFor("dl2_factfinished", ba, this, null);
this.state = 64;
return;

case 1:
this.state = 8;
// the zone list is only filled once
if (parent._sp_zona.getSize()==0) {
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 7;
this.step12 = 1;
// A "select Foto" cursor with no rows leaves the spinner empty, because the loop runs zero times.
this.limit12 = (int) (_cr1.getRowCount()-1);
_i = (int) (0) ;
this.state = 65;
break;

case 6:
this.state = 66;
_cr1.setPosition(_i);
parent._sp_zona.Add(_cr1.GetString("Foto"));
break;

case 7:
this.state = 8;
parent._sp_zona.setSelectedIndex((int) (0));
break;

case 8:
this.state = 9;
_cr1.Close();
_sql1.Close();
_sql1 = new SQL();
_sql1.Initialize(globalvar._getsafedir(ba),globalvar._getdbname(ba),false);
_cr1 = new SQL.CursorWrapper();
// The query is bound to the spinner's selected item, so the spinner must have a selection. The
// first block selects index 0 whenever it fills the spinner.
_cr1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("select art.id,art.Nota,art.Hora,art.Cod,art.Hora,art.Articulo,art.Cantidad,aft.Foto,art.Zona,art.Mesero,art.Estado,art.ncierre from restaurante_movil as art inner join articulos as aft on art.cod = aft.cod where  art.Estado <> 'Cerrada' and aft.Foto = ? and art.Estado in ('Activa', 'En Comanda','Listo')  order by ncierre", new String[] {BA.ObjectToString(parent._sp_zona.getSelectedItem())}));
// The list is cleared before any row is added, so rows from the previous zone or load never mix
// with new ones.
parent._lv_comandera_cl._clear();
_m = 0;
break;

case 9:
this.state = 63;
this.step24 = 1;
this.limit24 = (int) (_cr1.getRowCount()-1);
_i = (int) (0) ;
this.state = 67;
break;

case 11:
this.state = 12;
_cr1.setPosition(_i);
Common.LogImpl("611337775",_cr1.GetString("Foto"),0);
_p = new B4XViewWrapper();
// Each row gets its own panel of _width x _height. Loading ly_item_comandera into it rebinds the
// label and button fields to that panel's views, so the writes below land on the new item.
_p = parent._xui.CreatePanel(ba,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_width,_height);
_p.LoadLayout("ly_item_comandera",ba);
_p.setHeight(_height);
_p.setColor(parent._xui.Color_Black);
// The name shows the code, a dot, five spaces and the article in upper case, for example "12.
// SOPA".
parent._lb_nombre.setText(BA.ObjectToCharSequence(_cr1.GetString("Cod")+".     "+_cr1.GetString("Articulo").toUpperCase()));
break;

case 12:
this.state = 15;
if (parent._avisadoslist.IndexOf((Object)(_cr1.GetString("id")))==-1) {
this.state = 14;
}
break;

case 14:
this.state = 15;
parent._avisadoslist.Add((Object)(_cr1.GetString("id")));
break;

case 15:
this.state = 16;
// The panel Tag and the button Tag both hold the line id. The long-click handler reads the panel's
// Tag, and btn_alistar_click reads the button's.
_p.setTag((Object)(_cr1.GetString("id")));
Common.LogImpl("611337790",_cr1.GetString("ncierre"),0);
parent._btn_alistar.setTag((Object)(_cr1.GetString("id")));
Common.LogImpl("611337792",_cr1.GetString("Estado"),0);
break;

case 16:
this.state = 35;
// Button text by state: "En Comanda" shows "Terminado", "Listo" shows "Retirar", "Activa" shows
// "Comenzar Alisto" except in the Bebidas zone where it shows "Retirar", and "En Espera" shows
// "Retirar" only in Bebidas. Other states keep the text from the layout.
switch (BA.switchObjectToInt(_cr1.GetString("Estado"),"En Comanda","Listo","Activa","En Espera")) {
case 0: {
this.state = 18;
break; }
case 1: {
this.state = 20;
break; }
case 2: {
this.state = 22;
break; }
case 3: {
this.state = 30;
break; }
}
break;

case 18:
this.state = 35;
parent._btn_alistar.setText(BA.ObjectToCharSequence("Terminado"));
break;

case 20:
this.state = 35;
parent._btn_alistar.setText(BA.ObjectToCharSequence("Retirar"));
break;

case 22:
this.state = 23;
break;

case 23:
this.state = 28;
if (!parent._sp_zona.getSelectedItem().equals("Bebidas")) {
this.state = 25;
}
else {
this.state = 27;
}
break;

case 25:
this.state = 28;
parent._btn_alistar.setText(BA.ObjectToCharSequence("Comenzar Alisto"));
break;

case 27:
this.state = 28;
parent._btn_alistar.setText(BA.ObjectToCharSequence("Retirar"));
break;

case 28:
this.state = 35;
break;

case 30:
this.state = 31;
break;

case 31:
this.state = 34;
if (parent._sp_zona.getSelectedItem().equals("Bebidas")) {
this.state = 33;
}
break;

case 33:
this.state = 34;
parent._btn_alistar.setText(BA.ObjectToCharSequence("Retirar"));
break;

case 34:
this.state = 35;
break;

case 35:
this.state = 48;
// Status label by state: Activa is "En cola" in red, Listo is "Listo para Retirar" in green, En
// Comanda is "Preparando" in yellow, and En Espera is green "Listo para Retirar" only in Bebidas.
switch (BA.switchObjectToInt(_cr1.GetString("Estado"),"Activa","Listo","En Comanda","En Espera")) {
case 0: {
this.state = 37;
break; }
case 1: {
this.state = 39;
break; }
case 2: {
this.state = 41;
break; }
case 3: {
this.state = 43;
break; }
}
break;

case 37:
this.state = 48;
parent._lb_estado.setText(BA.ObjectToCharSequence("En cola"));
parent._lb_estado.setTextColor(parent._xui.Color_Red);
break;

case 39:
this.state = 48;
parent._lb_estado.setText(BA.ObjectToCharSequence("Listo para Retirar"));
parent._lb_estado.setTextColor(parent._xui.Color_Green);
break;

case 41:
this.state = 48;
parent._lb_estado.setText(BA.ObjectToCharSequence("Preparando"));
parent._lb_estado.setTextColor(parent._xui.Color_Yellow);
break;

case 43:
this.state = 44;
break;

case 44:
this.state = 47;
if (parent._sp_zona.getSelectedItem().equals("Bebidas")) {
this.state = 46;
}
break;

case 46:
this.state = 47;
parent._lb_estado.setText(BA.ObjectToCharSequence("Listo para Retirar"));
parent._lb_estado.setTextColor(parent._xui.Color_Green);
break;

case 47:
this.state = 48;
break;

case 48:
this.state = 49;
// Hora is read as a millisecond tick count on the same scale as DateTime.Now. For example, 450000
// ms ago gives 7.5, which is truncated to "7 min". A Hora that is not numeric makes parseDouble
// throw and stops the load.
parent._lb_mesero.setText(BA.ObjectToCharSequence(_cr1.GetString("Mesero")));
// minutes elapsed since the line was ordered
_m = (int) ((DateTime.getNow()-(double)(Double.parseDouble(_cr1.GetString("Hora"))))/(double)60000);
parent._lb_nota.setText(BA.ObjectToCharSequence(_cr1.GetString("Nota")));
parent._lb_tiempo.setText(BA.ObjectToCharSequence(BA.NumberToString(_m)+" min"));
parent._lb_zona.setText(BA.ObjectToCharSequence(_cr1.GetString("Zona")));
break;

case 49:
this.state = 62;
// "Listo" lines are inserted at the top only in "Mesero" mode; in other modes they are not shown
// at all. All other lines are appended in query order.
if (_cr1.GetString("Estado").equals("Listo")) {
this.state = 51;
}
else {
this.state = 57;
}
break;

case 51:
this.state = 52;
break;

case 52:
this.state = 55;
if (parent._modocomandera.equals("Mesero")) {
this.state = 54;
}
break;

case 54:
this.state = 55;
parent._lv_comandera_cl._insertat((int) (0),_p,_cr1.GetString("Cod"));
break;

case 55:
this.state = 62;
break;

case 57:
this.state = 58;
break;

case 58:
this.state = 61;
// In "Mesero" mode outside Bebidas, the button on appended lines is hidden, so there a waiter can
// act only on "Listo" lines.
if (parent._modocomandera.equals("Mesero") && !parent._sp_zona.getSelectedItem().equals("Bebidas")) {
this.state = 60;
}
break;

case 60:
this.state = 61;
parent._btn_alistar.setVisible(false);
break;

case 61:
this.state = 62;
parent._lv_comandera_cl._add(_p,_cr1.GetString("Cod"));
break;

case 62:
this.state = 68;
break;

case 63:
this.state = -1;
// After the last row: closes the line cursor and its connection, and hides the progress dialog
// opened in state 0.
_cr1.Close();
_sql1.Close();
Common.ProgressDialogHide();
break;

case 64:
this.state = 1;
_success = (Boolean) result[0];
Common.CallSubDelayed(ba,parent,"CargarLineasPedidos_Finish");
_sql1 = new SQL();
_sql1.Initialize(globalvar._getsafedir(ba),globalvar._getdbname(ba),false);
_cr1 = new SQL.CursorWrapper();
// The distinct zones come from grouping articulos by Foto. This cursor is read only when the
// spinner is still empty; otherwise state 8 just closes it.
_cr1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select Foto from articulos group by Foto"));
break;

case 65:
this.state = 7;
if ((step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12)) this.state = 6;
break;

case 66:
this.state = 65;
_i = ((int)(0 + _i + step12));
break;

case 67:
this.state = 63;
if ((step24 > 0 && _i <= limit24) || (step24 < 0 && _i >= limit24)) this.state = 11;
break;

case 68:
this.state = 67;
_i = ((int)(0 + _i + step24));
break;

default:
break;
            }
        }
    }
}
/**
 * Called by InitPage for the first load, which then waits for the ENDLOAD2 event raised at the end
 * of this build.
 */
public void  _createlistitem2(int _width,int _height) throws Exception{
ResumableSub_CreateListItem2 rsub = new ResumableSub_CreateListItem2(this,_width,_height);
rsub.resume(ba, null);
}
/**
 * Builds the list the same way as CreateListItem, with two differences. In "Mesero" mode the
 * "Bebidas" zone is left out of the spinner. It does not record ids in _avisadoslist, so lines
 * listed only by this build are still new to CheckPend. It ends by queueing ENDLOAD2.
 */
public static class ResumableSub_CreateListItem2 extends BA.ResumableSub {
public ResumableSub_CreateListItem2(net.telnorex.page_comandera parent,int _width,int _height) {
this.parent = parent;
this._width = _width;
this._height = _height;
}
net.telnorex.page_comandera parent;
int _width;
int _height;
dataload _dl = null;
boolean _success = false;
SQL _sql1 = null;
SQL.CursorWrapper _cr1 = null;
int _i = 0;
int _m = 0;
B4XViewWrapper _p = null;
int step12;
int limit12;
int step27;
int limit27;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.ProgressDialogShow2(ba,BA.ObjectToCharSequence("Cargando"),false);
parent._modocomandera = globalvar._modocomandera;
_dl = new dataload();
_dl._initialize(ba,"DL2",parent);
_dl._loadfactdataall();
Common.WaitFor("dl2_factfinished", ba, this, null);
this.state = 66;
return;

case 1:
this.state = 14;
if (parent._sp_zona.getSize()==0) {
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 13;
this.step12 = 1;
this.limit12 = (int) (_cr1.getRowCount()-1);
_i = (int) (0) ;
this.state = 67;
break;

case 6:
this.state = 7;
_cr1.setPosition(_i);
break;

case 7:
this.state = 12;
// waiters do not get the drinks zone
if (parent._modocomandera.equals("Mesero") && _cr1.GetString("Foto").equals("Bebidas")) {
this.state = 9;
}
else {
this.state = 11;
}
break;

case 9:
this.state = 12;
break;

case 11:
this.state = 12;
parent._sp_zona.Add(_cr1.GetString("Foto"));
break;

case 12:
this.state = 68;
break;

case 13:
this.state = 14;
parent._sp_zona.setSelectedIndex((int) (0));
break;

case 14:
this.state = 15;
_cr1.Close();
_sql1.Close();
_sql1 = new SQL();
_sql1.Initialize(globalvar._getsafedir(ba),globalvar._getdbname(ba),false);
_cr1 = new SQL.CursorWrapper();
_cr1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("select art.id,art.Nota,art.Hora,art.Cod,art.Hora,art.Articulo,art.Cantidad,aft.Foto,art.Zona,art.Mesero,art.Estado,art.ncierre from restaurante_movil as art inner join articulos as aft on art.cod = aft.cod where  art.Estado <> 'Cerrada' and aft.Foto = ? and art.Estado in ('Activa', 'En Comanda','Listo')  order by ncierre", new String[] {BA.ObjectToString(parent._sp_zona.getSelectedItem())}));
parent._lv_comandera_cl._clear();
_m = 0;
break;

case 15:
this.state = 65;
this.step27 = 1;
this.limit27 = (int) (_cr1.getRowCount()-1);
_i = (int) (0) ;
this.state = 69;
break;

case 17:
this.state = 18;
_cr1.setPosition(_i);
_p = new B4XViewWrapper();
_p = parent._xui.CreatePanel(ba,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_width,_height);
_p.LoadLayout("ly_item_comandera",ba);
_p.setHeight(_height);
_p.setColor(parent._xui.Color_Black);
parent._lb_nombre.setText(BA.ObjectToCharSequence(_cr1.GetString("Cod")+".     "+_cr1.GetString("Articulo").toUpperCase()));
_p.setTag((Object)(_cr1.GetString("id")));
Common.LogImpl("611272254",_cr1.GetString("ncierre"),0);
parent._btn_alistar.setTag((Object)(_cr1.GetString("id")));
Common.LogImpl("611272256",_cr1.GetString("Estado"),0);
break;

case 18:
this.state = 37;
switch (BA.switchObjectToInt(_cr1.GetString("Estado"),"En Comanda","Listo","Activa","En Espera")) {
case 0: {
this.state = 20;
break; }
case 1: {
this.state = 22;
break; }
case 2: {
this.state = 24;
break; }
case 3: {
this.state = 32;
break; }
}
break;

case 20:
this.state = 37;
parent._btn_alistar.setText(BA.ObjectToCharSequence("Terminado"));
break;

case 22:
this.state = 37;
parent._btn_alistar.setText(BA.ObjectToCharSequence("Retirar"));
break;

case 24:
this.state = 25;
break;

case 25:
this.state = 30;
if (!parent._sp_zona.getSelectedItem().equals("Bebidas")) {
this.state = 27;
}
else {
this.state = 29;
}
break;

case 27:
this.state = 30;
parent._btn_alistar.setText(BA.ObjectToCharSequence("Comenzar Alisto"));
break;

case 29:
this.state = 30;
parent._btn_alistar.setText(BA.ObjectToCharSequence("Retirar"));
break;

case 30:
this.state = 37;
break;

case 32:
this.state = 33;
break;

case 33:
this.state = 36;
if (parent._sp_zona.getSelectedItem().equals("Bebidas")) {
this.state = 35;
}
break;

case 35:
this.state = 36;
parent._btn_alistar.setText(BA.ObjectToCharSequence("Retirar"));
break;

case 36:
this.state = 37;
break;

case 37:
this.state = 50;
switch (BA.switchObjectToInt(_cr1.GetString("Estado"),"Activa","Listo","En Comanda","En Espera")) {
case 0: {
this.state = 39;
break; }
case 1: {
this.state = 41;
break; }
case 2: {
this.state = 43;
break; }
case 3: {
this.state = 45;
break; }
}
break;

case 39:
this.state = 50;
parent._lb_estado.setText(BA.ObjectToCharSequence("En cola"));
parent._lb_estado.setTextColor(parent._xui.Color_Red);
break;

case 41:
this.state = 50;
parent._lb_estado.setText(BA.ObjectToCharSequence("Listo para Retirar"));
parent._lb_estado.setTextColor(parent._xui.Color_Green);
break;

case 43:
this.state = 50;
parent._lb_estado.setText(BA.ObjectToCharSequence("Preparando"));
parent._lb_estado.setTextColor(parent._xui.Color_Yellow);
break;

case 45:
this.state = 46;
break;

case 46:
this.state = 49;
if (parent._sp_zona.getSelectedItem().equals("Bebidas")) {
this.state = 48;
}
break;

case 48:
this.state = 49;
parent._lb_estado.setText(BA.ObjectToCharSequence("Listo para Retirar"));
parent._lb_estado.setTextColor(parent._xui.Color_Green);
break;

case 49:
this.state = 50;
break;

case 50:
this.state = 51;
parent._lb_mesero.setText(BA.ObjectToCharSequence(_cr1.GetString("Mesero")));
// minutes elapsed since the line was ordered
_m = (int) ((DateTime.getNow()-(double)(Double.parseDouble(_cr1.GetString("Hora"))))/(double)60000);
parent._lb_nota.setText(BA.ObjectToCharSequence(_cr1.GetString("Nota")));
parent._lb_tiempo.setText(BA.ObjectToCharSequence(BA.NumberToString(_m)+" min"));
parent._lb_zona.setText(BA.ObjectToCharSequence(_cr1.GetString("Zona")));
break;

case 51:
this.state = 64;
if (_cr1.GetString("Estado").equals("Listo")) {
this.state = 53;
}
else {
this.state = 59;
}
break;

case 53:
this.state = 54;
break;

case 54:
this.state = 57;
if (parent._modocomandera.equals("Mesero")) {
this.state = 56;
}
break;

case 56:
this.state = 57;
parent._lv_comandera_cl._insertat((int) (0),_p,_cr1.GetString("Cod"));
break;

case 57:
this.state = 64;
break;

case 59:
this.state = 60;
break;

case 60:
this.state = 63;
if (parent._modocomandera.equals("Mesero") && !parent._sp_zona.getSelectedItem().equals("Bebidas")) {
this.state = 62;
}
break;

case 62:
this.state = 63;
parent._btn_alistar.setVisible(false);
break;

case 63:
this.state = 64;
parent._lv_comandera_cl._add(_p,_cr1.GetString("Cod"));
break;

case 64:
this.state = 70;
break;

case 65:
this.state = -1;
_cr1.Close();
_sql1.Close();
Common.ProgressDialogHide();
// ENDLOAD2 resumes InitPage. It is queued only after both cursors are closed and the progress
// dialog is hidden.
Common.CallSubDelayed(ba,parent,"ENDLOAD2");
break;

case 66:
this.state = 1;
_success = (Boolean) result[0];
Common.CallSubDelayed(ba,parent,"CargarLineasPedidos_Finish");
_sql1 = new SQL();
_sql1.Initialize(globalvar._getsafedir(ba),globalvar._getdbname(ba),false);
_cr1 = new SQL.CursorWrapper();
_cr1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select Foto from articulos group by Foto"));
break;

case 67:
this.state = 13;
if ((step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12)) this.state = 6;
break;

case 68:
this.state = 67;
_i = ((int)(0 + _i + step12));
break;

case 69:
this.state = 65;
if ((step27 > 0 && _i <= limit27) || (step27 < 0 && _i >= limit27)) this.state = 17;
break;

case 70:
this.state = 69;
_i = ((int)(0 + _i + step27));
break;

default:
break;
            }
        }
    }
}
/**
 * Must be called before any other member. It returns this page.
 */
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
/**
 * Starts the startup sequence and returns at its first Wait For.
 */
public void  _initpage() throws Exception{
ResumableSub_InitPage rsub = new ResumableSub_InitPage(this);
rsub.resume(ba, null);
}
/**
 * Startup order: load the articles and wait for articulos_finished, copy the mode, build the list
 * with CreateListItem2 and wait for endload2. Only then, if a zone was saved earlier, select it
 * and rebuild with CreateListItem.
 */
public static class ResumableSub_InitPage extends BA.ResumableSub {
public ResumableSub_InitPage(net.telnorex.page_comandera parent) {
this.parent = parent;
}
net.telnorex.page_comandera parent;
dataload _dl = null;
Object _success = null;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.ProgressDialogShow2(ba,BA.ObjectToCharSequence("Cargando"),false);
_dl = new dataload();
_dl._initialize(ba,"Articulos",parent);
_dl._loadarticulos();
Common.WaitFor("articulos_finished", ba, this, null);
this.state = 5;
return;

case 1:
this.state = 4;
// restore the last selected zone, if any
if (File.Exists(globalvar._getsafedir(ba),"zona")) {
this.state = 3;
}
break;

case 3:
this.state = 4;
Common.LogImpl("610944529",File.ReadString(globalvar._getsafedir(ba),"zona"),0);
Common.LogImpl("610944530",BA.NumberToString(parent._sp_zona.getSize()),0);
// IndexOf looks up the saved name among the spinner items. The spinner is already filled at this
// point, because CreateListItem2 fills it before it raises ENDLOAD2.
parent._sp_zona.setSelectedIndex(parent._sp_zona.IndexOf(File.ReadString(globalvar._getsafedir(ba),"zona")));
parent._createlistitem(Common.PerXToCurrent((float) (100),ba),Common.DipToCurrent((int) (250)));
break;

case 4:
this.state = -1;
break;

case 5:
this.state = 1;
_success = result[0];
parent._modocomandera = globalvar._modocomandera;
// CreateListItem2 returns at its first Wait For, so this sub waits for endload2 to know the
// spinner is filled.
parent._createlistitem2(Common.PerXToCurrent((float) (100),ba),Common.DipToCurrent((int) (250)));
Common.WaitFor("endload2", ba, this, null);
this.state = 6;
return;

case 6:
this.state = 1;
break;

default:
break;
            }
        }
    }
}
/**
 * Acknowledges the alert. Disabling the blink timer also clears the flag that CheckPend reads, so
 * later polls stay silent until a new id appears. It restores the controls hidden by the tick and
 * reloads the list.
 */
public String  _lb_alert_click() throws Exception{
_tmr_alert.setEnabled(false);
_lb_alert.setVisible(false);
_sp_zona.setVisible(true);
_btn_recargar.setVisible(true);
_createlistitem(Common.PerXToCurrent((float) (100),ba),Common.DipToCurrent((int) (250)));
return "";
}
public void  _lv_comandera_itemlongclick(int _position,Object _value) throws Exception{
ResumableSub_lv_comandera_ItemLongClick rsub = new ResumableSub_lv_comandera_ItemLongClick(this,_position,_value);
rsub.resume(ba, null);
}
/**
 * On a long press, after a confirmation, marks a line as prepared by setting its Nota to
 * 'Alistado' on the server. The list is rebuilt whether or not the request succeeded.
 */
public static class ResumableSub_lv_comandera_ItemLongClick extends BA.ResumableSub {
public ResumableSub_lv_comandera_ItemLongClick(net.telnorex.page_comandera parent,int _position,Object _value) {
this.parent = parent;
this._position = _position;
this._value = _value;
}
net.telnorex.page_comandera parent;
int _position;
Object _value;
int _result = 0;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.Msgbox2Async(BA.ObjectToCharSequence("\u00bfDesea marcar la linea como preparada?"),BA.ObjectToCharSequence("Comandera"),"Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),ba,false);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 5;
return;

case 1:
this.state = 4;
// Only a positive answer sends the update; any other response ends the sub without a reload.
if (_result==parent._xui.DialogResponse_Positive) {
this.state = 3;
}
break;

case 3:
this.state = 4;
// the item value is the article code: the line id is the item panel's Tag
parent._updatenota(BA.ObjectToString(parent._lv_comandera_cl._getpanel(_position).getTag()),"upAlistado");
Common.WaitFor("notaadd", ba, this, null);
this.state = 6;
return;

case 4:
this.state = -1;
break;

case 5:
this.state = 1;
_result = (Integer) result[0];
break;

case 6:
this.state = 4;
_success = (Boolean) result[0];
parent._createlistitem(Common.PerXToCurrent((float) (100),ba),Common.DipToCurrent((int) (250)));
break;

default:
break;
            }
        }
    }
}
/**
 * Vibrates for 1500 ms and plays comanda.mp3 from the assets. A new MediaPlayer is created on
 * every call.
 */
public String  _notif() throws Exception{
MediaPlayerWrapper _mp = new MediaPlayerWrapper();
_mp.Initialize();
Phone.PhoneVibrate _vibrate = new Phone.PhoneVibrate();
Phone.PhoneVibrate.Vibrate(ba,(long) (1500));
RingtoneManagerWrapper _notification1 = new RingtoneManagerWrapper();
_mp.Load(File.getDirAssets(),"comanda.mp3");
_mp.Play();
return "";
}
public String  _sp_zona_itemclick(int _position,Object _value) throws Exception{
// CreateListItem returns at its first Wait For, so the zone file is written before the rebuild
// reads the spinner selection.
_createlistitem(Common.PerXToCurrent((float) (100),ba),Common.DipToCurrent((int) (250)));
// remember the selected zone for the next start
File.WriteString(globalvar._getsafedir(ba),"zona",BA.ObjectToString(_value));
return "";
}
/**
 * Each 1000 ms tick shows the alert label and, while they are visible, hides the zone spinner and
 * the reload button. lb_alert's Tag must be non-null before the first tick, because equals is
 * called on it. A Tag of "1" turns red and becomes "0"; anything else turns gray and becomes "1".
 */
public String  _tmr_alert_tick() throws Exception{
_lb_alert.setVisible(true);
if (_sp_zona.getVisible()) {
_sp_zona.setVisible(false);
_btn_recargar.setVisible(false);
}
// blink the alert between red and gray
if (_lb_alert.getTag().equals((Object)("1"))) {
_lb_alert.setTag((Object)("0"));
_lb_alert.setColor(_xui.Color_Red);
 }else {
_lb_alert.setTag((Object)("1"));
_lb_alert.setColor(_xui.Color_Gray);
 }
return "";
}
/**
 * Each 30 s tick starts a new CheckPend, which reloads data and checks the selected zone for lines
 * not yet seen.
 */
public String  _tmr_mesas_tick() throws Exception{
_checkpend();
return "";
}
/**
 * Returns at once. Completion arrives as the EstadoAdd event carrying the job's success flag.
 */
public void  _updateestado(String _key,String _data) throws Exception{
ResumableSub_UpdateEstado rsub = new ResumableSub_UpdateEstado(this,_key,_data);
rsub.resume(ba, null);
}
/**
 * Sends one parameterized update to nota.php as JSON: key is the line id plus a random number,
 * size is 1, deviceid and motive are empty, Data0 holds the SQL text and Args0 the parameter list.
 * It waits for jobdone and then raises EstadoAdd with the job's success flag.
 */
public static class ResumableSub_UpdateEstado extends BA.ResumableSub {
public ResumableSub_UpdateEstado(net.telnorex.page_comandera parent,String _key,String _data) {
this.parent = parent;
this._key = _key;
this._data = _data;
}
net.telnorex.page_comandera parent;
String _key;
String _data;
String _ip = "";
String _port = "";
JSONParser.JSONGenerator _json1 = null;
Map _map1 = null;
String _mapkey = "";
String _mapvalue = "";
String _link1 = "";
List _args = null;
SQL _sql1 = null;
httpjob _job = null;
httpjob _job1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
// The args are captured before _data is reused for the SQL text. The new state fills the first
// placeholder, the line id the second and the branch the third, matching their order in the
// statement.
_args = Common.ArrayToList(new Object[] {_data,_key,globalvar._sucursal});
_data = "update restaurante_movil set Estado=? where id=? and sucursal=?";
_ip = globalvar._ip;
_port = globalvar._port;
Common.LogImpl("611206660",_data,0);
_json1 = new JSONParser.JSONGenerator();
_map1 = new Map();
_mapkey = "";
_mapvalue = "";
_link1 = "";
_sql1 = new SQL();
_sql1.Initialize(globalvar._getsafedir(ba),globalvar._getdbname(ba),false);
_link1 = "http://"+_ip+":"+_port+"/restaurantes/nota.php";
_map1.Initialize();
// Key example: id "57" with a random draw of 1234 gives "571234".
_mapvalue = _key+BA.NumberToString(Common.Rnd((int) (0),(int) (100000)));
_mapkey = "key";
_map1.Put((Object)("key"),(Object)(_mapvalue));
_mapvalue = BA.NumberToString(1);
_mapkey = "size";
_map1.Put((Object)("size"),(Object)(_mapvalue));
_mapvalue = "";
_mapkey = "deviceid";
_map1.Put((Object)("deviceid"),(Object)(""));
_mapvalue = "";
_mapkey = "motive";
_map1.Put((Object)("motive"),(Object)(""));
_mapvalue = _data;
_mapkey = "Data"+BA.NumberToString(0);
_map1.Put((Object)(_mapkey),(Object)(_mapvalue));
_map1.Put((Object)("Args"+BA.NumberToString(0)),(Object)(_args.getObject()));
_job = new httpjob();
_job._initialize(ba,"DataSend",parent);
_json1.Initialize(_map1);
// The body is the map's JSON text, encoded as UTF-8 bytes.
_job._postbytes(_link1,_json1.ToString().getBytes("utf8"));
// Requests give up after 1500 ms. A timed-out job finishes unsuccessfully, and btn_alistar_click
// reports that as a connection error.
_job._getrequest().setTimeout((int) (1500));
Common.WaitFor("jobdone", ba, this, null);
this.state = 1;
return;

case 1:
this.state = -1;
_job1 = (httpjob) (result[0]);
_sql1.Close();
// The delayed call queues EstadoAdd, so the waiting handler resumes after this sub has finished.
Common.CallSubDelayed2(ba,parent,"EstadoAdd",(Object)(_job1._success));
Common.LogImpl("611206707",BA.ObjectToString(_job1._success),0);
break;

default:
break;
            }
        }
    }
}
public void  _updatenota(String _key,String _data) throws Exception{
ResumableSub_UpdateNota rsub = new ResumableSub_UpdateNota(this,_key,_data);
rsub.resume(ba, null);
}
/**
 * Same request shape as UpdateEstado. It raises NotaAdd with the job's success flag when the job
 * is done.
 */
public static class ResumableSub_UpdateNota extends BA.ResumableSub {
public ResumableSub_UpdateNota(net.telnorex.page_comandera parent,String _key,String _data) {
this.parent = parent;
this._key = _key;
this._data = _data;
}
net.telnorex.page_comandera parent;
String _key;
String _data;
String _ip = "";
String _port = "";
JSONParser.JSONGenerator _json1 = null;
Map _map1 = null;
String _mapkey = "";
String _mapvalue = "";
String _link1 = "";
List _args = null;
SQL _sql1 = null;
httpjob _job = null;
httpjob _job1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
// The args hold only the line id and the branch, because the SQL text already fixes the new Nota
// value as 'Alistado'.
_args = Common.ArrayToList(new Object[] {_key,globalvar._sucursal});
_data = "update restaurante_movil set Nota='Alistado' where id=? and sucursal=?";
_ip = globalvar._ip;
_port = globalvar._port;
_json1 = new JSONParser.JSONGenerator();
_map1 = new Map();
_mapkey = "";
_mapvalue = "";
_link1 = "";
_sql1 = new SQL();
_sql1.Initialize(globalvar._getsafedir(ba),globalvar._getdbname(ba),false);
_link1 = "http://"+_ip+":"+_port+"/restaurantes/nota.php";
_map1.Initialize();
_mapvalue = _key+BA.NumberToString(Common.Rnd((int) (0),(int) (100000)));
_mapkey = "key";
_map1.Put((Object)("key"),(Object)(_mapvalue));
_mapvalue = BA.NumberToString(1);
_mapkey = "size";
_map1.Put((Object)("size"),(Object)(_mapvalue));
_mapvalue = "";
_mapkey = "deviceid";
_map1.Put((Object)("deviceid"),(Object)(""));
_mapvalue = "";
_mapkey = "motive";
_map1.Put((Object)("motive"),(Object)(""));
_mapvalue = _data;
_mapkey = "Data"+BA.NumberToString(0);
_map1.Put((Object)(_mapkey),(Object)(_mapvalue));
_map1.Put((Object)("Args"+BA.NumberToString(0)),(Object)(_args.getObject()));
_job = new httpjob();
_job._initialize(ba,"DataSend",parent);
_json1.Initialize(_map1);
_job._postbytes(_link1,_json1.ToString().getBytes("utf8"));
_job._getrequest().setTimeout((int) (1500));
Common.WaitFor("jobdone", ba, this, null);
this.state = 1;
return;

case 1:
this.state = -1;
_job1 = (httpjob) (result[0]);
_sql1.Close();
Common.CallSubDelayed2(ba,parent,"NotaAdd",(Object)(_job1._success));
break;

default:
break;
            }
        }
    }
}
/**
 * Directly handles only B4XPAGE_CREATED, with the root view as its argument. Any other name
 * returns SubNotFound to the caller.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}

// event targets for Wait For
public void  _articulos_finished(Object _success) throws Exception{
}
public void  _dl2_factfinished(boolean _success) throws Exception{
}
/**
 * ENDLOAD2 carries no value, so InitPage's wait on it resumes with nothing to read.
 */
public void  _endload2() throws Exception{
}
public void  _estadoadd(boolean _success) throws Exception{
}
/**
 * Receives the finished httpjob, which the update subs read as result[0] to get its success flag.
 */
public void  _jobdone(httpjob _job) throws Exception{
}
public void  _msgbox_result(int _result) throws Exception{
}
public void  _notaadd(boolean _success) throws Exception{
}
}
