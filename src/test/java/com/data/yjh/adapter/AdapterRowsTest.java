/*
 * Checks how several list adapters bind their rows. Each adapter is laid out in a real
 * RecyclerView (a ListView for the city list) under Robolectric, and the bound views are read
 * back. The rows helper sets the items, forces one measure and layout at a fixed 720x6000 size so
 * all rows are bound at once, and returns the item views in position order. Each test builds
 * entities in given states and asserts texts, colours, visibility, enabled state, selection or
 * callbacks. The text helper comes from ListHost.
 */
package com.data.yjh.adapter;

import static com.data.yjh.adapter.ListHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.data.yjh.R;
import com.data.yjh.entity.AccountListEntity;
import com.data.yjh.entity.AdavertNumEntity;
import com.data.yjh.entity.BalancePaymentsEntity;
import com.data.yjh.entity.MiNiCardManageEntity;
import com.data.yjh.entity.OrderApplySaleStatusEntity;
import com.data.yjh.entity.PhoneChargeDataEntity;
import com.data.yjh.entity.ProvinceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What the list rows of the A-M adapters show and allow, for the states their screens hand them. */
@RunWith(RobolectricTestRunner.class)
public class AdapterRowsTest {

    /**
     * Application context used to build the lists and the adapters that need one.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Lays the adapter out in a RecyclerView and returns the rows, bound as the screen binds them. */
    private <T> List<View> rows(BaseQuickAdapter<T, ?> adapter, List<T> items) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // The items are set after the adapter is attached, so the layout that follows binds them.
        adapter.setList(items);
        // 6000 px tall so every row of these short lists is laid out. A row below that height
        // would have no view holder, and findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 6000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // Adapter position equals item index only while the adapter has no header rows.
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    /**
     * Face value 50 and price 49.5 are fixed so the row texts can be compared exactly. The test
     * treats status 0 as sold out and type 2 as a data product.
     */
    private static PhoneChargeDataEntity.ProductList product(int status, int type, boolean selected) {
        PhoneChargeDataEntity.ProductList p = new PhoneChargeDataEntity.ProductList();
        p.setStatus(status);
        p.setType(type);
        p.setSelect(selected);
        p.setProductFaceValue(50);
        p.setProductPrice(49.5);
        return p;
    }

    @Test
    public void topUpRowsOutOfStockCannotBePickedAndTheChoiceIsHighlighted() {
        MixPhoneChargeListAdapter adapter = new MixPhoneChargeListAdapter(context);
        // Rows in order: sold out, chosen, sellable but unchosen, and a type-2 product for the
        // partner mark.
        List<View> rows = rows(adapter, Arrays.asList(
                product(0, 1, false), product(1, 1, true), product(1, 1, false), product(1, 2, false)));

        View soldOut = rows.get(0);
        assertFalse(soldOut.findViewById(R.id.rl_parent).isEnabled());
        assertFalse(soldOut.findViewById(R.id.rtv_num_title).isEnabled());
        // A sold-out row is expected to carry a label image; the sellable row in the type-2 list
        // below has none.
        assertNotNull(((ImageView) soldOut.findViewById(R.id.iv_lable)).getDrawable());
        assertEquals("50 元", text(soldOut, R.id.rtv_num_title));
        assertEquals("售价 49.5 元", text(soldOut, R.id.rtv_sub_title));

        View chosen = rows.get(1), other = rows.get(2), data = rows.get(3);
        assertTrue(chosen.findViewById(R.id.rl_parent).isEnabled());
        // The chosen row's value text is expected in white and an unchosen one in 0xFFFF5A2C.
        assertEquals(0xFFFFFFFF, ((TextView) chosen.findViewById(R.id.rtv_num_title)).getCurrentTextColor());
        assertEquals(0xFFFF5A2C, ((TextView) other.findViewById(R.id.rtv_num_title)).getCurrentTextColor());
        // Only data products carry the partner mark.
        assertEquals(View.GONE, chosen.findViewById(R.id.iv_gl_hb).getVisibility());
        assertEquals(View.VISIBLE, data.findViewById(R.id.iv_gl_hb).getVisibility());

        // The data-plan list shows the face value alone, and a sellable row has no label.
        adapter.setType(2);
        rows = rows(adapter, Arrays.asList(product(0, 1, false), product(1, 1, false)));
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.rtv_sub_title).getVisibility());
        assertNull(((ImageView) rows.get(1).findViewById(R.id.iv_lable)).getDrawable());
        assertFalse(rows.get(0).findViewById(R.id.rl_parent).isEnabled());

        // In the fast adapter, the cash view rather than the parent layout carries the enabled
        // state.
        FastPhoneChargeListAdapter fast = new FastPhoneChargeListAdapter(context);
        rows = rows(fast, Arrays.asList(product(0, 1, false), product(1, 1, true)));
        assertFalse(rows.get(0).findViewById(R.id.rtv_cash).isEnabled());
        assertTrue(rows.get(1).findViewById(R.id.rtv_cash).isEnabled());
        assertEquals(0xFFFFFFFF, ((TextView) rows.get(1).findViewById(R.id.rtv_cash)).getCurrentTextColor());
    }

    /**
     * Name and order amount are fixed; asset type, share status and amount vary to show signs,
     * rounding and states.
     */
    private static BalancePaymentsEntity.ListBean payment(String assetType, String shareStatus, String orderType, double amount) {
        BalancePaymentsEntity.ListBean b = new BalancePaymentsEntity.ListBean();
        b.setAssetType(assetType);
        b.setShareStatus(shareStatus);
        b.setOrderType(orderType);
        b.setConsumerName("张三");
        b.setAmount(amount);
        b.setOrderAmount("8.80");
        return b;
    }

    @Test
    public void balanceRowsShowRefundsGreyWithoutPlusAndTheSettlementOfEarnings() {
        List<View> rows = rows(new BalancePaymentsAdapter(1), Arrays.asList(
                payment("DRIB", "REFUND", "商城订单", 1.23456), payment("BALANCE", "ARRIVE", "商城订单", 2.5),
                payment("OIL", "ARRIVE", "加油", 3)));
        // Rounded to four decimals: 1.23456 is expected as 1.2346. A refund gets no plus sign and
        // is grey.
        assertEquals("1.2346", text(rows.get(0), R.id.tv_money));
        assertEquals("商城订单(退货)", text(rows.get(0), R.id.tv_title));
        assertEquals(0xFF999999, ((TextView) rows.get(0).findViewById(R.id.tv_money)).getCurrentTextColor());
        assertEquals("+2.5", text(rows.get(1), R.id.tv_money));
        // For an OIL asset the order amount 8.80 is shown instead of the amount 3.
        assertEquals("+8.80", text(rows.get(2), R.id.tv_money));

        // Adapter type 2 adds the settlement state under the amount after a newline, and puts the
        // consumer name before the order type in the title.
        rows = rows(new BalancePaymentsAdapter(2), Arrays.asList(
                payment("OIL", "ARRIVE", "加油", 3), payment("BALANCE", "REFUND", "拼团订单", 1),
                payment("BALANCE", "REFUND", "商城订单", 1), payment("BALANCE", "", "商城订单", 1)));
        assertEquals("张三-加油", text(rows.get(0), R.id.tv_title));
        assertEquals("+3\n成功(已到账)", text(rows.get(0), R.id.tv_money));
        // The two refunds differ only in order type, and each is expected to show its own failure
        // reason; an empty share status reads as pending.
        assertEquals("+1\n失败(未拼中)", text(rows.get(1), R.id.tv_money));
        assertEquals("+1\n失败(已取消)", text(rows.get(2), R.id.tv_money));
        assertEquals("+1\n待入账", text(rows.get(3), R.id.tv_money));
    }

    /**
     * The test uses type 0 for a preset quantity and type 1 for the row with a typed number.
     */
    private static AdavertNumEntity quantity(int type, int num) {
        AdavertNumEntity e = new AdavertNumEntity();
        e.setType(type);
        e.setNum(num);
        return e;
    }

    @Test
    public void adCodeQuantityIsOnePresetOrTheTypedNumber() {
        AdavertCodeNumAdapter adapter = new AdavertCodeNumAdapter();
        List<Integer> reported = new ArrayList<>();
        // The callback records only the number reported for each pick.
        adapter.setCallback((select, num) -> reported.add(num));
        List<AdavertNumEntity> items = Arrays.asList(quantity(0, 10), quantity(0, 50), quantity(1, 0));
        // items holds the same entity objects the adapter binds, so the selection flags the
        // adapter sets can be read from it.
        List<View> rows = rows(adapter, new ArrayList<>(items));
        assertEquals("10份", text(rows.get(0), R.id.rtv_buy_num));
        assertEquals("", text(rows.get(2), R.id.et_num));

        // Picking the second preset is expected to deselect the first, in both the entity and the
        // view.
        rows.get(0).findViewById(R.id.rtv_buy_num).performClick();
        rows.get(1).findViewById(R.id.rtv_buy_num).performClick();
        assertEquals(Arrays.asList(10, 50), reported);
        assertFalse(items.get(0).isSelect());
        assertTrue(items.get(1).isSelect());
        assertFalse(rows.get(0).findViewById(R.id.rtv_buy_num).isSelected());
        assertTrue(rows.get(1).findViewById(R.id.rtv_buy_num).isSelected());

        TextView typed = rows.get(2).findViewById(R.id.et_num);
        typed.setText("25");
        // Each setText reports once. Clearing the field reports 0 and also stores 0 on the entity.
        typed.setText("");
        assertEquals(Arrays.asList(10, 50, 25, 0), reported);
        assertEquals(0, items.get(2).getNum());
    }

    @Test
    public void afterSaleRowsNameTheServiceState() {
        // The status values here and the names below are paired by index.
        int[] states = {0, 1, 2, 3, 5};
        List<OrderApplySaleStatusEntity> items = new ArrayList<>();
        for (int s : states) {
            OrderApplySaleStatusEntity e = new OrderApplySaleStatusEntity();
            e.setStatus(s);
            e.setProductPrice(12.5);
            items.add(e);
        }
        List<View> rows = rows(new AfterSaleListAdapter(), items);
        String[] names = {"待处理", "退货中", "已完成", "已拒绝", "退款中"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(rows.get(i), R.id.tv_status));
        }
        // Only the row with status 3 is checked for its hint text.
        assertEquals("审核拒绝", text(rows.get(3), R.id.tv_status_hint));
        // 12.5 is expected split into the whole part 12 and a two-digit fraction .50 shown in a
        // separate view.
        assertEquals("12", text(rows.get(0), R.id.tv_goods_money));
        assertEquals(".50", text(rows.get(0), R.id.tv_goods_money_fen));
    }

    @Test
    public void giftCardsInUseOfferTheirActionsAndExchangedOnesDoNot() {
        // The same card is bound by two adapters whose first constructor argument is 0 for the
        // usable list and 1 for the exchanged list.
        MiNiCardManageEntity.CommonPageBean.ListBean card = new MiNiCardManageEntity.CommonPageBean.ListBean();
        card.setCardType(1);
        card.setCardNo("NO1");
        // Card type 1 is expected to be named in the card-type text.
        View usable = rows(new GiftCardManageAdapter(0, context), Arrays.asList(card)).get(0);
        assertEquals("复制卡密", text(usable, R.id.rtv_copy));
        assertTrue(usable.findViewById(R.id.rtv_copy).isEnabled());
        assertEquals(View.VISIBLE, usable.findViewById(R.id.rtv_to_give).getVisibility());
        assertEquals("卡类型：电子卡", text(usable, R.id.tv_card_type));

        View exchanged = rows(new GiftCardManageAdapter(1, context), Arrays.asList(card)).get(0);
        assertEquals("已兑换", text(exchanged, R.id.rtv_copy));
        assertFalse(exchanged.findViewById(R.id.rtv_copy).isEnabled());
        assertEquals(View.GONE, exchanged.findViewById(R.id.rtv_to_give).getVisibility());
        assertEquals(View.GONE, exchanged.findViewById(R.id.rtv_to_use).getVisibility());
    }

    private static AccountListEntity account(int type, String alipay, String bank) {
        AccountListEntity a = new AccountListEntity();
        a.setType(type);
        a.setAlipayAccount(alipay);
        a.setBankAccount(bank);
        a.setBankAbbreviation("工商银行");
        return a;
    }

    @Test
    public void payoutAccountsAreShownMasked() {
        // Types 1, 2 and 3 select the account kind named in tv_name; type 3 has no number to show.
        List<View> rows = rows(new BankManageAdapter(context), Arrays.asList(
                account(1, "13800001234", ""), account(1, "abcdef@example.com", ""), account(1, "ab@x.cn", ""),
                account(2, "", "6222001234"), account(2, "", "123"), account(3, "", "")));
        // An 11-character account keeps its first three and last two characters, with six stars in
        // between (3 + 6 + 2).
        assertEquals("138******34", text(rows.get(0), R.id.tv_number));
        // An email-like account keeps up to three characters before the @, then fixed star groups
        // whatever the lengths; a two-character name keeps both characters.
        assertEquals("abc  ********  @  *****", text(rows.get(1), R.id.tv_number));
        assertEquals("ab  ********  @  *****", text(rows.get(2), R.id.tv_number));
        // A bank number keeps only its last four digits after three fixed star groups, while a
        // three-digit number is shown as it is.
        assertEquals("****  ****  ****  1234", text(rows.get(3), R.id.tv_number));
        assertEquals("123", text(rows.get(4), R.id.tv_number));
        // Empty account fields give an empty number text.
        assertEquals("", text(rows.get(5), R.id.tv_number));
        assertEquals("支付宝", text(rows.get(0), R.id.tv_name));
        assertEquals("工商银行", text(rows.get(3), R.id.tv_name));
        assertEquals("储蓄卡", text(rows.get(3), R.id.tv_sub_name));
        assertEquals("微信", text(rows.get(5), R.id.tv_name));
    }

    /**
     * nameSort holds the index letter the adapter groups cities by.
     */
    private static ProvinceBean city(String name, String letter) {
        ProvinceBean c = new ProvinceBean();
        c.setName(name);
        c.setNameSort(letter);
        return c;
    }

    @Test
    public void cityListHeadsEachLetterAndIndexesItForTheLetterBar() {
        CityAdapter adapter = new CityAdapter(context, Arrays.asList(
                city("北京市", "B"), city("成都市", "C"), city("重庆市", "C"), city("上海市", "S")));
        // getCityMap maps each letter to the position of its first city: C first appears at 1 and
        // S at 3.
        assertEquals(Integer.valueOf(1), adapter.getCityMap().get("C"));
        assertEquals(Integer.valueOf(3), adapter.getCityMap().get("S"));
        ListView list = new ListView(context);
        // No convertView is passed, so each getView inflates a fresh row.
        View second = adapter.getView(1, null, list), third = adapter.getView(2, null, list);
        // A letter header shows only on the first row of each letter; row 2 follows another C row
        // and hides it.
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_letter).getVisibility());
        assertEquals("C", text(second, R.id.tv_letter));
        assertEquals(View.GONE, third.findViewById(R.id.tv_letter).getVisibility());
        assertEquals("重庆市", text(third, R.id.tv_city));

        // A search result is indexed anew.
        adapter.setList(Arrays.asList(city("上海市", "S")));
        assertEquals(1, adapter.getCount());
        assertEquals(Integer.valueOf(0), adapter.getCityMap().get("S"));
        assertNull(adapter.getCityMap().get("C"));
    }
}
