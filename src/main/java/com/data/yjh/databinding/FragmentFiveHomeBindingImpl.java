/*
 * Builds the fragment_five_home binding from a tree whose root is a LinearLayout holding the title
 * row, the refresh layout and the list. The public constructor maps the tree into eight slots by
 * the IDs in sViewsWithIds. The private constructor casts slots 1 to 7 into the parent's fields
 * and keeps slot 0 as mboundView0, then invalidateAll marks the binding dirty and requests a
 * rebind. With no variables or observables, executeBindings only clears the lock-guarded dirty
 * flag.
 */
package com.data.yjh.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds fragment_five_home. It holds the views only.
 */
public class FragmentFiveHomeBindingImpl extends FragmentFiveHomeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 7 follow the order the IDs are listed here; the private constructor reads
        // back the same numbers.
        sViewsWithIds.put(com.data.yjh.R.id.ll_title, 1);
        sViewsWithIds.put(com.data.yjh.R.id.tv_city, 2);
        sViewsWithIds.put(com.data.yjh.R.id.rll_search, 3);
        sViewsWithIds.put(com.data.yjh.R.id.iv_msg, 4);
        sViewsWithIds.put(com.data.yjh.R.id.rtv_msg_num, 5);
        sViewsWithIds.put(com.data.yjh.R.id.sfl_refresh, 6);
        sViewsWithIds.put(com.data.yjh.R.id.rv_content, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentFiveHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots are the root LinearLayout plus seven views with IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentFiveHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the parent's alphabetical order: 4 (ivMsg), 1, 3, 5, 7, 6 and 2 (tvCity).
        // Swapping two numbers would throw ClassCastException, or, when the types match, wire the
        // wrong view to a field.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (com.zaltatia.libs.baselib.widget.view.RadiusLinearLayout) bindings[3]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once it has been placed in slot 0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every flag with bit 0 and schedules the rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true from construction until the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change is ever reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags together under the lock.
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
