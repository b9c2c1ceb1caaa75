/*
 * Scales the views at rate 0.3, centres btn_qr on screen, centres logomaire horizontally, and
 * places btn_demo under btn_qr with the same left edge.
 */
package net.telnorex.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_ly_qr {

public static void LS_general (BA ba, View rootView,LayoutValues _lv,Map _mapprops,Map<String, LayoutBuilder.ViewWrapperAndAnchor> _mapviews, int _width, int _height, float _scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(_mapviews);
 // centre the QR button on screen
_mapviews.get("btn_qr").vw.setLeft((int)(0.5*_width-_mapviews.get("btn_qr").vw.getWidth()/2d));
_mapviews.get("btn_qr").vw.setTop((int)(0.5*_height-_mapviews.get("btn_qr").vw.getHeight()/2d));
// Only the left is set, so logomaire keeps its scaled top; e.g. width 720 and view width 300 give
// 210.
_mapviews.get("logomaire").vw.setLeft((int)(0.5*_width-_mapviews.get("logomaire").vw.getWidth()/2d));
 // demo button aligned with the QR button, 5dip below it
_mapviews.get("btn_demo").vw.setLeft((int)(0.5*_width-_mapviews.get("btn_qr").vw.getWidth()/2d));
// Reads btn_qr's top as set above, so it must come after it; e.g. top 490, height 300 and scale 2
// give 800.
_mapviews.get("btn_demo").vw.setTop((int)(_mapviews.get("btn_qr").vw.getTop()+_mapviews.get("btn_qr").vw.getHeight()+5d*_scale));
}
}
