/*
 * Drives the app's mine tab from launch through profile, accounts, money, team and address
 * screens, one user path per test. Each test gets its StartFlow from mineTab(), which can give
 * member 1001 level 4 before launch so the app loads the raised level. Assertions compare the
 * texts on screen with the server's store records that the screens changed. Most list screens use
 * a RecyclerView with id rv_content, and the row helpers find their row by adapter position in it.
 * Phone verification reads the SMS code the server recorded, so signing up phones needs no real
 * message.
 */
package com.data.yjh.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.data.yjh.R;
import com.data.yjh.StartFlow;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The mine tab's jobs M1–M12, each from the program's start through the screens a user taps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineJobsTest {

    @Test
    public void dashboardShowsTheMembersFiguresAndHidesThem() throws Exception {
        StartFlow flow = mineTab(false);

        assertTrue(shown(flow).toString(), shown(flow).contains("测试用户"));
        // The dashboard figures are member 1001's seeded balance, droplet and coupon values as the
        // app formats them.
        assertEquals("128.5", text(flow, R.id.tv_balance));
        assertEquals("15", text(flow, R.id.tv_oil_deroplets));
        assertEquals("420", text(flow, R.id.tv_oil_coupon));
        // earnings and customers: the member's income and the one member it invited
        assertTrue(shown(flow).toString(), shown(flow).containsAll(List.of("收益 356.2", "客户 1", "油钻", "成长值")));
        // The wallet checkbox masks the figures as "***", and a second tap shows them again.
        flow.tap(R.id.rcb_show_wallet);
        assertEquals("***", text(flow, R.id.tv_balance));
        assertEquals("***", text(flow, R.id.tv_oil_coupon));
        flow.tap(R.id.rcb_show_wallet);
        assertEquals("128.5", text(flow, R.id.tv_balance));
    }

    @Test
    public void inviteCodeIsCopiedChangedOnceAndSharedWithFriends() throws Exception {
        // This test runs with member 1001 set to level 4 before launch.
        StartFlow flow = mineTab(true);
        flow.tap(R.id.iv_copy_code);
        assertEquals("复制成功", StartFlow.toast());
        ClipboardManager clipboard = (ClipboardManager) flow.screen().getSystemService(Context.CLIPBOARD_SERVICE);
        // The code copied to the clipboard is the member's invite code as shown on the dashboard.
        assertEquals("YJH1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        flow.tap(R.id.iv_edit_profile);
        flow.follow();
        flow.type(R.id.et_name, "A12");
        flow.tap(R.id.rtv_confim);
        // "A12" has three characters, below the six to eight the toast asks for, so it is refused
        // before anything is sent.
        assertEquals("请输入6-8位邀请码", StartFlow.toast());
        flow.type(R.id.et_name, "LIN888");
        flow.tap(R.id.rtv_confim);
        flow.tap("确定修改");
        // A code already held by another member is refused only after the confirmation tap, when
        // the server checks it.
        assertEquals("该邀请码已被使用", StartFlow.toast());
        flow.type(R.id.et_name, "OIL2026");
        flow.tap(R.id.rtv_confim);
        flow.tap("确定修改");
        assertEquals("修改成功", StartFlow.toast());
        flow.back();
        // The new code is written to the member record, and the dashboard shows it once the flow
        // returns there.
        assertEquals("OIL2026", member(flow).get("inviteCode").getAsString());
        assertTrue(shown(flow).toString(), shown(flow).contains("邀请码：OIL2026"));

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(flow.screen().getPackageManager()).installPackage(wechat);
        flow.tap(R.id.iv_to_share);
        flow.tap(R.id.rtv_wechat_friend);
        assertEquals("分享成功", StartFlow.toast());
    }

    @Test
    public void profileKeepsAvatarBirthdayAndNicknameAndShowsPhoneAndRegion() throws Exception {
        StartFlow flow = mineTab(false);
        flow.tap(R.id.tv_name);
        flow.follow();
        // The profile shows the phone with its middle digits masked.
        assertTrue(shown(flow).toString(), shown(flow).containsAll(List.of("138******01", "北京市")));
        flow.tap(R.id.stv_bind_phone);
        assertTrue(shown(flow).toString(), shown(flow).contains("如需修改【手机号】，需联系工作人员"));
        flow.tap(R.id.stv_edit_profile);
        flow.follow();

        // Camera and storage permissions are granted first, so tapping the upload item goes
        // straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        flow.tap(R.id.stv_head_img);
        flow.tap("从手机上传图片");
        // The picker's launch intent is taken from the activity, and a result is handed back to it
        // as if one picture had been chosen.
        Intent gallery = shadowOf(flow.screen()).getNextStartedActivityForResult().intent;
        shadowOf(flow.screen()).receiveResult(gallery, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(List.of(picture()))));
        flow.settle();

        flow.tap(R.id.stv_birthday);
        // Confirming the date picker unchanged saves today's date, which is why the birthday is
        // compared with LocalDate.now().
        flow.tap("确定");
        flow.tap(R.id.stv_work);
        flow.follow();
        // An empty nickname is refused with a toast; the nickname page saves only after a
        // non-empty name is typed.
        flow.type(R.id.et_name, "");
        flow.tap(R.id.title_bar_right_text);
        assertEquals("请输入昵称", StartFlow.toast());
        flow.type(R.id.et_name, "小明同学");
        flow.tap(R.id.title_bar_right_text);
        flow.back();
        // The profile page saves all the changed fields at once; back alone does not save them.
        flow.tap(R.id.title_bar_right_text);
        assertEquals("已保存", StartFlow.toast());

        JsonObject member = member(flow);
        assertEquals("小明同学", member.get("nickName").getAsString());
        assertEquals(LocalDate.now().toString(), member.get("birthday").getAsString());
        // The stored head image path ends in a number and "_face.png", after the picture's file
        // name face.png.
        assertTrue(member.get("headImg").getAsString(), member.get("headImg").getAsString().matches(".*/img/avatar/\\d+_face.png"));
        flow.back();
        flow.back();
        assertEquals("小明同学", text(flow, R.id.tv_name));
    }

    @Test
    public void realNamesAreListedAddedAndOneMadeDefault() throws Exception {
        StartFlow flow = mineTab(false);
        flow.tap(R.id.tv_name);
        flow.follow();
        flow.tap(R.id.stv_real_name);
        flow.follow();
        assertTrue(shown(flow).toString(), shown(flow).contains("张三"));
        flow.tap("添加");
        flow.follow();
        flow.type(R.id.et_name, "王五");
        flow.type(R.id.et_id_num, "320102198805123411");
        typePhoneAndSentCode(flow, "13900000003");
        flow.tap(R.id.title_bar_right_text);
        // Adding is refused until the agreement box cb_box is ticked.
        assertEquals("请先阅读并同意《自由职业者服务协议》", StartFlow.toast());
        flow.tap(R.id.cb_box);
        flow.tap(R.id.title_bar_right_text);
        assertEquals("添加成功", StartFlow.toast());
        flow.back();
        assertTrue(shown(flow).toString(), shown(flow).containsAll(List.of("张三", "王五")));

        // Position 1 is the name just added, since the list keeps the order of adding.
        tapInRow(flow, 1, R.id.rtv_default);
        List<JsonObject> names = flow.server().store().where("certifications", c -> c.get("umsId").getAsInt() == 1001);
        assertEquals(List.of("张三", "王五"), names.stream().map(c -> c.get("realName").getAsString()).collect(Collectors.toList()));
        // Making the second record default clears the flag on the first, so only one record is
        // default.
        assertFalse(names.get(0).get("isDefault").getAsBoolean());
        assertTrue(names.get(1).get("isDefault").getAsBoolean());
        assertTrue(row(flow, 1).findViewById(R.id.rtv_default).isSelected());

        // Deleting position 0 twice empties the list: the first removes the first name, the second
        // the one left.
        tapInRow(flow, 0, R.id.rtv_delete);
        assertEquals(List.of("王五"), texts(flow, R.id.tv_full_name));
        assertEquals(1, flow.server().store().where("certifications", c -> c.get("umsId").getAsInt() == 1001).size());
        tapInRow(flow, 0, R.id.rtv_delete);
        assertTrue(shown(flow).toString(), shown(flow).contains("暂无实名认证信息"));
        assertTrue(flow.server().store().where("certifications", c -> c.get("umsId").getAsInt() == 1001).isEmpty());
    }

    @Test
    public void withdrawalAccountsAlipayAndBankCardAreAddedAndListed() throws Exception {
        StartFlow flow = mineTab(false);
        flow.tap(R.id.tv_name);
        flow.follow();
        flow.tap(R.id.stv_bank_manage);
        flow.follow();
        assertTrue(shown(flow).toString(), shown(flow).contains("招商银行"));

        flow.tap("添加");
        flow.tap("添加支付宝账号提现");
        flow.follow();
        flow.type(R.id.et_ali_account, "zhangsan@example.com");
        typePhoneAndSentCode(flow, "13800000001");
        flow.tap(R.id.rtv_commit);
        // The confirmation dialog opened by commit must be confirmed before the account is added.
        flow.tap("确定");
        flow.back();

        flow.tap("添加");
        flow.tap("添加银行卡提现");
        flow.follow();
        flow.type(R.id.et_bank_card_no, "6222020200112233445");
        flow.tap(R.id.rtv_commit);
        // The card number ending in 5 is refused with a toast; the one ending in 6 is accepted.
        assertEquals("请输入正确的银行卡号", StartFlow.toast());
        flow.type(R.id.et_bank_card_no, "6222020200112233446");
        flow.tap(R.id.tv_bank_name);
        // Confirming the bank picker unchanged keeps its first bank, which the list later shows.
        flow.tap("确定");
        typePhoneAndSentCode(flow, "13800000001");
        flow.tap(R.id.rtv_commit);
        flow.tap("确定");
        flow.back();

        // The list masks the card number and shows only its last four digits, 3446.
        assertTrue(shown(flow).toString(), shown(flow).containsAll(List.of("招商银行", "支付宝", "中国工商银行", "****  ****  ****  3446")));
        List<JsonObject> accounts = flow.server().store().where("withdrawalAccounts", a -> a.get("memberId").getAsInt() == 1001);
        assertEquals(3, accounts.size());
        // The accounts come back in the order added: index 1 is the Alipay account, and index 2 is
        // the bank card just added.
        assertEquals("张三", accounts.get(1).get("name").getAsString());
        assertEquals("6222020200112233446", accounts.get(2).get("bankAccount").getAsString());

        // Deleting position 1 removes the Alipay row and leaves the other two on the server.
        tapInRow(flow, 1, R.id.tv_del);
        assertEquals("删除成功", StartFlow.toast());
        assertFalse(shown(flow).toString(), shown(flow).contains("支付宝"));
        assertEquals(2, flow.server().store().where("withdrawalAccounts", a -> a.get("memberId").getAsInt() == 1001).size());
        tapInRow(flow, 0, R.id.tv_del);
        tapInRow(flow, 0, R.id.tv_del);
        assertTrue(shown(flow).toString(), shown(flow).contains("暂无数据"));
        assertTrue(flow.server().store().where("withdrawalAccounts", a -> a.get("memberId").getAsInt() == 1001).isEmpty());
    }

    @Test
    public void withdrawalLowersTheBalanceAndIsRecorded() throws Exception {
        StartFlow flow = mineTab(false);
        flow.tap(R.id.llayout_balance);
        flow.follow();
        flow.tap(R.id.tv_oil_value);
        flow.follow();
        assertTrue(shown(flow).toString(), shown(flow).contains("余额共计128.5"));
        flow.tap("200元");
        // 200 is more than the balance of 128.5, so the withdrawal is refused once confirmed.
        flow.tap(R.id.rtv_commit);
        flow.tap(R.id.rtv_confim);
        assertEquals("余额不足", StartFlow.toast());
        flow.tap("50元");
        flow.tap(R.id.rtv_commit);
        flow.tap(R.id.rtv_confim);
        assertEquals("提现成功，预计24小时到账", StartFlow.toast());
        // 128.5 minus the 50 withdrawn leaves 78.5 on the member record, and the balance screen
        // shows the same.
        assertEquals(78.5, member(flow).get("balance").getAsDouble(), 0.001);
        flow.back();
        assertEquals("78.5", text(flow, R.id.tv_oil_value));

        flow.tap(R.id.tv_oil_value);
        flow.follow();
        flow.tap("提现记录");
        flow.follow();
        assertTrue(shown(flow).toString(), shown(flow).stream().filter(t -> t.contains("50")).count() >= 1);
        // The member's withdrawal count of two includes the one just made; the refused one added
        // nothing.
        assertEquals(2, flow.server().store().where("withdrawals", w -> w.get("memberId").getAsInt() == 1001).size());
    }

    @Test
    public void earningsShowOverviewPieCommissionsAndTheMonthlyReport() throws Exception {
        StartFlow flow = mineTab(false);
        flow.tap(R.id.iv_get);
        flow.follow();
        assertTrue(shown(flow).toString(), shown(flow).containsAll(List.of("11月收益月报", "+24.90", "+3.20", "+19.20", "+2.50")));
        flow.back();

        flow.tap(R.id.tv_shouyi);
        flow.follow();
        assertEquals("12.8", text(flow, R.id.tv_one));
        assertEquals("3.2", text(flow, R.id.tv_two));
        assertEquals("4.6", text(flow, R.id.tv_three));
        assertEquals("6.4", text(flow, R.id.tv_four));
        assertTrue(shown(flow).toString(), shown(flow).containsAll(List.of("29.7", "5.8")));
        flow.tap(R.id.stv_check_details);
        flow.follow();
        assertTrue(shown(flow).toString(), shown(flow).containsAll(List.of("测试用户-外卖收益", "林小姐-拼团收益")));
        flow.tap(R.id.rtv_status);
        // The status filter keeps only pending records, so one commission row stays and the other
        // goes.
        flow.tap("待入账");
        List<String> expected = shown(flow);
        assertTrue(expected.toString(), expected.contains("测试用户-外卖收益"));
        assertFalse(expected.toString(), expected.contains("林小姐-拼团收益"));
        // a user type picked, then tapped again, is cleared: the filter reads its own title again
        flow.tap(R.id.rll_user_type);
        flow.tap("自购");
        assertEquals("自购", text(flow, R.id.rtv_user_type));
        flow.tap(R.id.rll_user_type);
        // The first row of the list with id rv_content, which here is the pop-up's list, is
        // clicked straight away, because a tap by text could match the filter label too.
        row(flow, 0).performClick(); // the pop's 自购, which the filter's label also reads now
        flow.settle();
        assertEquals("用户类型", text(flow, R.id.rtv_user_type));
    }

    @Test
    public void balanceLedgerShowsAllIncomeAndSpending() throws Exception {
        StartFlow flow = mineTab(false);
        flow.tap(R.id.tv_shouyi);
        flow.follow();
        // The right-hand text is looked up inside title_bar, so the bar's own view is clicked and
        // not another view with the same id.
        flow.view(R.id.title_bar).findViewById(R.id.title_bar_right_text).performClick();
        flow.follow();
        assertTrue(shown(flow).toString(), shown(flow).containsAll(List.of("商城消费", "分享收益", "油钻分红")));
        flow.tap(R.id.rtv_screen);
        // Spending keeps the purchase row and drops the share income; income does the reverse.
        flow.tap("支出");
        assertTrue(shown(flow).toString(), shown(flow).contains("商城消费"));
        assertFalse(shown(flow).contains("分享收益"));
        flow.tap(R.id.rtv_screen);
        flow.tap("收入");
        assertFalse(shown(flow).contains("商城消费"));
        assertTrue(shown(flow).contains("分享收益"));
    }

    @Test
    public void oilDrillShowsBalanceLedgerAndRules() throws Exception {
        StartFlow flow = mineTab(false);
        flow.tap(R.id.llayout_oil_droplets);
        flow.follow();
        assertEquals("1 次", text(flow, R.id.tv_count));
        assertEquals("¥2.5", text(flow, R.id.tv_earn));
        // the pager scrolls to the ledger page as it draws, which the host doesn't: its texts are read where they are
        flow.tap(R.id.rtv_two);
        List<String> ledger = new ArrayList<>();
        // collect reads every TextView in the pager, shown or not, so the ledger page counts even
        // while it has not scrolled into view.
        collect(flow.view(R.id.vp_content), ledger);
        assertTrue(ledger.toString(), ledger.containsAll(List.of("升级赠送", "团队任务")));
        flow.tap(R.id.title_bar_right_text);
        flow.follow();
        // The rules page lists each star level next to its number.
        assertTrue(shown(flow).toString(), shown(flow).containsAll(List.of("1星", "10", "2星", "30")));
    }

    @Test
    public void growthValueShowsTheWeekTaskLevelsAndPools() throws Exception {
        StartFlow flow = mineTab(false);
        flow.tap(R.id.llayout_oil_coupon);
        flow.follow();
        assertTrue(shown(flow).toString(), shown(flow).containsAll(List.of("300", "距离下一任务完成还需150成长值", "还差5950", "12.50")));
    }

    @Test
    public void teamIsListedSortedFilteredSearchedAndOneMemberShown() throws Exception {
        StartFlow flow = mineTab(false);
        flow.tap(R.id.tv_to_share);
        flow.follow();
        assertTrue(shown(flow).toString(), shown(flow).contains("我的团队（4）"));
        // Team names are read from the rows laid out, top to bottom, in the list's default order.
        assertEquals(List.of("林小姐", "油友小王", "油友小李"), names(flow));
        flow.tap(R.id.rtv_team_devote);
        // The contribution tab reorders the same three members.
        assertEquals(List.of("油友小李", "林小姐", "油友小王"), names(flow));
        flow.tap(R.id.rtv_screen);
        flow.tap(R.id.rcb_m_two);
        flow.tap("确定");
        // Ticking the second level filter and confirming leaves one member.
        assertEquals(List.of("油友小王"), names(flow));
        tapInRow(flow, 0, R.id.rll_parent);
        flow.follow();
        // The member's page shows this week's and last week's values and the member's own
        // invitees.
        assertEquals("32", text(flow, R.id.tv_the_week_value));
        assertEquals("45.5", text(flow, R.id.tv_last_week_value));
        assertTrue(shown(flow).toString(), shown(flow).contains("油友小赵"));
        flow.back();

        flow.tap(R.id.stv_my_team_search);
        flow.follow();
        flow.type(R.id.ret_content, "小李");
        // The search filters by typed text as it changes, with no search button tapped.
        assertEquals(List.of("油友小李"), names(flow));
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() throws Exception {
        StartFlow flow = mineTab(false);
        flow.tap("地址");
        flow.follow();
        // The seeded addresses are listed with the default one first.
        assertEquals(List.of("李四", "张三"), texts(flow, R.id.tv_full_name));
        flow.tap("添加新地址");
        flow.follow();
        flow.type(R.id.et_nick_name, "王五");
        flow.type(R.id.et_phone, "13900000003");
        flow.type(R.id.et_details_address, "人民路3号");
        flow.tap(R.id.rtv_save);
        // Saving without a region is refused; confirming the city picker unchanged fills it.
        assertEquals("请选择所在地区", StartFlow.toast());
        flow.tap(R.id.stv_choose_city);
        flow.tap("确定");
        flow.tap(R.id.rtv_save);
        assertEquals("添加成功", StartFlow.toast());
        flow.back();
        assertEquals(List.of("李四", "张三", "王五"), texts(flow, R.id.tv_full_name));

        tapInRow(flow, 1, R.id.rtv_edit);
        flow.follow();
        flow.type(R.id.et_details_address, "新华路9号");
        // Flipping the switch inside stv_set_default makes this address the default, so after
        // saving it moves to the top of the list.
        switchOf(flow.view(R.id.stv_set_default)).performClick();
        flow.tap(R.id.rtv_save);
        assertEquals("修改成功", StartFlow.toast());
        flow.back();
        assertEquals(List.of("张三", "李四", "王五"), texts(flow, R.id.tv_full_name));

        tapInRow(flow, 2, R.id.rtv_edit);
        flow.follow();
        flow.tap(R.id.title_bar_right_text);
        // Deleting goes through the title bar's right text and a confirmation dialog.
        flow.tap("确认");
        assertEquals("删除成功", StartFlow.toast());
        flow.back();
        assertEquals(List.of("张三", "李四"), texts(flow, R.id.tv_full_name));
        JsonObject zhang = flow.server().store().byId("addresses", 11);
        assertEquals("新华路9号", zhang.get("detailAddress").getAsString());
        assertEquals(1, zhang.get("defaultStatus").getAsInt());
        // Only address 11 is the default now; address 12 lost the flag when 11 gained it.
        assertEquals(0, flow.server().store().byId("addresses", 12).get("defaultStatus").getAsInt());

        // an order picks one: the cart's checkout shows the default, a tap on it picks another
        flow.back();
        flow.tap("购物车");
        flow.follow();
        flow.tap(R.id.rtv_sel_all);
        flow.tap(R.id.rtv_to_pay);
        flow.follow();
        assertTrue(text(flow, R.id.tv_name_phone), text(flow, R.id.tv_name_phone).startsWith("张三"));
        flow.tap(R.id.cv_address);
        flow.follow();
        // Position 1 in the picker is the non-default address, which the checkout then shows in
        // place of the default.
        row(flow, 1).performClick();
        flow.settle();
        flow.back();
        assertTrue(text(flow, R.id.tv_name_phone), text(flow, R.id.tv_name_phone).startsWith("李四"));
    }

    /** The program started with the member's session, on the mine tab; a store owner where asked. */
    private static StartFlow mineTab(boolean storeOwner) throws Exception {
        // The member record is changed before launch(), so the app reads level 4 from its first
        // request.
        StartFlow flow = new StartFlow("session-of-a-member");
        if (storeOwner) {
            member(flow).addProperty("memberLevel", 4);
        }
        flow.launch();
        flow.tap(R.id.rtv_find);
        return flow;
    }

    private static JsonObject member(StartFlow flow) {
        return flow.server().store().byId("members", 1001);
    }

    private static List<String> shown(StartFlow flow) {
        return StartFlow.visibleTexts(flow.screen());
    }

    private static String text(StartFlow flow, int id) {
        return String.valueOf(((TextView) flow.view(id)).getText());
    }

    /** The texts of the views with the id in the list's rows, top to bottom. */
    private static List<String> texts(StartFlow flow, int id) {
        // Only rows laid out as children are read, so rows scrolled out of the list are not
        // included.
        RecyclerView list = list(flow);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            // Rows without the id, or where it is hidden, are skipped and do not add empty
            // entries.
            if (view != null && view.isShown()) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    private static List<String> names(StartFlow flow) {
        return texts(flow, R.id.tv_nick_name);
    }

    private static RecyclerView list(StartFlow flow) {
        return flow.view(R.id.rv_content);
    }

    private static View row(StartFlow flow, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, and
        // then itemView throws.
        return list(flow).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapInRow(StartFlow flow, int position, int id) {
        row(flow, position).findViewById(id).performClick();
        // The flow is settled after the click so the list and store reflect the action before the
        // next step.
        flow.settle();
    }
    /**
     * Unlike shown(), collect takes every TextView, including hidden ones.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /**
     * Only the row's direct children are searched; a row without a Switch fails the test with an
     * AssertionError.
     */
    private static View switchOf(ViewGroup row) {
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof android.widget.Switch) {
                return row.getChildAt(i);
            }
        }
        throw new AssertionError("no switch");
    }

    /** A picture in the gallery, as the picture selector hands it back. */
    private static LocalMedia picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 bitmap saved as PNG gives the upload a real image file to read.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        // Only the path is set on the LocalMedia; the profile reads the picture from that path.
        media.setPath(file.getPath());
        return media;
    }

    /** Types the phone, asks for the SMS code and types the code the server sent to it. */
    private static void typePhoneAndSentCode(StartFlow flow, String phone) {
        flow.type(R.id.et_phone, phone);
        // The code is read only after the get-code tap, since the server records a code for the
        // phone only then; before that, get(phone) would give null.
        flow.tap(R.id.scb_get_code);
        flow.type(R.id.et_code, flow.server().store().smsCodes().get(phone));
    }
}
