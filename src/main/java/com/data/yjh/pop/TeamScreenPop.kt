/*
 * Shows a drop-down filter panel where the user picks a start date, an end date, one of two member
 * types and at most one of six level buttons, then passes the filled TeamScreenEntity to the
 * caller's OnClick. initPopupContent copies the entity's values into local fields and button
 * selection states. Choices stay staged in the view until confirm writes them back to the entity
 * and dismisses the panel. Each date picker is built on first show, cached, and checks its pick
 * against the other date bound. Reset clears both the staged fields and the entity and reports the
 * result at once, without closing the panel.
 */
package com.data.yjh.pop

import android.content.Context
import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.data.yjh.R
import com.data.yjh.entity.TeamScreenEntity
import com.data.yjh.view.CustomTimePickerBuilder
import com.data.yjh.view.CustomTimePickerView
import com.zaltatia.libs.baselib.util.TimeUntil
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.lxj.xpopup.impl.PartShadowPopupView
import java.util.Calendar
import java.util.Date

class TeamScreenPop(
    var mContext: Context,
    var mTeamScreenEntity: TeamScreenEntity,
    var mOnClick: OnClick
) :
    PartShadowPopupView(mContext) {


    lateinit var rtv_start_time: RadiusTextView
    lateinit var rtv_end_time: RadiusTextView
    lateinit var rcb_normal: RadiusTextView
    lateinit var rcb_plus: RadiusTextView
    lateinit var rcb_m_one: RadiusTextView
    lateinit var rcb_m_two: RadiusTextView
    lateinit var rcb_m_three: RadiusTextView
    lateinit var rcb_m_four: RadiusTextView
    lateinit var rcb_m_five: RadiusTextView
    lateinit var rcb_m_six: RadiusTextView

    lateinit var rtv_reset: RadiusTextView
    lateinit var rtv_confim: RadiusTextView
    /**
     * Epoch milliseconds of the chosen start date, taken from Date.time; 0 means no start is
     * picked, which turns off the end picker's lower-bound check.
     */
    var startTimeMins: Long = 0
    /**
     * Epoch milliseconds of the chosen end date; 0 means no end is picked, which turns off the
     * start picker's upper-bound check.
     */
    var endTimeMins: Long = 0
    /**
     * Formatted start date shown in rtv_start_time; it is written to the entity only on confirm.
     */
    var startTime: String = "" //yyyy-MM-dd
    var endTime = ""

    /**
     * The six level buttons in display order; a button's index plus one becomes the level string
     * on confirm, so rcb_m_three at index 2 gives marketLevel "3".
     */
    private var checkList: MutableList<RadiusTextView> = mutableListOf()
    override fun initPopupContent() {
        super.initPopupContent()
        rtv_start_time = findViewById(R.id.rtv_start_time);
        rtv_end_time = findViewById(R.id.rtv_end_time);
        rcb_normal = findViewById(R.id.rcb_normal);
        rcb_plus = findViewById(R.id.rcb_plus);
        rcb_m_one = findViewById(R.id.rcb_m_one);
        rcb_m_two = findViewById(R.id.rcb_m_two);
        rcb_m_three = findViewById(R.id.rcb_m_three);
        rcb_m_four = findViewById(R.id.rcb_m_four);
        rcb_m_five = findViewById(R.id.rcb_m_five);
        rcb_m_six = findViewById(R.id.rcb_m_six);
        rtv_reset = findViewById(R.id.rtv_reset);
        rtv_confim = findViewById(R.id.rtv_confim);

        // These staged copies let the pickers change dates without touching the entity until
        // confirm or reset.
        startTimeMins = mTeamScreenEntity.startTimeMins
        endTimeMins = mTeamScreenEntity.endTimeMins
        startTime = mTeamScreenEntity.startTime
        endTime = mTeamScreenEntity.endTime

        // The insertion order must match the index mapping used when restoring marketLevelIndex
        // and when writing it back on confirm.
        checkList.add(rcb_m_one)
        checkList.add(rcb_m_two)
        checkList.add(rcb_m_three)
        checkList.add(rcb_m_four)
        checkList.add(rcb_m_five)
        checkList.add(rcb_m_six)
        // marketLevelIndex must be -1 or between 0 and 5; any other value throws an
        // IndexOutOfBoundsException here.
        if (mTeamScreenEntity.marketLevelIndex != -1) {
            checkList[mTeamScreenEntity.marketLevelIndex].isSelected = true
        }

        rtv_start_time.text = startTime
        rtv_end_time.text = endTime

        // Member codes are "0" for the normal button and "4" for the plus button; any other value,
        // including "", leaves both unselected.
        if ("0" == mTeamScreenEntity.userMember) {
            rcb_normal.isSelected = true
            rcb_plus.isSelected = false
        } else if ("4" == mTeamScreenEntity.userMember) {
            rcb_normal.isSelected = false
            rcb_plus.isSelected = true
        } else {
            rcb_normal.isSelected = false
            rcb_plus.isSelected = false

        }
        rtv_start_time.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                showStartTimeDialog()
            }

        })
        rtv_end_time.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                showEndTimeDialog()
            }

        })
        // Reset clears every button, label and staged date, so later picker checks treat both
        // bounds as unset.
        rtv_reset.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {

                rcb_normal.isSelected = false
                rcb_plus.isSelected = false

                rcb_m_one.isSelected = false
                rcb_m_two.isSelected = false
                rcb_m_three.isSelected = false
                rcb_m_four.isSelected = false
                rcb_m_five.isSelected = false
                rcb_m_six.isSelected = false
                rtv_start_time.text = ""
                rtv_end_time.text = ""

                endTimeMins = 0
                startTimeMins = 0
                startTime = ""
                endTime = ""

                // The entity is cleared too, and the listener receives the empty filter
                // immediately while the panel stays open.
                mTeamScreenEntity.endTimeMins = 0
                mTeamScreenEntity.startTime = ""
                mTeamScreenEntity.startTimeMins = 0
                mTeamScreenEntity.endTime = ""
                mTeamScreenEntity.userMember = ""
                mTeamScreenEntity.marketLevel = ""
                mTeamScreenEntity.marketLevelIndex = -1

                mOnClick.onClick(mTeamScreenEntity)

            }

        })
        rtv_confim.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {


                // Confirm copies the staged dates as they are, so a date the user never picked
                // goes out as "" and 0.
                mTeamScreenEntity.endTimeMins = endTimeMins
                mTeamScreenEntity.startTime = startTime
                mTeamScreenEntity.startTimeMins = startTimeMins
                mTeamScreenEntity.endTime = endTime

                // rcb_normal and rcb_plus are kept mutually exclusive, so at most one code is
                // chosen; with neither selected the entity gets "".
                mTeamScreenEntity.userMember = if (rcb_normal.isSelected) {
                    "0"
                } else if (rcb_plus.isSelected) {
                    "4"
                } else {
                    ""
                }

                // 取第一个选中的等级，找到后结束遍历
                run breaking@{
                    // Each unselected button before the first selected one writes empty values,
                    // but those are overwritten when a selected button is found. If none is
                    // selected, the last pass leaves "" and -1. Example: with rcb_m_two selected,
                    // index 1 gives marketLevel "2" and marketLevelIndex 1.
                    checkList.forEachIndexed { index, radiusTextView ->
                        if (radiusTextView.isSelected) {
                            mTeamScreenEntity.marketLevel = (index + 1).toString()
                            mTeamScreenEntity.marketLevelIndex = index
                            return@breaking
                        }
                        mTeamScreenEntity.marketLevel = ""
                        mTeamScreenEntity.marketLevelIndex = -1

                    }
                }

                // The listener runs before dismiss, on the same entity instance that was passed in
                // and changed in place.
                mOnClick.onClick(mTeamScreenEntity)
                dismiss()

            }

        })
        // All six level buttons share one listener, which keeps at most one of them selected.
        rcb_m_one.setOnClickListener(onClick)
        rcb_m_two.setOnClickListener(onClick)
        rcb_m_three.setOnClickListener(onClick)
        rcb_m_four.setOnClickListener(onClick)
        rcb_m_five.setOnClickListener(onClick)
        rcb_m_six.setOnClickListener(onClick)
        // Toggles this button and clears plus, so tapping a selected button leaves neither type
        // chosen.
        rcb_normal.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                rcb_normal.isSelected = !rcb_normal.isSelected;
                rcb_plus.isSelected = false;

            }

        })
        rcb_plus.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                rcb_plus.isSelected = !rcb_plus.isSelected;
                rcb_normal.isSelected = false;


            }

        })
    }

    /**
     * Toggles the clicked level button and then deselects the others; tapping the already selected
     * button leaves no level chosen.
     */
    private val onClick = object : View.OnClickListener {
        override fun onClick(it: View?) {
            // The listener expects a non-null RadiusTextView, which holds for the six buttons it
            // is attached to.
            it!!.isSelected = !it.isSelected
            setCheck(it as RadiusTextView, false)
        }


    }

    /**
     * Sets every level button except view to ischeck; the only caller passes false, which enforces
     * single selection.
     */
    private fun setCheck(view: RadiusTextView, ischeck: Boolean) {
        checkList.forEach {
            if (it != view) {
                it.isSelected = ischeck
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_team_screen

    }

    /**
     * Cached pickers, built lazily by the show methods and reused on later opens.
     */
    private var pvStartTime: CustomTimePickerView? = null
    private var pvEndTime: CustomTimePickerView? = null
    fun getPvStartTime() = pvStartTime
    /**
     * Passing null makes the next showStartTimeDialog build a new picker.
     */
    fun setPvStartTime(pvStartTime: CustomTimePickerView?) {
        this.pvStartTime = pvStartTime
    }

    fun getPvEndTime() = pvEndTime
    fun setPvEndTime(pvEndTime: CustomTimePickerView?) {
        this.pvEndTime = pvEndTime
    }

    /**
     * 开始日期选择器
     */
    fun showStartTimeDialog() {

        //时间选择器
        if (pvStartTime == null) {
            //可选的最晚日期为当前日期
            val selectedDate = Calendar.getInstance()
            //可选范围为2000-1-1到当前日期
            val startDate = Calendar.getInstance()
            startDate.set(2000, 0, 1)
            // The picker is built only once, so the latest selectable date stays fixed at the
            // moment it first opened, because selectedDate is read at build time.
            pvStartTime = CustomTimePickerBuilder(this.mContext, object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, v: View?) {//选中事件回调


                    // When an end date is set, a pick later than endTimeMins is rejected with a
                    // toast, and the label and fields keep their old values.
                    if (endTimeMins != 0L) {
                        if (date!!.time > endTimeMins) {
                            ToastUtils.show("开始时间不能大于结束时间")

                            return
                        }
                    }
                    // The label, the string and the millisecond value are updated together so that
                    // confirm sends consistent values.
                    rtv_start_time.text = (TimeUntil.timeStampYMD(date!!.time))
                    startTime = (TimeUntil.timeStampYMD(date.time))
                    startTimeMins = date.time
                }
            })//年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2f)
                .setTextColorCenter(Color.parseColor("#091545"))//设置选中项文字颜色
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .setTextColorOut(Color.parseColor("#a8abd8"))
                .setDividerColor(Color.parseColor("#a8abd8"))
                .isDialog(true)
                .setLabel("年", "月", "日", "时", "分", "")
                .build()
        }

        // On later calls this reuses the cached picker, which may have been replaced through
        // setPvStartTime.
        pvStartTime!!.show()

    }

    /**
     * 结束日期选择器
     */
    fun showEndTimeDialog() {

        //时间选择器
        if (pvEndTime == null) {
            //可选的最晚日期为当前日期
            val selectedDate = Calendar.getInstance()
            //可选范围为2000-1-1到当前日期
            val startDate = Calendar.getInstance()
            startDate.set(2000, 0, 1)
            // Built once and cached like the start picker, with the same date range fixed when it
            // is first built.
            pvEndTime = CustomTimePickerBuilder(this.mContext, object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, v: View?) {//选中事件回调
                    // When a start date is set, a pick earlier than startTimeMins is rejected with
                    // a toast and nothing changes.
                    if (startTimeMins != 0L) {
                        if (date!!.time < startTimeMins) {
                            ToastUtils.show("结束时间不能小于开始时间")

                            return
                        }
                    }
                    rtv_end_time.text = (TimeUntil.timeStampYMD(date!!.time))
                    endTime = (TimeUntil.timeStampYMD(date.time))
                    endTimeMins = date.time
                }
            }) //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2f)
                .setTextColorCenter(Color.parseColor("#091545"))//设置选中项文字颜色
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .setTextColorOut(Color.parseColor("#a8abd8"))
                .isDialog(true)
                .setDividerColor(Color.parseColor("#a8abd8"))
                .setLabel("年", "月", "日", "时", "分", "")
                .build()
        }
        pvEndTime!!.show()
    }

    /**
     * Called by both reset and confirm with the same entity instance, after its fields have been
     * updated in place.
     */
    interface OnClick {
        fun onClick(mTeamScreenEntity: TeamScreenEntity)
    }
}
