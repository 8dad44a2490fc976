/*
 * Runs when the submit click reaches this consumer on the single-order confirm screen. It first
 * requires a chosen address, then stamps every list item with that address, the note, the
 * deduction flag and fixed order fields. The activity's type then picks one route: storage order,
 * exchange dialog, group create or join, gift order, gift-exchange dialog, or the general
 * newCreateOrder call. Each route hands off to a matching subscriber or dialog listener in this
 * package. Those helpers receive this consumer so they can reach the activity.
 */
package com.data.yjh.ui.home.activity

import android.text.TextUtils
import android.widget.EditText
import com.blankj.utilcode.util.LogUtils
import com.data.yjh.R
import com.data.yjh.http.HttpRequestRepository
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.alert.AlertUtil
import io.reactivex.rxjava3.functions.Consumer
import java.util.ArrayList
import java.util.HashMap

/**
 * activity is public so the helper subscribers and listeners can read its fields and finish it.
 */
class PayClickConsumer(val activity: ConfimSingleOrderActivity) :
    Consumer<Unit> {
    override fun accept(o: Unit) {
        // Without an address nothing is sent; a toast asks the user to pick one and the method
        // returns.
        if (activity.mAddressEntity == null) {
            ToastUtils.show("请选择收货地址")
            return
        }
        for (entity in activity.list) {
            entity.receiveAddressId = activity.mAddressEntity!!.id
            // payType is left unchanged for type 0; type 1 sets DRIB and any other nonzero type
            // sets GAME.
            if (activity.type != 0) {
                entity.payType = if (activity.type == 0) "CASH" else if (activity.type == 1) "DRIB" else "GAME"
            }
            // The note is read from et_note on each pass, so every entry gets the same text.
            entity.note = activity.findViewById<EditText>(R.id.et_note).getText().toString()
            entity.orderType = 0
            entity.joil = if (activity.isDiKou) 1 else 0
            entity.sourceType = 1
            // isGroup is 1 only for type 16; every other type resets it to 0.
            if (activity.type == 16) {
                entity.isGroup = 1
            } else {
                entity.isGroup = 0
            }
        }
        // Type 4 builds a flat map from list[0] alone, so any further items do not reach this
        // request.
        if (activity.type == 4) {
            val map: MutableMap<String, Any> = HashMap()
            val list: MutableList<Int> = ArrayList()
            // ids is always a one-element list holding 0.
            list.add(0)
            map["count"] = activity.list[0].count
            map["ids"] = list
            map["note"] = activity.findViewById<EditText>(R.id.et_note).getText().toString()
            map["payType"] = ""
            map["productId"] = activity.list[0].productId
            map["receiveAddressId"] = activity.list[0].receiveAddressId
            map["skuId"] = activity.list[0].skuId
            // TextUtils.isEmpty is true for null or empty, so blank sp1 to sp3 values are left out
            // of the map.
            if (!TextUtils.isEmpty(activity.list[0].sp1)) {
                map["sp1"] = activity.list[0].sp1.toString()
            }
            if (!TextUtils.isEmpty(activity.list[0].sp2)) {
                map["sp2"] = activity.list[0].sp2.toString()
            }
            if (!TextUtils.isEmpty(activity.list[0].sp3)) {
                map["sp3"] = activity.list[0].sp3.toString()
            }
            HttpRequestRepository.getInstance().createStorageOrder(map)
                .compose(activity.bindToLifecycle())
                .safeSubscribe(ConfimSingleOrderActivityInitView3Subscriber2(this))
        } else {
            // Types 3 and 7 share one map with payType WING and differ only in orderType: "8" for
            // 7 and "7" for 3.
            if (activity.type == 3 || activity.type == 7) {
                val map: MutableMap<String, Any> = HashMap()
                val list: MutableList<Int> = ArrayList()
                list.add(0)
                map["count"] = activity.list[0].count
                map["ids"] = list
                map["note"] = activity.findViewById<EditText>(R.id.et_note).getText().toString()
                map["payType"] = "WING"
                map["productId"] = activity.list[0].productId
                map["receiveAddressId"] = activity.list[0].receiveAddressId
                map["skuId"] = activity.list[0].skuId
                if (activity.type == 7) {
                    map["orderType"] = "8"
                } else {
                    map["orderType"] = "7"
                }
                if (!TextUtils.isEmpty(activity.list[0].sp1)) {
                    map["sp1"] = activity.list[0].sp1.toString()
                }
                if (!TextUtils.isEmpty(activity.list[0].sp2)) {
                    map["sp2"] = activity.list[0].sp2.toString()
                }
                if (!TextUtils.isEmpty(activity.list[0].sp3)) {
                    map["sp3"] = activity.list[0].sp3.toString()
                }
                // Nothing is sent here; the listener posts this map only after the user confirms.
                AlertUtil.show(
                    activity.mContext, "是否确定使用" + activity.text + "兑换该商品？", "取消", "确定",
                    ConfimSingleOrderActivityInitView3Listener3(this, map)
                )
            } else if (activity.type == 14 || activity.type == 15) {
                // Group routes stop without a message when joilMoney is empty; Subscriber4 and
                // Subscriber5 copy that value into the payment entity.
                if (TextUtils.isEmpty(activity.joilMoney)) {
                    return
                }
                val map: MutableMap<String, Any> = HashMap()
                map["skuId"] = activity.list[0].skuId
                map["addressId"] = activity.list[0].receiveAddressId
                map["productId"] = activity.list[0].productId
                // personCount is 3 for type 14 and 6 for type 15.
                map["personCount"] = if (activity.type == 14) 3 else 6
                map["productAttr"] = activity.list[0].productAttr
                map["note"] = activity.findViewById<EditText>(R.id.et_note).getText().toString()
                LogUtils.e(">>> orderSn = " + activity.orderSn)
                // An orderSn that is empty or the literal text null leads to creating a new group;
                // any other value is added to the map and that group is joined.
                if (TextUtils.isEmpty(activity.orderSn) || "null" == activity.orderSn) { //创建订单
                    HttpRequestRepository.getInstance().createGroupOrder(map)
                        .compose(activity.bindToLifecycle())
                        .safeSubscribe(ConfimSingleOrderActivityInitView3Subscriber4(this))
                } else {
                    LogUtils.e(">>> 2")
                    map["orderSn"] = activity.orderSn!!
                    HttpRequestRepository.getInstance().joinGroupOrder(map)
                        .compose(activity.bindToLifecycle())
                        .safeSubscribe(ConfimSingleOrderActivityInitView3Subscriber5(this))
                }
            } else if (activity.type == 5) {
                // Loading shown here is hidden by Subscriber6 on both success and error.
                activity.showLoading()
                HttpRequestRepository.getInstance().createGiftOrder(
                    activity.list[0].skuId.toString(),
                    activity.list[0].receiveAddressId,
                    activity.list[0].quantity
                )
                    .compose(activity.bindToLifecycle())
                    .safeSubscribe(ConfimSingleOrderActivityInitView3Subscriber6(this))
            } else if (activity.type == 6) {
                // Type 6 only opens a dialog; Listener7 sends the exchange request after
                // confirmation.
                AlertUtil.show(activity.mContext,
                    "是否确认兑换该商品？",
                    "取消",
                    "确定",
                    ConfimSingleOrderActivityInitView3Listener7(this))
            } else {
                // Every other type, including 0, 1 and 16, sends the whole stamped list;
                // Subscriber8 hides the loading shown here.
                activity.showLoading()
                HttpRequestRepository.getInstance().newCreateOrder(activity.list)
                    .compose(activity.bindToLifecycle())
                    .safeSubscribe(ConfimSingleOrderActivityInitView3Subscriber8(this))
            }
        }
    }
}
