/*
 * Scales the views at rate 0.3, sets clv_arts and clv_agrup to the same share of the screen
 * height, and places txt_dummy beyond the top-left corner.
 */
package net.telnorex.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_mainpage {

public static void LS_general (BA ba, View rootView,LayoutValues _lv,Map _mapprops,Map<String, LayoutBuilder.ViewWrapperAndAnchor> _mapviews, int _width, int _height, float _scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(_mapviews);
 // both lists take 70% of the height
int _listheight = (int)(((70d / 100)*_height));
_mapviews.get("clv_arts").vw.setHeight(_listheight);
_mapviews.get("clv_agrup").vw.setHeight(_listheight);
 // move the dummy field off screen
_mapviews.get("txt_dummy").vw.setLeft((int)(0-200d*_scale));
// With scale 1.5 both offsets are -300, so the field sits outside the visible area.
_mapviews.get("txt_dummy").vw.setTop((int)(0-200d*_scale));
}
}
