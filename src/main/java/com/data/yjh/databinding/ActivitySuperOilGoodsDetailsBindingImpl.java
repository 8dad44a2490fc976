/*
 * Builds the oil-goods details binding by walking the inflated tree once, filling an array with
 * each view that has an id, and handing those views to the parent constructor in its parameter
 * order. It then drives the data binding runtime's dirty-flag cycle: invalidateAll marks the
 * binding dirty and requests a rebind, and executeBindings later clears the flags. The layout
 * declares no variables and no observed fields, so a rebind changes no view.
 */
package com.data.yjh.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.allen.library.SuperTextView;
import com.data.yjh.R;
import com.data.yjh.view.X5WebView;
import com.zaltatia.libs.baselib.widget.title.TitleBarView;
import com.zaltatia.libs.baselib.widget.view.BounceScrollView;
import com.zaltatia.libs.baselib.widget.view.RadiusTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivitySuperOilGoodsDetailsBindingImpl extends ActivitySuperOilGoodsDetailsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array. Slot 0 is reserved for the
        // root, which is why the ids start at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.srl_refresh, 1);
        sViewsWithIds.put(R.id.nsv_content, 2);
        sViewsWithIds.put(R.id.cl_top, 3);
        sViewsWithIds.put(R.id.banner, 4);
        sViewsWithIds.put(R.id.tv_price, 5);
        sViewsWithIds.put(R.id.tv_origin_price, 6);
        sViewsWithIds.put(R.id.rtv_super_oil_gold, 7);
        sViewsWithIds.put(R.id.rtv_oil_gold, 8);
        sViewsWithIds.put(R.id.tv_name, 9);
        sViewsWithIds.put(R.id.tv_tag, 10);
        sViewsWithIds.put(R.id.tv_tag_one, 11);
        sViewsWithIds.put(R.id.view_line_one, 12);
        sViewsWithIds.put(R.id.llayout_logis, 13);
        sViewsWithIds.put(R.id.view_line_three, 14);
        sViewsWithIds.put(R.id.stv_sku, 15);
        sViewsWithIds.put(R.id.stv_params, 16);
        sViewsWithIds.put(R.id.llayout_reason, 17);
        sViewsWithIds.put(R.id.llayout_details, 18);
        sViewsWithIds.put(R.id.wv_goods_desc, 19);
        sViewsWithIds.put(R.id.titleBar, 20);
        sViewsWithIds.put(R.id.tv_is_down, 21);
        sViewsWithIds.put(R.id.llayout_bottom, 22);
        sViewsWithIds.put(R.id.rtv_to_home, 23);
        sViewsWithIds.put(R.id.rtv_service, 24);
        sViewsWithIds.put(R.id.rtv_buy_now, 25);
    }
    /**
     * All bits are set so the binding reports pending work until the first executeBindings; the
     * constructor then narrows the value to 1 through invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * The array size of 26 covers the 25 id slots in sViewsWithIds plus the root at slot 0.
     */
    public ActivitySuperOilGoodsDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type the parent constructor expects. For example, R.id.banner maps
     * to 4, so bindings[4] becomes the BGABanner passed as banner. The argument order follows the
     * parent's parameters, not the slot numbers.
     */
    private ActivitySuperOilGoodsDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (BGABanner) bindings[4]
            , (ConstraintLayout) bindings[3]
            , (LinearLayout) bindings[22]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[17]
            , (BounceScrollView) bindings[2]
            , (RadiusTextView) bindings[25]
            , (RadiusTextView) bindings[8]
            , (RadiusTextView) bindings[24]
            , (RadiusTextView) bindings[7]
            , (RadiusTextView) bindings[23]
            , (SmartRefreshLayout) bindings[1]
            , (SuperTextView) bindings[16]
            , (SuperTextView) bindings[15]
            , (TitleBarView) bindings[20]
            , (TextView) bindings[21]
            , (TextView) bindings[9]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (RadiusTextView) bindings[10]
            , (RadiusTextView) bindings[11]
            , (View) bindings[12]
            , (View) bindings[14]
            , (X5WebView) bindings[19]
            );
        // The root LinearLayout has no id entry and always sits at slot 0.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to recognise this view, so application code starts with
        // an empty tag.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can later be found again from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags locks on this, so an invalidation on one thread and
        // a bind pass on another do not lose flag bits.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so scheduling the rebind does not hold the lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, means a bind pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist in this layout; every id is reported as accepted and nothing is
        // stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields there are no cases, so no observed change ever marks the binding
        // dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step, so an invalidation arriving after this
        // point sets fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
