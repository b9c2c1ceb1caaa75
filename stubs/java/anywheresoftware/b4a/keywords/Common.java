// Stand-in for the B4A runtime's Common keywords (not served by any registry): conversions, logging,
// dialogs on Android's AlertDialog/ProgressDialog/Toast, Wait For / Sleep / CallSubDelayed on the main
// looper, and the File/DateTime/Colors/Typeface/Regex keyword objects.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final Colors Colors = new Colors();
    public static final DateTime DateTime = new DateTime();
    public static final DialogResponse DialogResponse = new DialogResponse();
    public static final File File = new File();
    public static final Regex Regex = new Regex();
    public static final TypefaceWrapper Typeface = new TypefaceWrapper();
    private static final Random random = new Random();
    private static ProgressDialog progressDialog;

    public static void LogImpl(String id, String msg, int color) {
        Log.i("B4A", msg);
    }

    public static Exception LastException(BA ba) {
        return ba.getLastException();
    }

    public static boolean Not(boolean v) {
        return !v;
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static boolean IsNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) {
        return new String(data, start, length, Charset.forName(charset));
    }

    public static List ArrayToList(Object[] items) {
        return AbsObjectWrapper.ConvertToWrapper(new List(), new ArrayList<>(Arrays.asList(items)));
    }

    public static String NumberFormat(double number, int minInt, int maxFrac) {
        return NumberFormat2(number, minInt, maxFrac, 0, true);
    }

    public static String NumberFormat2(double number, int minInt, int maxFrac, int minFrac, boolean grouping) {
        NumberFormat f = NumberFormat.getInstance(BA.cul);
        f.setMinimumIntegerDigits(minInt);
        f.setMaximumFractionDigits(maxFrac);
        f.setMinimumFractionDigits(minFrac);
        f.setGroupingUsed(grouping);
        f.setRoundingMode(RoundingMode.HALF_UP);
        return f.format(number);
    }

    public static int DipToCurrent(int dip) {
        return Math.round(dip * BA.applicationContext.getResources().getDisplayMetrics().density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (ba.context.getResources().getDisplayMetrics().widthPixels * percent / 100);
    }

    /** Of the activity's panel (below the action bar) once it is laid out, as B4A's %y; before, of the display. */
    public static int PerYToCurrent(float percent, BA ba) {
        android.view.View panel = ba.activity == null ? null : ba.activity.findViewById(android.R.id.content);
        int height = panel != null && panel.getHeight() > 0 ? panel.getHeight() : ba.context.getResources().getDisplayMetrics().heightPixels;
        return (int) (height * percent / 100);
    }

    // ---- resumable subs and delayed calls

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    /** Parks rs on ba until `event` is raised there (by senderFilter, or its wrapped object, if not null). */
    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        if (senderFilter instanceof AbsObjectWrapper) senderFilter = ((AbsObjectWrapper<?>) senderFilter).getObject();
        BA.parkWait(ba, event, rs, senderFilter);
    }

    /** Raises "complete" (value) on the BA whose sub waits for rs, once the current message is done. */
    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
        post(() -> {
            BA waiting = BA.findWaiting("complete", rs);
            if (waiting != null) waiting.raiseEvent(rs, "complete", value);
        }, 0);
    }

    public static void Sleep(BA ba, BA.ResumableSub rs, int ms) {
        post(() -> {
            try {
                rs.resume(ba, new Object[0]);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, ms);
    }

    public static void CallSubDelayed(BA ba, Object component, String sub) {
        // This raises only on the target's existing BA, unlike B4A, whose CallSubDelayed first
        // starts the target activity or service when it is not running.
        post(() -> targetBA(component).raiseEvent(null, sub), 0);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
        post(() -> targetBA(component).raiseEvent(null, sub, arg), 0);
    }

    public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        post(() -> targetBA(component).raiseEvent(null, sub, arg1, arg2), 0);
    }

    /** A class instance's own BA, or the static processBA of a module given by its class. */
    private static BA targetBA(Object component) {
        if (component instanceof B4AClass.ImplB4AClass) return ((B4AClass.ImplB4AClass) component).ba;
        try {
            return (BA) ((Class<?>) component).getField("processBA").get(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static void post(Runnable r, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delay);
    }

    // ---- activities and dialogs

    public static void StartActivity(BA ba, Object activity) {
        // Only an Intent is accepted here, and anything else throws ClassCastException, whereas
        // B4A's StartActivity also takes an activity module.
        Intent i = (Intent) activity;
        if (ba.activity == null) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        uiContext(ba).startActivity(i);
    }

    /** Finishes the launcher activity. */
    public static void ExitApplication() {
        // This only finishes the launcher activity, where B4A's ExitApplication ends the whole
        // process.
        if (BA.mainBA != null) BA.mainBA.activity.finish();
    }

    public static void ToastMessageShow(CharSequence msg, boolean longDuration) {
        Toast.makeText(BA.applicationContext, msg, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        progressDialog = ProgressDialog.show(uiContext(ba), "", text, true, cancelable);
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null) progressDialog.dismiss();
        progressDialog = null;
    }

    /** The activity when the module has one, else its context. */
    private static Context uiContext(BA ba) {
        return ba.activity != null ? ba.activity : ba.context;
    }

    public static Object MsgboxAsync(CharSequence msg, CharSequence title, BA ba) {
        return Msgbox2Async(msg, title, "OK", "", "", null, ba, true);
    }

    /** Shows the dialog; its button (or cancel) raises msgbox_result (DialogResponse value) on ba. */
    public static Object Msgbox2Async(CharSequence msg, CharSequence title, String positive, String cancel,
            String negative, CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable) {
        AlertDialog[] d = new AlertDialog[1];
        DialogInterface.OnClickListener l = (di, which) -> ba.raiseEvent(d[0], "msgbox_result", which);
        AlertDialog.Builder b = new AlertDialog.Builder(uiContext(ba)).setMessage(msg).setTitle(title)
                .setCancelable(cancelable)
                .setOnCancelListener(di -> ba.raiseEvent(d[0], "msgbox_result", DialogResponse.CANCEL));
        if (positive.length() > 0) b.setPositiveButton(positive, l);
        if (cancel.length() > 0) b.setNeutralButton(cancel, l);
        if (negative.length() > 0) b.setNegativeButton(negative, l);
        d[0] = b.show();
        return d[0];
    }

    /** Modal: returns once the dialog is closed. */
    public static void Msgbox(CharSequence msg, CharSequence title, BA ba) {
        showModal(new AlertDialog.Builder(uiContext(ba)).setMessage(msg).setTitle(title)
                .setPositiveButton("OK", null).create());
    }

    /** Modal: the index of the chosen item, or DialogResponse.CANCEL. */
    public static int InputList(List items, CharSequence title, int checkedItem, BA ba) {
        CharSequence[] texts = new CharSequence[items.getSize()];
        for (int i = 0; i < texts.length; i++) texts[i] = BA.ObjectToCharSequence(items.Get(i));
        int[] res = {DialogResponse.CANCEL};
        // checkedItem is ignored and the items show with none marked, unlike B4A's InputList,
        // which marks the item at checkedItem.
        showModal(new AlertDialog.Builder(uiContext(ba)).setTitle(title)
                .setItems(texts, (di, which) -> res[0] = which).create());
        return res[0];
    }

    /**
     * Shows d and runs the main looper's messages until d is closed; a dialog still open when no message is
     * left to run is dismissed.
     */
    public static void showModal(Dialog d) {
        d.show();
        try {
            MessageQueue q = Looper.myQueue();
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            while (d.isShowing() && !q.isIdle()) {
                Message m = (Message) next.invoke(q);
                m.getTarget().dispatchMessage(m);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        d.dismiss();
    }

    /** Implemented by custom views that the designer creates. */
    public interface DesignerCustomView {
        void _initialize(BA ba, Object activityClass, String eventName);

        void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props);
    }

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }
}
