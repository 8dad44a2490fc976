/*
 * Shows a bottom sheet with a range calendar for picking a start and an end date, and hands them
 * back as formatted strings. On commit an empty selection or a single date shows a prompt and
 * keeps the sheet open; otherwise the first and last selected dates are formatted, passed to
 * CallBack.onEdit and the sheet dismisses. The sheet spans the full screen width and at most 80%
 * of its height.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.data.yjh.R;
import com.data.yjh.view.rangedatepicker.CalendarPickerView;
import com.zaltatia.libs.baselib.util.TimeUntil;
import com.zaltatia.libs.baselib.util.ToastUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class UnicomChooseDatePop extends BottomPopupView {
    TextView tv_commit;
    Context context;
    CallBack callBack;
    CalendarPickerView calendar;
    String startDate, endDate;

    public UnicomChooseDatePop(Context context, UnicomChooseDatePop.CallBack callBack) {
        super(context);
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_unicom_choose_date;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        tv_commit = findViewById(R.id.tv_commit);

        // The selectable window runs from 366 days before today to one
        // day after today.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);

        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.DAY_OF_YEAR, -366);

        calendar = findViewById(R.id.calendar_view);
        // Month headers use a "MMMM, yyyy" pattern in the device's default locale, and range mode
        // lets the user pick a start and an end.
        calendar.init(lastYear.getTime(), tomorrow.getTime(), new SimpleDateFormat("MMMM, yyyy", Locale.getDefault()))
                .inMode(CalendarPickerView.SelectionMode.RANGE);
        // Opens on the month containing today rather than at the earliest month of the window.
        calendar.scrollToDate(new Date());
        tv_commit.setOnClickListener(view -> {
            // No selected date yet, so the prompt asks for the start date and the sheet stays
            // open.
            if (calendar.getSelectedDates().isEmpty()) {
                ToastUtils.show("请选择开始时间");
                return;
            }

            // A single date means only the start has been picked, so the prompt asks for the end
            // date.
            if (calendar.getSelectedDates().size() == 1) {
                ToastUtils.show("请选择结束时间");
                return;
            }
            LogUtils.e(">>> " + TimeUntil.timeStampYMD(calendar.getSelectedDates().get(0).getTime()));
            LogUtils.e(">>> " + TimeUntil.timeStampYMD(calendar.getSelectedDates().get(calendar.getSelectedDates().size() - 1).getTime()));
            // The first and last entries of the selection become start and end; each Date is read
            // as epoch milliseconds and formatted by TimeUntil.timeStampYMD.
            startDate = TimeUntil.timeStampYMD(calendar.getSelectedDates().get(0).getTime());
            endDate = TimeUntil.timeStampYMD(calendar.getSelectedDates().get(calendar.getSelectedDates().size() - 1).getTime());
            // The caller receives both strings before the sheet is dismissed.
            callBack.onEdit(startDate, endDate);
            dismiss();
        });

        findViewById(R.id.iv_close).setOnClickListener(view -> {
            dismiss();
        });
    }

    public interface CallBack {
        void onEdit(String start, String end);
    }

    @Override
    protected int getMaxWidth() {
        return XPopupUtils.getScreenWidth(getContext());
    }

    @Override
    protected int getMaxHeight() {
        // Limits height to 80% of the screen, e.g. 1600 px on a 2000 px tall screen.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.8);
    }
}
