/*
 * Runs the order-entry screen for one zone as a B4XPages page. On creation it loads the MainPage
 * layout, fills _sv_lineas with a grid of category buttons taken from the local articles table,
 * and then places the search box, article list, account spinner and cart button beside that grid.
 * Taps and long presses read article rows from the local SQL database, reload pending lines
 * through dataload, and change lines through _bf or through JSON posts sent with httpjob. Each of
 * these steps is a resumable sub that waits on a named event. The steps share _linea, _cuenta,
 * _mapcantidad, _mapcantidadagrup and the zone, waiter, branch, ip and port held in globalvar, and
 * almost every action first waits for CargarLineasPedidos.
 */
package net.telnorex;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.widget.Button;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements BA.SubDelegator, so named calls from the framework reach callSub first. Only
 * ORDENARELEMENTOSPANTALLA is dispatched there; every other name returns SubNotFound.
 */
public class page_lineas extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static sub-name-to-Method table. The first instance fills it through ba.loadHtSubs, and
     * every later instance passes the same table to its BA.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public int _columnsize = 0;
    public B4XViewWrapper _pn_draw = null;
    /**
     * Gets one entry for each grid button in placement order: Cuenta for the account button, every
     * Linea value from the articles table, then Cuenta again for the closing button. _initialize
     * must initialize this list before _cargarpanellineas adds to it.
     */
    public List _listcategorias = null;
    /**
     * Article list rebuilt by _createlistitem. The value stored with each item is the article Cod,
     * which reaches the item click and long-click handlers as _value.
     */
    public customlistview _clv_arts = null;
    /**
     * Fields that LoadLayout("ly_item") rebinds to the views of the panel just created. A row must
     * therefore be filled right after its layout loads and before the next row's layout replaces
     * these references.
     */
    public LabelWrapper _lb_precio = null;
    public LabelWrapper _lb_nombre = null;
    public ButtonWrapper _btn_plus = null;
    public LabelWrapper _lb_cant = null;
    /**
     * Scroll view holding the category grid. Its width (102 or 204 dip) is set in
     * _cargarpanellineas, and _ordenarelementospantalla positions every other view from that
     * width.
     */
    public ScrollViewWrapper _sv_lineas = null;
    public PanelWrapper _pn_det_buttons = null;
    public ButtonWrapper _btn_nota = null;
    public EditTextWrapper _txt_busqueda = null;
    public SpinnerWrapper _cmb_cuenta = null;
    /**
     * True when the screen is wider than tall at creation. It chooses a two-column grid and the
     * wide note-dialog layout; it is not recomputed later.
     */
    public boolean _is_landscape = false;
    public String _lineaselecta = "";
    public String _numerodocumento = "";
    /**
     * Initialized in page creation with this page as its target. Handlers here call its methods
     * and then wait for lineaagregada, lineaborrada or addedgroup, whose result values drive their
     * branches.
     */
    public basefactura _bf = null;
    /**
     * Replaced as a whole by _bf._getlineas for the current _cuenta and zone. Article Cod keys
     * give the quantity labels, a Cod key decides whether an article appears in the Cuenta view,
     * and an ENESPERA key makes the send button visible.
     */
    public Map _mapcantidad = null;
    /**
     * Counts for the grouped article currently open, keyed by CodAgrupado. btn_plus resets it and
     * seeds every key with 0. The +/- taps store the counts back as formatted strings, and
     * btn_agregar_a turns every key into stock and kardex statements.
     */
    public Map _mapcantidadagrup = null;
    public ButtonWrapper _btn_remove = null;
    /**
     * Selected account index as text. It starts as "0" and is set together with globalvar._cuenta
     * when a spinner item is clicked; _bf._getlineas and _agregarlinea receive it.
     */
    public String _cuenta = "";
    /**
     * Current category. Cuenta shows only articles with lines, any other non-empty value filters
     * by linea, and an empty value (set by a text change) searches by the box contents.
     */
    public String _linea = "";
    public ButtonWrapper _btn_carrito = null;
    /**
     * Focus target. Most actions request focus here first, which takes focus off _txt_busqueda so
     * its focus handler does not clear the search text mid-action.
     */
    public EditTextWrapper _txt_dummy = null;
    public page_carrito _pc = null;
    /**
     * Rebuilt by _refrescarcuentas. Keys are "CUENTA n", where n is the stored account index plus
     * one, and values are the open total as text.
     */
    public Map _mapcuentas = null;
    public ButtonWrapper _btn_cerrar_marcadas = null;
    /**
     * Note text bound from the note-dialog layout. Quick-note buttons append to it, and the
     * long-click handler strips apostrophes before passing it to _agregarlinea.
     */
    public EditTextWrapper _txt_nota = null;
    public ButtonWrapper _btn_llevar = null;
    /**
     * Quick-note buttons from the note layout. Their captions come from list.inf when that file
     * exists, and each tap appends a slash and the caption to _txt_nota.
     */
    public ButtonWrapper _btn_n1 = null;
    public ButtonWrapper _btn_n2 = null;
    public ButtonWrapper _btn_n3 = null;
    public ButtonWrapper _btn_n4 = null;
    public ButtonWrapper _btn_n5 = null;
    public ButtonWrapper _btn_n6 = null;
    public LabelWrapper _label3 = null;
    public ButtonWrapper _btn_eliminar_nota = null;
    public LabelWrapper _lb_mesa = null;
    public CompoundButtonWrapper.CheckBoxWrapper _chk_espera = null;
    public ButtonWrapper _btn_send = null;
    public ButtonWrapper _btn_cancelar_a = null;
    public ButtonWrapper _btn_agregar_a = null;
    /**
     * Overlay list for the parts of a grouped article. Its view Tag holds the raw list of maps
     * from dataload, which _reloadagruop reads on every redraw.
     */
    public customlistview _clv_agrup = null;
    public LabelWrapper _lb_precio_agrup = null;
    public LabelWrapper _lb_nombre_agrup = null;
    public ButtonWrapper _btn_plus_agrup = null;
    public LabelWrapper _lb_cant_agrup = null;
    public ButtonWrapper _btn_remove_agrup = null;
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
     * Creates the BA context on the first call only, registering this instance under its class
     * name. Afterwards it always runs class_globals, through reflection in shell mode and as a
     * raised event otherwise, so every view and collection field is recreated on each call.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.telnorex.page_lineas");
            if (htSubs == null) {
                // The sub table is loaded from this class once and cached in the static field for
                // all instances.
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // Shell mode cannot raise the event by name, so class_globals is invoked directly with a
        // single null argument.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", page_lineas.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public String _aaa() throws Exception {
        return "";
    }

    /**
     * Called whenever the page is shown; it only calls _aaa and changes no state.
     */
    public String _b4xpage_appear() throws Exception {
        _aaa();
        return "";
    }

    /**
     * Starts the close-request state machine at once and returns its wrapper, so the pages
     * framework can wait for the Boolean answer after the dialog closes.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Like every resumable sub here, a switch over state. resume runs cases until one calls
     * WaitFor and returns. The framework later calls resume again with the event arguments in
     * result, and execution continues at the state stored just before the return. State -1 ends
     * the sub.
     */
    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        public ResumableSub_B4XPage_CloseRequest(page_lineas parent) {
            this.parent = parent;
        }

        page_lineas parent;
        Object _sf = null;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        // _sf identifies this message box. The following WaitFor is filtered on
                        // it, so only the msgbox_result raised for this dialog resumes the sub.
                        _sf = B4XViewWrapper.XUI.Msgbox2Async(ba, BA.ObjectToCharSequence("Desea Salir?"),
                                BA.ObjectToCharSequence("Aviso"), "Si", "", "No",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                        new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                        Common.WaitFor("msgbox_result", ba, this, _sf);
                        this.state = 5;
                        return;
                    case 5:
                        this.state = 1;
                        _result = (Integer) result[0];
                        break;
                    case 1:
                        this.state = 4;
                        // Only the Si button, which maps to the positive response, reaches state 3
                        // and returns true so the page may close. No or dismissing the box returns
                        // false and the page stays open.
                        if (_result == parent._xui.DialogResponse_Positive) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 4:
                        this.state = -1;
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * The page-created event runs as a resumable sub because it must wait for LineasReady before
     * arranging the screen.
     */
    public void _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        new ResumableSub_B4XPage_Created(this, _root1).resume(ba, null);
    }

    public static class ResumableSub_B4XPage_Created extends BA.ResumableSub {
        public ResumableSub_B4XPage_Created(page_lineas parent, B4XViewWrapper _root1) {
            this.parent = parent;
            this._root1 = _root1;
        }

        page_lineas parent;
        B4XViewWrapper _root1;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        // _bf must be initialized before any button handler uses it; it receives
                        // this page as its callback target.
                        parent._bf._initialize(ba, "", parent);
                        parent._columnsize = Common.DipToCurrent(100);
                        parent._bf._numerodocumento = BA.NumberToString(4845454);
                        break;
                    case 1:
                        this.state = 6;
                        // Compares full width and full height in pixels: 1280 by 800 gives
                        // landscape, 800 by 1280 portrait. Equal sides count as portrait.
                        if (Common.PerXToCurrent(100.0F, ba) > Common.PerYToCurrent(100.0F, ba)) {
                            this.state = 3;
                        } else {
                            this.state = 5;
                        }
                        break;
                    case 3:
                        this.state = 6;
                        parent._is_landscape = true;
                        break;
                    case 5:
                        this.state = 6;
                        parent._is_landscape = false;
                        break;
                    case 6:
                        this.state = -1;
                        parent._root = _root1;
                        // LoadLayout binds the MainPage views to this page's fields. It must run
                        // before _cargarpanellineas and _ordenarelementospantalla, which size and
                        // move those views.
                        parent._root.LoadLayout("MainPage", ba);
                        parent._cargarpanellineas();
                        // _cargarpanellineas ends by queuing LineasReady with CallSubDelayed.
                        // Waiting for it here lets _ordenarelementospantalla run only after that
                        // queued message, with the grid already built.
                        Common.WaitFor("lineasready", ba, this, null);
                        this.state = 7;
                        return;
                    case 7:
                        this.state = -1;
                        // Positions everything else relative to the final width of _sv_lineas.
                        parent._ordenarelementospantalla();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Confirms the part counts chosen in the group overlay. It writes stock and kardex changes for
     * every part, then adds the grouped article itself as one line.
     */
    public void _btn_agregar_a_click() throws Exception {
        new ResumableSub_btn_agregar_a_Click(this).resume(ba, null);
    }

    public static class ResumableSub_btn_agregar_a_Click extends BA.ResumableSub {
        public ResumableSub_btn_agregar_a_Click(page_lineas parent) {
            this.parent = parent;
        }

        page_lineas parent;
        String _cod = "";
        String _estado = "";
        String _ch = "";
        List _lupdate = null;
        List _largs = null;
        String _k = "";
        BA.IterableList _keys;
        int _keyindex;
        int _keycount;
        basefactura._articulof _art = null;
        int _i = 0;
        int _limit;
        int _step;
        boolean _success = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;

                            case 0:
                                // Closes the overlay first and shows send and cart again, so the
                                // screen is back to normal even if the later server calls fail.
                                this.state = 1;
                                parent._btn_send.setVisible(true);
                                parent._btn_carrito.setVisible(true);
                                parent._btn_agregar_a.setVisible(false);
                                parent._btn_cancelar_a.setVisible(false);
                                parent._clv_agrup._asview().setVisible(false);
                                // Moving focus to the dummy box keeps the search box from being
                                // cleared by its focus handler while work runs.
                                parent._txt_dummy.RequestFocus();
                                Common.ProgressDialogShow2(ba, BA.ObjectToCharSequence("Procesando"), false);
                                // The confirm button's tag holds the grouped article's Cod, stored
                                // there by btn_plus before the overlay opened.
                                _cod = BA.ObjectToString(((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(
                                        new ButtonWrapper(), (Button) Common.Sender(ba))).getTag());
                                // Pending lines are reloaded and awaited before any change is
                                // built, the same order every add and remove path here keeps.
                                parent._cargarlineaspedidos();
                                Common.WaitFor("cargarlineaspedidos_finish", ba, this, null);
                                this.state = 26;
                                return;

                            case 26:
                                this.state = 1;
                                _estado = "En Espera";
                                // Sets the app-wide date format so DateTime.Date below gives text
                                // such as 2024-05-03 for the kardex Fecha column. The format stays
                                // set after this sub ends.
                                DateTime.setDateFormat("yyyy-MM-dd");
                                _ch = "";
                                // _lupdate and _largs are parallel: entry i of _largs is the
                                // argument list for statement i of _lupdate, so they must always
                                // be appended in pairs.
                                _lupdate = new List();
                                _lupdate.Initialize();
                                _largs = new List();
                                _largs.Initialize();
                                break;

                            case 1:
                                this.state = 10;
                                // Every CodAgrupado key is visited, including those still at 0,
                                // and each adds one stock update and one kardex insert.
                                _keys = parent._mapcantidadagrup.Keys();
                                _keyindex = 0;
                                _keycount = _keys.getSize();
                                this.state = 27;
                                break;

                            case 27:
                                this.state = 10;
                                if (_keyindex < _keycount) {
                                    this.state = 3;
                                    _k = BA.ObjectToString(_keys.Get(_keyindex));
                                }
                                break;

                            case 28:
                                this.state = 27;
                                _keyindex++;
                                break;

                            case 3:
                                this.state = 4;
                                _art = parent._loadarticulo(_k);
                                // The count is passed as the formatted string from the map and the
                                // Cod as the second argument.
                                _lupdate.Add("Update bodega set Stock=Stock-? where Cod=?;");
                                _largs.Add(Common.ArrayToList(new Object[] {BA.ObjectToString(parent._mapcantidadagrup.Get(_k)), _k}).getObject());
                                // Seven placeholders take Cod, Descripcion, today's date, NumDoc
                                // 0, previous stock, the count and the resulting stock, all
                                // formatted with no decimals or grouping. Example: Stock 10 and
                                // count 2 give Anterior "10", Cantidad "2" and Actual "8".
                                // Movimiento, TipoDoc and the last four columns are literals in
                                // the statement.
                                _lupdate.Add("INSERT INTO `kardex` (`Cod`, `Articulo`, `Fecha`, `Movimiento`, `TipoDoc`, `NumDoc`, `Anterior`, `Cantidad`, `Actual`, `Valor`, `CodCliente`, `Cliente`, `Sucursal`) VALUES (?,?,?,'Baldazo','BD',?,?,?,?,'0','-','0','0');");
                                _largs.Add(Common.ArrayToList(new Object[] {_art.Cod, _art.Descripcion, DateTime.Date(DateTime.getNow()),
                                        BA.NumberToString(0), Common.NumberFormat2(_art.Stock, 1, 0, 0, false),
                                        Common.NumberFormat2(BA.ObjectToNumber(parent._mapcantidadagrup.Get(_k)), 1, 0, 0, false),
                                        Common.NumberFormat2(_art.Stock - BA.ObjectToNumber(parent._mapcantidadagrup.Get(_k)), 1, 0, 0, false)}).getObject());
                                break;

                            case 4:
                                this.state = 9;
                                // Descriptions longer than 25 characters are cut to their first 23
                                // (indexes 0 to 22) before the count is appended. A 30-character
                                // name therefore contributes 23 characters, and a 25-character one
                                // is kept whole.
                                if (_art.Descripcion.length() > 25) {
                                    this.state = 6;
                                } else {
                                    this.state = 8;
                                }
                                break;

                            case 6:
                                this.state = 9;
                                // Each entry in _ch is wrapped in carriage returns (Chr 13), so
                                // consecutive entries are separated by two of them.
                                _ch = _ch + BA.ObjectToString(Common.Chr(13)) + _art.Descripcion.substring(0, 23) + " "
                                        + Common.NumberFormat2(BA.ObjectToNumber(parent._mapcantidadagrup.Get(_k)), 1, 0, 0, false)
                                        + BA.ObjectToString(Common.Chr(13));
                                break;

                            case 8:
                                this.state = 9;
                                _ch = _ch + BA.ObjectToString(Common.Chr(13)) + _art.Descripcion + " "
                                        + Common.NumberFormat2(BA.ObjectToNumber(parent._mapcantidadagrup.Get(_k)), 1, 0, 0, false)
                                        + BA.ObjectToString(Common.Chr(13));
                                break;

                            case 9:
                                this.state = 28;
                                break;

                            case 10:
                                this.state = 13;
                                _step = 1;
                                // Logs every queued statement. With no keys the list is empty,
                                // _limit is -1 and the loop body never runs.
                                _limit = _lupdate.getSize() - 1;
                                _i = 0;
                                this.state = 29;
                                break;

                            case 29:
                                this.state = 13;
                                if ((_step > 0 && _i <= _limit) || (_step < 0 && _i >= _limit)) {
                                    this.state = 12;
                                }
                                break;

                            case 12:
                                this.state = 30;
                                Common.LogImpl("65308461", BA.ObjectToString(_lupdate.Get(_i)), 0);
                                break;

                            case 30:
                                this.state = 29;
                                _i += _step;
                                break;

                            case 13:
                                this.state = 14;
                                // Sends all statements together under the key grpu and waits for
                                // addedgroup. A false result skips the article add and jumps
                                // straight to the connection message.
                                parent._bf._sendgroup("grpu", _lupdate, _largs);
                                Common.WaitFor("addedgroup", ba, this, null);
                                this.state = 31;
                                return;

                            case 31:
                                this.state = 14;
                                _success = (Boolean) result[0];
                                // A failed group send goes to state 21, which hides the progress
                                // dialog and shows the no-connection notice.
                                if (!_success) {
                                    this.state = 21;
                                }
                                break;

                            case 14:
                                this.state = 25;
                                // From here on, an exception thrown inside resume is caught by the
                                // outer try and redirected to state 24, which hides the progress
                                // dialog and shows the exception message.
                                this.catchState = 24;
                                this.state = 16;
                                break;

                            case 16:
                                this.state = 17;
                                this.catchState = 24;
                                // Adds the grouped article with no note, state En Espera, the
                                // current account and globalvar's waiter, branch and zone, and a
                                // null list as the last argument.
                                _art = parent._loadarticulo(_cod);
                                parent._bf._agregarlinea(_art, "", globalvar._mesero, parent._cuenta, globalvar._sucursal,
                                        globalvar._zona, _estado,
                                        (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null));
                                parent._btn_send.setVisible(true);
                                Common.WaitFor("lineaagregada", ba, this, null);
                                this.state = 32;
                                return;

                            case 32:
                                this.state = 17;
                                _success = (Boolean) result[0];
                                break;

                            case 17:
                                this.state = 22;
                                if (_success) {
                                    this.state = 19;
                                } else {
                                    this.state = 21;
                                }
                                break;

                            case 19:
                                this.state = 22;
                                // On success _mapcantidad is refetched before the list is redrawn,
                                // so the quantity labels and the Cuenta filter reflect the added
                                // line. The spinner totals are then refreshed.
                                parent._mapcantidad = parent._bf._getlineas(parent._cuenta, globalvar._zona);
                                parent._createlistitem(parent._linea, "", parent._clv_arts._asview().getWidth(),
                                        Common.DipToCurrent(100));
                                parent._refrescarcuentas();
                                Common.ProgressDialogHide();
                                break;

                            case 21:
                                this.state = 22;
                                Common.ProgressDialogHide();
                                // Shown for a false lineaagregada result.
                                Common.MsgboxAsync(BA.ObjectToCharSequence("Imposible conectar con el servidor"),
                                        BA.ObjectToCharSequence("Aviso"), ba);
                                Common.LogImpl("65308482", "Sin Internet", 0);
                                break;

                            case 22:
                                this.state = 25;
                                break;

                            case 24:
                                this.state = 25;
                                this.catchState = 0;
                                Common.ProgressDialogHide();
                                // Uses the blocking Msgbox with the message of the exception
                                // recorded by the catch block.
                                Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),
                                        BA.ObjectToCharSequence(""), ba);
                                break;

                            case 25:
                                this.state = -1;
                                this.catchState = 0;
                                break;

                            default:
                                break;
                        }
                    }
                } catch (Exception e) {
                    // catchState 0 means no handler is active, so the exception goes on to the
                    // caller of resume.
                    if (this.catchState == 0) {
                        throw e;
                    }
                    // The exception is recorded so state 24 can read it through LastException.
                    this.state = this.catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Clears globalvar._zona before closing, so the zone has to be set again before this page is
     * reused.
     */
    public String _btn_atras_click() throws Exception {
        globalvar._zona = "";
        _txt_dummy.RequestFocus();
        b4xpages._closepage(ba, this);
        return "";
    }

    /**
     * Closes the group overlay without sending anything. _mapcantidadagrup keeps its counts until
     * the next grouped article reinitializes it.
     */
    public String _btn_cancelar_a_click() throws Exception {
        _btn_agregar_a.setVisible(false);
        _btn_cancelar_a.setVisible(false);
        _clv_agrup._asview().setVisible(false);
        _btn_send.setVisible(true);
        _btn_carrito.setVisible(true);
        return "";
    }

    /**
     * Opens the cart page and passes this page to _pc._initcarrito on every visit.
     */
    public String _btn_carrito_click() throws Exception {
        // _pc is initialized and registered as Carrito only on the first visit; later visits just
        // show the page again.
        if (_pc.IsInitialized()) {
            b4xpages._showpage(ba, "Carrito");
            _pc._initcarrito(this);
        } else {
            _pc._initialize(ba);
            b4xpages._addpage(ba, "Carrito", _pc);
            b4xpages._showpage(ba, "Carrito");
            _pc._initcarrito(this);
        }
        return "";
    }

    /**
     * Runs the closing flow for the current account and refreshes the spinner and list when it
     * reports back.
     */
    public void _btn_cuenta_cierre_click() throws Exception {
        new ResumableSub_btn_cuenta_cierre_Click(this).resume(ba, null);
    }

    public static class ResumableSub_btn_cuenta_cierre_Click extends BA.ResumableSub {
        public ResumableSub_btn_cuenta_cierre_Click(page_lineas parent) {
            this.parent = parent;
        }

        page_lineas parent;
        String _success = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = -1;
                        // _cierre raises CierreExitoso only after the server step; if its dialog
                        // is cancelled nothing is raised and this sub does not resume.
                        parent._cierre("");
                        Common.WaitFor("cierreexitoso", ba, this, null);
                        this.state = 1;
                        return;
                    case 1:
                        this.state = -1;
                        // The result is "1" or "-1", but the spinner and list are refreshed either
                        // way.
                        _success = (String) result[0];
                        parent._refrescarcuentas();
                        parent._refrescarlista();
                        Common.ProgressDialogHide();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Shows the account view: only articles that already have lines in _mapcantidad for the
     * current account.
     */
    public String _btn_cuenta_click() throws Exception {
        _txt_dummy.RequestFocus();
        _linea = "Cuenta";
        _refrescarlista();
        return "";
    }

    public String _btn_eliminar_nota_click() throws Exception {
        _txt_nota.setText(BA.ObjectToCharSequence(""));
        return "";
    }

    /**
     * Switches to the tapped category and closes any open group overlay, restoring the send and
     * cart buttons.
     */
    public String _btn_linea_click() throws Exception {
        _txt_dummy.RequestFocus();
        // The button text is the Linea value, and _createlistitem later uses it for linea=?.
        _linea = ((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) Common.Sender(ba)))
                .getText();
        _refrescarlista();
        _btn_agregar_a.setVisible(false);
        _btn_cancelar_a.setVisible(false);
        _clv_agrup._asview().setVisible(false);
        _btn_send.setVisible(true);
        _btn_carrito.setVisible(true);
        return "";
    }

    /**
     * Appends a slash and the tapped caption to the note. Note "A" and caption "B" give "A/B", so
     * every appended part is preceded by a slash.
     */
    public String _btn_llevar_click() throws Exception {
        _txt_nota.setText(BA.ObjectToCharSequence(_txt_nota.getText() + "/"
                + ((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) Common.Sender(ba)))
                        .getText()));
        return "";
    }

    /**
     * Same append rule as the take-away button. The caption comes from entry 0 of list.inf, and
     * the same holds for n2 to n6 with entries 1 to 5.
     */
    public String _btn_n1_click() throws Exception {
        _txt_nota.setText(BA.ObjectToCharSequence(_txt_nota.getText() + "/"
                + ((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) Common.Sender(ba)))
                        .getText()));
        return "";
    }

    public String _btn_n2_click() throws Exception {
        _txt_nota.setText(BA.ObjectToCharSequence(_txt_nota.getText() + "/"
                + ((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) Common.Sender(ba)))
                        .getText()));
        return "";
    }

    public String _btn_n3_click() throws Exception {
        _txt_nota.setText(BA.ObjectToCharSequence(_txt_nota.getText() + "/"
                + ((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) Common.Sender(ba)))
                        .getText()));
        return "";
    }

    public String _btn_n4_click() throws Exception {
        _txt_nota.setText(BA.ObjectToCharSequence(_txt_nota.getText() + "/"
                + ((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) Common.Sender(ba)))
                        .getText()));
        return "";
    }

    public String _btn_n5_click() throws Exception {
        _txt_nota.setText(BA.ObjectToCharSequence(_txt_nota.getText() + "/"
                + ((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) Common.Sender(ba)))
                        .getText()));
        return "";
    }

    public String _btn_n6_click() throws Exception {
        _txt_nota.setText(BA.ObjectToCharSequence(_txt_nota.getText() + "/"
                + ((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) Common.Sender(ba)))
                        .getText()));
        return "";
    }

    /**
     * Raises the count of one part in the group overlay by one, unless the whole group already
     * totals 6.
     */
    public String _btn_plus_agrup_click() throws Exception {
        String _cod = BA.ObjectToString(((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                (Button) Common.Sender(ba))).getTag());
        BA.IterableList keys = _mapcantidadagrup.Keys();
        int keyCount = keys.getSize();
        int _cant = 0;
        // Adds every count in the map, whether stored as the initial 0 or as a formatted string
        // after earlier taps.
        for (int index = 0; index < keyCount; index++) {
            String key = BA.ObjectToString(keys.Get(index));
            _cant = (int) (_cant + BA.ObjectToNumber(_mapcantidadagrup.Get(key)));
        }
        // With the total at exactly 6 the tap is refused, so taps of one at a time can never push
        // the group above 6. Example: counts 4 and 2 block any further plus.
        if (_cant == 6) {
            Common.MsgboxAsync(BA.ObjectToCharSequence("6 es el maximo de agrupado"), BA.ObjectToCharSequence("Aviso"),
                    ba);
            return "";
        }
        // Only keys seeded when the overlay opened are incremented: "2" becomes "3". An unknown
        // tag changes nothing, but the list is still redrawn.
        if (_mapcantidadagrup.ContainsKey(_cod)) {
            _mapcantidadagrup.Put(_cod,
                    Common.NumberFormat2(BA.ObjectToNumber(_mapcantidadagrup.Get(_cod)) + 1.0, 1, 0, 0, false));
        }
        _reloadagruop();
        return "";
    }

    /**
     * Handles the plus on an article row. Plain articles get a line added at once; grouped
     * articles open the overlay so their parts can be counted first.
     */
    public void _btn_plus_click() throws Exception {
        new ResumableSub_btn_plus_Click(this).resume(ba, null);
    }

    public static class ResumableSub_btn_plus_Click extends BA.ResumableSub {
        public ResumableSub_btn_plus_Click(page_lineas parent) {
            this.parent = parent;
        }

        page_lineas parent;
        String _cod = "";
        basefactura._articulof _art = null;
        String _estado = "";
        boolean _success = false;
        dataload _dl = null;
        int _i = 0;
        Map _m1 = null;
        int _limit;
        int _step;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        parent._txt_dummy.RequestFocus();
                        Common.ProgressDialogShow2(ba, BA.ObjectToCharSequence("Procesando"), false);
                        // Row buttons carry the article Cod as their tag, set in _createlistitem.
                        _cod = BA.ObjectToString(((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                                (Button) Common.Sender(ba))).getTag());
                        // The article is loaded before the reload starts; if Cod matches no row,
                        // its fields stay as Initialize left them.
                        _art = parent._loadarticulo(_cod);
                        parent._cargarlineaspedidos();
                        Common.WaitFor("cargarlineaspedidos_finish", ba, this, null);
                        this.state = 17;
                        return;

                    case 17:
                        this.state = 1;
                        _estado = "En Espera";
                        break;

                    case 1:
                        this.state = 16;
                        // articles without a group are added directly, grouped ones open the group list
                        if (_art.Agrupado == 0) {
                            this.state = 3;
                        } else {
                            this.state = 11;
                        }
                        break;

                    case 3:
                        this.state = 4;
                        // Adds the article with no note in state En Espera, using the same
                        // arguments as the grouped-article add.
                        parent._bf._agregarlinea(_art, "", globalvar._mesero, parent._cuenta, globalvar._sucursal,
                                globalvar._zona, _estado,
                                (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null));
                        parent._btn_send.setVisible(true);
                        Common.WaitFor("lineaagregada", ba, this, null);
                        this.state = 18;
                        return;

                    case 18:
                        this.state = 4;
                        _success = (Boolean) result[0];
                        break;

                    case 4:
                        this.state = 9;
                        if (_success) {
                            this.state = 6;
                        } else {
                            this.state = 8;
                        }
                        break;

                    case 6:
                        this.state = 9;
                        // The refresh order mirrors the grouped path: new quantities first, then
                        // the list, then the spinner totals.
                        parent._mapcantidad = parent._bf._getlineas(parent._cuenta, globalvar._zona);
                        parent._createlistitem(parent._linea, "", parent._clv_arts._asview().getWidth(),
                                Common.DipToCurrent(100));
                        parent._refrescarcuentas();
                        Common.ProgressDialogHide();
                        break;

                    case 8:
                        this.state = 9;
                        Common.ProgressDialogHide();
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Imposible conectar con el servidor"),
                                BA.ObjectToCharSequence("Aviso"), ba);
                        Common.LogImpl("63670050", "Sin Internet", 0);
                        break;

                    case 9:
                        this.state = 16;
                        break;

                    case 11:
                        this.state = 12;
                        // Places the overlay exactly over the article list and hides send and
                        // cart. It closes through Agregar, Cancelar or any category button.
                        parent._clv_agrup._asview().setTop(parent._clv_arts._asview().getTop());
                        parent._clv_agrup._asview().setLeft(parent._clv_arts._asview().getLeft());
                        parent._clv_agrup._asview().setHeight(parent._clv_arts._asview().getHeight());
                        parent._clv_agrup._asview().setWidth(parent._clv_arts._asview().getWidth());
                        parent._btn_send.setVisible(false);
                        parent._btn_carrito.setVisible(false);
                        _dl = new dataload();
                        // dataload is created with the event prefix Agrupado, so its completion
                        // resumes this sub through agrupado_finished.
                        _dl._initialize(ba, "Agrupado", parent);
                        // Keeps the parent Cod on the confirm button, where btn_agregar_a_click
                        // reads it through Sender.
                        parent._btn_agregar_a.setTag(_cod);
                        _dl._loadagrupado(_cod);
                        Common.WaitFor("agrupado_finished", ba, this, null);
                        this.state = 19;
                        return;

                    case 19:
                        this.state = 12;
                        _success = (Boolean) result[0];
                        break;

                    case 12:
                        this.state = 15;
                        // Reinitializing drops the previous group's counts, then every CodAgrupado
                        // of this article is seeded with 0.
                        parent._mapcantidadagrup.Initialize();
                        _step = 1;
                        _limit = _dl._agrupados.getSize() - 1;
                        _i = 0;
                        this.state = 20;
                        break;

                    case 20:
                        this.state = 15;
                        if ((_step > 0 && _i <= _limit) || (_step < 0 && _i >= _limit)) {
                            this.state = 14;
                        }
                        break;

                    case 21:
                        this.state = 20;
                        _i += _step;
                        break;

                    case 14:
                        this.state = 21;
                        _m1 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _dl._agrupados.Get(_i));
                        // The keys are CodAgrupado values from the loaded rows; a repeated code
                        // keeps a single entry.
                        parent._mapcantidadagrup.Put(_m1.Get("CodAgrupado"), 0);
                        break;

                    case 15:
                        this.state = 16;
                        // The raw list is stored in the overlay Tag, so _reloadagruop and later
                        // +/- taps can redraw without reloading from dataload.
                        parent._clv_agrup._asview().setTag(_dl._agrupados.getObject());
                        parent._reloadagruop();
                        parent._btn_agregar_a.setVisible(true);
                        parent._btn_cancelar_a.setVisible(true);
                        parent._clv_agrup._asview().setVisible(true);
                        Common.ProgressDialogHide();
                        break;

                    case 16:
                        this.state = -1;
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Lowers a part count by one, never below zero: "1" becomes "0", and a further tap leaves "0"
     * and just redraws.
     */
    public String _btn_remove_agrup_click() throws Exception {
        String _cod = BA.ObjectToString(((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                (Button) Common.Sender(ba))).getTag());
        // Both conditions are needed: the key must have been seeded, and the count must be
        // positive.
        if (_mapcantidadagrup.ContainsKey(_cod) && BA.ObjectToNumber(_mapcantidadagrup.Get(_cod)) > 0.0) {
            _mapcantidadagrup.Put(_cod,
                    Common.NumberFormat2(BA.ObjectToNumber(_mapcantidadagrup.Get(_cod)) - 1.0, 1, 0, 0, false));
        }
        _reloadagruop();
        return "";
    }

    /**
     * Removes one line of the tapped article after reloading pending lines, then handles the
     * integer result of lineaborrada.
     */
    public void _btn_remove_click() throws Exception {
        new ResumableSub_btn_remove_Click(this).resume(ba, null);
    }

    public static class ResumableSub_btn_remove_Click extends BA.ResumableSub {
        public ResumableSub_btn_remove_Click(page_lineas parent) {
            this.parent = parent;
        }

        page_lineas parent;
        String _cod = "";
        int _estado = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        parent._txt_dummy.RequestFocus();
                        Common.ProgressDialogShow2(ba, BA.ObjectToCharSequence("Procesando"), false);
                        _cod = BA.ObjectToString(((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                                (Button) Common.Sender(ba))).getTag());
                        // Pending lines are reloaded and awaited before the removal request is
                        // sent.
                        parent._cargarlineaspedidos();
                        Common.WaitFor("cargarlineaspedidos_finish", ba, this, null);
                        this.state = 9;
                        return;

                    case 9:
                        this.state = 1;
                        // The removal is scoped by Cod, zone, waiter, branch and the current
                        // account.
                        parent._bf._removerlinea(_cod, globalvar._zona, globalvar._mesero, globalvar._sucursal,
                                parent._cuenta);
                        Common.WaitFor("lineaborrada", ba, this, null);
                        this.state = 10;
                        return;

                    case 10:
                        this.state = 1;
                        // lineaborrada delivers an int rather than a Boolean, so that three
                        // outcomes can be told apart.
                        _estado = (Integer) result[0];
                        break;

                    case 1:
                        this.state = 8;
                        // switchObjectToInt returns the position of the matching value. 1 leads to
                        // the refresh in state 3, 2 to the nothing-to-remove notice and -1 to the
                        // connection notice.
                        switch (BA.switchObjectToInt(_estado, 1, 2, -1)) {
                            case 0:
                                this.state = 3;
                                break;
                            case 1:
                                this.state = 5;
                                break;
                            case 2:
                                this.state = 7;
                                break;
                        }
                        break;

                    case 3:
                        this.state = 8;
                        parent._mapcantidad = parent._bf._getlineas(parent._cuenta, globalvar._zona);
                        parent._createlistitem(parent._linea, "", parent._clv_arts._asview().getWidth(),
                                Common.DipToCurrent(100));
                        parent._refrescarcuentas();
                        Common.ProgressDialogHide();
                        break;

                    case 5:
                        this.state = 8;
                        Common.ProgressDialogHide();
                        Common.MsgboxAsync(BA.ObjectToCharSequence("No existe ninguna linea disponible para borrar"),
                                BA.ObjectToCharSequence("Aviso"), ba);
                        break;

                    case 7:
                        this.state = 8;
                        Common.ProgressDialogHide();
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Imposible conectar con el servidor"),
                                BA.ObjectToCharSequence("Aviso"), ba);
                        Common.LogImpl("63801115", "Sin Internet", 0);
                        break;

                    case 8:
                        this.state = -1;
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Sends the order after a yes/no prompt by marking the current account's lines Activa on the
     * server, then reloads pending lines.
     */
    public void _btn_send_click() throws Exception {
        new ResumableSub_btn_send_Click(this).resume(ba, null);
    }

    public static class ResumableSub_btn_send_Click extends BA.ResumableSub {
        public ResumableSub_btn_send_Click(page_lineas parent) {
            this.parent = parent;
        }

        page_lineas parent;
        String _msg = "";
        String _estado = "";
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
                        // The progress dialog is shown before the question, so every exit path
                        // must hide it.
                        Common.ProgressDialogShow2(ba, BA.ObjectToCharSequence("Procesando"), false);
                        _msg = "\u00bfDesea enviar esta comanda?";
                        _estado = "Activa";
                        Common.Msgbox2Async(BA.ObjectToCharSequence(_msg), BA.ObjectToCharSequence("Comandera"), "Si", "",
                                "No", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                        new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),
                                ba, false);
                        // This wait has no sender filter, unlike the close request, so the next
                        // msgbox_result raised to this page resumes it.
                        Common.WaitFor("msgbox_result", ba, this, null);
                        this.state = 5;
                        return;

                    case 5:
                        this.state = 1;
                        _result = (Integer) result[0];
                        break;

                    case 1:
                        this.state = 4;
                        // Only Si continues to the update. Any other answer hides the progress
                        // dialog and goes to state 4, which ends the sub.
                        if (_result == parent._xui.DialogResponse_Positive) {
                            this.state = 3;
                        } else {
                            Common.ProgressDialogHide();
                        }
                        break;

                    case 3:
                        this.state = 4;
                        // _updateestado raises EstadoAdd only after both of its server posts
                        // finish.
                        parent._updateestado(_estado);
                        Common.WaitFor("estadoadd", ba, this, null);
                        this.state = 6;
                        return;

                    case 6:
                        this.state = 4;
                        _success = (Boolean) result[0];
                        // The result is read, but pending lines are reloaded and the list
                        // refreshed whether it is true or false.
                        parent._cargarlineaspedidos();
                        Common.WaitFor("cargarlineaspedidos_finish", ba, this, null);
                        this.state = 7;
                        return;

                    case 7:
                        this.state = 4;
                        Common.ProgressDialogHide();
                        parent._refrescarlista();
                        break;

                    case 4:
                        this.state = -1;
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Loads pending-line data for globalvar._zona, then announces the end through a queued call.
     * Callers start it and wait for cargarlineaspedidos_finish immediately afterwards.
     */
    public void _cargarlineaspedidos() throws Exception {
        new ResumableSub_CargarLineasPedidos(this).resume(ba, null);
    }

    public static class ResumableSub_CargarLineasPedidos extends BA.ResumableSub {
        public ResumableSub_CargarLineasPedidos(page_lineas parent) {
            this.parent = parent;
        }

        page_lineas parent;
        dataload _dl = null;
        String _success = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = -1;
                        _dl = new dataload();
                        // The DL2 prefix routes dataload's completion event to dl2_factfinished,
                        // which this sub waits for.
                        _dl._initialize(ba, "DL2", parent);
                        _dl._loadfactdata(globalvar._zona);
                        Common.WaitFor("dl2_factfinished", ba, this, null);
                        this.state = 1;
                        return;

                    case 1:
                        this.state = -1;
                        _success = (String) result[0];
                        // Queued with CallSubDelayed, so the finish event reaches this page from
                        // the message loop after the caller has registered its wait.
                        Common.CallSubDelayed(ba, parent, "CargarLineasPedidos_Finish");
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Builds the category grid from square buttons 100 dip on a side: Atras at the origin, then
     * Cuenta, one button per distinct Linea and finally Cerrar Cuenta. Buttons flow left to right
     * and wrap whenever the next one would not fit in the width left. Ends by queuing LineasReady
     * for the waiting creation sub.
     */
    public String _cargarpanellineas() throws Exception {
        // _i is both the button side and the column step in pixels, for example 200 at a density
        // of 2.
        int _i = Common.DipToCurrent(100);
        // 102 dip holds one column and 204 dip two columns, each with a little slack beyond the
        // 100 dip buttons.
        if (_is_landscape) {
            _sv_lineas.setWidth(Common.DipToCurrent(204));
        } else {
            _sv_lineas.setWidth(Common.DipToCurrent(102));
        }
        _sv_lineas.setHeight(Common.PerYToCurrent(90.0F, ba));
        _sv_lineas.setTop(Common.PerYToCurrent(5.0F, ba));
        // ARGB alpha 223 leaves the dark background slightly translucent; the inner panel gets the
        // same color.
        _sv_lineas.setColor(B4XViewWrapper.XUI.Color_ARGB(223, 33, 33, 33));
        _sv_lineas.getPanel().setColor(B4XViewWrapper.XUI.Color_ARGB(223, 33, 33, 33));
        _sv_lineas.setLeft(Common.DipToCurrent(5));
        // Colors come from globalvar as objects and are converted to ints for the drawables; the
        // second argument gives zero corner radius.
        ColorDrawable _cd_y = new ColorDrawable();
        _cd_y.Initialize((int) BA.ObjectToNumber(globalvar._color_yellow), 0);
        ColorDrawable _cd_dg = new ColorDrawable();
        _cd_dg.Initialize((int) BA.ObjectToNumber(globalvar._color_darkgreen), 0);
        ColorDrawable _cd_g = new ColorDrawable();
        _cd_g.Initialize((int) BA.ObjectToNumber(globalvar._color_green), 0);
        ColorDrawable _cd_lr = new ColorDrawable();
        _cd_lr.Initialize((int) BA.ObjectToNumber(globalvar._color_lightred), 0);
        StateListDrawable _sld3 = new StateListDrawable();
        _sld3.Initialize();
        // A negative attribute matches the not-enabled state. Entries are checked in the order
        // added: disabled, then pressed, then selected.
        _sld3.AddState(-android.R.attr.state_enabled, _cd_lr.getObject());
        _sld3.AddState(android.R.attr.state_pressed, _cd_g.getObject());
        _sld3.AddState(android.R.attr.state_selected, _cd_g.getObject());
        ButtonWrapper _btn = new ButtonWrapper();
        _btn.Initialize(ba, "btn_atras");
        _btn.setTag("Atras");
        _btn.setText(BA.ObjectToCharSequence("Atras"));
        _btn.setTextSize(20.0F);
        _btn.setTextColor(Colors.White);
        _btn.setSingleLine(false);
        _btn.setWidth(_i);
        _btn.setTypeface(TypefaceWrapper.CreateNew((Typeface) globalvar._typeface_stilysh, 20));
        _btn.setHeight(_i);
        _btn.setBackground(_sld3.getObject());
        _btn.setTop(0);
        _btn.setLeft(0);
        // Views are added at the coordinates already set on the wrapper, so those setters must run
        // before AddView.
        _sv_lineas.getPanel().AddView(_btn.getObject(), _btn.getLeft(), _btn.getTop(), _btn.getWidth(),
                _btn.getHeight());
        int _row;
        int _column;
        // Places the second slot. In portrait 102 - 100 = 2 < 100, so Cuenta starts row 1 at
        // column 0. In landscape 204 - 100 = 104 is not below 100, so it sits beside Atras at
        // column 100.
        if (_sv_lineas.getWidth() - _i < _i) {
            _row = 1;
            _column = 0;
        } else {
            _column = _i;
            _row = 0;
        }
        StateListDrawable _sld = new StateListDrawable();
        _sld.Initialize();
        _sld.AddState(-android.R.attr.state_enabled, _cd_dg.getObject());
        _sld.AddState(android.R.attr.state_pressed, _cd_g.getObject());
        _sld.AddState(android.R.attr.state_selected, _cd_g.getObject());
        ButtonWrapper _btn_cuenta = new ButtonWrapper();
        _btn_cuenta.Initialize(ba, "btn_cuenta");
        _btn_cuenta.setTag("Cuenta");
        _btn_cuenta.setText(BA.ObjectToCharSequence("Cuenta"));
        _btn_cuenta.setTextSize(20.0F);
        _btn_cuenta.setTextColor(Colors.White);
        _btn_cuenta.setSingleLine(false);
        _btn_cuenta.setWidth(_i);
        _btn_cuenta.setTypeface(TypefaceWrapper.CreateNew((Typeface) globalvar._typeface_stilysh, 20));
        _btn_cuenta.setHeight(_i);
        _btn_cuenta.setBackground(_sld.getObject());
        // Top is the row times (_i + 1 dip), leaving a 1 dip gap between rows: row 2 at a density
        // of 1 starts at 202.
        _btn_cuenta.setTop((Common.DipToCurrent(1) + _i) * _row);
        _btn_cuenta.setLeft(_column);
        _sv_lineas.getPanel().AddView(_btn_cuenta.getObject(), _btn_cuenta.getLeft(), _btn_cuenta.getTop(),
                _btn_cuenta.getWidth(), _btn_cuenta.getHeight());
        // Every placed button except Atras adds an entry, keeping the list in grid order.
        _listcategorias.Add("Cuenta");
        // Advances after placing a button: in landscape at column 100, 204 - 100 - 100 = 4 < 100,
        // so the next button wraps to column 0 of the next row.
        if (_sv_lineas.getWidth() - _column - _i < _i) {
            _row++;
            _column = 0;
        } else {
            _column = _column + _i;
        }
        SQL _sql1 = new SQL();
        // Opens the local database with create set to false, so the database file must already
        // exist.
        _sql1.Initialize(globalvar._getsafedir(ba), globalvar._getdbname(ba), false);
        SQL.CursorWrapper _cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                _sql1.ExecQuery("select Linea from articulos group by linea"));
        int lastRow = _cursor.getRowCount() - 1;
        for (int position = 0; position <= lastRow; position++) {
            _cursor.setPosition(position);
            Common.LogImpl("63145837", _cursor.GetString("Linea"), 0);
            StateListDrawable _sld1 = new StateListDrawable();
            _sld1.Initialize();
            _sld1.AddState(-android.R.attr.state_enabled, _cd_y.getObject());
            _sld1.AddState(android.R.attr.state_pressed, _cd_g.getObject());
            _sld1.AddState(android.R.attr.state_selected, _cd_g.getObject());
            ButtonWrapper _btn1 = new ButtonWrapper();
            _btn1.Initialize(ba, "btn_linea");
            // Tag and text are both the Linea value; btn_linea_click reads the text.
            _btn1.setTag(_cursor.GetString("Linea"));
            _btn1.setText(BA.ObjectToCharSequence(_cursor.GetString("Linea")));
            _btn1.setTextSize(20.0F);
            _btn1.setSingleLine(false);
            _btn1.setWidth(_i);
            _btn1.setTypeface(TypefaceWrapper.CreateNew((Typeface) globalvar._typeface_stilysh, 20));
            _btn1.setHeight(_i);
            _btn1.setBackground(_sld1.getObject());
            _btn1.setTop((Common.DipToCurrent(1) + _i) * _row);
            _btn1.setLeft(_column);
            _sv_lineas.getPanel().AddView(_btn1.getObject(), _btn1.getLeft(), _btn1.getTop(), _btn1.getWidth(),
                    _btn1.getHeight());
            // The same advance rule as for the fixed buttons is applied after every category
            // button.
            _listcategorias.Add(_cursor.GetString("Linea"));
            if (_sv_lineas.getWidth() - _column - _i < _i) {
                _row++;
                _column = 0;
            } else {
                _column += _i;
            }
            Common.LogImpl("63145867", BA.NumberToString(_row), 0);
        }
        // Advances once more after the loop, so Cerrar Cuenta takes the slot that follows the last
        // category.
        if (_sv_lineas.getWidth() - _column - _i < _i) {
            _row++;
            _column = 0;
        } else {
            _column = _column + _i;
        }
        StateListDrawable _sld2 = new StateListDrawable();
        _sld2.Initialize();
        _sld2.AddState(-android.R.attr.state_enabled, _cd_dg.getObject());
        _sld2.AddState(android.R.attr.state_pressed, _cd_g.getObject());
        _sld2.AddState(android.R.attr.state_selected, _cd_g.getObject());
        ButtonWrapper _btn_cerrrar_cuentas = new ButtonWrapper();
        _btn_cerrrar_cuentas.Initialize(ba, "btn_cuenta_cierre");
        _btn_cerrrar_cuentas.setTag("Cerrar Cuenta");
        _btn_cerrrar_cuentas.setText(BA.ObjectToCharSequence("Cerrar Cuenta"));
        _btn_cerrrar_cuentas.setTextSize(20.0F);
        _btn_cerrrar_cuentas.setTextColor(Colors.White);
        _btn_cerrrar_cuentas.setSingleLine(false);
        _btn_cerrrar_cuentas.setWidth(_i);
        _btn_cerrrar_cuentas.setTypeface(TypefaceWrapper.CreateNew((Typeface) globalvar._typeface_stilysh, 20));
        _btn_cerrrar_cuentas.setHeight(_i);
        _btn_cerrrar_cuentas.setBackground(_sld2.getObject());
        _btn_cerrrar_cuentas.setTop((Common.DipToCurrent(1) + _i) * _row);
        _btn_cerrrar_cuentas.setLeft(_column);
        _sv_lineas.getPanel().AddView(_btn_cerrrar_cuentas.getObject(), _btn_cerrrar_cuentas.getLeft(),
                _btn_cerrrar_cuentas.getTop(), _btn_cerrrar_cuentas.getWidth(), _btn_cerrrar_cuentas.getHeight());
        _listcategorias.Add("Cuenta");
        // Makes the inner panel tall enough for row + 1 rows of 101 dip, so the last row can be
        // scrolled into view. A last row index of 3 gives 404 dip.
        _sv_lineas.getPanel().setHeight((_row + 1) * (_i + Common.DipToCurrent(1)));
        _cursor.Close();
        _sql1.Close();
        // Queued rather than raised directly, so the creation sub, which waits right after this
        // method returns, receives it.
        Common.CallSubDelayed(ba, this, "LineasReady");
        return "";
    }

    public String _chk_espera_checkedchange(boolean _checked) throws Exception {
        return "";
    }

    /**
     * Asks for confirmation, sends the closing statement to the server and applies it locally only
     * on success, then raises CierreExitoso with "1" or "-1".
     */
    public void _cierre(String _id) throws Exception {
        new ResumableSub_Cierre(this, _id).resume(ba, null);
    }

    public static class ResumableSub_Cierre extends BA.ResumableSub {
        public ResumableSub_Cierre(page_lineas parent, String _id) {
            this.parent = parent;
            this._id = _id;
        }

        page_lineas parent;
        String _id;
        b4xdialog _dialog = null;
        String _text = "";
        int _result = 0;
        String _q = "";
        List _args = null;
        boolean _success = false;
        SQL _sql1 = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        _dialog = new b4xdialog();
                        // The dialog is attached to the page root, and its show call returns the
                        // resumable that the complete wait is filtered on.
                        _dialog._initialize(ba, parent._root);
                        _text = "Desea cerrar esta cuenta";
                        _dialog._putattop = false;
                        // The empty second button text passed to _show is given as it stands;
                        // Cerrar Cuenta is the positive button and Cancelar the cancel button.
                        Common.WaitFor("complete", ba, this, _dialog._show(_text, "Cerrar Cuenta", "", "Cancelar"));
                        this.state = 11;
                        return;

                    case 11:
                        this.state = 1;
                        _result = (Integer) result[0];
                        break;

                    case 1:
                        this.state = 10;
                        // Any answer other than positive goes to state 10, which only hides the
                        // progress dialog and raises no CierreExitoso.
                        if (_result == parent._xui.DialogResponse_Positive) {
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 4;
                        Common.ProgressDialogShow2(ba, BA.ObjectToCharSequence("Enviando"), false);
                        // Sets Estado to Cerrada and ncierre to the current time on every line of
                        // this account, zone and branch, using globalvar._cuenta rather than the
                        // page's _cuenta field.
                        _q = "update restaurante_movil set Estado='Cerrada', ncierre=? where Cuenta=? and Zona=? and sucursal=?";
                        // ncierre receives DateTime.getNow as a number string, milliseconds since
                        // the epoch.
                        _args = Common.ArrayToList(new Object[] {BA.NumberToString(DateTime.getNow()), globalvar._cuenta,
                                globalvar._zona, globalvar._sucursal});
                        // The same statement and arguments are sent to the server first and reused
                        // locally, so both sides get identical values.
                        parent._cierrelineas(_id, _q, _args);
                        Common.WaitFor("cierref", ba, this, null);
                        this.state = 12;
                        return;

                    case 12:
                        this.state = 4;
                        _success = (Boolean) result[0];
                        break;

                    case 4:
                        this.state = 9;
                        // The local table changes only after the server confirms, so a failed post
                        // leaves local lines open.
                        if (_success) {
                            this.state = 6;
                        } else {
                            this.state = 8;
                        }
                        break;

                    case 6:
                        this.state = 9;
                        _sql1 = new SQL();
                        _sql1.Initialize(globalvar._getsafedir(ba), globalvar._getdbname(ba), false);
                        // Applies the closing statement to the local restaurante_movil table.
                        _sql1.ExecNonQuery2(_q, _args);
                        _sql1.Close();
                        // Queued so that the sub waiting for cierreexitoso has registered before
                        // the event arrives.
                        Common.CallSubDelayed2(ba, parent, "CierreExitoso", "1");
                        break;

                    case 8:
                        this.state = 9;
                        Common.CallSubDelayed2(ba, parent, "CierreExitoso", "-1");
                        break;

                    case 9:
                        this.state = 10;
                        break;

                    case 10:
                        this.state = -1;
                        // Reached from both results and from a cancelled dialog, so the progress
                        // dialog is always hidden.
                        Common.ProgressDialogHide();
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Posts one statement and its argument list as JSON to the server's cierre script over plain
     * HTTP at globalvar._ip and _port, then reports the job's success through a queued CierreF
     * call.
     */
    public void _cierrelineas(String _key, String _data, List _args) throws Exception {
        new ResumableSub_CierreLineas(this, _key, _data, _args).resume(ba, null);
    }

    public static class ResumableSub_CierreLineas extends BA.ResumableSub {
        public ResumableSub_CierreLineas(page_lineas parent, String _key, String _data, List _args) {
            this.parent = parent;
            this._key = _key;
            this._data = _data;
            this._args = _args;
        }

        page_lineas parent;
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
                        this.state = -1;
                        _ip = globalvar._ip;
                        _port = globalvar._port;
                        _json1 = new JSONParser.JSONGenerator();
                        _map1 = new Map();
                        _mapkey = "";
                        _mapvalue = "";
                        _link1 = "";
                        _sql1 = new SQL();
                        _sql1.Initialize(globalvar._getsafedir(ba), globalvar._getdbname(ba), false);
                        // The target is built from globalvar's ip and port at call time, so
                        // changes to those values take effect on the next request.
                        _link1 = "http://" + _ip + ":" + _port + "/restaurantes/cierre.php";
                        _map1.Initialize();
                        // The request key is the caller's _key followed by a random integer from 0
                        // to 99999, so repeated calls carry differing keys.
                        _mapvalue = _key + BA.NumberToString(Common.Rnd(0, 100000));
                        _mapkey = "key";
                        _map1.Put(_mapkey, _mapvalue);
                        // size is "1", matching the single Data0/Args0 pair placed below.
                        _mapvalue = BA.NumberToString(1);
                        _mapkey = "size";
                        _map1.Put(_mapkey, _mapvalue);
                        _mapvalue = "";
                        _mapkey = "deviceid";
                        _map1.Put(_mapkey, _mapvalue);
                        _mapvalue = "";
                        _mapkey = "motive";
                        _map1.Put(_mapkey, _mapvalue);
                        _mapvalue = _data;
                        _mapkey = "Data" + BA.NumberToString(0);
                        _map1.Put(_mapkey, _mapvalue);
                        // Args0 holds the underlying java list, so the JSON generator writes it as
                        // an array next to the Data0 statement.
                        _map1.Put("Args" + BA.NumberToString(0), _args.getObject());
                        _job = new httpjob();
                        _job._initialize(ba, "DataSend", parent);
                        _json1.Initialize(_map1);
                        // The JSON text is encoded as UTF-8 and posted as the request body.
                        _job._postbytes(_link1, _json1.ToString().getBytes("utf8"));
                        // The timeout is set on the request object after _postbytes has built it;
                        // 1500 ms limits how long the progress dialog can stay up.
                        _job._getrequest().setTimeout(1500);
                        // The job was created with this page as target, so its completion arrives
                        // as jobdone; the job itself comes back in result[0].
                        Common.WaitFor("jobdone", ba, this, null);
                        this.state = 1;
                        return;

                    case 1:
                        this.state = -1;
                        _job1 = (httpjob) result[0];
                        _sql1.Close();
                        // The job's success flag becomes the Boolean the closing sub waits for as
                        // cierref.
                        Common.CallSubDelayed2(ba, parent, "CierreF", _job1._success);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Creates fresh wrappers for every view and collection field. Fields bound by a layout are
     * replaced again by LoadLayout, and the three collections still need Initialize in
     * _initialize.
     */
    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        _columnsize = 0;
        _pn_draw = new B4XViewWrapper();
        _listcategorias = new List();
        _clv_arts = new customlistview();
        _lb_precio = new LabelWrapper();
        _lb_nombre = new LabelWrapper();
        _btn_plus = new ButtonWrapper();
        _lb_cant = new LabelWrapper();
        _sv_lineas = new ScrollViewWrapper();
        _pn_det_buttons = new PanelWrapper();
        _btn_nota = new ButtonWrapper();
        _txt_busqueda = new EditTextWrapper();
        _cmb_cuenta = new SpinnerWrapper();
        _is_landscape = false;
        _lineaselecta = "";
        // Starting values: _numerodocumento "991" and _cuenta "0"; page creation later gives _bf
        // its own document number.
        _numerodocumento = "991";
        _bf = new basefactura();
        _mapcantidad = new Map();
        _mapcantidadagrup = new Map();
        _btn_remove = new ButtonWrapper();
        _cuenta = BA.NumberToString(0);
        _linea = "";
        _btn_carrito = new ButtonWrapper();
        _txt_dummy = new EditTextWrapper();
        _pc = new page_carrito();
        _mapcuentas = new Map();
        _btn_cerrar_marcadas = new ButtonWrapper();
        _txt_nota = new EditTextWrapper();
        _btn_llevar = new ButtonWrapper();
        _btn_n1 = new ButtonWrapper();
        _btn_n2 = new ButtonWrapper();
        _btn_n3 = new ButtonWrapper();
        _btn_n4 = new ButtonWrapper();
        _btn_n5 = new ButtonWrapper();
        _btn_n6 = new ButtonWrapper();
        _label3 = new LabelWrapper();
        _btn_eliminar_nota = new ButtonWrapper();
        _lb_mesa = new LabelWrapper();
        _chk_espera = new CompoundButtonWrapper.CheckBoxWrapper();
        _btn_send = new ButtonWrapper();
        _btn_cancelar_a = new ButtonWrapper();
        _btn_agregar_a = new ButtonWrapper();
        _clv_agrup = new customlistview();
        _lb_precio_agrup = new LabelWrapper();
        _lb_nombre_agrup = new LabelWrapper();
        _btn_plus_agrup = new ButtonWrapper();
        _lb_cant_agrup = new LabelWrapper();
        _btn_remove_agrup = new ButtonWrapper();
        return "";
    }

    /**
     * A short tap only moves focus; adding is done through the row buttons or a long press.
     */
    public String _clv_arts_itemclick(int _index, Object _value) throws Exception {
        _txt_dummy.RequestFocus();
        return "";
    }

    /**
     * A long press opens a note dialog and, on confirm, adds the article with the typed note.
     */
    public void _clv_arts_itemlongclick(int _index, Object _value) throws Exception {
        new ResumableSub_clv_arts_ItemLongClick(this, _index, _value).resume(ba, null);
    }

    public static class ResumableSub_clv_arts_ItemLongClick extends BA.ResumableSub {
        public ResumableSub_clv_arts_ItemLongClick(page_lineas parent, int _index, Object _value) {
            this.parent = parent;
            this._index = _index;
            this._value = _value;
        }

        page_lineas parent;
        int _index;
        Object _value;
        b4xdialog _dialog = null;
        B4XViewWrapper _p = null;
        List _list1 = null;
        int _result = 0;
        String _cod = "";
        basefactura._articulof _art = null;
        String _estado = "";
        boolean _success = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        _dialog = new b4xdialog();
                        _dialog._initialize(ba, parent._root);
                        _p = B4XViewWrapper.XUI.CreatePanel(ba, "");
                        break;

                    case 1:
                        this.state = 6;
                        // Landscape uses a 600 by 300 dip panel and portrait a 350 by 500 dip one.
                        // Each top is 50%y minus half the panel height, which centers the panel
                        // vertically.
                        if (parent._is_landscape) {
                            this.state = 3;
                        } else {
                            this.state = 5;
                        }
                        break;

                    case 3:
                        this.state = 6;
                        // SetLayoutAnimated with duration 0 applies the position and size
                        // immediately.
                        _p.SetLayoutAnimated(0, 0, Common.PerYToCurrent(50.0F, ba) - Common.DipToCurrent(150),
                                Common.DipToCurrent(600), Common.DipToCurrent(300));
                        // Loading the notes layout rebinds _txt_nota and the quick-note buttons to
                        // the views of this new panel.
                        _p.LoadLayout("ly_notas2", ba);
                        break;

                    case 5:
                        this.state = 6;
                        _p.SetLayoutAnimated(0, 0, Common.PerYToCurrent(50.0F, ba) - Common.DipToCurrent(250),
                                Common.DipToCurrent(350), Common.DipToCurrent(500));
                        _p.LoadLayout("ly_notas", ba);
                        break;

                    case 6:
                        this.state = 28;
                        // Captions are read from list.inf only when it exists in the safe
                        // directory; otherwise the buttons keep their layout captions.
                        if (File.Exists(globalvar._getsafedir(ba), "list.inf")) {
                            this.state = 8;
                        }
                        break;

                    case 8:
                        this.state = 9;
                        // The file must hold at least six lines, since indexes 0 to 5 are read
                        // into n1 to n6; fewer lines make Get throw.
                        _list1 = File.ReadList(globalvar._getsafedir(ba), "list.inf");
                        parent._btn_n1.setText(BA.ObjectToCharSequence(_list1.Get(0)));
                        parent._btn_n2.setText(BA.ObjectToCharSequence(_list1.Get(1)));
                        parent._btn_n3.setText(BA.ObjectToCharSequence(_list1.Get(2)));
                        parent._btn_n4.setText(BA.ObjectToCharSequence(_list1.Get(3)));
                        parent._btn_n5.setText(BA.ObjectToCharSequence(_list1.Get(4)));
                        parent._btn_n6.setText(BA.ObjectToCharSequence(_list1.Get(5)));
                        break;

                    case 9:
                        this.state = 12;
                        // A button whose caption line has length zero is disabled, so tapping it
                        // cannot append a bare slash.
                        if (BA.ObjectToString(_list1.Get(0)).length() == 0) {
                            this.state = 11;
                        }
                        break;

                    case 11:
                        this.state = 12;
                        parent._btn_n1.setEnabled(false);
                        break;

                    case 12:
                        this.state = 15;
                        if (BA.ObjectToString(_list1.Get(1)).length() == 0) {
                            this.state = 14;
                        }
                        break;

                    case 14:
                        this.state = 15;
                        parent._btn_n2.setEnabled(false);
                        break;

                    case 15:
                        this.state = 18;
                        if (BA.ObjectToString(_list1.Get(2)).length() == 0) {
                            this.state = 17;
                        }
                        break;

                    case 17:
                        this.state = 18;
                        parent._btn_n3.setEnabled(false);
                        break;

                    case 18:
                        this.state = 21;
                        if (BA.ObjectToString(_list1.Get(3)).length() == 0) {
                            this.state = 20;
                        }
                        break;

                    case 20:
                        this.state = 21;
                        parent._btn_n4.setEnabled(false);
                        break;

                    case 21:
                        this.state = 24;
                        if (BA.ObjectToString(_list1.Get(4)).length() == 0) {
                            this.state = 23;
                        }
                        break;

                    case 23:
                        this.state = 24;
                        parent._btn_n5.setEnabled(false);
                        break;

                    case 24:
                        this.state = 27;
                        if (BA.ObjectToString(_list1.Get(5)).length() == 0) {
                            this.state = 26;
                        }
                        break;

                    case 26:
                        this.state = 27;
                        parent._btn_n6.setEnabled(false);
                        break;

                    case 27:
                        this.state = 28;
                        break;

                    case 28:
                        this.state = 29;
                        // Unlike the closing dialog, no title text is passed here; the custom
                        // panel provides the content.
                        _dialog._putattop = false;
                        // Waits on the dialog's complete event, with Agregar Linea as the positive
                        // button and Cancelar as cancel.
                        Common.WaitFor("complete", ba, this, _dialog._showcustom(_p, "Agregar Linea", "", "Cancelar"));
                        this.state = 39;
                        return;

                    case 39:
                        this.state = 29;
                        _result = (Integer) result[0];
                        break;

                    case 29:
                        this.state = 38;
                        // Cancel ends the sub without reading the note or changing any lines.
                        if (_result == parent._xui.DialogResponse_Positive) {
                            this.state = 31;
                        }
                        break;

                    case 31:
                        this.state = 32;
                        parent._txt_dummy.RequestFocus();
                        Common.ProgressDialogShow2(ba, BA.ObjectToCharSequence("Procesando"), false);
                        // _value is the item value given to _clv_arts._add, which is the article
                        // Cod.
                        _cod = BA.ObjectToString(_value);
                        _art = parent._loadarticulo(_cod);
                        parent._cargarlineaspedidos();
                        Common.WaitFor("cargarlineaspedidos_finish", ba, this, null);
                        this.state = 40;
                        return;

                    case 40:
                        this.state = 32;
                        _estado = "En Espera";
                        // Apostrophes are removed from the note before it is passed to
                        // _agregarlinea.
                        parent._bf._agregarlinea(_art, parent._txt_nota.getText().replace("'", ""), globalvar._mesero,
                                parent._cuenta, globalvar._sucursal, globalvar._zona, _estado,
                                (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null));
                        parent._btn_send.setVisible(true);
                        Common.WaitFor("lineaagregada", ba, this, null);
                        this.state = 41;
                        return;

                    case 41:
                        this.state = 32;
                        _success = (Boolean) result[0];
                        break;

                    case 32:
                        this.state = 37;
                        if (_success) {
                            this.state = 34;
                        } else {
                            this.state = 36;
                        }
                        break;

                    case 34:
                        this.state = 37;
                        parent._mapcantidad = parent._bf._getlineas(parent._cuenta, globalvar._zona);
                        parent._createlistitem(parent._linea, "", parent._clv_arts._asview().getWidth(),
                                Common.DipToCurrent(100));
                        parent._refrescarcuentas();
                        Common.ProgressDialogHide();
                        break;

                    case 36:
                        this.state = 37;
                        Common.ProgressDialogHide();
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Imposible conectar con el servidor"),
                                BA.ObjectToCharSequence("Aviso"), ba);
                        Common.LogImpl("64128852", "Sin Internet", 0);
                        break;

                    case 37:
                        this.state = 38;
                        break;

                    case 38:
                        this.state = -1;
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * The spinner position 0 to 9 is the account index, while its label CUENTA n shows the index
     * plus one.
     */
    public String _cmb_cuenta_itemclick(int _index, Object _value) throws Exception {
        // Sets the page field and the global at once, so _bf calls here and the closing statement
        // in _cierre use the same account.
        globalvar._cuenta = _cuenta = BA.NumberToString(_index);
        _refrescarlista();
        return "";
    }

    /**
     * Rebuilds _clv_arts from the local articles table, with each row a ly_item panel _height
     * pixels tall. The branch tests _linea, but the linea filter and the Cuenta test use
     * _category; every caller passes _linea or an empty text as _category.
     */
    public String _createlistitem(String _category, String _filter, int _width, int _height) throws Exception {
        // Apostrophes are stripped from the current category, and the result is stored back into
        // _linea.
        _linea = _linea.replace("'", "");
        _filter.replace("'", "");
        SQL _sql2 = new SQL();
        _sql2.Initialize(globalvar._getsafedir(ba), globalvar._getdbname(ba), false);
        SQL.CursorWrapper _cursor;
        // An empty _linea, set by a text change in the search box, switches to searching by the
        // box text.
        if (_linea.length() > 0) {
            if (_category.equals("Cuenta")) {
                _cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        _sql2.ExecQuery("select * from articulos"));
            } else {
                _cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        _sql2.ExecQuery2("select *  from articulos where linea=?", new String[] {_category}));
            }
        } else {
            // Search reads the box directly, not _filter. Text "12" matches descriptions
            // containing 12 or the exact Cod 12.
            String search = _txt_busqueda.getText();
            _cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    _sql2.ExecQuery2("select *  from articulos where Descripcion like ? or Cod=?",
                            new String[] {"%" + search + "%", search}));
        }
        // The list is cleared only after the query has run, and then refilled in cursor order.
        _clv_arts._clear();
        int lastRow = _cursor.getRowCount() - 1;
        for (int _i = 0; _i <= lastRow; _i++) {
            _cursor.setPosition(_i);
            if (_category.equals("Cuenta")) {
                // the account view only lists articles that already have lines
                if (_mapcantidad.ContainsKey(_cursor.GetString("Cod"))) {
                    // The Cuenta view skips articles absent from _mapcantidad, so it lists only
                    // those with lines for the current account.
                    B4XViewWrapper _p = B4XViewWrapper.XUI.CreatePanel(ba, "");
                    _p.SetLayoutAnimated(0, 0, 0, _width, _height);
                    _p.LoadLayout("ly_item", ba);
                    // The height is set again after LoadLayout, so the row keeps _height whatever
                    // size the layout applies.
                    _p.setHeight(_height);
                    _p.setColor((int) BA.ObjectToNumber(globalvar._color_black));
                    // The tags go on the views just bound by LoadLayout, so each row's plus and
                    // minus buttons carry that row's own Cod.
                    _btn_remove.setTag(_cursor.GetString("Cod"));
                    _btn_plus.setTag(_cursor.GetString("Cod"));
                    _lb_nombre.setText(BA.ObjectToCharSequence(_cursor.GetString("Cod") + ".     "
                            + _cursor.GetString("Descripcion").toUpperCase()));
                    _lb_nombre.setTextSize(20.0F);
                    _lb_precio.setText(BA.ObjectToCharSequence("       \u20a1"
                            + Common.NumberFormat2(Double.parseDouble(_cursor.GetString("Precio")), 1, 2, 0, true)));
                    _lb_precio.setTextSize(20.0F);
                    // The quantity comes straight from _mapcantidad, with no formatting.
                    _lb_cant.setText(BA.ObjectToCharSequence(_mapcantidad.Get(_cursor.GetString("Cod"))));
                    _lb_nombre.setTypeface((Typeface) globalvar._typeface_normal);
                    _lb_precio.setTypeface((Typeface) globalvar._typeface_normal);
                    _lb_nombre.setTextColor(Colors.White);
                    _lb_precio.setTextColor(Colors.White);
                    // The Cod stored as item value is what the click and long-click handlers
                    // receive.
                    _clv_arts._add(_p, _cursor.GetString("Cod"));
                }
            } else {
                B4XViewWrapper _p = B4XViewWrapper.XUI.CreatePanel(ba, "");
                _p.SetLayoutAnimated(0, 0, 0, _width, _height);
                _p.LoadLayout("ly_item", ba);
                _p.setHeight(_height);
                _p.setColor((int) BA.ObjectToNumber(globalvar._color_black));
                _btn_remove.setTag(_cursor.GetString("Cod"));
                _btn_plus.setTag(_cursor.GetString("Cod"));
                _lb_nombre.setText(BA.ObjectToCharSequence(_cursor.GetString("Cod") + ".     "
                        + _cursor.GetString("Descripcion").toUpperCase()));
                _lb_nombre.setTextSize(20.0F);
                _lb_precio.setText(BA.ObjectToCharSequence("       \u20a1"
                        + Common.NumberFormat2(Double.parseDouble(_cursor.GetString("Precio")), 1, 2, 0, true)));
                _lb_precio.setTextSize(20.0F);
                // The quantity label is set only when the article has lines; otherwise it keeps
                // the layout's text.
                if (_mapcantidad.ContainsKey(_cursor.GetString("Cod"))) {
                    _lb_cant.setText(BA.ObjectToCharSequence(_mapcantidad.Get(_cursor.GetString("Cod"))));
                }
                _lb_nombre.setTypeface((Typeface) globalvar._typeface_normal);
                _lb_precio.setTypeface((Typeface) globalvar._typeface_normal);
                _lb_nombre.setTextColor(Colors.White);
                _lb_precio.setTextColor(Colors.White);
                _clv_arts._add(_p, _cursor.GetString("Cod"));
            }
        }
        // Cursor and connection are closed on every call; an exception while building a row skips
        // these closes.
        _cursor.Close();
        _sql2.Close();
        return "";
    }

    /**
     * Must be called before use: innerInitialize runs class_globals, which creates the collections
     * this method then initializes.
     */
    public String _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        // The category list is only ever appended to, so calling _initialize again starts it
        // empty.
        _listcategorias.Initialize();
        _mapcantidad.Initialize();
        _mapcantidadagrup.Initialize();
        return "";
    }

    /**
     * Shows Cargando, clears the article list if it exists, reloads articles through dataload,
     * reloads pending lines, then opens the account view and refreshes the spinner and zone label.
     */
    public void _initpage() throws Exception {
        new ResumableSub_InitPage(this).resume(ba, null);
    }

    public static class ResumableSub_InitPage extends BA.ResumableSub {
        public ResumableSub_InitPage(page_lineas parent) {
            this.parent = parent;
        }

        page_lineas parent;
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
                        Common.ProgressDialogShow2(ba, BA.ObjectToCharSequence("Cargando"), false);
                        break;

                    case 1:
                        this.state = 4;
                        // IsInitialized guards the clear for calls made before the list view
                        // exists.
                        if (parent._clv_arts.IsInitialized()) {
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 4;
                        parent._clv_arts._clear();
                        break;

                    case 4:
                        this.state = -1;
                        _dl = new dataload();
                        _dl._initialize(ba, "Articulos", parent);
                        _dl._loadarticulos();
                        Common.WaitFor("articulos_finished", ba, this, null);
                        this.state = 5;
                        return;

                    case 5:
                        this.state = -1;
                        _success = result[0];
                        // Pending lines are loaded only after the article load has finished, so
                        // the account view can match both.
                        parent._cargarlineaspedidos();
                        Common.WaitFor("cargarlineaspedidos_finish", ba, this, null);
                        this.state = 6;
                        return;

                    case 6:
                        this.state = -1;
                        // The account view is drawn before globalvar._cuenta is set back to "0".
                        parent._btn_cuenta_click();
                        globalvar._cuenta = BA.NumberToString(0);
                        parent._refrescarcuentas();
                        parent._lb_mesa.setText(BA.ObjectToCharSequence(globalvar._zona));
                        Common.ProgressDialogHide();
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Runs the same steps as _initpage, except that articles are loaded before the list is
     * cleared.
     */
    public void _initpage2() throws Exception {
        new ResumableSub_InitPage2(this).resume(ba, null);
    }

    public static class ResumableSub_InitPage2 extends BA.ResumableSub {
        public ResumableSub_InitPage2(page_lineas parent) {
            this.parent = parent;
        }

        page_lineas parent;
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
                        Common.ProgressDialogShow2(ba, BA.ObjectToCharSequence("Cargando"), false);
                        _dl = new dataload();
                        _dl._initialize(ba, "Articulos", parent);
                        // dataload's Articulos prefix routes its completion to articulos_finished;
                        // the result is stored but not checked.
                        _dl._loadarticulos();
                        Common.WaitFor("articulos_finished", ba, this, null);
                        this.state = 5;
                        return;

                    case 5:
                        this.state = 1;
                        _success = result[0];
                        break;

                    case 1:
                        this.state = 4;
                        if (parent._clv_arts.IsInitialized()) {
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 4;
                        parent._clv_arts._clear();
                        break;

                    case 4:
                        this.state = -1;
                        parent._cargarlineaspedidos();
                        Common.WaitFor("cargarlineaspedidos_finish", ba, this, null);
                        this.state = 6;
                        return;

                    case 6:
                        this.state = -1;
                        parent._btn_cuenta_click();
                        globalvar._cuenta = BA.NumberToString(0);
                        parent._refrescarcuentas();
                        parent._lb_mesa.setText(BA.ObjectToCharSequence(globalvar._zona));
                        Common.ProgressDialogHide();
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Reads one article by Cod from the local database into a fresh _articulof.
     */
    public basefactura._articulof _loadarticulo(String _cod) throws Exception {
        basefactura._articulof _art = new basefactura._articulof();
        _art.Initialize();
        SQL _sql1 = new SQL();
        _sql1.Initialize(globalvar._getsafedir(ba), globalvar._getdbname(ba), false);
        SQL.CursorWrapper _cur1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                _sql1.ExecQuery2("select * from articulos where Cod=?", new String[] {_cod}));
        // With no matching row the article is returned with only Initialize applied, and callers
        // do not check for this.
        if (_cur1.getRowCount() > 0) {
            _cur1.setPosition(0);
            // Numeric columns arrive as text and are parsed as doubles. Dis, Tarifa and Agrupado
            // are then truncated to int, so "2.9" gives 2. A non-numeric value throws
            // NumberFormatException.
            _art.CantidadXDisplay = (int) Double.parseDouble(_cur1.GetString("Dis"));
            _art.Codigocabys = _cur1.GetString("Codigocabys");
            _art.CodImpuesto = _cur1.GetString("CodImpuesto");
            _art.CodTarifa = _cur1.GetString("CodTarifa");
            _art.Costo = Double.parseDouble(_cur1.GetString("Costo"));
            // Fraccionado is always "0", whatever the row holds.
            _art.Fraccionado = BA.NumberToString(0);
            _art.Cod = _cur1.GetString("Cod");
            _art.IVA = _cur1.GetString("IV");
            _art.Precio1 = Double.parseDouble(_cur1.GetString("Precio"));
            _art.Precio2 = Double.parseDouble(_cur1.GetString("Precio2"));
            _art.Precio3 = Double.parseDouble(_cur1.GetString("Precio3"));
            _art.Precio4 = Double.parseDouble(_cur1.GetString("Precio4"));
            _art.Linea = _cur1.GetString("Linea");
            _art.Precio5 = Double.parseDouble(_cur1.GetString("Precio5"));
            _art.Tarifa = (int) Double.parseDouble(_cur1.GetString("Tarifa"));
            _art.Tipo = _cur1.GetString("Tipo");
            _art.Stock = Double.parseDouble(_cur1.GetString("Stock"));
            _art.Descripcion = _cur1.GetString("Descripcion");
            _art.Unidad = _cur1.GetString("Unidad");
            _art.Sugerido = _cur1.GetString("Sugerido");
            _art.Agrupado = (int) Double.parseDouble(_cur1.GetString("Agrupado"));
        }
        _cur1.Close();
        _sql1.Close();
        return _art;
    }

    /**
     * Lays out the views to the right of the grid: search box, article list, account spinner, then
     * the cart button aligned to the right edge, with the zone label across the top 5%y. Must run
     * after _sv_lineas has its final width.
     */
    public String _ordenarelementospantalla() throws Exception {
        _txt_busqueda.setTop(Common.PerYToCurrent(5.0F, ba));
        _txt_busqueda.setLeft(_sv_lineas.getWidth() + Common.DipToCurrent(5));
        _txt_busqueda.setHeight(Common.DipToCurrent(50));
        // Width is the screen width minus the grid width minus 10 dip. On a 1280 px screen at
        // density 1 with a 204 px grid: 1280 - 204 - 10 = 1066.
        _txt_busqueda.setWidth(Common.PerXToCurrent(100.0F, ba) - _sv_lineas.getWidth() - Common.DipToCurrent(10));
        _clv_arts._asview().setTop(_txt_busqueda.getTop() + _txt_busqueda.getHeight() + Common.DipToCurrent(1));
        _clv_arts._asview().setLeft(_sv_lineas.getLeft() + _sv_lineas.getWidth());
        _clv_arts._asview().setWidth(Common.PerXToCurrent(100.0F, ba) - _sv_lineas.getWidth() - Common.DipToCurrent(10));
        // The list's inner scroll view is widened as well, so its rows fill the new outer width.
        _clv_arts._sv.setWidth(Common.PerXToCurrent(100.0F, ba) - _sv_lineas.getWidth() - Common.DipToCurrent(10));
        if (_is_landscape) {
            _clv_arts._asview().setHeight(Common.PerYToCurrent(70.0F, ba));
        } else {
            _clv_arts._asview().setHeight(Common.PerYToCurrent(70.0F, ba));
        }
        // The spinner sits right under the list, and its top is computed from the list's top plus
        // its 70%y height.
        _cmb_cuenta.setTop(_clv_arts._asview().getTop() + _clv_arts._asview().getHeight());
        _cmb_cuenta.setLeft(_sv_lineas.getLeft() + _sv_lineas.getWidth());
        _cmb_cuenta.setTextColor((int) BA.ObjectToNumber(globalvar._color_green));
        _cmb_cuenta.setWidth(_clv_arts._asview().getWidth());
        _txt_busqueda.setTextColor(Colors.White);
        _txt_busqueda.setHintColor((int) BA.ObjectToNumber(globalvar._color_green));
        _txt_busqueda.setHint("Busqueda Aqui");
        _txt_busqueda.setGravity(Gravity.CENTER);
        _lb_mesa.setTop(0);
        _lb_mesa.setLeft(0);
        _lb_mesa.setWidth(Common.PerXToCurrent(100.0F, ba));
        _lb_mesa.setHeight(Common.PerYToCurrent(5.0F, ba));
        _txt_busqueda.setColor(B4XViewWrapper.XUI.Color_ARGB(223, 33, 33, 33));
        _cmb_cuenta.setColor(B4XViewWrapper.XUI.Color_ARGB(223, 255, 255, 255));
        _clv_arts._asview().setColor(B4XViewWrapper.XUI.Color_ARGB(223, 33, 33, 33));
        _btn_carrito.setTop(_cmb_cuenta.getTop() + _cmb_cuenta.getHeight() + Common.DipToCurrent(10));
        _btn_carrito.setWidth(_clv_arts._asview().getWidth());
        // Right-aligned by subtracting its width from the full screen width.
        _btn_carrito.setLeft(Common.PerXToCurrent(100.0F, ba) - _btn_carrito.getWidth());
        return "";
    }

    /**
     * Fills the account spinner with exactly ten entries, CUENTA 1 to CUENTA 10. Accounts with
     * lines not yet Cerrada in the local table for this zone show their total in parentheses.
     */
    public String _refrescarcuentas() throws Exception {
        _mapcuentas.Initialize();
        _cmb_cuenta.Clear();
        SQL _sql1 = new SQL();
        _sql1.Initialize(globalvar._getsafedir(ba), globalvar._getdbname(ba), false);
        // Totals are Total minus Descuento plus Iv summed per Cuenta, counting only lines whose
        // Estado is not Cerrada.
        SQL.CursorWrapper _cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                _sql1.ExecQuery2("Select sum(Total-Descuento+Iv) as Total,Cuenta from restaurante_movil where Zona=?"
                        + " and Estado <> 'Cerrada' group by Cuenta", new String[] {globalvar._zona}));
        int lastRow = _cursor.getRowCount() - 1;
        for (int _i = 0; _i <= lastRow; _i++) {
            _cursor.setPosition(_i);
            // The stored index plus one, passed through NumberToString, drops the ".0" of whole
            // doubles: Cuenta "0" gives key "CUENTA 1", matching the labels built below.
            _mapcuentas.Put("CUENTA " + BA.NumberToString(Double.parseDouble(_cursor.GetString("Cuenta")) + 1.0),
                    _cursor.GetString("Total"));
        }
        _cursor.Close();
        _sql1.Close();
        // Only accounts 1 to 10 are listed, so a stored index of 10 or more never appears in the
        // spinner.
        for (int _n = 1; _n <= 10; _n++) {
            if (_mapcuentas.ContainsKey("CUENTA " + BA.NumberToString(_n))) {
                // The total is shown with at most two decimals: 1234.5 gives "CUENTA 2 (1,234.5)"
                // where the locale groups with commas.
                _cmb_cuenta.Add("CUENTA " + BA.NumberToString(_n) + " ("
                        + Common.NumberFormat(BA.ObjectToNumber(_mapcuentas.Get("CUENTA " + BA.NumberToString(_n))), 1, 2)
                        + ")");
            } else {
                _cmb_cuenta.Add("CUENTA " + BA.NumberToString(_n));
            }
        }
        return "";
    }

    /**
     * Refetches quantities for the current account, shows the send button only when they include
     * ENESPERA, then redraws with the current _linea.
     */
    public String _refrescarlista() throws Exception {
        _mapcantidad = _bf._getlineas(_cuenta, globalvar._zona);
        // The ENESPERA key is the sole condition for the send button; article keys do not matter.
        if (_mapcantidad.ContainsKey("ENESPERA")) {
            _btn_send.setVisible(true);
        } else {
            _btn_send.setVisible(false);
        }
        _createlistitem(_linea, "", _clv_arts._asview().getWidth(), Common.DipToCurrent(100));
        return "";
    }

    /**
     * Redraws the group overlay from the list stored in its Tag. Each ly_item3 row shows
     * CodAgrupado, the uppercase ArtAgrupado and its count, and has CodArticulo as item value.
     */
    public String _reloadagruop() throws Exception {
        // The size is kept as number text and parsed back below: DipToCurrent(100) of 200 becomes
        // "200" and then 200.
        String _i = BA.NumberToString(Common.DipToCurrent(100));
        String _c = BA.NumberToString(_clv_agrup._asview().getWidth());
        _clv_agrup._clear();
        // The Tag must already hold the list stored by the plus handler for a grouped article,
        // since it is wrapped without a check.
        List _litems = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                (java.util.List) _clv_agrup._asview().getTag());
        int last = _litems.getSize() - 1;
        for (int _i1 = 0; _i1 <= last; _i1++) {
            Map _m1 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _litems.Get(_i1));
            B4XViewWrapper _p = B4XViewWrapper.XUI.CreatePanel(ba, "");
            _p.SetLayoutAnimated(0, 0, 0, (int) Double.parseDouble(_c), (int) Double.parseDouble(_i));
            _p.LoadLayout("ly_item3", ba);
            _p.setHeight((int) Double.parseDouble(_i));
            _p.setColor((int) BA.ObjectToNumber(globalvar._color_black));
            _btn_remove_agrup.setTag(_m1.Get("CodAgrupado"));
            _btn_plus_agrup.setTag(_m1.Get("CodAgrupado"));
            _lb_nombre_agrup.setText(BA.ObjectToCharSequence(BA.ObjectToString(_m1.Get("CodAgrupado")) + ".     "
                    + BA.ObjectToString(_m1.Get("ArtAgrupado")).toUpperCase()));
            _lb_nombre_agrup.setTextSize(20.0F);
            _lb_precio_agrup.setTextSize(20.0F);
            // The count is shown as stored: 0 when seeded, a formatted string after plus or minus
            // taps.
            _lb_cant_agrup.setText(BA.ObjectToCharSequence(_mapcantidadagrup.Get(_m1.Get("CodAgrupado"))));
            _lb_nombre_agrup.setTypeface((Typeface) globalvar._typeface_normal);
            _lb_precio_agrup.setTypeface((Typeface) globalvar._typeface_normal);
            _lb_nombre_agrup.setTextColor(Colors.White);
            _lb_precio_agrup.setTextColor(Colors.White);
            // The item value is CodArticulo, while the row buttons carry CodAgrupado as their tag.
            _clv_agrup._add(_p, _m1.Get("CodArticulo"));
        }
        return "";
    }

    /**
     * Gaining focus clears the box, which also fires _txt_busqueda_textchanged and redraws the
     * list.
     */
    public String _txt_busqueda_focuschanged(boolean _hasfocus) throws Exception {
        if (_hasfocus) {
            _txt_busqueda.setText(BA.ObjectToCharSequence(""));
        }
        return "";
    }

    /**
     * Any text change clears the category, so _createlistitem searches by the box text; _newtext
     * is passed only as the unused filter argument.
     */
    public String _txt_busqueda_textchanged(String _oldtext, String _newtext) throws Exception {
        _linea = "";
        _createlistitem("", _newtext, _clv_arts._asview().getWidth(), Common.DipToCurrent(100));
        return "";
    }

    /**
     * Sends an Estado update for the selected spinner account, then stamps ncierre through
     * _updateorden, and finally raises EstadoAdd with the first job's success.
     */
    public void _updateestado(String _data) throws Exception {
        new ResumableSub_UpdateEstado(this, _data).resume(ba, null);
    }

    public static class ResumableSub_UpdateEstado extends BA.ResumableSub {
        public ResumableSub_UpdateEstado(page_lineas parent, String _data) {
            this.parent = parent;
            this._data = _data;
        }

        page_lineas parent;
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
                        this.state = 1;
                        break;

                    case 1:
                        this.state = 6;
                        // Both branches build the same arguments and statement, so every value of
                        // _data takes the same path.
                        if (!_data.equals("En Espera")) {
                            this.state = 3;
                        } else {
                            this.state = 5;
                        }
                        break;

                    case 3:
                        this.state = 6;
                        // _data first holds the new Estado and is then reused for the SQL text.
                        // The argument list must therefore be built before it is overwritten.
                        _args = Common.ArrayToList(new Object[] {_data, globalvar._zona,
                                BA.NumberToString(parent._cmb_cuenta.getSelectedIndex()), globalvar._sucursal, globalvar._mesero});
                        _data = "update restaurante_movil set Estado=? where Zona=? and Cuenta=? and sucursal=? and Mesero=?"
                                + " and (Estado='Activa' or Estado='En Espera')";
                        break;

                    case 5:
                        this.state = 6;
                        _args = Common.ArrayToList(new Object[] {_data, globalvar._zona,
                                BA.NumberToString(parent._cmb_cuenta.getSelectedIndex()), globalvar._sucursal, globalvar._mesero});
                        _data = "update restaurante_movil set Estado=? where Zona=? and Cuenta=? and sucursal=? and Mesero=?"
                                + " and (Estado='Activa' or Estado='En Espera')";
                        break;

                    case 6:
                        this.state = -1;
                        Common.LogImpl("65046280", _data, 0);
                        _ip = globalvar._ip;
                        _port = globalvar._port;
                        _json1 = new JSONParser.JSONGenerator();
                        _map1 = new Map();
                        _mapkey = "";
                        _mapvalue = "";
                        _link1 = "";
                        _sql1 = new SQL();
                        _sql1.Initialize(globalvar._getsafedir(ba), globalvar._getdbname(ba), false);
                        _link1 = "http://" + _ip + ":" + _port + "/restaurantes/nota.php";
                        _map1.Initialize();
                        // The key is a fixed prefix plus two random integers from 0 to 99999
                        // joined together, so repeated posts carry differing keys.
                        _mapvalue = "espera55" + BA.NumberToString(Common.Rnd(0, 100000))
                                + BA.NumberToString(Common.Rnd(0, 100000));
                        _mapkey = "key";
                        _map1.Put(_mapkey, _mapvalue);
                        _mapvalue = BA.NumberToString(1);
                        _mapkey = "size";
                        _map1.Put(_mapkey, _mapvalue);
                        _mapvalue = "";
                        _mapkey = "deviceid";
                        _map1.Put(_mapkey, _mapvalue);
                        _mapvalue = "";
                        _mapkey = "motive";
                        _map1.Put(_mapkey, _mapvalue);
                        _mapvalue = _data;
                        _mapkey = "Data" + BA.NumberToString(0);
                        _map1.Put(_mapkey, _mapvalue);
                        _map1.Put("Args" + BA.NumberToString(0), _args.getObject());
                        _job = new httpjob();
                        _job._initialize(ba, "DataSend", parent);
                        _json1.Initialize(_map1);
                        _job._postbytes(_link1, _json1.ToString().getBytes("utf8"));
                        // Same 1500 ms timeout as the closing post, set after _postbytes has built
                        // the request.
                        _job._getrequest().setTimeout(1500);
                        Common.WaitFor("jobdone", ba, this, null);
                        this.state = 7;
                        return;

                    case 7:
                        this.state = -1;
                        _job1 = (httpjob) result[0];
                        _sql1.Close();
                        // The update stamp is the current time in milliseconds as text, and this
                        // sub waits for ordenadd before reporting.
                        parent._updateorden(BA.NumberToString(DateTime.getNow()));
                        Common.WaitFor("ordenadd", ba, this, null);
                        this.state = 8;
                        return;

                    case 8:
                        this.state = -1;
                        // EstadoAdd carries only the success of the Estado post, not of the
                        // ncierre post.
                        Common.CallSubDelayed2(ba, parent, "EstadoAdd", _job1._success);
                        Common.LogImpl("65046332", BA.ObjectToString(_job1._success), 0);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Stamps ncierre with the given time text on Activa lines of the selected account that are
     * still at '0', then raises OrdenAdd with the job's success.
     */
    public void _updateorden(String _data) throws Exception {
        new ResumableSub_UpdateOrden(this, _data).resume(ba, null);
    }

    public static class ResumableSub_UpdateOrden extends BA.ResumableSub {
        public ResumableSub_UpdateOrden(page_lineas parent, String _data) {
            this.parent = parent;
            this._data = _data;
        }

        page_lineas parent;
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
                        this.state = -1;
                        _args = Common.ArrayToList(new Object[] {_data, globalvar._zona,
                                BA.NumberToString(parent._cmb_cuenta.getSelectedIndex()), globalvar._sucursal, globalvar._mesero});
                        // The args list was built from _data before this line reuses it for the
                        // statement text. Only rows with ncierre '0' are stamped, so earlier
                        // stamps are kept.
                        _data = "update restaurante_movil set ncierre=? where Zona=? and Cuenta=? and sucursal=? and Mesero=?"
                                + " and Estado='Activa' and ncierre='0'";
                        Common.LogImpl("65111814", _data, 0);
                        _ip = globalvar._ip;
                        _port = globalvar._port;
                        _json1 = new JSONParser.JSONGenerator();
                        _map1 = new Map();
                        _mapkey = "";
                        _mapvalue = "";
                        _link1 = "";
                        _sql1 = new SQL();
                        _sql1.Initialize(globalvar._getsafedir(ba), globalvar._getdbname(ba), false);
                        _link1 = "http://" + _ip + ":" + _port + "/restaurantes/nota.php";
                        _map1.Initialize();
                        _mapvalue = "espera55" + BA.NumberToString(Common.Rnd(0, 100000))
                                + BA.NumberToString(Common.Rnd(0, 100000));
                        _mapkey = "key";
                        _map1.Put(_mapkey, _mapvalue);
                        _mapvalue = BA.NumberToString(1);
                        _mapkey = "size";
                        _map1.Put(_mapkey, _mapvalue);
                        _mapvalue = "";
                        _mapkey = "deviceid";
                        _map1.Put(_mapkey, _mapvalue);
                        _mapvalue = "";
                        _mapkey = "motive";
                        _map1.Put(_mapkey, _mapvalue);
                        _mapvalue = _data;
                        _mapkey = "Data" + BA.NumberToString(0);
                        _map1.Put(_mapkey, _mapvalue);
                        _map1.Put("Args" + BA.NumberToString(0), _args.getObject());
                        _job = new httpjob();
                        _job._initialize(ba, "DataSend", parent);
                        _json1.Initialize(_map1);
                        _job._postbytes(_link1, _json1.ToString().getBytes("utf8"));
                        _job._getrequest().setTimeout(1500);
                        Common.WaitFor("jobdone", ba, this, null);
                        this.state = 1;
                        return;

                    case 1:
                        this.state = -1;
                        _job1 = (httpjob) result[0];
                        _sql1.Close();
                        // Raised with the success flag as its argument, and queued so the waiting
                        // UpdateEstado sub has registered first.
                        Common.CallSubDelayed2(ba, parent, "OrdenAdd", _job1._success);
                        Common.LogImpl("65111864", BA.ObjectToString(_job1._success), 0);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Dispatch for subs called by name. The sender is stored first so Sender works inside the
     * called sub, and every name except ORDENARELEMENTOSPANTALLA returns SubNotFound.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Set before dispatch so code run through callSub can read the caller through
        // Common.Sender.
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "ORDENARELEMENTOSPANTALLA")) {
            return _ordenarelementospantalla();
        }
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * Empty subs declaring the events and argument shapes that the resumable subs above wait for.
     * The waiting sub reads the values from its result array, so these bodies stay empty.
     */
    public void _addedgroup(boolean _success) throws Exception {
    }

    public void _agrupado_finished(boolean _success) throws Exception {
    }

    public void _articulos_finished(Object _success) throws Exception {
    }

    public void _cargarlineaspedidos_finish() throws Exception {
    }

    public void _cierreexitoso(String _result) throws Exception {
    }

    public void _cierref(boolean _success) throws Exception {
    }

    public void _complete(int _result) throws Exception {
    }

    public void _dl2_factfinished(String _success) throws Exception {
    }

    public void _estadoadd(boolean _success) throws Exception {
    }

    public void _jobdone(httpjob _job) throws Exception {
    }

    public void _lineaagregada(boolean _success) throws Exception {
    }

    public void _lineaborrada(int _result) throws Exception {
    }

    public void _lineasready() throws Exception {
    }

    public void _msgbox_result(int _result) throws Exception {
    }

    public void _ordenadd() throws Exception {
    }
}
