/*
 * Robolectric tests of the filter pops: how each one marks the chosen option, clears it, and
 * reports back to the caller. The show helper advances the main looper by 100 ms rather than just
 * draining it, so the RecyclerViews have laid out rows that can be reached with getChildAt.
 * Reports are strings collected in a list that is shared within a test, so later assertions index
 * past the entries earlier pops added. The team filter test also reopens its pop on the same
 * entity, showing that the applied choice is stored there and read back when the pop is built
 * again.
 */
package com.data.yjh.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.data.yjh.R;
import com.data.yjh.entity.AccountListEntity;
import com.data.yjh.entity.TeamScreenEntity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The filter pops' choice rules: single choice, tap again to clear, write back on confirm. */
@RunWith(RobolectricTestRunner.class)
public class PopFilterRulesTest {

    private Activity activity;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Unlike a plain click, opening a pop does not assert isShow; some tests only look at the
     * pop's rows.
     */
    private <T extends BasePopupView> T show(T pop) {
        new XPopup.Builder(activity).asCustom(pop).show();
        // a frame or two so the lists lay out their rows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return pop;
    }

    private static void click(BasePopupView pop, int id) {
        pop.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each sort report becomes "position:type:request", so a single string checks all three
     * arguments; onDismiss adds "dismiss".
     */
    private ReturnsDetailedPop.ClickSortCallBack sortCallBack() {
        return new ReturnsDetailedPop.ClickSortCallBack() {
            public void sort(int position, String type, String requestString) {
                calls.add(position + ":" + type + ":" + requestString);
            }

            public void onDismiss() {
                calls.add("dismiss");
            }
        };
    }

    @Test
    public void earningsFilterPicksOneAndClearsOnSecondTap() {
        // The first argument 0 is the position marked as chosen when the pop opens.
        ReturnsDetailedPop pop = show(new ReturnsDetailedPop(activity, 0, 1, sortCallBack()));
        RecyclerView list = pop.findViewById(R.id.rv_content);
        // Three rows are laid out, which depends on the 100 ms advance done in show.
        assertEquals(3, list.getChildCount());
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping row 1, which is not the chosen one, reports its position, label and request
        // code, and dismissal follows.
        assertEquals("[1:待入账:EXPECT, dismiss]", calls.toString());

        // the chosen item tapped again: cleared, default label of the type
        pop = show(new ReturnsDetailedPop(activity, 2, 1, sortCallBack()));
        ((RecyclerView) pop.findViewById(R.id.rv_content)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 2 because the first pop added two entries; clearing reports position -1.
        assertEquals("-1:收益状态:OIL", calls.get(2));
        assertFalse(pop.isShow());
    }

    @Test
    public void oilSortIgnoresTheChosenOption() {
        // Opened with 2, which marks rtv_sort_one as the selected option; the lambda records
        // "sort" followed by the reported value.
        OilScreenOnePop pop = show(new OilScreenOnePop(activity, 2, sort -> calls.add("sort" + sort)));
        assertTrue(pop.findViewById(R.id.rtv_sort_one).isSelected());
        click(pop, R.id.rtv_sort_one);
        // Tapping the option that is already selected sends nothing and leaves the pop open.
        assertTrue(calls.isEmpty());
        assertTrue(pop.isShow());
        click(pop, R.id.rtv_sort_two);
        // Tapping rtv_sort_two reports 1 and closes the pop.
        assertEquals("[sort1]", calls.toString());
        assertFalse(pop.isShow());
    }

    @Test
    public void teamFilterWritesTheFirstLevelAndMemberOnConfirm() {
        // An empty entity; the pop writes the applied filter into it on confirm.
        TeamScreenEntity entity = new TeamScreenEntity();
        TeamScreenPop pop = show(new TeamScreenPop(activity, entity, e -> calls.add(e.getMarketLevel() + "/" + e.getUserMember())));
        click(pop, R.id.rcb_m_one);
        click(pop, R.id.rcb_m_three);   // levels are single choice
        // Choosing level three cleared level one.
        assertFalse(pop.findViewById(R.id.rcb_m_one).isSelected());
        click(pop, R.id.rcb_normal);
        click(pop, R.id.rcb_plus);      // normal and plus exclude each other
        click(pop, R.id.rtv_confim);
        // "3/4" is the level from rcb_m_three and the member value left by rcb_plus, which
        // replaced rcb_normal.
        assertEquals("[3/4]", calls.toString());
        // The stored index is 2 for the third level.
        assertEquals(2, entity.getMarketLevelIndex());
        assertFalse(pop.isShow());

        // reopened on the applied filter; reset clears it and reports without closing
        pop = show(new TeamScreenPop(activity, entity, e -> calls.add(e.getMarketLevel() + "/" + e.getUserMember())));
        // The reopened pop reads the same entity, so the confirmed choices show as selected.
        assertTrue(pop.findViewById(R.id.rcb_m_three).isSelected());
        assertTrue(pop.findViewById(R.id.rcb_plus).isSelected());
        click(pop, R.id.rtv_reset);
        // "/" means both getters returned empty strings, because a null would print as "null".
        assertEquals("/", calls.get(1));
        assertEquals(-1, entity.getMarketLevelIndex());
        // Reset reports and clears the index to -1, but the pop stays open.
        assertTrue(pop.isShow());
    }

    /**
     * Only the type and the selected flag vary; the account, name and icon are fixed sample
     * values.
     */
    private static AccountListEntity account(int type, boolean select) {
        AccountListEntity entity = new AccountListEntity();
        entity.setType(type);
        entity.setAlipayAccount("13800001111");
        entity.setName("添加支付宝账号提现");
        entity.setIconResource(R.mipmap.zfb_lable);
        entity.setSelect(select);
        return entity;
    }

    @Test
    public void withdrawalWayPlaceholdersKeepTheChosenAccount() {
        // Two type-1 accounts, with the second already selected, plus an entry of type -1.
        AccountListEntity alipay = account(1, false), other = account(1, true), add = account(-1, false);
        List<AccountListEntity> chosen = new ArrayList<>();
        ChooseWithdrawalWayPop pop = show(new ChooseWithdrawalWayPop(activity, "", Arrays.asList(alipay, other, add), chosen::add));
        RecyclerView list = pop.findViewById(R.id.rv_choose);
        // The third row holds the type -1 entry; its button is inside the row, not the row itself.
        list.getChildAt(2).findViewById(R.id.rtv_reason).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(add), chosen);
        // Choosing the type -1 entry still reports it, but the selected flag stays on the account
        // that was already chosen.
        assertTrue(other.isSelect());
        assertFalse(pop.isShow());

        // Reopened on the same entities, so their selected flags carry over from the first pop.
        pop = show(new ChooseWithdrawalWayPop(activity, "", Arrays.asList(alipay, other, add), chosen::add));
        ((RecyclerView) pop.findViewById(R.id.rv_choose)).getChildAt(0).findViewById(R.id.rtv_reason).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second report is the first account, and the selection moves to it from the other
        // account.
        assertEquals(alipay, chosen.get(1));
        assertTrue(alipay.isSelect());
        // Exactly one of the two real accounts is selected after a choice.
        assertFalse(other.isSelect());
    }
}
