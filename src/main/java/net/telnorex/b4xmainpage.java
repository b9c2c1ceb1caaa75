/*
 * Runs the first page of the app, which finds the server connection and then hands off to the
 * loading page. Once the page is created it loads the "ly_qr" layout and queues CheckQR, which
 * goes straight to the "Load" page if a demo marker or a saved connection file exists. Otherwise
 * the QR button asks for camera permission and starts a ZXing scan with event prefix "myzx", and a
 * scanned JSON connection is saved to data.inf. The demo button fills in a fixed demo host. Every
 * path hands the connection to the loading page through the shared static globalvar fields _ip,
 * _port and _sucursal.
 */
package net.telnorex;

import android.graphics.Typeface;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import ice.zxing.b4aZXingLib;

import java.lang.reflect.Method;
import java.util.HashMap;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	/**
	 * Static, so the sub lookup table is built by the first instance and reused by every later
	 * one.
	 */
	private static HashMap<String, Method> htSubs;

	public Common __c = null;
	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
	public b4aZXingLib _zx = null;
	public LabelWrapper _label1 = null;
	public page_loading _pl = null;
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
	 * Creates this instance's BA only once, then runs _class_globals so that _zx, _label1 and _pl
	 * exist before any event sub uses them.
	 */
	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(ba, this, htSubs, "net.telnorex.b4xmainpage");
			if (htSubs == null) {
				this.ba.loadHtSubs(this.getClass());
				htSubs = this.ba.htSubs;
			}
		}
		// In shell mode _class_globals is called through reflection; otherwise it is raised as the
		// "class_globals" event.
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			this.getClass().getMethod("_class_globals", b4xmainpage.class).invoke(this, new Object[] { null });
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
			return _b4xpage_created((B4XViewWrapper) args[0]);
		}
		if (BA.fastSubCompare(sub, "CHECKQR")) {
			return _checkqr();
		}
		return BA.SubDelegator.SubNotFound;
	}

	public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
		_root = _root1;
		_root.LoadLayout("ly_qr", ba);
		// Runs after LoadLayout so the styling is applied to the label of the layout just loaded.
		_label1.setTypeface((Typeface) globalvar._typeface_stilysh);
		// Delayed, so CheckQR only runs after this sub returns and page creation has finished
		// before any navigation.
		Common.CallSubDelayed(ba, this, "CheckQR");
		return "";
	}

	/**
	 * Starts the permission-and-scan state machine; it resumes later from the permission result
	 * event.
	 */
	public void _btn_qr_click() throws Exception {
		ResumableSub_btn_qr_Click rsub = new ResumableSub_btn_qr_Click(this);
		rsub.resume(ba, null);
	}

	// Asks for the camera permission, then starts the QR scanner or exits the app
	public static class ResumableSub_btn_qr_Click extends BA.ResumableSub {
		public ResumableSub_btn_qr_Click(b4xmainpage parent) {
			this.parent = parent;
		}

		b4xmainpage parent;
		RuntimePermissions _rp = null;
		String _permission = "";
		boolean _result = false;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
				case -1:
					return;

				case 0:
					this.state = 1;
					_rp = new RuntimePermissions();
					// The result is not returned here; it arrives through the
					// b4xpage_permissionresult event, which WaitFor hooks this sub onto.
					_rp.CheckAndRequest(ba, "android.permission.CAMERA");
					Common.WaitFor("b4xpage_permissionresult", ba, this, null);
					this.state = 7;
					return;

				case 7:
					this.state = 1;
					// On resume, result holds the event arguments: index 0 is the permission name
					// and index 1 is whether it was granted.
					_permission = (String) result[0];
					_result = (Boolean) result[1];
					if (true) break;

				case 1:
					this.state = 6;
					if (_result) {
						this.state = 3;
					} else {
						this.state = 5;
					}
					if (true) break;

				case 3:
					this.state = 6;
					b4aZXingLib.isportrait = Common.True;
					b4aZXingLib.useFrontCam = Common.False;
					// viewfinder size as a fraction of the screen
					b4aZXingLib.theViewFinderXfactor = 0.6;
					// With 0.6 and 0.4 on a 1000 by 2000 screen, the finder is 600 by 800.
					b4aZXingLib.theViewFinderYfactor = 0.4;
					b4aZXingLib.theFrameColor = (int) (BA.ObjectToNumber(globalvar._color_black));
					b4aZXingLib.theLaserColor = Colors.Red;
					b4aZXingLib.theMaskColor = Colors.DarkGray;
					b4aZXingLib.theResultColor = Colors.Green;
					b4aZXingLib.theResultPointColor = Colors.White;
					// Results are delivered to the myzx_result, myzx_timedout and
					// myzx_usercancelled subs.
					parent._zx.BeginScan(ba, "myzx");
					if (true) break;

				case 5:
					this.state = 6;
					Common.ExitApplication();
					if (true) break;

				case 6:
					this.state = -1;
					if (true) break;

				}
			}
		}
	}

	/**
	 * Empty on purpose; its name is the event that the WaitFor in the resumable sub listens for.
	 */
	public void _b4xpage_permissionresult(String _permission, boolean _result) throws Exception {
	}

	public String _btn_demo_click() throws Exception {
		// Sets the demo connection values; a new loading page is built each time, and all earlier
		// pages are removed when it is shown.
		globalvar._ip = "php.posdemo.example";
		globalvar._port = "80";
		globalvar._sucursal = "1";
		_pl = new page_loading();
		_pl._initialize(ba);
		b4xpages._addpage(ba, "Load", _pl);
		b4xpages._showpageandremovepreviouspages(ba, "Load");
		return "";
	}

	public String _class_globals() throws Exception {
		_root = new B4XViewWrapper();
		_xui = new B4XViewWrapper.XUI();
		_zx = new b4aZXingLib();
		_label1 = new LabelWrapper();
		_pl = new page_loading();
		return "";
	}

	// Opens the loading page directly when a demo marker or a saved connection exists
	public String _checkqr() throws Exception {
		Map _data_peer = null;
		// If both demo.inf and data.inf exist, both blocks run, and the values left in the globals
		// come from data.inf.
		if (Common.File.Exists(globalvar._getsafedir(ba), "demo.inf")) {
			globalvar._ip = "php.posdemo.example";
			globalvar._port = "80";
			globalvar._sucursal = "1";
			// This reuses the page_loading made in _class_globals rather than building a new one.
			_pl._initialize(ba);
			b4xpages._addpage(ba, "Load", _pl);
			b4xpages._showpageandremovepreviouspages(ba, "Load");
		}
		if (Common.File.Exists(globalvar._getsafedir(ba), "data.inf")) {
			// The empty Map is replaced at once by the one ReadMap returns. Keys that are missing
			// turn into string values through ObjectToString.
			_data_peer = new Map();
			_data_peer = Common.File.ReadMap(globalvar._getsafedir(ba), "data.inf");
			globalvar._ip = BA.ObjectToString(_data_peer.Get("ip"));
			globalvar._port = BA.ObjectToString(_data_peer.Get("port"));
			globalvar._sucursal = BA.ObjectToString(_data_peer.Get("sucursal"));
			_pl._initialize(ba);
			b4xpages._addpage(ba, "Load", _pl);
			b4xpages._showpageandremovepreviouspages(ba, "Load");
		}
		return "";
	}

	/**
	 * Must be called before the page is created, because it sets up the fields that the event subs
	 * read.
	 */
	public String _initialize(BA _ba) throws Exception {
		innerInitialize(_ba);
		return "";
	}

	// The scanned code is a JSON object describing the server connection
	public String _myzx_result(Object _thepackage, Object _theurl, Object _theformat) throws Exception {
		JSONParser _parser = null;
		Map _data_peer = null;
		Common.LogImpl("612255233", BA.ObjectToString(_thepackage), 0);
		Common.LogImpl("612255234", BA.ObjectToString(_theurl), 0);
		Common.LogImpl("612255235", BA.ObjectToString(_theformat), 0);
		try {
			_theurl = BA.ObjectToString(_theurl).replace("[", "").replace("]", "");
			_parser = new JSONParser();
			_parser.Initialize(BA.ObjectToString(_theurl));
			_data_peer = new Map();
			_data_peer = _parser.NextObject();
			// Only restaurant payloads are saved and acted on; any other valid JSON object is
			// ignored without a message.
			if (_data_peer.ContainsKey("sistema") && _data_peer.Get("sistema").equals("restaurante")) {
				// Saving before navigating means the next launch skips the scan, because CheckQR
				// finds data.inf.
				Common.File.WriteMap(globalvar._getsafedir(ba), "data.inf", _data_peer);
				globalvar._ip = BA.ObjectToString(_data_peer.Get("ip"));
				globalvar._port = BA.ObjectToString(_data_peer.Get("port"));
				globalvar._sucursal = BA.ObjectToString(_data_peer.Get("sucursal"));
				_pl = new page_loading();
				_pl._initialize(ba);
				b4xpages._addpage(ba, "Load", _pl);
				b4xpages._showpageandremovepreviouspages(ba, "Load");
			}
		} catch (Exception e) {
			// Covers JSON parse errors and file write failures, and shows the error message
			// together with the cleaned scan text.
			ba.setLastException(e);
			Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage() + " -----  " + BA.ObjectToString(_theurl)), BA.ObjectToCharSequence(""), ba);
			Common.LogImpl("612255258", "", 0);
		}
		return "";
	}

	/**
	 * Timeout and cancel leave the user on this page, where the scan can be started again.
	 */
	public String _myzx_timedout(Object _thepackage) throws Exception {
		return "";
	}

	public String _myzx_usercancelled(Object _thepackage) throws Exception {
		return "";
	}
}
