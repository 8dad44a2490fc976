/*
 * Shows a membership screen that reloads its data every time it resumes. It first fetches the user
 * info, which fills the name, avatar, invite code and level badge, and then fetches the member
 * config list, which fills the level-4 price. The click handlers read the two fields those network
 * callbacks fill, userInfoBean and list. Every tap on a button goes through the singleClick
 * throttle at the end of the file. An event-bus subscriber re-shows two overlay layouts, and
 * tapping either overlay hides both.
 */
package com.data.yjh.ui.home

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.allen.library.SuperTextView
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.SpanUtils
import com.data.yjh.R
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.VipMsgEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.http.RetrofitHelp
import com.data.yjh.js.WebViewActivity
import com.data.yjh.newbase.NewBaseFragment
import com.data.yjh.tools.GlideManager
import com.data.yjh.tools.lastClickTime
import com.data.yjh.tools.shake
import com.data.yjh.ui.home.activity.ShareActivity
import com.data.yjh.ui.home.activity.VipGoodsExchangeActivity
import com.data.yjh.ui.home.activity.VipPayActivity
import com.data.yjh.ui.home.activity.VipRightActivity
import com.data.yjh.ui.mine.activity.MaterialLibraryActivity
import com.data.yjh.ui.mine.activity.VideoSchoolActivity
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import com.zaltatia.libs.baselib.widget.view.RadiusCheckBox
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode
import java.util.ArrayList

class VipCenterFragment : NewBaseFragment() {
    /**
     * Read from the fragment arguments in initView; 0 hides the title-bar back button and any
     * other value shows it.
     */
    var type: Int = 0
    /**
     * Null until the first user-info response arrives; the copy and open handlers depend on it.
     */
    var userInfoBean: LoginInfoEntity.UserInfoBean? = null
    /**
     * lateinit and assigned only in the config callback, so reading it before that response throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mVipMsgEntity: VipMsgEntity
    var list: MutableList<VipMsgEntity> = ArrayList()
    companion object {
        // Storing type in the arguments Bundle rather than a field lets it survive fragment
        // recreation, and initView reads it back with the same "type" key.
        fun newInstance(type: Int) = VipCenterFragment().apply {
            arguments = Bundle().apply {
                putInt("type", type)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_four_vip_center
    }

    override fun initView(convertView: View, savedInstanceState: Bundle?) {
        // requireArguments throws if the fragment was built without arguments, so it must be
        // created through newInstance.
        type = requireArguments().getInt("type", 0)
        requireView().findViewById<TitleBarView>(R.id.title_bar).setTitleMainText("成为油友")
        requireView().findViewById<TitleBarView>(R.id.title_bar).setLeftTextDrawable(R.mipmap.back_white).setLeftVisible(type != 0)
        if(type != 0) {
            requireView().findViewById<TitleBarView>(R.id.title_bar).setOnLeftTextClickListener {
                // With a non-zero type the back button finishes the host activity rather than
                // popping the fragment.
                mContext!!.finish()
            }
        }
        // The top and bottom overlays are shown together by refresh and hidden together by a tap
        // on either one.
        requireView().findViewById<LinearLayout>(R.id.llayout_vip_bottom).setOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.llayout_vip_bottom).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llayout_vip_top).visibility = View.GONE
        }
        requireView().findViewById<LinearLayout>(R.id.llayout_vip_top).setOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.llayout_vip_bottom).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llayout_vip_top).visibility = View.GONE
        }
        requireView().findViewById<RadiusTextView>(R.id.rtv_copy).singleClick {
            // Requires userInfoBean and its umsMember to be loaded, otherwise the !! throws.
            ClipboardUtils.copyText(userInfoBean!!.umsMember!!.inviteCode)
            ToastUtils.show("已复制")
        }
        requireView().findViewById<SuperTextView>(R.id.tv_know_right).singleClick {
            toDetails(1)
        }
        requireView().findViewById<ImageView>(R.id.iv_to_exchange).singleClick {
            // Opening the exchange screen also dismisses both overlays, the same as tapping them.
            VipGoodsExchangeActivity.start(mContext!!)
            requireView().findViewById<LinearLayout>(R.id.llayout_vip_bottom).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llayout_vip_top).visibility = View.GONE
        }
        requireView().findViewById<SuperTextView>(R.id.stv_share).singleClick {
            ShareActivity.start(mContext!!)
        }
        requireView().findViewById<SuperTextView>(R.id.stv_xy).singleClick {
            VideoSchoolActivity.start(mContext!!, 0)
        }
        requireView().findViewById<SuperTextView>(R.id.stv_mat).singleClick {
            MaterialLibraryActivity.start(mContext!!)
        }
        requireView().findViewById<SuperTextView>(R.id.stv_new).singleClick {
            WebViewActivity.start(mContext, 1, RetrofitHelp.URL_BASE+"link/manual")
        }
        // Only the bracketed agreement title gets the gold colour, because setForegroundColor
        // applies to the most recent append.
        requireView().findViewById<TextView>(R.id.tv_deal).text = SpanUtils().append("我已阅读并同意").append("《油友开通协议》").setForegroundColor(Color.parseColor("#E5B75E")).create()
        requireView().findViewById<TextView>(R.id.tv_deal).singleClick {
            WebViewActivity.start(mContext, 2, RetrofitHelp.URL_BASE+"link/agreement")
        }
        requireView().findViewById<RadiusTextView>(R.id.rtv_open).singleClick {
            // The agreement box gates the purchase: if it is unchecked, the label shakes, a toast
            // appears and nothing else runs.
            if (!requireView().findViewById<RadiusCheckBox>(R.id.rcv_deal_box).isChecked) {
                requireView().findViewById<TextView>(R.id.tv_deal).shake(mContext!!)
                ToastUtils.show("请先阅读并同意《油友开通协议》")
                return@singleClick
            }
            userInfoBean?.let {
                // This reads memberLevel on userInfoBean itself, while getUserInfo styles the
                // button from umsMember.memberLevel; these are separate fields.
                if (it.memberLevel == 4) {
                    ToastUtils.show("您已是Plus油友")
                } else {
                    // This local variable shadows the field, and when several entries have level 4
                    // the last one in list wins.
                    var mVipMsgEntity: VipMsgEntity? = null
                    list.forEach {
                        if (it.memberLevel == 4) mVipMsgEntity = it
                    }
                    // The list is only filled after both the user-info and config requests
                    // succeed; without a level-4 entry in it the tap does nothing.
                    if (mVipMsgEntity == null) return@singleClick
                    // Passes the target level and its dayType as strings, along with the buy price
                    // and the user's current level.
                    VipPayActivity.start(mContext!!, mVipMsgEntity!!.memberLevel.toString(), mVipMsgEntity!!.buyPrice, userInfoBean!!.memberLevel, mVipMsgEntity!!.dayType.toString())
                }
            }
        }
    }

    fun toDetails(type: Int) {
        VipRightActivity.start(mContext!!)
    }

    override fun initData() {

    }

    override fun getData() {

    }

    /**
     * Fetching on every resume means that changes made in the launched screens, such as a
     * completed payment, show when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        getUserInfo()
    }

    private fun getUserInfo() {
        HttpRequestRepository.getInstance().userInfo
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                // Every view update here goes through requireView(), so the callback needs the
                // fragment's view to still exist. The bindToLifecycle compose ties the
                // subscription to the fragment lifecycle.
                override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                    userInfoBean = entity
                    requireView().findViewById<TextView>(R.id.tv_invite_code).text =
                        "邀请码：" + entity.umsMember!!.inviteCode
                    GlideManager.loadRoundImg(mContext,entity.umsMember!!.headImg, requireView().findViewById<ImageView>(R.id.iv_header))
                    requireView().findViewById<TextView>(R.id.tv_name).text= entity.umsMember!!.nickName
                    // Level 4 marks the button as opened and selected, and reveals the invite code
                    // and copy button; other levels hide both.
                    if (entity.umsMember!!.memberLevel == 4) {
                        requireView().findViewById<RadiusTextView>(R.id.rtv_open).text = "已开通"
                        requireView().findViewById<RadiusTextView>(R.id.rtv_open).isSelected = true
                        requireView().findViewById<TextView>(R.id.tv_name).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.team_plus_tag, 0)
                        requireView().findViewById<TextView>(R.id.tv_invite_code).visibility = View.VISIBLE
                        requireView().findViewById<RadiusTextView>(R.id.rtv_copy).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_name).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.team_mini_tag, 0)
                        requireView().findViewById<RadiusTextView>(R.id.rtv_open).isSelected = false
                        requireView().findViewById<TextView>(R.id.tv_invite_code).visibility = View.GONE
                        requireView().findViewById<RadiusTextView>(R.id.rtv_copy).visibility = View.GONE
                    }
                    // The config request is chained after user info, so each resume issues both
                    // requests in sequence.
                    getVipConfig(0.00)

                }
            })
    }

    /**
     * Runs on the main thread when an event with this tag is posted; the int payload is not read.
     */
    @Subscriber(tag = "REFRESH_VIP_TYPE", mode = ThreadMode.MAIN)
    fun refresh(type: Int)  {
        getData()
        requireView().findViewById<LinearLayout>(R.id.llayout_vip_bottom).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.llayout_vip_top).visibility = View.VISIBLE
    }

    private fun getVipConfig(entity3: Double) {
        HttpRequestRepository.getInstance().memberConfig("")
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<List<VipMsgEntity>>() {
                override fun _onNext(entity1: List<VipMsgEntity>) {
                    // Assigning a fresh list instead of appending keeps repeated resumes from
                    // piling up duplicate entries.
                    list = arrayListOf()
                    list.addAll(entity1)
                    for (vipMsg in entity1) {
                        if (vipMsg.memberLevel == 4) {
                            mVipMsgEntity = vipMsg
                            // The ¥ sign is set at 18dp and the price at bold 22dp. The suffix
                            // gets dip2px(12F) with isDp set to false, so it is passed as pixels.
                            requireView().findViewById<TextView>(R.id.tv_plus_price).text = SpanUtils().append("¥").setFontSize(18, true).append(NumberUtils.finialDouble(vipMsg.buyPrice)).setFontSize(22, true).setBold().append("/终身").setFontSize(TitleBarView.dip2px(12F), false).create()
                        }
                    }
                    // first with a predicate throws NoSuchElementException when nothing matches,
                    // so this line needs the config to contain a level-4 entry.
                    mVipMsgEntity = list.first { it.memberLevel == 4 }
                }
            })
    }

}

// Runs the block only if more than [time] ms passed since the view's last accepted click; checkable views always pass
private inline fun <T : View> T.singleClick(time: Long = 1000, crossinline block: (T) -> Unit) {
    // The listener replaces any click listener already set on the view.
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // With the default 1000 ms, a click at 5000 after an accepted one at 4500 is dropped
        // because 500 is not greater than 1000, while a click at 5600 runs. A Checkable view runs
        // every click and also resets lastClickTime.
        if (currentTimeMillis - lastClickTime > time || this is Checkable) {
            lastClickTime = currentTimeMillis
            block(this)
        }
    }
}
