/*
 * Maps the views of activity_goods_details into the fields of ActivityGoodsDetailsBinding and
 * tracks whether a rebind is pending. A static table gives each view id a slot number. The public
 * constructor has mapBindings walk the root view and fill a 36-slot array, and the private
 * constructor then casts each slot into the matching base-class field. The layout has no variables
 * or observed fields, so the dirty-flag methods only mark, report and clear a single pending-bind
 * bit and never write to a view.
 */
package com.data.yjh.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.data.yjh.R;

public class ActivityGoodsDetailsBindingImpl extends ActivityGoodsDetailsBinding {

    /**
     * No included layouts are mapped, so mapBindings receives null for this.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 35 key each view id to its index in the bindings array, and slot 0 is kept
        // for the root view; this is why 36 slots are requested. For example, R.id.banner maps to
        // 4, and bindings[4] becomes the banner field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.srl_refresh, 1);
        sViewsWithIds.put(R.id.nsv_content, 2);
        sViewsWithIds.put(R.id.cl_top, 3);
        sViewsWithIds.put(R.id.banner, 4);
        sViewsWithIds.put(R.id.tv_price, 5);
        sViewsWithIds.put(R.id.tv_origin_price, 6);
        sViewsWithIds.put(R.id.rtv_share_earn, 7);
        sViewsWithIds.put(R.id.tv_name, 8);
        sViewsWithIds.put(R.id.tv_tag, 9);
        sViewsWithIds.put(R.id.tv_seven_day, 10);
        sViewsWithIds.put(R.id.view_line_one, 11);
        sViewsWithIds.put(R.id.llayout_vip, 12);
        sViewsWithIds.put(R.id.tv_rebate, 13);
        sViewsWithIds.put(R.id.llayout_share, 14);
        sViewsWithIds.put(R.id.tv_yjb, 15);
        sViewsWithIds.put(R.id.view_line_two, 16);
        sViewsWithIds.put(R.id.llayout_logis, 17);
        sViewsWithIds.put(R.id.view_line_three, 18);
        sViewsWithIds.put(R.id.stv_sku, 19);
        sViewsWithIds.put(R.id.stv_params, 20);
        sViewsWithIds.put(R.id.llayout_reason, 21);
        sViewsWithIds.put(R.id.tv_seven_day_tui, 22);
        sViewsWithIds.put(R.id.llayout_details, 23);
        sViewsWithIds.put(R.id.wv_goods_desc, 24);
        sViewsWithIds.put(R.id.llayout_recommend, 25);
        sViewsWithIds.put(R.id.rv_content, 26);
        sViewsWithIds.put(R.id.titleBar, 27);
        sViewsWithIds.put(R.id.tv_is_down, 28);
        sViewsWithIds.put(R.id.llayout_bottom, 29);
        sViewsWithIds.put(R.id.rtv_service, 30);
        sViewsWithIds.put(R.id.rtv_collect, 31);
        sViewsWithIds.put(R.id.rtv_share, 32);
        sViewsWithIds.put(R.id.rtv_to_shop_car, 33);
        sViewsWithIds.put(R.id.rtv_add_to_shop_car, 34);
        sViewsWithIds.put(R.id.rtv_buy_now, 35);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityGoodsDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root once and stores each view whose id is in
        // sViewsWithIds at its slot. The array size, 36, must be at least one more than the
        // highest slot, 35.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow the base constructor's parameter order, not the slot order: llayoutBottom
     * is slot 29 yet is passed third. The 0 tells the base class there are no local observable
     * fields.
     */
    private ActivityGoodsDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (cn.bingoogolapple.bgabanner.BGABanner) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (com.zaltatia.libs.baselib.widget.view.BounceScrollView) bindings[2]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[34]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[35]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[31]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[30]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[32]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[7]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[33]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
            , (com.allen.library.SuperTextView) bindings[20]
            , (com.allen.library.SuperTextView) bindings[19]
            , (com.zaltatia.libs.baselib.widget.title.TitleBarView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[22]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[16]
            , (com.data.yjh.view.X5WebView) bindings[24]
            );
        // Slot 0 holds the layout's root LinearLayout; its tag is cleared once mapping is done.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root view, so a later lookup on that view finds
        // this same binding.
        setRootTag(root);
        // Marks the binding dirty at once, so a bind pass is requested for the first frame.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the same lock that executeBindings uses to read and clear it,
        // so the two steps never interleave.
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses; it replaces the all-ones starting
                // value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero flag means a bind is still due. With only bit 0x1 in use, this stays true
        // from invalidateAll until executeBindings runs.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // The layout has no variables, so nothing is stored and every id is reported as
            // handled.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step; no view value is set afterwards, because
        // the layout binds no expressions.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
