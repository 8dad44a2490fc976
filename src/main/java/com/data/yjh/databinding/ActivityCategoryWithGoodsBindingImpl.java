/*
 * Maps the activity_category_with_goods views into the binding and keeps one dirty flag for
 * rebinding. The public constructor has mapBindings fill a five-slot array, where slot 0 is the
 * FrameLayout root and slots 1 to 4 hold the ids listed below. It hands slots 1 to 4 to the base
 * class, keeps the root in mboundView0, tags the root and calls invalidateAll. Rebinding only
 * clears the flag, since no variables or expressions exist.
 */
package com.data.yjh.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds activity_category_with_goods: the top picture behind the title bar, the tabs and their
 * pager.
 */
public class ActivityCategoryWithGoodsBindingImpl extends ActivityCategoryWithGoodsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers here must match the casts in the private constructor: slot 1 is the
        // ImageView, 2 the TitleBarView, 3 the TabLayout and 4 the ViewPager.
        sViewsWithIds.put(com.data.yjh.R.id.iv_top_bg, 1);
        sViewsWithIds.put(com.data.yjh.R.id.titleBar, 2);
        sViewsWithIds.put(com.data.yjh.R.id.tl_layout, 3);
        sViewsWithIds.put(com.data.yjh.R.id.view_pager, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityCategoryWithGoodsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots hold the root plus four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityCategoryWithGoodsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so onFieldChange is never reached for a watched field.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.zaltatia.libs.baselib.widget.title.TitleBarView) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            );
        // The root has no id of its own, so it is kept here instead of in a public field.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag the root carried in the layout, freeing it for app code.
        this.mboundView0.setTag(null);
        // Links this binding to the root view so it can be looked up from that view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the single flag dirty and schedules a pass that will call executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; right after field initialisation every bit is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is bound, so every variable id is reported as handled and ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no cases, every change is reported as needing no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and resets them under the lock.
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
