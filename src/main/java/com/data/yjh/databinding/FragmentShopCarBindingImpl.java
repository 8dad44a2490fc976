/*
 * Holds the views of fragment_shop_car under a root LinearLayout: a ViewPager of cart pages and a
 * bottom bar with select-all, total and freight text, a pay button, and clear and delete buttons.
 * The public constructor maps the tree into nine slots by the IDs in sViewsWithIds. The private
 * constructor casts slots 1 to 8 for the parent and keeps slot 0 as mboundView0, then
 * invalidateAll marks the binding dirty and requests a rebind. The lock-guarded dirty flag is the
 * only state shared by the remaining methods.
 */
package com.data.yjh.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds fragment_shop_car: the cart pages and the bottom bar (select all, total, pay; delete and
 * clear while editing).
 */
public class FragmentShopCarBindingImpl extends FragmentShopCarBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // view_pager takes slot 1 and the bar's views take slots 2 to 8; slot 0 is left for the
        // root.
        sViewsWithIds.put(com.data.yjh.R.id.view_pager, 1);
        sViewsWithIds.put(com.data.yjh.R.id.rtv_sel_all, 2);
        sViewsWithIds.put(com.data.yjh.R.id.llayout_msg, 3);
        sViewsWithIds.put(com.data.yjh.R.id.tv_total_price, 4);
        sViewsWithIds.put(com.data.yjh.R.id.tv_fright, 5);
        sViewsWithIds.put(com.data.yjh.R.id.rtv_to_pay, 6);
        sViewsWithIds.put(com.data.yjh.R.id.rtv_clear_all, 7);
        sViewsWithIds.put(com.data.yjh.R.id.rtv_delete_sel, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentShopCarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots are the root plus eight views with IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentShopCarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's argument order differs from slot order: 3, 7, 8, 2, 6, 5, 4, 1. Slots 7, 8,
        // 2 and 6 are all RadiusTextView, so mixing them up would not throw but would attach the
        // wrong button to a field.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[7]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[8]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[2]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the root's tag once mapBindings has read it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 replaces the all-ones start value, and a rebind is scheduled.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags, such as 0x1 after construction, mean a rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id, storing nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The empty switch means no observable is tracked, so the result is false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and reset under the lock, so hasPendingBindings turns false; no
            // view reads them.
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
