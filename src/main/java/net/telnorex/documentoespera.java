/*
 * Defines an instantiable class that holds no data of its own; its fields are module references
 * that start as null. Initialization follows the usual pattern. On first use, innerInitialize
 * creates a BA tied to the parent context and fills the class-wide sub table if it is still empty.
 * It then runs class_globals, which returns an empty string and sets nothing.
 */
package net.telnorex;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class documentoespera extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares one table; only the first instance to initialize causes it
     * to be loaded.
     */
    private static HashMap<String, Method> htSubs;
    
    private void innerInitialize(BA _ba) throws Exception {
        // A repeat call keeps the existing BA but still reruns the globals step below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.telnorex.documentoespera");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // The globals step takes one of two routes: a reflective call under shell mode, or a
        // class_globals event raised through ba.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", net.telnorex.documentoespera.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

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
  @Override
  public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public String  _class_globals() throws Exception{
return "";
}
}
