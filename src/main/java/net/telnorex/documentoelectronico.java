/*
 * Holds the record types used for an electronic document, plus a module shell with no subs of its
 * own. Each record is a plain static class with an IsInitialized flag and an Initialize that sets
 * strings to empty and numbers to zero. Each also has a toString that goes through
 * BA.TypeToString. innerInitialize creates this instance's BA once and fills the shared sub table.
 * The module reference fields start null.
 */
package net.telnorex;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Class module of the record types of an electronic document (parties, references, number formats,
 * other charges), as filled by feparser and read by mensajerespuesta, exceptionhandler,
 * lineadetalle and minpdf.
 */
public class documentoelectronico extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances and filled on the first innerInitialize; it is null until then.
     */
    private static HashMap<String, Method> htSubs;
    
    /**
     * Runs the class-globals step for this instance. The BA is created only on the first call. The
     * sub table is static, so it is loaded once per class and shared by all instances.
     */
    private void innerInitialize(BA _ba) throws Exception {
        // A second call keeps the existing BA and only reruns the globals step.
        if (ba == null) {
            // The shared table passed in is still null on the class's very first call and is
            // filled just below.
            ba = new BA(_ba, this, htSubs, "net.telnorex.documentoelectronico");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode, _class_globals is reached by reflection. Otherwise it goes through ba as
        // the "class_globals" event.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", net.telnorex.documentoelectronico.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 /**
  * References to the app's other modules; all start null.
  */
 public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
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
 * Issuer record; _receptor below has the same layout.
 */
public static class _emisor{
public boolean IsInitialized;
public documentoelectronico._identificacion Identificacion;
public String NombreComercial;
public documentoelectronico._ubicacion Ubicacion;
public documentoelectronico._telefono Telefono;
public String CorreoElectronico;
/**
 * Until Initialize runs, the strings and nested records are null and IsInitialized is false.
 */
public void Initialize() {
IsInitialized = true;
// Nested records are created but not initialized, so Identificacion.Nombre stays null until its
// own Initialize runs. Calling Initialize again replaces all three nested objects and drops their
// data.
Identificacion = new documentoelectronico._identificacion();
NombreComercial = "";
Ubicacion = new documentoelectronico._ubicacion();
Telefono = new documentoelectronico._telefono();
CorreoElectronico = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Identification record. Initialize creates Tipo without calling its Initialize.
 */
public static class _identificacion{
public boolean IsInitialized;
public String Nombre;
public String Numero;
public tipoidentificacion._tipo_identificacion Tipo;
public void Initialize() {
IsInitialized = true;
Nombre = "";
Numero = "";
Tipo = new tipoidentificacion._tipo_identificacion();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * A Fill flag and three limits, false and 0 after Initialize.
 */
public static class _nformat{
public boolean IsInitialized;
public boolean Fill;
public int MaxDecimal;
public int MaxInt;
public int MaxLen;
public void Initialize() {
IsInitialized = true;
Fill = false;
MaxDecimal = 0;
MaxInt = 0;
MaxLen = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * MontoCargo is stored as text, not as a number.
 */
public static class _otrocargos{
public boolean IsInitialized;
public String MontoCargo;
public String Detalle;
public void Initialize() {
IsInitialized = true;
MontoCargo = "";
Detalle = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Receiver record with the same layout as _emisor.
 */
public static class _receptor{
public boolean IsInitialized;
public documentoelectronico._identificacion Identificacion;
public String NombreComercial;
public documentoelectronico._ubicacion Ubicacion;
public documentoelectronico._telefono Telefono;
public String CorreoElectronico;
public void Initialize() {
IsInitialized = true;
Identificacion = new documentoelectronico._identificacion();
NombreComercial = "";
Ubicacion = new documentoelectronico._ubicacion();
Telefono = new documentoelectronico._telefono();
CorreoElectronico = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Reference record. FechaEmision is a string, and Codigo and TipoDoc are created uninitialized,
 * like the other nested records.
 */
public static class _referencia{
public boolean IsInitialized;
public String FechaEmision;
public String Numero;
public String Razon;
public codigoreferencia._codigo_referencia Codigo;
public tipodocumentoreferencia._tipo_documento_refencia TipoDoc;
public void Initialize() {
IsInitialized = true;
FechaEmision = "";
Numero = "";
Razon = "";
Codigo = new codigoreferencia._codigo_referencia();
TipoDoc = new tipodocumentoreferencia._tipo_documento_refencia();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _telefono{
public boolean IsInitialized;
public int CodPais;
/**
 * A long, so numbers larger than int's 2,147,483,647 fit; CodPais stays an int.
 */
public long Telefono;
public void Initialize() {
IsInitialized = true;
CodPais = 0;
Telefono = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Address parts stored as strings, all empty after Initialize.
 */
public static class _ubicacion{
public boolean IsInitialized;
public String Provincia;
public String Canton;
public String Distrito;
public String Barrio;
public String OtrasSenas;
public void Initialize() {
IsInitialized = true;
Provincia = "";
Canton = "";
Distrito = "";
Barrio = "";
OtrasSenas = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * There are no class globals to set, so the class_globals step only returns an empty string.
 */
public String  _class_globals() throws Exception{
return "";
}
  @Override
  public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender, then always reports SubNotFound, so this class dispatches no sub by name.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
