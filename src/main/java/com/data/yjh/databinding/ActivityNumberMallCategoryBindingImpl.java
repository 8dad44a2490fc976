/*
 * Maps the nine views of activity_number_mall_category into the binding and keeps one dirty flag.
 * mapBindings fills a nine-slot array from the inflated tree, with the LinearLayout root at slot 0
 * and the eight ids below at 1 to 8. The private constructor casts each slot and passes all nine
 * to the base class, the root among them. It then clears the root's tag, stores the binding on the
 * root and calls invalidateAll. Binding passes only reset the flag, because the layout declares no
 * variables.
 */
package com.data.yjh.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds activity_number_mall_category: search title, category column and the vertical goods pager.
 */
public class ActivityNumberMallCategoryBindingImpl extends ActivityNumberMallCategoryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 4 are the title bar and its back button, input and search button; 5 to 8 are
        // the category column and the goods pager.
        sViewsWithIds.put(com.data.yjh.R.id.llayout_title, 1);
        sViewsWithIds.put(com.data.yjh.R.id.iv_back, 2);
        sViewsWithIds.put(com.data.yjh.R.id.ret_content, 3);
        sViewsWithIds.put(com.data.yjh.R.id.tv_search, 4);
        sViewsWithIds.put(com.data.yjh.R.id.tools_scrlllview, 5);
        sViewsWithIds.put(com.data.yjh.R.id.tools, 6);
        sViewsWithIds.put(com.data.yjh.R.id.esv_main, 7);
        sViewsWithIds.put(com.data.yjh.R.id.goods_pager, 8);
    }

    public ActivityNumberMallCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots hold the root and the eight ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityNumberMallCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in the base constructor's order. Slot 0, the root, goes first, followed by slots
        // 7 and 8 before the title views; each cast must match the view type that mapBindings
        // found for that id.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.view.View) bindings[7]
            , (com.data.yjh.view.VerticalViewPager) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.zaltatia.libs.baselib.widget.view.RadiusLinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[4]
            );
        // The root at slot 0 is held as activityBusiness; this clears the tag it carried in the
        // layout.
        this.activityBusiness.setTag(null);
        // Records this binding on the root so later lookups from that view return it.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0, the only flag, and schedules a pass that runs executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean a pass is due; the field starts with every bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value without storing them, because no variables are declared.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty switch: no field is watched, so false is returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset share the lock with invalidateAll, so no dirty bit is lost
            // between them.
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
