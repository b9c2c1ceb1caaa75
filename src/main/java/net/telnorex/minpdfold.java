/*
 * Class instance whose only routine, _class_globals, sets nothing and returns an empty string.
 * innerInitialize gives the instance its BA context and then runs class_globals, either by
 * reflection in shell mode or by raising it as an event. The table of subs is static: the first
 * instance fills it and later instances reuse it. callSub dispatches nothing and answers
 * SubNotFound for every name.
 */
package net.telnorex;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class minpdfold extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The ba == null guard means a second call reuses the existing context instead of building
     * another.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.telnorex.minpdfold");
            // Filled by reflection on the first initialization only; every later instance is given
            // the same shared map.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Outside shell mode, class_globals is raised as an event through the BA context.
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", net.telnorex.minpdfold.class).invoke(this, new Object[] {null});
		}else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
			// The sender is stored in BA.senderHolder even though no sub is called, and
			// SubNotFound is returned whatever the name.
			BA.senderHolder.set(sender);
			return BA.SubDelegator.SubNotFound;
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
public String  _class_globals() throws Exception{
return "";
}
}
