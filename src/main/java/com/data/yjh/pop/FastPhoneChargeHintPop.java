/*
 * Shows a centered confirmation popup for a phone top-up with amounts the caller computes: pay
 * amount, charge amount, and two deductions shown with a leading minus, plus the phone number. The
 * popup does no arithmetic of its own, so the figures must already agree. Tapping pay reports "1"
 * through UnicomScreenStatusPop.ClickCallBack.onStatus and dismisses; the close icon only
 * dismisses.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.data.yjh.R;
import com.zaltatia.libs.baselib.util.NumberUtils;
import com.zaltatia.libs.baselib.widget.view.RadiusTextView;
import com.jakewharton.rxbinding4.view.RxView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.concurrent.TimeUnit;

public class FastPhoneChargeHintPop extends CenterPopupView {

    Context context;
    SuperTextView stv_pay_money;
    TextView tv_phone_number;
    SuperTextView stv_table_money;
    SuperTextView stv_charge_money;
    ImageView iv_close;
    RadiusTextView rtv_to_pay;
    /**
     * The four amounts are shown as NumberUtils.doubleString output followed by "元".
     */
    double chargeMoney;
    double tableMoney;
    double payMoney;
    double cyzDi;
    String phone;
    SuperTextView stv_cyz_dikou;

    /**
     * Shares the callback interface of UnicomScreenStatusPop, and only onStatus with "1" is ever
     * sent from here.
     */
    UnicomScreenStatusPop.ClickCallBack clickCallBack;

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_fast_phone_charge_hint;
    }

    /**
     * The argument order is chargeMoney, tableMoney, cyzDi, payMoney, so the pay amount comes
     * after the deduction. Swapping two doubles compiles silently but puts the wrong figure on the
     * wrong row.
     */
    public FastPhoneChargeHintPop(Context context, double chargeMoney, double tableMoney,double cyzDi,double payMoney,String
            phone, UnicomScreenStatusPop.ClickCallBack clickCallBack) {
        super(context);
        this.context=context;
        this.chargeMoney=chargeMoney;
        this.tableMoney=tableMoney;
        this.payMoney=payMoney;
        this.cyzDi=cyzDi;
        this.phone=phone;
        this.clickCallBack=clickCallBack;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        stv_pay_money=findViewById(R.id.stv_pay_money);
        tv_phone_number=findViewById(R.id.tv_phone_number);
        stv_table_money=findViewById(R.id.stv_table_money);
        stv_charge_money=findViewById(R.id.stv_charge_money);
        iv_close=findViewById(R.id.iv_close);
        stv_cyz_dikou=findViewById(R.id.stv_cyz_dikou);
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        stv_pay_money.setRightString(NumberUtils.doubleString(payMoney)+"元");
        // Deductions get a literal "-" prepended, so callers pass positive values. A negative
        // value would render with two minus signs.
        stv_table_money.setRightString("-"+NumberUtils.doubleString(tableMoney)+"元");
        stv_charge_money.setRightString(NumberUtils.doubleString(chargeMoney)+"元");
        tv_phone_number.setText(phone);
        stv_cyz_dikou.setRightString("-"+NumberUtils.doubleString(cyzDi)+"元");
        // throttleFirst lets only the first tap in each one-second window through, so a quick
        // double tap cannot fire onStatus twice before the dismiss takes effect.
        RxView.clicks(findViewById(R.id.rtv_to_pay)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    clickCallBack.onStatus("1");
                    dismiss();
                });

    }

    @Override
    protected int getMaxWidth() {
        // Uses XPopupUtils to read the screen width from this view's context and caps the popup at
        // 80% of it.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.8);
    }
}
