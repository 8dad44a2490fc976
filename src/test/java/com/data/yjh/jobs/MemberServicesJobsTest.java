/*
 * Drives the app's member services from launch, one screen path per test, the way a user taps
 * through them. Each test builds its own StartFlow with a member session and reaches the mine tab
 * through mine(). It then moves by taps, typing and dialog answers, and checks three things: the
 * visible texts, the last toast, and the records in flow.server().store(). That store is the state
 * the screens and the assertions share, so a store assertion shows what an action changed on the
 * server side. The helpers locate list rows by their text and build dialog taps and touch
 * gestures, so the tests need no adapter positions.
 */
package com.data.yjh.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.data.yjh.R;
import com.data.yjh.StartFlow;
import com.data.yjh.standin.Store;
import com.data.yjh.tools.SPHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** The mine tab's member services (jobs M13–M24), each from the program's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MemberServicesJobsTest {

    /** The logged-in member's start, on the mine tab. */
    private static StartFlow mine() throws Exception {
        // The session string picks which seeded account the app starts as; launch() must come
        // before any tap.
        StartFlow flow = new StartFlow("session-of-a-member");
        flow.launch();
        flow.tap(R.id.rtv_find);
        return flow;
    }

    /**
     * Joining with "|" lets a single contains check such as "未使用(2)|已激活(2)" prove that the labels
     * appear one after another in that order, not merely somewhere on the screen.
     */
    private static String texts(StartFlow flow) {
        return String.join("|", StartFlow.visibleTexts(flow.screen()));
    }

    private static String clipboard() {
        // The clipboard comes from the application rather than the screen, so it can be read
        // whatever activity is in front.
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // getPrimaryClip() returns null when nothing has been copied, so this only works after a
        // step that copies text.
        return String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
    }

    private static JsonObject member(StartFlow flow) {
        // Member 1001 is the record whose counters (jOil, signDays, memberLevel) the tests check
        // after each action.
        return flow.server().store().byId("members", 1001);
    }

    /** A tap on the button of the last alert dialog shown. */
    private static void answer(StartFlow flow, int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Settling after the click means the following assertions see what the button's handler
        // did, not the screen before it.
        flow.settle();
    }

    /** A tap on a pager's tab; the page slides in as the screen is drawn. */
    private static void tapTab(StartFlow flow, String tab) {
        flow.tap(tab);
        // Without drawing frames the sliding page has not moved in, and its texts would not count
        // as shown.
        flow.drawFrames();
    }

    /** A tap on a view of the list row that shows the text. */
    private static void tapInRow(StartFlow flow, String text, int id) {
        // find returns the first shown TextView whose text contains the given text, depth first
        // from the decor view; if there is none, view is null and the loop below throws.
        View view = find(flow.screen().getWindow().getDecorView(), text);
        // The loop climbs until the parent is the RecyclerView, so view ends as the row's item
        // view, and the id lookup below stays inside that one row even when every row has a view
        // with that id.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.findViewById(id).performClick();
        flow.settle();
    }

    /** A finger drawn down the list from its top, as to refresh it. */
    private static void pullDown(StartFlow flow) {
        View list = flow.view(R.id.sfl_refresh);
        // Every event shares the down time t; the event times step forward from it so the list
        // sees one continuous gesture.
        long t = SystemClock.uptimeMillis();
        // The finger goes down at x 300, y 50, near the top of the refresh layout.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 50, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 60 px each, 20 ms apart: when i is 10 the finger is at y 650 at t +
            // 200, a 600 px pull.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 300, 50 + i * 60, 0));
        }
        // The up event at t + 220 ends the gesture at the last move's position, which releases the
        // pull.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 300, 650, 0));
        flow.drawFrames();
    }

    private static View find(View view, String text) {
        // A hidden view hides its whole subtree, so texts inside gone or invisible parents never
        // match.
        if (!view.isShown()) {
            return null;
        }
        // The match uses contains, not equals, so a text such as "MN100005" finds a row whose
        // label carries a prefix.
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return view;
        }
        // Putting the instanceof check in the loop condition makes plain views run zero
        // iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void m13FavouritesBrowseOpenAndRemoveSeveral() throws Exception {
        StartFlow flow = mine();
        flow.tap("收藏");
        flow.follow();
        assertTrue(texts(flow), texts(flow).contains("精选食用油 5L") && texts(flow).contains("纯牛奶 250ml×12"));
        flow.tap("有机大米 5kg");
        // Tapping a favourite opens the product detail screen; the test checks the activity's
        // simple class name.
        assertEquals("OilGoodsDetailsActivity", flow.follow().getClass().getSimpleName());
        flow.back();
        flow.tap("编辑");
        flow.tap(R.id.rtv_delete);
        // Deleting with nothing selected is refused with a toast and leaves the list as it was.
        assertEquals("请选择要删除的商品", StartFlow.toast());
        // a pull to refresh brings the rows back unselected, and what was selected before stays
        tapInRow(flow, "纯牛奶 250ml×12", R.id.iv_select);
        pullDown(flow);
        assertTrue(texts(flow), texts(flow).contains("已选0件"));
        tapInRow(flow, "精选食用油 5L", R.id.iv_select);
        tapInRow(flow, "有机大米 5kg", R.id.iv_select);
        // The counter shows exactly the two rows picked after the refresh, so the selection made
        // before the refresh was not counted.
        assertTrue(texts(flow).contains("已选2件"));
        flow.tap(R.id.rtv_delete);
        assertTrue(texts(flow), texts(flow).contains("纯牛奶 250ml×12") && !texts(flow).contains("有机大米 5kg"));
        // Only product 30003 is left among member 1001's favourites: the two selected rows were
        // removed and the unselected one stayed.
        assertEquals("[30003]", flow.server().store().where("favourites", f -> Store.number(f, "memberId") == 1001)
                .stream().map(f -> Store.text(f, "productId")).toList().toString());
    }

    @Test
    public void m14SignInAfterTheRewardVideoOnceADay() throws Exception {
        StartFlow flow = mine();
        flow.tap(R.id.tv_sign);
        flow.follow();
        // Before signing in the day count shows 3; the tap on iv_sign raises it to 4 and is
        // credited on the member record.
        assertEquals("3", flow.<TextView>view(R.id.tv_three).getText().toString());
        flow.tap(R.id.iv_sign);
        assertEquals("4", flow.<TextView>view(R.id.tv_three).getText().toString());
        assertTrue(texts(flow), texts(flow).contains("获得加油金+10"));
        assertEquals(4, Store.number(member(flow), "signDays"), 0);
        assertEquals(1370, Store.number(member(flow), "jOil"), 0);
        // A second sign-in on the same day is refused with a toast, and signDays stays at 4.
        flow.tap(R.id.iv_sign);
        assertEquals("今日已签到", StartFlow.toast());
        assertEquals(4, Store.number(member(flow), "signDays"), 0);
    }

    @Test
    public void m15MiniCardsByStateSearchDeleteAndBuy() throws Exception {
        StartFlow flow = mine();
        flow.tap("分享素材库");
        flow.follow();
        flow.tap(R.id.tv_card_manage);
        flow.follow();
        // The tab counts are read from the joined texts, so "2|2|1" must appear in tab order.
        assertTrue(texts(flow), texts(flow).contains("未使用(2)|已激活(2)|已转赠(1)") && texts(flow).contains("激活码：MN100001"));
        // Only two "激活码：" rows are visible, the two counted on the first tab.
        assertEquals(2, StartFlow.visibleTexts(flow.screen()).stream().filter(t -> t.startsWith("激活码：")).count());
        // rtv_three is the third state tab; drawing frames brings its page in before its row is
        // looked up.
        flow.tap(R.id.rtv_three);
        flow.drawFrames();
        tapInRow(flow, "MN100005", R.id.iv_delete);
        answer(flow, DialogInterface.BUTTON_POSITIVE);
        // Confirming the dialog removes card 5 from the server, so byId finds nothing.
        assertEquals(null, flow.server().store().byId("miniCards", 5));
        flow.tap(R.id.rtv_two);
        flow.tap(R.id.rtv_search_btn);
        // Searching with an empty box is refused with a toast before any request is made.
        assertEquals("请输入关键词", StartFlow.toast());
        flow.type(R.id.red_search, "13900000004");
        flow.tap(R.id.rtv_search_btn);
        // Searching by the phone number keeps MN100004 and drops MN100003 from the list.
        assertTrue(texts(flow), texts(flow).contains("MN100004") && !texts(flow).contains("MN100003"));
        flow.tap(R.id.ab_scan);
        flow.follow();
        // rtv_plus raises the quantity before the payment choice and confirmation.
        flow.tap(R.id.rtv_plus);
        flow.tap(R.id.rrb_scha_pay);
        flow.tap(R.id.rtv_confim);
        answer(flow, DialogInterface.BUTTON_POSITIVE);
        // After paying, jOil drops to 160 and member 1001 holds four unused mini cards.
        assertEquals(160, Store.number(member(flow), "jOil"), 0);
        assertEquals(4, flow.server().store().where("miniCards",
                c -> Store.number(c, "buyerId") == 1001 && Store.text(c, "status").equals("UNUSED")).size());
    }

    @Test
    public void m16GiftCardsUseGiveRedeemAndRecords() throws Exception {
        StartFlow flow = mine();
        flow.tap("礼品卡管理");
        flow.follow();
        assertTrue(texts(flow), texts(flow).contains("未使用(2)|已使用(1)") && texts(flow).contains("卡号：GC20240002"));
        // The give action on the first card shows a share sheet whose copied link carries the card
        // number and its password as query parameters.
        tapInRow(flow, "GC20240001", R.id.rtv_to_give);
        flow.tap(R.id.rtv_copy_link);
        assertTrue(clipboard().contains("cardNo=GC20240001&pwd=884512"));
        tapInRow(flow, "GC20240001", R.id.rtv_to_use);
        assertEquals("OilGoodsDetailsActivity", flow.follow().getClass().getSimpleName());
        flow.back();
        flow.tap(R.id.rtv_exchange_gift_card);
        flow.follow();
        // The first try pairs card GC20240004 with a wrong password, which is refused; the second
        // try, with the right one, redeems it.
        flow.type(R.id.ret_card_no, "GC20240004");
        flow.type(R.id.ret_card_pwd, "111111");
        flow.tap(R.id.rtv_exchange);
        assertEquals("卡号或卡密错误", StartFlow.toast());
        flow.type(R.id.ret_card_pwd, "726341");
        flow.tap(R.id.rtv_exchange);
        flow.back();
        assertTrue(texts(flow), texts(flow).contains("未使用(3)") && texts(flow).contains("国庆礼品卡 MINI会员（1年）"));
        // After redeeming, gift card 4 belongs to member 1001, and the list's unused count goes
        // from 2 to 3.
        assertEquals(1001, Store.number(flow.server().store().byId("giftCards", 4), "memberId"), 0);
        flow.tap("转赠记录");
        flow.follow();
        assertTrue(texts(flow), texts(flow).contains("星辰坊官方(已接收)"));
        // The receive records sit on the pager's second tab, which slides in only as frames are
        // drawn.
        tapTab(flow, "接收记录");
        assertTrue(texts(flow), texts(flow).contains("林小姐(转赠人)"));
    }

    @Test
    public void m17MaterialLibraryAndSharePosters() throws Exception {
        StartFlow flow = mine();
        flow.tap("素材库");
        flow.follow();
        assertTrue(texts(flow), texts(flow).contains("精选食用油 5L，会员价59.9元") && texts(flow).contains("开通油友，加油每升立省"));
        tapInRow(flow, "开通油友，加油每升立省", R.id.llayout_copy);
        // With no package com.tencent.mm installed the share is refused with a toast, but the text
        // has already been copied.
        assertEquals("请先安装微信", StartFlow.toast());
        assertEquals("开通油友，加油每升立省，邀请好友一起省！", clipboard());
        flow.back();
        flow.tap("分享素材库");
        flow.follow();
        assertTrue(texts(flow), texts(flow).contains("YJH1001|1|2|3"));
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registering a package under that name lets the share path go past the installed-app
        // check.
        shadowOf(flow.screen().getPackageManager()).installPackage(wechat);
        flow.tap(R.id.rtv_share);
        flow.tap(R.id.rtv_wechat_friend);
        assertEquals("分享成功", StartFlow.toast());
    }

    @Test
    public void m18VideoSchoolListsByLevelAndPlays() throws Exception {
        StartFlow flow = mine();
        flow.tap("油友学院");
        flow.follow();
        assertTrue(texts(flow), texts(flow).contains("油友入门：认识油嘉汇|2024-01-05|油友入门：如何邀请好友"));
        tapTab(flow, "进阶");
        assertTrue(texts(flow), texts(flow).contains("进阶：做好社群分享"));
        // the download keeps the video the server serves (an MP4 file) and gives its path to the media store; the
        // host's media store refuses a path that a device takes from an app targeting SDK 29, so the plain resolver
        // takes the row here
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        shadowOf(flow.screen().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Storage permissions are granted before the download tap, so the download is not stopped
        // to ask for them.
        tapInRow(flow, "进阶：做好社群分享", R.id.iv_down_load);
        assertEquals("下载成功", StartFlow.toast());
        // one download and one media row, dated in seconds as the media store counts
        List<ShadowContentResolver.InsertStatement> rows =
                shadowOf(flow.screen().getContentResolver()).getInsertStatements();
        assertEquals(1, rows.size());
        ContentValues row = rows.get(0).getContentValues();
        // DATE_ADDED is in seconds since the epoch; a 60 s tolerance absorbs the time the test
        // itself takes.
        assertEquals(System.currentTimeMillis() / 1000, row.getAsLong(MediaStore.Video.Media.DATE_ADDED), 60);
        String saved = row.getAsString(MediaStore.Video.Media.DATA);
        assertTrue(saved, saved.endsWith("进阶：做好社群分享.mp4"));
        // In an MP4 file bytes 4 to 7 hold the first box type "ftyp", so this checks that the
        // server's video was saved, not an empty or error body.
        assertEquals("ftyp", new String(Files.readAllBytes(new File(saved).toPath()), 4, 4, StandardCharsets.US_ASCII));
        flow.tap("进阶：做好社群分享");
        Activity player = flow.follow();
        assertEquals("VideoPlayActivity", player.getClass().getSimpleName());
        assertTrue(texts(flow), texts(flow).contains("进阶：做好社群分享"));
    }

    @Test
    public void m19CustomerServiceAndNewbieManual() throws Exception {
        StartFlow flow = mine();
        flow.tap("客服");
        flow.follow();
        assertTrue(texts(flow), texts(flow).contains("123456789") && texts(flow).contains("01234567890"));
        flow.tap(R.id.rl_phone);
        // The phone row starts a dial intent whose data is a tel: URI holding the number shown on
        // the screen.
        assertEquals("tel:01234567890", shadowOf(flow.screen()).getNextStartedActivity().getDataString());
        flow.back();
        flow.tap("新人手册");
        // The manual opens a web page whose "url" extra is the server's base URL plus link/manual.
        assertEquals(flow.server().url() + "link/manual", flow.follow().getIntent().getStringExtra("url"));
    }

    @Test
    public void m20AppSettingsClearCacheUpdateAbout() throws Exception {
        StartFlow flow = mine();
        // A 4096-byte file in the cache dir makes the cache size shown before clearing non-zero.
        Files.write(new File(flow.screen().getCacheDir(), "pictures.tmp").toPath(), new byte[4096]);
        flow.tap(R.id.iv_app_setting);
        flow.follow();
        String before = texts(flow);
        flow.tap(R.id.stv_clear_cache);
        answer(flow, DialogInterface.BUTTON_POSITIVE);
        // The cache label must not read 0.00B before clearing and must read it afterwards.
        assertTrue(before + " / " + texts(flow), !before.contains("清除缓存|0.00B") && texts(flow).contains("清除缓存|0.00B"));
        flow.tap(R.id.stv_about_us);
        flow.follow();
        assertTrue(texts(flow), texts(flow).contains("V 2.4.0|客服电话|028-00000000"));
        flow.back();
        flow.tap(R.id.stv_update_app);
        assertEquals("当前已是最新版本", StartFlow.toast());
        // deepCopy makes the new release its own object, so changing id and version leaves record
        // 1 as it was.
        JsonObject release = flow.server().store().byId("appVersions", 1).deepCopy();
        release.addProperty("id", 2);
        release.addProperty("versionNumber", "2.5.0");
        release.addProperty("updateContent", "新增礼品卡转赠");
        // Port 1 on the loopback address has nothing listening, so the update download fails.
        release.addProperty("downloadAddress", "http://127.0.0.1:1/yjh-2.5.0.apk");
        flow.server().store().add("appVersions", release);
        // With version 2.5.0 on the server, the same tap now shows an update dialog with its
        // version and notes.
        flow.tap(R.id.stv_update_app);
        assertTrue(texts(flow), texts(flow).contains("v2.5.0") && texts(flow).contains("新增礼品卡转赠"));
        // a download that fails says so and takes its progress away
        flow.tap("立即更新");
        assertEquals("下载失败，请稍后再试", StartFlow.toast());
        // The failed download closes the progress dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void m21AuthoriseTaobao() throws Exception {
        StartFlow flow = mine();
        flow.tap(R.id.iv_app_setting);
        flow.follow();
        flow.tap(R.id.stv_account_safe);
        flow.follow();
        flow.tap(R.id.stv_tb);
        assertEquals("淘宝登录失败：没有可登录的账号", StartFlow.toast());
        // The property supplies the account name the Taobao login gives back; before it is set the
        // login fails with a toast.
        System.setProperty("yjh.taobao.nick", "tb_lin");
        try {
            flow.settle();
            flow.tap(R.id.stv_tb);
            assertTrue(texts(flow), texts(flow).contains("淘宝授权|已授权"));
            assertTrue(!SPHelper.getInstence(flow.screen()).getTopAccessToken().isEmpty());
        } finally {
            System.clearProperty("yjh.taobao.nick");
            com.alibaba.baichuan.trade.biz.login.AlibcLogin.getInstance().logout(null);
        }
    }

    @Test
    public void m22PayPasswordEntryChecks() throws Exception {
        StartFlow flow = mine();
        flow.tap(R.id.iv_app_setting);
        flow.follow();
        flow.tap(R.id.stv_pay_pwd);
        flow.follow();
        // The code input's second child is the EditText that takes the six digits.
        EditText code = (EditText) flow.<ViewGroup>view(R.id.vciv_code).getChildAt(1);
        // "123456" is a run of consecutive digits, which the pay password check refuses.
        code.setText("123456");
        flow.settle();
        assertEquals("支付密码不能是重复、连续的数字", StartFlow.toast());
        // Clearing before retyping makes the next six digits a fresh entry rather than extra
        // input.
        code.setText("");
        code.setText("258013");
        flow.settle();
        assertTrue(texts(flow), texts(flow).contains("请再次输入"));
        // A second entry that differs from the first is refused with a mismatch toast.
        code.setText("258014");
        flow.settle();
        assertEquals("两次密码输入不一致", StartFlow.toast());
        code.setText("");
        code.setText("258013");
        flow.settle();
        // Entering the same code twice enables the commit button.
        assertTrue(flow.view(R.id.rtv_commit).isEnabled());
    }

    @Test
    public void m23VipCentreBuyAndRefundAMembershipOrder() throws Exception {
        StartFlow flow = mine();
        flow.tap(R.id.iv_vip_rect_bg);
        flow.follow();
        flow.tap(R.id.rtv_open);
        // Opening without ticking the agreement box is refused with a toast.
        assertEquals("请先阅读并同意《油友开通协议》", StartFlow.toast());
        flow.tap(R.id.rcv_deal_box);
        flow.tap(R.id.rtv_open);
        flow.follow();
        flow.tap(R.id.rrb_wechat_pay);
        flow.tap(R.id.tv_confirm);
        // the WeChat SDK gets the whole pay request: it refuses the stand-in's app id, not missing fields
        assertEquals("配置错误", StartFlow.toast());
        // Pressing pay creates order 5 on the server, and it stays WAIT because the payment never
        // goes through.
        assertEquals("WAIT", Store.text(flow.server().store().byId("memberOrders", 5), "orderStatus"));
        flow.back();
        flow.back();
        flow.tap(R.id.tv_name);
        flow.follow();
        flow.tap("油滴订单");
        flow.follow();
        assertTrue(texts(flow), texts(flow).contains("交易成功") && texts(flow).contains("交易关闭"));
        tapInRow(flow, "支付金额：990", R.id.rtv_refund);
        flow.follow();
        flow.tap(R.id.rtv_cancel);
        // In this dialog the negative button is the one that continues with the refund.
        answer(flow, DialogInterface.BUTTON_NEGATIVE);
        flow.follow();
        assertTrue(texts(flow), texts(flow).contains("+990"));
        assertEquals("REFUNDED", Store.text(flow.server().store().byId("memberOrders", 3), "orderStatus"));
        // The refund sets order 3 to REFUNDED and sets the member's level back to 0.
        assertEquals(0, Store.number(member(flow), "memberLevel"), 0);
    }

    @Test
    public void m24MyInvites() throws Exception {
        StartFlow flow = mine();
        flow.tap("我的油友");
        flow.follow();
        // For the plain member the second tab counts 0 and shows the empty-list text.
        assertTrue(texts(flow), texts(flow).contains("我的邀请(1)|我的油友(0)|暂无数据"));
        tapTab(flow, "我的邀请(1)");
        assertTrue(texts(flow), texts(flow).contains("林小姐"));

        // the store owner's invitee is of level 1: 我的油友 counts the row it lists
        flow = new StartFlow("session-of-a-store-owner");
        flow.launch();
        flow.tap(R.id.rtv_find);
        flow.tap("我的油友");
        flow.follow();
        assertTrue(texts(flow), texts(flow).contains("我的邀请(1)|我的油友(1)|测试用户"));
    }
}
