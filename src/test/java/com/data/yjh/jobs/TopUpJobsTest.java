/*
 * Drives the top-up screens reached from the mine tab and the home through a StartFlow: phone
 * credit, electricity, the digital-goods shop, takeaway, the in-app web manual and its YJH bridge,
 * messages and reward videos. After each job it checks what the server's store kept: top-up orders
 * of each kind, growth and recharge records, the member's balance and jOil, message states and
 * settings. The helpers at the top build the usual starting points and read member 1001's rows.
 * The helpers at the bottom read what a web screen loaded and fetch its bridge object. They also
 * count the screens that toast when a connectivity broadcast reports no network.
 */
package com.data.yjh.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.data.yjh.R;
import com.data.yjh.StartFlow;
import com.data.yjh.js.JavaScript;
import com.data.yjh.standin.Store;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The top-up jobs (C1–C8): phone credit, electricity, recharge and growth records, digital goods, takeaway, the
 * in-app web pages and their bridge, messages, and the reward video, each from the program's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TopUpJobsTest {

    /** A logged-in start, then the mine tab. */
    private static StartFlow mineTab() throws IOException {
        StartFlow flow = new StartFlow("session-of-a-member");
        flow.launch();
        flow.tap("我的");
        return flow;
    }

    /** Mine tab → the growth value → 去升级: the ways to earn growth value (话费, 电费, 外卖 …). */
    private static StartFlow waysToGrow() throws IOException {
        StartFlow flow = mineTab();
        flow.tap(R.id.tv_upgrade_vip);
        flow.follow();
        flow.tap(R.id.rtv_to_upgrad);
        flow.follow();
        return flow;
    }

    /** The logged-in member's top-up orders of a kind (1 slow, 2 digital goods, 3 fast, 4 electricity), oldest first. */
    private static List<JsonObject> orders(StartFlow flow, int orderType) {
        // Store.number returns a double, so the ids compare as numbers whatever type the JSON
        // holds.
        return flow.server().store().where("topUpOrders",
                o -> Store.number(o, "memberId") == 1001 && Store.number(o, "orderType") == orderType);
    }

    private static JsonObject last(List<JsonObject> records) {
        // The newest record is the last one appended; an empty list throws here.
        return records.get(records.size() - 1);
    }

    private static List<String> texts(StartFlow flow) {
        // flow.screen() is the activity the flow is on now, so this reads the texts of whichever
        // screen was followed last.
        return StartFlow.visibleTexts(flow.screen());
    }

    private static JsonObject member(StartFlow flow) {
        return flow.server().store().byId("members", 1001);
    }

    @Test
    public void phoneCreditSlowGoesToPaymentAndFastIsPaidFromTheBalance() throws Exception {
        StartFlow flow = waysToGrow();
        flow.tap(R.id.rll_hf);
        flow.follow();
        // the member's own number is filled in, its carrier's products listed
        assertEquals("13800000001", ((TextView) flow.view(R.id.et_phone)).getText().toString());
        assertTrue(texts(flow).toString(), texts(flow).contains("售价 47.5 元"));
        // A seven-digit number fails the phone check on confirm and only toasts.
        flow.type(R.id.et_phone, "1390000");
        flow.tap(R.id.rtv_confim);
        assertEquals("请输入正确的手机号码", StartFlow.toast());

        // slow charge of a 电信 number, 100 yuan, no deduction: the order waits for Alipay, which answers unpaid
        flow.type(R.id.et_phone, "13300000003");
        // Changing to another carrier's number lists that carrier's products and prices.
        assertTrue(texts(flow).contains("售价 95 元"));
        flow.tap("100 元");
        flow.tap(R.id.rtv_confim);
        // the popup takes 5% of the face value off (the app's figure), and charges the price that leaves
        assertTrue(texts(flow).toString(), texts(flow).containsAll(Arrays.asList("100.00元", "-5.00元", "95.00元")));
        // The pay screen opens. tv_confirm there places the order, and the order waits unpaid.
        flow.tap(R.id.rtv_to_pay);
        flow.follow();
        flow.tap(R.id.tv_confirm);
        assertTrue(flow.server().requests().stream().anyMatch(r -> r.target.startsWith("/portal/phoneBill/place")
                && r.body.contains("\"face_value\":100.0") && r.body.contains("\"product_name\":\"电信话费100元\"")));
        // Slow orders are kind 1; the newest is the one placed just now.
        JsonObject slow = last(orders(flow, 1));
        assertEquals("13300000003", Store.text(slow, "account"));
        assertEquals(512, (int) Store.number(slow, "productId"));
        assertEquals("UNPAID", Store.text(slow, "status"));
        assertEquals(95.0, Store.number(slow, "payPrice"), 0.001);

        // fast charge of 20 yuan, the balance taking all of it in steps of 10: paid at once
        flow.back();
        // Each up tap deducts 10 from the balance. The first two cover the 20 and the third is
        // refused with a toast.
        flow.tap(R.id.rtv_fast);
        flow.tap(R.id.rtv_up);
        flow.tap(R.id.rtv_up);
        flow.tap(R.id.rtv_up);
        assertEquals("超过最大抵扣金额、不能继续抵扣", StartFlow.toast());
        // With the whole price deducted there is nothing left to pay, so the order is paid at once
        // with no pay screen.
        flow.tap(R.id.rtv_confim);
        flow.tap(R.id.rtv_to_pay);
        assertEquals("充值成功", StartFlow.toast());
        // the deduction is spent: the screen shows none left for the next order
        assertEquals("0", ((TextView) flow.view(R.id.rtv_di_bucket)).getText().toString());
        assertEquals("立即充值", ((TextView) flow.view(R.id.rtv_confim)).getText().toString());
        JsonObject fast = last(orders(flow, 3));
        assertEquals("CHARGING", Store.text(fast, "status"));
        assertEquals(20.0, Store.number(fast, "oilPrice"), 0.001);
        // Balance 108.5 after 20 was taken, so it was 128.5 before.
        assertEquals(108.5, Store.number(member(flow), "balance"), 0.001);

        // the paid one gives 1% of its price as growth value; the records show the slow one (not paid: 充值失败)
        JsonObject growth = last(flow.server().store().all("growthRecords"));
        assertEquals("话费快充20元", Store.text(growth, "consumerName"));
        // 1% of 20 is 0.2, booked under the fast-charge product's name.
        assertEquals(0.2, Store.number(growth, "value"), 0.001);
        flow.tap("充值明细");
        flow.follow();
        assertTrue(texts(flow).toString(), texts(flow).containsAll(Arrays.asList("电信话费100元", "充值失败", "¥95")));
    }

    @Test
    public void messagesByKindAreReadAndTheNotificationSettingsKept() throws Exception {
        StartFlow flow = new StartFlow("session-of-a-member");
        flow.launch();
        flow.tap(R.id.iv_msg);
        flow.follow();
        // The message screen shows each kind's latest notice, and the dot marks unread ones.
        assertTrue(texts(flow).toString(), texts(flow).contains("佣金通知 您有一笔佣金2.50元已到账"));
        assertTrue(flow.view(R.id.rtv_msg_dot).isShown());

        // Opening the commission list marks all of member 1001's commission messages READ. Message
        // 3 is not one of them and stays UNREAD.
        flow.tap(R.id.cv_yongjing);
        flow.follow();
        assertTrue(texts(flow).contains("您有一笔佣金1.20元已到账"));
        assertFalse(texts(flow).contains("您的订单已发货，请注意查收"));
        assertTrue(flow.server().store().where("messages", m -> Store.text(m, "msgType").equals("commission")
                && Store.number(m, "memberId") == 1001).stream().allMatch(m -> Store.text(m, "status").equals("READ")));
        assertEquals("UNREAD", Store.text(flow.server().store().byId("messages", 3), "status"));

        flow.tap("提醒设置");
        flow.follow();
        assertFalse(flow.view(R.id.rtv_activity).isSelected());
        // Each tap flips one switch and saves it; the store row keyed by mid then holds the new
        // states.
        flow.tap(R.id.rtv_activity);
        flow.tap(R.id.rtv_yongjin);
        assertEquals("修改成功", StartFlow.toast());
        assertTrue(flow.view(R.id.rtv_activity).isSelected());
        assertFalse(flow.view(R.id.rtv_yongjin).isSelected());
        JsonObject config = flow.server().store().find("msgConfigs", "mid", 1001);
        assertEquals("ENABLED", Store.text(config, "activity"));
        assertEquals("DISABLED", Store.text(config, "commission"));
    }

    @Test
    public void electricityBillsOfBothGridsAreOrdered() throws Exception {
        StartFlow flow = waysToGrow();
        flow.tap(R.id.rll_df);
        flow.follow();
        // With no account typed, the charge button only toasts.
        flow.tap(R.id.rtv_charge);
        assertEquals("请输入电费户号", StartFlow.toast());

        // national grid: the city is asked for, then 200 yuan goes to the payment (Alipay answers unpaid)
        flow.tap(R.id.rtv_one);
        flow.type(R.id.et_phone, "0101234567");
        flow.tap("200 元");
        flow.tap(R.id.rtv_charge);
        assertEquals("请选择城市", StartFlow.toast());
        flow.tap(R.id.stv_city);
        flow.tap("确定");
        flow.tap(R.id.rtv_charge);
        flow.follow();
        flow.tap(R.id.tv_confirm);
        JsonObject national = last(orders(flow, 4));
        assertEquals("0101234567", Store.text(national, "account"));
        assertEquals("北京", Store.text(national, "local"));
        assertEquals(702, (int) Store.number(national, "productId"));

        // southern grid: the server wants "account@last 6 of the holder's number"
        flow.back();
        // The southern grid tab takes an account in the server's account@digits form.
        flow.tap(R.id.rtv_two);
        flow.type(R.id.et_phone, "12345678");
        flow.tap("100 元");
        flow.tap(R.id.rtv_charge);
        flow.follow();
        flow.tap(R.id.tv_confirm);
        // A bare account reaches the server, which refuses it with a format toast.
        assertTrue(StartFlow.toast().startsWith("户号格式错误"));
        flow.back();
        flow.type(R.id.et_phone, "12345678@092416");
        flow.tap(R.id.rtv_charge);
        flow.follow();
        flow.tap(R.id.tv_confirm);
        JsonObject southern = last(orders(flow, 4));
        assertEquals("12345678@092416", Store.text(southern, "account"));
        assertEquals(711, (int) Store.number(southern, "productId"));
        // The member's seeded electricity order plus the two accepted here make three, so the
        // refused account stored none.
        assertEquals(3, orders(flow, 4).size());
    }

    @Test
    public void rechargeAndGrowthValueRecordsShowTheMembersOwn() throws Exception {
        StartFlow flow = mineTab();
        flow.tap(R.id.tv_upgrade_vip);
        flow.follow();
        flow.tap(R.id.stv_check_more);
        flow.follow();
        // The growth-value records list shows both kinds of earning: shopping and daily check-in.
        assertTrue(texts(flow).toString(), texts(flow).containsAll(Arrays.asList("商城购物", "每日签到")));
        flow.back();
        flow.tap(R.id.rtv_to_upgrad);
        flow.follow();
        flow.tap(R.id.rll_hf);
        flow.follow();
        flow.tap("充值明细");
        flow.follow();
        assertTrue(texts(flow).toString(), texts(flow).contains("移动话费50元"));
        // another member's order stays his
        assertFalse(texts(flow).contains("联通话费50元"));
        flow.back();
        flow.back();
        flow.tap(R.id.rll_df);
        flow.follow();
        flow.tap("充值明细");
        flow.follow();
        // The electricity records show the member's paid bill with its status and price.
        assertTrue(texts(flow).toString(), texts(flow).containsAll(Arrays.asList("电费100元", "充值成功", "¥99")));
    }

    @Test
    public void aDigitalMembershipIsOrderedForTheAccountTyped() throws Exception {
        StartFlow flow = mineTab();
        flow.tap("福禄商城");
        flow.follow();
        assertTrue(texts(flow).toString(), texts(flow).containsAll(Arrays.asList("视频会员", "音乐会员", "爱奇艺")));
        flow.tap("腾讯视频");
        flow.follow();
        flow.tap(R.id.rtv_charge);
        // With no account typed, the charge button only toasts.
        assertEquals("请输入充值号码", StartFlow.toast());
        // The year-card tab lists its products, and one is picked by its name.
        flow.tap("年卡");
        flow.tap("腾讯视频超级影视年卡");
        flow.type(R.id.ret_count, "qq10001");
        flow.tap(R.id.rtv_charge);
        flow.follow();
        flow.tap(R.id.tv_confirm);
        JsonObject order = last(orders(flow, 2));
        assertEquals("qq10001", Store.text(order, "account"));
        // Digital goods keep a text product id, unlike the numeric ids of phone and electricity
        // products.
        assertEquals("f4", Store.text(order, "productId"));
        assertEquals("UNPAID", Store.text(order, "status"));
        flow.back();
        flow.tap(R.id.rtv_details);
        flow.follow();
        assertTrue(texts(flow).toString(), texts(flow).contains("腾讯视频超级影视年卡"));
    }

    @Test
    public void takeawayPagesOfMeituanAndElemeOpen() throws Exception {
        // The property is set only for this run and cleared in finally, so later tests never see
        // it.
        System.setProperty("yjh.taobao.nick", "淘宝用户");
        try {
            StartFlow flow = waysToGrow();
            flow.tap(R.id.rll_wm);
            flow.follow();
            flow.tap(R.id.iv_mt);
            flow.follow();
            flow.tap(R.id.tv_btn);
            // The address is the server's base url plus the takeaway path for that platform.
            assertEquals(flow.server().url() + "link/takeout/meituan?urlType=33", loaded(flow.follow()));
            flow.back();
            flow.back();
            flow.tap(R.id.iv_elm);
            flow.follow();
            flow.tap(R.id.tv_btn);
            assertEquals(flow.server().url() + "link/takeout/elme?actType=1", loaded(flow.follow()));
        } finally {
            System.clearProperty("yjh.taobao.nick");
        }
    }

    @Test
    public void theNewbieManualOpensAndItsBridgeCallsOpenTheirScreens() throws Exception {
        StartFlow flow = mineTab();
        flow.tap("新人手册");
        Activity web = flow.follow();
        String url = loaded(web);
        // The manual's address carries the member's session as token.
        assertEquals(flow.server().url() + "link/manual?token=session-of-a-member", url);
        // The page is fetched over the server's HTTP; the \A delimiter reads the whole stream as
        // one token.
        String page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page.contains("<title>新人手册</title>"));
        // a page elsewhere that the manual opens gets neither the session nor the bridge; closed, it hears no more
        int told = screensToldTheNetworkIsGone(flow);
        // Type 15 opens the given url in a new web screen.
        bridge(web).goActivity("{type:15,url:'https://elsewhere.example/page'}");
        Activity elsewhere = flow.follow();
        assertEquals("https://elsewhere.example/page", loaded(elsewhere));
        // From that page, type 17 starts nothing.
        bridge(elsewhere).goActivity("{type:17}");
        assertNull(shadowOf(elsewhere).getNextStartedActivity());
        // While the outside page is open its screen also toasts on a lost network, adding one.
        // Once it is closed by back, the count is back to what it was.
        assertEquals(told + 1, screensToldTheNetworkIsGone(flow));
        flow.back();
        assertEquals(told, screensToldTheNetworkIsGone(flow));
        // the page's links, run through the bridge object the web view holds (Robolectric runs no script)
        List<String> opened = new ArrayList<>();
        // Pulls each argument of a YJH.goActivity('…') call out of the page source and passes it
        // to the bridge.
        Matcher link = Pattern.compile("YJH\\.goActivity\\('([^']*)'\\)").matcher(page);
        while (link.find()) {
            bridge(web).goActivity(link.group(1));
            Intent next = shadowOf(web).getNextStartedActivity();
            // Records each result: the started class's short name plus its pos extra (−1 when
            // absent), "closed" when the call finished the web screen, or "nothing".
            opened.add(next == null ? (web.isFinishing() ? "closed" : "nothing")
                    : next.getComponent().getShortClassName().replaceAll(".*\\.", "") + next.getIntExtra("pos", -1));
        }
        assertEquals(Arrays.asList("PhoneAndVideoChargeActivity0", "PhoneAndVideoChargeActivity3",
                "TakeOutActivity-1", "OilTaskActivity-1", "closed"), opened);
    }

    @Test
    public void watchedRewardVideosGiveOilDropsAndEveryThirdABox() throws Exception {
        StartFlow flow = mineTab();
        flow.tap("新人手册");
        // the manual's task-centre link
        bridge(flow.follow()).goActivity("{type:17}");
        flow.follow();
        // Each watch shows its reward. The third watch gives 10 instead of 2.
        for (String reward : Arrays.asList("+2成长值", "+2成长值", "+10成长值")) {
            flow.tap(R.id.ll_job_item);
            assertTrue(texts(flow).toString(), texts(flow).contains(reward));
            flow.tap(R.id.iv_confim);
        }
        assertTrue(flow.server().store().all("videoRewards").size() == 3);
        // jOil 1374 is the starting 1360 plus 2 + 2 + 10.
        assertEquals(1374, Store.number(member(flow), "jOil"), 0.001);
        // The group-times row counts all three watches.
        assertEquals(3, Store.number(flow.server().store().find("groupTimes", "memberId", 1001), "common"), 0);
    }

    @Test
    public void theOilCardTopUpPageOfTheFuelPartnerOpensForTheMembersPhone() throws Exception {
        StartFlow flow = new StartFlow("session-of-a-member");
        flow.launch();
        flow.tap("国联加油");
        flow.follow();
        // The second entry opens the partner's top-up page for the member's phone.
        flow.tap(R.id.stv_two);
        String page = loaded(flow.follow());
        assertTrue(page, page.startsWith("https://leaf.petroun.com/merchant/verify?mobile=13800000001&sign_u=1061"));
        // The inner page path is percent-encoded twice inside the address.
        assertTrue(page, page.contains(Uri.encode(Uri.encode("cardCharge?type=0"))));
    }

    /** How many screens tell of a lost network (a toast each). */
    private static int screensToldTheNetworkIsGone(StartFlow flow) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored afterwards.
        NetworkInfo was = network.getActiveNetworkInfo();
        // No active network makes the broadcast report that the connection is lost.
        shadowOf(network).setActiveNetworkInfo(null);
        // The toast count before the broadcast, so only the toasts it causes are counted.
        int shown = ShadowToast.shownToastCount();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // settle lets each registered receiver run and show its toast.
        flow.settle();
        // Restores the network, so later steps see a connection again.
        shadowOf(network).setActiveNetworkInfo(was);
        return ShadowToast.shownToastCount() - shown;
    }

    /** The address the screen's web view was told to load. */
    private static String loaded(Activity web) {
        // The shadow keeps the last url the web view was told to load, even though Robolectric
        // renders nothing.
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** The app's object the web view's pages call as YJH. */
    private static JavaScript bridge(Activity web) {
        // Returns the object the screen registered with the web view under the name YJH, so its
        // methods can be called as the page's script would.
        return (JavaScript) shadowOf((WebView) web.findViewById(R.id.web_view)).getJavascriptInterface("YJH");
    }
}
