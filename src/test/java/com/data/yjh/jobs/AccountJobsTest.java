/*
 * End-to-end Robolectric tests of the start and account screens, driven through StartFlow on a
 * phone-sized 360×640 dp screen. Each flow is built with an optional stored session and then opens
 * or launches the first screen. It taps views by id or by text, types into fields, reaches each
 * newly opened screen with follow, and waits with settle. Accounts from outside the app come from
 * system properties, a one-tap phone number and a WeChat id, and are cleared after each test.
 * Results are read from screens, toasts, SPHelper's stored session, and the records in
 * ServerStandIn's store: members, sessions, SMS codes and orders.
 */
package com.data.yjh.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CheckBox;

import com.data.yjh.MainActivity;
import com.data.yjh.R;
import com.data.yjh.StartFlow;
import com.data.yjh.standin.Store;
import com.data.yjh.tools.SPHelper;
import com.data.yjh.ui.home.activity.ChooseCityActivity;
import com.data.yjh.ui.home.activity.PrivateDealTextActivity;
import com.data.yjh.ui.login.BindPhoneActivity;
import com.data.yjh.ui.login.EditInviteCodeActivity;
import com.data.yjh.ui.login.LoginTypeActivity;
import com.data.yjh.ui.login.PhoneLoginActivity;
import com.data.yjh.ui.mine.AppSettingActivity;
import com.data.yjh.ui.mine.activity.order.OrderActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

/** The start and account jobs (S1–S9), from the program's start through the login screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountJobsTest {

    /**
     * Clearing both properties keeps one test's one-tap number or WeChat id from reaching the
     * tests that follow.
     */
    @After
    public void forgetTheAccounts() {
        System.clearProperty("yjh.jverify.phone");
        System.clearProperty("yjh.wechat.uid");
    }

    @Test
    public void refusingThePrivacyTextLeavesTheApp() throws Exception {
        // A null session starts the flow with no member logged in.
        StartFlow flow = new StartFlow(null);
        // The launcher intent lands first on the privacy text screen.
        Activity privacy = flow.open(new Intent(Intent.ACTION_MAIN));
        assertEquals(PrivateDealTextActivity.class, privacy.getClass());

        flow.tap(R.id.tv_cancel);

        assertTrue(privacy.isFinishing());
        assertFalse(SPHelper.getInstence(privacy).getIsReadDeal());
        assertFalse(flow.startedAnother());
    }

    @Test
    public void oneTapLoginOfANewNumberConfirmsTheLocatedCityAndBindsATypedInviteCode() throws Exception {
        // With this property set, btn_login logs in by one tap as 13912345678; without it, the
        // same button opens PhoneLoginActivity, as the next test shows.
        System.setProperty("yjh.jverify.phone", "13912345678");
        StartFlow flow = new StartFlow(null);
        flow.launch();
        // Until the agreement box is ticked, the button only shows a toast.
        flow.tap(R.id.btn_login);
        assertEquals("请先阅读并同意《星辰坊隐私政策协议》", StartFlow.toast());
        flow.<CheckBox>view(R.id.rtv_deal_box).setChecked(true);
        flow.tap(R.id.btn_login);

        // a new member: the city the server located is offered, then the inviter is asked for
        assertEquals("北京市", flow.<android.widget.TextView>view(R.id.tv_content).getText().toString());
        // The number has no member yet, so confirming the located city saves it as the new
        // member's area before the invite screen opens.
        flow.tap(R.id.rtv_confim);
        assertEquals(EditInviteCodeActivity.class, flow.follow().getClass());
        JsonObject member = flow.server().store().find("members", "phone", "13912345678");
        assertEquals("北京市", Store.text(member, "area"));

        // An unknown code is refused with a toast; LIN888 then binds member 1002 as the superior.
        flow.type(R.id.et_invite_code, "NOSUCH1");
        flow.tap(R.id.rtv_confim);
        assertEquals("邀请码不存在", StartFlow.toast());
        flow.type(R.id.et_invite_code, "LIN888");
        flow.tap(R.id.rtv_confim);

        assertEquals(MainActivity.class, flow.follow().getClass());
        assertEquals("1002", Store.text(member, "superiorId"));
        assertTrue(SPHelper.getInstence(flow.screen()).isLogin());
    }

    @Test
    public void withoutOneTapTheSmsLoginTakesOnlyTheCodeTheServerSent() throws Exception {
        StartFlow flow = new StartFlow(null);
        flow.launch();
        flow.<CheckBox>view(R.id.rtv_deal_box).setChecked(true);
        flow.tap(R.id.btn_login);
        assertEquals(PhoneLoginActivity.class, flow.follow().getClass());

        // With no phone typed, the code button only shows a toast.
        flow.tap(R.id.scb_get_code);
        assertEquals("请输入正确的手机号码", StartFlow.toast());
        flow.type(R.id.et_phone, "13800000001");
        flow.tap(R.id.scb_get_code);
        // The code is read from the server's store, not guessed, so the test knows the right code.
        String sent = flow.server().store().smsCodes().get("13800000001");
        assertNotNull(sent);
        flow.tap(R.id.btn_login);
        assertEquals("请输入验证码", StartFlow.toast());
        // The wrong code is chosen to differ from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        flow.type(R.id.et_code, sent.equals("000000") ? "111111" : "000000");
        flow.tap(R.id.btn_login);
        assertEquals("验证码错误或已过期", StartFlow.toast());
        // A wrong code leaves the user on the SMS login screen.
        assertFalse(flow.startedAnother());

        flow.type(R.id.et_code, sent);
        flow.tap(R.id.btn_login);

        // a member with a city and an inviter goes straight in, on the session the server issued
        assertEquals(MainActivity.class, flow.follow().getClass());
        String session = SPHelper.getInstence(flow.screen()).SeesionId();
        // The stored session must map back to this phone in the store, so the app kept the token
        // the server issued.
        assertEquals("13800000001", Store.text(flow.server().store().memberOfToken(session), "phone"));
    }

    @Test
    public void aNewWechatAccountBindsAPhoneThenChoosesItsCity() throws Exception {
        System.setProperty("yjh.wechat.uid", "wx-openid-77");
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a package named com.tencent.mm makes the app see WeChat as installed; the
        // WeChat id comes from the property.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        StartFlow flow = new StartFlow(null);
        flow.launch();
        flow.<CheckBox>view(R.id.rtv_deal_box).setChecked(true);
        flow.tap(R.id.rtv_wechat_login);
        assertEquals(BindPhoneActivity.class, flow.follow().getClass());

        flow.type(R.id.et_phone, "13700000007");
        flow.tap(R.id.scb_get_code);
        flow.type(R.id.et_code, flow.server().store().smsCodes().get("13700000007"));
        // After registering, rtv_change_confim leads on to the city list.
        flow.tap(R.id.btn_register);
        flow.tap(R.id.rtv_change_confim);
        assertEquals(ChooseCityActivity.class, flow.follow().getClass());
        // Typing a city name, tapping the matching row and going back leaves that city in the
        // dialog's tv_content.
        flow.type(R.id.et_city, "成都");
        flow.tap("成都市");
        flow.back();
        assertEquals("成都市", flow.<android.widget.TextView>view(R.id.tv_content).getText().toString());
        flow.tap(R.id.rtv_confim);

        assertEquals(EditInviteCodeActivity.class, flow.follow().getClass());
        // The member is found by its WeChat id and holds both the bound phone and the chosen city.
        JsonObject member = flow.server().store().find("members", "wxOpenid", "wx-openid-77");
        assertEquals("13700000007", Store.text(member, "phone"));
        assertEquals("成都市", Store.text(member, "area"));
    }

    @Test
    public void theSuggestedInviterOrAQrPictureBindsTheInviter() throws Exception {
        System.setProperty("yjh.jverify.phone", "13911110001");
        StartFlow flow = new StartFlow(null);
        flow.launch();
        flow.<CheckBox>view(R.id.rtv_deal_box).setChecked(true);
        flow.tap(R.id.btn_login);
        flow.tap(R.id.rtv_confim);
        flow.follow();
        // The invite screen suggests the official inviter with code YJH1000; ticking rcb_check and
        // confirming binds member 1000.
        assertTrue(StartFlow.visibleTexts(flow.screen()).contains("星辰坊官方(推荐码：YJH1000)"));
        flow.<CheckBox>view(R.id.rcb_check).setChecked(true);
        flow.tap(R.id.rtv_confim);
        assertEquals(MainActivity.class, flow.follow().getClass());
        assertEquals("1000", Store.text(flow.server().store().find("members", "phone", "13911110001"), "superiorId"));

        // another new number reads the inviter from the QR picture of an invite link
        System.setProperty("yjh.jverify.phone", "13911110002");
        flow = new StartFlow(null);
        // The first flow left a member logged in, so the session is emptied for the second launch.
        SPHelper.getInstence(RuntimeEnvironment.getApplication()).putSeesionId("");
        flow.launch();
        flow.<CheckBox>view(R.id.rtv_deal_box).setChecked(true);
        flow.tap(R.id.btn_login);
        flow.tap(R.id.rtv_confim);
        Activity invite = flow.follow();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "invite.png");
        // The picture encodes a register link on the server's URL with superiorId=1002, 300 pixels
        // square.
        Bitmap code = QRCodeEncoder.syncEncodeQRCode(flow.server().url() + "register?superiorId=1002", 300);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        List<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media);
        // Both storage permissions are granted, so choosing a picture does not stop at a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        flow.tap(R.id.tv_choose_pic);
        // the system's picture picker answers with the picture chosen
        shadowOf(invite).receiveResult(shadowOf(invite).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(chosen)));
        // Lets the chosen picture's work finish before checking which screen follows.
        flow.settle();

        assertEquals(MainActivity.class, flow.follow().getClass());
        assertEquals("1002", Store.text(flow.server().store().find("members", "phone", "13911110002"), "superiorId"));
    }

    @Test
    public void theMainScreenShowsTheServersProfitAndBackTwiceExits() throws Exception {
        // Starts logged in as the member whose profit the server holds.
        StartFlow flow = new StartFlow("session-of-a-member");
        Activity main = flow.launch();
        // If no visible text contains 2.5, the failure message lists every text that was visible.
        assertTrue(StartFlow.visibleTexts(main).toString(), StartFlow.visibleTexts(main).stream().anyMatch(t -> t.contains("2.5")));
        // the Umeng common library takes the share SDK for a recent one: no version warning on the first tap
        flow.tap(R.id.rtv_find);
        assertFalse(ShadowToast.showedToast("基础组件库9.3.x版本仅支持6.2.0及更高版本推送SDK、7.1.0及更高版本分享SDK。"));

        // The same key event is sent twice: the first press leaves the screen open, and only the
        // second finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        flow.settle();
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        flow.settle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aPushOpensItsPageAndTheWechatCallbackScreensAreDeclared() throws Exception {
        StartFlow flow = new StartFlow("session-of-a-member");
        Bundle extra = new Bundle();
        // The push payload sits under notificationExtras inside the extra bundle; with this
        // push_type and these jump fields, the app opens OrderActivity.
        extra.putString("notificationExtras", "{\"push_type\":\"oms_system\",\"jump_position\":\"0\",\"jump_type\":0}");
        assertEquals(OrderActivity.class, flow.open(new Intent().putExtra("extra", extra)).getClass());

        // Each WeChat callback screen must be declared under exactly this class name; otherwise
        // resolveActivity returns null and the name becomes the failure message.
        for (String screen : new String[]{"com.data.yjh.wxapi.WXEntryActivity", "com.data.yjh.wxapi.WXPayEntryActivity"}) {
            assertNotNull(screen, RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(new Intent().setComponent(new ComponentName("com.data.yjh", screen)), 0));
        }
    }

    @Test
    public void loggingOutEndsOnTheLoginWithoutTheSession() throws Exception {
        StartFlow flow = settings();
        // Logging out needs a second tap, on the dialog's text button.
        flow.tap(R.id.rtv_log_out);
        flow.tap("确认");

        assertEquals(LoginTypeActivity.class, flow.follow().getClass());
        assertFalse(SPHelper.getInstence(flow.screen()).isLogin());
    }

    @Test
    public void deletingTheAccountMakesTheServerForgetItAndTheNextNewMemberGetsAFreshId() throws Exception {
        StartFlow flow = new StartFlow(null);
        flow.launch();
        flow.<CheckBox>view(R.id.rtv_deal_box).setChecked(true);
        flow.tap(R.id.btn_login);
        flow.follow();
        flow.type(R.id.et_phone, "13800000002");
        flow.tap(R.id.scb_get_code);
        flow.type(R.id.et_code, flow.server().store().smsCodes().get("13800000002"));
        flow.tap(R.id.btn_login);
        assertEquals(MainActivity.class, flow.follow().getClass());
        String session = SPHelper.getInstence(flow.screen()).SeesionId();
        toSettings(flow);
        flow.tap(R.id.stv_account_safe);
        flow.follow();
        flow.tap(R.id.stv_delete_account);
        // The warning masks the number, keeping the first three and the last two digits:
        // 13800000002 becomes 138******02.
        assertTrue(StartFlow.visibleTexts(flow.follow()).contains("请注意，将138******02账户注销"));
        // Deleting the account takes two confirmations in a row.
        flow.tap(R.id.rtv_confim);
        flow.tap(R.id.rtv_confim);

        assertEquals(LoginTypeActivity.class, flow.follow().getClass());
        assertEquals("账户注销成功", StartFlow.toast());
        // The deleted member had id 1002; both its record and its session are gone from the store.
        assertNull(flow.server().store().byId("members", 1002));
        assertFalse(flow.server().store().hasSession(session));
        assertFalse(SPHelper.getInstence(flow.screen()).isLogin());

        // the deleted account had the highest id: a new member gets another, and none of its orders
        System.setProperty("yjh.jverify.phone", "13912345678");
        // No relaunch is needed: the login screen reached after deletion takes the next one-tap
        // login.
        flow.<CheckBox>view(R.id.rtv_deal_box).setChecked(true);
        flow.tap(R.id.btn_login);
        flow.tap(R.id.rtv_confim);
        assertEquals(EditInviteCodeActivity.class, flow.follow().getClass());
        // Ids are not reused, so the new member gets 1003, and no order belongs to it.
        assertEquals(1003, flow.server().store().find("members", "phone", "13912345678").get("id").getAsInt());
        assertTrue(flow.server().store().where("orders", o -> Store.number(o, "memberId") == 1003).isEmpty());
    }

    /** The member's app settings, reached from the mine tab. */
    private static StartFlow settings() throws Exception {
        // Starts logged in as the known member, then walks to the settings screen.
        StartFlow flow = new StartFlow("session-of-a-member");
        flow.launch();
        return toSettings(flow);
    }

    private static StartFlow toSettings(StartFlow flow) {
        // The mine tab is reached by its label text, then the settings icon opens
        // AppSettingActivity.
        flow.tap("我的");
        flow.tap(R.id.iv_app_setting);
        assertEquals(AppSettingActivity.class, flow.follow().getClass());
        return flow;
    }
}
