/*
 * Drives the app's fuel jobs end to end under Robolectric on a 360x640dp xhdpi screen. Each test
 * starts from a StartFlow that setup builds and launches anew. Tests act through the flow by
 * tapping ids or shown texts, typing, going back, following into the activity just started and
 * settling. They then check the current screen's texts, the toast, or the records and requests
 * held by the flow's server. The private helpers look for views only on the pager page in view,
 * because neighbouring pages can reuse the same ids.
 */
package com.data.yjh.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.data.yjh.R;
import com.data.yjh.StartFlow;
import com.data.yjh.tools.map.LocationService;
import com.data.yjh.ui.home.activity.PayActivity;
import com.data.yjh.ui.home.activity.VipPayActivity;
import com.data.yjh.ui.home.activity.GLOilChargeActivity;
import com.data.yjh.ui.mine.EditStoreInfoActivity;
import com.data.yjh.ui.mine.MyOilDropletsCouponActivity;
import com.data.yjh.ui.mine.OilAsGiftActivity;
import com.data.yjh.ui.mine.two.TwoNewOilStorageBarrelActivity;
import com.data.yjh.ui.oil.AddOilCardActivity;
import com.data.yjh.ui.oil.NewOilOrderActivity;
import com.data.yjh.ui.oil.OilCardChargeActivity;
import com.data.yjh.ui.oil.OilCardChargeRecordActivity;
import com.data.yjh.ui.oil.OilCardManageActivity;
import com.data.yjh.ui.oilstore.MyOilStoreActivity;
import com.data.yjh.ui.oil.NewOilOrderDetailsActivity;
import com.data.yjh.ui.oil.OpenOilVoiceActivity;
import com.data.yjh.ui.oil.PoiLocationActivity;
import com.data.yjh.ui.oil.SuperAddOilActivity;
import com.data.yjh.ui.oil.SuperOilMoneyActivity;
import com.data.yjh.ui.oil.XJWebViewActivity;
import com.data.yjh.ui.home.activity.ChooseCityActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The fuel jobs (O1–O11) as a user runs them, from the program's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OilJobsTest {

    /**
     * Replaced by o9 and o10 with a store-owner session after setup has already launched the
     * member session, so those tests act only on the second flow.
     */
    private StartFlow flow;

    /**
     * The location property is set before StartFlow is built and launched, so the app sees this
     * position from its first screen; o2 ends by checking that the list comes back to it.
     */
    @Before
    public void start() throws Exception {
        // the device is at Tiananmen, Beijing
        System.setProperty(LocationService.LOCATION_PROPERTY, "39.9087,116.3975,北京市,天安门广场,北京市东城区东长安街");
        flow = new StartFlow("session-of-a-member");
        flow.launch();
    }

    /**
     * The Shanghai station is absent at first and only appears once the place moves to Shanghai,
     * as o2 shows. The 0# filter must reach the server as the oliName field of the last
     * station-page request, not just filter the screen.
     */
    @Test
    public void o1NearbyStationsAreListedFilteredSortedNavigatedToAndOpened() {
        flow.tap(R.id.rtv_mine);
        assertOrder("中石化天安门东站", "中石油西站加油站", "壳牌中关村站");
        assertFalse(texts().contains("中石化虹桥站"));

        flow.tap(R.id.rll_two);
        flow.tap(R.id.rtv_sort_one);
        assertTrue(texts().contains("价格最低"));
        assertOrder("中石油西站加油站", "中石化天安门东站", "壳牌中关村站");

        flow.tap(R.id.rll_one);
        // Once the 0# filter is applied only the Sinopec Tiananmen station is left, so row 0, used
        // by the guide button and the row tap below, is that station.
        flow.tap("0#");
        assertTrue(texts().contains("中石化天安门东站"));
        assertFalse(texts().contains("中石油西站加油站"));
        assertTrue(lastRequest("/portal/xj/xjGasPage").contains("\"oliName\":\"0#\""));

        // no map app here: the screen offers to install one
        clickInRow(R.id.rv_content, 0, R.id.rtv_guide);
        assertEquals("设备上暂未安装百度/高德地图/腾讯地图", StartFlow.toast());
        flow.tap("去安装高德地图");
        Intent market = shadowOf(flow.screen()).getNextStartedActivity();
        assertEquals("market://details?id=com.autonavi.minimap", market.getDataString());

        // the station's row (the home tab beside this one names the nearest station too)
        ((RecyclerView) shown(flow.screen().getWindow().getDecorView(), R.id.rv_content))
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row tap starts the web page asynchronously, so the flow settles before follow()
        // reads the started activity.
        flow.settle();
        Activity page = flow.follow();
        assertEquals(XJWebViewActivity.class, page.getClass());
        assertTrue(page.getIntent().getStringExtra("url").contains("stationId=xj2001"));
    }

    /**
     * The search is scoped to the chosen city. "站" matches Beijing stations while the city is
     * Beijing and Shanghai stations after it changes, and a query with no match empties the list.
     */
    @Test
    public void o2APlaceIsSearchedInTheCityAndInAnotherCityAndChosen() {
        flow.tap(R.id.rtv_mine);
        // The location label is tapped by its shortened form with the trailing dots, because that
        // is the text the screen shows.
        flow.tap("天安门广...");
        assertEquals(PoiLocationActivity.class, flow.follow().getClass());
        flow.type(R.id.ret_search, "站");
        assertTrue(texts().containsAll(List.of("北京西站", "北京南站")));
        assertFalse(texts().contains("上海虹桥站"));
        flow.type(R.id.ret_search, "火星基地");
        assertFalse(texts().contains("北京西站"));

        flow.tap(R.id.rll_location);
        assertEquals(ChooseCityActivity.class, flow.follow().getClass());
        flow.type(R.id.et_city, "上海");
        pickInList(R.id.rv_content, "上海市");
        flow.back();
        assertTrue(texts().contains("上海市"));
        flow.type(R.id.ret_search, "站");
        assertTrue(texts().containsAll(List.of("上海虹桥站", "上海南站")));

        flow.tap("上海虹桥站");
        flow.back();
        assertTrue(texts().contains("上海虹桥..."));
        assertTrue(texts().contains("中石化虹桥站"));
        assertFalse(texts().contains("中石化天安门东站"));
        // Choosing the Hongqiao place moves the station query itself: the last request carries a
        // latitude near 31.194 instead of the device's 39.9.
        assertTrue(lastRequest("/portal/xj/xjGasPage").contains("\"lat\":31.194"));

        // back to where the device is
        flow.tap("上海虹桥...");
        flow.follow();
        flow.tap(R.id.rtv_now_location);
        flow.back();
        assertTrue(texts().containsAll(List.of("天安门广...", "中石化天安门东站")));
    }

    /**
     * Row 0 of the order list is the unpaid order and row 1 the paid one. The toasts below rely on
     * that order: the server refuses row 0, and row 1 gets the invoice.
     */
    @Test
    public void o3RefuellingOrdersShowTheirDetailsAndAPaidOneGetsAnInvoice() {
        flow.tap(R.id.rtv_mine);
        flow.tap(R.id.rll_my_order);
        assertEquals(NewOilOrderActivity.class, flow.follow().getClass());
        assertTrue(texts().containsAll(List.of("95#中石油西站加油站", "92#中石化天安门东站", "订单状态  未支付",
                "订单状态  已支付")));

        clickInRow(R.id.rv_content, 1, R.id.rtv_check_detail);
        assertEquals(NewOilOrderDetailsActivity.class, flow.follow().getClass());
        assertTrue(texts().containsAll(List.of("XJ20240301093000001", "¥219.60", "中石化天安门东站")));
        flow.back();

        // the unpaid order is refused by the server
        clickInRow(R.id.rv_content, 0, R.id.tv_one_more);
        assertEquals(OpenOilVoiceActivity.class, flow.follow().getClass());
        fillInvoice();
        flow.tap(R.id.rtv_commit);
        assertEquals("订单未支付，不能开票", StartFlow.toast());
        flow.back();

        clickInRow(R.id.rv_content, 1, R.id.tv_one_more);
        flow.follow();
        fillInvoice();
        // fillInvoice fills every field, so the tax number is cleared here to reach the
        // client-side required-field check before a valid number is typed again.
        flow.type(R.id.et_voice_num, "");
        flow.tap(R.id.rtv_commit);
        assertEquals("请填写发票税号(必填)", StartFlow.toast());
        flow.type(R.id.et_voice_num, "91110000MA01ABCD2X");
        flow.tap(R.id.rtv_commit);
        assertEquals("开票成功", StartFlow.toast());
        // The invoice record links back by order number, and the paid order's record xo3001 is
        // marked invoiced with isInvoice 1.
        JsonObject invoice = flow.server().store().all("oilInvoices").get(0);
        assertEquals("XJ20240301093000001", invoice.get("orders").getAsString());
        assertEquals(1, flow.server().store().byId("oilOrders", "xo3001").get("isInvoice").getAsInt());
    }

    /**
     * Row 1 of the recharge amounts is the 200 choice. Half-way state is checked after pay: the
     * oil money is already taken from the member and the card order waits unpaid, with WeChat as
     * its pay type.
     */
    @Test
    public void o5AFuelCardIsRechargedPartPaidWithOilMoney() {
        flow.tap("加油卡");
        assertEquals(OilCardChargeActivity.class, flow.follow().getClass());
        assertTrue(texts().containsAll(List.of("中石化特约卡", "1000113100012345678", "12.30元", "4.50元")));
        clickInRow(R.id.rv_charge_list, 1, R.id.rtv_text);
        flow.tap(R.id.rtv_oil_sel);
        // 10% of 200 is more than the 12.3 held, so all of it is used
        assertTrue(texts().contains("立即充值:已抵扣￥12.3"));
        flow.tap(R.id.rtv_to_charge);
        assertEquals(PayActivity.class, flow.follow().getClass());
        assertTrue(texts().contains("支付宝支付¥187.70"));
        flow.tap(R.id.rrb_wechat_pay);
        flow.tap(R.id.tv_confirm);
        // the WeChat SDK gets the whole pay request: it refuses the stand-in's app id, not missing fields
        assertEquals("配置错误", StartFlow.toast());
        JsonObject member = flow.server().store().byId("members", 1001);
        assertEquals(0, member.get("oilGold").getAsDouble(), 0);
        JsonObject order = last(flow.server().store().all("oilCardOrders"));
        // The pay amount is the recharge less the oil money used: 200 - 12.3 = 187.7, the same
        // figure the pay page shows.
        assertEquals(187.7, order.get("payAmount").getAsDouble(), 0.001);
        assertEquals("WAIT", order.get("orderStatus").getAsString());
        assertEquals("WEIXINAPP", order.get("payType").getAsString());

        // a new recharge page: the oil money is spent
        flow.back();
        flow.back();
        flow.tap("加油卡");
        flow.follow();
        flow.tap(R.id.rtv_oil_sel);
        // Because oilGold was zeroed when the order was made, not when it was paid, a fresh
        // recharge page has nothing to deduct.
        assertEquals("加油金余额不足", StartFlow.toast());
    }

    /**
     * After tapping 确定 with no other choice, the card type is the PetroChina special card, which
     * needs a 16-digit number. An 8-digit number is refused, the 16-digit one is stored with type
     * 1.
     */
    @Test
    public void o6FuelCardsAreAddedChosenUnboundAndTheirRechargesListed() {
        flow.tap("加油卡");
        flow.follow();
        flow.tap(R.id.tv_exchange);
        assertEquals(OilCardManageActivity.class, flow.follow().getClass());
        flow.tap(R.id.rtv_add);
        assertEquals(AddOilCardActivity.class, flow.follow().getClass());
        flow.tap(R.id.rtv_add);
        assertEquals("请选择油卡类型", StartFlow.toast());
        flow.tap(R.id.rtv_card_type);
        flow.tap("确定");
        flow.type(R.id.ret_oil_num, "90300123");
        flow.tap(R.id.rtv_add);
        assertEquals("中石油特约卡卡号为16位数字", StartFlow.toast());
        flow.type(R.id.ret_oil_num, "9030098765432109");
        flow.tap(R.id.rtv_add);
        assertEquals("添加成功", StartFlow.toast());
        assertEquals(1, flow.server().store().find("oilCards", "cardNo", "9030098765432109").get("type").getAsInt());
        flow.back();
        flow.back();

        // the list again, both cards; the new one is chosen
        flow.tap(R.id.tv_exchange);
        flow.follow();
        assertTrue(texts().containsAll(List.of("1000113100012345678", "9030098765432109")));
        // Row 1 is the card added above, and tapping its charge button both opens the recharge
        // page for it and marks it selected on the server.
        clickInRow(R.id.rv_content, 1, R.id.tv_charge);
        assertEquals(OilCardChargeActivity.class, flow.follow().getClass());
        assertTrue(texts().containsAll(List.of("中石油特约卡", "9030098765432109")));
        assertTrue(flow.server().store().find("oilCards", "cardNo", "9030098765432109").get("selected").getAsBoolean());

        flow.tap(R.id.tv_exchange);
        flow.follow();
        clickInRow(R.id.rv_content, 0, R.id.tv_unbind_card);
        flow.tap("确定解绑");
        assertEquals("解绑成功", StartFlow.toast());
        // Unbinding deletes the card record itself, yet the recharge record page still lists that
        // card's number. Past recharges outlive the binding.
        assertEquals(null, flow.server().store().find("oilCards", "cardNo", "1000113100012345678"));
        assertFalse(texts().contains("1000113100012345678"));
        flow.back();

        flow.tap("充值明细");
        assertEquals(OilCardChargeRecordActivity.class, flow.follow().getClass());
        assertTrue(texts().toString(), texts().stream().anyMatch(t -> t.contains("1000113100012345678")));
        assertTrue(texts().toString(), texts().contains("充值成功"));
    }

    /**
     * The balance is read from the store before the screens open. One page shows it with two
     * decimals and the other with String.valueOf, so a balance of 4.5 would appear as 4.50 and as
     * 4.5.
     */
    @Test
    public void o7SuperRefuelAndItsOilGoldShowTheBalanceTheLedgerAndTheGoodsThatEarnIt() {
        double balance = flow.server().store().byId("members", 1001).get("superOilGold").getAsDouble();
        flow.tap(R.id.rtv_find);
        flow.tap("超级加油");
        assertEquals(SuperAddOilActivity.class, flow.follow().getClass());
        assertTrue(texts().toString(), texts().containsAll(List.of(String.format("%.2f", balance), "加油金洗车套餐", "¥39.9", "¥5", "加油金打蜡套餐", "¥8")));
        flow.back();
        flow.tap("超级加油金");
        assertEquals(SuperOilMoneyActivity.class, flow.follow().getClass());
        assertTrue(texts().toString(), texts().containsAll(List.of("超级加油金", String.valueOf(balance), "超级加油金明细",
                "活动奖励", "+4.5", "购买加油金洗车套餐", "+2", "加油卡充值抵扣", "-2")));
    }

    /**
     * The session member is at level 1, so store tasks are gated and opening a store needs the
     * agreement box ticked first. The opening order is for level 4 and stays WAIT, because the
     * Alipay answer is unpaid.
     */
    @Test
    public void o8BelowLevelFourTheGateShowsAndTheStoreOrderStaysUnpaid() {
        flow.tap(R.id.rtv_order);
        assertTrue(pageTexts().toString(), pageTexts().containsAll(List.of("开通油店", "1.每日签到", "1.下载并登录APP")));
        clickInRow(R.id.tv_limit_task, 0, R.id.iv_complete);
        assertEquals("需开通油店后才能使用该功能！", dialogText());
        flow.tap("确认");

        flow.tap(R.id.rtv_open);
        assertEquals("请先阅读并同意《油友开通协议》", StartFlow.toast());
        flow.tap(R.id.rcv_deal_box);
        flow.tap(R.id.rtv_open);
        assertEquals(VipPayActivity.class, flow.follow().getClass());
        assertTrue(texts().contains("支付宝支付199.00"));
        flow.tap(R.id.tv_confirm);
        JsonObject order = last(flow.server().store().all("memberOrders"));
        assertEquals(4, order.get("memberLevel").getAsInt());
        assertEquals("WAIT", order.get("orderStatus").getAsString());
        // Alipay answers unpaid: no success page, the level stays
        assertFalse(flow.startedAnother());
        assertEquals(1, flow.server().store().byId("members", 1001).get("memberLevel").getAsInt());
    }

    /**
     * The team count on the dashboard must equal the count the client list shows (5). An empty
     * signature is refused before saving, and a saved one lands in storeInfo.storeSlogan of member
     * 1000.
     */
    @Test
    public void o9TheStoreOwnersDashboardShowsTheTeamAndTheSignatureIsEdited() throws Exception {
        flow = new StartFlow("session-of-a-store-owner");
        flow.launch();
        flow.tap(R.id.rtv_find);
        flow.tap(R.id.cl_oil_friend);
        assertEquals(MyOilStoreActivity.class, flow.follow().getClass());
        assertTrue(texts().containsAll(List.of("星辰坊官方", "升级五星油店将获得500油钻奖励", "还差99580")));
        // 累计用户 counts the team that 我的客户 lists
        assertEquals("5", ((TextView) flow.view(R.id.tv_total_user)).getText().toString());
        flow.tap(R.id.stv_client);
        flow.follow();
        assertTrue(pageTexts().toString(), pageTexts().containsAll(List.of("我的团队（5）", "测试用户")));
        flow.back();
        flow.tap(R.id.rtv_base_msg);
        assertEquals(EditStoreInfoActivity.class, flow.follow().getClass());
        assertEquals("油滴汇聚，星辰同行", ((TextView) flow.view(R.id.tv_sign)).getText().toString());
        flow.type(R.id.tv_sign, "");
        flow.tap("保存");
        assertEquals("请输入油店签名", StartFlow.toast());
        flow.type(R.id.tv_sign, "加满油，再出发");
        flow.tap("保存");
        assertEquals("已保存", StartFlow.toast());
        assertEquals("加满油，再出发", flow.server().store().byId("members", 1000)
                .getAsJsonObject("storeInfo").get("storeSlogan").getAsString());

        // a store task: the download task is done once, and its subsidy counts
        flow.back();
        flow.back();
        flow.tap(R.id.rtv_order);
        assertTrue(pageTexts().containsAll(List.of("去分享", "(0/1)")));
        clickInRow(R.id.tv_limit_task, 0, R.id.iv_complete);
        assertTrue(pageTexts().contains("(1/1)"));
        // Task completion is counted per member id, so the key "1000" is the store owner. A second
        // tap after (1/1) is refused with a toast and adds nothing.
        assertEquals(1, flow.server().store().find("oilStoreTasks", "taskType", "DOWNLOAD")
                .getAsJsonObject("done").get("1000").getAsInt());
        clickInRow(R.id.tv_limit_task, 0, R.id.iv_complete);
        assertEquals("已完成", StartFlow.toast());
    }

    /**
     * The wallet shows 300 drops. Giving 10 to a registered number holds them at once, 300 - 10 =
     * 290, while the gift waits for the partner's payment. An unknown phone number is refused
     * before any order is made.
     */
    @Test
    public void o10TheDropWalletIsFilteredAndDropsAreGivenToAnotherMember() throws Exception {
        flow = new StartFlow("session-of-a-store-owner");
        flow.launch();
        flow.tap("国联加油");
        assertEquals(GLOilChargeActivity.class, flow.follow().getClass());
        assertTrue(texts().contains("300"));
        // the storage barrel
        flow.tap(R.id.llayout_cyt);
        assertEquals(TwoNewOilStorageBarrelActivity.class, flow.follow().getClass());
        assertEquals("80", ((TextView) flow.view(R.id.tv_oil_value)).getText().toString());
        flow.back();
        flow.tap(R.id.llayout_gl);
        assertEquals(MyOilDropletsCouponActivity.class, flow.follow().getClass());
        assertTrue(texts().containsAll(List.of("余额充值", "加油消费")));
        flow.tap(R.id.rtv_screen);
        flow.tap(R.id.rtv_spending);
        assertTrue(texts().contains("加油消费"));
        assertFalse(texts().contains("余额充值"));

        flow.tap(R.id.iv_send);
        assertEquals(OilAsGiftActivity.class, flow.follow().getClass());
        flow.type(R.id.et_oil, "10");
        flow.type(R.id.et_phone, "13900000009");
        flow.tap(R.id.rtv_confim);
        assertEquals("非平台用户不能赠送", StartFlow.toast());
        flow.type(R.id.et_phone, "13800000002");
        // Typing a registered phone number looks the member up and shows the nickname before
        // confirm is tapped; the gift record then names that member as receiver.
        assertTrue(texts().stream().anyMatch(t -> t.startsWith("昵称：林小姐")));
        flow.tap(R.id.rtv_confim);
        // the partner's pay page takes over; the drops are held from the giver meanwhile
        assertTrue(flow.follow().getIntent().getStringExtra("url").contains("order_id=YDGD"));
        assertEquals(290, flow.server().store().byId("members", 1000).get("drib").getAsDouble(), 0);
        JsonObject gift = last(flow.server().store().all("oilGifts"));
        assertEquals(1002, gift.get("receiveMemberId").getAsInt());
        assertEquals("待支付", gift.get("status").getAsString());
    }

    private static JsonObject last(List<JsonObject> records) {
        // Expects at least one record; an empty list throws IndexOutOfBoundsException.
        return records.get(records.size() - 1);
    }

    /**
     * Returns the first text starting with "需". If none matches, it returns the whole list as
     * text, so a failed assertEquals shows what the dialog held.
     */
    private static String dialogText() {
        List<String> texts = new java.util.ArrayList<>();
        collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        return texts.stream().filter(t -> t.startsWith("需")).findFirst().orElse(texts.toString());
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is hidden or off the page in view is skipped together with its subtree, so
        // texts of hidden views and of pager neighbours are never collected.
        if (!onPage(view)) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
    /**
     * Fills every invoice field with valid values, so each caller changes only the field it tests.
     */
    private void fillInvoice() {
        flow.type(R.id.et_voice_title, "北京星途科技有限公司");
        flow.type(R.id.et_voice_num, "91110000MA01ABCD2X");
        flow.type(R.id.et_name, "测试用户");
        flow.type(R.id.et_phone, "13800000001");
        flow.type(R.id.et_emali, "test@example.com");
    }

    /**
     * Delegates to StartFlow.visibleTexts on the current screen. Unlike pageTexts, it does not go
     * through onPage.
     */
    private List<String> texts() {
        return StartFlow.visibleTexts(flow.screen());
    }

    /**
     * Checks each neighbouring pair: for names A, B, C, A must be found and come before B, and B
     * before C. indexOf uses the first occurrence, and a missing later name gives -1, which fails
     * the check.
     */
    private void assertOrder(String... names) {
        List<String> texts = texts();
        for (int i = 1; i < names.length; i++) {
            assertTrue(names[i - 1] + " before " + names[i] + ": " + texts,
                    texts.indexOf(names[i - 1]) >= 0 && texts.indexOf(names[i - 1]) < texts.indexOf(names[i]));
        }
    }

    /**
     * Keeps the last request whose target starts with the path and returns its body. When there is
     * no such request it returns "", so a contains check on it fails.
     */
    private String lastRequest(String path) {
        return flow.server().requests().stream().filter(r -> r.target.startsWith(path))
                .reduce((a, b) -> b).map(r -> r.body).orElse("");
    }

    /** A tap on a view of a list row, as the user taps it. */
    private void clickInRow(int listId, int row, int viewId) {
        // shown() returns null when the list is not on the page in view, and
        // findViewHolderForAdapterPosition returns null for a row not yet laid out, so the list
        // and row must both be on screen.
        RecyclerView list = (RecyclerView) shown(flow.screen().getWindow().getDecorView(), listId);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(viewId).performClick();
        // The click may post work or start an activity, so the flow settles before the caller
        // reads the screen.
        flow.settle();
    }

    /** A tap on the row of a list view that shows the text. */
    private void pickInList(int listId, String text) {
        AdapterView<?> list = flow.view(listId);
        // Only the rows attached now are searched. The adapter position is the first visible
        // position plus the child index, e.g. child 2 with position 5 first visible is item 7.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (contains(row, text)) {
                list.performItemClick(row, list.getFirstVisiblePosition() + i, row.getId());
                flow.settle();
                return;
            }
        }
        // No matching row among those attached fails the test here instead of tapping nothing.
        throw new AssertionError("no row " + text);
    }

    /** The view with the id that is on show, scrolled into view or not (pages of a pager may share ids). */
    private static View shown(View view, int id) {
        // Depth-first search: an off-page view ends its whole branch, and the first on-page match
        // wins.
        if (!onPage(view)) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Shown, and on the pager page in view (the pages beside it lie left or right of the screen). */
    private static boolean onPage(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // The view must overlap the root's width horizontally. On a 720px-wide root, a pager page
        // starting at x = 720 or ending at x <= 0 is rejected. Vertical position is not checked,
        // which lets scrolled-out views pass.
        return view.isShown() && at[0] + view.getWidth() > 0 && at[0] < view.getRootView().getWidth();
    }

    /** The texts of the page in view, those scrolled out of sight too. */
    private List<String> pageTexts() {
        List<String> texts = new java.util.ArrayList<>();
        collectTexts(flow.screen().getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * True when StartFlow finds a view with the text inside the given view.
     */
    private static boolean contains(View view, String text) {
        return StartFlow.viewWithText(view, text) != null;
    }
}
