/*
 * Sets the scaling rate to 0.3 and centres imageview1 horizontally; LS_general also scales the
 * views and places imageview1 10dip from the top.
 */
package net.telnorex.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_page_zonas {

/**
 * Calls no scaleAll, so the centring uses imageview1's width as it stands.
 */
public static void LS_320x480_1 (BA ba, View rootView,LayoutValues _lv,Map _mapprops,Map<String, LayoutBuilder.ViewWrapperAndAnchor> _mapviews, int _width, int _height, float _scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
 // centre the image horizontally
_mapviews.get("imageview1").vw.setLeft((int)(0.5*_width-_mapviews.get("imageview1").vw.getWidth()/2d));
}
public static void LS_general (BA ba, View rootView,LayoutValues _lv,Map _mapprops,Map<String, LayoutBuilder.ViewWrapperAndAnchor> _mapviews, int _width, int _height, float _scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
// Must precede the centring, which reads imageview1's scaled width.
LayoutBuilder.scaleAll(_mapviews);
 // centre the image horizontally, 10dip from the top
_mapviews.get("imageview1").vw.setLeft((int)(0.5*_width-_mapviews.get("imageview1").vw.getWidth()/2d));
// E.g. scale 2 gives a top of 20.
_mapviews.get("imageview1").vw.setTop((int)(10d*_scale));
}
}
