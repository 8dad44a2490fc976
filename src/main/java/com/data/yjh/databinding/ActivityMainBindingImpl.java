/*
 * Binds the main screen layout's views to ActivityMainBinding. The id table maps eight ids to
 * slots 1 to 8, and mapBindings fills a nine-slot array from the root. The constructor passes the
 * slots, cast to their types, to the parent in its parameter order. The layout has no variables,
 * so each rebind only clears the dirty flags.
 */
package com.data.yjh.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 holds the root view, which the parent receives first as its container field. The
        // views with ids take slots 1 to 8.
        sViewsWithIds.put(com.data.yjh.R.id.view_pager, 1);
        sViewsWithIds.put(com.data.yjh.R.id.rtv_goods, 2);
        sViewsWithIds.put(com.data.yjh.R.id.rtv_order, 3);
        sViewsWithIds.put(com.data.yjh.R.id.rtv_mine, 4);
        sViewsWithIds.put(com.data.yjh.R.id.rl_cart, 5);
        sViewsWithIds.put(com.data.yjh.R.id.rtv_fuel, 6);
        sViewsWithIds.put(com.data.yjh.R.id.rtv_cart_num, 7);
        sViewsWithIds.put(com.data.yjh.R.id.rtv_find, 8);
    }

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parameter order differs from the slot order: slot 5 (rl_cart) is the second argument
        // and slot 1 (view_pager) is the last.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[7]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[8]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[6]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[2]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[4]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[3]
            , (com.data.yjh.view.NoScrollViewPager) bindings[1]
            );
        // The root is reached through the parent's container field, and its lookup tag is cleared
        // once mapping is done.
        this.container.setTag(null);
        setRootTag(root);
        // Turns the all-ones initial flags into 0x1 and schedules the first rebind, which has
        // nothing to write.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting to zero is what makes hasPendingBindings return false after the pass. No
            // view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
