/*
 * Scales the views in _mapviews at rate 0.3, then moves gif_load to the centre of the screen,
 * working from its scaled size.
 */
package net.telnorex.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_ly_load {

public static void LS_general (BA ba, View rootView,LayoutValues _lv,Map _mapprops,Map<String, LayoutBuilder.ViewWrapperAndAnchor> _mapviews, int _width, int _height, float _scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
// Must run before the centring, which reads gif_load's width and height after scaling.
LayoutBuilder.scaleAll(_mapviews);
 // centre the loading animation on screen
_mapviews.get("gif_load").vw.setLeft((int)(0.5*_width-_mapviews.get("gif_load").vw.getWidth()/2d));
// Top is half the screen height less half the view height, e.g. 1280 and 200 give 540.
_mapviews.get("gif_load").vw.setTop((int)(0.5*_height-_mapviews.get("gif_load").vw.getHeight()/2d));
}
}
