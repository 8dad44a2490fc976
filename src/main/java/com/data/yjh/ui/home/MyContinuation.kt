/*
 * Takes a coroutine's Int result and only logs it, logging null on failure, in a context that
 * carries only the name Co-01.
 */
package com.data.yjh.ui.home

import com.blankj.utilcode.util.LogUtils

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineName

class MyContinuation : Continuation<Int> {
    override val context: CoroutineContext = CoroutineName("Co-01")
    override fun resumeWith(result: Result<Int>) {
        LogUtils.e("MyContinuation resumeWith 结果 = ${result.getOrNull()}")
    }
}
