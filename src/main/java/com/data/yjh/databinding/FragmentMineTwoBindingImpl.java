/*
 * Concrete binding for fragment_mine_two. It maps the layout's views into an array, hands them to
 * the parent constructor, and attaches one shared click listener that forwards every click to the
 * ICustomClick handler. setHandleClick and invalidateAll only record bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the object lock, and
 * if either bit is set it pushes the current listener, or null, onto 22 views. The
 * OnClickListenerImpl wrapper is created on first need and reused, with its target swapped through
 * setValue. No observable fields are tracked, so only the setter and invalidateAll cause a rebind.
 */
package com.data.yjh.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.data.yjh.R;

public class FragmentMineTwoBindingImpl extends FragmentMineTwoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 23 through 45 of the bindings array. Slots 0 through 22 are not
     * listed here; they are the 23 views whose tags are reset in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings gets a null table for them.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_top_bg, 23);
        sViewsWithIds.put(R.id.cv_header, 24);
        sViewsWithIds.put(R.id.tv_now_level, 25);
        sViewsWithIds.put(R.id.tv_next_level, 26);
        sViewsWithIds.put(com.data.yjh.R.id.cpb_progress, 27);
        sViewsWithIds.put(R.id.tv_upgrad_score, 28);
        sViewsWithIds.put(R.id.tv_finish_task, 29);
        sViewsWithIds.put(R.id.tv_unreach_market, 30);
        sViewsWithIds.put(R.id.tv_unreach_market_title, 31);
        sViewsWithIds.put(R.id.iv_vip_tag, 32);
        sViewsWithIds.put(R.id.llayout_tag, 33);
        sViewsWithIds.put(com.data.yjh.R.id.iv_vip_name_tag, 34);
        sViewsWithIds.put(R.id.iv_phone_tag, 35);
        sViewsWithIds.put(R.id.tv_experience, 36);
        sViewsWithIds.put(R.id.rll_code, 37);
        sViewsWithIds.put(R.id.rcb_show_wallet, 38);
        sViewsWithIds.put(com.data.yjh.R.id.tv_balance, 39);
        sViewsWithIds.put(R.id.tv_oil_deroplets, 40);
        sViewsWithIds.put(R.id.tv_oil_coupon, 41);
        sViewsWithIds.put(R.id.ll_other_order, 42);
        sViewsWithIds.put(R.id.view_friend, 43);
        sViewsWithIds.put(R.id.view_five, 44);
        sViewsWithIds.put(com.data.yjh.R.id.rv_content, 45);
    }
    // variables
    @Nullable
    private OnClickListenerImpl mHandleClickOnCustomClickAndroidViewViewOnClickListener;

    public FragmentMineTwoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns an array of 46 slots, indices 0 to 45, which covers
        // the highest index in sViewsWithIds. The private constructor then reads each view out of
        // that array by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    private FragmentMineTwoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each array slot is cast to the type of the matching parent parameter. The 0 passed as
        // the local field count means no observable objects are watched, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (com.data.yjh.view.ScaleHProgressBar) bindings[27]
            , (androidx.cardview.widget.CardView) bindings[24]
            , (android.widget.ImageView) bindings[1]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[33]
            , (com.zaltatia.libs.baselib.widget.view.RadiusCheckBox) bindings[38]
            , (com.zaltatia.libs.baselib.widget.view.RadiusLinearLayout) bindings[37]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[17]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[45]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[19]
            , (com.zaltatia.libs.baselib.widget.view.RadiusTextView) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[44]
            , (android.view.View) bindings[43]
            );
        // The 23 views in slots 0 through 22 have their tags reset to null here, after mapBindings
        // has built the array.
        this.clOilFriend.setTag(null);
        this.clShouyi.setTag(null);
        this.ivAppSetting.setTag(null);
        this.ivCopyCode.setTag(null);
        this.ivEditProfile.setTag(null);
        this.ivHeader.setTag(null);
        this.ivToShare.setTag(null);
        this.ivVipRectBg.setTag(null);
        this.llayoutBalance.setTag(null);
        this.llayoutOilCoupon.setTag(null);
        this.llayoutOilDroplets.setTag(null);
        this.rtvOilFriendCount.setTag(null);
        this.rtvShouyiCount.setTag(null);
        this.srlRefresh.setTag(null);
        this.tvName.setTag(null);
        this.tvOilFriend.setTag(null);
        this.tvOrderMerchant.setTag(null);
        this.tvPhone.setTag(null);
        this.tvShouyi.setTag(null);
        this.tvSign.setTag(null);
        this.tvToShare.setTag(null);
        this.tvUpgradeVip.setTag(null);
        this.tvWalletMore.setTag(null);
        // Ties this binding to the root view. invalidateAll then marks it dirty, so the first
        // binding pass applies the click listeners; these are null at first because no handler has
        // been set yet.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is assigned rather than ORed, so a pending 0x1 bit is overwritten.
        // executeBindings tests both bits with the same 0x3 mask, so the outcome is the same full
        // reapply either way.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Schedules a later executeBindings pass instead of applying changes inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones initial value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the one id this binding accepts for the handler, and it is the same id sent by
        // notifyPropertyChanged. The cast throws ClassCastException if a non-null object of
        // another type is passed under this id.
        if (1 == variableId) {
            setHandleClick((com.zaltatia.libs.baselib.framework.base.baseinterface.ICustomClick) variable);
        }
        else {
            // Any other id leaves the binding untouched and is reported as false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandleClick(@Nullable com.zaltatia.libs.baselib.framework.base.baseinterface.ICustomClick HandleClick) {
        // The field is written before the flag is set. executeBindings takes the flags and only
        // then reads mHandleClick, so it sees the new handler.
        this.mHandleClick = HandleClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 1, then requests a rebind. The listeners on the views
        // change only when executeBindings runs.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because with a local field count of 0 there are no observed fields whose
        // changes could dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A setter that runs during this pass
        // sets fresh bits, and a later pass handles them instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zaltatia.libs.baselib.framework.base.baseinterface.ICustomClick handleClick = mHandleClick;
        android.view.View.OnClickListener HandleClickOnCustomClickAndroidViewViewOnClickListener = null;

        // The 0x3 mask covers bit 0x1 from setHandleClick and bit 0x2 from invalidateAll; the
        // all-ones initial value also matches it.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null handler the local listener stays null, so each view below gets
                // setOnClickListener(null), which removes any earlier listener. Otherwise the
                // cached wrapper is created on first use and retargeted. For example, setting
                // handler A and then B leaves one wrapper pointing at B, and that wrapper is
                // reattached.
                if (handleClick != null) {
                    // read HandleClick::onCustomClick
                    HandleClickOnCustomClickAndroidViewViewOnClickListener = (((mHandleClickOnCustomClickAndroidViewViewOnClickListener == null) ? (mHandleClickOnCustomClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandleClickOnCustomClickAndroidViewViewOnClickListener).setValue(handleClick));
                }
        }
        // The same listener instance goes onto all 22 views, so the handler can tell them apart
        // only by the View passed to onCustomClick.
        if ((dirtyFlags & 0x3L) != 0) {

            this.clOilFriend.setOnClickListener(HandleClickOnCustomClickAndroidViewViewOnClickListener);
            this.clShouyi.setOnClickListener(HandleClickOnCustomClickAndroidViewViewOnClickListener);
            this.ivAppSetting.setOnClickListener(HandleClickOnCustomClickAndroidViewViewOnClickListener);
            this.ivCopyCode.setOnClickListener(HandleClickOnCustomClickAndroidViewViewOnClickListener);
            this.ivEditProfile.setOnClickListener(HandleClickOnCustomClickAndroidViewViewOnClickListener);
            this.ivHeader.setOnClickListener(HandleClickOnCustomClickAndroidViewViewOnClickListener);
            this.ivToShare.setOnClickListener(HandleClickOnCustomClickAndroidViewViewOnClickListener);
            this.ivVipRectBg.setOnClickListener(HandleClickOnCustomClickAndroidViewViewOnClickListener);
            this.llayoutBalance.setOnClickListener(HandleClickOnCustomClickAndroidViewViewOnClickListener);
            this.llayoutOilCoupon.setOnClickListener(HandleClickOnCustomClickAndroidViewViewOnClickListener);
            this.llayoutOilDroplets.setOnClickListener(HandleClickOnCustomClickAndroidViewViewOnClickListener);
            this.rtvOilFriendCount.setOnClickListener(HandleClickOnCustomClickAndroidViewViewOnClickListener);
            this.rtvShouyiCount.setOnClickListener(HandleClickOnCustomClickAndroidViewViewOnClickListener);
            this.tvName.setOnClickListener(HandleClickOnCustomClickAndroidViewViewOnClickListener);
            this.tvOilFriend.setOnClickListener(HandleClickOnCustomClickAndroidViewViewOnClickListener);
            this.tvOrderMerchant.setOnClickListener(HandleClickOnCustomClickAndroidViewViewOnClickListener);
            this.tvPhone.setOnClickListener(HandleClickOnCustomClickAndroidViewViewOnClickListener);
            this.tvShouyi.setOnClickListener(HandleClickOnCustomClickAndroidViewViewOnClickListener);
            this.tvSign.setOnClickListener(HandleClickOnCustomClickAndroidViewViewOnClickListener);
            this.tvToShare.setOnClickListener(HandleClickOnCustomClickAndroidViewViewOnClickListener);
            this.tvUpgradeVip.setOnClickListener(HandleClickOnCustomClickAndroidViewViewOnClickListener);
            this.tvWalletMore.setOnClickListener(HandleClickOnCustomClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Target of every click. It is replaced through setValue rather than by allocating a new
         * listener.
         */
        private com.zaltatia.libs.baselib.framework.base.baseinterface.ICustomClick value;
        public OnClickListenerImpl setValue(com.zaltatia.libs.baselib.framework.base.baseinterface.ICustomClick value) {
            this.value = value;
            // Returns null for a null value, so the caller gets no listener instead of one
            // pointing at null. Returning this allows the chained call in executeBindings.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view straight through. executeBindings calls setValue with a
            // non-null handler before attaching this listener.
            this.value.onCustomClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): HandleClick
        flag 1 (0x2L): null
    flag mapping end*/
}
