package com.data.yjh.pop.sku.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.data.yjh.R;
import com.data.yjh.pop.sku.bean.Sku;
import com.data.yjh.pop.sku.bean.SkuAttribute;
import com.zaltatia.libs.baselib.widget.flowlayout.FlowLayout;
import com.zaltatia.libs.baselib.widget.title.TitleBarView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * SKU attribute selector: one row per attribute key (in the order of the SKUs' attributes) with
 * its distinct values as tags. A value can be chosen only while some SKU in stock has it together
 * with the values already chosen for the other keys; other values are disabled. Tapping the
 * chosen value again clears it. Each change is reported: the matching SKU once every key has a
 * value, otherwise the first key still without one.
 */
public class SkuSelectScrollView extends ScrollView {

    public interface OnSkuListener {
        /** Not every key has a value yet: the first key without one (its value is null). */
        void onUnselected(SkuAttribute unselectedAttribute);

        /** Every key has a value: the SKU with those values. */
        void onSkuSelected(Sku sku);
    }

    private final LinearLayout container;
    private final List<Sku> skuList = new ArrayList<>();
    /** Attribute key -> its distinct values, keys and values in first-seen order. */
    private final Map<String, List<String>> attributes = new LinkedHashMap<>();
    /** Attribute key -> chosen value. */
    private final Map<String, String> selected = new LinkedHashMap<>();
    /** Attribute key -> its row of value tags. */
    private final Map<String, FlowLayout> rows = new LinkedHashMap<>();
    private OnSkuListener listener;

    public SkuSelectScrollView(Context context) {
        this(context, null);
    }

    public SkuSelectScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setListener(OnSkuListener listener) {
        this.listener = listener;
    }

    /** Shows the attributes of these SKUs with nothing chosen (a single SKU in stock is chosen). */
    public void setSkuList(List<Sku> skus) {
        skuList.clear();
        if (skus != null) {
            skuList.addAll(skus);
        }
        attributes.clear();
        selected.clear();
        for (Sku sku : skuList) {
            for (SkuAttribute attribute : sku.getAttributes()) {
                // a spec without a value does not set SKUs apart
                if (attribute.getKey() == null || attribute.getValue() == null) {
                    continue;
                }
                List<String> values = attributes.get(attribute.getKey());
                if (values == null) {
                    values = new ArrayList<>();
                    attributes.put(attribute.getKey(), values);
                }
                if (!values.contains(attribute.getValue())) {
                    values.add(attribute.getValue());
                }
            }
        }
        buildRows();
        if (skuList.size() == 1 && skuList.get(0).getStockQuantity() > 0) {
            setSelectedSku(skuList.get(0));
        } else {
            refresh();
        }
    }

    /** Chooses the values of this SKU (one in stock); any other SKU clears the choice. */
    public void setSelectedSku(Sku sku) {
        selected.clear();
        if (sku != null && sku.getStockQuantity() > 0) {
            for (String key : attributes.keySet()) {
                String value = valueOf(sku, key);
                if (value != null) {
                    selected.put(key, value);
                }
            }
        }
        refresh();
    }

    /** The SKU of the chosen values, or null while a key has none. */
    public Sku getSelectedSku() {
        if (selected.size() < attributes.size()) {
            return null;
        }
        for (Sku sku : skuList) {
            if (sku.getStockQuantity() > 0 && matches(sku, null)) {
                return sku;
            }
        }
        return null;
    }

    /** The first key without a chosen value, or null when all have one. */
    public String getFirstUnselectedAttributeName() {
        for (String key : attributes.keySet()) {
            if (!selected.containsKey(key)) {
                return key;
            }
        }
        return null;
    }

    /** True when a SKU in stock has this value for key and the chosen values of the other keys. */
    boolean isSelectable(String key, String value) {
        for (Sku sku : skuList) {
            if (sku.getStockQuantity() > 0 && value.equals(valueOf(sku, key)) && matches(sku, key)) {
                return true;
            }
        }
        return false;
    }

    private void onValueClick(String key, String value) {
        if (value.equals(selected.get(key))) {
            selected.remove(key);
        } else if (isSelectable(key, value)) {
            selected.put(key, value);
        } else {
            return;
        }
        refresh();
    }

    /** Whether the SKU has every chosen value, leaving out the key skipKey. */
    private boolean matches(Sku sku, String skipKey) {
        for (Map.Entry<String, String> entry : selected.entrySet()) {
            if (entry.getKey().equals(skipKey)) {
                continue;
            }
            if (!entry.getValue().equals(valueOf(sku, entry.getKey()))) {
                return false;
            }
        }
        return true;
    }

    private static String valueOf(Sku sku, String key) {
        for (SkuAttribute attribute : sku.getAttributes()) {
            if (key.equals(attribute.getKey())) {
                return attribute.getValue();
            }
        }
        return null;
    }

    private void buildRows() {
        container.removeAllViews();
        rows.clear();
        int dp10 = TitleBarView.dip2px(10);
        for (Map.Entry<String, List<String>> entry : attributes.entrySet()) {
            String key = entry.getKey();
            TextView title = new TextView(getContext());
            title.setText(key);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setTextColor(ContextCompat.getColor(getContext(), R.color.pop_text_333));
            title.setPadding(0, dp10, 0, dp10 / 2);
            container.addView(title);

            FlowLayout row = new FlowLayout(getContext(), null);
            for (String value : entry.getValue()) {
                TextView tag = new TextView(getContext());
                tag.setText(value);
                tag.setTag(value);
                tag.setGravity(Gravity.CENTER);
                tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tag.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.pop_sku_value_text));
                tag.setBackgroundResource(R.drawable.pop_sku_value_bg);
                tag.setPadding(dp10 + dp10 / 2, dp10 / 2, dp10 + dp10 / 2, dp10 / 2);
                tag.setOnClickListener(v -> onValueClick(key, value));
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, dp10 / 2, dp10, dp10 / 2);
                row.addView(tag, lp);
            }
            container.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rows.put(key, row);
        }
    }

    /** Updates the tags' chosen/enabled states and reports the selection. */
    private void refresh() {
        for (Map.Entry<String, FlowLayout> entry : rows.entrySet()) {
            String key = entry.getKey();
            FlowLayout row = entry.getValue();
            for (int i = 0; i < row.getChildCount(); i++) {
                TextView tag = (TextView) row.getChildAt(i);
                String value = (String) tag.getTag();
                boolean chosen = value.equals(selected.get(key));
                tag.setSelected(chosen);
                tag.setEnabled(chosen || isSelectable(key, value));
            }
        }
        if (listener == null) {
            return;
        }
        String unselected = getFirstUnselectedAttributeName();
        if (unselected == null) {
            Sku sku = getSelectedSku();
            if (sku != null) {
                listener.onSkuSelected(sku);
                return;
            }
        }
        SkuAttribute attribute = new SkuAttribute();
        attribute.setKey(TextUtils.isEmpty(unselected) ? "" : unselected);
        listener.onUnselected(attribute);
    }
}
