/*
 * Kotlin extension helpers for Android code: Rx thread switching, text and view tweaks, a dial
 * intent, URL scheme fixing and JSON request bodies. The two singleClick overloads throttle taps,
 * and both read and write one per-view timestamp kept in the view's tag through the lastClickTime
 * property. Because they call setOnClickListener, installing either one replaces any earlier
 * listener on that view. The plain-function forms only delegate to the matching extension
 * functions.
 */
@file:JvmName("ExtensionKt")

package com.data.yjh.tools

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.text.Editable
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.data.yjh.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Upstream work runs on the io scheduler, and emissions are handed to the main thread so
 * subscribers can touch views.
 */
fun <T> Observable<T>.dispatchDefault(): Observable<T> = subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()) as Observable<T>

/** The same, as some callers write it: dispatchDefault(observable). */
@JvmName("dispatchDefaultOf")
fun <T> dispatchDefault(observable: Observable<T>): Observable<T> = observable.dispatchDefault()


/**
 * Wraps the string in an Editable from the default factory before it is set.
 */
fun  EditText.textStr(str: String) {
    this.setText(Editable.Factory.getInstance().newEditable(str))
}

/**
 * The context is used only to load the animation resource, which is reloaded on every call.
 */
fun <T : View> T.shake(mContext: Context) {
    val shake: Animation = AnimationUtils.loadAnimation(mContext, R.anim.translate_checkbox_shake)//加载动画资源文件
    this.startAnimation(shake) //给组件播放动画效果
}

/** The same, as some callers write it: shake(view, context). */
@JvmName("shakeOf")
fun shake(view: View, mContext: Context) = view.shake(mContext)

/**
 * ACTION_DIAL opens the dialer with the number filled in but does not place the call.
 */
fun String.phoneCall(mContext: Context) {
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + this))
    mContext.startActivity(intent)
}

fun String.tbAddHttps():String{
    return if (this.startsWith("http:") || this.startsWith("https:")) {
        this
    } else {
        "https:$this"
    }
}

/**
 * Serializes the whole map with the shared Gson from GsonUtils and sends it as a UTF-8 JSON body.
 */
fun mapRequestBody(map: Map<String, Any>):RequestBody{
    val gson = GsonUtils.getGson()
    val jsonData = gson.toJson(map)
    return jsonData.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
}

/**
 * ORs in the strike-through flag so the paint's other flags are kept; nothing here clears it
 * again.
 */
fun TextView.addDeleteLine(){
    this.paint.flags = this.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
}


/**
 * A click runs block only if more than time ms have passed since the last accepted click on this
 * view, e.g. with 1000: clicks at 5000 and 6001 run but 5600 does not. A rejected click leaves the
 * stored time unchanged, and Checkable views skip the check so every toggle runs.
 */
fun <T : View> T.singleClick(time: Long = 1000, block: (T) -> Unit) {
    this.setOnClickListener(object : View.OnClickListener {
        override fun onClick(it: View) {
            val nowTime = System.currentTimeMillis()
            //判断两次点击的时间间隔（默认为1秒）
            if (nowTime - lastClickTime > time || this@singleClick is Checkable) {
                lastClickTime = nowTime
                //跳出一个方法，目的是用于处理快速点击事件
                block(this@singleClick)
            }
        }
    })
}

/**
 * Same throttle with an 800 ms default, forwarding to the given listener; it shares the tag
 * timestamp with the other overload.
 */
fun <T : View> T.singleClick(onClickListener: View.OnClickListener, time: Long = 800) {
    this.setOnClickListener(object : View.OnClickListener {
        override fun onClick(it: View) {
            val nowTime = System.currentTimeMillis()
            if (nowTime - lastClickTime > time || this@singleClick is Checkable) {
                lastClickTime = nowTime
                onClickListener.onClick(this@singleClick)
            }
        }
    })
}

/**
 * Stored as a view tag under a fixed key, and reads as 0 when the tag is missing or not a Long, so
 * the first click always passes. The JvmName accessors stop Java signatures clashing with
 * getLastClickTime and setLastClickTime below.
 */
var <T : View> T.lastClickTime: Long
    @JvmName("putLastClickTime") set(value) = setTag(1766613352, value)
    @JvmName("takeLastClickTime") get() = getTag(1766613352) as? Long ?: 0

/** The same, as some callers write it: view.getLastClickTime() / view.setLastClickTime(t). */
fun <T : View> T.getLastClickTime(): Long = lastClickTime

fun <T : View> T.setLastClickTime(time: Long) {
    lastClickTime = time
}
