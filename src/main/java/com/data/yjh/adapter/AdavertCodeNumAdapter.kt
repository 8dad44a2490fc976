/*
 * Lists purchase amounts in two layouts: type 0 rows are fixed amounts chosen by tapping, and type
 * 1 rows are free-entry fields. Both paths store the chosen entity in select and pass it with its
 * num to mNum. setCallback must therefore run before the first tap or edit, or the lateinit read
 * throws. For type 0 rows, the isSelect flags in data and the radiusTextView reference keep a
 * single row highlighted.
 */
package com.data.yjh.adapter

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.AdavertNumEntity
import com.zaltatia.libs.baselib.widget.view.RadiusEditText
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.TimeUnit

class AdavertCodeNumAdapter :
    BaseMultiItemQuickAdapter<AdavertNumEntity, BaseViewHolder>(null),
    LoadMoreModule {
    lateinit var mNum: NumCallBack

    /**
     * Holds the last highlighted fixed-amount view so it can be cleared without rebinding; it is
     * null until the first tap.
     */
    var radiusTextView: RadiusTextView? = null

    /**
     * Only assigned inside the tap and text handlers, so reading it before either has fired
     * throws.
     */
    lateinit var select: AdavertNumEntity

    init {

        addItemType(0, R.layout.item_adavertc_code_buy_one)
        addItemType(1, R.layout.item_adavertc_code_buy_two)

    }

    interface NumCallBack {
        fun numCallBack(select: AdavertNumEntity, num: Int)
    }

    override fun convert(holder: BaseViewHolder, item: AdavertNumEntity) {

        if (item.itemType == 0) {
            holder.setText(R.id.rtv_buy_num, item.num.toString() + "份")
            holder.getView<RadiusTextView>(R.id.rtv_buy_num).isSelected = item.isSelect
            // throttleFirst drops any further taps within one second of the first one.
            holder.getView<RadiusTextView>(R.id.rtv_buy_num).clicks()
                .throttleFirst(1,TimeUnit.SECONDS)
                .subscribe(object : Consumer<Unit> {
                    override fun accept(t: Unit) {
                        // Clearing every entity's flag first leaves isSelect true on the tapped
                        // item alone, so a later rebind restores exactly one highlight.
                        for (entity in data) {
                            entity.isSelect = false
                        }
                        item.isSelect = true

                        LogUtils.e(">>> "+item.num)
                        select = item
                        // The other rows are not rebound here, so the previous view is deselected
                        // directly.
                        if (radiusTextView != null)
                            radiusTextView!!.isSelected = false
                        radiusTextView = holder.getView<RadiusTextView>(R.id.rtv_buy_num)
                        radiusTextView!!.isSelected = true
                        mNum.numCallBack(select,item.num)
                    }

                })
        } else {
            val etNum = holder.getView<RadiusEditText>(R.id.et_num)
            (etNum.tag as? TextWatcher)?.let { etNum.removeTextChangedListener(it) }
            // The text is set before the new watcher is attached, so filling the field during a
            // bind does not fire the callback; a num of 0 shows as an empty field.
            holder.setText(R.id.et_num, if (item.num == 0) "" else item.num.toString())
            // The watcher from an earlier bind is removed before a new one is added.
            etNum.tag = object : TextWatcher {
                    override fun beforeTextChanged(
                        charSequence: CharSequence?,
                        i: Int,
                        i1: Int,
                        i2: Int
                    ) {
                    }

                    override fun onTextChanged(
                        charSequence: CharSequence?,
                        i: Int,
                        i1: Int,
                        i2: Int
                    ) {

                    }

                    override fun afterTextChanged(editable: Editable?) {
                        // Empty text still counts as an edit: clearing "12" stores 0 and reports
                        // it.
                        if (TextUtils.isEmpty(editable.toString())) {
                            item.num = 0
                        } else {
                            // Text that is not a whole number within Int range is ignored.
                            item.num = editable.toString().toIntOrNull() ?: return
                        }
                        // An accepted edit becomes the selection even if a fixed row was tapped
                        // earlier, and no isSelect flag is changed.
                        select = item
                        mNum.numCallBack(select,item.num)
                    }
                }
            etNum.addTextChangedListener(etNum.tag as TextWatcher)
        }
    }

    fun setCallback(num: NumCallBack) {
        mNum = num
    }
}
