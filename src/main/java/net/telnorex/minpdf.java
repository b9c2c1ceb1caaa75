/*
 * Builds a PDF for an electronic tax document from a map of document data and writes it to a file
 * named after the map's "clave" value. _initialize stores the map, opens the output file, copies
 * optional header fields and counts pages from the detail lines plus other charges at 28 rows per
 * page. _generar then picks by document type either a one-page confirmation layout or the invoice
 * layout. The invoice layout repeats a header block and a detail table on each page, totals the
 * lines into string fields, and ends with totals, remarks and references. Every drawing call
 * targets _current_page, which only _newpage replaces, and every font comes from the one open PDF,
 * so _initialize must run first.
 */
package net.telnorex;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import com.pdfjet.CoreFont;
import com.pdfjet.ImageType;

import java.lang.reflect.Method;
import java.util.HashMap;

import uk.co.martinpearman.b4j.pdfjet.B4APDF;
import uk.co.martinpearman.b4j.pdfjet.BoxWrapper;
import uk.co.martinpearman.b4j.pdfjet.CellWrapper;
import uk.co.martinpearman.b4j.pdfjet.Constants;
import uk.co.martinpearman.b4j.pdfjet.FontWrapper;
import uk.co.martinpearman.b4j.pdfjet.ImageWrapper;
import uk.co.martinpearman.b4j.pdfjet.PDFWrapper;
import uk.co.martinpearman.b4j.pdfjet.PageWrapper;
import uk.co.martinpearman.b4j.pdfjet.QRCodeWrapper;
import uk.co.martinpearman.b4j.pdfjet.TextLineWrapper;

/**
 * Subs are named with a leading underscore so the B4A runtime can find them by name through
 * htSubs; callSub passes every lookup back to that runtime.
 */
public class minpdf extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Shared by every instance: the first instance to run innerInitialize loads the sub table from
     * this class by reflection, and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs = null;
    public Common __c = null;
    public Constants _pdfjetconstants1 = null;
    public PDFWrapper _pdfjetpdf1 = null;
    public String _dirfolder = "";
    /**
     * The caller's document map, read by every layout. Keys used include clave, tipo, lineas,
     * otroscargos, emisor, receptor, fecha, consecutivo, condicion, plazo, medios, moneda, cambio,
     * otros and referencias, plus the confirmation keys read in _generar2.
     */
    public Map _pdfdata = null;
    /**
     * Set once by _initialize. It bounds the page loop in _generar1 and is the total shown in
     * every "Pagina n de N" footer, so it must be known before the first _newpage.
     */
    public int _totalpaginas = 0;
    public int _totallineas = 0;
    /**
     * Object whose pdf_complete sub receives the success flag when the PDF finishes closing.
     */
    public Object _objref = null;
    /**
     * Set at the end of _initialize. When true, _newpage prints a test footer and a no-validity
     * notice in place of the normal footer text.
     */
    public boolean _debug = false;
    /**
     * Rows per detail page. _initialize uses it to count pages and _generar1 uses it to break each
     * table, so changing it keeps both in step.
     */
    public int _lineasporhoja = 0;
    /**
     * Counts pages made by _newpage for the footer. Only class_globals resets it, and that runs
     * during _initialize.
     */
    public int _numpage = 0;
    /**
     * Target of every DrawOn call. Each _newpage swaps in a fresh page, so whatever is drawn
     * afterwards lands on the latest page.
     */
    public PageWrapper _current_page = null;
    public float _pagewidth = 0.0f;
    public float _pageheight = 0.0f;
    /**
     * CoreFont constants stored as Object and cast back wherever a font is built, in _setfont and
     * _getsize.
     */
    public Object _defaultfont = null;
    public Object _defaultfontbond = null;
    /**
     * These totals are kept as number strings that start at "0" in class_globals.
     * _calculodetotales parses, adds and re-formats them in place, so running it twice on one
     * instance would count every line twice.
     */
    public String _totalservgravados = "";
    public String _totalservexentos = "";
    public String _totalmercanciasgravadas = "";
    public String _totalmercanciasexentas = "";
    public String _totalexonerado = "";
    public String _totalgravado = "";
    public String _totalexento = "";
    public String _totalventa = "";
    public String _totalmercexonerada = "";
    public String _totalservexonerado = "";
    public String _totaldescuentos = "";
    public String _totalotroscargos = "";
    public String _totalventaneta = "";
    public String _totalimpuesto = "";
    public String _totalcomprobante = "";
    /**
     * Other charges on the document. The list is empty after _initialize unless the map has an
     * "otroscargos" list, which then replaces it.
     */
    public List _mapotroscargos = null;
    /**
     * Character widths handed to _addcell for the label and value columns of the confirmation
     * table in _generar2.
     */
    public int _e_witdhdata1 = 0;
    public int _e_witdhdata2 = 0;
    public int _finalenum = 0;
    /**
     * Optional header values copied from the map in _initialize. _generate_encabezados prints each
     * one at x 440 only when its text is not empty.
     */
    public String _guia = "";
    public String _vcodcliente = "";
    public String _vruta = "";
    public String _vrutareparto = "";
    public String _videntificacionextranjero = "";
    /**
     * Layout toggles for the Cabys and Sugerido columns. class_globals resets them to false during
     * _initialize, so a caller must set them after _initialize and before _generar.
     */
    public boolean _vercabys = false;
    public String _nombredirecto = "";
    public boolean _ocultarsugerido = false;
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
     * Font settings for text and cells. Size is in points, and Bold selects Times Bold over Times
     * Roman in _setfont and _getsize. Most callers create it with new and skip Initialize, so Size
     * stays 0 and Color stays null unless set.
     */
    public static class _penproperties {
        public boolean Bold;
        public Object Color;
        public boolean IsInitialized;
        public int Size;

        public void Initialize() {
            this.IsInitialized = true;
            this.Size = 0;
            this.Bold = false;
            this.Color = new Object();
        }

        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Cell settings read by _addcell. With Border true, the cell border is drawn at BorderSize;
     * otherwise the border width is 0 and the border is switched off.
     */
    public static class _pencellproperties {
        public Object BgColor;
        public boolean Border;
        public int BorderSize;
        public Object Color;
        public boolean IsInitialized;

        public void Initialize() {
            this.IsInitialized = true;
            this.Border = false;
            this.BorderSize = 0;
            this.BgColor = new Object();
            this.Color = new Object();
        }

        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Text size in points as measured by _getsize: H is the font body height and W is the width of
     * the measured string.
     */
    public static class _textdimensions {
        public float H;
        public boolean IsInitialized;
        public float W;

        public void Initialize() {
            this.IsInitialized = true;
            this.H = 0.0f;
            this.W = 0.0f;
        }

        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Makes this instance's BA only once, then runs class_globals, by direct reflection in shell
     * mode and through raiseEvent2 otherwise. Every field returns to its default here, which is
     * why _initialize calls this before storing anything.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "net.telnorex.minpdf");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", minpdf.class).invoke(this, new Object[]{null});
            return;
        }
        this.ba.raiseEvent2(null, true, "class_globals", false);
    }

    /**
     * Builds one table cell of fixed character width. The text is padded with spaces and cut to
     * the width, so short text fills its column and long text is clipped. For example, "Codigo" at
     * width "3" becomes "Cod", and "Total" at width "8" becomes "Total" with three spaces after
     * it. The width string is parsed as a double and truncated, so "15" and "15.0" both work. It
     * must not exceed the text length plus the padding, or substring throws. Null text becomes
     * "null" through string concatenation.
     */
    public CellWrapper _addcell(String _texto, String _tamcolumna, _penproperties _cellproperties, _pencellproperties _pencellp) throws Exception {
        CellWrapper cell1 = new CellWrapper();
        // pad the text and cut it to the column width
        String _texto1 = (_texto + "                                                                                                         ").substring(0, (int) Double.parseDouble(_tamcolumna));
        // Each cell gets a new font from _setfont, bound to the one open PDF.
        cell1.Initialize(_setfont(_cellproperties.Size, _cellproperties.Bold).getObject());
        Object BgColor = _pencellp.BgColor;
        Object Color = _cellproperties.Color;
        cell1.SetText(_texto1);
        if (_pencellp.Border) {
            cell1.SetBorder(_pencellp.BorderSize, true);
        } else {
            cell1.SetBorder(0, false);
        }
        return cell1;
    }

    /**
     * Draws one line of text at the given point on the current page. y grows downward, as the
     * footers placed just above _pageheight show. The font is built fresh from Size and Bold. The
     * method always returns an empty string.
     */
    public String _addtextline(String _texto, int _posx, int _posy, _penproperties _tipoletra) throws Exception {
        FontWrapper c_font = _setfont(_tipoletra.Size, _tipoletra.Bold);
        TextLineWrapper txt = new TextLineWrapper();
        txt.Initialize(c_font.getObject());
        txt.SetPosition(_posx, _posy);
        txt.SetText(_texto);
        txt.DrawOn(this._current_page.getObject());
        return "";
    }

    /**
     * Adds every detail line and other charge into the running total fields, then derives the
     * summary totals. Lines whose TipoLinea matches the service type count as services, and all
     * others count as goods. Taxed lines add TotalGravado and TotalExonerado, while untaxed lines
     * add their full Total. _generar1 calls it once, before any table is drawn.
     */
    public String _calculodetotales() throws Exception {
        // Other charges are summed first into _totalotroscargos. MontoCargo must parse as a
        // number.
        int limit1 = this._mapotroscargos.getSize() - 1;
        for (int index1 = 0; index1 <= limit1; index1++) {
            documentoelectronico._otrocargos otro = (documentoelectronico._otrocargos) this._mapotroscargos.Get(index1);
            this._totalotroscargos = BA.NumberToString(Double.parseDouble(this._totalotroscargos) + Double.parseDouble(otro.MontoCargo));
        }
        // The detail lines are lineadetalle._resumen records; Descuento is summed for every line
        // whatever its type.
        List lineas = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) this._pdfdata.Get("lineas"));
        int limit3 = lineas.getSize() - 1;
        for (int index = 0; index <= limit3; index++) {
            lineadetalle._resumen linearesum = (lineadetalle._resumen) lineas.Get(index);
            this._totaldescuentos = BA.NumberToString(Double.parseDouble(this._totaldescuentos) + Double.parseDouble(linearesum.Descuento));
            if (linearesum.TipoLinea.Tipo.equals(tipolinea._servicio(getActivityBA()).Tipo)) {
                if (linearesum.Gravada) {
                    this._totalservgravados = BA.NumberToString(Double.parseDouble(this._totalservgravados) + Double.parseDouble(linearesum.TotalGravado));
                    this._totalservexonerado = BA.NumberToString(Double.parseDouble(this._totalservexonerado) + Double.parseDouble(linearesum.TotalExonerado));
                } else {
                    this._totalservexentos = BA.NumberToString(Double.parseDouble(this._totalservexentos) + Double.parseDouble(linearesum.Total));
                }
            } else if (linearesum.Gravada) {
                this._totalmercanciasgravadas = BA.NumberToString(Double.parseDouble(this._totalmercanciasgravadas) + Double.parseDouble(linearesum.TotalGravado));
                this._totalmercexonerada = BA.NumberToString(Double.parseDouble(this._totalmercexonerada) + Double.parseDouble(linearesum.TotalExonerado));
            } else {
                this._totalmercanciasexentas = BA.NumberToString(Double.parseDouble(this._totalmercanciasexentas) + Double.parseDouble(linearesum.Total));
            }
            // Tax comes from IV unless the line has a non-empty ImpuestoNeto and a positive
            // TotalExonerado, in which case the net tax after exemption is used. This is the same
            // rule _generar1 uses for the IVA cell.
            if (linearesum.ImpuestoNeto.equals("") || Double.parseDouble(linearesum.TotalExonerado) <= 0.0d) {
                this._totalimpuesto = BA.NumberToString(Double.parseDouble(this._totalimpuesto) + Double.parseDouble(linearesum.IV));
            } else {
                this._totalimpuesto = BA.NumberToString(Double.parseDouble(this._totalimpuesto) + Double.parseDouble(linearesum.ImpuestoNeto));
            }
        }
        // Example: one taxed service with TotalGravado 1000, one exempt good with Total 500, a 100
        // discount and IV 130 give gravado 1000, exento 500, venta 1500, venta neta 1400 and
        // comprobante 1530 when there are no other charges.
        this._totalexento = BA.NumberToString(Double.parseDouble(this._totalmercanciasexentas) + Double.parseDouble(this._totalservexentos));
        this._totalgravado = BA.NumberToString(Double.parseDouble(this._totalservgravados) + Double.parseDouble(this._totalmercanciasgravadas));
        this._totalexonerado = BA.NumberToString(Double.parseDouble(this._totalmercexonerada) + Double.parseDouble(this._totalservexonerado));
        this._totalventa = BA.NumberToString(Double.parseDouble(this._totalgravado) + Double.parseDouble(this._totalexento) + Double.parseDouble(this._totalexonerado));
        this._totalventaneta = BA.NumberToString(Double.parseDouble(this._totalventa) - Double.parseDouble(this._totaldescuentos));
        this._totalcomprobante = BA.NumberToString(Double.parseDouble(this._totalventaneta) + Double.parseDouble(this._totalimpuesto) + Double.parseDouble(this._totalotroscargos));
        return "";
    }

    /**
     * Sets every field to its starting value and returns an empty string. innerInitialize runs it
     * on each _initialize, so defaults here override anything set on the instance before that
     * call.
     */
    public String _class_globals() throws Exception {
        this._pdfjetconstants1 = new Constants();
        this._pdfjetpdf1 = new PDFWrapper();
        // Output folder under the app's default external directory. _getpath rebuilds the file
        // path from it.
        this._dirfolder = File.getDirDefaultExternal() + "/pdf";
        this._pdfdata = new Map();
        this._totalpaginas = 0;
        this._totallineas = 0;
        this._objref = new Object();
        this._debug = false;
        // 28 detail rows per page.
        this._lineasporhoja = 28;
        this._numpage = 0;
        this._current_page = new PageWrapper();
        this._pagewidth = 0.0f;
        this._pageheight = 0.0f;
        this._defaultfont = Constants.CoreFont.TIMES_ROMAN;
        this._defaultfontbond = Constants.CoreFont.TIMES_BOLD;
        this._totalservgravados = BA.NumberToString(0);
        this._totalservexentos = BA.NumberToString(0);
        this._totalmercanciasgravadas = BA.NumberToString(0);
        this._totalmercanciasexentas = BA.NumberToString(0);
        this._totalexonerado = BA.NumberToString(0);
        this._totalgravado = BA.NumberToString(0);
        this._totalexento = BA.NumberToString(0);
        this._totalventa = BA.NumberToString(0);
        this._totalmercexonerada = BA.NumberToString(0);
        this._totalservexonerado = BA.NumberToString(0);
        this._totaldescuentos = BA.NumberToString(0);
        this._totalotroscargos = BA.NumberToString(0);
        this._totalventaneta = BA.NumberToString(0);
        this._totalimpuesto = BA.NumberToString(0);
        this._totalcomprobante = BA.NumberToString(0);
        this._mapotroscargos = new List();
        // Label and value column widths, 25 and 60 characters, used only by the confirmation
        // table.
        this._e_witdhdata1 = 25;
        this._e_witdhdata2 = 60;
        // Starting value of the row counter that _generar1 advances per row and resets at each
        // page break.
        this._finalenum = 1;
        this._guia = "";
        this._vcodcliente = "";
        this._vruta = "";
        this._vrutareparto = "";
        this._videntificacionextranjero = "";
        this._vercabys = false;
        this._nombredirecto = "";
        this._ocultarsugerido = false;
        return "";
    }

    /**
     * Opens the output PDF file and binds the PDFjet document to it. The returned wrapper becomes
     * _pdfjetpdf1, which every font, image and page uses afterwards.
     */
    public PDFWrapper _createbasepdfdocument(String _directorio, String _uuid) throws Exception {
        try {
            // The folder created is always "pdf" under the default external directory. It matches
            // _directorio only when the caller passes _dirfolder, as _initialize does.
            File.MakeDir(File.getDirDefaultExternal(), "pdf");
            // The false flag means an existing file with the same name is overwritten rather than
            // appended to.
            File.OutputStreamWrapper _file_out = File.OpenOutput(_directorio, _uuid + ".pdf", false);
            // The event prefix "PDFjetPDF1" is what routes the close event to
            // _pdfjetpdf1_closecomplete.
            this._pdfjetpdf1.Initialize("PDFjetPDF1", _file_out.getObject());
            this._pdfjetpdf1.SetAuthor("Empresa Ejemplo");
            this._pdfjetpdf1.SetSubject("Documento Electronico");
            this._pdfjetpdf1.SetTitle("");
            return this._pdfjetpdf1;
        } catch (Exception e1) {
            this.ba.setLastException(e1);
            Common.LogImpl("914483467", "eRROR AL GENERAR EL pdf", 0);
            return (PDFWrapper) AbsObjectWrapper.ConvertToWrapper(new PDFWrapper(), (B4APDF) this.__c.Null);
        }
    }

    /**
     * Draws the closing block on the current page, which is the last detail page. It adds a
     * two-column totals table, the currency and exchange rate, a signature line, and then either
     * the remarks or the references. It relies on _calculodetotales having filled the total fields
     * first.
     */
    public String _finalpage() throws Exception {
        _pencellproperties _pencellp = new _pencellproperties();
        _pencellp.Border = true;
        _pencellp.BorderSize = 1;
        // Bold size 7 for the totals table and footer lines. Color stays null because Initialize
        // is not called.
        _penproperties tipofuente = new _penproperties();
        tipofuente.Bold = true;
        tipofuente.Size = 7;
        uk.co.martinpearman.b4j.pdfjet.TableWrapper tableTotales = new uk.co.martinpearman.b4j.pdfjet.TableWrapper();
        tableTotales.Initialize();
        uk.co.martinpearman.b4j.pdfjet.TableWrapper.TableData tableDataTotales = new uk.co.martinpearman.b4j.pdfjet.TableWrapper.TableData();
        tableDataTotales.Initialize();
        uk.co.martinpearman.b4j.pdfjet.TableWrapper.CellList listtotales = new uk.co.martinpearman.b4j.pdfjet.TableWrapper.CellList();
        listtotales.Initialize();
        // A row appears only when its total is above zero, so zero or negative totals are left
        // out. Values are formatted with two fixed decimals and grouping, so 1234.5 is printed as
        // something like 1,234.50.
        if (Double.parseDouble(this._totalservgravados) > 0.0d) {
            listtotales.Initialize();
            listtotales.Add(_addcell("Total Servicios Gravados:", BA.NumberToString(30), tipofuente, _pencellp).getObject());
            listtotales.Add(_addcell(this.__c.NumberFormat2(Double.parseDouble(this._totalservgravados), 1, 2, 2, true), BA.NumberToString(17), tipofuente, _pencellp).getObject());
            tableDataTotales.AddRow((java.util.List) listtotales.getObject());
        }
        if (Double.parseDouble(this._totalservexentos) > 0.0d) {
            listtotales.Initialize();
            listtotales.Add(_addcell("Total Servicios Exentos:", BA.NumberToString(30), tipofuente, _pencellp).getObject());
            listtotales.Add(_addcell(this.__c.NumberFormat2(Double.parseDouble(this._totalservexentos), 1, 2, 2, true), BA.NumberToString(17), tipofuente, _pencellp).getObject());
            tableDataTotales.AddRow((java.util.List) listtotales.getObject());
        }
        if (Double.parseDouble(this._totalservexonerado) > 0.0d) {
            listtotales.Initialize();
            listtotales.Add(_addcell("Total Servicios Exonerados:", BA.NumberToString(30), tipofuente, _pencellp).getObject());
            listtotales.Add(_addcell(this.__c.NumberFormat2(Double.parseDouble(this._totalservexonerado), 1, 2, 2, true), BA.NumberToString(17), tipofuente, _pencellp).getObject());
            tableDataTotales.AddRow((java.util.List) listtotales.getObject());
        }
        if (Double.parseDouble(this._totalmercanciasgravadas) > 0.0d) {
            listtotales.Initialize();
            listtotales.Add(_addcell("Total Mercancias Gravadas:", BA.NumberToString(30), tipofuente, _pencellp).getObject());
            listtotales.Add(_addcell(this.__c.NumberFormat2(Double.parseDouble(this._totalmercanciasgravadas), 1, 2, 2, true), BA.NumberToString(17), tipofuente, _pencellp).getObject());
            tableDataTotales.AddRow((java.util.List) listtotales.getObject());
        }
        if (Double.parseDouble(this._totalmercanciasexentas) > 0.0d) {
            listtotales.Initialize();
            listtotales.Add(_addcell("Total Mercancias Exentas:", BA.NumberToString(30), tipofuente, _pencellp).getObject());
            listtotales.Add(_addcell(this.__c.NumberFormat2(Double.parseDouble(this._totalmercanciasexentas), 1, 2, 2, true), BA.NumberToString(17), tipofuente, _pencellp).getObject());
            tableDataTotales.AddRow((java.util.List) listtotales.getObject());
        }
        if (Double.parseDouble(this._totalmercexonerada) > 0.0d) {
            listtotales.Initialize();
            listtotales.Add(_addcell("Total Mercancias Exoneradas:", BA.NumberToString(30), tipofuente, _pencellp).getObject());
            listtotales.Add(_addcell(this.__c.NumberFormat2(Double.parseDouble(this._totalmercexonerada), 1, 2, 2, true), BA.NumberToString(17), tipofuente, _pencellp).getObject());
            tableDataTotales.AddRow((java.util.List) listtotales.getObject());
        }
        if (Double.parseDouble(this._totalgravado) > 0.0d) {
            listtotales.Initialize();
            listtotales.Add(_addcell("Total Gravado:", BA.NumberToString(30), tipofuente, _pencellp).getObject());
            listtotales.Add(_addcell(this.__c.NumberFormat2(Double.parseDouble(this._totalgravado), 1, 2, 2, true), BA.NumberToString(17), tipofuente, _pencellp).getObject());
            tableDataTotales.AddRow((java.util.List) listtotales.getObject());
        }
        if (Double.parseDouble(this._totalexento) > 0.0d) {
            listtotales.Initialize();
            listtotales.Add(_addcell("Total Exento:", BA.NumberToString(30), tipofuente, _pencellp).getObject());
            listtotales.Add(_addcell(this.__c.NumberFormat2(Double.parseDouble(this._totalexento), 1, 2, 2, true), BA.NumberToString(17), tipofuente, _pencellp).getObject());
            tableDataTotales.AddRow((java.util.List) listtotales.getObject());
        }
        if (Double.parseDouble(this._totalexonerado) > 0.0d) {
            listtotales.Initialize();
            listtotales.Add(_addcell("Total Exonerado:", BA.NumberToString(30), tipofuente, _pencellp).getObject());
            listtotales.Add(_addcell(this.__c.NumberFormat2(Double.parseDouble(this._totalexonerado), 1, 2, 2, true), BA.NumberToString(17), tipofuente, _pencellp).getObject());
            tableDataTotales.AddRow((java.util.List) listtotales.getObject());
        }
        if (Double.parseDouble(this._totalventa) > 0.0d) {
            listtotales.Initialize();
            listtotales.Add(_addcell("Total Venta:", BA.NumberToString(30), tipofuente, _pencellp).getObject());
            listtotales.Add(_addcell(this.__c.NumberFormat2(Double.parseDouble(this._totalventa), 1, 2, 2, true), BA.NumberToString(17), tipofuente, _pencellp).getObject());
            tableDataTotales.AddRow((java.util.List) listtotales.getObject());
        }
        if (Double.parseDouble(this._totaldescuentos) > 0.0d) {
            listtotales.Initialize();
            listtotales.Add(_addcell("Total Descuento:", BA.NumberToString(30), tipofuente, _pencellp).getObject());
            listtotales.Add(_addcell(this.__c.NumberFormat2(Double.parseDouble(this._totaldescuentos), 1, 2, 2, true), BA.NumberToString(17), tipofuente, _pencellp).getObject());
            tableDataTotales.AddRow((java.util.List) listtotales.getObject());
        }
        if (Double.parseDouble(this._totalventaneta) > 0.0d) {
            listtotales.Initialize();
            listtotales.Add(_addcell("Total Venta Neta:", BA.NumberToString(30), tipofuente, _pencellp).getObject());
            listtotales.Add(_addcell(this.__c.NumberFormat2(Double.parseDouble(this._totalventaneta), 1, 2, 2, true), BA.NumberToString(17), tipofuente, _pencellp).getObject());
            tableDataTotales.AddRow((java.util.List) listtotales.getObject());
        }
        if (Double.parseDouble(this._totalimpuesto) > 0.0d) {
            listtotales.Initialize();
            listtotales.Add(_addcell("Total Impuestos:", BA.NumberToString(30), tipofuente, _pencellp).getObject());
            listtotales.Add(_addcell(this.__c.NumberFormat2(Double.parseDouble(this._totalimpuesto), 1, 2, 2, true), BA.NumberToString(17), tipofuente, _pencellp).getObject());
            tableDataTotales.AddRow((java.util.List) listtotales.getObject());
        }
        if (Double.parseDouble(this._totalotroscargos) > 0.0d) {
            listtotales.Initialize();
            listtotales.Add(_addcell("Total Otros:", BA.NumberToString(30), tipofuente, _pencellp).getObject());
            listtotales.Add(_addcell(this.__c.NumberFormat2(Double.parseDouble(this._totalotroscargos), 1, 2, 2, true), BA.NumberToString(17), tipofuente, _pencellp).getObject());
            tableDataTotales.AddRow((java.util.List) listtotales.getObject());
        }
        if (Double.parseDouble(this._totalcomprobante) > 0.0d) {
            listtotales.Initialize();
            listtotales.Add(_addcell("Total Comprobante:", BA.NumberToString(30), tipofuente, _pencellp).getObject());
            listtotales.Add(_addcell(this.__c.NumberFormat2(Double.parseDouble(this._totalcomprobante), 1, 2, 2, true), BA.NumberToString(17), tipofuente, _pencellp).getObject());
            tableDataTotales.AddRow((java.util.List) listtotales.getObject());
        }
        // The totals table is anchored at x 300, y 590, in the lower right part of a Letter page.
        tableTotales.SetData((java.util.List) tableDataTotales.getObject());
        tableTotales.SetPosition(300.0f, 590);
        tableTotales.AutoAdjustColumnWidths();
        tableTotales.DrawOn(this._current_page.getObject());
        // The height of a single "A" in the size 7 bold font offsets the currency and signature
        // lines from the bottom edge.
        _textdimensions dim = _getsize("A", tipofuente);
        _penproperties tipofuente2 = new _penproperties();
        tipofuente2.Initialize();
        tipofuente2.Bold = true;
        tipofuente2.Size = 8;
        // Without a "cambio" entry the document is printed as CRC at rate 1; otherwise both values
        // come from the map.
        if (this._pdfdata.Get("cambio") == null) {
            _addtextline("MONEDA: CRC", (int) (this._pagewidth - 200.0f), (int) ((this._pageheight - 20.0f) - (dim.H * 2.0f)), tipofuente);
            _addtextline("T. CAMBIO: 1", (int) (this._pagewidth - 100.0f), (int) ((this._pageheight - 20.0f) - (dim.H * 2.0f)), tipofuente);
        } else {
            _addtextline("MONEDA: " + BA.ObjectToString(this._pdfdata.Get("moneda")), (int) (this._pagewidth - 200.0f), (int) ((this._pageheight - 20.0f) - (dim.H * 2.0f)), tipofuente);
            _addtextline("T. CAMBIO: " + BA.ObjectToString(this._pdfdata.Get("cambio")), (int) (this._pagewidth - 100.0f), (int) ((this._pageheight - 20.0f) - (dim.H * 2.0f)), tipofuente);
        }
        // The signature rule sits 10 points above "Firma", and both are measured up from the page
        // bottom.
        _addtextline("______________________", 35, (int) ((this._pageheight - 50.0f) - (dim.H * 2.0f)), tipofuente);
        _addtextline("Firma", 35, (int) ((this._pageheight - 40.0f) - (dim.H * 2.0f)), tipofuente);
        // The remarks are padded with spaces and split into 60-character lines, with limit set to
        // the whole number of lines. For example, 50 characters plus the padding make 120, so
        // limit is 2, and lines with characters 0 to 59 and 60 to 119 are printed.
        String otros = BA.ObjectToString(this._pdfdata.Get("otros")) + "                                                                      ";
        int limit = (int) (otros.length() / 60.0d);
        List lstreferencia = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) this._pdfdata.Get("referencias"));
        // the remarks are printed in 60 character lines only when there are no references
        if (lstreferencia.getSize() == 0) {
            if (otros.length() <= 60) {
                otros = otros + "                                                                      ";
            }
            int limit2 = limit - 1;
            // Remark lines start at y 620 and step down by 10 points each.
            for (int index2 = 0; index2 <= limit2; index2++) {
                _addtextline(otros.substring(index2 * 60, (index2 * 60) + 60), 35, ((index2 + 1) * 10) + 610, tipofuente);
            }
        }
        _penproperties tipofuente3 = new _penproperties();
        tipofuente3.Bold = true;
        tipofuente3.Size = 5;
        // The label is printed in size 5 bold whether or not remarks or references follow.
        _addtextline("Observaciones:", 35, 625, tipofuente3);
        int limit3 = lstreferencia.getSize() - 1;
        for (int index = 0; index <= limit3; index++) {
            documentoelectronico._referencia ref = (documentoelectronico._referencia) lstreferencia.Get(index);
            _addtextline("RF:" + ref.Numero + " (" + ref.TipoDoc.Nombre + ")", 35, 610 + ((index + 1) * 19), tipofuente3);
            _addtextline("   RAZON: (" + ref.Codigo.Nombre + ") ", 35, 618 + ((index + 1) * 19), tipofuente3);
        }
        _penproperties tipofuente4 = new _penproperties();
        tipofuente4.Bold = true;
        tipofuente4.Size = 7;
        return "";
    }

    /**
     * switchObjectToInt gives the position of the matching type among the three confirmation
     * types, or -1. Any of the three goes to _generar2, and every other type gets the invoice
     * layout.
     */
    public String _generar() throws Exception {
        // confirmation messages use their own layout
        switch (BA.switchObjectToInt(((tipocomprobante._tipo_comprobante) this._pdfdata.Get("tipo")).Tipo, tipocomprobante._confirm_acept_comprobante_electronico(getActivityBA()).Tipo, tipocomprobante._confirm_acept_parcial_comprobante_electronico(getActivityBA()).Tipo, tipocomprobante._confirm_rechazo_comprobante_electronico(getActivityBA()).Tipo)) {
            case 0:
                _generar2();
                break;
            case 1:
                _generar2();
                break;
            case 2:
                _generar2();
                break;
            default:
                _generar1();
                break;
        }
        return "";
    }

    /**
     * Draws the invoice: a header and a detail table per page, with the totals block on the last
     * page. Page count comes from _totalpaginas, so if it is 0 no header or table is drawn, and
     * only the first page with its footer and the totals block are produced. Closing the PDF at
     * the end triggers the completion callback.
     */
    public String _generar1() throws Exception {
        // The first page must exist before totals are drawn, and its footer needs _totalpaginas
        // from _initialize.
        _newpage();
        _calculodetotales();
        _pencellproperties _pencellp = new _pencellproperties();
        _pencellp.Border = true;
        _pencellp.BorderSize = 1;
        _penproperties tipofuente = new _penproperties();
        tipofuente.Bold = true;
        tipofuente.Size = 7;
        // The lines are copied into a new list so the per-page loop can consume the copy without
        // emptying the "lineas" list held in _pdfdata.
        List lstlineas = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) this._pdfdata.Get("lineas"));
        List listalineas = new List();
        listalineas.Initialize();
        int limit1 = lstlineas.getSize() - 1;
        for (int index1 = 0; index1 <= limit1; index1++) {
            listalineas.Add(lstlineas.Get(index1));
        }
        // other charges are printed as extra detail lines
        int limit = this._mapotroscargos.getSize() - 1;
        for (int index12 = 0; index12 <= limit; index12++) {
            documentoelectronico._otrocargos otro1 = (documentoelectronico._otrocargos) this._mapotroscargos.Get(index12);
            // Each other charge becomes an untaxed line with quantity 1 and unit price and total
            // equal to MontoCargo. It has no discount or tax and takes up a row like any other
            // line.
            lineadetalle._resumen linea2 = new lineadetalle._resumen();
            linea2.Initialize();
            linea2.Cantidad = BA.NumberToString(1);
            linea2.Total = otro1.MontoCargo;
            linea2.Nombre = otro1.Detalle;
            linea2.Descuento = BA.NumberToString(0);
            linea2.Unitario = otro1.MontoCargo;
            linea2.IV = BA.NumberToString(0);
            linea2.Gravada = false;
            listalineas.Add(linea2);
        }
        int limit3 = this._totalpaginas - 1;
        int numlinea = 1;
        // One pass per page, drawing the header block and then a detail table of up to
        // _lineasporhoja rows.
        for (int rowsdetalleindice = 0; rowsdetalleindice <= limit3; rowsdetalleindice++) {
            uk.co.martinpearman.b4j.pdfjet.TableWrapper table1 = new uk.co.martinpearman.b4j.pdfjet.TableWrapper();
            table1.Initialize();
            uk.co.martinpearman.b4j.pdfjet.TableWrapper.TableData tableDataDetalle2 = new uk.co.martinpearman.b4j.pdfjet.TableWrapper.TableData();
            tableDataDetalle2.Initialize();
            uk.co.martinpearman.b4j.pdfjet.TableWrapper.CellList list1 = new uk.co.martinpearman.b4j.pdfjet.TableWrapper.CellList();
            list1.Initialize();
            // The header block is redrawn on every page, so each page carries the key, QR code,
            // issuer and client data.
            _generate_encabezados();
            // The heading row widths follow the column toggles: Cabys adds a column, and hiding
            // Sugerido widens Descripcion from 40 to 70 characters.
            list1.Add(_addcell("L", BA.NumberToString(3), tipofuente, _pencellp).getObject());
            list1.Add(_addcell("Codigo", BA.NumberToString(15), tipofuente, _pencellp).getObject());
            if (this._vercabys) {
                list1.Add(_addcell("Cabys", BA.NumberToString(15), tipofuente, _pencellp).getObject());
            }
            list1.Add(_addcell("Descripcion", BA.NumberToString(this._ocultarsugerido ? 70 : 40), tipofuente, _pencellp).getObject());
            list1.Add(_addcell("Cantidad", BA.NumberToString(8), tipofuente, _pencellp).getObject());
            list1.Add(_addcell("Unitario", BA.NumberToString(15), tipofuente, _pencellp).getObject());
            list1.Add(_addcell("SubTotal", BA.NumberToString(10), tipofuente, _pencellp).getObject());
            list1.Add(_addcell("Descuento", BA.NumberToString(15), tipofuente, _pencellp).getObject());
            list1.Add(_addcell("*IVA", BA.NumberToString(15), tipofuente, _pencellp).getObject());
            list1.Add(_addcell("*%", BA.NumberToString(3), tipofuente, _pencellp).getObject());
            list1.Add(_addcell("Total", BA.NumberToString(10), tipofuente, _pencellp).getObject());
            if (!this._ocultarsugerido) {
                list1.Add(_addcell("Sugerido", BA.NumberToString(10), tipofuente, _pencellp).getObject());
            }
            tableDataDetalle2.AddRow((java.util.List) list1.getObject());
            // From here the font is plain black at a size set by the toggles. Because the variable
            // is reused, heading rows on the second and later pages are drawn with this detail
            // font instead of bold size 7.
            tipofuente = new _penproperties();
            tipofuente.Bold = false;
            tipofuente.Color = Colors.Black;
            tipofuente.Size = 8;
            // Size is 8 by default, 6 when both Cabys and Sugerido are shown, and 7 when Cabys is
            // shown with Sugerido hidden.
            if (this._ocultarsugerido && !this._vercabys) {
                tipofuente.Size = 8;
            }
            if (!this._ocultarsugerido && this._vercabys) {
                tipofuente.Size = 6;
            }
            if (this._ocultarsugerido && this._vercabys) {
                tipofuente.Size = 7;
            }
            _pencellp = new _pencellproperties();
            _pencellp.Border = true;
            _pencellp.BorderSize = 1;
            _pencellp.Color = Colors.Black;
            // The row limit is taken from what remains in the list, so the last page stops when
            // the lines run out.
            int limitlineas = listalineas.getSize() - 1;
            int rowsdetalle = 0;
            while (rowsdetalle <= limitlineas) {
                uk.co.martinpearman.b4j.pdfjet.TableWrapper.CellList colsdetalle = new uk.co.martinpearman.b4j.pdfjet.TableWrapper.CellList();
                colsdetalle.Initialize();
                // The first remaining line is always read, then removed after its row is built.
                // Each page therefore continues where the previous one stopped.
                lineadetalle._resumen linea3 = (lineadetalle._resumen) listalineas.Get(0);
                // Line numbers continue across pages because numlinea is set only once, before the
                // page loop.
                colsdetalle.Add(_addcell(BA.NumberToString(numlinea), BA.NumberToString(4), tipofuente, _pencellp).getObject());
                String _tmpcodigo = "";
                String _tmpcodigo2 = "";
                boolean _agregado = false;
                // Code choice: the industry code goes into _tmpcodigo, while an internal or seller
                // code goes into _tmpcodigo2, and the later one wins. A buyer code replaces
                // _tmpcodigo2 only when it is longer and the current value already has at least 11
                // characters.
                if (linea3.Codigos.IsInitialized()) {
                    int limit23 = linea3.Codigos.getSize() - 1;
                    for (int index2 = 0; index2 <= limit23; index2++) {
                        lineadetalle._codigolinea cod = (lineadetalle._codigolinea) linea3.Codigos.Get(index2);
                        if (cod.Tipo.Tipo.equals(tipocodigo._codigo_asignado_industria(getActivityBA()).Tipo)) {
                            _tmpcodigo = cod.Codigo;
                            _agregado = true;
                        }
                        if (cod.Tipo.Tipo.equals(tipocodigo._codigo_interno(getActivityBA()).Tipo)) {
                            _tmpcodigo2 = cod.Codigo;
                            _agregado = true;
                        }
                        if (cod.Tipo.Tipo.equals(tipocodigo._codigo_vendedor(getActivityBA()).Tipo)) {
                            _tmpcodigo2 = cod.Codigo;
                            _agregado = true;
                        }
                        if (cod.Tipo.Tipo.equals(tipocodigo._codigo_comprador(getActivityBA()).Tipo) && _tmpcodigo2.length() < cod.Codigo.length() && _tmpcodigo2.length() >= 11) {
                            _tmpcodigo2 = cod.Codigo;
                            _agregado = true;
                        }
                    }
                }
                // The industry code is shown when present, otherwise the other code. "-" appears
                // only when no code of these types was found.
                if (_agregado) {
                    if (!_tmpcodigo.equals("")) {
                        colsdetalle.Add(_addcell(_tmpcodigo, BA.NumberToString(15), tipofuente, _pencellp).getObject());
                    } else {
                        colsdetalle.Add(_addcell(_tmpcodigo2, BA.NumberToString(15), tipofuente, _pencellp).getObject());
                    }
                } else {
                    colsdetalle.Add(_addcell("-", BA.NumberToString(15), tipofuente, _pencellp).getObject());
                }
                if (this._vercabys) {
                    colsdetalle.Add(_addcell(linea3.codigocabys, BA.NumberToString(15), tipofuente, _pencellp).getObject());
                }
                colsdetalle.Add(_addcell(linea3.Nombre, BA.NumberToString(this._ocultarsugerido ? 70 : 40), tipofuente, _pencellp).getObject());
                // Two decimals at most and one at least, with grouping, so 3 is printed as 3.0 and
                // 2.456 as 2.46.
                colsdetalle.Add(_addcell(this.__c.NumberFormat2(Double.parseDouble(linea3.Cantidad), 1, 2, 1, true), BA.NumberToString(8), tipofuente, _pencellp).getObject());
                colsdetalle.Add(_addcell(this.__c.NumberFormat2(Double.parseDouble(linea3.Unitario), 1, 2, 1, true), BA.NumberToString(12), tipofuente, _pencellp).getObject());
                colsdetalle.Add(_addcell(this.__c.NumberFormat2(Double.parseDouble(linea3.Total), 1, 2, 1, true), BA.NumberToString(15), tipofuente, _pencellp).getObject());
                colsdetalle.Add(_addcell(this.__c.NumberFormat2(Double.parseDouble(linea3.Descuento), 1, 2, 1, true), BA.NumberToString(15), tipofuente, _pencellp).getObject());
                // Tax cells: with no TotalExonerado, IV is shown with the rate, or "-" when IV is
                // 0. With a positive TotalExonerado, ImpuestoNeto is shown with "E". Otherwise IV
                // is shown with the rate.
                if (linea3.TotalExonerado == null || linea3.TotalExonerado.equals("")) {
                    colsdetalle.Add(_addcell(this.__c.NumberFormat2(Double.parseDouble(linea3.IV), 1, 2, 1, true), BA.NumberToString(15), tipofuente, _pencellp).getObject());
                    if (Double.parseDouble(linea3.IV) > 0.0d) {
                        colsdetalle.Add(_addcell(BA.NumberToString(linea3.CodigoTarifa.Porcentaje), BA.NumberToString(3), tipofuente, _pencellp).getObject());
                    } else {
                        colsdetalle.Add(_addcell("-", BA.NumberToString(3), tipofuente, _pencellp).getObject());
                    }
                } else if (Double.parseDouble(linea3.TotalExonerado) > 0.0d) {
                    colsdetalle.Add(_addcell(this.__c.NumberFormat2(Double.parseDouble(linea3.ImpuestoNeto), 1, 2, 1, true), BA.NumberToString(15), tipofuente, _pencellp).getObject());
                    colsdetalle.Add(_addcell("E", BA.NumberToString(3), tipofuente, _pencellp).getObject());
                } else {
                    colsdetalle.Add(_addcell(this.__c.NumberFormat2(Double.parseDouble(linea3.IV), 1, 2, 1, true), BA.NumberToString(15), tipofuente, _pencellp).getObject());
                    colsdetalle.Add(_addcell(BA.NumberToString(linea3.CodigoTarifa.Porcentaje), BA.NumberToString(3), tipofuente, _pencellp).getObject());
                }
                // The line total is Total minus Descuento plus the same tax chosen above. For
                // example, Total 1000, Descuento 100 and IV 117 give 1017.
                colsdetalle.Add(_addcell(this.__c.NumberFormat2(((linea3.TotalExonerado == null || linea3.TotalExonerado.equals("")) ? (Double.parseDouble(linea3.Total) - Double.parseDouble(linea3.Descuento)) + Double.parseDouble(linea3.IV) : Double.parseDouble(linea3.TotalExonerado) > 0.0d ? (Double.parseDouble(linea3.Total) - Double.parseDouble(linea3.Descuento)) + Double.parseDouble(linea3.ImpuestoNeto) : (Double.parseDouble(linea3.Total) - Double.parseDouble(linea3.Descuento)) + Double.parseDouble(linea3.IV)), 1, 2, 1, true), BA.NumberToString(15), tipofuente, _pencellp).getObject());
                // The Sugerido cell is added only when the value is numeric, so a line without one
                // has one cell fewer than the heading row.
                if (!this._ocultarsugerido && linea3.Sugerido != null && Common.IsNumber(linea3.Sugerido)) {
                    colsdetalle.Add(_addcell(this.__c.NumberFormat2(Double.parseDouble(linea3.Sugerido), 1, 2, 1, true), BA.NumberToString(10), tipofuente, _pencellp).getObject());
                }
                tableDataDetalle2.AddRow((java.util.List) colsdetalle.getObject());
                listalineas.RemoveAt(0);
                numlinea++;
                this._finalenum++;
                rowsdetalle++;
                // the remaining lines go to the next page
                if (rowsdetalle == this._lineasporhoja) {
                    this._finalenum = 0;
                    break;
                }
            }
            // Each page's detail table is anchored at x 30, y 200, below the header boxes.
            table1.SetData((java.util.List) tableDataDetalle2.getObject());
            table1.SetPosition(30.0f, 200.0f);
            table1.AutoAdjustColumnWidths();
            table1.DrawOn(this._current_page.getObject());
            // A new page is started between pages only, so the last detail page stays current for
            // _finalpage.
            if (this._totalpaginas - 1 != rowsdetalleindice) {
                _newpage();
            }
        }
        // Closing must come last: nothing can be drawn after it, and it raises the close event
        // that reports completion.
        _finalpage();
        this._pdfjetpdf1.Close(this.ba);
        return "";
    }

    /**
     * Draws a one-page confirmation message: a QR code of the key, an optional logo, and a
     * borderless label and value table. It then closes the PDF and returns an empty string.
     */
    public String _generar2() throws Exception {
        _newpage();
        String EnlacePDf = "";
        _pencellproperties _pencellp = new _pencellproperties();
        _pencellp.Border = true;
        _pencellp.BorderSize = 1;
        _penproperties tipofuente = new _penproperties();
        tipofuente.Bold = true;
        tipofuente.Size = 8;
        String NumeroCedulaEmisor = BA.ObjectToString(this._pdfdata.Get("NumeroCedulaEmisor"));
        String FechaEmisor = BA.ObjectToString(this._pdfdata.Get("FechaEmisionDoc"));
        tipomensaje._tipo_mensaje _enummensaje = (tipomensaje._tipo_mensaje) this._pdfdata.Get("Mensaje");
        String DetalleConfirmacion = BA.ObjectToString(this._pdfdata.Get("DetalleMensaje"));
        String MontoTotalImpuesto = BA.ObjectToString(this._pdfdata.Get("MontoTotalImpuesto"));
        String TotalFactura = BA.ObjectToString(this._pdfdata.Get("TotalFactura"));
        String NumeroCedulaReceptor = BA.ObjectToString(this._pdfdata.Get("NumeroCedulaReceptor"));
        String NumConsecutivoReceptor = BA.ObjectToString(this._pdfdata.Get("NumConsecutivoReceptor"));
        String clavenumerica = BA.ObjectToString(this._pdfdata.Get("clave"));
        QRCodeWrapper utilImage = new QRCodeWrapper();
        // The QR code encodes the full key text, with modules of 2 points, near the top centre of
        // the page.
        utilImage.Initialize(BA.ObjectToString(this._pdfdata.Get("clave")), 0);
        utilImage.SetModuleLength(2.0f);
        utilImage.SetPosition(260.0f, 20.0f);
        utilImage.DrawOn(this._current_page.getObject());
        // The logo is used only if logo.png exists in the default external directory.
        if (File.Exists(File.getDirDefaultExternal(), "logo.png")) {
            ImageWrapper image = new ImageWrapper();
            CanvasWrapper.BitmapWrapper bmpimage = new CanvasWrapper.BitmapWrapper();
            // a downsampled copy of the logo is written and embedded
            bmpimage.InitializeSample(File.getDirDefaultExternal(), "logo.png", this.__c.DipToCurrent(50), this.__c.DipToCurrent(50));
            // logon.png is rewritten on every call, at quality 100 PNG. It is closed before being
            // reopened for embedding.
            File.OutputStreamWrapper logon = File.OpenOutput(File.getDirDefaultExternal(), "logon.png", false);
            bmpimage.WriteToStream(logon.getObject(), 100, BA.getEnumFromString(Bitmap.CompressFormat.class, "PNG"));
            logon.Close();
            image.Initialize(this._pdfjetpdf1.getObject(), File.OpenInput(File.getDirDefaultExternal(), "logon.png").getObject(), ImageType.PNG);
            image.SetPosition(35.0f, 30.0f);
            image.DrawOn(this._current_page.getObject());
        }
        uk.co.martinpearman.b4j.pdfjet.TableWrapper _tablecabeceraomensaje1 = new uk.co.martinpearman.b4j.pdfjet.TableWrapper();
        _tablecabeceraomensaje1.Initialize();
        uk.co.martinpearman.b4j.pdfjet.TableWrapper.TableData _tablecabeceradatamensaje1 = new uk.co.martinpearman.b4j.pdfjet.TableWrapper.TableData();
        _tablecabeceradatamensaje1.Initialize();
        uk.co.martinpearman.b4j.pdfjet.TableWrapper.CellList _tablecabeceracollist1 = new uk.co.martinpearman.b4j.pdfjet.TableWrapper.CellList();
        _tablecabeceracollist1.Initialize();
        // Each row pairs a label at width _e_witdhdata1 with its value at _e_witdhdata2. Values
        // longer than the value width are cut by _addcell.
        _tablecabeceracollist1.Add(_addcell("Clave:", BA.NumberToString(this._e_witdhdata1), tipofuente, _pencellp).getObject());
        _tablecabeceracollist1.Add(_addcell(clavenumerica, BA.NumberToString(this._e_witdhdata2), tipofuente, _pencellp).getObject());
        _tablecabeceradatamensaje1.AddRow((java.util.List) _tablecabeceracollist1.getObject());
        _tablecabeceracollist1.Initialize();
        _tablecabeceracollist1.Add(_addcell("Numero Cedula Emisor:", BA.NumberToString(this._e_witdhdata1), tipofuente, _pencellp).getObject());
        _tablecabeceracollist1.Add(_addcell(NumeroCedulaEmisor, BA.NumberToString(this._e_witdhdata2), tipofuente, _pencellp).getObject());
        _tablecabeceradatamensaje1.AddRow((java.util.List) _tablecabeceracollist1.getObject());
        _tablecabeceracollist1.Initialize();
        _tablecabeceracollist1.Add(_addcell("Fecha Emisor:", BA.NumberToString(this._e_witdhdata1), tipofuente, _pencellp).getObject());
        _tablecabeceracollist1.Add(_addcell(FechaEmisor, BA.NumberToString(this._e_witdhdata2), tipofuente, _pencellp).getObject());
        _tablecabeceradatamensaje1.AddRow((java.util.List) _tablecabeceracollist1.getObject());
        _tablecabeceracollist1.Initialize();
        _tablecabeceracollist1.Add(_addcell("Total Impuesto:", BA.NumberToString(this._e_witdhdata1), tipofuente, _pencellp).getObject());
        _tablecabeceracollist1.Add(_addcell(MontoTotalImpuesto, BA.NumberToString(this._e_witdhdata2), tipofuente, _pencellp).getObject());
        _tablecabeceradatamensaje1.AddRow((java.util.List) _tablecabeceracollist1.getObject());
        _tablecabeceracollist1.Initialize();
        _tablecabeceracollist1.Add(_addcell("Total Documento:", BA.NumberToString(this._e_witdhdata1), tipofuente, _pencellp).getObject());
        _tablecabeceracollist1.Add(_addcell(TotalFactura, BA.NumberToString(this._e_witdhdata2), tipofuente, _pencellp).getObject());
        _tablecabeceradatamensaje1.AddRow((java.util.List) _tablecabeceracollist1.getObject());
        _tablecabeceracollist1.Initialize();
        _tablecabeceracollist1.Add(_addcell("Numero Cedula Receptor:", BA.NumberToString(this._e_witdhdata1), tipofuente, _pencellp).getObject());
        _tablecabeceracollist1.Add(_addcell(NumeroCedulaReceptor, BA.NumberToString(this._e_witdhdata2), tipofuente, _pencellp).getObject());
        _tablecabeceradatamensaje1.AddRow((java.util.List) _tablecabeceracollist1.getObject());
        _tablecabeceracollist1.Initialize();
        _tablecabeceracollist1.Add(_addcell("Detalle Confirmacion", BA.NumberToString(this._e_witdhdata1), tipofuente, _pencellp).getObject());
        _tablecabeceracollist1.Add(_addcell(" ", BA.NumberToString(this._e_witdhdata2), tipofuente, _pencellp).getObject());
        _tablecabeceradatamensaje1.AddRow((java.util.List) _tablecabeceracollist1.getObject());
        _tablecabeceracollist1.Initialize();
        _tablecabeceracollist1.Add(_addcell("Consecutivo Receptor", BA.NumberToString(this._e_witdhdata1), tipofuente, _pencellp).getObject());
        _tablecabeceracollist1.Add(_addcell(NumConsecutivoReceptor, BA.NumberToString(this._e_witdhdata2), tipofuente, _pencellp).getObject());
        _tablecabeceradatamensaje1.AddRow((java.util.List) _tablecabeceracollist1.getObject());
        _tablecabeceracollist1.Initialize();
        _tablecabeceracollist1.Add(_addcell("Mensaje", BA.NumberToString(this._e_witdhdata1), tipofuente, _pencellp).getObject());
        // The Mensaje entry must be a tipomensaje._tipo_mensaje record; its Nombre is printed.
        _tablecabeceracollist1.Add(_addcell(_enummensaje.Nombre, BA.NumberToString(this._e_witdhdata2), tipofuente, _pencellp).getObject());
        _tablecabeceradatamensaje1.AddRow((java.util.List) _tablecabeceracollist1.getObject());
        _tablecabeceracollist1.Initialize();
        _tablecabeceracollist1.Add(_addcell("Detalle Mensaje", BA.NumberToString(this._e_witdhdata1), tipofuente, _pencellp).getObject());
        _tablecabeceracollist1.Add(_addcell(DetalleConfirmacion, BA.NumberToString(this._e_witdhdata2), tipofuente, _pencellp).getObject());
        _tablecabeceradatamensaje1.AddRow((java.util.List) _tablecabeceracollist1.getObject());
        _tablecabeceracollist1.Initialize();
        _tablecabeceraomensaje1.SetData((java.util.List) _tablecabeceradatamensaje1.getObject());
        // Borders are removed at table level, so the per-cell border settings do not show here.
        _tablecabeceraomensaje1.SetNoCellBorders();
        _tablecabeceraomensaje1.SetPosition(35.0f, 140.0f);
        _tablecabeceraomensaje1.AutoAdjustColumnWidths();
        _tablecabeceraomensaje1.DrawOn(this._current_page.getObject());
        // The title is drawn above the table at y 95.
        _addtextline("MENSAJE DE CONFIRMACI\u00d3N", 35, 95, tipofuente);
        this._pdfjetpdf1.Close(this.ba);
        return EnlacePDf;
    }

    /**
     * Draws the header block shared by every invoice page: a QR code, the logo, two outline boxes,
     * a key and date table, the sale conditions row, the issuer block and the client table. It
     * needs "emisor", "tipo", "condicion" and a "clave" of at least 50 characters in the map.
     */
    public String _generate_encabezados() throws Exception {
        // This QR code goes near the bottom right, at x 500, y 625, unlike the top position used
        // in _generar2.
        QRCodeWrapper utilImage = new QRCodeWrapper();
        utilImage.Initialize(BA.ObjectToString(this._pdfdata.Get("clave")), 0);
        utilImage.SetModuleLength(2.0f);
        utilImage.SetPosition(500.0f, 625.0f);
        utilImage.DrawOn(this._current_page.getObject());
        if (File.Exists(File.getDirDefaultExternal(), "logo.png")) {
            ImageWrapper image = new ImageWrapper();
            BoxWrapper box = new BoxWrapper();
            box.Initialize2(10.0f, 37.0f, 85.0f, 70.0f);
            box.SetColor(65535);
            image.Initialize(this._pdfjetpdf1.getObject(), File.OpenInput(File.getDirDefaultExternal(), "logo.png").getObject(), ImageType.PNG);
            image.SetPosition(10.0f, 30.0f);
            // scale the logo so that its larger side is 75 points
            if (image.GetHeight() <= image.GetWidth()) {
                image.ScaleBy((float) (1.0d / (image.GetWidth() / 75.0d)));
            } else {
                image.ScaleBy((float) (1.0d / (image.GetHeight() / 75.0d)));
            }
            image.DrawOn(this._current_page.getObject());
        }
        // Two outline boxes 400 points wide frame the client area: a 78-point box at y 110 and a
        // 23-point band at y 165 for the sale conditions.
        BoxWrapper bordeencabezado1 = new BoxWrapper();
        bordeencabezado1.Initialize();
        bordeencabezado1.SetSize(400.0f, 78.0f);
        bordeencabezado1.SetPosition(30.0f, 110.0f);
        bordeencabezado1.ScaleBy(1.0f);
        bordeencabezado1.SetLineWidth(0.25f);
        bordeencabezado1.DrawOn(this._current_page.getObject());
        BoxWrapper bordeencabezado2 = new BoxWrapper();
        bordeencabezado2.Initialize();
        bordeencabezado2.SetSize(400.0f, 23.0f);
        bordeencabezado2.SetPosition(30.0f, 165.0f);
        bordeencabezado2.ScaleBy(1.0f);
        bordeencabezado2.SetLineWidth(0.25f);
        bordeencabezado2.DrawOn(this._current_page.getObject());
        uk.co.martinpearman.b4j.pdfjet.TableWrapper _tableencabezado1 = new uk.co.martinpearman.b4j.pdfjet.TableWrapper();
        _tableencabezado1.Initialize();
        uk.co.martinpearman.b4j.pdfjet.TableWrapper.TableData _tableencabezadodata1 = new uk.co.martinpearman.b4j.pdfjet.TableWrapper.TableData();
        _tableencabezadodata1.Initialize();
        uk.co.martinpearman.b4j.pdfjet.TableWrapper.CellList _tableencabezadocollist1 = new uk.co.martinpearman.b4j.pdfjet.TableWrapper.CellList();
        _tableencabezadocollist1.Initialize();
        // A missing "receptor" is replaced by an empty initialized record, so the client cells
        // print the defaults of that record.
        documentoelectronico._emisor emisor = (documentoelectronico._emisor) this._pdfdata.Get("emisor");
        documentoelectronico._receptor receptor;
        if (this._pdfdata.Get("receptor") != null) {
            receptor = (documentoelectronico._receptor) this._pdfdata.Get("receptor");
        } else {
            receptor = new documentoelectronico._receptor();
            receptor.Initialize();
        }
        // The date is parsed as ISO 8601 with an offset and printed as date and time with a space
        // between them. If parsing fails, the raw text is kept. Either way the shared DateTime
        // format ends set to the ISO pattern.
        String fecha = BA.ObjectToString(this._pdfdata.Get("fecha"));
        try {
            DateTime.setDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
            long DateParse = DateTime.DateParse(fecha);
            DateTime.setDateFormat("yyyy-MM-dd' 'HH:mm:ss");
            fecha = DateTime.Date(DateParse);
            DateTime.setDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
        } catch (Exception e) {
            this.ba.setLastException(e);
        }
        String clavenumerica = BA.ObjectToString(this._pdfdata.Get("clave"));
        String consecutivo = BA.ObjectToString(this._pdfdata.Get("consecutivo"));
        condicionventa._condicion_venta condventa = (condicionventa._condicion_venta) this._pdfdata.Get("condicion");
        String plazoscredito = BA.ObjectToString(this._pdfdata.Get("plazo"));
        List mediopagolstt = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) this._pdfdata.Get("medios"));
        tipocomprobante._tipo_comprobante tipo = (tipocomprobante._tipo_comprobante) this._pdfdata.Get("tipo");
        _pencellproperties _pencellp = new _pencellproperties();
        _pencellp.Border = true;
        _pencellp.BorderSize = 1;
        _penproperties tipofuente = new _penproperties();
        tipofuente.Bold = true;
        tipofuente.Size = 8;
        _penproperties _tipofuente = new _penproperties();
        _tipofuente.Bold = true;
        _tipofuente.Size = 8;
        _tableencabezadocollist1.Initialize();
        _tableencabezadocollist1.Add(_addcell("Consecutivo", BA.NumberToString(15.0f), tipofuente, _pencellp).getObject());
        _tableencabezadocollist1.Add(_addcell(consecutivo, BA.NumberToString(25.0f), _tipofuente, _pencellp).getObject());
        _tableencabezadodata1.AddRow((java.util.List) _tableencabezadocollist1.getObject());
        _tableencabezadocollist1.Initialize();
        _tableencabezadocollist1.Add(_addcell("Clave", BA.NumberToString(15.0f), tipofuente, _pencellp).getObject());
        // The key is shown over two rows of 25 characters, characters 0 to 24 and 25 to 49.
        // Shorter keys make substring throw.
        _tableencabezadocollist1.Add(_addcell(clavenumerica.substring(0, 25), BA.NumberToString(25.0f), _tipofuente, _pencellp).getObject());
        _tableencabezadodata1.AddRow((java.util.List) _tableencabezadocollist1.getObject());
        _tableencabezadocollist1.Initialize();
        _tableencabezadocollist1.Add(_addcell("", BA.NumberToString(15.0f), tipofuente, _pencellp).getObject());
        _tableencabezadocollist1.Add(_addcell(clavenumerica.substring(25, 50), BA.NumberToString(25.0f), _tipofuente, _pencellp).getObject());
        _tableencabezadodata1.AddRow((java.util.List) _tableencabezadocollist1.getObject());
        // Each payment method adds a space, the first four characters of its name and a dot. For
        // example, two names starting "Efec" and "Tarj" give " Efec. Tarj.". Names shorter than
        // four characters make substring throw.
        int limit = mediopagolstt.getSize() - 1;
        String strmediopago = "";
        for (int fila = 0; fila <= limit; fila++) {
            mediopago._medio_pago medio = (mediopago._medio_pago) mediopagolstt.Get(fila);
            strmediopago = strmediopago + " " + medio.Nombre.substring(0, 4) + ".";
        }
        _tableencabezadocollist1.Initialize();
        _tableencabezadocollist1.Add(_addcell("Fecha", BA.NumberToString(15.0f), tipofuente, _pencellp).getObject());
        _tableencabezadocollist1.Add(_addcell(fecha, BA.NumberToString(25.0f), tipofuente, _pencellp).getObject());
        _tableencabezadodata1.AddRow((java.util.List) _tableencabezadocollist1.getObject());
        _tableencabezadocollist1.Initialize();
        _tableencabezadocollist1.Add(_addcell("Tipo Documento", BA.NumberToString(15.0f), tipofuente, _pencellp).getObject());
        _tableencabezadocollist1.Add(_addcell(tipo.Nombre, BA.NumberToString(25.0f), tipofuente, _pencellp).getObject());
        _tableencabezadodata1.AddRow((java.util.List) _tableencabezadocollist1.getObject());
        _tableencabezado1.SetData((java.util.List) _tableencabezadodata1.getObject());
        // This table is placed at the top right, x 350, y 35.
        _tableencabezado1.SetPosition(350.0f, 35.0f);
        _tableencabezado1.AutoAdjustColumnWidths();
        _tableencabezado1.SetTextAlignInColumn(0, 0);
        _tableencabezado1.SetTextAlignInColumn(0, 0);
        // Removing the line between rows 1 and 2 makes the two halves of the key read as one cell.
        _tableencabezado1.RemoveLineBetweenRows(1, 2);
        _tableencabezado1.DrawOn(this._current_page.getObject());
        // The same table object is reused for the next block after its data and row list are
        // reset.
        _tableencabezadocollist1.Initialize();
        _tableencabezadodata1.Initialize();
        // Credit and debit notes get blank cells in place of the condition, term and payment
        // method.
        if (tipo.Tipo.equals(tipocomprobante._nota_credito_electronica(getActivityBA()).Tipo) || tipo.Tipo.equals(tipocomprobante._nota_debito_electronica(getActivityBA()).Tipo)) {
            _tableencabezadocollist1.Add(_addcell(" ", BA.NumberToString(30), tipofuente, _pencellp).getObject());
        } else {
            _tableencabezadocollist1.Add(_addcell("Condicion:", BA.NumberToString(30), tipofuente, _pencellp).getObject());
            _tableencabezadocollist1.Add(_addcell(condventa.Nombre, BA.NumberToString(30), tipofuente, _pencellp).getObject());
        }
        if (tipo.Tipo.equals(tipocomprobante._nota_credito_electronica(getActivityBA()).Tipo) || tipo.Tipo.equals(tipocomprobante._nota_debito_electronica(getActivityBA()).Tipo)) {
            _tableencabezadocollist1.Add(_addcell(" ", BA.NumberToString(30), tipofuente, _pencellp).getObject());
            _tableencabezadocollist1.Add(_addcell(" ", BA.NumberToString(30), tipofuente, _pencellp).getObject());
        } else {
            // The term text equals "null" when no usable value was found, and is then shown as 0.
            if (plazoscredito.equals("null")) {
                plazoscredito = BA.NumberToString(0);
            }
            _tableencabezadocollist1.Add(_addcell("Plazo Credito:", BA.NumberToString(30), tipofuente, _pencellp).getObject());
            _tableencabezadocollist1.Add(_addcell(plazoscredito, BA.NumberToString(15), tipofuente, _pencellp).getObject());
        }
        if (tipo.Tipo.equals(tipocomprobante._nota_credito_electronica(getActivityBA()).Tipo) || tipo.Tipo.equals(tipocomprobante._nota_debito_electronica(getActivityBA()).Tipo)) {
            _tableencabezadocollist1.Add(_addcell(" ", BA.NumberToString(30), tipofuente, _pencellp).getObject());
            _tableencabezadocollist1.Add(_addcell(" ", BA.NumberToString(30), tipofuente, _pencellp).getObject());
        } else {
            _tableencabezadocollist1.Add(_addcell("Metodo Pago:", BA.NumberToString(30), tipofuente, _pencellp).getObject());
            _tableencabezadocollist1.Add(_addcell(strmediopago, BA.NumberToString(30), tipofuente, _pencellp).getObject());
        }
        _tableencabezadodata1.AddRow((java.util.List) _tableencabezadocollist1.getObject());
        _tableencabezado1.SetData((java.util.List) _tableencabezadodata1.getObject());
        // The conditions row sits inside the 23-point band drawn at y 165.
        _tableencabezado1.SetPosition(30.0f, 170.0f);
        _tableencabezado1.SetNoCellBorders();
        _tableencabezado1.DrawOn(this._current_page.getObject());
        _penproperties tipofuente2 = new _penproperties();
        tipofuente2.Bold = true;
        tipofuente2.Size = 8;
        _penproperties tipofuente3 = new _penproperties();
        tipofuente3.Bold = false;
        tipofuente3.Size = 8;
        _penproperties tipofuente4 = new _penproperties();
        tipofuente4.Bold = true;
        tipofuente4.Size = 7;
        _tableencabezadodata1.Initialize();
        _tableencabezadocollist1.Initialize();
        // Issuer block, one cell per row at width 100, placed right of the logo at x 95, y 30. The
        // e-mail uses the smaller size 7 font.
        _tableencabezadocollist1.Add(_addcell(emisor.Identificacion.Nombre, BA.NumberToString(100.0f), tipofuente2, _pencellp).getObject());
        _tableencabezadodata1.AddRow((java.util.List) _tableencabezadocollist1.getObject());
        _tableencabezadocollist1.Initialize();
        _tableencabezadocollist1.Add(_addcell(emisor.NombreComercial, BA.NumberToString(100.0f), tipofuente2, _pencellp).getObject());
        _tableencabezadodata1.AddRow((java.util.List) _tableencabezadocollist1.getObject());
        _tableencabezadocollist1.Initialize();
        _tableencabezadocollist1.Add(_addcell("Ced: " + emisor.Identificacion.Numero, BA.NumberToString(100.0f), tipofuente2, _pencellp).getObject());
        _tableencabezadodata1.AddRow((java.util.List) _tableencabezadocollist1.getObject());
        _tableencabezadocollist1.Initialize();
        _tableencabezadocollist1.Add(_addcell("Telefono: (" + BA.NumberToString(emisor.Telefono.CodPais) + ") " + BA.NumberToString(emisor.Telefono.Telefono), BA.NumberToString(100.0f), tipofuente2, _pencellp).getObject());
        _tableencabezadodata1.AddRow((java.util.List) _tableencabezadocollist1.getObject());
        _tableencabezadocollist1.Initialize();
        _tableencabezadocollist1.Add(_addcell(emisor.CorreoElectronico, BA.NumberToString(100.0f), tipofuente4, _pencellp).getObject());
        _tableencabezadodata1.AddRow((java.util.List) _tableencabezadocollist1.getObject());
        _tableencabezadocollist1.Initialize();
        _tableencabezadocollist1.Add(_addcell(emisor.Ubicacion.OtrasSenas, BA.NumberToString(100.0f), tipofuente2, _pencellp).getObject());
        _tableencabezadodata1.AddRow((java.util.List) _tableencabezadocollist1.getObject());
        _tableencabezado1.SetData((java.util.List) _tableencabezadodata1.getObject());
        _tableencabezado1.SetPosition(95.0f, 30.0f);
        _tableencabezado1.SetNoCellBorders();
        _tableencabezado1.AutoAdjustColumnWidths();
        _tableencabezado1.DrawOn(this._current_page.getObject());
        _tableencabezadodata1.Initialize();
        _tableencabezado1.Initialize();
        _tableencabezadocollist1.Initialize();
        // A receptor taken from the map but not yet initialized is initialized here, so its nested
        // fields can be read.
        if (!receptor.IsInitialized) {
            receptor.Initialize();
        }
        _tableencabezadocollist1.Add(_addcell("Cliente:", BA.NumberToString(15), tipofuente2, _pencellp).getObject());
        _tableencabezadocollist1.Add(_addcell(receptor.Identificacion.Nombre, BA.NumberToString(50), tipofuente3, _pencellp).getObject());
        _tableencabezadocollist1.Add(_addcell("Cedula:", BA.NumberToString(15), tipofuente2, _pencellp).getObject());
        _tableencabezadocollist1.Add(_addcell(receptor.Identificacion.Numero, BA.NumberToString(30), tipofuente3, _pencellp).getObject());
        _tableencabezadodata1.AddRow((java.util.List) _tableencabezadocollist1.getObject());
        _tableencabezadocollist1.Initialize();
        _tableencabezadocollist1.Add(_addcell("Nombre Comer.:", BA.NumberToString(15), tipofuente2, _pencellp).getObject());
        _tableencabezadocollist1.Add(_addcell(receptor.NombreComercial, BA.NumberToString(50), tipofuente3, _pencellp).getObject());
        _tableencabezadocollist1.Add(_addcell("Telefono:", BA.NumberToString(15), tipofuente2, _pencellp).getObject());
        _tableencabezadocollist1.Add(_addcell("(" + BA.NumberToString(receptor.Telefono.CodPais) + ") " + BA.NumberToString(receptor.Telefono.Telefono), BA.NumberToString(30), tipofuente3, _pencellp).getObject());
        _tableencabezadodata1.AddRow((java.util.List) _tableencabezadocollist1.getObject());
        _tableencabezadocollist1.Initialize();
        _tableencabezadocollist1.Add(_addcell("Email:", BA.NumberToString(15), tipofuente2, _pencellp).getObject());
        _tableencabezadocollist1.Add(_addcell(receptor.CorreoElectronico, BA.NumberToString(50), tipofuente3, _pencellp).getObject());
        _tableencabezadocollist1.Add(_addcell(" ", BA.NumberToString(15), tipofuente2, _pencellp).getObject());
        _tableencabezadocollist1.Add(_addcell(" ", BA.NumberToString(30), tipofuente2, _pencellp).getObject());
        _tableencabezadodata1.AddRow((java.util.List) _tableencabezadocollist1.getObject());
        _tableencabezadocollist1.Initialize();
        _penproperties _tipoletra1 = new _penproperties();
        _tipoletra1.Bold = false;
        _penproperties tipoletra2 = new _penproperties();
        tipoletra2.Bold = false;
        tipoletra2.Size = 8;
        // The client's address is drawn as free text at x 85, y 160, inside the first box.
        _addtextline(receptor.Ubicacion.OtrasSenas, 85, 160, tipoletra2);
        // Optional references stack at x 440 every 10 points from y 130, each printed only when
        // its text is not empty.
        if (this._guia.length() > 0) {
            _addtextline("#GUIA: " + this._guia, 440, 130, tipofuente2);
        }
        if (this._vcodcliente.length() > 0) {
            _addtextline("#CLIENTE: " + this._vcodcliente, 440, 140, tipofuente2);
        }
        if (this._vruta.length() > 0) {
            _addtextline("#RUTA: " + this._vruta, 440, 150, tipofuente2);
        }
        if (this._vrutareparto.length() > 0) {
            _addtextline("#RUTA REP: " + this._vrutareparto, 440, 160, tipofuente2);
        }
        if (this._vrutareparto.length() > 0) {
            _addtextline("#RUTA REP: " + this._vrutareparto, 440, 160, tipofuente2);
        }
        // The client table is drawn at x 30, y 110, the top left corner of the first outline box.
        _tableencabezado1.SetData((java.util.List) _tableencabezadodata1.getObject());
        _tableencabezado1.SetPosition(30.0f, 110.0f);
        _tableencabezado1.SetNoCellBorders();
        _tableencabezado1.SetTextAlignInColumn(1, 3);
        _tableencabezado1.SetTextAlignInColumn(1, 3);
        _tableencabezado1.AutoAdjustColumnWidths();
        _tableencabezado1.DrawOn(this._current_page.getObject());
        return "";
    }

    /**
     * Rebuilds the output path from _dirfolder and the key. It equals the file opened by
     * _initialize, since that call also used _dirfolder and "clave".
     */
    public String _getpath() throws Exception {
        return this._dirfolder + "/" + BA.ObjectToString(this._pdfdata.Get("clave")) + ".pdf";
    }

    /**
     * Measures text with the same Times font choice as _setfont, at the size given. H is the font
     * body height, and W is the width of the given string in points.
     */
    public _textdimensions _getsize(String texto, _penproperties tipofuente) throws Exception {
        FontWrapper c_font2 = new FontWrapper();
        if (tipofuente.Bold) {
            c_font2.Initialize(this._pdfjetpdf1.getObject(), (CoreFont) this._defaultfontbond);
        } else {
            c_font2.Initialize(this._pdfjetpdf1.getObject(), (CoreFont) this._defaultfont);
        }
        c_font2.SetSize(tipofuente.Size);
        _textdimensions dim = new _textdimensions();
        dim.H = c_font2.GetBodyHeight();
        dim.W = c_font2.StringWidth(texto);
        return dim;
    }

    /**
     * Must be called before any other sub. It resets all fields, stores the map and caller, opens
     * the output file named by "clave", copies optional fields and works out the page count.
     * "lineas" must hold a list unless the map has a "Mensaje" entry.
     */
    public String _initialize(BA ba, Map _pdf, Object objRef, boolean debug) throws Exception {
        innerInitialize(ba);
        // The list is initialized here because class_globals only creates the wrapper. It stays
        // empty unless "otroscargos" replaces it below.
        this._mapotroscargos.Initialize();
        this._objref = objRef;
        this._pdfdata = _pdf;
        this._pdfjetpdf1 = new PDFWrapper();
        // The file is named after the key, so a later document with the same key overwrites it.
        this._pdfjetpdf1 = _createbasepdfdocument(this._dirfolder, BA.ObjectToString(this._pdfdata.Get("clave")));
        FontWrapper c_font2 = new FontWrapper();
        c_font2.Initialize(this._pdfjetpdf1.getObject(), (CoreFont) this._defaultfont);
        if (this._pdfdata.ContainsKey("guia")) {
            this._guia = BA.ObjectToString(this._pdfdata.Get("guia"));
        }
        if (this._pdfdata.ContainsKey("otroscargos")) {
            this._mapotroscargos = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) this._pdfdata.Get("otroscargos"));
        }
        if (this._pdfdata.ContainsKey("codcliente")) {
            this._vcodcliente = BA.ObjectToString(this._pdfdata.Get("codcliente"));
        }
        if (this._pdfdata.ContainsKey("ruta")) {
            this._vruta = BA.ObjectToString(this._pdfdata.Get("ruta"));
        }
        if (this._pdfdata.ContainsKey("rutareparto")) {
            this._vrutareparto = BA.ObjectToString(this._pdfdata.Get("rutareparto"));
        }
        // A map with "Mensaje" is treated as a confirmation, which always fits on one page.
        if (this._pdfdata.ContainsKey("Mensaje")) {
            this._totalpaginas = 1;
        } else {
            List lineas = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) this._pdfdata.Get("lineas"));
            // The lines are written back into the map under the same key before they are counted.
            this._pdfdata.Put("lineas", lineas.getObject());
            this._totallineas = ((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) this._pdfdata.Get("lineas"))).getSize() + this._mapotroscargos.getSize();
            // The quotient is compared as text with its whole part to find a partial last page.
            // Example: 30 lines and 2 charges give 32/28 = 1.142..., which does not match "1", so
            // there are 2 pages. 56 gives exactly 2, so there are 2 pages. 0 lines give 0 pages.
            String valorcastint = BA.NumberToString(this._totallineas / (double) this._lineasporhoja);
            int totalpage = (int) (this._totallineas / (double) this._lineasporhoja);
            // an incomplete last sheet adds one more page
            if (valorcastint.equals(BA.NumberToString(totalpage))) {
                this._totalpaginas = totalpage;
            } else {
                this._totalpaginas = totalpage + 1;
            }
        }
        this._debug = debug;
        return "";
    }

    /**
     * Starts a page, makes it the drawing target, records its size, and prints the footer. The
     * footer has the page counter on the right and either the authorization text or the test text
     * on the left.
     */
    public String _newpage() throws Exception {
        this._numpage++;
        PageWrapper newpage = new PageWrapper();
        // A Letter portrait page is 612 by 792 points, and every fixed position in this class is set
        // for that size.
        newpage.Initialize(this._pdfjetpdf1.getObject(), this._pdfjetconstants1.PageSize.Letter_PORTRAIT);
        this._current_page = newpage;
        this._pagewidth = newpage.GetWidth();
        this._pageheight = this._current_page.GetHeight();
        _penproperties _tipofuente = new _penproperties();
        // The total is _totalpaginas, so the counter reads correctly only if _initialize counted
        // the pages the layout really draws.
        String txtnumpagina = "Pagina " + BA.NumberToString(this._numpage) + " de " + BA.NumberToString(this._totalpaginas);
        _tipofuente.Initialize();
        _tipofuente.Bold = true;
        _tipofuente.Size = 8;
        _textdimensions dim = _getsize(txtnumpagina, _tipofuente);
        // Right-aligned 35 points from the right edge. For example, width 612 and text width 60
        // give x 517, and y is 10 points plus one body height above the bottom.
        _addtextline(txtnumpagina, (int) ((this._pagewidth - dim.W) - 35.0f), (int) ((this._pageheight - 10.0f) - dim.H), _tipofuente);
        _textdimensions dim2 = _getsize("A", _tipofuente);
        // Outside debug the fixed authorization line is printed, and in debug a test label takes
        // its place.
        if (!this._debug) {
            _addtextline("Autorizada mediante resoluci\u00f3n N\u00b0 DGT-R-033-2019 del 20 de junio de 2019", 35, (int) ((this._pageheight - 10.0f) - dim2.H), _tipofuente);
        } else {
            _addtextline("Documento de Prueba", 35, (int) ((this._pageheight - 10.0f) - dim2.H), _tipofuente);
        }
        // In debug a no-validity notice is also printed near the top, at x 350, y 33.
        if (this._debug) {
            _addtextline("ESTE DOCUMENTO NO TIENE VALIDEZ TRIBUTARIA", 350, 33, _tipofuente);
        }
        return "";
    }

    /**
     * Handles the document's close event and forwards the result to the caller's pdf_complete sub
     * with CallSubDelayed2. The call runs later through the message queue rather than inside this
     * handler.
     */
    public String _pdfjetpdf1_closecomplete(boolean suceso) throws Exception {
        if (suceso) {
            Common.CallSubDelayed2(this.ba, this._objref, "pdf_complete", true);
            return "";
        }
        Common.CallSubDelayed2(this.ba, this._objref, "pdf_complete", false);
        return "";
    }

    /**
     * Builds a new font bound to the open PDF on every call, using Times Bold or Times Roman, at
     * the given size in points.
     */
    public FontWrapper _setfont(int size, boolean bold) throws Exception {
        FontWrapper fuente = new FontWrapper();
        if (bold) {
            fuente.Initialize(this._pdfjetpdf1.getObject(), (CoreFont) this._defaultfontbond);
        } else {
            fuente.Initialize(this._pdfjetpdf1.getObject(), (CoreFont) this._defaultfont);
        }
        fuente.SetSize(size);
        return fuente;
    }

    /**
     * Records the sender and returns SubNotFound, which leaves every sub lookup to the B4A runtime
     * and its htSubs table.
     */
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
