/*
 * Holds the views of dialog_product_sku under a root LinearLayout: picture, close button, name,
 * price rows, SKU text lines, the SKU selector, the quantity row, a note field and a submit
 * button. The public constructor maps the tree into seventeen slots by the IDs in sViewsWithIds.
 * The private constructor casts slots 1 to 16 for the parent and keeps slot 0 as mboundView0, then
 * invalidateAll marks the binding dirty. No variables or observables are bound, so a rebind only
 * clears the lock-guarded dirty flag.
 */
package com.data.yjh.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds dialog_product_sku: goods picture, price and stock, the SKU selector, quantity, note and
 * submit.
 */
public class DialogProductSkuBindingImpl extends DialogProductSkuBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The IDs take slots 1 to 16; slot 0 stays for the root.
        sViewsWithIds.put(com.data.yjh.R.id.iv_sku_logo, 1);
        sViewsWithIds.put(com.data.yjh.R.id.ib_sku_close, 2);
        sViewsWithIds.put(com.data.yjh.R.id.tv_goods_name, 3);
        sViewsWithIds.put(com.data.yjh.R.id.llayout_price, 4);
        sViewsWithIds.put(com.data.yjh.R.id.ll_sku_price, 5);
        sViewsWithIds.put(com.data.yjh.R.id.tv_sku_selling_price, 6);
        sViewsWithIds.put(com.data.yjh.R.id.tv_sku_quantity, 7);
        sViewsWithIds.put(com.data.yjh.R.id.tv_sku_info, 8);
        sViewsWithIds.put(com.data.yjh.R.id.scroll_sku_list, 9);
        sViewsWithIds.put(com.data.yjh.R.id.rl_num, 10);
        sViewsWithIds.put(com.data.yjh.R.id.tv_sku_quantity_label, 11);
        sViewsWithIds.put(com.data.yjh.R.id.btn_sku_quantity_minus, 12);
        sViewsWithIds.put(com.data.yjh.R.id.et_sku_quantity_input, 13);
        sViewsWithIds.put(com.data.yjh.R.id.btn_sku_quantity_plus, 14);
        sViewsWithIds.put(com.data.yjh.R.id.et_back_up_msg, 15);
        sViewsWithIds.put(com.data.yjh.R.id.btn_submit, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogProductSkuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots means the root plus the sixteen views with IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private DialogProductSkuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the views in its own parameter order, so the slots come out of order:
        // 12, 14, 16, 15, 13, 2, 1, 5, 4, 10, 9, 3, 8, 7, 11, 6. Slot 13 (et_sku_quantity_input)
        // is cast to TextView, and slots 12 and 14 to RadiusTextView. Each cast must match the
        // view in the layout, or it throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[12]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[14]
            , (android.widget.Button) bindings[16]
            , (android.widget.EditText) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[10]
            , (com.data.yjh.pop.sku.view.SkuSelectScrollView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the root's tag once mapBindings has placed it at slot 0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets all flags to just bit 0 and schedules a rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value, such as 0x1 after construction, means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is kept, so any id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no field change ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags in one locked step; after this, hasPendingBindings
            // returns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
