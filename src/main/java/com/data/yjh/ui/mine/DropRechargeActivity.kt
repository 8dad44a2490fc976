/*
 * Lets the signed-in user turn account balance into oil drops and shows their oil-drop balance
 * from a separate merchant service. loadData fetches the user profile, then getOil queries that
 * service by phone number with a signed request. Depending on the reply, the balance line shows
 * either the amount or a tappable prompt that opens a signed verification page through getOilAuth.
 * Typing an amount refreshes a preview through setHint, and the submit button asks for
 * confirmation before calling rechargeDrib; an OIL_PAY_SUCCESS event reruns loadData so the
 * balance is refreshed.
 */
package com.data.yjh.ui.mine

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.allen.library.SuperTextView
import com.blankj.utilcode.util.SpanUtils
import com.data.yjh.R
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.OilMsgEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.http.RetrofitOilHelp
import com.data.yjh.js.WebViewActivity
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.ConstStaticUtils
import com.data.yjh.tools.HmacSha1Sign
import com.zaltatia.libs.baselib.util.GsonUtils
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.alert.AlertUtil
import com.zaltatia.libs.baselib.widget.view.RadiusTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

import java.util.HashMap

class DropRechargeActivity : NewBaseActivity(){

    /**
     * Assigned from every getOil reply whatever its status; reading it before the first reply
     * arrives throws, since it is lateinit.
     */
    lateinit var oilMsgEntity : OilMsgEntity
    override fun getLayoutId() = R.layout.act_drop_recharge

    override fun initView() {
        getTitleBar()!!.setLeftTextDrawable(R.mipmap.balance_back_black)
            .setRightText("充值记录")
            .setRightTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            .setRightTextColor(Color.parseColor("#4d4d4d"))
            .setOnRightTextClickListener {
                OilRecordActivity.start(mContext)
            }

        findViewById<EditText>(R.id.et_money).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Cleared input previews zero instead of being parsed; any other text is parsed as
                // a whole number with toInt.
                if(TextUtils.isEmpty(p0.toString())){
                    setHint(0)
                }else{
                    setHint(p0.toString().toInt())
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })

        findViewById<RadiusTextView>(R.id.rtv_commit).setOnClickListener{
            val text = findViewById<EditText>(R.id.et_money)
            val money = text.text.toString()
            if(TextUtils.isEmpty(money)){
                ToastUtils.show("请输入充值金额")
                return@setOnClickListener
            }
            // The request runs only for the positive button; the raw input string, not a parsed
            // number, goes to rechargeDrib, and on success the screen closes.
            AlertUtil.show(mContext, "是否消费${money}余额充值油滴", "取消", "确定") { _, which ->
                if(which == DialogInterface.BUTTON_POSITIVE){
                    HttpRequestRepository.getInstance().rechargeDrib(money)
                        .compose(bindToLifecycle())
                        .safeSubscribe(object : DefaultLoadingSubscriber<Any>(){
                            override fun _onNext(entity: Any) {
                                ToastUtils.show("充值成功")
                                finish()
                            }
                        })
                }
            }
        }
    }

    /**
     * Previews oil drops as 100 per unit of money plus a 10% bonus: for 5 this is 500 + 500 * 10.0
     * / 100 = 550.0, which is then formatted through NumberUtils before display.
     */
    private fun setHint(inputMoney:Int = 0){
        var inComeOil =  inputMoney * 100 + inputMoney * 100 * 10.0 / 100
        findViewById<TextView>(R.id.tv_sxf).text = SpanUtils()
            .append("余额转国联油滴可额外获赠10%")
            .create()

        findViewById<SuperTextView>(R.id.stv_withdrawal_money).setRightString(
            NumberUtils.killling(
                NumberUtils.doubleToDouble(
                    inComeOil
                )
            )
        )
    }

    /**
     * The timestamp is in seconds and the nonce is "random" plus the current milliseconds; these
     * and the merchant id travel as separate arguments beside the signature X_S, so they must be
     * the exact values placed in the signed payload. The JSON body repeats merchant_id and phone.
     */
    private fun getOil(phone : String){
        var merchant_id = "YOUR_MERCHANT_ID"
        var X_T = System.currentTimeMillis() / 1000
        var X_R = "random" + System.currentTimeMillis()
        val secretKey = "YOUR_OIL_SIGN_KEY";
        // String to sign: method|path|merchant|timestamp|nonce|{params}
        var payload = "POST|/merchant/query_user_drib|" + merchant_id + "|" + X_T + "|" + X_R + "|{merchant_id=" + merchant_id + "&phone=" + phone + "}"
        var X_S = ""
        try {
            X_S = HmacSha1Sign.getSignature(payload, secretKey)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val params = HashMap<String, Any>()
        params["merchant_id"] = merchant_id

        params["phone"] = phone
        val ins: RetrofitOilHelp = RetrofitOilHelp.getIns()

        ins.service.getUserOil(merchant_id, X_T.toString(), X_R, X_S, getRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<OilMsgEntity>(){
                override fun _onNext(entity: OilMsgEntity) {
                    oilMsgEntity = entity
                    // Status 1301 or missing data turns the line into a red prompt whose click
                    // opens verification with the same merchant id, phone and key; a status other
                    // than 1301 or 0 with data present leaves the line unchanged.
                    if(entity.status == 1301 || entity.data == null){
                        findViewById<TextView>(R.id.tv_oil).text = SpanUtils().append("油滴余额   ")
                            .append("点击获取")
                            .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_E03123))
                            .create()
                        findViewById<TextView>(R.id.tv_oil).setOnClickListener(object : View.OnClickListener{
                            override fun onClick(view: View) {
                                getOilAuth(merchant_id, phone, secretKey)
                            }
                        })
                    }else if(entity.status == 0){
                        findViewById<TextView>(R.id.tv_oil).setTextColor(ContextCompat.getColor(mContext, R.color.color_1A1A1A))
                        findViewById<TextView>(R.id.tv_oil).text = "油滴余额   " + entity.data.drib
                    }

                }
            })
    }


    /**
     * Builds a fresh timestamp and nonce per call and opens the signed verification page in
     * WebViewActivity. The signed payload lists the query parameters alphabetically with the raw
     * route, while the URL uses another order and escapes route with Uri.encode, so the two
     * strings cannot be derived from each other.
     */
    internal  fun getOilAuth(merchant_id: String, phone : String, key: String) {
        val timeStampTo: Long
        val random: String
        val url: String
        timeStampTo = System.currentTimeMillis() / 1000
        random = "random" + System.currentTimeMillis()
        val route = ConstStaticUtils.KEY_OIL_AUTH_ROUTE_URL
        val payload = "GET" + "|" + "/merchant/verify" + "|" + merchant_id + "|" + timeStampTo + "|" + random + "|" + "{mobile=$phone&route=$route&sign_r=$random&sign_t=$timeStampTo&sign_u=$merchant_id}"
        var sigware = ""
        try {
            sigware = HmacSha1Sign.getSignature(payload, key)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        url = "https://leaf.petroun.com/merchant/verify?mobile=$phone&sign_u=$merchant_id&sign_t=$timeStampTo&sign_r=$random&sign=$sigware&route=" + Uri.encode(route)

        WebViewActivity.start(mContext, 1, url)
    }

    /**
     * Serializes the map with GsonUtils and wraps it as a UTF-8 JSON request body.
     */
    protected fun getRequestBody(js_request: Map<String, Any>): RequestBody {
        val json_request = GsonUtils.getInstance().toJson(js_request)
        return json_request.toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull())
    }

    override fun initDatas() {

    }

    /**
     * Keeps the profile in mUserInfoBean, starts the balance query with the member's phone and
     * resets the preview to zero; the !! throws if the profile has no umsMember.
     */
    override fun loadData() {
        HttpRequestRepository.getInstance().userInfo
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultLoadingSubscriber<LoginInfoEntity.UserInfoBean>(){
                override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                    mUserInfoBean = entity
                    getOil(entity.umsMember!!.phone)
                    setHint(0)
                }
            })

    }

    /**
     * Runs on the main thread for events tagged OIL_PAY_SUCCESS; code is ignored, and reloading
     * repeats both the profile and balance queries.
     */
    @Subscriber(mode = ThreadMode.MAIN,tag = "OIL_PAY_SUCCESS")
    fun paySuccess(code: Int) {
        ToastUtils.show("充值成功")
        loadData()
    }

    var mUserInfoBean: LoginInfoEntity.UserInfoBean? = null

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, DropRechargeActivity::class.java)
            context.startActivity(starter)
        }
    }


}
