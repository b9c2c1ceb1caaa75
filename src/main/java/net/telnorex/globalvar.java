/*
 * Holds process-wide static state shared across the app: the database file name and storage
 * directory, the current waiter, account, zone and branch strings, two shared lists, the XUI
 * helper, color and typeface slots, and IP/port strings. _process_globals assigns defaults and
 * must run first, because _initbd calls Initialize on the lists and _initcolors calls into _xui,
 * and both are null until then. _initbd opens the SQLite file in the safe directory, creates any
 * missing tables, adds two late columns to articulos, and closes the connection. _initcolors and
 * _initfonts then replace the placeholder color and typeface objects with real values.
 */
package net.telnorex;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

public class globalvar {
private static globalvar mostCurrent = new globalvar();
public static String _dirsafe = "";
public static String _dbname = "";
public static String _mesero = "";
public static String _cuenta = "";
public static String _modocomandera = "";
public static List _notificalistos = null;
public static Object _ac = null;
public static List _meseros = null;
public static String _zona = "";
public static String _sucursal = "";
public static B4XViewWrapper.XUI _xui = null;
public static Object _color_darkred = null;
public static Object _color_lightred = null;
public static Object _color_yellow = null;
public static Object _color_darkyellow = null;
public static Object _color_darkgreen = null;
public static Object _color_green = null;
public static Object _color_black = null;
public static Object _typeface_stilysh = null;
public static Object _typeface_normal = null;
public static String _ip = "";
public static String _port = "";
public Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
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
 * There is no instance to hand out: every call throws RuntimeException, so callers must use the
 * static members directly.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Resets every global to its starting value and returns an empty string. _sucursal is assigned
 * twice, so it ends as the empty string, not "0".
 */
public static String _process_globals() throws Exception{
_dirsafe = "";
_dbname = "restaurante.db";
_mesero = "";
_cuenta = "";
_modocomandera = "";
_notificalistos = new anywheresoftware.b4a.objects.collections.List();
// The color and typeface fields start as bare placeholder Objects; they hold real values only
// after _initcolors and _initfonts run.
_ac = new Object();
_meseros = new anywheresoftware.b4a.objects.collections.List();
_zona = "";
_sucursal = "0";
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_color_darkred = new Object();
_color_lightred = new Object();
_color_yellow = new Object();
_color_darkyellow = new Object();
_color_darkgreen = new Object();
_color_green = new Object();
_color_black = new Object();
_typeface_stilysh = new Object();
_typeface_normal = new Object();
_ip = "";
_port = "";
_sucursal = "";
return "";
}
/**
 * Returns whatever _dbname currently holds: "restaurante.db" after _process_globals, and the empty
 * string before it.
 */
public static String _getdbname(final anywheresoftware.b4a.BA _ba) throws Exception{
return _dbname;
}
public static String _getsafedir(final anywheresoftware.b4a.BA _ba) throws Exception{
// Resolved once and cached in dirsafe
if (_dirsafe.length()==0) { 
// A RuntimePermissions object is created only on this uncached path. If the returned path were
// empty, the lookup would repeat on every call.
RuntimePermissions rp = new anywheresoftware.b4a.objects.RuntimePermissions();
return _dirsafe = rp.GetSafeDirDefaultExternal("");
 }
return _dirsafe;
}
/**
 * Prepares the local database on each start and leaves no connection open; the two shared lists
 * are initialized here rather than in _process_globals, which only constructs their wrappers.
 */
public static String _initbd(final anywheresoftware.b4a.BA _ba) throws Exception{
SQL _bd = null;
_notificalistos.Initialize();
_meseros.Initialize();
_bd = new anywheresoftware.b4a.sql.SQL();
// The True argument tells SQL.Initialize to create the database file if it does not exist yet.
_bd.Initialize(_getsafedir(_ba),_getdbname(_ba),anywheresoftware.b4a.keywords.Common.True);
// Because of IF NOT EXISTS, existing tables are left untouched, so running this again is harmless.
// It also means columns added to an existing table must be introduced through the ALTER statements
// below.
_bd.ExecNonQuery("CREATE TABLE IF NOT EXISTS resta_zonas (  `id` int(11) ,  `Zona` varchar(50) Not Null,  `Adjudicada` varchar(100) " +
"Not Null,  `Porc_servicio` int(11) Not Null,  `Sucursal` int(11) Not Null)");
_bd.ExecNonQuery("CREATE TABLE IF NOT EXISTS restaurante_movil (  `id` varchar(50) NOT NULL,  `Cod` varchar(50) NOT NULL,  `A" +
"rticulo` varchar(100) NOT NULL,  `Cantidad` int(5) NOT NULL,  `Unitario` decimal(15,6) NOT NULL,  `Costo` decimal(15,6) NOT NULL,  `IV` decimal(15,6) NOT NULL,  `Descuento` decimal(15,6) NOT NULL,  `Total` decimal(15,6) NOT NULL,  `Factura` varchar(25) NOT NULL,  `Mesero` varchar(45) NOT NULL,  `Hora` varchar(20) NOT NULL,  `Categoria` varchar(50) NOT NULL,  `Ganancia` decimal(15,6) NOT NULL,  `CodTarifa` varchar(3) NOT NULL,  `Tarifa` varchar(3) NOT NULL,  `CodImpuesto` varchar(3) NOT NULL,  `Cuenta` varchar(45) NOT NULL,  `Estado` varchar(45) NOT NULL,  `Sucursal` varchar(2) NOT NULL,  `Zona` varchar(60) NOT NULL,  `Nota`" +
" varchar(255) NOT NULL,`ncierre` varchar(255));");
_bd.ExecNonQuery("CREATE TABLE IF NOT EXISTS articulos (`Proveedor`\tvarchar DEFAULT (Null),\t`Linea`\tvarchar DEFAULT (Null),\t`Cod`\tvarchar DEFAULT (Null),\t`CodBa" +
"rra`\tvarcharDEFAULT,\t`Descripcion`\tvarchar DEFAULT (Null),\t`Costo`\tvarchar DEFAULT (Null),\t`IV`\tvarchar DEFAULT (Null),\t`Precio`\tvarchar DEFAULT (Null),\t`Precio2`\tvarchar Not Null,\t`Precio3`\tvarchar Not Null,\t`Precio4`\tvarchar Not Null,\t`Precio5`\tvarchar Not Null,\t`Activo`\tvarchar DEFAULT ('1'),\t`Stock`\tVARCHAR NOT NULL DEFAULT (0),\t`CodBarra2`\tVARCHAR NOT NULL DEFAULT (0),\t`Display`\tVARCHAR NOT NULL DEFAULT (0),\t`Foto`\tVARCHAR NOT NULL DEFAULT (0),\t`SinDesc`\tTEXT,\t`Dis`\tTEXT DEFAULT (0),\t`Unidad`\tTEXT,\t`Tipo`\tTEXT, CodTarifa TEXT, Tarifa TEXT, CodImpuesto TEXT, Sugerido TEXT, Codigocabys TEXT, Agrupado TEXT)");
_bd.ExecNonQuery("CREATE TABLE IF NOT EXISTS mesero (`Nombre`\tvarchar DEFAULT (Null))");
_bd.ExecNonQuery("CREATE TABLE IF NOT EXISTS mesero_activo (`Nombre`\tvarchar DEFAULT (Null))");
_bd.ExecNonQuery("CREATE TABLE IF NOT EXISTS ocupadas (`Zona`\tvarchar DEFAULT (Null),`Mesero`\tvarchar DEFAULT (Null),`Hora`\tvarchar DEFAULT (Null))");
// Fails and only logs when the column already exists
try {
_bd.ExecNonQuery(("ALTER TABLE articulos ADD COLUMN Stock TEXT DEFAULT 0"));
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("6917521",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 };
try {
_bd.ExecNonQuery(("ALTER TABLE articulos ADD COLUMN Agrupado TEXT"));
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("6917527",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 };
// The connection is closed before returning, so any other code that needs the database must open
// its own.
_bd.Close();
return "";
}
/**
 * Requires _xui to be set by _process_globals first. Color_ARGB packs alpha, red, green and blue
 * into one int, which is boxed into the Object field. With an alpha of 0xff, every color here is
 * fully opaque.
 */
public static String _initcolors(final anywheresoftware.b4a.BA _ba) throws Exception{
_color_black = _xui.Color_ARGB((int) (0xff),(int) (0x1b),(int) (0x1d),(int) (0x21));
_color_darkred = _xui.Color_ARGB((int) (0xff),(int) (0xe2),(int) (0x80),(int) (0x6a));
_color_lightred = _xui.Color_ARGB((int) (0xff),(int) (0xe2),(int) (0x80),(int) (0x6a));
_color_yellow = _xui.Color_ARGB((int) (0xff),(int) (0xf3),(int) (0xc4),(int) (0x3e));
_color_darkyellow = _xui.Color_ARGB((int) (0xff),(int) (0xd7),(int) (0xaa),(int) (0x2e));
_color_darkgreen = _xui.Color_ARGB((int) (0xff),(int) (0x78),(int) (0x9c),(int) (0x9e));
_color_green = _xui.Color_ARGB((int) (0xff),(int) (0x85),(int) (0xa4),(int) (0x8c));
// _color_black is assigned a second time here, so this later value is the one that remains.
_color_black = _xui.Color_ARGB((int) (0xff),(int) (0x21),(int) (0x20),(int) (0x1b));
return "";
}
/**
 * Both fonts are read from the app's bundled assets by file name, and a failed load propagates out
 * of this method as an exception.
 */
public static String _initfonts(final anywheresoftware.b4a.BA _ba) throws Exception{
_typeface_stilysh = anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("F.otf");
_typeface_normal = anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("o.ttf");
return "";
}
}
