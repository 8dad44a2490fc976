/*
 * Lets the user give a balance to another platform user, who is found by phone number. The int
 * `type` extra decides the path: 0 uses the DRIB order and balance, and any other value uses JOIL.
 * Text watchers enable the confirm button and look up the recipient into `mUserInfoBean`. The
 * confirm click creates a gift order. For type 0, that order number feeds an HMAC-SHA1-signed
 * external order, and a signed payment page opens in `WebViewActivity`. The `OIL_PAY_SUCCESS`
 * EventBus event reloads the balance. `type` must be read in `initDatas` before `loadData` or the
 * click uses it.
 */
package com.data.yjh.ui.mine

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SpanUtils
import com.data.yjh.R
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.OilMsgEntity
import com.data.yjh.entity.OilOrderMsgEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.http.RetrofitHelp
import com.data.yjh.http.RetrofitOilHelp
import com.data.yjh.js.WebViewActivity
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.ConstStaticUtils
import com.data.yjh.tools.GlideManager
import com.data.yjh.tools.HmacSha1Sign
import com.zaltatia.libs.baselib.framework.base.basebean.BaseEntity
import com.zaltatia.libs.baselib.util.GsonUtils
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.view.RadiusTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class OilAsGiftActivity : NewBaseActivity() {
    /**
     * Recipient found by the phone lookup. Each phone edit resets it to null, and it is set only
     * when the lookup for the current text returns a user. The confirm click refuses to proceed
     * while it is null.
     */
    private var mUserInfoBean: LoginInfoEntity.UserInfoBean? = null
    private lateinit var oilMsgEntity: OilMsgEntity
    override fun getLayoutId(): Int {
        return R.layout.activity_oil_as_gift
    }


    /**
     * A missing extra gives 0, the DRIB path. `start` is the shown way to supply it.
     */
    override fun initDatas() {
        type = intent.getIntExtra("type", 0)
    }

    override fun initView() {
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The enabled rule is shared with the amount watcher: the phone must pass
            // `RegexUtils.isMobileSimple` and the amount must be non-empty. The recipient is
            // cleared first, so a user found for an earlier number cannot be used for the new one
            // while the new lookup is pending.
            override fun afterTextChanged(s: Editable?) {
                val phone = findViewById<EditText>(R.id.et_phone).text.toString()
                val oil = findViewById<EditText>(R.id.et_oil).text.toString()
                findViewById<RadiusTextView>(R.id.rtv_confim).isEnabled = RegexUtils.isMobileSimple(phone)&&!TextUtils.isEmpty(oil)


               mUserInfoBean = null
               // A lookup starts on every edit that yields a valid number. `getUserByPhone` drops
               // replies whose phone no longer matches the field.
               if( RegexUtils.isMobileSimple(phone)){
                   getUserByPhone(phone)
               }else{
                   findViewById<LinearLayout>(R.id.llayout_user).visibility = View.GONE
               }


            }
        })
        findViewById<EditText>(R.id.et_oil).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Recomputes the same rule from the amount side, so the button state is correct
            // whichever field is edited last.
            override fun afterTextChanged(s: Editable?) {
                val phone = findViewById<EditText>(R.id.et_phone).text.toString()
                val oil = findViewById<EditText>(R.id.et_oil).text.toString()
                findViewById<RadiusTextView>(R.id.rtv_confim).isEnabled = RegexUtils.isMobileSimple(phone)&&!TextUtils.isEmpty(oil)

            }
        })

        findViewById<RadiusTextView>(R.id.rtv_confim).setOnClickListener {
            val phone = findViewById<EditText>(R.id.et_phone).text.toString()
            val oil = findViewById<EditText>(R.id.et_oil).text.toString()


            // An enabled button does not imply a recipient, because the lookup is asynchronous and
            // may have found no user.
            if(mUserInfoBean==null){
                ToastUtils.show("非平台用户不能赠送")
                return@setOnClickListener
            }


            // Type 0 sends "DRIB" and any other type sends "JOIL". The returned string is the
            // order number, which `toOilPay` signs as `business_num`.
            HttpRequestRepository.getInstance().createGiveDribOrder(oil,mUserInfoBean!!.id.toString(),phone,if(type==0)"DRIB" else "JOIL").compose(bindToLifecycle<String>()).
            safeSubscribe(object : DefaultLoadingSubscriber<String>() {
                override fun _onNext(data: String) {
                    if (type==0){
                        // The amount text is parsed as an Int and becomes the external order's
                        // `amount`.
                        toOilPay(data,oil.toInt())



                    }else{
                        // For JOIL, the gift completes with this single request and has no
                        // external payment step.
                        ToastUtils.show("赠送成功")
                    }
                }


            })
        }
    }


    /**
     * Creates the external order for a DRIB gift. On status 0, it fetches the current user's phone
     * and opens the payment page through `toPayWeb`.
     */
    private fun toOilPay(orderNum: String, price: Int) {
        val app_business_id = MERCHANT_ID
        // The timestamp is in seconds, but `random` uses milliseconds, so two calls in the same
        // second still differ in `random`.
        val timestamp = System.currentTimeMillis() / 1000
        val random = "random" + System.currentTimeMillis()

        val product_id = "100029"
        val ext = "GIVING"
        val title_id = "4"
        val title = "兑换商品"
        val return_url = ConstStaticUtils.KEY_OIL_TO_PAY_ROUTE_URL
        val notify_url = RetrofitHelp.URL_BASE + "portal/guoTong/notifyUrl"
        val expire_seconds = "900"

        // 签名参数按键名升序拼接
        val js_request = "{amount=" + price + "&business_num=" + orderNum + "&desc=" + title + "&expire_seconds=" + expire_seconds + "&ext=" + ext + "&notify_url=" + notify_url + "&point_id=" + product_id + "&return_url=" + return_url + "&title_id=" + title_id + "}"

        // The signed string is METHOD|path|merchant|timestamp|random|{sorted params}. For example,
        // price 50 and order "A1" give a block starting
        // "{amount=50&business_num=A1&desc=兑换商品&expire_seconds=900&ext=GIVING…".
        val data = "POST|" + "/api/ydpay/order/create" + "|" + app_business_id + "|" + timestamp + "|" + random + "|" + js_request
        var sign = ""
        try {

            sign = HmacSha1Sign.getSignature(data, SIGN_KEY)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // The same values go to `createOilOrder` as separate arguments. Any change here must be
        // matched in `js_request`, or the signature will not cover what is sent.
        val userProdOrder = RetrofitOilHelp.getIns().getService().createOilOrder(app_business_id, timestamp.toString(), random, sign, orderNum, price.toString(), product_id, title_id, title, return_url, notify_url, ext, expire_seconds)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        userProdOrder.compose(bindToLifecycle()).safeSubscribe(object : DefaultSubscriber<OilOrderMsgEntity>() {
            override fun _onNext(entity: OilOrderMsgEntity) {

                // Only status 0 continues. Otherwise the loading indicator is hidden here, because
                // `toPayWeb` never runs to hide it.
                if (entity.status==0){
                    //成功

                    HttpRequestRepository.getInstance().userInfo.compose(bindToLifecycle<LoginInfoEntity.UserInfoBean>()).safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                        override fun _onNext(userInfoBean: LoginInfoEntity.UserInfoBean) {
                            toPayWeb(userInfoBean.umsMember!!.phone, entity.data.order_id)
                        }
                    })
                }else{
                    hideLoading()
                    ToastUtils.show(entity.message)
                }

            }
        })

    }

    /**
     * Builds a signed GET entry URL for the order and opens it in the web view.
     */
    private fun toPayWeb(phone: String, order_id: String) {

        val app_business_id = MERCHANT_ID
        val timestamp = System.currentTimeMillis() / 1000
        val random = "random" + System.currentTimeMillis()

        val route = ConstStaticUtils.KEY_OIL_AUTH_ROUTE_URL


        // `sign_u`, `sign_r` and `sign_t` repeat the merchant id, random and timestamp both in the
        // signed block and as query parameters.
        val sign_u = app_business_id
        val sign_r = random
        val sign_t = timestamp

        var js_request = "{mobile=" + phone + "&order_id=" + order_id + "&sign_r=" + sign_r + "&sign_t=" + sign_t + "&sign_u=" + sign_u + "}"
        val data = "GET|" + "/ydpay/entry" + "|" + app_business_id + "|" + timestamp + "|" + random + "|" + js_request

        var sign = ""
        try {

            sign = HmacSha1Sign.getSignature(data, SIGN_KEY)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Hides the loading indicator before leaving for the web page.
        hideLoading()

        // The query values are appended without URL encoding, in the same order as the signed
        // block.
        val url = "https://bolepipe.petroun.com/ydpay/entry?mobile=" + phone + "&order_id=" + order_id + "&sign=" + sign + "&sign_r=" + sign_r + "&sign_t=" + sign_t + "&sign_u=" + sign_u
        WebViewActivity.start(mContext, 1, url)


    }

    /**
     * For type 0, the DRIB balance comes from the external service through `getInfo` and then
     * `getOil`. For other types, `tv_oil` shows `jOil` from `memberAsset`.
     */
    override fun loadData() {
        if (type==0){
            getInfo()
        }else{
            HttpRequestRepository.getInstance().memberAsset().compose(bindToLifecycle<LoginInfoEntity.UserInfoBean>()).
                    safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                        override fun _onNext(assetBean: LoginInfoEntity.UserInfoBean) {
                            findViewById<TextView>(R.id.tv_oil).setTextColor(ContextCompat.getColor(mContext, R.color.color_1A1A1A))
                            findViewById<TextView>(R.id.tv_oil).text=assetBean.jOil.toString()

                        }
                    })
        }
    }
    /**
     * Fetches the current user only to pass their own phone to `getOil`.
     */
    fun getInfo() {
        HttpRequestRepository.getInstance().userInfo.compose(bindToLifecycle<LoginInfoEntity.UserInfoBean>()).
        safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
            override fun _onNext(data: LoginInfoEntity.UserInfoBean) {
                getOil(data.umsMember!!.phone)
            }
        })
    }
    /**
     * Queries the DRIB balance for the given phone. The signed block lists `merchant_id` and
     * `phone` in ascending key order, and the JSON body carries the same two pairs.
     */
    private fun getOil(phone: String) {

        val app_business_id = MERCHANT_ID
        val timestamp = System.currentTimeMillis() / 1000
        val random = "random" + System.currentTimeMillis()


        val merchant_id = app_business_id
        var js_request = "{merchant_id=" + merchant_id + "&phone=" + phone + "}"
        val data = "POST|" + "/merchant/query_user_drib" + "|" + app_business_id + "|" + timestamp + "|" + random + "|" + js_request
        var sign = ""
        try {

            sign = HmacSha1Sign.getSignature(data, SIGN_KEY)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val hashMap = HashMap<String, String>()
        hashMap["merchant_id"] = merchant_id
        hashMap["phone"] = phone
        val userOil = RetrofitOilHelp.getIns().getService().getUserOil(merchant_id, timestamp.toString(), random, sign, getRequestBody(hashMap))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        userOil.compose(bindToLifecycle()).safeSubscribe(object : DefaultSubscriber<OilMsgEntity>() {
            override fun _onNext(data: OilMsgEntity) {
                oilMsgEntity = data

                // Both a missing data block and status 1301 show a red "点击获取" prompt. Tapping the
                // prompt opens the signed verify page through `getOilAuth`.
                if (data.data==null||data.status==1301) {
                    findViewById<TextView>(R.id.tv_oil).text=SpanUtils().append("点击获取").setForegroundColor(ContextCompat.getColor(mContext, R.color.color_E03123)).create()
                    findViewById<TextView>(R.id.tv_oil).setOnClickListener {
                        //授权

                        getOilAuth(merchant_id, phone, SIGN_KEY)

                    }
                }else if (data.status==0) {
                    // Status 0 with data shows `drib` in dark text. Any other status leaves
                    // `tv_oil` unchanged.
                    findViewById<TextView>(R.id.tv_oil).setTextColor(ContextCompat.getColor(mContext, R.color.color_1A1A1A))
                    findViewById<TextView>(R.id.tv_oil).text=data.data.drib
                }

            }
        })

    }

    /**
     * Opens the signed verify page for the phone, using the merchant id and key passed in instead
     * of the companion constants.
     */
    private fun getOilAuth(merchant_id: String, phone: String, key: String) {

        val app_business_id = merchant_id
        val timestamp = System.currentTimeMillis() / 1000
        val random = "random" + System.currentTimeMillis()


        val route = ConstStaticUtils.KEY_OIL_AUTH_ROUTE_URL


        val sign_u = merchant_id
        val sign_r = random
        val sign_t = timestamp

        var js_request = "{mobile=" + phone + "&route=" + route + "&sign_r=" + sign_r + "&sign_t=" + sign_t + "&sign_u=" + sign_u + "}"
        val data = "GET|" + "/merchant/verify" + "|" + app_business_id + "|" + timestamp + "|" + random + "|" + js_request

        var sign = ""

        try {

            sign = HmacSha1Sign.getSignature(data, key)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Only `route` is URL-encoded here. The signed block uses its raw value, so the server
        // must decode it before checking the signature.
        val url = "https://leaf.petroun.com/merchant/verify?mobile=" + phone + "&sign_u=" + sign_u + "&sign_t=" + sign_t + "&sign_r=" + sign_r + "&sign=" + sign + "&route=" + Uri.encode(route)

        WebViewActivity.start(mContext, 1, url)


    }

    /**
     * Serializes the map with Gson into a UTF-8 JSON request body.
     */
    fun getRequestBody(js_request: Map<String, *>): RequestBody {
        return GsonUtils.getInstance().toJson(js_request).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }


    /**
     * Handled on the main thread for the `OIL_PAY_SUCCESS` tag. It confirms the gift and reloads
     * the balance through `loadData`.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "OIL_PAY_SUCCESS")
    fun paySuccess(code: Int) {
        ToastUtils.show("赠送成功")
        loadData()
    }



    /**
     * Holds the flow selector read in `initDatas`. 0 is the DRIB path, and any other value is the
     * JOIL path.
     */
    var type=0
    companion object {
        private const val MERCHANT_ID = "YOUR_MERCHANT_ID"
        private const val SIGN_KEY = "YOUR_SIGN_KEY"

        /**
         * Puts `type` in the "type" extra that `initDatas` reads.
         */
        @JvmStatic fun start(context: Context, type: Int) {
            val starter = Intent(context, OilAsGiftActivity::class.java).putExtra("type",type)
            context.startActivity(starter)
        }
    }
    /**
     * 按手机号查询平台用户
     */
    private fun getUserByPhone(phone:String) {

        // Looks up a platform user by phone. Each handler first checks that the phone still
        // matches the field, so a slower reply for an earlier number cannot overwrite the
        // recipient.
        RetrofitHelp.getIns().service.getUserByPhone(phone)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(object : DefaultSubscriber<BaseEntity<LoginInfoEntity.UserInfoBean>>() {
                    override fun _onNext(data: BaseEntity<LoginInfoEntity.UserInfoBean>) {
                        // a reply for a phone that has since been edited is dropped
                        if (phone != findViewById<EditText>(R.id.et_phone).text.toString()) return
                        // A null data field means the number is not a platform user. The card is
                        // hidden and the recipient cleared, so confirm will refuse.
                        if(data.data!=null){
                            mUserInfoBean= data.data
                            findViewById<LinearLayout>(R.id.llayout_user).visibility = View.VISIBLE

                            GlideManager.loadRectImg(data.data.headImg,findViewById<ImageView>(R.id.iv_header))
                            // Shows the nickname, then a smaller grey line saying the user belongs
                            // to the platform.
                            findViewById<TextView>(R.id.tv_name).text= SpanUtils().append("昵称：" + data.data.nickName).append("\n此用户是该平台用户").setFontSize(12,true).setForegroundColor(ContextCompat.getColor(mContext, R.color.color_999)).create()
                        }else{
                            mUserInfoBean= null
                            findViewById<LinearLayout>(R.id.llayout_user).visibility = View.GONE


                        }



                    }

                    // Errors clear the recipient and hide the card, guarded by the same
                    // stale-phone check.
                    override fun _onError(description: String?) {
                        if (phone != findViewById<EditText>(R.id.et_phone).text.toString()) return
                        mUserInfoBean = null
                        findViewById<LinearLayout>(R.id.llayout_user).visibility = View.GONE

                    }

                })


    }


}
