/*
 * Collects validation errors for a document and checks field values against length, number-format
 * and e-mail rules. Each validate method returns the accepted, formatted or replacement value.
 * When a rule fails, it calls _adderror, which pushes a _derror onto _errorstack and clears
 * _isvalid. _isdocumentvalid then reports the outcome and, when invalid, logs a numbered report of
 * every stored error. _initialize must run before any of these, because it resets the flag and the
 * list through class_globals.
 */
package net.telnorex;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class exceptionhandler extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by all instances; the first instance to initialize fills it from its
     * own class and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is built once per instance, so a repeated _initialize keeps the same
        // context but still reruns class_globals below.
        if (this.ba == null) {
            this.ba = new BA(_ba, this, htSubs, "net.telnorex.exceptionhandler");
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
            
        }
        // Either path ends in _class_globals, which sets _isvalid to true and replaces _errorstack
        // with a new list; this is what discards errors from an earlier run.
        if (BA.isShellModeRuntimeCheck(this.ba))
			   this.getClass().getMethod("_class_globals", exceptionhandler.class).invoke(this, new Object[] {null});
        else
            this.ba.raiseEvent2(null, true, "class_globals", false);
    }

    /**
     * One recorded error: the rule message, the offending value and the field or origin name the
     * caller passed.
     */
    public static class _derror{
        public boolean IsInitialized;
        public String Message;
        public String value;
        public String SubCall;
        public void Initialize() {
            IsInitialized = true;
        
            Message = "";
            value = "";
            SubCall = "";
        }
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public Common __c = null;
public boolean _isvalid = false;
public List _errorstack = null;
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
 * Appends in call order, so report numbering follows the order in which checks failed; repeated
 * identical errors are all kept.
 */
public String  _adderror(String _msg,String _value,String _sorigen) throws Exception{
_derror _error = new _derror();
_error.Message = _msg;
_error.value = _value;
_error.SubCall = _sorigen;
_errorstack.Add((Object)(_error));
// any recorded error marks the document as invalid
_isvalid = __c.False;
return "";
}
public String  _class_globals() throws Exception{
_isvalid = true;
_errorstack = new List();
return "";
}
/**
 * For example "7" with lenMax 3 gives a count of 2, the loop prepends two zeros and the result is
 * "007"; a string already at or over lenMax comes back unchanged.
 */
public String  _fillwithzeros(String _scadena,int _lenmax) throws Exception{
String _scompleto = "";
int _icuenta = 0;
// left-pads the string with zeros up to lenMax
if (_scadena.length()<_lenmax) { 
_scompleto = "";
_icuenta = 0;
int _imax = 0;
_icuenta = (int) (_lenmax-_scadena.length());
{
final int step9 = 1;
final int limit9 = _icuenta;
_imax = (int) (1) ;
for (;_imax <= limit9 ;_imax = _imax + step9 ) {
_scompleto = "0"+_scompleto;
 }
};
_scadena = _scompleto+_scadena;
 };
return _scadena;
}
/**
 * Builds one block per error, numbered from 1, with every line ended by a carriage return (Chr
 * 13); with an empty stack the loop bound is -1, nothing is added and an empty string is logged
 * and returned.
 */
public String  _generrorreport() throws Exception{
int _k = 0;
_derror _error = null;
String _stemp = "";
_k = 0;
_error = new _derror();
_stemp = "";
_stemp = "";
{
final int step4 = 1;
final int limit4 = (int) (_errorstack.getSize()-1);
_k = (int) (0) ;
for (;_k <= limit4 ;_k = _k + step4 ) {
_error = (_derror)(_errorstack.Get(_k));
_stemp = _stemp+"------"+BA.NumberToString((_k+1))+"-----"+BA.ObjectToString(Common.Chr(13));
_stemp = _stemp+"Error: "+_error.Message+BA.ObjectToString(Common.Chr(13));
_stemp = _stemp+"Sub: "+_error.SubCall+BA.ObjectToString(Common.Chr(13));
_stemp = _stemp+"Value: "+_error.value+BA.ObjectToString(Common.Chr(13));
_stemp = _stemp+"------------"+BA.ObjectToString(Common.Chr(13));
 }
};
__c.LogImpl("928770315",_stemp,0);
return _stemp;
}
public String  _initialize(BA ba) throws Exception{
innerInitialize(ba);
_errorstack.Initialize();
return "";
}
@Override
public Object callSub(String _sub,Object _sender,Object[] _args) throws Exception{
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * The report is produced only for its log output; its text is not returned from here.
 */
public boolean  _isdocumentvalid() throws Exception{
if (_isvalid==__c.False) { 
_generrorreport();
 };
return _isvalid;
}
public boolean  _validate_email(String _semail) throws Exception{
Regex.MatcherWrapper _matcher1 = null;
_matcher1 = new Regex.MatcherWrapper();
// Anchored at both ends with (?i), so the whole text must be a local part, an @, one or more
// labels each followed by a dot, and a final label of at least two characters.
_matcher1 = __c.Regex.Matcher("^(?i)[a-z0-9!#$%&'*+=?^_.{|}~-]+(?:\\.[a-z0-9!#$%&'*+=?^_{|}~-]+)*@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])$",_semail);
if (_matcher1.Find()) { 
return __c.True;
 }else {
return __c.False;
 }
}
/**
 * Example with MaxInt 3, MaxDecimal 2, MaxLen 5 and Fill on: "12.5" has integer part "12", which
 * fits, formats to "12.5", has 3 characters once the dot is dropped, and is padded to "012.5".
 */
public String  _validatenumber(String _scampo,String _svalue,documentoelectronico._nformat _nf) throws Exception{
// integer part of the value as text; stays empty when it was not checked
String _simaxint = "";
try {
if (__c.IsNumber(_svalue)) { 
// With both limits zero or below, the value passes through unformatted and the MaxLen check below
// is skipped, though Fill still applies.
if (_nf.MaxInt<=0 && _nf.MaxDecimal<=0) { 
 }else {
// The cast truncates toward zero and a minus sign counts toward MaxInt, so "-12.7" yields "-12" of
// length 3.
_simaxint = BA.NumberToString((int)(Double.parseDouble(_svalue)));
if (_simaxint.length()<=_nf.MaxInt) { 
_svalue = __c.NumberFormat2(Double.parseDouble(_svalue),(int) (1),_nf.MaxDecimal,(int) (0),__c.False);
 }else {
_adderror(errorhandler._e_valueoverflow,_svalue,_scampo);
_svalue = BA.NumberToString(0);
 };
 };
 }else {
_adderror(errorhandler._e_nonnumber,_svalue,_scampo);
_svalue = BA.NumberToString(0);
 };
// Skipped for non-numeric input and for formats with no limits; after a MaxInt overflow it runs on
// the replacement "0" and passes.
if (_simaxint.length()>0) { 
if (_svalue.replace(".","").length()>_nf.MaxLen) { 
_adderror(errorhandler._e_valueoverflow,_svalue,_scampo);
 };
 };
if (_nf.Fill) { 
_svalue = _fillwithzeros(_svalue,_nf.MaxLen);
 };
return _svalue;
 } 
       catch (Exception e) {
			// Any parse or format failure is stored as the last exception and returns "0" without
			// adding an entry to the error stack.
			ba.setLastException(e);
return BA.NumberToString(0);
 }
}
/**
 * Checks run in order: longer than maxLen, then required but empty, then e-mail form; the first
 * failing rule records one error and the text is returned as an empty string.
 */
public String  _validatestring(String _scampo,String _stexto,int _maxlen,boolean _isrequired,boolean _isemail) throws Exception{
if (_stexto.length()<=_maxlen) { 
if (_isrequired==__c.True && _stexto.length()==0) { 
_adderror(errorhandler._e_valueisempty,_stexto,_scampo);
_stexto = "";
 }else 
{
if (_isemail==__c.True) { 
if (_validate_email(_stexto)==__c.False) { 
_adderror(errorhandler._e_nonmail,_stexto,_scampo);
_stexto = "";
 };
 }}
;
 }else {
_adderror(errorhandler._e_valueoverflow,_stexto,_scampo);
_stexto = "";
 };
return _stexto;
}
}
