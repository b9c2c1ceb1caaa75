/*
 * Sets up process-wide state once, then builds the pages for each activity instance. The static
 * mostCurrent and processBA let the static _activity_* handlers reach the current activity and the
 * process. Each lifecycle callback calls one handler, which forwards to b4xpages with activityBA.
 */
package net.telnorex;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/**
 * The launcher activity (B4XPages template). A new process first runs the modules' process globals
 * and the starter's create step. The pages manager then gets the activity's panel and shows
 * "MainPage" (b4xmainpage). The back key, resume and permission results are handed on to the shown
 * page.
 */
public class main extends AppCompatActivity {
/**
 * Set on every onCreate, so the static handlers always act on the newest activity.
 */
public static main mostCurrent;
public static BA processBA;
public BA activityBA;
public BALayout _activity;

@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
mostCurrent = this;
// Each process has its own Application object, so a new one means a new process.
boolean _firsttime = processBA == null || processBA.context != getApplicationContext();
// The panel is both the content view and the root that pages are placed into.
_activity = new BALayout(this);
setContentView(_activity);
try {
// Process globals must exist before the starter's create step runs.
if (_firsttime) {
processBA = new BA(getApplicationContext(), null, "net.telnorex.main");
initializeProcessGlobals();
// The starter shares the process BA, which is set before its create step runs.
starter.processBA = processBA;
starter._service_create();
}
// A new activity BA is made on every onCreate, unlike processBA.
activityBA = new BA(this, this, "net.telnorex.main");
} catch (Exception e) {
// A setup failure is rethrown unchecked rather than ignored.
throw new RuntimeException(e);
}
// Posted so that it runs once the panel is laid out: the pages' layouts are sized to it.
_activity.post(() -> {
try {
_activity_create(_firsttime);
} catch (Exception e) {
throw new RuntimeException(e);
}
});
}
public static void initializeProcessGlobals() throws Exception{
starter._process_globals();
globalvar._process_globals();
messagebank._process_globals();
secure._process_globals();
situacioncomprobante._process_globals();
tipocodigo._process_globals();
tipocomprobante._process_globals();
tipodocumentoreferencia._process_globals();
tipoexoneracion._process_globals();
tipoidentificacion._process_globals();
tipoimpuesto._process_globals();
tipolinea._process_globals();
tipomensaje._process_globals();
tipootroscargos._process_globals();
validatedata._process_globals();
codigoreferencia._process_globals();
codigotarifa._process_globals();
condicionpago._process_globals();
condicionventa._process_globals();
errorhandler._process_globals();
factoresiva._process_globals();
gessaref._process_globals();
mediopago._process_globals();
b4xpages._process_globals();
}
public static String _activity_create(boolean _firsttime) throws Exception{
// The pages manager must get the panel before any page is added; MainPage is then registered and
// shown. A fresh b4xmainpage is built on every create.
b4xpages._initialize(mostCurrent.activityBA, mostCurrent._activity);
b4xmainpage _mainpage = new b4xmainpage();
_mainpage._initialize(mostCurrent.activityBA);
b4xpages._addpage(mostCurrent.activityBA, "MainPage", _mainpage);
b4xpages._showpage(mostCurrent.activityBA, "MainPage");
return "";
}
@Override
public void onBackPressed() {
try {
// When no page consumes the back key, the default back behaviour runs.
if (!_activity_keypress(KeyEvent.KEYCODE_BACK)) super.onBackPressed();
} catch (Exception e) {
throw new RuntimeException(e);
}
}
public static boolean _activity_keypress(int _keycode) throws Exception{
return b4xpages._activity_keypress(mostCurrent.activityBA, _keycode);
}
@Override
protected void onResume() {
super.onResume();
try {
_activity_resume();
} catch (Exception e) {
throw new RuntimeException(e);
}
}
public static String _activity_resume() throws Exception{
return b4xpages._activity_resume(mostCurrent.activityBA);
}
@Override
public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
super.onRequestPermissionsResult(requestCode, permissions, grantResults);
try {
// Raises one result event per permission. An empty array, as after a cancelled request, raises
// none.
for (int i = 0; i < permissions.length; i++) {
_activity_permissionresult(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
}
} catch (Exception e) {
throw new RuntimeException(e);
}
}
public static String _activity_permissionresult(String _permission, boolean _result) throws Exception{
return b4xpages._activity_permissionresult(mostCurrent.activityBA, _permission, _result);
}
}
