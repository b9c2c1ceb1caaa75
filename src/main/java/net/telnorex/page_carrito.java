/*
 * Shows the open lines of one restaurant account in the current zone and lets the waiter add notes
 * to them, delete them, move them to another account, or close them. Every change follows the same
 * path: a B4XDialog confirms it, a JSON request carrying the SQL statement and its arguments goes
 * to a PHP endpoint on the server at globalvar's ip and port, and only when the server reports
 * success is the same statement run on the local SQLite database. Each step hands its outcome back
 * with CallSubDelayed2 to a named sub that the calling resumable is waiting for with WaitFor. The
 * view fields are rebound every time a list item layout is loaded. _listlineascheckeadas holds the
 * ids of checked lines and is shared by the close, move and checkbox handlers. _initcarrito must
 * run after B4XPage_Created, because it positions views that only exist once ly_carrito is loaded.
 */
package net.telnorex;

import android.graphics.Typeface;
import android.widget.Button;
import android.widget.CheckBox;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements SubDelegator so the runtime can call the subs named in callSub by string without
 * reflection; any other sub name falls through to SubNotFound.
 */
public class page_carrito extends B4AClass.ImplB4AClass implements BA.SubDelegator{

     /**
      * Sub lookup table shared by every instance of this page; it is filled once, by the first
      * instance that initializes.
      */
     private static HashMap<String, Method> htSubs;

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Stores the sender so that Sender(ba) inside the called sub returns the view or object
        // that raised the event.
        BA.senderHolder.set(sender);
        // Sub names arrive in upper case, so they are compared against upper-case literals.
        if (BA.fastSubCompare(sub,"B4XPAGE_CREATED"))
            return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
        else if (BA.fastSubCompare(sub,"ORDENARELEMENTOSPANTALLA"))
            return _ordenarelementospantalla();
        return BA.SubDelegator.SubNotFound;
    }
/**
 * Core keywords object; the whole class reaches True, False, Null, WaitFor, the percent and dip
 * conversions and the progress dialog through it.
 */
public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public customlistview _clv_carrito = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_cerrar_cuenta = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb_cuenta = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_nombre = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_nota = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_traslado = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_delete = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb_nombre = null;
/**
 * True when the root is wider than it is tall; Nota uses it to choose between the wide and the
 * tall note layout.
 */
public boolean _is_landscape = false;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_nota = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb_nota = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb_mesero = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_terminaciones = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_sin = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_llevar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_cerrar_cuentas = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb_articulo_traslado = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _sp_cuenta_traslado = null;
/**
 * Maps "CUENTA n" (one based) to that account's open total; refrescarcuentas rebuilds it before
 * the move dialog fills its spinner.
 */
public anywheresoftware.b4a.objects.collections.Map _mapcuentas = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_eliminar_nota = null;
/**
 * Points at the checkbox of the most recently built list item, because each load of ly_item2
 * rebinds it; the checked-change handler reads the real checkbox through Sender instead.
 */
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chk_linea = null;
/**
 * Holds the id tags of the checked line checkboxes, in the order they were checked; the close and
 * move handlers turn it into an id list and clear it after the server replies.
 */
public anywheresoftware.b4a.objects.collections.List _listlineascheckeadas = null;
public anywheresoftware.b4a.objects.collections.List _listachecks = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_n1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_n2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_n3 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_n4 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_n5 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_n6 = null;
/**
 * The lines page that opened this cart; _refrescarlineasref asks it to reload its totals and list
 * after every change made here.
 */
public net.telnorex.page_lineas _referencia = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_cerrar_marcadas = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_salir_carrito = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb_hora = null;
public dateutils _dateutils = null;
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
 * Builds the BA context only on the first call, so calling it again keeps the same context and
 * only runs class_globals again.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "net.telnorex.page_carrito");
        // The first instance loads the sub table by reflection and publishes it in the static
        // field, so later instances reuse it.
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        
    }
    // In shell/debug mode class_globals is called by reflection; otherwise it is raised as an
    // event. Either way every field gets a fresh wrapper before any layout is loaded.
    if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", net.telnorex.page_carrito.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
}

/**
 * Called once by B4XPages when the page is created, with the root view it should fill.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
// These collections must be initialized before any handler uses them; _initcarrito initializes the
// two lists again so every opening starts with nothing checked.
_listlineascheckeadas.Initialize();
_listachecks.Initialize();
_mapcuentas.Initialize();
_root = _root1;
// Loading ly_carrito binds the list, buttons and labels declared in that layout to this page's
// fields.
_root.LoadLayout("ly_carrito",ba);
// Compares 100%x with 100%y in pixels; for example 1920 by 1080 gives landscape.
if (__c.PerXToCurrent((float) (100),ba)>__c.PerYToCurrent((float) (100),ba)) { 
_is_landscape = __c.True;
 }else {
_is_landscape = __c.False;
 };
return "";
}
/**
 * Closes the whole current account: the empty id makes Cierre choose the update by Cuenta, Zona
 * and sucursal.
 */
public void  _btn_cerrar_cuenta_click() throws Exception{
ResumableSub_btn_cerrar_cuenta_Click rsub = new ResumableSub_btn_cerrar_cuenta_Click(this);
rsub.resume(ba, null);
}
/**
 * A resumable sub stored as a state machine: state 0 runs until the WaitFor and returns, the next
 * call to resume carries the awaited event's parameters in result and continues at state 1, and
 * state -1 ends it.
 */
public static class ResumableSub_btn_cerrar_cuenta_Click extends BA.ResumableSub {
public ResumableSub_btn_cerrar_cuenta_Click(net.telnorex.page_carrito parent) {
this.parent = parent;
}
net.telnorex.page_carrito parent;
String _success = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Cierre runs synchronously up to its own confirmation dialog and then returns here; the null list
// is never read on this path.
parent._cierre("",(anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(parent.__c.Null)));
// Registered after Cierre returns. Cierre answers with CallSubDelayed2, which posts the call, so
// the answer cannot arrive before this wait exists.
parent.__c.WaitFor("cierreexitoso", ba, this, null);
this.state = 1;
return;
case 1:
this.state = -1;
// The value is "1" when the server accepted the change, "-1" when it failed, and "0" when the
// dialog was cancelled; the steps below run the same way for all three.
_success = (String) result[0];
// The lines page must reload whatever the outcome, because its totals come from the same local
// table.
parent._refrescarlineasref();
// Hides the "Enviando" progress dialog that Cierre shows once the user confirms.
parent.__c.ProgressDialogHide();
if (true) break;

            }
        }
    }
}
/**
 * Closes every open account of the current zone: the "Todas" id selects the zone-wide update in
 * Cierre.
 */
public void  _btn_cerrar_cuentas_click() throws Exception{
ResumableSub_btn_cerrar_cuentas_Click rsub = new ResumableSub_btn_cerrar_cuentas_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_cerrar_cuentas_Click extends BA.ResumableSub {
public ResumableSub_btn_cerrar_cuentas_Click(net.telnorex.page_carrito parent) {
this.parent = parent;
}
net.telnorex.page_carrito parent;
String _success = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// "Todas" is both the branch selector in Cierre and the prefix of the request key sent to the
// server.
parent._cierre("Todas",(anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(parent.__c.Null)));
parent.__c.WaitFor("cierreexitoso", ba, this, null);
this.state = 1;
return;
case 1:
this.state = -1;
_success = (String) result[0];
parent._refrescarlineasref();
parent.__c.ProgressDialogHide();
if (true) break;

            }
        }
    }
}
/**
 * Closes only the checked lines; with nothing checked the handler goes straight to the end state
 * and does nothing.
 */
public void  _btn_cerrar_marcadas_click() throws Exception{
ResumableSub_btn_cerrar_marcadas_Click rsub = new ResumableSub_btn_cerrar_marcadas_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_cerrar_marcadas_Click extends BA.ResumableSub {
public ResumableSub_btn_cerrar_marcadas_Click(net.telnorex.page_carrito parent) {
this.parent = parent;
}
net.telnorex.page_carrito parent;
String _ids = "";
anywheresoftware.b4a.objects.collections.List _idlist = null;
int _i = 0;
String _success = "";
int step9;
int limit9;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 20;
// Entry check: states 3 to 19 run only when at least one checkbox is checked.
if (parent._listlineascheckeadas.getSize()>0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_ids = "";
// A fresh list each run, so ids from an earlier press never reach the new query.
_idlist = new anywheresoftware.b4a.objects.collections.List();
_idlist.Initialize();
 if (true) break;

case 4:
this.state = 19;
if (parent._listlineascheckeadas.getSize()>0) { 
this.state = 6;
}else {
this.state = 18;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 16;
// Sets up the loop from i = 0 to size - 1 in steps of 1; the test is in state 21 and the increment
// in state 22.
step9 = 1;
limit9 = (int) (parent._listlineascheckeadas.getSize()-1);
_i = (int) (0) ;
this.state = 21;
if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 15;
// The first id writes a single placeholder and the rest each append ",?", so three checked ids
// [12, 15, 20] give "?,?,?" and an id list of [12, 15, 20].
if (_i==0) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
_ids = "?";
_idlist.Add(parent._listlineascheckeadas.Get(_i));
 if (true) break;

case 14:
this.state = 15;
_ids = _ids+",?";
_idlist.Add(parent._listlineascheckeadas.Get(_i));
 if (true) break;

case 15:
this.state = 22;
if (true) break;

case 16:
this.state = 19;
 if (true) break;

case 18:
this.state = 19;
// no lines checked: use the tag of the pressed button
_ids = "?";
_idlist.Add(((anywheresoftware.b4a.objects.ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (Button) parent.__c.Sender(ba))).getTag());
 if (true) break;

case 19:
this.state = 20;
// The placeholder string becomes Cierre's id: its "in(...)" clause and the prefix of the request
// key.
parent._cierre(_ids,_idlist);
parent.__c.WaitFor("cierreexitoso", ba, this, null);
this.state = 23;
return;
case 23:
this.state = 20;
_success = (String) result[0];
// Cleared after the server replies, whatever the result, so the next action starts with nothing
// checked.
parent._listlineascheckeadas.Clear();
parent._refrescarlineasref();
parent.__c.ProgressDialogHide();
 if (true) break;

case 20:
this.state = -1;
if (true) break;

// Loop test: while i <= limit, go on to the body in state 9; otherwise go to state 16, then 19,
// where Cierre is called.
case 21:
this.state = 16;
if ((step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9)) this.state = 9;
if (true) break;
case 22:
this.state = 21;
// Increments i and returns to the test in state 21.
_i = ((int)(0 + _i + step9)) ;
if (true) break;

            }
        }
    }
}
/**
 * Deletes one line after confirmation; the line id comes from the tag that createlistitem put on
 * this delete button.
 */
public void  _btn_delete_click() throws Exception{
ResumableSub_btn_delete_Click rsub = new ResumableSub_btn_delete_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_delete_Click extends BA.ResumableSub {
public ResumableSub_btn_delete_Click(net.telnorex.page_carrito parent) {
this.parent = parent;
}
net.telnorex.page_carrito parent;
String _id = "";
b4xdialog _dialog = null;
int _result = 0;
String _success = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Must be read before the first WaitFor, while Sender still refers to the pressed button.
_id = BA.ObjectToString(((anywheresoftware.b4a.objects.ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (Button) parent.__c.Sender(ba))).getTag());
_dialog = new b4xdialog();
_dialog._initialize(ba,parent._root);
// B4XDialog buttons: "Si" is the positive response and "No" the cancel; the dialog raises Complete
// with the chosen response.
parent.__c.WaitFor("complete", ba, this, _dialog._show("Desea borrar esta linea","Si","No",""));
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
if (true) break;

case 1:
this.state = 4;
// Any answer other than "Si" ends the sub without a server call or a list refresh.
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// RemoverLinea posts the delete to the server and answers through LineaBorrada.
parent._removerlinea(_id);
parent.__c.WaitFor("lineaborrada", ba, this, null);
this.state = 6;
return;
case 6:
this.state = 4;
_success = (String) result[0];
// Rebuilds this page's list at full width with 140 dip items, whatever the delete result, and then
// refreshes the lines page.
parent._createlistitem(parent.__c.PerXToCurrent((float) (100),ba),parent.__c.DipToCurrent((int) (140)));
parent._refrescarlineasref();
 if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}
public String  _btn_eliminar_nota_click() throws Exception{
// Clears only the note text box; nothing is saved until Apply is pressed in the note dialog.
_txt_nota.setText(BA.ObjectToCharSequence(""));
return "";
}
/**
 * Appends "/" and the pressed button's caption to the note; a note "Sin sal" and a caption
 * "Llevar" give "Sin sal/Llevar", and an empty note gives "/Llevar".
 */
public String  _btn_llevar_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btno = null;
_btno = (anywheresoftware.b4a.objects.ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (Button) __c.Sender(ba));
_txt_nota.setText(BA.ObjectToCharSequence(_txt_nota.getText()+"/"+_btno.getText()));
return "";
}
/**
 * The six quick note buttons all work like btn_llevar; their captions come from list.inf when the
 * note dialog opens.
 */
public String  _btn_n1_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btno = null;
_btno = (anywheresoftware.b4a.objects.ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (Button) __c.Sender(ba));
_txt_nota.setText(BA.ObjectToCharSequence(_txt_nota.getText()+"/"+_btno.getText()));
return "";
}
public String  _btn_n2_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btno = null;
_btno = (anywheresoftware.b4a.objects.ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (Button) __c.Sender(ba));
_txt_nota.setText(BA.ObjectToCharSequence(_txt_nota.getText()+"/"+_btno.getText()));
return "";
}
public String  _btn_n3_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btno = null;
_btno = (anywheresoftware.b4a.objects.ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (Button) __c.Sender(ba));
_txt_nota.setText(BA.ObjectToCharSequence(_txt_nota.getText()+"/"+_btno.getText()));
return "";
}
public String  _btn_n4_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btno = null;
_btno = (anywheresoftware.b4a.objects.ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (Button) __c.Sender(ba));
_txt_nota.setText(BA.ObjectToCharSequence(_txt_nota.getText()+"/"+_btno.getText()));
return "";
}
public String  _btn_n5_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btno = null;
_btno = (anywheresoftware.b4a.objects.ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (Button) __c.Sender(ba));
_txt_nota.setText(BA.ObjectToCharSequence(_txt_nota.getText()+"/"+_btno.getText()));
return "";
}
public String  _btn_n6_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btno = null;
_btno = (anywheresoftware.b4a.objects.ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (Button) __c.Sender(ba));
_txt_nota.setText(BA.ObjectToCharSequence(_txt_nota.getText()+"/"+_btno.getText()));
return "";
}
/**
 * Opens the note editor for the line whose id is in this button's tag, then rebuilds the list once
 * NotaAgregada arrives.
 */
public void  _btn_nota_click() throws Exception{
ResumableSub_btn_nota_click rsub = new ResumableSub_btn_nota_click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_nota_click extends BA.ResumableSub {
public ResumableSub_btn_nota_click(net.telnorex.page_carrito parent) {
this.parent = parent;
}
net.telnorex.page_carrito parent;
String _success = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The tag is read here, before the wait, while Sender still refers to the pressed button.
parent._nota(BA.ObjectToString(((anywheresoftware.b4a.objects.ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (Button) parent.__c.Sender(ba))).getTag()));
parent.__c.WaitFor("notaagregada", ba, this, null);
this.state = 1;
return;
case 1:
this.state = -1;
// "1" means the note was saved on the server and locally, "-1" that the server failed.
_success = (String) result[0];
parent._createlistitem(parent.__c.PerXToCurrent((float) (100),ba),parent.__c.DipToCurrent((int) (140)));
if (true) break;

            }
        }
    }
}
public String  _btn_remove_click() throws Exception{
return "";
}
/**
 * Closes this page through B4XPages; nothing is saved or refreshed on the way out.
 */
public String  _btn_salir_carrito_click() throws Exception{
_b4xpages._closepage(ba,this);
return "";
}
/**
 * Moves lines to another account: the checked lines if any are checked, otherwise the single line
 * whose id is on the pressed button.
 */
public void  _btn_traslado_click() throws Exception{
ResumableSub_btn_traslado_Click rsub = new ResumableSub_btn_traslado_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_traslado_Click extends BA.ResumableSub {
public ResumableSub_btn_traslado_Click(net.telnorex.page_carrito parent) {
this.parent = parent;
}
net.telnorex.page_carrito parent;
String _ids = "";
anywheresoftware.b4a.objects.collections.List _idlist = null;
int _i = 0;
String _success = "";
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
// The id list is always initialized, so the branch taken below decides whether it holds the
// checked ids or one tag.
_ids = "";
_idlist = new anywheresoftware.b4a.objects.collections.List();
_idlist.Initialize();
if (true) break;

case 1:
this.state = 16;
// Unlike the close-marked handler, this one has a fallback, so the move also works with nothing
// checked.
if (parent._listlineascheckeadas.getSize()>0) { 
this.state = 3;
}else {
this.state = 15;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 13;
step5 = 1;
limit5 = (int) (parent._listlineascheckeadas.getSize()-1);
_i = (int) (0) ;
this.state = 17;
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
// Builds placeholders the same way as closing marked lines: two checked ids give "?,?".
if (_i==0) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
_ids = "?";
_idlist.Add(parent._listlineascheckeadas.Get(_i));
 if (true) break;

case 11:
this.state = 12;
_ids = _ids+",?";
_idlist.Add(parent._listlineascheckeadas.Get(_i));
 if (true) break;

case 12:
this.state = 18;
if (true) break;

case 13:
this.state = 16;
 if (true) break;

case 15:
this.state = 16;
// no lines checked: use the tag of the pressed button
_ids = "?";
_idlist.Add(((anywheresoftware.b4a.objects.ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (Button) parent.__c.Sender(ba))).getTag());
 if (true) break;

case 16:
this.state = -1;
// Traslado shows the account chooser and answers through TrasladoExitoso, which this wait catches.
parent._traslado(_ids,_idlist);
parent.__c.WaitFor("trasladoexitoso", ba, this, null);
this.state = 19;
return;
case 19:
this.state = -1;
_success = (String) result[0];
// Cleared whatever the outcome, so no stale ids carry over to the next action.
parent._listlineascheckeadas.Clear();
parent._refrescarlineasref();
parent.__c.ProgressDialogHide();
if (true) break;

case 17:
this.state = 13;
// Loop test for i from 0 to size - 1; when it fails, state 13 leads on to state 16, which calls
// Traslado.
if ((step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5)) this.state = 6;
if (true) break;
case 18:
this.state = 17;
_i = ((int)(0 + _i + step5)) ;
if (true) break;

            }
        }
    }
}
public String  _checkbox1_checkedchange(boolean _checked) throws Exception{
return "";
}
/**
 * Keeps _listlineascheckeadas in step with the checkboxes; every tag holds a line id set by
 * createlistitem.
 */
public String  _chk_linea_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
// Adds on every check, so a checkbox checked twice without being unchecked in between would be
// listed twice.
_listlineascheckeadas.Add(((anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper(), (CheckBox) __c.Sender(ba))).getTag());
 }else {
try {
// Removes the first entry equal to this checkbox's tag; if the tag is not in the list, IndexOf
// returns -1 and RemoveAt throws.
_listlineascheckeadas.RemoveAt(_listlineascheckeadas.IndexOf(((anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper(), (CheckBox) __c.Sender(ba))).getTag()));
 } 
       catch (Exception e6) {
			// The failure is recorded and an empty line is logged, so unchecking a line that is
			// not listed leaves the list as it was.
			ba.setLastException(e6);
__c.LogImpl("69043975","",0);
 };
 };
return "";
}
/**
 * Confirms and runs a close. The id is "Todas" for the whole zone, "" for the current account, or
 * a placeholder string such as "?,?" whose values are in the id list.
 */
public void  _cierre(String _id,anywheresoftware.b4a.objects.collections.List _idlist) throws Exception{
ResumableSub_Cierre rsub = new ResumableSub_Cierre(this,_id,_idlist);
rsub.resume(ba, null);
}
public static class ResumableSub_Cierre extends BA.ResumableSub {
public ResumableSub_Cierre(net.telnorex.page_carrito parent,String _id,anywheresoftware.b4a.objects.collections.List _idlist) {
this.parent = parent;
this._id = _id;
this._idlist = _idlist;
}
net.telnorex.page_carrito parent;
String _id;
anywheresoftware.b4a.objects.collections.List _idlist;
b4xdialog _dialog = null;
String _text = "";
int _result = 0;
String _q = "";
anywheresoftware.b4a.objects.collections.List _args = null;
boolean _success = false;
anywheresoftware.b4a.sql.SQL _sql = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_dialog = new b4xdialog();
_dialog._initialize(ba,parent._root);
_text = "";
if (true) break;

case 1:
this.state = 12;
// "Todas" takes the zone-wide prompt; any other id chooses its prompt by how many lines are
// checked.
if ((_id).equals("Todas")) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
_text = "Desea cerrar las cuentas de esta Zona";
 if (true) break;

case 5:
this.state = 6;
if (true) break;

case 6:
this.state = 11;
// The prompt depends on the checked count, not on the id, so the account button with lines checked
// still asks about selected lines.
if (parent._listlineascheckeadas.getSize()==0) { 
this.state = 8;
}else {
this.state = 10;
}if (true) break;

case 8:
this.state = 11;
_text = "Desea cerrar esta cuenta";
 if (true) break;

case 10:
this.state = 11;
_text = "Desea cerrar las lineas seleccionadas";
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = 13;
// Sets the dialog not to sit at the top of the root.
_dialog._putattop = parent.__c.False;
// Only "Cerrar Cuenta" and "Cancelar" are shown; the empty middle caption leaves that button out.
parent.__c.WaitFor("complete", ba, this, _dialog._show(_text,"Cerrar Cuenta","","Cancelar"));
this.state = 35;
return;
case 35:
this.state = 13;
_result = (Integer) result[0];
if (true) break;

case 13:
this.state = 34;
// Only a positive response continues to the server; every path, cancel included, ends in state 34,
// which rebuilds the list and hides the progress dialog.
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 15;
}else {
// cancelled: end the caller's Wait For too, as Traslado does
parent.__c.CallSubDelayed2(ba,this.parent,"CierreExitoso","0");
}if (true) break;

case 15:
this.state = 16;
// Shown without a cancel option; the callers and state 34 hide it.
parent.__c.ProgressDialogShow2(ba,BA.ObjectToCharSequence("Enviando"),parent.__c.False);
if (true) break;

case 16:
this.state = 27;
if ((_id).equals("Todas")) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
this.state = 27;
// Every zone-wide close writes the current time into ncierre, so lines closed together share one
// closing stamp.
_q = ("update restaurante_movil set Estado='Cerrada', ncierre=? where Zona=? and sucursal=?");
// DateTime.getNow is in milliseconds; its string form becomes ncierre.
_args = parent.__c.ArrayToList(new Object[] {BA.NumberToString(DateTime.getNow()),parent._globalvar._zona,parent._globalvar._sucursal});
 if (true) break;

case 20:
this.state = 21;
if (true) break;

case 21:
this.state = 26;
// An empty id means the whole current account; any other value is a placeholder string for the id
// list.
if (_id.length()==0) { 
this.state = 23;
}else {
this.state = 25;
}if (true) break;

case 23:
this.state = 26;
// The account number comes from globalvar, so this closes the account that the page shows.
_q = ("update restaurante_movil set Estado='Cerrada', ncierre=? where Cuenta=? and Zona=? and sucursal=?");
_args = parent.__c.ArrayToList(new Object[] {BA.NumberToString(DateTime.getNow()),parent._globalvar._cuenta,parent._globalvar._zona,parent._globalvar._sucursal});
 if (true) break;

case 25:
this.state = 26;
// The placeholders are spliced into the statement, so "?,?" gives "where id in(?,?) and
// sucursal=?".
_q = ("update restaurante_movil set Estado='Cerrada', ncierre=? where id in("+_id+") and sucursal=?");
_args = parent.__c.ArrayToList(new Object[] {BA.NumberToString(DateTime.getNow())});
// The argument order must match the placeholders: the ncierre time, then each id, then sucursal;
// for example [now, 12, 15, sucursal].
_args.AddAll(_idlist);
_args.Add((Object)(parent._globalvar._sucursal));
 if (true) break;

case 26:
this.state = 27;
 if (true) break;

case 27:
this.state = 28;
// The server is told about the change first; the local database changes only if it succeeds.
parent._cierrelineas(_id,_q,_args);
parent.__c.WaitFor("cierref", ba, this, null);
this.state = 36;
return;
case 36:
this.state = 28;
// Boolean from CierreLineas: the success flag of the HTTP job.
_success = (Boolean) result[0];
if (true) break;

case 28:
this.state = 33;
// On failure the local table stays as it was and the caller gets "-1".
if (_success) { 
this.state = 30;
}else {
this.state = 32;
}if (true) break;

case 30:
this.state = 33;
// the server accepted the change: apply it to the local database too
_sql = new anywheresoftware.b4a.sql.SQL();
_sql.Initialize(parent._globalvar._getsafedir(ba),parent._globalvar._getdbname(ba),parent.__c.False);
_sql.ExecNonQuery2(_q,_args);
_sql.Close();
// Sent after the local update, so the caller's refresh already reads the closed rows.
parent.__c.CallSubDelayed2(ba,this.parent,"CierreExitoso","1");
 if (true) break;

case 32:
this.state = 33;
parent.__c.CallSubDelayed2(ba,this.parent,"CierreExitoso","-1");
 if (true) break;

case 33:
this.state = 34;
 if (true) break;

case 34:
this.state = -1;
// Rebuilds at full width with 140 dip items; closed lines drop out because the query skips the
// 'Cerrada' state.
parent._createlistitem(parent.__c.PerXToCurrent((float) (100),ba),parent.__c.DipToCurrent((int) (140)));
parent.__c.ProgressDialogHide();
if (true) break;

            }
        }
    }
}
/**
 * Empty target for CallSubDelayed2; the waiting click handler receives the value through its
 * WaitFor.
 */
public void  _cierreexitoso(String _success) throws Exception{
}
/**
 * Empty target that Cierre waits on; CierreLineas delivers the job's success flag here.
 */
public void  _cierref(boolean _success) throws Exception{
}
/**
 * Sends one SQL statement with its arguments to cierre.php and reports the job's success through
 * CierreF.
 */
public void  _cierrelineas(String _key,String _data,anywheresoftware.b4a.objects.collections.List _args) throws Exception{
ResumableSub_CierreLineas rsub = new ResumableSub_CierreLineas(this,_key,_data,_args);
rsub.resume(ba, null);
}
public static class ResumableSub_CierreLineas extends BA.ResumableSub {
public ResumableSub_CierreLineas(net.telnorex.page_carrito parent,String _key,String _data,anywheresoftware.b4a.objects.collections.List _args) {
this.parent = parent;
this._key = _key;
this._data = _data;
this._args = _args;
}
net.telnorex.page_carrito parent;
String _key;
String _data;
anywheresoftware.b4a.objects.collections.List _args;
String _ip = "";
String _port = "";
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _json = null;
anywheresoftware.b4a.objects.collections.Map _map = null;
String _mapkey = "";
String _mapvalue = "";
String _link = "";
anywheresoftware.b4a.sql.SQL _sql = null;
httpjob _job = null;
httpjob _response = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Server address and port come from globalvar.
_ip = parent._globalvar._ip;
_port = parent._globalvar._port;
_json = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_map = new anywheresoftware.b4a.objects.collections.Map();
_mapkey = "";
_mapvalue = "";
_link = "";
_sql = new anywheresoftware.b4a.sql.SQL();
_sql.Initialize(parent._globalvar._getsafedir(ba),parent._globalvar._getdbname(ba),parent.__c.False);
_link = (""+("http://"+_ip+":"+_port+"/restaurantes/cierre.php"+""));
_map.Initialize();
// Rnd(0, 100000) returns 0 to 99999, so an id "Todas" gives a key such as "Todas4821".
_mapvalue = _key+BA.NumberToString(parent.__c.Rnd((int) (0),(int) (100000)));
_mapkey = "key";
_map.Put((Object)(_mapkey),(Object)(_mapvalue));
// size is "1" because exactly one statement is sent, under Data0 with its arguments under Args0.
_mapvalue = BA.NumberToString(1);
_mapkey = "size";
_map.Put((Object)(_mapkey),(Object)(_mapvalue));
_mapvalue = "";
_mapkey = "deviceid";
_map.Put((Object)(_mapkey),(Object)(_mapvalue));
_mapvalue = "";
_mapkey = "motive";
_map.Put((Object)(_mapkey),(Object)(_mapvalue));
_mapvalue = _data;
_mapkey = ("Data"+BA.NumberToString(0));
_map.Put((Object)(_mapkey),(Object)(_mapvalue));
// Args0 carries the raw argument list, so the JSON generator writes it as a JSON array.
_map.Put((Object)("Args"+BA.NumberToString(0)),(Object)(_args.getObject()));
_job = new httpjob();
// The job is named "DataSend" and reports to this page; the WaitFor below catches its JobDone
// event.
_job._initialize(ba,"DataSend",parent);
_json.Initialize(_map);
// The JSON text is sent as UTF-8 bytes in the POST body.
_job._postbytes(_link,_json.ToString().getBytes("utf8"));
// Sets a 1500 ms timeout on the request built by _postbytes; a server that does not answer in time
// ends the job as a failure.
_job._getrequest().setTimeout((int) (1500));
parent.__c.WaitFor("jobdone", ba, this, null);
this.state = 1;
return;
case 1:
this.state = -1;
_response = (httpjob) result[0];
_sql.Close();
// Passes only the job's success flag on; the response body is not read.
parent.__c.CallSubDelayed2(ba,this.parent,"CierreF",(Object)(_response._success));
if (true) break;

            }
        }
    }
}
/**
 * Gives every field a fresh, uninitialized wrapper; the view wrappers are replaced when a layout
 * that declares them is loaded.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_clv_carrito = new customlistview();
_btn_cerrar_cuenta = new anywheresoftware.b4a.objects.ButtonWrapper();
_lb_cuenta = new anywheresoftware.b4a.objects.LabelWrapper();
_txt_nombre = new anywheresoftware.b4a.objects.EditTextWrapper();
_btn_nota = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn_traslado = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn_delete = new anywheresoftware.b4a.objects.ButtonWrapper();
_lb_nombre = new anywheresoftware.b4a.objects.LabelWrapper();
_is_landscape = false;
_txt_nota = new anywheresoftware.b4a.objects.EditTextWrapper();
_lb_nota = new anywheresoftware.b4a.objects.LabelWrapper();
_lb_mesero = new anywheresoftware.b4a.objects.LabelWrapper();
_btn_terminaciones = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn_sin = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn_llevar = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn_cerrar_cuentas = new anywheresoftware.b4a.objects.ButtonWrapper();
_lb_articulo_traslado = new anywheresoftware.b4a.objects.LabelWrapper();
_sp_cuenta_traslado = new anywheresoftware.b4a.objects.SpinnerWrapper();
_mapcuentas = new anywheresoftware.b4a.objects.collections.Map();
_btn_eliminar_nota = new anywheresoftware.b4a.objects.ButtonWrapper();
_chk_linea = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_listlineascheckeadas = new anywheresoftware.b4a.objects.collections.List();
_listachecks = new anywheresoftware.b4a.objects.collections.List();
_btn_n1 = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn_n2 = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn_n3 = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn_n4 = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn_n5 = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn_n6 = new anywheresoftware.b4a.objects.ButtonWrapper();
// Holds a placeholder lines page until _initcarrito stores the page that opened this cart.
_referencia = new net.telnorex.page_lineas();
_btn_cerrar_marcadas = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn_salir_carrito = new anywheresoftware.b4a.objects.ButtonWrapper();
_lb_hora = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Empty target for the dialogs' Complete event, which the dialog resumables wait on.
 */
public void  _complete(int _result) throws Exception{
}
/**
 * Rebuilds the whole list from the local table: one item per open line of the current zone and
 * account, each width by height pixels.
 */
public String  _createlistitem(int _width,int _height) throws Exception{
anywheresoftware.b4a.sql.SQL _sql = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
int _last = 0;
int _i = 0;
double _now = 0;
double _hora = 0;
_sql = new anywheresoftware.b4a.sql.SQL();
_sql.Initialize(globalvar._getsafedir(ba),globalvar._getdbname(ba),__c.False);
// Lines in the 'Cerrada' state are left out, so closed lines disappear after a refresh.
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql.ExecQuery("select * from restaurante_movil where zona='"+globalvar._zona+"' and Cuenta='"+globalvar._cuenta+"' and Estado <> 'Cerrada'"));
// The list is cleared first, so calling this again never duplicates items.
_clv_carrito._clear();
// With no rows, last is -1 and the loop body never runs, leaving an empty list.
_last = _cursor.getRowCount()-1;
for (_i = 0; _i <= _last; _i++) {
_cursor.setPosition(_i);
// each item loads ly_item2, which binds the item views to this page's fields
_p = B4XViewWrapper.XUI.CreatePanel(ba,"");
_p.SetLayoutAnimated(0,0,0,_width,_height);
_p.LoadLayout("ly_item2",ba);
_p.setHeight(_height);
_p.setColor(Colors.White);
// These fields now point at the buttons of the item just loaded, so each item's buttons carry that
// row's id.
_btn_nota.setTag(_cursor.GetString("id"));
_btn_delete.setTag(_cursor.GetString("id"));
_btn_traslado.setTag(_cursor.GetString("id"));
// Shows the code, a gap and the upper-cased article name, for example "12.     CAFE".
_lb_nombre.setText(BA.ObjectToCharSequence(_cursor.GetString("Cod")+".     "+_cursor.GetString("Articulo").toUpperCase()));
_lb_nombre.setTextSize((float) (20));
_chk_linea.setTag(_cursor.GetString("id"));
// Maps Estado to 0 to 4 by its position in the list of names; any other value gives -1 and takes
// the default case.
switch (BA.switchObjectToInt(_cursor.GetString("Estado"),"Activa","Recibido","Listo","En Comanda","En Espera")) {
// 'Activa' and 'En Espera' lines keep the note and delete buttons; every other state hides both.
case 0: 
case 4: {
break; }
// 'Listo' shows as "(Preparado)" and 'En Comanda' as "(Preparando)", so the displayed text is not
// the stored state.
case 1: {
_lb_nombre.setText(BA.ObjectToCharSequence(_lb_nombre.getText()+" (Recibido)"));
_btn_nota.setVisible(__c.False);
_btn_delete.setVisible(__c.False);
break; }
case 2: {
_lb_nombre.setText(BA.ObjectToCharSequence(_lb_nombre.getText()+" (Preparado)"));
_btn_nota.setVisible(__c.False);
_btn_delete.setVisible(__c.False);
break; }
case 3: {
_btn_nota.setVisible(__c.False);
_btn_delete.setVisible(__c.False);
_lb_nombre.setText(BA.ObjectToCharSequence(_lb_nombre.getText()+" (Preparando)"));
break; }
default: {
_btn_nota.setVisible(__c.False);
_btn_delete.setVisible(__c.False);
break; }
}
_lb_mesero.setText(BA.ObjectToCharSequence(_cursor.GetString("Mesero")));
// only the waiter who added the line may delete it
if ((_cursor.GetString("Mesero")).equals(globalvar._mesero) == false) { 
_btn_delete.setVisible(__c.False);
}
_now = DateTime.getNow();
// Hora holds a time in milliseconds stored as text, comparable with DateTime.getNow.
_hora = Double.parseDouble(_cursor.GetString("Hora"));
_lb_nota.setText(BA.ObjectToCharSequence(_cursor.GetString("Nota")));
// Elapsed whole minutes, rounded down: 150000 ms ago shows "2 min".
_lb_hora.setText(BA.ObjectToCharSequence(BA.NumberToString((int) ((_now-_hora)/60000.0))+" min"));
_lb_nombre.setTypeface((Typeface) globalvar._typeface_normal);
// The line's Cod is stored as the item's value in the list.
_clv_carrito._add(_p,_cursor.GetString("Cod"));
}
_cursor.Close();
_sql.Close();
return "";
}
/**
 * Sends one delete statement to delete.php and reports the job's success through DelLine.
 */
public void  _delete(String _key,String _data,anywheresoftware.b4a.objects.collections.List _args) throws Exception{
ResumableSub_Delete rsub = new ResumableSub_Delete(this,_key,_data,_args);
rsub.resume(ba, null);
}
public static class ResumableSub_Delete extends BA.ResumableSub {
public ResumableSub_Delete(net.telnorex.page_carrito parent,String _key,String _data,anywheresoftware.b4a.objects.collections.List _args) {
this.parent = parent;
this._key = _key;
this._data = _data;
this._args = _args;
}
net.telnorex.page_carrito parent;
String _key;
String _data;
anywheresoftware.b4a.objects.collections.List _args;
String _ip = "";
String _port = "";
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _json = null;
anywheresoftware.b4a.objects.collections.Map _map = null;
String _mapkey = "";
String _mapvalue = "";
String _link = "";
anywheresoftware.b4a.sql.SQL _sql = null;
httpjob _job = null;
httpjob _response = null;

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
_json = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_map = new anywheresoftware.b4a.objects.collections.Map();
_mapkey = "";
_mapvalue = "";
_link = "";
_sql = new anywheresoftware.b4a.sql.SQL();
_sql.Initialize(parent._globalvar._getsafedir(ba),parent._globalvar._getdbname(ba),parent.__c.False);
// Same payload and 1500 ms timeout as the other server calls; only the endpoint differs.
_link = (""+("http://"+_ip+":"+_port+"/restaurantes/delete.php"+""));
_map.Initialize();
_mapvalue = _key+BA.NumberToString(parent.__c.Rnd((int) (0),(int) (100000)));
_mapkey = "key";
_map.Put((Object)(_mapkey),(Object)(_mapvalue));
_mapvalue = BA.NumberToString(1);
_mapkey = "size";
_map.Put((Object)(_mapkey),(Object)(_mapvalue));
_mapvalue = "";
_mapkey = "deviceid";
_map.Put((Object)(_mapkey),(Object)(_mapvalue));
_mapvalue = "";
_mapkey = "motive";
_map.Put((Object)(_mapkey),(Object)(_mapvalue));
_mapvalue = _data;
_mapkey = ("Data"+BA.NumberToString(0));
_map.Put((Object)(_mapkey),(Object)(_mapvalue));
_map.Put((Object)("Args"+BA.NumberToString(0)),(Object)(_args.getObject()));
_job = new httpjob();
_job._initialize(ba,"DataSend",parent);
_json.Initialize(_map);
_job._postbytes(_link,_json.ToString().getBytes("utf8"));
_job._getrequest().setTimeout((int) (1500));
parent.__c.WaitFor("jobdone", ba, this, null);
this.state = 1;
return;
case 1:
this.state = -1;
_response = (httpjob) result[0];
_sql.Close();
// RemoverLinea waits for DelLine and applies the delete locally only if this flag is true.
parent.__c.CallSubDelayed2(ba,this.parent,"DelLine",(Object)(_response._success));
if (true) break;

            }
        }
    }
}
/**
 * Empty target for DelLine; the waiting RemoverLinea receives the flag.
 */
public void  _delline(boolean _success) throws Exception{
}
/**
 * Opens the cart for the lines page passed in; it must be called after B4XPage_Created, because it
 * positions views that ly_carrito creates.
 */
public String  _initcarrito(Object _page) throws Exception{
// The cast fails if the caller is not a page_lineas.
_referencia = (net.telnorex.page_lineas)(_page);
// Both lists are reinitialized, so each opening starts with nothing checked.
_listachecks.Initialize();
_listlineascheckeadas.Initialize();
_ordenarelementospantalla();
// Width is 100%x and height 140 dip, the same size every rebuild in this class uses.
_createlistitem(__c.PerXToCurrent((float) (100),ba),__c.DipToCurrent((int) (140)));
return "";
}
/**
 * Returns this instance so that creating and initializing the page can be chained.
 */
public Object  _initialize(BA _ba) throws Exception{
        innerInitialize(_ba);
return this;
}
/**
 * Empty target for JobDone; the four server-call resumables wait on it.
 */
public void  _jobdone(httpjob _response) throws Exception{
}
public String  _lb_hora_click() throws Exception{
return "";
}
/**
 * Empty target for LineaBorrada, which the delete handler waits on.
 */
public void  _lineaborrada(String _success) throws Exception{
}
/**
 * Edits the note of one line in a custom dialog and saves it through nota.php, then locally.
 */
public void  _nota(String _id) throws Exception{
ResumableSub_Nota rsub = new ResumableSub_Nota(this,_id);
rsub.resume(ba, null);
}
public static class ResumableSub_Nota extends BA.ResumableSub {
public ResumableSub_Nota(net.telnorex.page_carrito parent,String _id) {
this.parent = parent;
this._id = _id;
}
net.telnorex.page_carrito parent;
String _id;
b4xdialog _dialog = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
anywheresoftware.b4a.sql.SQL _sql = null;
anywheresoftware.b4a.objects.collections.List _list = null;
int _result = 0;
String _q = "";
anywheresoftware.b4a.objects.collections.List _args = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_dialog = new b4xdialog();
_dialog._initialize(ba,parent._root);
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = parent._xui.CreatePanel(ba,"");
if (true) break;

case 1:
this.state = 6;
// The wide layout is used in landscape and the tall one in portrait.
if (parent._is_landscape) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
// 600 by 300 dip with its top 150 dip above mid-height, so the panel is centred vertically.
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (parent.__c.PerYToCurrent((float) (50),ba)-parent.__c.DipToCurrent((int) (150))),parent.__c.DipToCurrent((int) (600)),parent.__c.DipToCurrent((int) (300)));
_p.LoadLayout("ly_notas2",ba);
 if (true) break;

case 5:
this.state = 6;
// 350 by 500 dip with its top 250 dip above mid-height, again centred vertically.
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (parent.__c.PerYToCurrent((float) (50),ba)-parent.__c.DipToCurrent((int) (250))),parent.__c.DipToCurrent((int) (350)),parent.__c.DipToCurrent((int) (500)));
_p.LoadLayout("ly_notas",ba);
 if (true) break;

case 6:
this.state = 7;
_sql = new anywheresoftware.b4a.sql.SQL();
_sql.Initialize(parent._globalvar._getsafedir(ba),parent._globalvar._getdbname(ba),parent.__c.False);
// Loading the layout above binds _txt_nota to the dialog's text box, which is then filled with the
// line's current note.
parent._txt_nota.setText(BA.ObjectToCharSequence(_sql.ExecQuerySingleResult(("select Nota from restaurante_movil where id='"+_id+"'"+""))));
_sql.Close();
if (true) break;

case 7:
this.state = 29;
// list.inf holds the texts of the six quick note buttons
if (File.Exists(parent._globalvar._getsafedir(ba),"list.inf")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_list = new anywheresoftware.b4a.objects.collections.List();
// Entries 0 to 5 are read, so the file must hold at least six lines for this step to succeed.
_list = File.ReadList(parent._globalvar._getsafedir(ba),"list.inf");
parent._btn_n1.setText(BA.ObjectToCharSequence(_list.Get((int) (0))));
parent._btn_n2.setText(BA.ObjectToCharSequence(_list.Get((int) (1))));
parent._btn_n3.setText(BA.ObjectToCharSequence(_list.Get((int) (2))));
parent._btn_n4.setText(BA.ObjectToCharSequence(_list.Get((int) (3))));
parent._btn_n5.setText(BA.ObjectToCharSequence(_list.Get((int) (4))));
parent._btn_n6.setText(BA.ObjectToCharSequence(_list.Get((int) (5))));
if (true) break;

case 10:
this.state = 13;
// An empty entry disables its button, so "" in the third line disables btn_n3 while its caption
// stays empty.
if (BA.ObjectToString(_list.Get((int) (0))).length()==0) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
parent._btn_n1.setEnabled(parent.__c.False);
 if (true) break;

case 13:
this.state = 16;
if (BA.ObjectToString(_list.Get((int) (1))).length()==0) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
parent._btn_n2.setEnabled(parent.__c.False);
 if (true) break;

case 16:
this.state = 19;
if (BA.ObjectToString(_list.Get((int) (2))).length()==0) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
parent._btn_n3.setEnabled(parent.__c.False);
 if (true) break;

case 19:
this.state = 22;
if (BA.ObjectToString(_list.Get((int) (3))).length()==0) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
parent._btn_n4.setEnabled(parent.__c.False);
 if (true) break;

case 22:
this.state = 25;
if (BA.ObjectToString(_list.Get((int) (4))).length()==0) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
parent._btn_n5.setEnabled(parent.__c.False);
 if (true) break;

case 25:
this.state = 28;
if (BA.ObjectToString(_list.Get((int) (5))).length()==0) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
parent._btn_n6.setEnabled(parent.__c.False);
 if (true) break;

case 28:
this.state = 29;
 if (true) break;

case 29:
this.state = 30;
_dialog._putattop = parent.__c.False;
// Apply is the positive button and Cancelar closes without saving.
parent.__c.WaitFor("complete", ba, this, _dialog._showcustom(_p,"Aplicar","","Cancelar"));
this.state = 40;
return;
case 40:
this.state = 30;
_result = (Integer) result[0];
if (true) break;

case 30:
this.state = 39;
// Any response other than Apply skips the save; the sub still hides the progress dialog in state
// 39.
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 32;
}if (true) break;

case 32:
this.state = 33;
parent.__c.ProgressDialogShow2(ba,BA.ObjectToCharSequence("Enviando"),parent.__c.False);
_q = ("update restaurante_movil set Nota=? where id=? and sucursal=?");
// Apostrophes are removed from the note before it is sent, so "Sin l'ajo" is saved as "Sin lajo".
_args = parent.__c.ArrayToList(new Object[] {parent._txt_nota.getText().replace("'",""),_id,parent._globalvar._sucursal});
// The line id is the request key prefix; UpdateNota answers through NotaAdd.
parent._updatenota(_id,_q,_args);
parent.__c.WaitFor("notaadd", ba, this, null);
this.state = 41;
return;
case 41:
this.state = 33;
_success = (Boolean) result[0];
if (true) break;

case 33:
this.state = 38;
// The local note changes only after the server confirms it.
if (_success) { 
this.state = 35;
}else {
this.state = 37;
}if (true) break;

case 35:
this.state = 38;
_sql = new anywheresoftware.b4a.sql.SQL();
_sql.Initialize(parent._globalvar._getsafedir(ba),parent._globalvar._getdbname(ba),parent.__c.False);
_sql.ExecNonQuery2(_q,_args);
_sql.Close();
// "1" after the local update; the note button then rebuilds the list, which reads the new note.
parent.__c.CallSubDelayed2(ba,this.parent,"NotaAgregada","1");
 if (true) break;

case 37:
this.state = 38;
parent.__c.CallSubDelayed2(ba,this.parent,"NotaAgregada","-1");
 if (true) break;

case 38:
this.state = 39;
 if (true) break;

case 39:
this.state = -1;
// Hides the "Enviando" dialog that a positive answer showed.
parent.__c.ProgressDialogHide();
if (true) break;

            }
        }
    }
}
public void  _notaadd(boolean _success) throws Exception{
}
public void  _notaagregada(String _success) throws Exception{
}
/**
 * Positions the cart list, sets the account caption and gives the four main buttons
 * state-dependent backgrounds.
 */
public String  _ordenarelementospantalla() throws Exception{
ColorDrawable _cd_yellow = null;
ColorDrawable _cd_green = null;
ColorDrawable _cd_red = null;
StateListDrawable _sld_cuenta = null;
StateListDrawable _sld_cuentas = null;
StateListDrawable _sld_marcadas = null;
StateListDrawable _sld_salir = null;
_cd_yellow = new ColorDrawable();
// Colours come from globalvar and each drawable has a 15 corner radius; the three drawables are
// shared by all the buttons below.
_cd_yellow.Initialize((int) BA.ObjectToNumber(globalvar._color_darkyellow),(int) (15));
_cd_green = new ColorDrawable();
_cd_green.Initialize((int) BA.ObjectToNumber(globalvar._color_green),(int) (15));
_cd_red = new ColorDrawable();
_cd_red.Initialize((int) BA.ObjectToNumber(globalvar._color_lightred),(int) (15));
// The list starts at 15% of the height, has a 5 dip margin on each side (width 100%x - 10 dip) and
// is 55% of the height tall.
_clv_carrito._asview().setTop(__c.PerYToCurrent((float) (15),ba));
_clv_carrito._asview().setLeft(__c.DipToCurrent((int) (5)));
_clv_carrito._asview().setWidth((int) (__c.PerXToCurrent((float) (100),ba)-__c.DipToCurrent((int) (10))));
_clv_carrito._asview().setHeight(__c.PerYToCurrent((float) (55),ba));
// The inner scroll view is given the same height as the outer view.
_clv_carrito._sv.setHeight(__c.PerYToCurrent((float) (55),ba));
// Accounts are stored zero based: a cuenta of "0" is shown as account 1.
_lb_cuenta.setText(BA.ObjectToCharSequence("Cuenta "+BA.NumberToString(Double.parseDouble(globalvar._cuenta)+1.0)));
_lb_cuenta.setTypeface((Typeface) globalvar._typeface_stilysh);
_lb_cuenta.setTextSize((float) (25));
// Puts the label at the bottom edge of the screen.
_lb_cuenta.setTop((int) (__c.PerYToCurrent((float) (100),ba)-_lb_cuenta.getHeight()));
_sld_cuenta = new StateListDrawable();
_sld_cuenta.Initialize();
// The negative attribute matches the disabled state, which is yellow; pressed and selected are
// green.
_sld_cuenta.AddState(-android.R.attr.state_enabled,_cd_yellow.getObject());
_sld_cuenta.AddState(android.R.attr.state_pressed,_cd_green.getObject());
_sld_cuenta.AddState(android.R.attr.state_selected,_cd_green.getObject());
_btn_cerrar_cuenta.setBackground(_sld_cuenta.getObject());
_sld_cuentas = new StateListDrawable();
_sld_cuentas.Initialize();
_sld_cuentas.AddState(-android.R.attr.state_enabled,_cd_yellow.getObject());
_sld_cuentas.AddState(android.R.attr.state_pressed,_cd_green.getObject());
_sld_cuentas.AddState(android.R.attr.state_selected,_cd_green.getObject());
_btn_cerrar_cuentas.setBackground(_sld_cuentas.getObject());
_sld_marcadas = new StateListDrawable();
_sld_marcadas.Initialize();
_sld_marcadas.AddState(-android.R.attr.state_enabled,_cd_yellow.getObject());
_sld_marcadas.AddState(android.R.attr.state_pressed,_cd_green.getObject());
_sld_marcadas.AddState(android.R.attr.state_selected,_cd_green.getObject());
_btn_cerrar_marcadas.setBackground(_sld_marcadas.getObject());
_sld_salir = new StateListDrawable();
_sld_salir.Initialize();
// The exit button is red when disabled instead of yellow; the other states match.
_sld_salir.AddState(-android.R.attr.state_enabled,_cd_red.getObject());
_sld_salir.AddState(android.R.attr.state_pressed,_cd_green.getObject());
_sld_salir.AddState(android.R.attr.state_selected,_cd_green.getObject());
_btn_salir_carrito.setBackground(_sld_salir.getObject());
_btn_salir_carrito.setTextColor(Colors.White);
// Alpha 223 of 255 makes the dark grey list background slightly translucent.
_clv_carrito._asview().setColor(B4XViewWrapper.XUI.Color_ARGB((int) (223),(int) (33),(int) (33),(int) (33)));
return "";
}
/**
 * Fills the move dialog's spinner with accounts 1 to 10 and shows each open account's total.
 */
public String  _refrescarcuentas() throws Exception{
anywheresoftware.b4a.sql.SQL _sql = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
int _last = 0;
int _i = 0;
int _n = 0;
// Map and spinner are emptied first, so repeated calls never duplicate entries.
_mapcuentas.Initialize();
_sp_cuenta_traslado.Clear();
_sql = new anywheresoftware.b4a.sql.SQL();
_sql.Initialize(globalvar._getsafedir(ba),globalvar._getdbname(ba),__c.False);
// Each account's total is the sum of Total - Descuento + Iv over its open lines in the zone.
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql.ExecQuery("Select sum(Total-Descuento+Iv) as Total,Cuenta from restaurante_movil where Zona='"+globalvar._zona+"' and Estado <> 'Cerrada' group by Cuenta"));
_last = _cursor.getRowCount()-1;
for (_i = 0; _i <= _last; _i++) {
_cursor.setPosition(_i);
// accounts are stored zero based and shown one based
_mapcuentas.Put((Object)("CUENTA "+BA.NumberToString(Double.parseDouble(_cursor.GetString("Cuenta"))+1.0)),(Object)(_cursor.GetString("Total")));
}
_cursor.Close();
_sql.Close();
// Always ten items, so spinner index i means the stored account i; an open account with a stored
// number of 10 or more is not listed.
for (_n = 1; _n <= 10; _n++) {
if (_mapcuentas.ContainsKey((Object)("CUENTA "+BA.NumberToString(_n)))) { 
// Up to two decimals and at least one integer digit: a stored account "2" with total 45.5 gives
// "CUENTA 3 (45.5)" at index 2.
_sp_cuenta_traslado.Add("CUENTA "+BA.NumberToString(_n)+" ("+__c.NumberFormat(BA.ObjectToNumber(_mapcuentas.Get((Object)("CUENTA "+BA.NumberToString(_n)))),(int) (1),(int) (2))+")");
 }else {
_sp_cuenta_traslado.Add("CUENTA "+BA.NumberToString(_n));
 };
}
return "";
}
/**
 * Needs _referencia set by _initcarrito, because it refreshes that page's totals and then its line
 * list.
 */
public String  _refrescarlineasref() throws Exception{
_referencia._refrescarcuentas();
_referencia._refrescarlista();
return "";
}
/**
 * Deletes one line on the server and then locally, answering through LineaBorrada.
 */
public void  _removerlinea(String _id) throws Exception{
ResumableSub_RemoverLinea rsub = new ResumableSub_RemoverLinea(this,_id);
rsub.resume(ba, null);
}
public static class ResumableSub_RemoverLinea extends BA.ResumableSub {
public ResumableSub_RemoverLinea(net.telnorex.page_carrito parent,String _id) {
this.parent = parent;
this._id = _id;
}
net.telnorex.page_carrito parent;
String _id;
anywheresoftware.b4a.sql.SQL _sql = null;
String _q = "";
anywheresoftware.b4a.objects.collections.List _args = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_sql = new anywheresoftware.b4a.sql.SQL();
_sql.Initialize(parent._globalvar._getsafedir(ba),parent._globalvar._getdbname(ba),parent.__c.False);
if (true) break;

case 1:
this.state = 12;
// An empty id sends nothing to the server and answers "2".
if (_id.length()>0) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
// Only lines in the 'Activa' or 'En Espera' state match, which are the only states whose delete
// button is left visible.
_q = ("delete from restaurante_movil where id = ? and sucursal=? and (Estado='Activa' or Estado='En Espera')");
_args = parent.__c.ArrayToList(new Object[] {_id,parent._globalvar._sucursal});
// The line id is the request key prefix; Delete answers through DelLine.
parent._delete(_id,_q,_args);
parent.__c.WaitFor("delline", ba, this, null);
this.state = 13;
return;
case 13:
this.state = 4;
_success = (Boolean) result[0];
if (true) break;

case 4:
this.state = 9;
if (_success) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
// The answer is posted before the local delete but is delivered later, so the local row is already
// gone when the caller rebuilds the list.
parent.__c.CallSubDelayed2(ba,this.parent,"LineaBorrada","1");
_sql.ExecNonQuery2(_q,_args);
 if (true) break;

case 8:
this.state = 9;
parent.__c.CallSubDelayed2(ba,this.parent,"LineaBorrada","-1");
 if (true) break;

case 9:
this.state = 12;
 if (true) break;

case 11:
this.state = 12;
parent.__c.CallSubDelayed2(ba,this.parent,"LineaBorrada","2");
 if (true) break;

case 12:
this.state = -1;
// The connection opened at the start is closed on every path, the empty-id path included.
_sql.Close();
if (true) break;

            }
        }
    }
}
/**
 * Shows the account chooser for the given placeholder string and ids, and on confirmation moves
 * those lines to the chosen account.
 */
public void  _traslado(String _id,anywheresoftware.b4a.objects.collections.List _idlist) throws Exception{
ResumableSub_Traslado rsub = new ResumableSub_Traslado(this,_id,_idlist);
rsub.resume(ba, null);
}
public static class ResumableSub_Traslado extends BA.ResumableSub {
public ResumableSub_Traslado(net.telnorex.page_carrito parent,String _id,anywheresoftware.b4a.objects.collections.List _idlist) {
this.parent = parent;
this._id = _id;
this._idlist = _idlist;
}
net.telnorex.page_carrito parent;
String _id;
anywheresoftware.b4a.objects.collections.List _idlist;
b4xdialog _dialog = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
anywheresoftware.b4a.sql.SQL _sql = null;
int _result = 0;
String _q = "";
anywheresoftware.b4a.objects.collections.List _args = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_dialog = new b4xdialog();
_dialog._initialize(ba,parent._root);
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = parent._xui.CreatePanel(ba,"");
// 250 by 250 dip panel with its top 150 dip above mid-height.
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (parent.__c.PerYToCurrent((float) (50),ba)-parent.__c.DipToCurrent((int) (150))),parent.__c.DipToCurrent((int) (250)),parent.__c.DipToCurrent((int) (250)));
_p.LoadLayout("ly_traslado",ba);
// Must run after ly_traslado is loaded, because it fills the spinner that layout binds to
// _sp_cuenta_traslado.
parent._refrescarcuentas();
if (true) break;

case 1:
this.state = 6;
// With nothing checked, the id list holds only the pressed button's tag, so its article name is
// shown.
if (parent._listlineascheckeadas.getSize()==0) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_sql = new anywheresoftware.b4a.sql.SQL();
_sql.Initialize(parent._globalvar._getsafedir(ba),parent._globalvar._getdbname(ba),parent.__c.False);
// Looks up the article name with a bound parameter, using the first id.
parent._lb_articulo_traslado.setText(BA.ObjectToCharSequence(_sql.ExecQuerySingleResult2("select Articulo from restaurante_movil where id=?",new String[]{BA.ObjectToString(_idlist.Get((int) (0)))})));
_sql.Close();
 if (true) break;

case 5:
this.state = 6;
parent._lb_articulo_traslado.setText(BA.ObjectToCharSequence("Multiples Lineas"));
 if (true) break;

case 6:
this.state = 7;
_dialog._putattop = parent.__c.False;
parent.__c.WaitFor("complete", ba, this, _dialog._showcustom(_p,"Trasladar","","Cancelar"));
this.state = 19;
return;
case 19:
this.state = 7;
_result = (Integer) result[0];
// "Procesando" is shown whatever the answer, and "Enviando" replaces it on a positive one; state
// 18 hides it.
parent.__c.ProgressDialogShow2(ba,BA.ObjectToCharSequence("Procesando"),parent.__c.False);
if (true) break;

case 7:
this.state = 18;
// A cancel skips the server and still answers "1", so the waiting handler refreshes and clears the
// checked ids.
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 9;
}else {
this.state = 17;
}if (true) break;

case 9:
this.state = 10;
parent.__c.ProgressDialogShow2(ba,BA.ObjectToCharSequence("Enviando"),parent.__c.False);
// the spinner index is the zero based account number
_q = ("update restaurante_movil set Cuenta=? where id in("+_id+") and sucursal=?");
// Argument order is the new account, then each id, then sucursal; spinner index 2 ("CUENTA 3")
// with ids [12, 15] gives ["2", 12, 15, sucursal].
_args = parent.__c.ArrayToList(new Object[] {BA.NumberToString(parent._sp_cuenta_traslado.getSelectedIndex())});
_args.AddAll(_idlist);
_args.Add((Object)(parent._globalvar._sucursal));
// The placeholder string is the request key prefix; TrasladoLineas answers through TrasladoF.
parent._trasladolineas(_id,_q,_args);
parent.__c.WaitFor("trasladof", ba, this, null);
this.state = 20;
return;
case 20:
this.state = 10;
_success = (Boolean) result[0];
if (true) break;

case 10:
this.state = 15;
// The local row keeps its old account unless the server confirms the move.
if (_success) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
_sql = new anywheresoftware.b4a.sql.SQL();
_sql.Initialize(parent._globalvar._getsafedir(ba),parent._globalvar._getdbname(ba),parent.__c.False);
_sql.ExecNonQuery2(_q,_args);
_sql.Close();
parent.__c.CallSubDelayed2(ba,this.parent,"TrasladoExitoso","1");
 if (true) break;

case 14:
this.state = 15;
parent.__c.CallSubDelayed2(ba,this.parent,"TrasladoExitoso","-1");
 if (true) break;

case 15:
this.state = 18;
 if (true) break;

case 17:
this.state = 18;
parent.__c.CallSubDelayed2(ba,this.parent,"TrasladoExitoso","1");
 if (true) break;

case 18:
this.state = -1;
// Rebuilds the list, so lines moved to another account drop out of this one.
parent._createlistitem(parent.__c.PerXToCurrent((float) (100),ba),parent.__c.DipToCurrent((int) (140)));
parent.__c.ProgressDialogHide();
if (true) break;

            }
        }
    }
}
/**
 * Empty target for TrasladoExitoso, which the move handler waits on.
 */
public void  _trasladoexitoso(String _success) throws Exception{
}
public void  _trasladof(boolean _success) throws Exception{
}
/**
 * Sends one move statement to traslado.php and reports the job's success through TrasladoF.
 */
public void  _trasladolineas(String _key,String _data,anywheresoftware.b4a.objects.collections.List _args) throws Exception{
ResumableSub_TrasladoLineas rsub = new ResumableSub_TrasladoLineas(this,_key,_data,_args);
rsub.resume(ba, null);
}
public static class ResumableSub_TrasladoLineas extends BA.ResumableSub {
public ResumableSub_TrasladoLineas(net.telnorex.page_carrito parent,String _key,String _data,anywheresoftware.b4a.objects.collections.List _args) {
this.parent = parent;
this._key = _key;
this._data = _data;
this._args = _args;
}
net.telnorex.page_carrito parent;
String _key;
String _data;
anywheresoftware.b4a.objects.collections.List _args;
String _ip = "";
String _port = "";
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _json = null;
anywheresoftware.b4a.objects.collections.Map _map = null;
String _mapkey = "";
String _mapvalue = "";
String _link = "";
anywheresoftware.b4a.sql.SQL _sql = null;
httpjob _job = null;
httpjob _response = null;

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
_json = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_map = new anywheresoftware.b4a.objects.collections.Map();
_mapkey = "";
_mapvalue = "";
_link = "";
_sql = new anywheresoftware.b4a.sql.SQL();
_sql.Initialize(parent._globalvar._getsafedir(ba),parent._globalvar._getdbname(ba),parent.__c.False);
// Same payload as the other server calls, sent to the move endpoint.
_link = (""+("http://"+_ip+":"+_port+"/restaurantes/traslado.php"+""));
_map.Initialize();
_mapvalue = _key+BA.NumberToString(parent.__c.Rnd((int) (0),(int) (100000)));
_mapkey = "key";
_map.Put((Object)(_mapkey),(Object)(_mapvalue));
_mapvalue = BA.NumberToString(1);
_mapkey = "size";
_map.Put((Object)(_mapkey),(Object)(_mapvalue));
_mapvalue = "";
_mapkey = "deviceid";
_map.Put((Object)(_mapkey),(Object)(_mapvalue));
_mapvalue = "";
_mapkey = "motive";
_map.Put((Object)(_mapkey),(Object)(_mapvalue));
_mapvalue = _data;
_mapkey = ("Data"+BA.NumberToString(0));
_map.Put((Object)(_mapkey),(Object)(_mapvalue));
_map.Put((Object)("Args"+BA.NumberToString(0)),(Object)(_args.getObject()));
_job = new httpjob();
_job._initialize(ba,"DataSend",parent);
_json.Initialize(_map);
_job._postbytes(_link,_json.ToString().getBytes("utf8"));
_job._getrequest().setTimeout((int) (1500));
parent.__c.WaitFor("jobdone", ba, this, null);
this.state = 1;
return;
case 1:
this.state = -1;
_response = (httpjob) result[0];
_sql.Close();
// Traslado waits for TrasladoF and updates the local table only when this flag is true.
parent.__c.CallSubDelayed2(ba,this.parent,"TrasladoF",(Object)(_response._success));
if (true) break;

            }
        }
    }
}
/**
 * Sends one note update to nota.php and reports the job's success through NotaAdd.
 */
public void  _updatenota(String _key,String _data,anywheresoftware.b4a.objects.collections.List _args) throws Exception{
ResumableSub_UpdateNota rsub = new ResumableSub_UpdateNota(this,_key,_data,_args);
rsub.resume(ba, null);
}
public static class ResumableSub_UpdateNota extends BA.ResumableSub {
public ResumableSub_UpdateNota(net.telnorex.page_carrito parent,String _key,String _data,anywheresoftware.b4a.objects.collections.List _args) {
this.parent = parent;
this._key = _key;
this._data = _data;
this._args = _args;
}
net.telnorex.page_carrito parent;
String _key;
String _data;
anywheresoftware.b4a.objects.collections.List _args;
String _ip = "";
String _port = "";
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _json = null;
anywheresoftware.b4a.objects.collections.Map _map = null;
String _mapkey = "";
String _mapvalue = "";
String _link = "";
anywheresoftware.b4a.sql.SQL _sql = null;
httpjob _job = null;
httpjob _response = null;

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
_json = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_map = new anywheresoftware.b4a.objects.collections.Map();
_mapkey = "";
_mapvalue = "";
_link = "";
_sql = new anywheresoftware.b4a.sql.SQL();
_sql.Initialize(parent._globalvar._getsafedir(ba),parent._globalvar._getdbname(ba),parent.__c.False);
// Same request format and 1500 ms timeout as the close, delete and move calls.
_link = (""+("http://"+_ip+":"+_port+"/restaurantes/nota.php"+""));
_map.Initialize();
_mapvalue = _key+BA.NumberToString(parent.__c.Rnd((int) (0),(int) (100000)));
_mapkey = "key";
_map.Put((Object)(_mapkey),(Object)(_mapvalue));
_mapvalue = BA.NumberToString(1);
_mapkey = "size";
_map.Put((Object)(_mapkey),(Object)(_mapvalue));
_mapvalue = "";
_mapkey = "deviceid";
_map.Put((Object)(_mapkey),(Object)(_mapvalue));
_mapvalue = "";
_mapkey = "motive";
_map.Put((Object)(_mapkey),(Object)(_mapvalue));
_mapvalue = _data;
_mapkey = ("Data"+BA.NumberToString(0));
_map.Put((Object)(_mapkey),(Object)(_mapvalue));
_map.Put((Object)("Args"+BA.NumberToString(0)),(Object)(_args.getObject()));
_job = new httpjob();
_job._initialize(ba,"DataSend",parent);
_json.Initialize(_map);
_job._postbytes(_link,_json.ToString().getBytes("utf8"));
_job._getrequest().setTimeout((int) (1500));
parent.__c.WaitFor("jobdone", ba, this, null);
this.state = 1;
return;
case 1:
this.state = -1;
_response = (httpjob) result[0];
_sql.Close();
// Nota waits for NotaAdd before writing the note locally.
parent.__c.CallSubDelayed2(ba,this.parent,"NotaAdd",(Object)(_response._success));
if (true) break;

            }
        }
    }
}
}
