/*
 * Fills ActivityNewNumberMallCategoryBinding's view fields from an inflated
 * activity_new_number_mall_category tree. Eleven ids map to slots 1 to 11 and the root takes slot
 * 0, which gives the 12-slot array that mapBindings builds. The constructor passes the slots, cast
 * to their types, to the parent in its parameter order, then tags the root and schedules a rebind.
 * The layout has no variables, so a rebind only clears the dirty bits.
 */
package com.data.yjh.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityNewNumberMallCategoryBindingImpl extends ActivityNewNumberMallCategoryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The values are array positions, not view ids, so changing one means changing the
        // matching cast in the constructor.
        sViewsWithIds.put(com.data.yjh.R.id.llayout_title, 1);
        sViewsWithIds.put(com.data.yjh.R.id.iv_back, 2);
        sViewsWithIds.put(com.data.yjh.R.id.ret_content, 3);
        sViewsWithIds.put(com.data.yjh.R.id.tv_search, 4);
        sViewsWithIds.put(com.data.yjh.R.id.appBarLayout, 5);
        sViewsWithIds.put(com.data.yjh.R.id.main_collapsing, 6);
        sViewsWithIds.put(com.data.yjh.R.id.rv_category, 7);
        sViewsWithIds.put(com.data.yjh.R.id.tools_scrlllview, 8);
        sViewsWithIds.put(com.data.yjh.R.id.tools, 9);
        sViewsWithIds.put(com.data.yjh.R.id.rv_content, 10);
        sViewsWithIds.put(com.data.yjh.R.id.tv_name, 11);
    }

    public ActivityNewNumberMallCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityNewNumberMallCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root LinearLayout, becomes activityBusiness. Then appBarLayout comes from
        // slot 5, ivBack from slot 2, and so on, following the parent's parameters.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[6]
            , (com.zaltatia.libs.baselib.widget.view.RadiusLinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[4]
            );
        // Clears the root's lookup tag once mapping is done. setRootTag then attaches this binding
        // to the root.
        this.activityBusiness.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used, and any nonzero value means a rebind is pending.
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
        // The layout has no variables, so the id is ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        // The flags are taken and zeroed under the lock. A concurrent invalidateAll is either
        // covered by this pass or leaves a new pending bit.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
