// Stand-in for the B4X XUI Views B4XDialog class (not served by any registry): a box holding a text or a
// custom panel, with a button for each non-empty answer text, shown over the parent panel. The button
// pressed closes it and completes the ResumableSub that _show/_showcustom return (Wait For complete)
// with XUI.DialogResponse_Positive, _Negative or _Cancel.
package net.telnorex;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class b4xdialog {
    public boolean _putattop;
    private ViewGroup parent;

    public String _initialize(BA ba, B4XViewWrapper parent) {
        this.parent = (ViewGroup) parent.getObject();
        return "";
    }

    public Common.ResumableSubWrapper _show(String text, String yes, String no, String cancel) {
        TextView tv = new TextView(parent.getContext());
        tv.setText(text);
        tv.setTextSize(18);
        tv.setTextColor(Color.BLACK);
        int pad = Common.DipToCurrent(16);
        tv.setPadding(pad, pad, pad, pad);
        return open(tv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, yes, no, cancel);
    }

    public Common.ResumableSubWrapper _showcustom(B4XViewWrapper content, String yes, String no, String cancel) {
        View v = (View) content.getObject();
        if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
        return open(v, content.getWidth(), content.getHeight(), yes, no, cancel);
    }

    private Common.ResumableSubWrapper open(View content, int width, int height, String... answers) {
        Context c = parent.getContext();
        // Runs nothing: it is the sender that the caller's Wait For (rs) Complete waits on.
        BA.ResumableSub rs = new BA.ResumableSub() {
            @Override
            public void resume(BA ba, Object[] result) {
            }
        };
        FrameLayout overlay = new FrameLayout(c);
        overlay.setBackgroundColor(0x80000000);
        overlay.setClickable(true);
        overlay.setTranslationZ(Common.DipToCurrent(16)); // over the page's buttons, which are raised
        LinearLayout box = new LinearLayout(c);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.addView(content, new LinearLayout.LayoutParams(width, height));
        LinearLayout row = new LinearLayout(c);
        row.setGravity(Gravity.END);
        int[] codes = {B4XViewWrapper.XUI.DialogResponse_Positive, B4XViewWrapper.XUI.DialogResponse_Negative,
                B4XViewWrapper.XUI.DialogResponse_Cancel};
        for (int i = 0; i < codes.length; i++) {
            if (answers[i] == null || answers[i].isEmpty()) continue;
            Button b = new Button(c);
            b.setText(answers[i]);
            Object code = codes[i];
            b.setOnClickListener(x -> {
                parent.removeView(overlay);
                Common.ReturnFromResumableSub(rs, code);
            });
            row.addView(b);
        }
        box.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        overlay.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, _putattop ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.CENTER));
        parent.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Common.ResumableSubWrapper w = new Common.ResumableSubWrapper();
        w.setObject(rs);
        return w;
    }
}
