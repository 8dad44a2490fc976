/*
 * Repository that builds requests on top of BaseRepository and is reached through one lazily
 * created shared instance. getOrderApplyStatus passes the Retrofit call through the inherited
 * transform, and getRequestBody turns a parameter map into a JSON body.
 */
package com.data.yjh.http

import com.zaltatia.libs.baselib.util.GsonUtils

import io.reactivex.Observable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class KtHttpRequestRepository : BaseRepository() {

    fun getOrderApplyStatus(orderSn: String): Observable<Any> {
        val observable = RetrofitHelp.getIns().service.getOrderApplyStatus(orderSn)
        return transform(observable)
    }

    protected override fun getRequestBody(js_request: Map<String, Any>): RequestBody {
        val s: String = GsonUtils.getInstance().toJson(js_request)
        // toMediaTypeOrNull yields null instead of throwing if the type text fails to parse.
        return s.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }


    companion object {

        @Volatile
        private var instance: KtHttpRequestRepository? = null

        private fun setInstance(repository: KtHttpRequestRepository) {
            instance = repository
        }

        fun getInstance(): KtHttpRequestRepository {
            if (instance == null) {
                synchronized(KtHttpRequestRepository::class.java) {
                    // Checked again under the lock so two threads that both saw null create only
                    // one repository.
                    if (instance == null) {
                        instance = KtHttpRequestRepository()
                    }
                }
            }
            return instance as KtHttpRequestRepository
        }
    }

}
