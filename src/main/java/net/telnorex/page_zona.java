/*
 * Runs the zone (table) page: it draws one button per zone in a scrolling grid, colours and labels
 * each button by occupancy, and opens the order-line, kitchen and config pages. Zone rows come
 * from the local SQLite tables resta_zonas and ocupadas. Two dataload instances refresh the data
 * first, and the grid is rebuilt on page creation, on every appear and every 25 seconds. The
 * active waiter is switched through a PIN-protected dialog. Zones are merged by posting an SQL
 * statement to a server and then repeating it locally once the server reports success. Every Wait
 * For flow is a ResumableSub state machine: its state field picks the next step each time BA calls
 * resume, and result carries the awaited event's parameters.
 */
package net.telnorex;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Keeps its own BA context, built by _initialize; none of the view fields below can be used until
 * _class_globals has created them and _b4xpage_created has loaded the layout.
 */
public class page_zona extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    /**
     * Static, so the sub-name-to-method table is loaded once by the first instance's
     * innerInitialize and shared by every later instance.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    /**
     * Root view handed in by _b4xpage_created; layouts load into it and every b4xdialog uses it as
     * its parent.
     */
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    /**
     * Set once in _b4xpage_created, true when the screen is wider than it is tall.
     */
    public boolean _is_landscape = false;
    public ScrollViewWrapper _sv_zonas = null;
    /**
     * These three child pages are created lazily: the click handlers call IsInitialized to choose
     * between registering the page with B4XPages and simply showing it again.
     */
    public page_lineas _pl = null;
    public page_comandera _pcom = null;
    public page_config _pc = null;
    public LabelWrapper _lb_mesero_activo = null;
    public ButtonWrapper _btn_cambiar = null;
    public LabelWrapper _lb_mensaje_zona = null;
    public ListViewWrapper _lv_meseros = null;
    public LabelWrapper _lb_sel_mesero = null;
    /**
     * Fires every 25000 ms, once enabled in _b4xpage_created, and rebuilds the zone grid through
     * tmr_mesas_tick.
     */
    public Timer _tmr_mesas = null;
    /**
     * Every Zona value found in the ocupadas table, rebuilt on each grid load; it turns buttons
     * dark red and supplies the source choices of the merge dialog.
     */
    public List _listaocupadas = null;
    /**
     * Only the occupied zones whose Mesero column equals the text of lb_mesero_activo; these
     * buttons get the asterisk and elapsed-minutes label.
     */
    public List _listaocupadas2 = null;
    /**
     * Keyed by zone name; the stored Hora string is later read as a millisecond timestamp.
     */
    public Map _listaocupadas3 = null;//hora de las zonas ocupadas
    public ButtonWrapper _btn_config = null;
    /**
     * Source and target pickers of the merge dialog: mesa1 lists the occupied zones and mesa2
     * lists every zone of resta_zonas.
     */
    public SpinnerWrapper _cmb_mesa1 = null;
    public SpinnerWrapper _cmb_mesa2 = null;
    public ButtonWrapper _btn_fusion_mesas = null;
    public ButtonWrapper _btn_comandera = null;
    public LabelWrapper _lb_alert = null;
    /**
     * Ticks every 1000 ms to blink lb_alert; it is enabled only by dl3_alert and stopped by the
     * kitchen button.
     */
    public Timer _tmr_alert = null;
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
     * Builds the BA only on the first call, so calling _initialize again on the same object does
     * not replace its event context.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "net.telnorex.page_zona");
            // htSubs is null only for the very first instance, which then fills the shared table
            // through reflection.
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
        }
        // In shell (debug) mode the globals sub is called reflectively; otherwise it is raised as
        // an event. Either way _class_globals runs.
        if (BA.isShellModeRuntimeCheck(this.ba))
            this.getClass().getMethod("_class_globals", page_zona.class).invoke(this, new Object[] { null });
        else
            this.ba.raiseEvent2(null, true, "class_globals", false);
    }

    /**
     * Creates empty wrappers only; the views they stand for exist once LoadLayout or Initialize
     * binds them.
     */
    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        _is_landscape = false;
        _sv_zonas = new ScrollViewWrapper();
        _pl = new page_lineas();
        _pcom = new page_comandera();
        _pc = new page_config();
        _lb_mesero_activo = new LabelWrapper();
        _btn_cambiar = new ButtonWrapper();
        _lb_mensaje_zona = new LabelWrapper();
        _lv_meseros = new ListViewWrapper();
        _lb_sel_mesero = new LabelWrapper();
        _tmr_mesas = new Timer();
        _listaocupadas = new List();
        _listaocupadas2 = new List();
        _listaocupadas3 = new Map();
        _btn_config = new ButtonWrapper();
        _cmb_mesa1 = new SpinnerWrapper();
        _cmb_mesa2 = new SpinnerWrapper();
        _btn_fusion_mesas = new ButtonWrapper();
        _btn_comandera = new ButtonWrapper();
        _lb_alert = new LabelWrapper();
        _tmr_alert = new Timer();
        return "";
    }

    /**
     * Runs once per page object, when B4XPages creates the page with its root panel.
     */
    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        // Gives the occupied list a usable empty state before the first grid load finishes,
        // because that load returns early at its first Wait For.
        _listaocupadas.Initialize();
        _root = _root1;
        _root.LoadLayout("Page_zonas", ba);
        // Compares 100%x with 100%y; for example 1920 by 1080 pixels sets landscape.
        if (Common.PerXToCurrent((float) (100), ba) > Common.PerYToCurrent((float) (100), ba)) {
            _is_landscape = Common.True;
        } else {
            _is_landscape = Common.False;
        }
        // Returns as soon as the refresh reaches its first Wait For; the grid itself is drawn
        // later, when ocupadas_finished arrives.
        _cargarpanelzonas();
        // Delayed, so CargaZona runs after this creation event has finished; it reopens the Lineas
        // page when globalvar._zona already names a zone.
        Common.CallSubDelayed(ba, this, "CargaZona");
        _tmr_alert.Initialize(ba, "tmr_alert", (long) (1000));
        // tmr_alert is only initialized here and stays disabled; tmr_mesas is both initialized and
        // started.
        _tmr_mesas.Initialize(ba, "tmr_mesas", (long) (25000));
        _tmr_mesas.setEnabled(Common.True);
        // Also delayed, so the waiter label and the Cocina/Mesero visibility are applied after the
        // layout is in place.
        Common.CallSubDelayed(ba, this, "OrdenarElementosPantalla");
        return "";
    }

    /**
     * Rebuilds the grid each time the page comes into view, and returns the resumable wrapper so a
     * caller could wait on it.
     */
    public Common.ResumableSubWrapper _b4xpage_appear() throws Exception {
        ResumableSub_B4XPage_Appear rsub = new ResumableSub_B4XPage_Appear(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Resumable body of B4XPage_Appear: state 0 starts the refresh and completes with true, and
     * state -1 completes with no value.
     */
    public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {
        public ResumableSub_B4XPage_Appear(net.telnorex.page_zona parent) {
            this.parent = parent;
        }
        net.telnorex.page_zona parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

        while (true) {
            switch (state) {
                case -1:
                    parent.__c.ReturnFromResumableSub(this, null);
                    return;

                case 0:
                    state = -1;
                    parent._cargarpanelzonas();
                    parent.__c.ReturnFromResumableSub(this, true);
                    return;
            }
        }
        }
    }

    /**
     * Opens the waiter-switch dialog; the new waiter is applied only if lv_meseros_itemclick has
     * already put a PIN-approved name in lb_sel_mesero.
     */
    public void  _btn_cambiar_click() throws Exception {
        ResumableSub_btn_cambiar_Click rsub = new ResumableSub_btn_cambiar_Click(this);
        rsub.resume(ba, null);
    }

    /**
     * limit8 and step8 keep the bounds of the For loop so they survive between resume calls.
     */
    public static class ResumableSub_btn_cambiar_Click extends BA.ResumableSub {
        public ResumableSub_btn_cambiar_Click(net.telnorex.page_zona parent) {
            this.parent = parent;
        }
        net.telnorex.page_zona parent;
        int limit8;
        int step8;
        b4xdialog _dialog = null;
        B4XViewWrapper _p = null;
        int _i = 0;
        int _result = 0;
        SQL _sql1 = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

        while (true) {
            switch (state) {
                case -1:
                    return;

                case 0:
                    state = 1;
                    _dialog = new b4xdialog();
                    _dialog._initialize(ba, parent._root);
                    _p = new B4XViewWrapper();
                    _p = parent._xui.CreatePanel(ba, "");
                    _p.SetLayoutAnimated((int) (0), (int) (0), (int) (0), parent.__c.DipToCurrent((int) (315)), parent.__c.DipToCurrent((int) (300)));
                    // ly_meseros supplies the dialog content; lv_meseros is then cleared and
                    // refilled, so the list always mirrors globalvar._meseros on every open.
                    _p.LoadLayout("ly_meseros", ba);
                    parent._lv_meseros.Clear();
                    parent._lv_meseros.getSingleLineLayout().Label.setTextColor(parent.__c.Colors.White);
                case 1:
                    state = 4;
                    _i = (int) (0);
                    this.step8 = (int) (1);
                    // The limit is size minus 1, so an empty _meseros gives limit -1: the loop
                    // body never runs and only Cocina is listed.
                    this.limit8 = (int) ((parent._globalvar._meseros.getSize() - 1));
                    state = 19;
                    if (true) continue;
                case 19:
                    this.state = 4;
                    // The generic For test for either step sign; with step 1 it runs while _i <=
                    // limit8, then falls to state 4.
                    if (this.step8 > 0 && _i <= limit8 || this.step8 < 0 && _i >= limit8) {this.state = 3; if (true) continue;}
                    if (true) continue;
                case 20:
                    this.state = 19;
                    _i = _i + this.step8;
                    if (true) continue;
                case 3:
                    this.state = 20;
                    parent._lv_meseros.AddSingleLine(BA.ObjectToCharSequence(parent._globalvar._meseros.Get(_i)));
                    if (true) continue;
                case 4:
                    this.state = 5;
                    // Cocina is always the last entry, after the waiter names.
                    parent._lv_meseros.AddSingleLine("Cocina");
                    _dialog._putattop = parent.__c.False;
                    // Suspends until the dialog raises Complete; resume then enters state 21 with
                    // the dialog response in result[0].
                    parent.__c.WaitFor("complete", ba, this, _dialog._showcustom(_p, "Cambiar", "", "Cancelar"));
                    state = 21;
                    return;
                case 21:
                    state = 5;
                    _result = (int) (result[0]);
                case 5:
                    state = 18;
                    // Any response other than Positive ("Cambiar") goes straight to the end,
                    // leaving the active waiter unchanged.
                    if (_result == parent._xui.DialogResponse_Positive) {
                        state = 7;
                    }
                    if (true) break;

                case 7:
                    state = 8;
                    if (true) break;

                case 8:
                    state = 17;
                    // An empty label means no name passed the PIN check, so nothing is saved.
                    if (parent._lb_sel_mesero.getText().length() > 0) {
                        state = 10;
                    }
                    if (true) break;

                case 10:
                    state = 11;
                    parent._globalvar._mesero = parent._lb_sel_mesero.getText();
                    parent._lb_mesero_activo.setText(BA.ObjectToCharSequence(parent._lb_sel_mesero.getText()));
                    _sql1 = new SQL();
                    _sql1.Initialize(parent._globalvar._getsafedir(ba), parent._globalvar._getdbname(ba), parent.__c.False);
                    // The UPDATE has no WHERE clause, so it rewrites Nombre on every row of
                    // mesero_activo; the table is used as a single stored value.
                    _sql1.ExecNonQuery2("update mesero_activo set Nombre=?", parent.__c.ArrayToList(new Object[] {parent._globalvar._mesero}));
                    _sql1.Close();
                    if (true) break;

                case 11:
                    state = 16;
                    // Same rule as _ordenarelementospantalla: the Cocina entry switches to kitchen
                    // mode and hides both the zone grid and the merge button. Keep the two places
                    // in step.
                    if ((parent._globalvar._mesero).equals("Cocina")) {
                        state = 13;
                    } else {
                        state = 15;
                    }
                    if (true) break;

                case 13:
                    state = 16;
                    parent._globalvar._modocomandera = "Cocinero";
                    parent._sv_zonas.setVisible(parent.__c.False);
                    parent._btn_fusion_mesas.setVisible(parent.__c.False);
                    if (true) break;

                case 15:
                    state = 16;
                    parent._globalvar._modocomandera = "Mesero";
                    parent._sv_zonas.setVisible(parent.__c.True);
                    parent._btn_fusion_mesas.setVisible(parent.__c.True);
                    if (true) break;

                case 16:
                    state = 17;
                    if (true) break;

                case 17:
                    state = 18;
                    if (true) break;

                case 18:
                    state = -1;
                    if (true) break;
            }
        }
        }
    }

    /**
     * Stops and hides the blinking alert before it moves to the kitchen page.
     */
    public String  _btn_comandera_click() throws Exception {
        _tmr_alert.setEnabled(Common.False);
        _lb_alert.setVisible(Common.False);
        // Second and later visits reuse the registered page and only call _initpage; the first
        // visit also initializes it and adds it to B4XPages under Comandera.
        if (_pcom.IsInitialized()) {
            _pcom._initpage();
            b4xpages._showpage(ba, "Comandera");
        } else {
            _pcom._initialize(ba);
            b4xpages._addpage(ba, "Comandera", _pcom);
            _pcom._initpage();
            b4xpages._showpage(ba, "Comandera");
        }
        return "";
    }

    public String  _btn_config_click() throws Exception {
        if (_pc.IsInitialized()) {
            // globalvar._zona is taken from the Tag of the button that raised the click, so the
            // config page gets the sender's zone.
            globalvar._zona = BA.ObjectToString(((Button) Common.Sender(ba)).getTag());
            b4xpages._showpage(ba, "Config");
        } else {
            globalvar._zona = BA.ObjectToString(((Button) Common.Sender(ba)).getTag());
            _pc._initialize(ba);
            b4xpages._addpage(ba, "Config", _pc);
            b4xpages._showpage(ba, "Config");
        }
        return "";
    }

    /**
     * Merge flow: choose an occupied zone and a target zone, post the rename to the server, and
     * apply it to the local database only if the server job succeeded.
     */
    public void  _btn_fusion_mesas_click() throws Exception {
        ResumableSub_btn_fusion_mesas_Click rsub = new ResumableSub_btn_fusion_mesas_Click(this);
        rsub.resume(ba, null);
    }

    public static class ResumableSub_btn_fusion_mesas_Click extends BA.ResumableSub {
        public ResumableSub_btn_fusion_mesas_Click(net.telnorex.page_zona parent) {
            this.parent = parent;
        }
        net.telnorex.page_zona parent;
        int limit12;
        int step12;
        b4xdialog _dialog = null;
        B4XViewWrapper _p = null;
        SQL _sql1 = null;
        SQL.CursorWrapper _cr1 = null;
        int _i = 0;
        int _result = 0;
        String _q = "";
        List _args = null;
        boolean _success = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

        while (true) {
            switch (state) {
                case -1:
                    return;

                case 0:
                    state = 1;
                    if (true) break;

                case 1:
                    state = 20;
                    // The occupied list comes from the last grid load; when it is empty only a
                    // notice dialog is shown.
                    if (parent._listaocupadas.getSize() > 0) {
                        state = 3;
                    } else {
                        state = 19;
                    }
                    if (true) break;

                case 3:
                    state = 4;
                    _dialog = new b4xdialog();
                    _dialog._initialize(ba, parent._root);
                    _p = new B4XViewWrapper();
                    _p = parent._xui.CreatePanel(ba, "");
                    _p.SetLayoutAnimated((int) (0), (int) (0), (int) (0), parent.__c.DipToCurrent((int) (300)), parent.__c.DipToCurrent((int) (250)));
                    _p.LoadLayout("ly_combinar", ba);
                    parent._cmb_mesa1.Clear();
                    parent._cmb_mesa1.AddAll(parent._listaocupadas);
                    _sql1 = new SQL();
                    _sql1.Initialize(parent._globalvar._getsafedir(ba), parent._globalvar._getdbname(ba), parent.__c.False);
                    _cr1 = new SQL.CursorWrapper();
                    // Target choices are all zones of resta_zonas in id order, so an occupied zone
                    // can also be picked as its own target.
                    _cr1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select * from resta_zonas order by id"));
                case 4:
                    state = 7;
                    this.step12 = 1;
                    // With no zone rows the limit is -1 and the target spinner gets no items.
                    this.limit12 = (int) ((_cr1.getRowCount() - 1));
                    _i = (int) (0);
                    state = 21;
                    if (true) continue;
                case 21:
                    this.state = 7;
                    if (this.step12 > 0 && _i <= limit12 || this.step12 < 0 && _i >= limit12) {this.state = 6; if (true) continue;}
                    if (true) continue;
                case 22:
                    this.state = 21;
                    _i = _i + this.step12;
                    if (true) continue;
                case 6:
                    this.state = 22;
                    _cr1.setPosition(_i);
                    parent._cmb_mesa2.Add(_cr1.GetString("Zona"));
                    if (true) continue;
                case 7:
                    this.state = 8;
                    // Cursor and connection are closed before the dialog is shown, so the database
                    // is not held open while the user decides.
                    _cr1.Close();
                    _sql1.Close();
                    _dialog._putattop = parent.__c.False;
                    parent.__c.WaitFor("complete", ba, this, _dialog._showcustom(_p, "Combinar", "", "Cancelar"));
                    state = 23;
                    return;
                case 23:
                    state = 8;
                    _result = (int) (result[0]);
                case 8:
                    state = 17;
                    // Only Positive ("Combinar") continues; cancel or dismiss ends the flow with
                    // no change.
                    if (_result == parent._xui.DialogResponse_Positive) {
                        state = 10;
                    }
                    if (true) break;

                case 10:
                    state = 11;
                    // The False argument makes the progress dialog non-cancelable, so the user
                    // waits for the server reply.
                    parent.__c.ProgressDialogShow2(ba, BA.ObjectToCharSequence("Procesando..."), parent.__c.False);
                    _sql1 = new SQL();
                    // La misma actualización se envía al servidor y se aplica localmente si tuvo éxito
                    _q = "update restaurante_movil set Zona=? where Zona=? and Sucursal=?";
                    // The argument order matches the placeholders: new zone (mesa2), old zone
                    // (mesa1), then this branch's sucursal.
                    _args = parent.__c.ArrayToList(new Object[] {parent._cmb_mesa2.getSelectedItem(), parent._cmb_mesa1.getSelectedItem(), parent._globalvar._sucursal});
                    // The call returns once the HTTP post is sent; its outcome arrives later as
                    // the FusionF event.
                    parent._fusionzonas("", _q, _args);
                    // Resumes in state 24 with the server's success flag in result[0], raised by
                    // ResumableSub_FusionZonas.
                    parent.__c.WaitFor("fusionf", ba, this, null);
                    state = 24;
                    return;
                case 24:
                    state = 11;
                    _success = (boolean) (result[0]);
                case 11:
                    state = 16;
                    if (_success) {
                        state = 13;
                    } else {
                        state = 15;
                    }
                    if (true) break;

                case 13:
                    state = 16;
                    // The same statement and arguments as the server request, so the local
                    // restaurante_movil rows only follow a merge the server accepted.
                    _sql1.Initialize(parent._globalvar._getsafedir(ba), parent._globalvar._getdbname(ba), parent.__c.False);
                    _sql1.ExecNonQuery2("update restaurante_movil set Zona=? where Zona=? and Sucursal=?",
                            parent.__c.ArrayToList(new Object[] {parent._cmb_mesa2.getSelectedItem(), parent._cmb_mesa1.getSelectedItem(), parent._globalvar._sucursal}));
                    _sql1.Close();
                    if (true) break;

                case 15:
                    state = 16;
                    if (true) break;

                case 16:
                    state = 17;
                    // Reached on both success and failure, so the progress dialog never stays
                    // open.
                    parent.__c.ProgressDialogHide();
                    if (true) break;

                case 17:
                    state = 20;
                    if (true) break;

                case 19:
                    state = 20;
                    _dialog = new b4xdialog();
                    _dialog._initialize(ba, parent._root);
                    _dialog._show("No hay ninguna mesa ocupada", "Ok", "", "");
                    if (true) break;

                case 20:
                    state = -1;
                    if (true) break;
            }
        }
        }
    }

    /**
     * Opens the order-line page for the tapped zone, whose name was stored in the button's Tag
     * when the grid was built.
     */
    public String  _btn_zona_click() throws Exception {
        if (_pl.IsInitialized()) {
            globalvar._zona = BA.ObjectToString(((Button) Common.Sender(ba)).getTag());
            _pl._initpage();
            b4xpages._showpage(ba, "Lineas");
        } else {
            globalvar._zona = BA.ObjectToString(((Button) Common.Sender(ba)).getTag());
            _pl._initialize(ba);
            b4xpages._addpage(ba, "Lineas", _pl);
            _pl._initpage();
            b4xpages._showpage(ba, "Lineas");
        }
        return "";
    }

    /**
     * Starts the refresh; it returns to the caller at the first Wait For, so callers must not
     * expect the grid to be ready on return.
     */
    public void _cargarpanelzonas() throws Exception {
        ResumableSub_CargarPanelZonas rsub = new ResumableSub_CargarPanelZonas(this);
        rsub.resume(ba, null);
    }

    /**
     * Two For loops share _i: the first (limit36/step36) scans the ocupadas cursor and the second
     * (limit45/step45) lays out one button per zone row. _xc_control and _yc_control track the
     * grid cell in pixels and rows.
     */
    public static class ResumableSub_CargarPanelZonas extends BA.ResumableSub {
        public ResumableSub_CargarPanelZonas(net.telnorex.page_zona parent) {
            this.parent = parent;
        }
        net.telnorex.page_zona parent;
        int limit36;
        int limit45;
        int step36;
        int step45;
        dataload _dl = null;
        boolean _success = false;
        int _textsize = 0;
        int _marginx = 0;
        int _elementw = 0;
        int _xc_control = 0;
        int _yc_control = 0;
        ColorDrawable _cd1 = null;
        ColorDrawable _cd3 = null;
        ColorDrawable _cd2 = null;
        ColorDrawable _cd4 = null;
        ColorDrawable _cd5 = null;
        SQL _sql1 = null;
        SQL.CursorWrapper _cr1 = null;
        SQL.CursorWrapper _cr2 = null;
        int _i = 0;
        int _m = 0;
        StateListDrawable _sld = null;
        ButtonWrapper _btn_zona = null;
        int _ll = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

        while (true) {
            switch (state) {
                case -1:
                    return;

                case 0:
                    state = 1;
                    // The dataload created with the Ocupadas prefix reports through
                    // ocupadas_finished; the grid is drawn only after it completes, so it reads
                    // the refreshed ocupadas table.
                    _dl = new dataload();
                    _dl._initialize(ba, "Ocupadas", parent);
                    _dl._loadocupadasdata();
                    parent.__c.WaitFor("ocupadas_finished", ba, this, null);
                    state = 35;
                    return;
                case 35:
                    state = 1;
                    _success = (boolean) (result[0]);
                case 1:
                    state = 4;
                    // Only in Mesero mode is the second dataload (prefix DL3) run and awaited; in
                    // Cocinero mode the drawing starts at once.
                    if ((parent._globalvar._modocomandera).equals("Mesero")) {
                        state = 3;
                    }
                    if (true) break;

                case 3:
                    state = 4;
                    _dl = new dataload();
                    _dl._initialize(ba, "DL3", parent);
                    _dl._loadfactdatacheck();
                    parent.__c.WaitFor("dl3_factfinished", ba, this, null);
                    state = 36;
                    return;
                case 36:
                    state = 4;
                    _success = (boolean) (result[0]);
                case 4:
                    state = 5;
                    // Buttons are square, elementw (100 dip) wide and high, and separated by a 1
                    // dip margin.
                    _textsize = 22;
                    _marginx = parent.__c.DipToCurrent((int) (1));
                    _elementw = parent.__c.DipToCurrent((int) (100));
                    // The old buttons are removed first, so repeated refreshes do not stack views.
                    parent._sv_zonas.getPanel().RemoveAllViews();
                    // Alpha 228 over grey 33,33,33 for both the scroll view and its inner panel.
                    parent._sv_zonas.setColor(parent.__c.Colors.ARGB((int) (228), (int) (33), (int) (33), (int) (33)));
                    parent._sv_zonas.getPanel().setColor(parent.__c.Colors.ARGB((int) (228), (int) (33), (int) (33), (int) (33)));
                    _xc_control = (int) (0);
                    _yc_control = (int) (0);
                    _cd1 = new ColorDrawable();
                    // Colours come from globalvar; cd1 and cd3 are both dark green, but only cd1,
                    // cd2 and cd4 are added to the state lists below.
                    _cd1.Initialize((int) (BA.ObjectToNumber(parent._globalvar._color_darkgreen)), (int) (0));
                    _cd3 = new ColorDrawable();
                    _cd3.Initialize((int) (BA.ObjectToNumber(parent._globalvar._color_darkgreen)), (int) (0));
                    _cd2 = new ColorDrawable();
                    _cd2.Initialize((int) (BA.ObjectToNumber(parent._globalvar._color_green)), (int) (0));
                    _cd4 = new ColorDrawable();
                    _cd4.Initialize((int) (BA.ObjectToNumber(parent._globalvar._color_darkred)), (int) (0));
                    _cd5 = new ColorDrawable();
                    _cd5.Initialize((int) (BA.ObjectToNumber(parent._globalvar._color_yellow)), (int) (0));
                    _sql1 = new SQL();
                    _sql1.Initialize(parent._globalvar._getsafedir(ba), parent._globalvar._getdbname(ba), parent.__c.False);

                    _cr1 = new SQL.CursorWrapper();
                    _cr1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select * from resta_zonas order by id"));
                    _cr2 = new SQL.CursorWrapper();
                    // Each row gives a zone, the waiter who opened it and the opening Hora.
                    _cr2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select Zona,Mesero,Hora from ocupadas"));
                    // All three collections are re-initialized, so every refresh starts from empty
                    // instead of adding to the previous load.
                    parent._listaocupadas3.Initialize();
                    parent._listaocupadas.Initialize();
                    parent._listaocupadas2.Initialize();
                case 5:
                    state = 12;
                    this.step36 = 1;
                    // Limit is row count minus 1; an empty ocupadas table skips the scan and
                    // leaves every button dark green.
                    this.limit36 = (int) ((_cr2.getRowCount() - 1));
                    _i = (int) (0);
                    state = 37;
                    if (true) continue;
                case 37:
                    this.state = 12;
                    if (this.step36 > 0 && _i <= limit36 || this.step36 < 0 && _i >= limit36) {this.state = 7; if (true) continue;}
                    if (true) continue;
                case 38:
                    this.state = 37;
                    _i = _i + this.step36;
                    if (true) continue;
                case 7:
                    this.state = 8;
                    _cr2.setPosition(_i);
                    // Every row is added, so a zone listed twice appears twice; the lookups below
                    // only test IndexOf for presence.
                    parent._listaocupadas.Add(_cr2.GetString("Zona"));
                    if (true) continue;
                case 8:
                    // Zonas ocupadas por el mesero activo, con su hora de apertura
                    this.state = 11;
                    // Compares with the label text rather than globalvar._mesero; the two agree
                    // once _ordenarelementospantalla or a waiter switch has set the label.
                    if ((_cr2.GetString("Mesero")).equals(parent._lb_mesero_activo.getText())) {
                        this.state = 10;
                    }
                    if (true) continue;

                case 10:
                    this.state = 11;
                    parent._listaocupadas2.Add(_cr2.GetString("Zona"));
                    parent._listaocupadas3.Put(_cr2.GetString("Zona"), _cr2.GetString("Hora"));
                    if (true) break;

                case 11:
                    this.state = 38;
                    if (true) continue;
                case 12:
                    this.state = 13;
                    _m = (int) (0);
                case 13:
                    state = 34;
                    this.step45 = 1;
                    // One button per resta_zonas row in id order; with no rows the panel keeps
                    // only its height reset.
                    this.limit45 = (int) ((_cr1.getRowCount() - 1));
                    _i = (int) (0);
                    state = 39;
                    if (true) continue;
                case 39:
                    this.state = 34;
                    if (this.step45 > 0 && _i <= limit45 || this.step45 < 0 && _i >= limit45) {this.state = 15; if (true) continue;}
                    if (true) continue;
                case 40:
                    this.state = 39;
                    _i = _i + this.step45;
                    if (true) continue;
                case 15:
                    this.state = 16;
                    _cr1.setPosition(_i);
                    _sld = new StateListDrawable();
                    _sld.Initialize();
                    _btn_zona = new ButtonWrapper();
                    // The event prefix btn_zona sends every tap on these buttons to
                    // _btn_zona_click.
                    _btn_zona.Initialize(ba, "btn_zona");

                case 16:
                    this.state = 21;
                    // IndexOf returns -1 when the zone is absent from the occupied list, which
                    // selects the dark-green branch.
                    if (parent._listaocupadas.IndexOf(_cr1.GetString("Zona")) != -1) {
                        this.state = 18;
                    } else {
                        this.state = 20;
                    }
                    if (true) break;

                case 18:
                    this.state = 21;
                    // Occupied zones register dark red (cd4) and free ones dark green (cd1) under
                    // the negated enabled state, before the pressed and selected entries.
                    _sld.AddState((int) (-android.R.attr.state_enabled), _cd4.getObject());
                    _btn_zona.setTextColor(parent.__c.Colors.White);
                    if (true) break;

                case 20:
                    this.state = 21;
                    _btn_zona.setTextColor(parent.__c.Colors.White);
                    _sld.AddState((int) (-android.R.attr.state_enabled), _cd1.getObject());
                    if (true) break;

                case 21:
                    this.state = 22;
                    // Pressed and selected share the green drawable whatever the occupancy.
                    _sld.AddState((int) (android.R.attr.state_pressed), _cd2.getObject());
                    _sld.AddState((int) (android.R.attr.state_selected), _cd2.getObject());
                    // The Tag carries the zone name that _btn_zona_click later copies into
                    // globalvar._zona.
                    _btn_zona.setTag(_cr1.GetString("Zona"));
                    if (true) break;

                case 22:
                    this.state = 27;
                    // Only zones opened by the active waiter show the asterisk and elapsed-minutes
                    // text; other occupied zones show just their name.
                    if (parent._listaocupadas2.IndexOf(_cr1.GetString("Zona")) != -1) {
                        this.state = 24;
                    } else {
                        this.state = 26;
                    }
                    if (true) break;

                case 24:
                    // Minutos transcurridos desde que se ocupó la zona
                    this.state = 27;
                    // Hora is read as epoch milliseconds; opened 1,530,000 ms ago gives 1530000 /
                    // 60000 = 25.5, cut to 25, and a zone named 5 is shown as *5 / 25min.
                    _m = (int) (((DateTime.getNow() - BA.ObjectToNumber(parent._listaocupadas3.Get(_cr1.GetString("Zona")))) / (double) 60000));
                    _btn_zona.setText(BA.ObjectToCharSequence(("*" + BA.ObjectToString(_cr1.GetString("Zona")) + " / " + BA.NumberToString(_m) + "min")));
                    _btn_zona.setTextSize((float) (_textsize));
                    if (true) break;

                case 26:
                    this.state = 27;
                    _btn_zona.setTextSize((float) (_textsize));
                    _btn_zona.setText(BA.ObjectToCharSequence(_cr1.GetString("Zona")));
                    if (true) break;

                case 27:
                    this.state = 28;
                    _btn_zona.setSingleLine(parent.__c.False);
                    _btn_zona.setWidth(_elementw);
                    _btn_zona.setTypeface(parent.__c.Typeface.CreateNew((Typeface) (parent._globalvar._typeface_stilysh), _textsize));
                    _btn_zona.setHeight(_elementw);
                    _btn_zona.setBackground(_sld.getObject());
                    // Row y sits at y * (elementw + 1 dip) + 1 dip; at 2.625 density elementw is
                    // 262 px and 1 dip is 2 px, so row 1 starts at 266.
                    _btn_zona.setTop(((_yc_control) * (_elementw + parent.__c.DipToCurrent((int) (1)))) + parent.__c.DipToCurrent((int) (1)));
                    // First the number of whole columns that fit, e.g. 1080 / 262 = 4.12, cut to
                    // 4.
                    _ll = (int) (((parent._sv_zonas.getWidth() / (double) _elementw)));
                    // Then the centring offset from the leftover width: (1080 - 4 * 262) / 2 = 16
                    // px.
                    _ll = (int) (((parent.__c.PerXToCurrent((float) (100), ba) - (_elementw) * _ll) / (double) 2));
                    _btn_zona.setLeft(_xc_control + _marginx + _ll);
                    // The horizontal margin is added again here, so a button sits at the cell x
                    // plus twice the margin plus the centring offset.
                    parent._sv_zonas.getPanel().AddView((View) (_btn_zona.getObject()), _btn_zona.getLeft() + _marginx, _btn_zona.getTop(), _btn_zona.getWidth(), _btn_zona.getHeight());
                    if (true) break;

                case 28:
                    this.state = 33;
                    // Starts a new row when the space left after this button is narrower than one
                    // button: with 1080 px, x goes 0, 264, 528, 792, then 1080 - 792 - 262 = 26 <
                    // 262 wraps.
                    if ((parent._sv_zonas.getWidth() - _xc_control) - _elementw < _elementw) {
                        this.state = 30;
                    } else {
                        this.state = 32;
                    }
                    if (true) break;

                case 30:
                    this.state = 33;
                    _yc_control++;
                    _xc_control = (int) (0);
                    if (true) break;

                case 32:
                    this.state = 33;
                    _xc_control = _xc_control + _elementw + _marginx;
                    if (true) break;

                case 33:
                    this.state = 40;
                    if (true) continue;
                case 34:
                    this.state = -1;
                    // Panel height covers rows 0 to yc, so the scroll view can reach the last row;
                    // cursors and connection are closed only after the whole layout pass.
                    parent._sv_zonas.getPanel().setHeight(((_yc_control + 1) * (_elementw + parent.__c.DipToCurrent((int) (1)))));
                    _cr2.Close();
                    _cr1.Close();
                    _sql1.Close();
                    if (true) break;

                }
            }
        }
    }

    /**
     * Does nothing while globalvar._zona is empty; otherwise it opens the Lineas page for that
     * zone, registering the page on first use.
     */
    public String _cargazona() throws Exception {
        if (globalvar._zona.length() > 0) {
            if (_pl.IsInitialized()) {
                _pl._initpage();
                b4xpages._showpage(ba, "Lineas");
            } else {
                _pl._initialize(ba);
                b4xpages._addpage(ba, "Lineas", _pl);
                _pl._initpage();
                b4xpages._showpage(ba, "Lineas");
            }
        }
        return "";
    }

    /**
     * Named to receive the Alert event of the dataload created with the DL3 prefix; it only starts
     * the blinking alert.
     */
    public String _dl3_alert(boolean _success) throws Exception {
        _tmr_alert.setEnabled(Common.True);
        return "";
    }

    /**
     * Left empty, like the other empty handlers below; these events are taken by the matching Wait
     * For calls, which resume the waiting resumable subs.
     */
    public void  _ocupadas_finished(boolean success) throws Exception {
    }

    /**
     * Sends one SQL statement with its arguments to the server and reports the result later as
     * FusionF(success). _key only prefixes the random request key.
     */
    public void _fusionzonas(String _key,String _data,List _args) throws Exception {
        ResumableSub_FusionZonas rsub = new ResumableSub_FusionZonas(this,_key,_data,_args);
        rsub.resume(ba, null);
    }

    public static class ResumableSub_FusionZonas extends BA.ResumableSub {
        public ResumableSub_FusionZonas(net.telnorex.page_zona parent,String _key,String _data,List _args) {
            this.parent = parent;
            this._key = _key;
            this._data = _data;
            this._args = _args;
        }
        net.telnorex.page_zona parent;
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
        public void resume(BA ba, Object[] result) throws Exception {

        while (true) {
            switch (state) {
                case -1:
                    return;

                case 0:
                    state = 1;
                    _ip = parent._globalvar._ip;
                    _port = parent._globalvar._port;
                    _json1 = new JSONParser.JSONGenerator();

                    _map1 = new Map();
                    _mapkey = "";
                    _mapvalue = "";
                    _link1 = "";
                    _sql1 = new SQL();

                    _sql1.Initialize(parent._globalvar._getsafedir(ba), parent._globalvar._getdbname(ba), parent.__c.False);
                    // Host and port come from globalvar; the endpoint path is fixed.
                    _link1 = "http://" + _ip + ":" + _port + "/restaurantes/combinar.php";
                    _map1.Initialize();
                    // Rnd(0, 100000) gives 0 to 99999, so with the empty _key passed by the merge
                    // flow the key is just that number, e.g. "4821".
                    _mapvalue = _key + BA.NumberToString((parent.__c.Rnd((int) (0), (int) (100000))));
                    _mapkey = "key";
                    _map1.Put("key", _mapvalue);
                    // size 1 tells the receiver that one statement pair follows, under the indexed
                    // names Data0 and Args0.
                    _mapvalue = BA.NumberToString(1);
                    _mapkey = "size";
                    _map1.Put("size", _mapvalue);
                    _mapvalue = "";
                    _mapkey = "deviceid";
                    _map1.Put("deviceid", _mapvalue);
                    _mapvalue = "";
                    _mapkey = "motive";
                    _map1.Put("motive", _mapvalue);
                    _mapvalue = _data;
                    _mapkey = "Data" + BA.NumberToString(0);
                    _map1.Put(_mapkey, _mapvalue);
                    // The raw list object is stored so the JSON generator writes the arguments as
                    // a JSON array.
                    _map1.Put("Args" + BA.NumberToString(0), _args.getObject());
                    _job = new httpjob();

                    // The job is named DataSend and reports to this page; the JobDone event is
                    // taken by the Wait For jobdone below, which hands over the finished job.
                    _job._initialize(ba, "DataSend", parent);

                    _json1.Initialize(_map1);

                    // The map is encoded as JSON text and sent as UTF-8 bytes in the POST body.
                    _job._postbytes(_link1, _json1.ToString().getBytes("utf8"));
                    // The 3500 ms timeout is set on the request that _postbytes has just prepared.
                    _job._getrequest().setTimeout((int) (3500));
                    parent.__c.WaitFor("jobdone", ba, this, null);
                    state = 5;
                    return;
                case 5:
                    state = -1;
                    _job1 = (httpjob) result[0];
                    _sql1.Close();
                    // Delivered with CallSubDelayed2, so it arrives after the merge flow has
                    // registered its Wait For fusionf; a failed or timed-out job passes false.
                    parent.__c.CallSubDelayed2(ba, parent, "FusionF", _job1._success);
                    if (true) break;

                }
            }
        }
    }

    /**
     * Long-pressing the image lists the files of the logs folder under the app's safe directory
     * and shows the chosen one in a message box.
     */
    public void  _imageview1_longclick() throws Exception {
        ResumableSub_ImageView1_LongClick rsub = new ResumableSub_ImageView1_LongClick(this);
        rsub.resume(ba, null);
    }

    public static class ResumableSub_ImageView1_LongClick extends BA.ResumableSub {
        public ResumableSub_ImageView1_LongClick(net.telnorex.page_zona parent) {
            this.parent = parent;
        }
        net.telnorex.page_zona parent;
        boolean _success = false;
        List _files1 = null;
        int _res = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

        while (true) {
            switch (state) {
                case -1:
                    return;

                case 0:
                    state = 1;
                case 1:
                    state = 8;
                    // When the logs folder does not exist the flow ends silently.
                    if (parent.__c.File.Exists(parent._globalvar._getsafedir(ba) + "/logs", "")) {
                        state = 3;
                    }
                    if (true) break;

                case 3:
                    state = 4;
                    parent.__c.WaitFor("complete", ba, this, parent.__c.File.ListFilesAsync(ba, parent._globalvar._getsafedir(ba) + "/logs"));
                    state = 9;
                    return;
                case 9:
                    state = 4;
                    _success = (boolean) (result[0]);
                    _files1 = (List) (result[1]);
                    // Sort(False) orders the file names in descending text order.
                    _files1.Sort(parent.__c.False);
                    _res = (int) (0);
                    // InputList returns the chosen index, or DialogResponse.CANCEL when the list
                    // is dismissed; -1 means no item is preselected.
                    _res = parent.__c.InputList(_files1, BA.ObjectToCharSequence("Seleccione un log"), (int) (-1), ba);
                case 4:
                    state = 7;
                    if (_res != parent.__c.DialogResponse.CANCEL) {
                        state = 6;
                    }
                    if (true) break;

                case 6:
                    state = 7;
                    // The whole file is read into memory and shown with the title Error; the flow
                    // resumes after the message box closes.
                    parent.__c.MsgboxAsync(BA.ObjectToCharSequence(parent.__c.File.ReadString(parent._globalvar._getsafedir(ba) + "/logs", (String) ((_files1.Get(_res))))), BA.ObjectToCharSequence("Error"), ba);
                    parent.__c.WaitFor("msgbox_result", ba, this, null);
                    state = 10;
                    return;
                case 10:
                    state = 7;
                    if (true) break;

                case 7:
                    state = 8;
                    if (true) break;

                case 8:
                    state = -1;
                    if (true) break;
            }
        }
        }
    }

    public Object  _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        return this;
    }

    public String  _lb_alert_click() throws Exception {
        return "";
    }

    public String  _lb_mensaje_zona_click() throws Exception {
        return "";
    }

    /**
     * Tapping a name in the waiter list asks for the PIN; only a matching entry copies that name
     * into lb_sel_mesero for btn_cambiar to apply.
     */
    public void  _lv_meseros_itemclick(int _position,Object _value) throws Exception {
        ResumableSub_lv_meseros_ItemClick rsub = new ResumableSub_lv_meseros_ItemClick(this,_position,_value);
        rsub.resume(ba, null);
    }

    public static class ResumableSub_lv_meseros_ItemClick extends BA.ResumableSub {
        public ResumableSub_lv_meseros_ItemClick(net.telnorex.page_zona parent,int _position,Object _value) {
            this.parent = parent;
            this._position = _position;
            this._value = _value;
        }
        net.telnorex.page_zona parent;
        int _position;
        Object _value;
        String _pin = "";
        InputDialog _a = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

        while (true) {
            switch (state) {
                case -1:
                    return;

                case 0:
                    state = 1;
                    // PIN según la fecha y hora actual
                    _pin = BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow()) * 2) + BA.NumberToString(DateTime.GetHour(DateTime.getNow()) + (1000 - DateTime.GetDayOfYear(DateTime.getNow())));
                    parent.__c.LogImpl("66881284", BA.ObjectToString(_value), 0);
                    _a = new InputDialog();
                    // The typed text is compared after Show returns; which of the two buttons was
                    // pressed is not checked.
                    _a.Show("Ingrese el PIN", "Desbloqueo", "Acceso", "Salir", "", ba, (Bitmap) (parent.__c.Null));
                    if (true) break;

                case 1:
                    state = 6;
                    if (_a.getInput().equals(_pin)) {
                        state = 3;
                    } else {
                        state = 5;
                    }
                    if (true) break;

                case 3:
                    state = 6;
                    // This label is the only value btn_cambiar reads to decide the new waiter.
                    parent._lb_sel_mesero.setText(BA.ObjectToCharSequence(_value));
                    if (true) break;

                case 5:
                    state = 6;
                    // A wrong PIN clears the list selection and shows the Pin Incorrecto message
                    // box; lb_sel_mesero keeps any earlier value.
                    parent._lv_meseros.SetSelection((int) (-1));
                    parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Pin Incorrecto"), BA.ObjectToCharSequence("PIN"), ba);
                    parent.__c.WaitFor("msgbox_result", ba, this, null);
                    state = 7;
                    return;
                case 7:
                    state = 6;
                    if (true) break;

                case 6:
                    state = -1;
                    if (true) break;
            }
        }
        }
    }

    /**
     * Applies the stored waiter to the header label and sets the mode: Cocina gives Cocinero and
     * hides the grid and the merge button, any other name gives Mesero and shows them.
     */
    public String _ordenarelementospantalla() throws Exception {
        _lb_mesero_activo.setText(BA.ObjectToCharSequence(globalvar._mesero));
        if (globalvar._mesero.equals("Cocina")) {
            globalvar._modocomandera = "Cocinero";
            _sv_zonas.setVisible(Common.False);
            _btn_fusion_mesas.setVisible(Common.False);
        } else {
            globalvar._modocomandera = "Mesero";
            _sv_zonas.setVisible(Common.True);
            _btn_fusion_mesas.setVisible(Common.True);
        }
        // The shared typeface from globalvar is applied at 35 sp, so the header stays styled after
        // each change.
        _lb_mesero_activo.setTypeface((Typeface) (globalvar._typeface_stilysh));
        _lb_mesero_activo.setTextSize((float) (35));
        return "";
    }

    public void  _jobdone(httpjob _job) throws Exception {
    }

    /**
     * Expects lb_alert to have a String tag set beforehand, since the equals call is made on it;
     * each tick flips the tag between "1" and "0" and the colour between red and gray.
     */
    public String  _tmr_alert_tick() throws Exception {
        _lb_alert.setVisible(Common.True);
        if ((_lb_alert.getTag()).equals("1")) {
            _lb_alert.setTag("0");
            _lb_alert.setColor(Common.Colors.Red);
        } else {
            _lb_alert.setTag("1");
            _lb_alert.setColor(Common.Colors.Gray);
        }
        return "";
    }

    public void  _dl3_factfinished(boolean success) throws Exception {
    }

    /**
     * Every 25 s it starts a grid refresh, which goes on in the background, then logs the JVM's
     * free and maximum memory.
     */
    public String  _tmr_mesas_tick() throws Exception {
        String _log1 = "";
        String _log2 = "";
        _cargarpanelzonas();
        Reflection _r = new Reflection();
        final long _bytespermb = 1048576;
        // java.lang.Runtime is reached through reflection by calling its static getRuntime and
        // using the result as the target.
        _r.Target = _r.RunStaticMethod("java.lang.Runtime", "getRuntime", (Object[]) (Common.Null), (String[]) (Common.Null));
        // Bytes are divided by 1048576, so 52428800 free bytes is logged as 50 MB.
        _log1 = BA.NumberToString(BA.ObjectToNumber(_r.RunMethod("freeMemory")) / (double) _bytespermb) + " MB";
        _log2 = BA.NumberToString(BA.ObjectToNumber(_r.RunMethod("maxMemory")) / (double) _bytespermb) + " MB";
        Common.LogImpl("66356996", "Free Memory = " + _log1, 0);
        Common.LogImpl("66356997", "Max Memory = " + _log2, 0);
        return "";
    }

    public void  _msgbox_result() throws Exception {
    }

    public void _complete(int _result) throws Exception {
    }

    public void _fusionf(boolean _success) throws Exception {
    }

    /**
     * Fast path for the three subs that are raised by name (page created, and the two delayed
     * calls); any other name returns SubNotFound, which leaves the call to the general method
     * table in htSubs.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        if (BA.fastSubCompare(sub, "CARGAZONA")) {
            return _cargazona();
        }
        if (BA.fastSubCompare(sub, "ORDENARELEMENTOSPANTALLA")) {
            return _ordenarelementospantalla();
        }
        return BA.SubDelegator.SubNotFound;
    }
}
