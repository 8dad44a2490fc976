/* Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the plain views the built-in popups are made of. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.util.XPopupUtils;

final class Views {
    static final int ACCENT = 0xFFFF8A21;

    private Views() {
    }

    /** A white vertical box, rounded at every corner (or only at the top, for the bottom of the screen). */
    static LinearLayout card(Context c, boolean bottom) {
        LinearLayout box = new LinearLayout(c);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = XPopupUtils.dp2px(c, 12);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        float r = XPopupUtils.dp2px(c, 10);
        bg.setCornerRadii(bottom ? new float[]{r, r, r, r, 0, 0, 0, 0} : new float[]{r, r, r, r, r, r, r, r});
        box.setBackground(bg);
        return box;
    }

    static TextView text(Context c, CharSequence s, int sp, int color) {
        TextView t = new TextView(c);
        t.setText(s);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        t.setTextColor(color);
        int pad = XPopupUtils.dp2px(c, 10);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    static LinearLayout.LayoutParams row() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    static FrameLayout.LayoutParams fill() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    /** The title and the rows of a list popup; a row tapped is reported, then the popup dismissed. */
    static LinearLayout list(BasePopupView popup, boolean bottom, CharSequence title, String[] data, OnSelectListener listener) {
        Context c = popup.getContext();
        LinearLayout box = card(c, bottom);
        if (title != null && title.length() > 0) {
            TextView t = text(c, title, 16, 0xFF999999);
            t.setGravity(android.view.Gravity.CENTER);
            box.addView(t, row());
        }
        ScrollView scroll = new ScrollView(c);
        LinearLayout rows = new LinearLayout(c);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; data != null && i < data.length; i++) {
            final int position = i;
            TextView item = text(c, data[i], 16, 0xFF333333);
            item.setGravity(android.view.Gravity.CENTER);
            item.setOnClickListener(v -> {
                if (listener != null) listener.onSelect(position, data[position]);
                popup.dismiss();
            });
            rows.addView(item, row());
        }
        scroll.addView(rows);
        box.addView(scroll, row());
        return box;
    }
}
