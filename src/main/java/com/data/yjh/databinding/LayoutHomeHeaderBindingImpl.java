/*
 * Finds every view that LayoutHomeHeaderBinding exposes and hands them to its constructor. A
 * static table maps each view id in the layout to a slot number. The public constructor runs
 * mapBindings over the root with that table to fill an array, and the private constructor casts
 * each slot to the type of the matching field. The layout binds no variables or observable fields,
 * so the dirty-flag methods only track whether a rebind was requested. invalidateAll sets a flag
 * and schedules a rebind, and executeBindings clears that flag without touching any view.
 */
package com.data.yjh.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.data.yjh.R;

public class LayoutHomeHeaderBindingImpl extends LayoutHomeHeaderBinding {

    /**
     * Null because the layout has no included layouts that need their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its index in the array that mapBindings fills; slot 0 is kept for the
     * root, so the numbers here start at 1.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_top_bg, 1);
        // com.data.yjh.R is the same class as the imported R, so both spellings yield the same
        // ids.
        sViewsWithIds.put(com.data.yjh.R.id.iv_more_category, 2);
        sViewsWithIds.put(com.data.yjh.R.id.stllayyout_type, 3);
        sViewsWithIds.put(R.id.cv_banner, 4);
        // Example: R.id.banner gets slot 5, and the private constructor passes (BGABanner)
        // bindings[5] as the banner argument. Changing a number here means changing the matching
        // index there as well.
        sViewsWithIds.put(com.data.yjh.R.id.banner, 5);
        sViewsWithIds.put(R.id.cv_category, 6);
        sViewsWithIds.put(R.id.vf_cost, 7);
        sViewsWithIds.put(com.data.yjh.R.id.rv_category, 8);
        sViewsWithIds.put(R.id.cl_home_banner, 9);
        sViewsWithIds.put(com.data.yjh.R.id.iv_jiayou, 10);
        sViewsWithIds.put(com.data.yjh.R.id.iv_duihuan, 11);
        sViewsWithIds.put(R.id.iv_city, 12);
        sViewsWithIds.put(R.id.iv_aichu, 13);
        sViewsWithIds.put(R.id.cv_three, 14);
        sViewsWithIds.put(R.id.iv_banner_three, 15);
        sViewsWithIds.put(R.id.stv_sport_area, 16);
        sViewsWithIds.put(R.id.cv_four, 17);
        sViewsWithIds.put(R.id.banner_sport, 18);
        sViewsWithIds.put(R.id.llayout_switch_sport, 19);
        sViewsWithIds.put(R.id.tv_sport_title_one, 20);
        sViewsWithIds.put(R.id.tv_sport_title_two, 21);
        sViewsWithIds.put(R.id.iv_banner_four, 22);
        sViewsWithIds.put(R.id.nsv_content_motion, 23);
        sViewsWithIds.put(R.id.rv_sport_list, 24);
        sViewsWithIds.put(R.id.stv_cosmetics_area, 25);
        sViewsWithIds.put(R.id.llayout_cosmetics, 26);
        sViewsWithIds.put(R.id.cl_top, 27);
        sViewsWithIds.put(R.id.iv_top_left, 28);
        sViewsWithIds.put(R.id.rv_top_right, 29);
        sViewsWithIds.put(R.id.cl_bottom, 30);
        sViewsWithIds.put(R.id.iv_bottom_left, 31);
        sViewsWithIds.put(R.id.rv_bottom_right, 32);
        sViewsWithIds.put(R.id.stv_3c_area, 33);
        sViewsWithIds.put(R.id.iv_banner_five, 34);
        sViewsWithIds.put(R.id.llayout_recommend, 35);
        sViewsWithIds.put(com.data.yjh.R.id.iv_one, 36);
        sViewsWithIds.put(com.data.yjh.R.id.iv_two, 37);
        sViewsWithIds.put(com.data.yjh.R.id.iv_three, 38);
        sViewsWithIds.put(R.id.iv_four, 39);
    }
    /**
     * The layout's root ConstraintLayout, taken from slot 0; none of the public fields refers to
     * it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * The array has 40 slots: slot 0 for the root plus the 39 views numbered 1 to 39 in the table.
     */
    public LayoutHomeHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    /**
     * Each index must equal the slot the table gave that view's id, and each cast must match the
     * field's type. A wrong index throws ClassCastException when the types differ, and silently
     * wires the wrong view when they agree.
     */
    private LayoutHomeHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing in the layout is observed.
        super(bindingComponent, root, 0
            , (cn.bingoogolapple.bgabanner.BGABanner) bindings[5]
            , (cn.bingoogolapple.bgabanner.BGABanner) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.HorizontalScrollView) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[32]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.allen.library.SuperTextView) bindings[33]
            , (com.allen.library.SuperTextView) bindings[25]
            , (com.allen.library.SuperTextView) bindings[16]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ViewFlipper) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the plain tag on the root view. setRootTag then stores this binding on the root
        // so it can be looked up from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings reports true right
        // after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the single bit 0x1 rather than OR-ing, since no other bit is ever used.
                // The lock matches the one in executeBindings, so a reset cannot interleave with a
                // read-and-clear.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Worked case: right after construction mDirtyFlags is 0x1, so this returns true; once
     * executeBindings has run the flags are 0 and it returns false.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variable is stored for any id; the flag starts as true and is returned unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Nothing is observed, so no field-change notification ever leads to a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Snapshots the flags and zeroes them under the lock. The layout has no expressions to apply,
     * so clearing the flags is the whole effect.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, but the constructor body runs after this initializer, and its
     * invalidateAll call replaces the value with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
