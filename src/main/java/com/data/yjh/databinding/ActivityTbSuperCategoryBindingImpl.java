/*
 * Holds the views of activity_tb_super_category: a NestedScrollView around a tools column, a
 * status view typed as plain View, and a NoScrollViewPager, all under a root LinearLayout that is
 * reached through activityBusiness. The public constructor maps the tree into five slots by ID.
 * The private constructor casts each slot and hands it to the parent, then invalidateAll marks the
 * binding dirty and schedules a rebind. The lock-guarded dirty flag is the only shared state, and
 * executeBindings just resets it.
 */
package com.data.yjh.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds activity_tb_super_category: the category column beside the goods pager. It holds the views
 * only.
 */
public class ActivityTbSuperCategoryBindingImpl extends ActivityTbSuperCategoryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 4 are assigned here; slot 0 is left for the root, which needs no ID entry.
        sViewsWithIds.put(com.data.yjh.R.id.tools_scrlllview, 1);
        sViewsWithIds.put(com.data.yjh.R.id.tools, 2);
        sViewsWithIds.put(com.data.yjh.R.id.esv_main, 3);
        sViewsWithIds.put(com.data.yjh.R.id.goods_pager, 4);
    }

    public ActivityTbSuperCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 covers the root and the four IDs above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityTbSuperCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are not in slot order: slot 0 (the root) comes first, then 3, 4, 2 and 1.
        // Each cast must match the view the layout holds at that ID, or it throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.view.View) bindings[3]
            , (com.data.yjh.view.NoScrollViewPager) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            );
        // The root's tag is cleared through activityBusiness, the same view that was cast from
        // slot 0.
        this.activityBusiness.setTag(null);
        setRootTag(root);
        // listeners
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
        // Returns true for any id without storing anything, because this binding keeps no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the local field count passed to the parent is 0,
        // so no change is ever reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a later invalidateAll is not
            // lost between the read and the reset.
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
