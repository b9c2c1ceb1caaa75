// Stand-in for the B4XPages library's manager (not served by any registry): the pages share the launcher
// activity. Each page gets a root panel filling the activity's panel, B4XPage_Created(root) when first
// shown and B4XPage_Appear each time it is shown; the shown pages form a stack and closing one shows the
// one under it (closing the last one closes the activity). The activity hands on its back key
// (B4XPage_CloseRequest), resume (activity_resume) and permission results (B4XPage_PermissionResult)
// to the shown page.
package net.telnorex;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("deprecation")
public class b4xpages {
/** A page added under an id, with its root once created. */
private static class _page {
final String id;
final Object page;
B4XViewWrapper root;
_page(String id, Object page) {
this.id = id;
this.page = page;
}
BA ba() {
return ((B4AClass.ImplB4AClass) page).ba;
}
}
private static HashMap<String, _page> _pages;
private static ArrayList<_page> _stack;
private static BALayout _activity;

public static String _process_globals() throws Exception{
_pages = new HashMap<>();
_stack = new ArrayList<>();
_activity = null;
return "";
}
/** Takes the activity's panel, where the pages' roots go. */
public static String _initialize(BA _ba, BALayout _activitypanel) throws Exception{
_activity = _activitypanel;
return "";
}
public static String _addpage(BA _ba, String _id, Object _pg) throws Exception{
_pages.put(_id.toLowerCase(BA.cul), new _page(_id, _pg));
return "";
}
public static String _showpage(BA _ba, String _id) throws Exception{
_page _p = _pages.get(_id.toLowerCase(BA.cul));
_page _top = _top();
// This hides the previous page without B4XPage_Disappear, which B4XPages raises.
if (_top != null && _top != _p) _top.root.setVisible(false);
_stack.remove(_p);
_stack.add(_p);
if (_p.root == null) {
_p.root = B4XViewWrapper.XUI.CreatePanel(_ba, "");
_activity.addView((View) _p.root.getObject(), new AbsoluteLayout.LayoutParams(_activity.getWidth(), _activity.getHeight(), 0, 0));
_p.ba().raiseEvent(null, "b4xpage_created", _p.root);
}
_p.root.setVisible(true);
_p.ba().raiseEvent(null, "b4xpage_appear");
return "";
}
public static String _showpageandremovepreviouspages(BA _ba, String _id) throws Exception{
_showpage(_ba, _id);
_stack.retainAll(java.util.List.of(_top()));
return "";
}
public static String _closepage(BA _ba, Object _pg) throws Exception{
_page _top = _top();
_stack.removeIf(_p -> _p.page == _pg);
if (_stack.isEmpty()) {
_ba.activity.finish();
} else if (_top.page == _pg) {
_top.root.setVisible(false);
_top = _top();
_top.root.setVisible(true);
_top.ba().raiseEvent(null, "b4xpage_appear");
}
return "";
}
/** Back key: the shown page's B4XPage_CloseRequest (a Boolean, or a resumable sub completing with one) decides whether it closes. */
public static boolean _activity_keypress(BA _ba, int _keycode) throws Exception{
if (_keycode != KeyEvent.KEYCODE_BACK || _stack.isEmpty()) return false;
_page _p = _top();
Object _answer = _p.ba().raiseEvent(null, "b4xpage_closerequest");
if (_answer instanceof Common.ResumableSubWrapper) {
Common.WaitFor("complete", _p.ba(), new ResumableSub_CloseRequest(_p.page), _answer);
} else if (_answer == null || (Boolean) _answer) {
_closepage(_ba, _p.page);
}
return true;
}
public static String _activity_resume(BA _ba) throws Exception{
// B4XPages raises B4XPage_Foreground on resume, not activity_resume.
if (!_stack.isEmpty()) _top().ba().raiseEvent(null, "activity_resume");
return "";
}
public static String _activity_permissionresult(BA _ba, String _permission, boolean _result) throws Exception{
if (!_stack.isEmpty()) _top().ba().raiseEvent(null, "b4xpage_permissionresult", _permission, _result);
return "";
}
private static _page _top() {
return _stack.isEmpty() ? null : _stack.get(_stack.size() - 1);
}
/** The id of the shown page, or null (for the start helper and tests). */
static String shownPage() {
return _stack == null || _stack.isEmpty() ? null : _top().id;
}
/** The page added under the id (for tests). */
static Object page(String id) {
return _pages.get(id.toLowerCase(BA.cul)).page;
}
/** Closes the page when its B4XPage_CloseRequest completes with True. */
public static class ResumableSub_CloseRequest extends BA.ResumableSub {
Object _pg;
public ResumableSub_CloseRequest(Object _pg) {
this._pg = _pg;
}
@Override
public void resume(BA ba, Object[] result) throws Exception {
if ((Boolean) result[0]) _closepage(ba, _pg);
}
}
}
