/*
 * Subscriber that ignores both results and errors, for fire-and-forget requests.
 */
package com.data.yjh.ui.mine.activity

import com.data.yjh.http.DefaultSubscriber

internal class LoadDataSubscriber : DefaultSubscriber<Any>() {
    override fun _onNext(entity: Any) {}
    override fun _onError(e: String) {}
}
