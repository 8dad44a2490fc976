/*
 * Requests gas-station details, an auth code and the user profile, and hands each response to one
 * IOilDetailsView callback. Details and auth-code calls go through the RetrofitHelp service,
 * working on the IO scheduler and delivering on the Android main thread; the profile call uses
 * HttpRequestRepository instead.
 */
package com.data.yjh.ui.oil.presenter

import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.OilTyDetailsEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.http.RetrofitHelp
import com.data.yjh.ui.oil.view.IOilDetailsView
import com.zaltatia.libs.baselib.framework.base.basebean.BaseEntity
import com.zaltatia.libs.baselib.framework.base.basepresenter.BasePresenter
import com.zaltatia.libs.baselib.util.GsonUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class OilDetailsPresenter : BasePresenter<IOilDetailsView>() {
    fun oilDetails(gasIds: String, phone: String, lat: Double, lon: Double) {
        // The map keys become the JSON field names in the request body, and the gasIds argument is
        // sent under the single key gasId.
        val map: MutableMap<String, Any> = HashMap()
        map["gasId"] = gasIds
        map["phone"] = phone
        map["lon"] = lon
        map["lat"] = lat
        val ins: RetrofitHelp = RetrofitHelp.getIns()
        // Network work runs on the IO scheduler and the result is observed on the main thread, so
        // the view callback can touch UI directly.
        ins.service.getOilDetails(getRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).safeSubscribe(object : DefaultSubscriber<BaseEntity<OilTyDetailsEntity>>() {
                override fun _onNext(entity: BaseEntity<OilTyDetailsEntity>) {
                    view.oilResultMsg(entity.data)
                }
            }
        )
    }

    fun getAuthCode(phone: String){
        val ins: RetrofitHelp = RetrofitHelp.getIns()
        ins.service.getTyAuthCod(phone)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).safeSubscribe(object : DefaultSubscriber<BaseEntity<String>>() {
                override fun _onNext(entity: BaseEntity<String>) {
                    view.getAuthCode(entity.data)
                }
            }
            )
    }

    /**
     * Serializes the map with the shared Gson instance and wraps the text as a UTF-8 JSON request
     * body.
     */
    private fun getRequestBody(js_request: Map<String, Any>?): RequestBody {
        return GsonUtils.getInstance().toJson(js_request)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }

    /**
     * 获取个人信息
     */
    fun getUserInfo() {
        // No schedulers are set here, so threading follows whatever the repository's observable
        // already uses.
        val instance: HttpRequestRepository = HttpRequestRepository.getInstance()
        instance.getUserInfo().safeSubscribe(object :DefaultSubscriber<LoginInfoEntity.UserInfoBean>(){
            override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                getView().userInfo(entity)
            }
        })
    }

}
