/*
 * Robolectric tests that open each pop through XPopup on a bare Activity, press one of its
 * buttons, and check which callback ran and whether the pop is still shown. The show helper
 * displays the pop and drains the main looper before asserting it is shown, so a later false
 * isShow can only come from the click. The click helper drains the looper in the same way, so
 * dismissal has settled before the next assertion. Within a test the calls list is shared by every
 * pop, so each assertion checks the whole ordered history of callback labels, not just the newest
 * one.
 */
package com.data.yjh.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.data.yjh.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Pops whose buttons report to the caller and then close (or, for a forced update, stay). */
@RunWith(RobolectricTestRunner.class)
public class PopCallbacksTest {

    /**
     * A freshly set-up Activity for each test, used as the host window for every pop.
     */
    private Activity activity;
    /**
     * Each callback appends a short label here, so the list's order is the order in which the
     * callbacks fired.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so pops can attach to its
        // window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Generic, so the caller keeps the concrete pop type; asserting isShow here means a later
     * false result can only come from a click.
     */
    private <T extends BasePopupView> T show(T pop) {
        new XPopup.Builder(activity).asCustom(pop).show();
        idle();
        assertTrue(pop.isShow());
        return pop;
    }

    /**
     * Runs every task queued on the main looper, so posted show and dismiss work has happened
     * before anything is asserted.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(BasePopupView pop, int id) {
        pop.findViewById(id).performClick();
        idle();
    }

    @Test
    public void twoButtonPopsCallBackThenClose() {
        ExchangeSuccessPop exchange = show(new ExchangeSuccessPop(activity, new ExchangeSuccessPop.ClickCallBack() {
            public void onLeft() { calls.add("back"); }
            public void onRight() { calls.add("shop"); }
        }));
        click(exchange, R.id.rtv_continue_shop);
        // Only onRight ran, and the pop closed itself after reporting.
        assertEquals("[shop]", calls.toString());
        assertFalse(exchange.isShow());

        // the left button is looked up by its fixed number, the amount goes to tv_money
        SpellPaySuccessPop spell = show(new SpellPaySuccessPop(activity, "9.90", new SpellPaySuccessPop.ClickCallBack() {
            public void onLeft() { calls.add("left"); }
            public void onRight() { calls.add("right"); }
        }));
        // The amount passed in as "9.90" is shown with a ¥ prefix.
        assertEquals("¥9.90", ((TextView) spell.findViewById(R.id.tv_money)).getText().toString());
        click(spell, 2131362925);
        // The list keeps "shop" from the first pop, and the click maps to onLeft, so "left"
        // follows it.
        assertEquals("[shop, left]", calls.toString());
        assertFalse(spell.isShow());

        // the remaining amount is written into the view numbered 2131363869 (tv_price), labelled by type
        GetOilCardSuccessPop oilCard = show(new GetOilCardSuccessPop(activity, "30", 1, new GetOilCardSuccessPop.ClickCallBack() {
            public void onLeft() { calls.add("see"); }
            public void onRight() { calls.add("back"); }
        }));
        // With type 1 the view holds a fixed label, a line break and then the amount "30".
        assertEquals("余额剩余\n30", ((TextView) oilCard.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("领取成功", ((TextView) oilCard.findViewById(R.id.tv_pay_success)).getText().toString());
        // tv_see is wired to onLeft, which records "see".
        click(oilCard, R.id.tv_see);
        assertEquals("[shop, left, see]", calls.toString());
        assertFalse(oilCard.isShow());
    }

    @Test
    public void forcedUpdateKeepsThePopOpen() {
        // One listener serves both pops: confirm hands back the pop's URL, while the market button
        // passes nothing.
        UpdateApkPop.AlertOnClick onClick = new UpdateApkPop.AlertOnClick() {
            public void onClickConfim(String url) { calls.add(url); }
            public void onClickMarket() { calls.add("market"); }
        };
        // Built with 1 and false, this pop hides both the close icon and the market button,
        // leaving confirm as its only action.
        UpdateApkPop forced = show(new UpdateApkPop(activity, "2.1.0", "http://apk", "修复问题", 1, false, onClick));
        // The version "2.1.0" is shown with a "v" prefix.
        assertEquals("v2.1.0", ((TextView) forced.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(View.GONE, forced.findViewById(R.id.iv_close).getVisibility());
        assertEquals(View.GONE, forced.findViewById(R.id.tv_to_market).getVisibility());
        click(forced, R.id.tv_confim);
        // Confirm has reported the URL, yet the pop stays open, so the user cannot get past it.
        assertTrue(forced.isShow());

        // Built with 0 and true and an empty description, the market button can be clicked and the
        // pop closes after reporting.
        UpdateApkPop optional = show(new UpdateApkPop(activity, "2.1.0", "http://apk2", "", 0, true, onClick));
        click(optional, R.id.tv_to_market);
        assertFalse(optional.isShow());
        // The only URL recorded is the forced pop's, because the optional pop's confirm is never
        // pressed.
        assertEquals("[http://apk, market]", calls.toString());
    }

    @Test
    public void withdrawalConfirmShowsTheSplitAndConfirmsOnce() {
        // TxConfimPop reuses StorageOilLessPop's callback interface; it takes a rate of 0.06, then
        // 6.0 and 94.0.
        TxConfimPop pop = show(new TxConfimPop(activity, 0.06, 6.0, 94.0, new StorageOilLessPop.ClickCallBack() {
            public void onLeft() { calls.add("confirm"); }
            public void onRight() { calls.add("right"); }
        }));
        // 6.0 + 94.0 = 100, shown with a ¥ prefix and two decimals.
        assertEquals("¥100.00", ((TextView) pop.findViewById(R.id.tv_money)).getText().toString());
        // The rate 0.06 is shown as "6%" on the right side of the SuperTextView row.
        assertEquals("6%", ((SuperTextView) pop.findViewById(R.id.stv_rate)).getRightString().toString());
        View confirm = pop.findViewById(R.id.rtv_confim);
        // Both clicks are made before the looper is drained, so the second one lands while the
        // first dismissal is still queued.
        confirm.performClick();
        confirm.performClick();
        idle();
        // Only one "confirm" is recorded, so the second click had no effect.
        assertEquals("[confirm]", calls.toString());
        assertFalse(pop.isShow());
    }

    @Test
    public void newPopsShowTheirTextsAndClose() {
        // SignRulePop shows its title and content exactly as passed in.
        SignRulePop rule = show(new SignRulePop(activity, "余额说明", "来源：拼团"));
        assertEquals("余额说明", ((TextView) rule.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("来源：拼团", ((TextView) rule.findViewById(R.id.tv_content)).getText().toString());
        click(rule, R.id.tv_confim);
        assertFalse(rule.isShow());

        // WithdrawalHintPop takes no callback; its button only closes it.
        WithdrawalHintPop hint = show(new WithdrawalHintPop(activity));
        click(hint, R.id.rtv_know);
        assertFalse(hint.isShow());

        // showType 2: template picture and QR code without the sharer's row
        VipSharePop vip = show(new VipSharePop(activity, "小明", "7", "", "", "AB12", 2, "http://x/p?superiorId=7"));
        // The sharer's row is hidden while the QR code stays visible.
        assertEquals(View.GONE, vip.findViewById(R.id.llayout_user).getVisibility());
        assertEquals(View.VISIBLE, vip.findViewById(R.id.iv_qr_code).getVisibility());
        // rtv_cancel closes the share pop.
        click(vip, R.id.rtv_cancel);
        assertFalse(vip.isShow());
    }
}
