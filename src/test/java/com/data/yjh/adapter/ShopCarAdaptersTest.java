/*
 * Robolectric tests for the two-level shopping cart list. ShopCarGoodsAdapter shows one row per
 * group, and each group row holds a nested rv_goods list of item rows. The item rows change their
 * controls according to isInvalid and their price format according to the number the adapter was
 * built with. cart parses each cart from inline JSON and group reaches a group's nested list. The
 * last test installs an onClickChild listener and checks that taps in item rows arrive with the
 * group position, the item position, the view tapped and the nested adapter.
 */
package com.data.yjh.adapter;

import static com.data.yjh.adapter.ListHost.show;
import static com.data.yjh.adapter.ListHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.data.yjh.R;
import com.data.yjh.entity.ShopCarDataEntity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The shopping cart's rows: what each cart item state lets the user do, and taps handed on with both positions. */
@RunWith(RobolectricTestRunner.class)
public class ShopCarAdaptersTest {

    /**
     * JUnit creates a new instance for each test, so every test gets its own activity to host its
     * lists.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The cart as the server sends it: one group per entry, items with isInvalid 0 (valid), 1 (choose again), 2 (off sale). */
    private List<ShopCarDataEntity.ListEntity> cart(String json) {
        // Gson parses leniently, accepting the unquoted keys and single quotes. Arrays.asList
        // returns a fixed-size list backed by the parsed array.
        return Arrays.asList(new Gson().fromJson(json, ShopCarDataEntity.ListEntity[].class));
    }

    private static RecyclerView group(RecyclerView rv, int position) {
        // The nested list is read right after show, on the assumption that it was laid out in the
        // same pass as the outer list.
        return row(rv, position).findViewById(R.id.rv_goods);
    }

    @Test
    public void eachItemStateShowsWhatItAllows() {
        // With 1, prices are shown in yuan with a currency label. pointsCartPricesInOilDrops
        // builds the item adapter with 2 and gets the oil-drop format instead.
        ShopCarGoodsAdapter adapter = new ShopCarGoodsAdapter(1);
        // Item b says isSelect true in the data, so the test can show that isInvalid 1 overrides
        // that flag.
        adapter.setList(cart("[{omsCartItemList:[{productName:'a',price:12.5,quantity:2,isInvalid:0,isSelect:true},"
                + "{productName:'b',price:3,isInvalid:1,isSelect:true},{productName:'c',price:3,isInvalid:2}]}]"));
        RecyclerView items = group(show(activity, adapter), 0);
        View valid = row(items, 0), choose = row(items, 1), offSale = row(items, 2);

        // Valid: selectable, quantity and price in yuan, no invalid mark.
        assertTrue(valid.findViewById(R.id.iv_select).isEnabled());
        assertTrue(valid.findViewById(R.id.iv_select).isSelected());
        assertEquals("¥", ((TextView) valid.findViewById(R.id.tv_lable)).getText().toString());
        // 12.5 is printed with two decimals as 12.50, and quantity 2 fills the quantity input.
        assertEquals("12.50", ((TextView) valid.findViewById(R.id.tv_goods_price)).getText().toString());
        assertEquals("2", ((TextView) valid.findViewById(R.id.et_sku_quantity_input)).getText().toString());
        assertEquals(View.VISIBLE, valid.findViewById(R.id.llayout_num).getVisibility());
        assertEquals(View.GONE, valid.findViewById(R.id.rtv_reselect_attr).getVisibility());
        assertEquals(View.GONE, valid.findViewById(R.id.tv_not_publish).getVisibility());

        // Attributes changed: the box stays but can't be ticked, even if the item says selected; choose again instead.
        assertEquals(View.VISIBLE, choose.findViewById(R.id.iv_select).getVisibility());
        // The box is disabled as well as unticked, so the user cannot select the item.
        assertFalse(choose.findViewById(R.id.iv_select).isEnabled());
        assertFalse(choose.findViewById(R.id.iv_select).isSelected());
        assertEquals(View.GONE, choose.findViewById(R.id.llayout_num).getVisibility());
        assertEquals(View.GONE, choose.findViewById(R.id.tv_goods_price).getVisibility());
        assertEquals(View.VISIBLE, choose.findViewById(R.id.rtv_reselect_attr).getVisibility());
        assertEquals(View.GONE, choose.findViewById(R.id.iv_coupon_delete).getVisibility());

        // Off sale: the invalid mark (numeric id 2131363032) in place of the box, and only deleting is left.
        assertEquals(2131363032, R.id.rtv_invalid);
        // INVISIBLE rather than GONE, so the box still keeps its space in the row.
        assertEquals(View.INVISIBLE, offSale.findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.VISIBLE, offSale.findViewById(R.id.rtv_invalid).getVisibility());
        // The mark appears only on off-sale items; the valid row keeps it GONE.
        assertEquals(View.GONE, valid.findViewById(R.id.rtv_invalid).getVisibility());
        assertEquals(View.VISIBLE, offSale.findViewById(R.id.tv_not_publish).getVisibility());
        assertEquals(View.GONE, offSale.findViewById(R.id.rtv_reselect_attr).getVisibility());
        assertEquals(View.VISIBLE, offSale.findViewById(R.id.iv_coupon_delete).getVisibility());
    }

    @Test
    public void pointsCartPricesInOilDrops() {
        ShopCarChildGoodsAdapter adapter = new ShopCarChildGoodsAdapter(2);
        // Only the first group's item list is handed to the item adapter, with no group adapter
        // around it.
        adapter.setList(cart("[{omsCartItemList:[{price:12.5,isInvalid:0}]}]").get(0).getOmsCartItemList());
        View item = row(show(activity, adapter), 0);
        assertEquals("", ((TextView) item.findViewById(R.id.tv_lable)).getText().toString());
        // Mode 2 drops the currency label and shows a whole number of drops: 12.5 × 100 = 1250,
        // followed by the unit text.
        assertEquals("1250油滴", ((TextView) item.findViewById(R.id.tv_goods_price)).getText().toString());
    }

    @Test
    public void tapsInAGroupReachTheCartWithGroupAndItemPositions() {
        ShopCarGoodsAdapter adapter = new ShopCarGoodsAdapter(1);
        // Two groups, holding one and two items, so the second item of group 1 reads as 1/1 and
        // its nested adapter has size 2.
        adapter.setList(cart("[{omsCartItemList:[{isInvalid:0}]},{omsCartItemList:[{isInvalid:0},{isInvalid:0}]}]"));
        List<String> heard = new ArrayList<>();
        // Taps record both positions, the view id and the nested adapter's size, which shows the
        // right nested adapter was passed. Long presses record the positions and the view id.
        adapter.setOnClick(new ShopCarGoodsAdapter.onClickChild() {
            @Override
            public void onClick(int parent, int child, View view, ShopCarChildGoodsAdapter a) {
                heard.add("tap " + parent + "/" + child + " " + view.getId() + " " + a.getData().size());
            }

            @Override
            public void onLongClick(int parent, int child, View view, ShopCarChildGoodsAdapter a) {
                heard.add("long " + parent + "/" + child + " " + view.getId());
            }
        });
        // The listener is installed before show binds any rows.
        RecyclerView rv = show(activity, adapter);
        View second = row(group(rv, 1), 1);
        // A tap on the plus button, then a long press on the image in the same item, then a tap on
        // delete in group 0.
        second.findViewById(R.id.btn_sku_quantity_plus).performClick();
        second.findViewById(R.id.img_goods_sloar).performLongClick();
        row(group(rv, 0), 0).findViewById(R.id.iv_coupon_delete).performClick();
        // The events must arrive in the order performed, and each carries the positions of its own
        // group and item.
        assertEquals(Arrays.asList("tap 1/1 " + R.id.btn_sku_quantity_plus + " 2", "long 1/1 " + R.id.img_goods_sloar,
                "tap 0/0 " + R.id.iv_coupon_delete + " 1"), heard);
    }
}
