package com.zaltatia.libs.baselib.widget.actionsheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatia.libs.R;

/**
 * The content of an action sheet: one row per item, and a cancel row below them.
 */
public class UIActionSheetView extends LinearLayout {

    /** Receives the index of the tapped item (0 for the first). */
    public interface OnSheetItemListener {
        void onClick(int position);
    }

    UIActionSheetView(Context context, String[] items, final OnSheetItemListener listener,
                      View.OnClickListener cancelListener) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.ui_action_sheet_view, this, true);
        LinearLayout itemsLayout = findViewById(R.id.ui_action_sheet_items);
        for (int i = 0; i < items.length; i++) {
            TextView item = (TextView) inflater.inflate(R.layout.ui_action_sheet_item, itemsLayout, false);
            item.setText(items[i]);
            final int position = i;
            item.setOnClickListener(v -> listener.onClick(position));
            itemsLayout.addView(item);
        }
        findViewById(R.id.ui_action_sheet_cancel).setOnClickListener(cancelListener);
    }
}
