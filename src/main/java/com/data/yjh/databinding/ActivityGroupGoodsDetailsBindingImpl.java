/*
 * Connects the views of the group goods detail layout to the typed fields of
 * ActivityGroupGoodsDetailsBinding. The static table maps each view id to a slot in the array that
 * mapBindings fills from the inflated root. The private constructor passes those slots, cast to
 * their types, to the parent's constructor, then tags the root and marks the binding dirty. The
 * layout declares no variables and no observed fields, so a rebind only clears the dirty bits and
 * writes nothing to the views.
 */
package com.data.yjh.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityGroupGoodsDetailsBindingImpl extends ActivityGroupGoodsDetailsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is a slot index in the bindings array. Slot 0 is kept for the root view,
        // which has no id here, so ids at slots 1 to 32 plus the root make the 33 slots passed to
        // mapBindings below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.data.yjh.R.id.srl, 1);
        sViewsWithIds.put(com.data.yjh.R.id.nsv_content, 2);
        sViewsWithIds.put(com.data.yjh.R.id.cl_top, 3);
        sViewsWithIds.put(com.data.yjh.R.id.banner, 4);
        sViewsWithIds.put(com.data.yjh.R.id.tv_price, 5);
        sViewsWithIds.put(com.data.yjh.R.id.tv_origin_price, 6);
        sViewsWithIds.put(com.data.yjh.R.id.rtv_spell_num, 7);
        sViewsWithIds.put(com.data.yjh.R.id.tv_name, 8);
        sViewsWithIds.put(com.data.yjh.R.id.iv_cz_tag, 9);
        sViewsWithIds.put(com.data.yjh.R.id.tv_tag, 10);
        sViewsWithIds.put(com.data.yjh.R.id.rtv_spell_rule, 11);
        sViewsWithIds.put(com.data.yjh.R.id.view_line_one, 12);
        sViewsWithIds.put(com.data.yjh.R.id.llayout_switch, 13);
        sViewsWithIds.put(com.data.yjh.R.id.rtv_switch_three, 14);
        sViewsWithIds.put(com.data.yjh.R.id.rtv_switch_six, 15);
        sViewsWithIds.put(com.data.yjh.R.id.llayout_vip, 16);
        sViewsWithIds.put(com.data.yjh.R.id.tv_normal_oil, 17);
        sViewsWithIds.put(com.data.yjh.R.id.view_line_two, 18);
        sViewsWithIds.put(com.data.yjh.R.id.stv_more_group, 19);
        sViewsWithIds.put(com.data.yjh.R.id.vf_cost, 20);
        sViewsWithIds.put(com.data.yjh.R.id.llayout_details, 21);
        sViewsWithIds.put(com.data.yjh.R.id.wv_goods_desc, 22);
        sViewsWithIds.put(com.data.yjh.R.id.titleBar, 23);
        sViewsWithIds.put(com.data.yjh.R.id.tv_is_down, 24);
        sViewsWithIds.put(com.data.yjh.R.id.rtv_service, 25);
        sViewsWithIds.put(com.data.yjh.R.id.rtv_collect, 26);
        sViewsWithIds.put(com.data.yjh.R.id.rtv_to_share, 27);
        sViewsWithIds.put(com.data.yjh.R.id.rtv_create_spell, 28);
        sViewsWithIds.put(com.data.yjh.R.id.tv_buy, 29);
        sViewsWithIds.put(com.data.yjh.R.id.tv_create_get, 30);
        sViewsWithIds.put(com.data.yjh.R.id.rtv_join_spell, 31);
        sViewsWithIds.put(com.data.yjh.R.id.tv_join_get, 32);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityGroupGoodsDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and fills a 33-element array, placing each view
        // whose id appears in sViewsWithIds at its mapped index. Includes are null because no
        // bound layout is included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ActivityGroupGoodsDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not the slot order: slot 4
        // (banner) goes first and slot 3 (cl_top) second. Passing 0 as the local field count means
        // no observable fields are tracked.
        super(bindingComponent, root, 0
            , (cn.bingoogolapple.bgabanner.BGABanner) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (com.zaltatia.libs.baselib.widget.view.BounceScrollView) bindings[2]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[26]
            , (com.zaltatia.libs.baselib.widget.view.RadiusLinearLayout) bindings[28]
            , (com.zaltatia.libs.baselib.widget.view.RadiusLinearLayout) bindings[31]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[25]
            , (android.widget.TextView) bindings[7]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[11]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[15]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[14]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[27]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
            , (com.allen.library.SuperTextView) bindings[19]
            , (com.zaltatia.libs.baselib.widget.title.TitleBarView) bindings[23]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[10]
            , (android.widget.ViewFlipper) bindings[20]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[18]
            , (com.data.yjh.view.X5WebView) bindings[22]
            );
        // Slot 0 is the root LinearLayout. It is kept only here because the parent's constructor
        // takes no argument for it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that the inflated root carried for the binding lookup, after mapBindings
        // has used it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that a later bind or lookup on the same view
        // returns it.
        setRootTag(root);
        // Forces the first pass. The field initializer set every dirty bit, and invalidateAll
        // narrows that to bit 0 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The dirty flags are written and read under this object's lock, so an invalidation racing
        // with the scheduled rebind is not lost.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from construction until executeBindings has reset the flags to zero.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
