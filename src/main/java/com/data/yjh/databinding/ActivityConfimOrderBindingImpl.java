/*
 * Maps the seventeen views of activity_confim_order into the binding and tracks one dirty flag.
 * mapBindings walks the inflated tree once and fills a seventeen-slot array, with the LinearLayout
 * root at slot 0 and sixteen id-mapped views at slots 1 to 16. The private constructor casts each
 * slot to its widget type and passes them to the base class. It then clears the root's tag, stores
 * the binding on the root and calls invalidateAll. executeBindings only resets the flag, so all
 * values on this screen are set by other code through the public view fields.
 */
package com.data.yjh.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds activity_confim_order: address card, goods list, price rows, note and the pay bar. It
 * holds the views only.
 */
public class ActivityConfimOrderBindingImpl extends ActivityConfimOrderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow the order of the views here, from the address card at 1 to the pay
        // button at 16; they are what the casts below index into, so renumbering one means
        // changing its cast too.
        sViewsWithIds.put(com.data.yjh.R.id.cv_address, 1);
        sViewsWithIds.put(com.data.yjh.R.id.tv_name_phone, 2);
        sViewsWithIds.put(com.data.yjh.R.id.rtv_default_address_lable, 3);
        sViewsWithIds.put(com.data.yjh.R.id.tv_details_city, 4);
        sViewsWithIds.put(com.data.yjh.R.id.tv_details_address, 5);
        sViewsWithIds.put(com.data.yjh.R.id.iv_arrow, 6);
        sViewsWithIds.put(com.data.yjh.R.id.stv_add_address, 7);
        sViewsWithIds.put(com.data.yjh.R.id.rv_goods, 8);
        sViewsWithIds.put(com.data.yjh.R.id.stv_total_goods_price, 9);
        sViewsWithIds.put(com.data.yjh.R.id.stv_freghit, 10);
        sViewsWithIds.put(com.data.yjh.R.id.stv_rebate, 11);
        sViewsWithIds.put(com.data.yjh.R.id.stv_use_oil, 12);
        sViewsWithIds.put(com.data.yjh.R.id.stv_total, 13);
        sViewsWithIds.put(com.data.yjh.R.id.et_note, 14);
        sViewsWithIds.put(com.data.yjh.R.id.tv_total_price, 15);
        sViewsWithIds.put(com.data.yjh.R.id.rtv_to_pay, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityConfimOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 17 is the root plus the sixteen ids; each slot is an index used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityConfimOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the base constructor's order, not by slot. The card at slot 1 comes
        // first, then the EditText at slot 14, and the six SuperTextView slots alternate between 7
        // and 13. Swapping two slots of different widget types throws ClassCastException, and
        // swapping two of the same type silently exchanges the fields.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.EditText) bindings[14]
            , (android.widget.ImageView) bindings[6]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[3]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.allen.library.SuperTextView) bindings[7]
            , (com.allen.library.SuperTextView) bindings[10]
            , (com.allen.library.SuperTextView) bindings[11]
            , (com.allen.library.SuperTextView) bindings[13]
            , (com.allen.library.SuperTextView) bindings[9]
            , (com.allen.library.SuperTextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[15]
            );
        // The root has no entry in sViewsWithIds, so mapBindings puts it in slot 0 and it is kept
        // privately here.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the tag the root carried in the layout, leaving its tag free for other use.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so a lookup on that view finds it instead of binding
        // again.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the only flag and asks the base class to schedule a binding pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reading under the lock keeps this check in step with invalidateAll and
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so the id and value are ignored and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is watched, so nothing is matched and false, meaning no rebind, is returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed together under the lock, so hasPendingBindings turns
            // false once this runs.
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
