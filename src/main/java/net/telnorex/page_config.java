/*
 * Implements a configuration page that stores six text fields, can reset app data, and can
 * download and install an updated APK. The six fields are read from list.inf in the safe directory
 * when the page is created and written back in the same order on save. The update flow starts in
 * _updatea, which waits on DownloadAndTrackProgress. That sub starts an httpjob, finds the task id
 * the download service gave it, and runs TrackProgress beside it, sharing a one-element boolean
 * array as a stop flag. CheckInstallationRequirements then decides whether _sendinstallintent may
 * launch the installer. Each ResumableSub is a state machine: the runtime re-enters resume after
 * every Sleep or WaitFor, and state -1 ends it.
 */
package net.telnorex;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class page_config extends B4AClass.ImplB4AClass implements BA.SubDelegator {

/**
 * Subroutine table shared by every instance; the first innerInitialize call fills it, and every
 * later BA receives the same table.
 */
private static HashMap<String, Method> htSubs;
public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public EditTextWrapper _txt_n1 = null;
public EditTextWrapper _txt_n2 = null;
public EditTextWrapper _txt_n3 = null;
public EditTextWrapper _txt_n4 = null;
public EditTextWrapper _txt_n5 = null;
public EditTextWrapper _txt_n6 = null;
/**
 * Set only by _b4xpage_created and records which of the two layouts was loaded.
 */
public boolean _is_landscape = false;
public ButtonWrapper _btn_salir = null;
/**
 * Created in _class_globals and re-initialized by UpdateA with event name "j"; the download itself
 * uses a separate job made inside DownloadAndTrackProgress.
 */
public httpjob _job = null;
public Phone _phone = null;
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
 * Builds the BA context only on the first call, so repeated initialization keeps the same context.
 * It then runs class_globals, by reflection in shell mode or by raising the event otherwise, so
 * every field gets a fresh wrapper.
 */
private void innerInitialize(BA ba) throws Exception {
    if (this.ba == null) {
        this.ba = new BA(ba, this, htSubs, "net.telnorex.page_config");
        // Null only for the first instance ever created; later instances reuse the loaded table.
        if (htSubs == null) {
            this.ba.loadHtSubs(getClass());
            htSubs = this.ba.htSubs;
        }
    }
    if (BA.isShellModeRuntimeCheck(this.ba)) {
        getClass().getMethod("_class_globals", page_config.class).invoke(this, new Object[]{null});
    } else {
        this.ba.raiseEvent2(null, true, "class_globals", false);
    }
}

/**
 * Called by B4XPages once the root view exists; both layouts must contain the views bound to
 * _txt_n1 through _txt_n6.
 */
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_root = _root1;
// Pick the layout according to the screen orientation
if (Common.PerXToCurrent((float) (100),ba)>Common.PerYToCurrent((float) (100),ba)) {
_is_landscape = true;
_root.LoadLayout("ly_config2",ba);
}else {
_is_landscape = false;
_root.LoadLayout("ly_config",ba);
}
// Entries 0 to 5 fill the fields in the same order that _btn_save_click writes them.
if (File.Exists(globalvar._getsafedir(ba),"list.inf")) {
List _auxlst = new List();
_auxlst = File.ReadList(globalvar._getsafedir(ba),"list.inf");
_txt_n1.setText(BA.ObjectToCharSequence(_auxlst.Get((int) (0))));
_txt_n2.setText(BA.ObjectToCharSequence(_auxlst.Get((int) (1))));
_txt_n3.setText(BA.ObjectToCharSequence(_auxlst.Get((int) (2))));
_txt_n4.setText(BA.ObjectToCharSequence(_auxlst.Get((int) (3))));
_txt_n5.setText(BA.ObjectToCharSequence(_auxlst.Get((int) (4))));
_txt_n6.setText(BA.ObjectToCharSequence(_auxlst.Get((int) (5))));
}
return "";
}
/**
 * Returns as soon as the resumable sub reaches its first WaitFor; the rest runs when the dialog
 * completes.
 */
public void  _btn_reset_click() throws Exception{
ResumableSub_btn_reset_Click rsub = new ResumableSub_btn_reset_Click(this);
rsub.resume(ba, null);
}
/**
 * Runs through states 0, 5, 1, 3 and 4: it shows a yes/no dialog, stores the answer, deletes data
 * only on yes, and then ends.
 */
public static class ResumableSub_btn_reset_Click extends BA.ResumableSub {
public ResumableSub_btn_reset_Click(net.telnorex.page_config parent) {
this.parent = parent;
}
net.telnorex.page_config parent;
b4xdialog _dialog = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

default:
continue;
case 0:
this.state = 1;
_dialog = new b4xdialog();
_dialog._initialize(ba,parent._root);
// The dialog's show call returns a resumable sub, and resume re-enters at state 5 with its
// "complete" value in result[0].
Common.WaitFor("complete", ba, this, _dialog._show("Desea restablecer los datos de la APP","Si","No",""));
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
continue;

case 1:
this.state = 4;
// Only the positive button leads to state 3; any other response goes to state 4 and leaves the
// files untouched.
if (_result == parent._xui.DialogResponse_Positive) {
this.state = 3;
}
continue;

case 3:
this.state = 4;
// Deletes data.inf but not list.inf, so the six saved fields survive the reset before the
// application exits.
File.Delete(globalvar._getsafedir(ba),"data.inf");
Common.ExitApplication();
continue;

case 4:
this.state = -1;
continue;
}
}
}
}
/**
 * Closes the page without saving the fields.
 */
public String  _btn_salir_click() throws Exception{
b4xpages._closepage(ba, this);
return "";
}
/**
 * Overwrites list.inf with the six field texts in fixed order, then closes the page.
 */
public String  _btn_save_click() throws Exception{
List _auxlst = new List();
_auxlst.Initialize();
_auxlst.AddAll(Common.ArrayToList(new Object[]{(Object)(_txt_n1.getText()),(Object)(_txt_n2.getText()),(Object)(_txt_n3.getText()),(Object)(_txt_n4.getText()),(Object)(_txt_n5.getText()),(Object)(_txt_n6.getText())}));
File.WriteList(globalvar._getsafedir(ba),"list.inf",_auxlst);
b4xpages._closepage(ba, this);
return "";
}
public String  _btn_update_click() throws Exception{
_updatea();
return "";
}
/**
 * Asks the PackageManager through reflection whether this app may request package installs. The
 * caller only reaches this on API 26 or later.
 */
public boolean  _canrequestpackageinstalls() throws Exception{
JavaObject _jo = new JavaObject();
_jo.InitializeContext(ba);
JavaObject _jo2 = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.RunMethod("getPackageManager",(Object[])(Common.Null)));
return BA.ObjectToBoolean(_jo2.RunMethod("canRequestPackageInstalls",(Object[])(Common.Null)));
}
/**
 * Returns a wrapper so the caller can wait for its "complete" event, which carries a Boolean.
 */
public Common.ResumableSubWrapper  _checkinstallationrequirements() throws Exception{
ResumableSub_CheckInstallationRequirements rsub = new ResumableSub_CheckInstallationRequirements(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_CheckInstallationRequirements extends BA.ResumableSub {
public ResumableSub_CheckInstallationRequirements(net.telnorex.page_config parent) {
this.parent = parent;
}
net.telnorex.page_config parent;
int _result = 0;
IntentWrapper _in = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);return;

default:
continue;
case 0:
this.state = 1;
continue;

// Checks three conditions in priority order: writable external storage, then the install
// permission on API 26 and later, then the older unknown-sources setting. The first check that
// fails picks the outcome, and only when all three pass does state 9 return true.
case 1:
this.state = 10;
if (!File.getExternalWritable()) {
this.state = 3;
continue;
}
if (Phone.getSdkVersion()>=26 && !parent._canrequestpackageinstalls()) {
this.state = 5;
continue;
}
if (!parent._checknonmarketappsenabled()) {
this.state = 7;
continue;
}
this.state = 9;
continue;

case 3:
this.state = 10;
Common.MsgboxAsync(BA.ObjectToCharSequence("Storage card not available. Make sure that your device is not connected in USB storage mode."),BA.ObjectToCharSequence(""),ba);
Common.ReturnFromResumableSub(this,false);
return;

case 5:
this.state = 10;
Common.MsgboxAsync(BA.ObjectToCharSequence("Favor en la siguiente opcion luego de dar ok, darle permisos a la app."),BA.ObjectToCharSequence(""),ba);
// Waits until the message is dismissed before opening the settings screen.
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 11;
return;
case 11:
this.state = 10;
_result = (Integer) result[0];
_in = new IntentWrapper();
// Opens this package's own "install unknown apps" settings screen.
_in.Initialize("android.settings.MANAGE_UNKNOWN_APP_SOURCES","package:"+B4AApplication.getPackageName());
Common.StartActivity(ba,(Object)(_in.getObject()));
// Resumes when the activity returns to the foreground, then checks the permission again, so the
// result reflects what the user chose.
Common.WaitFor("activity_resume", ba, this, null);
this.state = 12;
return;
case 12:
this.state = 10;
Common.ReturnFromResumableSub(this,parent._canrequestpackageinstalls());
return;

case 7:
this.state = 10;
Common.MsgboxAsync(BA.ObjectToCharSequence("Favor en ajustes dar permisos de instalar app desconocidas.\nUnder Settings - Security - Unknown sources\nOr Settings - Applications - Unknown sources"),BA.ObjectToCharSequence(""),ba);
Common.ReturnFromResumableSub(this,false);
return;

case 9:
this.state = 10;
Common.ReturnFromResumableSub(this,true);
return;

case 10:
this.state = -1;
continue;
}
}
}
}
/**
 * Returns true on API 26 and later, where the per-app permission is checked separately. On API 17
 * to 20 it reads Settings.Global through the content resolver, and on every other version it uses
 * Phone.GetSettings. In every case the result is true only when the setting equals "1".
 */
public boolean  _checknonmarketappsenabled() throws Exception{
if (Phone.getSdkVersion()>=26) {
return true;
}
if (Phone.getSdkVersion()>=17 && Phone.getSdkVersion()<21) {
JavaObject _jo = new JavaObject();
_jo.InitializeContext(ba);
JavaObject _resolver = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.RunMethod("getContentResolver",(Object[])(Common.Null)));
JavaObject _nm = new JavaObject();
_nm.InitializeStatic("android.provider.Settings.Global");
return _nm.RunMethod("getString",new Object[]{_resolver.getObject(),"install_non_market_apps"}).equals("1");
}
return Phone.GetSettings("install_non_market_apps").equals("1");
}
/**
 * Runs during innerInitialize and assigns new empty wrappers, which loading a layout later binds
 * to the actual views.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_txt_n1 = new EditTextWrapper();
_txt_n2 = new EditTextWrapper();
_txt_n3 = new EditTextWrapper();
_txt_n4 = new EditTextWrapper();
_txt_n5 = new EditTextWrapper();
_txt_n6 = new EditTextWrapper();
_is_landscape = false;
_btn_salir = new ButtonWrapper();
_job = new httpjob();
_phone = new Phone();
return "";
}
/**
 * The returned wrapper's "complete" event carries the job's success flag as a Boolean.
 */
public Common.ResumableSubWrapper  _downloadandtrackprogress(String _url) throws Exception{
ResumableSub_DownloadAndTrackProgress rsub = new ResumableSub_DownloadAndTrackProgress(this, _url);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * States 1, 3 and 23 poll every 30 ms until the service's task map is initialized. States 5 to 26
 * scan that map every 10 ms for this job's id. State 16 starts the tracker and waits for jobdone,
 * states 17 to 21 save the file or report the error, and state 22 stops the tracker and returns.
 */
public static class ResumableSub_DownloadAndTrackProgress extends BA.ResumableSub {
public ResumableSub_DownloadAndTrackProgress(net.telnorex.page_config parent,String _url) {
this.parent = parent;
this._url = _url;
}
net.telnorex.page_config parent;
String _url;
httpjob _j = null;
Map _tasktojob = null;
int _taskid = 0;
int _id = 0;
boolean[] _b = null;
File.OutputStreamWrapper _out = null;
BA.IterableList keys;
int keyIndex;
int keyCount;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);return;

default:
continue;
case 0:
this.state = 1;
_j = new httpjob();
_j._initialize(ba,"y",parent);
_j._download(_url);
_tasktojob = new Map();
// Keeps a reference to the service's shared map, so entries the service adds later appear in the
// next scan.
_tasktojob = httputils2service._taskidtojob;
continue;

case 1:
// wait until the download service is ready
this.state = 4;
if (!httputils2service._taskidtojob.IsInitialized()) {
this.state = 3;
}
continue;

case 3:
this.state = 1;
Common.LogImpl("610354694","Waiting for HttpUtils2Service to be ready.",0);
Common.Sleep(ba,this,(int) (30));
this.state = 23;
return;
case 23:
this.state = 1;
continue;

case 4:
this.state = 5;
_taskid = (int) (0);
continue;

case 5:
// look for the task id of this job until it shows up
this.state = 16;
// A task id of 0 means the job has not been found yet, so the map is scanned again. For example,
// the map {7: other job, 8: _j} sets _taskid to 8.
if (_taskid==0) {
this.state = 7;
}
continue;

case 7:
this.state = 8;
continue;

case 8:
this.state = 15;
keys = _tasktojob.Keys();
keyIndex = 0;
keyCount = keys.getSize();
this.state = 24;
continue;

case 24:
this.state = 15;
if (keyIndex < keyCount) {
this.state = 10;
_id = (int) BA.ObjectToNumber(keys.Get(keyIndex));
}
continue;

case 10:
this.state = 11;
continue;

case 11:
this.state = 14;
// Matching the stored job object identifies which task id the service assigned to this download.
if (_tasktojob.Get(_id).equals(_j)) {
this.state = 13;
}
continue;

case 13:
this.state = 14;
_taskid = _id;
// Leaves the key loop once the id is found; after the 10 ms sleep, state 5 sees a non-zero id and
// moves on to state 16.
this.state = 15;
continue;

case 14:
this.state = 25;
continue;

case 25:
this.state = 24;
keyIndex++;
continue;

case 15:
this.state = 5;
Common.Sleep(ba,this,(int) (10));
this.state = 26;
return;
case 26:
this.state = 5;
continue;

case 16:
this.state = 17;
// One-element array shared with TrackProgress; setting element 0 in state 22 stops its polling
// loop.
_b = new boolean[]{false};
parent._trackprogress(_j,_b,_taskid);
Common.WaitFor("jobdone", ba, this, (Object)(_j));
this.state = 27;
return;
case 27:
this.state = 17;
_j = (httpjob) result[0];
continue;

case 17:
this.state = 22;
if (_j._success) {
this.state = 19;
}else {
this.state = 21;
}
continue;

case 19:
this.state = 22;
_out = new File.OutputStreamWrapper();
// Opens the APK file in the safe directory with append false, so any earlier content is replaced
// by the downloaded stream.
_out = File.OpenOutput(globalvar._getsafedir(ba),"Restaurante.apk",false);
File.Copy2(_j._getinputstream().getObject(),_out.getObject());
_out.Close();
continue;

case 21:
this.state = 22;
Common.ProgressDialogHide();
// On failure, hides the progress dialog and shows the job's error message together with the
// server's error response.
Common.MsgboxAsync(BA.ObjectToCharSequence("Imposible Obtener Archivo ."+_j._errormessage+" "+_j._response.getErrorResponse()),BA.ObjectToCharSequence("Aviso"),ba);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 28;
return;
case 28:
this.state = 22;
continue;

case 22:
this.state = -1;
// stops the progress tracking
_b[(int) (0)] = true;
// Released only after state 19 has finished copying the job's input stream.
_j._release();
Common.LogImpl("610354724","complete",0);
Common.ReturnFromResumableSub(this,_j._success);
return;
}
}
}
}
public Object _initialize(BA ba) throws Exception {
innerInitialize(ba);
return this;
}
public String  _ordenarelementospantalla() throws Exception{
return "";
}
/**
 * Copies the APK into the provider's shared folder, because both intent variants point at the file
 * there.
 */
public String  _sendinstallintent() throws Exception{
File.Copy(globalvar._getsafedir(ba),"Restaurante.apk",starter._provider._sharedfolder,"Restaurante.apk");
IntentWrapper _in = new IntentWrapper();
if (Phone.getSdkVersion()>=24) {
_in.Initialize("android.intent.action.INSTALL_PACKAGE",BA.ObjectToString(starter._provider._getfileuri("Restaurante.apk")));
// grant read permission on the content uri
_in.setFlags(Bit.Or(_in.getFlags(),1));
}else {
_in.Initialize("android.intent.action.VIEW","file://"+File.Combine(starter._provider._sharedfolder,"Restaurante.apk"));
_in.SetType("application/vnd.android.package-archive");
}
Common.StartActivity(ba,(Object)(_in.getObject()));
return "";
}
/**
 * Returns at the tracker's first Sleep, so DownloadAndTrackProgress continues straight on to its
 * WaitFor.
 */
public void  _trackprogress(httpjob _j,boolean[] _b,int _taskid) throws Exception{
ResumableSub_TrackProgress rsub = new ResumableSub_TrackProgress(this, _j,_b,_taskid);
rsub.resume(ba, null);
}
public static class ResumableSub_TrackProgress extends BA.ResumableSub {
public ResumableSub_TrackProgress(net.telnorex.page_config parent,httpjob _j,boolean[] _b,int _taskid) {
this.parent = parent;
this._j = _j;
this._b = _b;
this._taskid = _taskid;
}
net.telnorex.page_config parent;
httpjob _j;
boolean[] _b;
int _taskid;
long _totallength = 0L;
long _size = 0L;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

default:
continue;
case 0:
this.state = 1;
continue;

case 1:
this.state = 8;
if (!_b[(int) (0)]) {
this.state = 3;
}
continue;

case 3:
this.state = 4;
continue;

case 4:
this.state = 7;
// Reports only once the job's output stream exists; until then the loop just sleeps.
if (_j._out.IsInitialized()) {
this.state = 6;
}
continue;

case 6:
this.state = 7;
_totallength = _j._response.getContentLength();
_size = File.Size(httputils2service._tempfolder,BA.NumberToString(_taskid));
Common.LogImpl("610420229",BA.NumberToString(_size)+", "+BA.NumberToString(_totallength),0);
// Computes the percentage from the temp file size over the content length: 2,500,000 of 10,000,000
// bytes shows "25%".
Common.ProgressDialogShow2(ba,BA.ObjectToCharSequence(BA.NumberToString((int) ((double) _size/(double) _totallength*100.0))+"%"),false);
continue;

case 7:
this.state = 1;
// Polls once per second, so after the stop flag is set the loop can run for up to one more second.
Common.Sleep(ba,this,(int) (1000));
this.state = 9;
return;
case 9:
this.state = 1;
continue;

case 8:
this.state = -1;
Common.LogImpl("610420234",BA.NumberToString(_size)+", "+BA.NumberToString(_totallength),0);
continue;
}
}
}
}
/**
 * Entry point for the update button; it returns at the first suspension while the flow continues
 * asynchronously.
 */
public void  _updatea() throws Exception{
ResumableSub_UpdateA rsub = new ResumableSub_UpdateA(this);
rsub.resume(ba, null);
}
public static class ResumableSub_UpdateA extends BA.ResumableSub {
public ResumableSub_UpdateA(net.telnorex.page_config parent) {
this.parent = parent;
}
net.telnorex.page_config parent;
boolean _success = false;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

default:
continue;
case 0:
this.state = 1;
continue;

case 1:
this.state = 4;
// Removing the old APK first means the existence check in state 5 reflects only this download.
if (File.Exists(globalvar._getsafedir(ba),"Restaurante.apk")) {
this.state = 3;
}
continue;

case 3:
this.state = 4;
File.Delete(globalvar._getsafedir(ba),"Restaurante.apk");
continue;

case 4:
this.state = 5;
Common.ProgressDialogShow2(ba,BA.ObjectToCharSequence("Descargando"),false);
parent._job._initialize(ba,"j",parent);
// Waits for DownloadAndTrackProgress to complete, and its Boolean arrives in result[0].
Common.WaitFor("complete", ba, this, (Object)(parent._downloadandtrackprogress("https://downloads.example/updates/Restaurante.apk")));
this.state = 17;
return;
case 17:
this.state = 5;
_success = (Boolean) result[0];
Common.ProgressDialogHide();
continue;

case 5:
this.state = 16;
// Branches on whether the file exists rather than on _success; a failed download writes no file,
// so it goes to state 15.
if (File.Exists(globalvar._getsafedir(ba),"Restaurante.apk")) {
this.state = 7;
}else {
this.state = 15;
}
continue;

case 7:
this.state = 8;
// The permission check may send the user to settings and resume only after they return.
Common.WaitFor("complete", ba, this, (Object)(parent._checkinstallationrequirements()));
this.state = 18;
return;
case 18:
this.state = 8;
_result = (Boolean) result[0];
continue;

case 8:
this.state = 13;
if (_result) {
this.state = 10;
}else {
this.state = 12;
}
continue;

case 10:
this.state = 13;
parent._sendinstallintent();
continue;

case 12:
this.state = 13;
// Shows the denial message and waits for it to be dismissed before the sub ends.
Common.MsgboxAsync(BA.ObjectToCharSequence("Los permisos estan denegados"),BA.ObjectToCharSequence(false),ba);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 19;
return;
case 19:
this.state = 13;
continue;

case 13:
this.state = 16;
continue;

case 15:
this.state = 16;
Common.LogImpl("610289193","What?",0);
continue;

case 16:
this.state = -1;
continue;
}
}
}
}

/**
 * Dispatches only these two sub names; any other name returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
return _b4xpage_created((B4XViewWrapper) args[0]);
}
if (BA.fastSubCompare(sub, "ORDENARELEMENTOSPANTALLA")) {
return _ordenarelementospantalla();
}
return BA.SubDelegator.SubNotFound;
}

/**
 * Empty handlers for the event names used with WaitFor; the waiting resumable subs receive the
 * values in result.
 */
public void _activity_resume() throws Exception {}

public void _complete(int result) throws Exception {}

public void _jobdone(httpjob job) throws Exception {}

public void _msgbox_result(int result) throws Exception {}
}
