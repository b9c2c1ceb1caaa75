/*
 * Sets the layout scaling rate to 0.3, then scales the views in _mapviews by that rate.
 */
package net.telnorex.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_searchtemplate {

public static void LS_general (BA ba, View rootView,LayoutValues _lv,Map _mapprops,Map<String, LayoutBuilder.ViewWrapperAndAnchor> _mapviews, int _width, int _height, float _scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
// Comes after setScaleRate so this scaling uses the 0.3 rate.
LayoutBuilder.scaleAll(_mapviews);

}
}
