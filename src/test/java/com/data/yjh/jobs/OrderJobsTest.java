/*
 * Drives a member's session through the order screens end to end under Robolectric, checking both
 * what each screen shows and what the server's store records afterwards. Each test builds a
 * StartFlow, which launches the app, taps views by id or text, follows the activity a tap starts,
 * and exposes the server's stored records and request log. The private helpers chain these steps
 * to reach the order centre, an order's details or its pay screen. WeChatThatPays replaces the
 * WeChat SDK factory for one test only. It keeps the last pay request in a static field, and
 * reportPaid later answers that request.
 */
package com.data.yjh.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.data.yjh.MainActivity;
import com.data.yjh.R;
import com.data.yjh.StartFlow;
import com.data.yjh.js.WebViewActivity;
import com.data.yjh.ui.home.activity.ConfimSingleOrderActivity;
import com.data.yjh.ui.home.activity.ExchangeAreaActivity;
import com.data.yjh.ui.home.activity.GroupGoodsDetailsActivity;
import com.data.yjh.ui.home.activity.PayActivity;
import com.data.yjh.ui.oilstore.OilStorePaySuccess;
import com.data.yjh.ui.mine.AllOrderActivity;
import com.data.yjh.ui.mine.activity.ChargeOrderActivity;
import com.data.yjh.ui.mine.activity.order.AfterSaleDetailsActivity;
import com.data.yjh.ui.mine.activity.order.AfterSaleListActivity;
import com.data.yjh.ui.mine.activity.order.AfterSaleLogisticsActivity;
import com.data.yjh.ui.mine.activity.order.ApplyAfterSaleActivity;
import com.data.yjh.ui.mine.activity.order.CheckLogisticsActivity;
import com.data.yjh.ui.mine.activity.order.OrderActivity;
import com.data.yjh.ui.mine.activity.order.OrderDetailsActivity;
import com.data.yjh.ui.mine.activity.order.SpellOrderDetailsActivity;
import com.data.yjh.view.countdownview.CountdownView;
import com.data.yjh.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.List;

/** The order jobs (H9–H14): pay, group buy, exchange, shop orders, after-sale and the other order lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrderJobsTest {

    /** From the start to the mine tab's order centre. */
    private static StartFlow orderCentre() throws Exception {
        // A new flow per call under a member's session; later assertions exclude other members'
        // orders, so the lists shown depend on this session.
        StartFlow flow = new StartFlow("session-of-a-member");
        flow.launch();
        // Two taps reach the order centre; the class check stops the test at once if this
        // navigation no longer lands there.
        flow.tap(R.id.rtv_find);
        flow.tap(R.id.tv_order_merchant);
        assertEquals(AllOrderActivity.class, flow.follow().getClass());
        return flow;
    }

    /** From the start to the details of an order that the shop order list shows in the tab. */
    private static StartFlow orderOf(String tab, String goods) throws Exception {
        StartFlow flow = orderCentre();
        // stv_shop opens the shop order list, and follow() moves the flow onto it before a tab is
        // chosen.
        flow.tap(R.id.stv_shop);
        flow.follow();
        showTab(flow, tab);
        // The goods are tapped by their text, so they must be visible on the chosen tab's page.
        flow.tap(goods);
        assertEquals(OrderDetailsActivity.class, flow.follow().getClass());
        return flow;
    }

    /** A tap on a tab's title; the page slides in as the screen is drawn. */
    private static void showTab(StartFlow flow, String title) {
        flow.tap(title);
        // drawFrames lets the pager finish its slide, so texts on the new page are there for later
        // taps and visibleTexts reads.
        flow.drawFrames();
    }

    private static JsonObject order(StartFlow flow, int id) {
        // Reads the order's record from the server's store each time, so an assertion sees the
        // state left by the last tap.
        return flow.server().store().byId("orders", id);
    }

    /** The view with the id in the list row that shows the text. */
    private static View inRow(StartFlow flow, String text, int id) {
        // Starts at the view showing the text and climbs parents until one holds a view with the
        // id, so the button returned belongs to that row rather than another row; it assumes such
        // an ancestor exists.
        View row = StartFlow.viewWithText(flow.screen().getWindow().getDecorView(), text);
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    /** The confirm popup's answer. */
    private static void confirm(StartFlow flow, String button) {
        // The first tap opens the popup for the button's action and 确认 accepts it.
        flow.tap(button);
        flow.tap("确认");
    }

    @Test
    public void shopOrdersByStatusAreCancelledReceivedDeletedTracedAndShown() throws Exception {
        StartFlow flow = orderCentre();
        flow.tap(R.id.stv_shop);
        assertEquals(OrderActivity.class, flow.follow().getClass());
        List<String> texts = StartFlow.visibleTexts(flow.screen());
        assertTrue(texts.toString(), texts.contains("橄榄油 1L") && texts.contains("保温杯 500ml"));

        // On the default list, cancelling and then deleting acts on order 5006; its status reads
        // 4, deleteStatus reads 1, and once deleted it leaves the list.
        confirm(flow, "取消订单");
        assertEquals(4, order(flow, 5006).get("status").getAsInt());
        confirm(flow, "删除订单");
        assertEquals(1, order(flow, 5006).get("deleteStatus").getAsInt());
        assertFalse(StartFlow.visibleTexts(flow.screen()).contains("保温杯 500ml"));

        // On the to-receive tab the logistics screen shows the courier trace; after back,
        // confirming receipt sets order 5002 to status 3 and removes it from this tab.
        showTab(flow, "待收货");
        flow.tap("查看物流");
        assertEquals(CheckLogisticsActivity.class, flow.follow().getClass());
        assertTrue(StartFlow.visibleTexts(flow.screen()).contains("快件正在派送中，派件员：王师傅"));
        flow.back();
        confirm(flow, "确认收货");
        assertEquals(3, order(flow, 5002).get("status").getAsInt());
        assertFalse(StartFlow.visibleTexts(flow.screen()).contains("纯牛奶 250ml×12"));

        // The to-pay tab holds this member's unpaid order but not another member's, and its
        // details show the status text and the order number.
        showTab(flow, "待付款");
        texts = StartFlow.visibleTexts(flow.screen());
        assertTrue(texts.toString(), texts.contains("有机大米 5kg"));
        assertFalse("another member's order", texts.contains("矿泉水 550ml×24"));
        flow.tap("有机大米 5kg");
        assertEquals(OrderDetailsActivity.class, flow.follow().getClass());
        texts = StartFlow.visibleTexts(flow.screen());
        assertTrue(texts.toString(), texts.contains("待付款") && texts.contains("YJH202405200001"));
    }

    @Test
    public void afterSaleIsAppliedForListedShownCancelledAndItsReturnParcelSent() throws Exception {
        // Starts from order 5003 on the to-ship tab; committing with no reason chosen only shows a
        // toast, and then the chosen reason and typed note are stored on the returnApplies record.
        StartFlow flow = orderOf("待发货", "坚果礼盒 1kg");
        flow.tap(R.id.rtv_apply_for_service);
        assertEquals(ApplyAfterSaleActivity.class, flow.follow().getClass());
        flow.tap(R.id.rtv_commit);
        assertEquals("请选择退货原因", StartFlow.toast());
        flow.tap(R.id.stv_reason);
        flow.tap("发错货");
        flow.type(R.id.et_back_up_msg, "收到的是别的口味");
        flow.tap(R.id.rtv_commit);
        assertEquals("申请成功", StartFlow.toast());
        JsonObject apply = flow.server().store().find("returnApplies", "orderId", 5003);
        assertEquals("发错货", apply.get("reason").getAsString());
        assertEquals("收到的是别的口味", apply.get("description").getAsString());

        // Backs out one screen at a time, however deep the stack is, until the main activity is
        // shown with its after-sale entry.
        while (!(flow.screen() instanceof MainActivity)) {
            flow.back();
        }
        flow.tap("售后");
        assertEquals(AfterSaleListActivity.class, flow.follow().getClass());
        List<String> texts = StartFlow.visibleTexts(flow.screen());
        assertTrue(texts.toString(), texts.contains("待处理") && texts.contains("退货中"));
        // the row's button: the details while the request waits, the return parcel's form once it is approved
        inRow(flow, "坚果礼盒 1kg", R.id.rtv_log_order).performClick();
        assertEquals(AfterSaleDetailsActivity.class, flow.follow().getClass());
        flow.back();
        inRow(flow, "洗衣液 3kg", R.id.rtv_log_order).performClick();
        assertEquals(AfterSaleLogisticsActivity.class, flow.follow().getClass());
        flow.back();
        flow.tap("坚果礼盒 1kg");
        assertEquals(AfterSaleDetailsActivity.class, flow.follow().getClass());
        assertTrue(StartFlow.visibleTexts(flow.screen()).contains("您已成功发起退款，请耐心等待处理"));
        // Cancelling sets the request's status to 4, and after back the list no longer shows it.
        flow.tap(R.id.tv_cancel);
        assertEquals(4, apply.get("status").getAsInt());
        flow.back();
        assertFalse(StartFlow.visibleTexts(flow.screen()).contains("坚果礼盒 1kg"));

        // The approved request's details offer the return parcel form; commit is refused until a
        // tracking number is typed, then stores it as deliverySn with status 5, and the list shows
        // the refund in progress.
        flow.tap("洗衣液 3kg");
        flow.follow();
        flow.tap(R.id.rtv_white_logis);
        assertEquals(AfterSaleLogisticsActivity.class, flow.follow().getClass());
        flow.type(R.id.tv_logis_company, "顺丰速运");
        flow.tap(R.id.rtv_commit);
        assertEquals("请填写物流单号", StartFlow.toast());
        flow.type(R.id.et_logistics_num, "SF5550001");
        flow.tap(R.id.rtv_commit);
        JsonObject returned = flow.server().store().byId("returnApplies", 301);
        assertEquals("SF5550001", returned.get("deliverySn").getAsString());
        assertEquals(5, returned.get("status").getAsInt());
        assertTrue(StartFlow.visibleTexts(flow.back()).contains("退货退款中"));
    }

    @Test
    public void taobaoTakeawayRechargeAndWebOrderListsOpen() throws Exception {
        // Each order list is opened from the centre and closed with back, so the next tap lands on
        // the centre again.
        StartFlow flow = orderCentre();
        flow.tap(R.id.stv_tb_order);
        flow.follow();
        List<String> texts = StartFlow.visibleTexts(flow.screen());
        // The Taobao list's default tab shows both items and no takeaway order; the 已失效 tab keeps
        // the invalid item only.
        assertTrue(texts.toString(), texts.contains("淘宝订单") && texts.contains("保温饭盒 不锈钢")
                && texts.contains("车载手机支架"));
        assertFalse(texts.contains("美团外卖-黄焖鸡米饭"));
        showTab(flow, "已失效");
        texts = StartFlow.visibleTexts(flow.screen());
        assertTrue(texts.contains("车载手机支架") && !texts.contains("保温饭盒 不锈钢"));
        flow.back();

        // The takeaway list shows this member's two orders and leaves out another member's.
        flow.tap(R.id.stv_wm);
        flow.follow();
        texts = StartFlow.visibleTexts(flow.screen());
        assertTrue(texts.toString(), texts.contains("外卖订单") && texts.contains("美团外卖-黄焖鸡米饭")
                && texts.contains("饿了么-麻辣烫"));
        assertFalse("another member's", texts.contains("美团外卖-牛肉面"));
        flow.back();

        flow.tap(R.id.stv_charge);
        assertEquals(ChargeOrderActivity.class, flow.follow().getClass());
        assertTrue(StartFlow.visibleTexts(flow.screen()).contains("话费快充"));
        flow.back();

        // The web order entry opens WebViewActivity with the server's base url plus the movie
        // order path as its url extra.
        flow.tap(R.id.stv_dy);
        assertEquals(WebViewActivity.class, flow.follow().getClass());
        assertEquals(flow.server().url() + "link/ypp/order/movie", flow.screen().getIntent().getStringExtra("url"));
    }

    /**
     * WeChat as a test may set it: installed, it takes the pay request, and it reports the payment as paid
     * when it calls the app back.
     */
    @Implements(WXAPIFactory.class)
    public static class WeChatThatPays {
        /**
         * Holds the last PayReq given to sendReq; it is static because the shadow's methods are
         * static, and reportPaid reads it, so reportPaid must follow a send.
         */
        static PayReq sent;

        @Implementation
        protected static IWXAPI createWXAPI(Context context, String appId) {
            // Answers every IWXAPI call through one dynamic proxy, switching on the method name.
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                    (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "sendReq":
                                sent = (PayReq) args[0];
                                return true;
                            // handleIntent turns the intent's extras back into a PayResp and
                            // passes it to the handler given as the second argument; the pay entry
                            // activity learns the result this way.
                            case "handleIntent":
                                ((IWXAPIEventHandler) args[1]).onResp(new PayResp(((Intent) args[0]).getExtras()));
                                return true;
                            // The highest value lets any check on the supported SDK level pass.
                            case "getWXAppSupportAPI":
                                return Integer.MAX_VALUE;
                            // Any other method answers true when its return type is boolean, and
                            // null otherwise.
                            default:
                                return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                        }
                    });
        }

        /** WeChat calls the app's pay entry back with the result of the request it was sent. */
        static Activity reportPaid() {
            // Builds an OK response carrying the last request's prepayId, writes it into a bundle,
            // and starts the pay entry activity with it; setup() runs it up to resumed, and the
            // activity is returned so a caller can check whether it is finishing.
            PayResp paid = new PayResp();
            paid.errCode = BaseResp.ErrCode.ERR_OK;
            paid.prepayId = sent.prepayId;
            Bundle result = new Bundle();
            paid.toBundle(result);
            return Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtras(result)).setup().get();
        }
    }

    /** From the start to the pay screen of an order the order list shows in its 待付款 tab. */
    private static StartFlow payScreenOf(String goods) throws Exception {
        // Opens the order's details from the to-pay tab, then its pay screen through rtv_to_buy.
        StartFlow flow = orderOf("待付款", goods);
        flow.tap(R.id.rtv_to_buy);
        assertEquals(PayActivity.class, flow.follow().getClass());
        return flow;
    }

    private static long payRequests(StartFlow flow, String payType) {
        // Counts logged requests to the formal pay endpoint whose body names the pay type, such as
        // WEIXINAPP or ALIPAY.
        return flow.server().requests().stream()
                .filter(r -> r.target.startsWith("/portal/appPay/formalPay") && r.body.contains(payType)).count();
    }

    @Test
    public void payingByWeChatPayOrAlipayLeavesTheOrderUnpaid() throws Exception {
        // Without the shadow, the WeChat attempt sends one WEIXINAPP request, shows 配置错误, and back
        // returns to the order details.
        StartFlow flow = payScreenOf("有机大米 5kg");
        List<String> texts = StartFlow.visibleTexts(flow.screen());
        assertTrue(texts.toString(), texts.containsAll(List.of("支付宝支付¥59.90", "微信支付")) && !texts.contains("余额支付"));
        flow.tap(R.id.rrb_wechat_pay);
        flow.tap("微信支付¥59.90");
        assertEquals("配置错误", StartFlow.toast());
        assertEquals(1, payRequests(flow, "WEIXINAPP"));
        assertEquals(OrderDetailsActivity.class, flow.back().getClass());

        // A second try with Alipay also sends one request and fails with a toast; order 5001 stays
        // at status 0, and the store then holds two 59.9 payments.
        flow.tap(R.id.rtv_to_buy);
        flow.follow();
        flow.tap("支付宝支付¥59.90");
        assertEquals(1, payRequests(flow, "ALIPAY"));
        assertEquals("订单支付失败", StartFlow.toast());
        assertEquals(0, order(flow, 5001).get("status").getAsInt());
        assertEquals(2, flow.server().store().where("payments", p -> p.get("amount").getAsDouble() == 59.9).size());
    }

    @Test
    public void payingFromTheBalanceLowersItAndTheOrderWaitsForDelivery() throws Exception {
        // The cup's pay screen shows ¥0.00 on its button; tapping it moves order 5006 to status 1,
        // and member 1001's balance then reads 103.5.
        StartFlow flow = payScreenOf("保温杯 500ml");
        flow.tap("支付宝支付¥0.00");
        assertEquals(1, order(flow, 5006).get("status").getAsInt());
        assertEquals(103.5, flow.server().store().byId("members", 1001).get("balance").getAsDouble(), 0.001);
        // Two backs leave the pay screen and the details for the order list, where the paid order
        // now shows under to-ship.
        flow.back();
        flow.back();
        showTab(flow, "待发货");
        assertTrue(StartFlow.visibleTexts(flow.screen()).contains("保温杯 500ml"));
    }

    @Test
    public void aGroupOrderShowsItsGroupCountdownAndInvitesFriends() throws Exception {
        StartFlow flow = orderOf("待成团", "橄榄油 1L");
        assertTrue(StartFlow.visibleTexts(flow.screen()).contains("待成团"));
        flow.tap(R.id.rtv_spell_details);
        assertEquals(SpellOrderDetailsActivity.class, flow.follow().getClass());
        List<String> texts = StartFlow.visibleTexts(flow.screen());
        assertTrue(texts.toString(), texts.contains("距离拼团成功还差1人") && texts.contains("星辰坊...")
                && texts.contains("测试用..."));
        CountdownView countdown = flow.view(R.id.cv_count);
        // The pattern accepts any time from 19:50:00 to 19:59:59, so the check does not depend on
        // the exact second it runs.
        assertTrue(countdown.getText().toString(), countdown.getText().toString().matches("19:5\\d:\\d\\d"));
        // The invite button opens a share panel offering WeChat friends.
        flow.tap(R.id.rtv_invite_friend);
        assertTrue(StartFlow.visibleTexts(flow.screen()).contains("微信好友"));
    }

    /**
     * Its Config installs the WeChat shadow and instruments WXAPIFactory, which Robolectric needs
     * before it can shadow a class outside Android.
     */
    @Test
    @Config(shadows = WeChatThatPays.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi.WXAPIFactory")
    public void aPaidOrderShowsThePaySuccessPageWhoseEntryLeadsToThePointsExchangeArea() throws Exception {
        // With the shadow in place the WeChat tap reaches sendReq, and the first reportPaid
        // answers that request, which takes the flow to the pay success page.
        StartFlow flow = payScreenOf("有机大米 5kg");
        flow.tap(R.id.rrb_wechat_pay);
        flow.tap("微信支付¥59.90");
        WeChatThatPays.reportPaid();
        // a result again, with no request waiting for it: the blank entry closes all the same
        assertTrue(WeChatThatPays.reportPaid().isFinishing());
        // follow() picks up the success page that the paid result started; its 去兑换 entry opens the
        // exchange area.
        assertEquals(OilStorePaySuccess.class, flow.follow().getClass());
        List<String> texts = StartFlow.visibleTexts(flow.screen());
        assertTrue(texts.toString(), texts.contains("新人专享 好物1分购") && texts.contains("积分兑好礼"));
        flow.tap("去兑换");
        assertEquals(ExchangeAreaActivity.class, flow.follow().getClass());
        texts = StartFlow.visibleTexts(flow.screen());
        assertTrue(texts.toString(), texts.contains("兑换专区") && texts.contains("生活日用") && texts.contains("汽车用品"));
    }

    /** The group goods' SKU taken and the group order confirmed, to the pay screen, where Alipay is chosen. */
    private static void groupOrderOf(StartFlow flow) {
        // its one SKU comes chosen
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.btn_submit).performClick();
        // settle lets the dialog's submit start the confirm screen before follow() looks for it.
        flow.settle();
        assertEquals(ConfimSingleOrderActivity.class, flow.follow().getClass());
        flow.tap(R.id.rtv_to_pay);
        assertEquals(PayActivity.class, flow.follow().getClass());
        // The Alipay button shows ¥89.00, the group price all three group orders in these tests
        // expect.
        assertTrue(StartFlow.visibleTexts(flow.screen()).contains("支付宝支付¥89.00"));
        flow.tap("支付宝支付¥89.00");
    }

    @Test
    public void aGroupIsJoinedAndAnotherStartedFromTheGroupGoods() throws Exception {
        StartFlow flow = orderOf("待成团", "橄榄油 1L");
        flow.tap("橄榄油 1L");
        assertEquals(GroupGoodsDetailsActivity.class, flow.follow().getClass());
        flow.tap(R.id.stv_more_group);
        // Finds an open group's row by its leader's name and climbs to the row that holds its join
        // button, as inRow does.
        View row = StartFlow.viewWithText(flow.screen().getWindow().getDecorView(), "林小姐");
        while (row.findViewById(R.id.tv_confim) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tv_confim).performClick();
        flow.settle();
        groupOrderOf(flow);
        // The joined group lists this member second in its members array, and the member's new
        // order stays at status 0 after the Alipay attempt.
        JsonObject joined = flow.server().store().find("groupons", "orderSn", "PT202405230002");
        JsonObject member = joined.getAsJsonArray("members").get(1).getAsJsonObject();
        assertEquals(1001, member.get("userId").getAsInt());
        assertEquals(0, order(flow, member.get("orderId").getAsInt()).get("status").getAsInt());

        assertEquals(GroupGoodsDetailsActivity.class, flow.back().getClass());
        // Back on the goods, rtv_join_spell starts a new group led by member 1001 with personCount
        // 3, and its groupTimes record's three field then reads 1.
        flow.tap(R.id.rtv_join_spell);
        groupOrderOf(flow);
        JsonObject started = flow.server().store().find("groupons", "leaderId", 1001);
        assertEquals(3, started.get("personCount").getAsInt());
        assertEquals(1, flow.server().store().find("groupTimes", "memberId", 1001).get("three").getAsInt());

        // the 6人团 switch shows the same goods' 6-person group, which is started from there
        assertEquals(GroupGoodsDetailsActivity.class, flow.back().getClass());
        // The six switch shows the 6-person terms; starting there creates a group of personCount 6
        // for product 202, while the six field still reads 0.
        flow.tap(R.id.rtv_switch_six);
        List<String> six = StartFlow.visibleTexts(flow.screen());
        assertTrue(six.toString(), six.stream().anyMatch(t -> t.contains("参与者66.66%机会拼得商品")));
        flow.tap(R.id.rtv_join_spell);
        groupOrderOf(flow);
        assertEquals(6, flow.server().store().find("groupons", "productId", "202").get("personCount").getAsInt());
        assertEquals(0, flow.server().store().find("groupTimes", "memberId", 1001).get("six").getAsInt());
        // Three group orders were placed, so three ALIPAY requests to the group pay endpoint are
        // expected.
        assertEquals(3, flow.server().requests().stream().filter(r -> r.target.startsWith("/portal/groupon/groupPay")
                && r.body.contains("ALIPAY")).count());
    }
}
