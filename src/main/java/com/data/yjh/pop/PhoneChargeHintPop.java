/*
 * Shows a confirmation dialog for a phone top-up order. The constructor only stores the amounts
 * and flags the caller has already worked out. initPopupContent then fills the price breakdown and
 * computes realPayMoney. selectType picks the deduction: 1 uses growth value (points), 2 uses the
 * drib deduction, and any other value applies only dikou_oil. The pay button rebuilds those fields
 * into an OrderMsgEntity. A nonzero realPayMoney opens PayActivity; otherwise the order is created
 * directly through HttpRequestRepository and order lists are told to refresh.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.SpanUtils;
import com.data.yjh.R;
import com.data.yjh.entity.OrderMsgEntity;
import com.data.yjh.http.DefaultLoadingSubscriber;
import com.data.yjh.http.HttpRequestRepository;
import com.data.yjh.ui.home.activity.PayActivity;
import com.zaltatia.libs.baselib.util.NumberUtils;
import com.zaltatia.libs.baselib.util.ToastUtils;
import com.zaltatia.libs.baselib.widget.view.RadiusTextView;
import com.jakewharton.rxbinding4.view.RxView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.Unit;

import org.simple.eventbus.EventBus;

/**
 * 描述：话费充值提示
 */
public class PhoneChargeHintPop extends CenterPopupView {

    /**
     * Bound by id in initPopupContent, so these stay null until the popup content has been
     * created.
     */
    SuperTextView stv_pay_money,stv_yjb_less,tv_yjb_di,stv_table_money,stv_charge_money,stv_cyz_dikou;
    ImageView iv_close;
    RadiusTextView rtv_to_pay;
    Context context;
    TextView tv_phone_number;
    String phone;
    int type;
    double chargeMoney; //充值金额
    double tableMoney; //优惠金额
    double yjbMoney; //使用成长值可抵扣的金额
    /**
     * Counted in points, while yjbMoney is in yuan; the code treats 100 points as one yuan (see
     * the yjbMoney * 100 comparison and yjbTotal / 100).
     */
    double yjbTotal; //总可用的成长值
    double payMoney; //应付金额
    int dikou_oil; //抵扣
    /**
     * Set only in initPopupContent and read by the pay click, so the click relies on that method
     * having already run.
     */
    double realPayMoney =0; //实际支付金额
    boolean isFlSelect; //话费成长值是否选中
    boolean isGlSelect; //国联油滴立减是否选中
    int product_id;
    /**
     * 1 selects growth-value deduction, 2 selects the drib deduction, and any other value means no
     * extra deduction; the same values decide Joil in the order.
     */
    int selectType;
    /**
     * Only the value 1 subtracts dribMoney from the shown total; any other value shows a zero
     * deduction row.
     */
    int drib; //国联油滴
    double dribMoney;
    String product_name;

    /**
     * Only stores the values, because the views do not exist until the layout is inflated; all
     * display and total logic runs in initPopupContent.
     */
    public PhoneChargeHintPop(Context context, double chargeMoney, double tableMoney, double yjbMoney,
                              double yjbTotal, double payMoney, boolean isFlSelect, String phone,
                              int product_id, int type, int drib, int selectType,boolean isGlSelect,double dribMoney,
                              int dikou_oil, String product_name) {
        super(context);
        this.context = context;
        this.chargeMoney = chargeMoney;
        this.tableMoney = tableMoney;
        this.yjbMoney = yjbMoney;
        this.yjbTotal = yjbTotal;
        this.payMoney = payMoney;
        this.isFlSelect = isFlSelect;
        this.product_id = product_id;
        this.phone = phone;
        this.drib = drib;
        this.type = type;
        this.selectType = selectType;
        this.isGlSelect = isGlSelect;
        this.dribMoney = dribMoney;
        this.dikou_oil = dikou_oil;
        this.product_name = product_name;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_phone_charge_hint;
    }

    @Override
    protected int getMaxWidth() {
        // Caps the dialog at 80% of the screen width; for example, a 1080 px wide screen gives 864
        // px.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.8);
    }


    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        stv_pay_money = findViewById(R.id.stv_pay_money);
        stv_yjb_less = findViewById(R.id.stv_yjb_less);
        tv_yjb_di = findViewById(R.id.tv_yjb_di);
        stv_table_money = findViewById(R.id.stv_table_money);
        stv_charge_money = findViewById(R.id.stv_charge_money);
        iv_close = findViewById(R.id.iv_close);
        stv_cyz_dikou = findViewById(R.id.stv_cyz_dikou);
        tv_phone_number = findViewById(R.id.tv_phone_number);
        // Closing only dismisses the dialog; no order is created.
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The discount and dikou_oil rows are always shown as negative amounts. dikou_oil is an
        // int, so it prints without decimals, e.g. "-2元".
        stv_table_money.setRightString("-"+NumberUtils.doubleString(tableMoney)+"元");
        stv_charge_money.setRightString(NumberUtils.doubleString(chargeMoney)+"元");
        stv_cyz_dikou.setRightString("-"+String.valueOf(dikou_oil)+"元");
        tv_phone_number.setText(phone);
        if (selectType ==1){
            if (isFlSelect){ //使用成长值
                tv_yjb_di.setVisibility(VISIBLE);
                // The points cannot cover yjbMoney. Example: yjbMoney 5 needs 500 points, and with
                // yjbTotal 300 only 3.00 yuan is deducted, so payMoney 50 with dikou_oil 2 gives
                // 50 - 2 - 3 = 45.
                if (yjbTotal < (yjbMoney * 100)){ //成长值不足
                    // The full deduction is shown struck through in grey, and the stv_yjb_less row
                    // shows the smaller amount the remaining points actually cover.
                    tv_yjb_di.setRightString(new SpanUtils()
                            .append("-"+NumberUtils.doubleString(yjbMoney)+"元")
                            .setForegroundColor(Color.parseColor("#666666"))
                            .setStrikethrough()
                            .create());
                    stv_yjb_less.setLeftString("成长值不足，可抵扣(剩余："+NumberUtils.finialDouble(yjbTotal)+")");
                    stv_yjb_less.setRightString("-"+NumberUtils.doubleString(yjbTotal/100)+"元");
                    // The stored total is rounded by doubleToDouble, but the displayed total
                    // recomputes the same expression separately. Both must be changed together to
                    // stay in step.
                    realPayMoney = NumberUtils.doubleToDouble(payMoney-dikou_oil-yjbTotal/100);
                    stv_pay_money.setRightString(NumberUtils.doubleString(payMoney-dikou_oil-yjbTotal/100)+"元");
                    stv_yjb_less.setVisibility(VISIBLE);
                }else { //成长值充足
                    // The points cover the full yjbMoney. For example, payMoney 50, dikou_oil 2
                    // and yjbMoney 5 give 43, and the row is shown in orange without a
                    // strikethrough.
                    realPayMoney = NumberUtils.doubleToDouble(payMoney-dikou_oil-yjbMoney);
                    stv_pay_money.setRightString(NumberUtils.doubleString(payMoney-dikou_oil-yjbMoney)+"元");
                    tv_yjb_di.setRightString(new SpanUtils()
                            .append("-"+NumberUtils.doubleString(yjbMoney)+"元")
                            .setForegroundColor(Color.parseColor("#FF8A21"))
                            .create());
                    stv_yjb_less.setVisibility(GONE);
                }
            }else {
                // No growth value is used, so only dikou_oil is subtracted and both growth-value
                // rows are hidden.
                realPayMoney = payMoney-dikou_oil;
                stv_pay_money.setRightString(NumberUtils.doubleString(payMoney-dikou_oil)+"元");
                tv_yjb_di.setVisibility(GONE);
                stv_yjb_less.setVisibility(GONE);
            }
        }else if (selectType ==2){
            // The tv_yjb_di row is relabelled for this branch, so the same view shows the drib
            // deduction instead of growth value.
            if (drib == 1){ //国联油滴已选定进行抵扣
                stv_pay_money.setRightString(NumberUtils.doubleString(payMoney-dikou_oil-dribMoney)+"元");
                tv_yjb_di.setLeftString("国联油滴立减").setRightString("-"+NumberUtils.doubleString(dribMoney)+"元");
                realPayMoney =NumberUtils.doubleToDouble(payMoney-dikou_oil-dribMoney);
            }else {
                stv_pay_money.setRightString(NumberUtils.doubleString(payMoney-dikou_oil)+"元");
                // When drib is not 1, the row still appears with a zero amount rather than being
                // hidden.
                tv_yjb_di.setLeftString("国联油滴立减").setRightString("-0.00元");
                realPayMoney =NumberUtils.doubleToDouble(payMoney-dikou_oil);
            }
            stv_yjb_less.setVisibility(GONE);
        }else {
            // Any selectType other than 1 or 2 subtracts only dikou_oil and hides both deduction
            // rows.
            realPayMoney =payMoney-dikou_oil;
            stv_pay_money.setRightString(NumberUtils.doubleString(payMoney-dikou_oil)+"元");
            tv_yjb_di.setVisibility(GONE);
            stv_yjb_less.setVisibility(GONE);
        }

        // throttleFirst ignores further taps for one second after the first, so a quick double tap
        // cannot build or submit the order twice.
        RxView.clicks(findViewById(R.id.rtv_to_pay)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Throwable {
                        // The order is rebuilt from this popup's fields; type is fixed at 4.
                        OrderMsgEntity  orderMsgEntity = new OrderMsgEntity();
                        //重新组合创建订单参数
                        orderMsgEntity.setType(4);
                        orderMsgEntity.setAccount(phone);
                        orderMsgEntity.setProduct_id(product_id);
                        orderMsgEntity.setFace_value(chargeMoney);
                        orderMsgEntity.setProduct_name(product_name);
                        orderMsgEntity.setSumTwoMoney(realPayMoney);
                        // The oil flag and price are sent only for a nonzero dikou_oil; with 0 the
                        // flag is 0 and OilPrice is left unset.
                        if (dikou_oil == 0){
                            orderMsgEntity.setOil(0);
                        }else {
                            orderMsgEntity.setOil(1);
                            orderMsgEntity.setOilPrice(dikou_oil);
                        }
                        //抵扣类型 0=没抵扣 1=成长值抵扣 2=国联油滴抵扣
                        if (selectType ==1){
                            //话费成长值是否选中,0=未选中,1=选中
                            orderMsgEntity.setJoil(isFlSelect ? 1 : 0);
                        }else if (selectType ==2){
                            //国联油滴是否选中,0=未选中,2=选中
                            orderMsgEntity.setJoil(isGlSelect ? 2 : 0);
                        }else {
                            // Mirrors the no-deduction case of selectType.
                            orderMsgEntity.setJoil(0);
                        }

                        // Any nonzero amount goes to PayActivity and the dialog closes at once. A
                        // zero amount is submitted straight to the server with the fixed channel
                        // "ALIPAY", and the dialog stays open until the reply arrives.
                        if (realPayMoney != 0 && realPayMoney!=0 && realPayMoney!=0){
                            //实际需要支付,跳转到支付页面
                            PayActivity.start(context,orderMsgEntity);
                            dismiss();
                        }else {
                            //无需支付,接口直接创建支付
                            HttpRequestRepository.getInstance().phoneCarhgeCreatePay(orderMsgEntity.getFace_value(),
                                    "ALIPAY",
                                    orderMsgEntity.getAccount(),
                                    orderMsgEntity.getProduct_id(),
                                    orderMsgEntity.getProduct_name(),
                                    orderMsgEntity.getSumTwoMoney(),
                                    orderMsgEntity.getJoil(),
                                    orderMsgEntity.getOil(),
                                    orderMsgEntity.getOilPrice())
                                    .safeSubscribe(new DefaultLoadingSubscriber<OrderMsgEntity>() {
                                        @Override
                                        public void _onNext(OrderMsgEntity entity) {
                                            // Only code 200 shows the success toast, posts value 1
                                            // under the "REFRESH_ORDER" tag and closes the dialog;
                                            // any other code leaves it open with no message from
                                            // this code.
                                            if (entity.getCode() ==200){
                                                ToastUtils.show("充值成功");
                                                //刷新订单列表
                                                EventBus.getDefault().post(1,"REFRESH_ORDER");
                                                // Qualified with the outer class so it is the popup,
                                                // not the anonymous subscriber, that gets dismissed.
                                                PhoneChargeHintPop.this.dismiss();
                                            }
                                        }
                                    });


                        }
                    }
                });
    }
}
