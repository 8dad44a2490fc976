/*
 * Drives the app's home, category, search, goods-detail, cart, order-confirm and points-exchange
 * screens through a StartFlow, which launches from the start screen, taps, types, follows the
 * activity each step started and goes back. The flow's server records every request and keeps rows
 * in a store, and the assertions read both. Each test builds its own flow from a member's session,
 * acts as that member would, and then checks what the screens show and what the store now holds.
 * The private helpers at the end chain taps that several jobs repeat (opening the cart, a goods
 * page, an exchange). They also read list rows, dialog views and newly made orders straight from
 * the view tree and the store.
 */
package com.data.yjh.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.data.yjh.R;
import com.data.yjh.StartFlow;
import com.data.yjh.ui.home.activity.CategoryActivity;
import com.data.yjh.ui.home.activity.ConfimOrderActivity;
import com.data.yjh.ui.home.activity.ConfimSingleOrderActivity;
import com.data.yjh.ui.home.activity.GoodsDetailsActivity;
import com.data.yjh.ui.home.activity.OilGoodsDetailsActivity;
import com.data.yjh.ui.home.activity.PayActivity;
import com.data.yjh.ui.home.activity.SearchResultActivity;
import com.data.yjh.ui.home.activity.ShopCarActivity;
import com.data.yjh.ui.home.activity.SuperOilGoodsDetailsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The home and shopping jobs (H1–H8) as a user runs them from the program's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopJobsTest {

    @Test
    public void homeShowsTheServersBannersIconsMessageCountAndUpdatePrompt() throws Exception {
        StartFlow flow = new StartFlow("session-of-a-member");
        // a newer release is out; the member has two unread messages
        JsonObject release = flow.server().store().byId("appVersions", 1).deepCopy();
        release.addProperty("id", 2);
        release.addProperty("versionNumber", "2.5.0");
        flow.server().store().add("appVersions", release);
        Activity home = flow.launch();

        // visibleTexts gathers the texts shown on the screen. Passing the list's toString as the
        // message prints all of them when the check fails.
        List<String> texts = StartFlow.visibleTexts(home);
        assertTrue(texts.toString(), texts.containsAll(List.of("v2.5.0", "商品分类", "话费充值", "外卖红包", "2")));
        // the banner shows the two live top banners
        assertEquals(2, banner(flow).getAdapter().getCount());
        // 立即更新 downloads the release and hands the file to the installer through utilcode's provider
        flow.tap("立即更新");
        // getNextStartedActivity removes the install intent from the started queue, so a later
        // follow does not pick it up.
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString(), install.getData().toString().matches("content://com\\.data\\.yjh\\.utilcode\\.fileprovider/.*/Yjh\\.apk"));
        assertTrue(flow.server().requests().stream().anyMatch(r -> r.target.equals("/download/yjh-2.4.0.apk")));

        // a city chosen from the title: the station nearest to its centre
        flow.tap(R.id.tv_city);
        // follow moves to the city picker that the title tap started; typing then filters its list
        // before the matching city is tapped.
        flow.follow();
        flow.type(R.id.et_city, "上海");
        flow.tap("上海市");
        // Going back to the home makes it ask the station index again with the picked city's
        // centre, sent in the body as lat and lng.
        flow.back();
        assertTrue(flow.server().requests().stream().anyMatch(r -> r.target.startsWith("/portal/xj/xjIndex")
                && r.body.contains("\"lat\":31.2304") && r.body.contains("\"lng\":121.4737")));
        // The station name and the 92# price come from the index's answer for those coordinates,
        // not from the member's earlier location.
        assertEquals("中石化虹桥站", flow.<TextView>view(R.id.tv_oil_name).getText().toString());
        assertEquals("92# ¥7.4/L", flow.<TextView>view(R.id.tv_oil_price).getText().toString());

        flow.tap("商品分类");
        // follow returns the activity the last tap started, so its class tells which screen the
        // entry opens.
        assertEquals(CategoryActivity.class, flow.follow().getClass());
    }

    @Test
    public void categoriesLeadToACategorysGoodsInTheOrderAsked() throws Exception {
        StartFlow flow = new StartFlow("session-of-a-member");
        flow.launch();
        flow.tap("商品分类");
        Activity categories = flow.follow();
        // The top-level categories are all listed when the screen opens, before any is tapped.
        assertTrue(StartFlow.visibleTexts(categories).containsAll(List.of("运动", "粮油", "车品")));

        // Tapping a top-level category fills the list with its child categories; a child the seed
        // marks hidden stays out.
        flow.tap("粮油");
        List<String> texts = StartFlow.visibleTexts(categories);
        assertTrue(texts.toString(), texts.containsAll(List.of("食用油", "大米")));
        assertFalse("a hidden child category", texts.contains("杂粮"));

        // inRow climbs from the child's title to the row that holds the image. The image's click
        // opens that category's goods list.
        inRow(categories, "食用油", R.id.iv_image).performClick();
        Activity goods = flow.follow();
        assertEquals(SearchResultActivity.class, goods.getClass());
        // best sellers first; the goods taken off sale is not listed
        assertEquals(List.of("玉米油 5L", "精选食用油", "山茶油 1L"), titles(flow.view(R.id.rv_content)));
        flow.tap(R.id.tv_screen_new);
        // The newest-first sort turns the same three goods into the opposite order of the
        // best-seller sort.
        assertEquals(List.of("山茶油 1L", "精选食用油", "玉米油 5L"), titles(flow.view(R.id.rv_content)));
        flow.tap(R.id.tv_screen_all);
        // For these three goods, price low to high gives the best-seller order again. The request
        // carries the category id and sort=3.
        flow.tap("价格从低到高");
        assertEquals(List.of("玉米油 5L", "精选食用油", "山茶油 1L"), titles(flow.view(R.id.rv_content)));
        assertTrue(flow.server().requests().stream().anyMatch(r -> r.target.contains("productCategoryId=1151")
                && r.target.contains("sort=3")));

        // a category of twelve goods comes ten to a page; the list's end loads the next page
        flow.back();
        flow.tap("运动");
        inRow(categories, "运动配件", R.id.iv_image).performClick();
        flow.follow();
        // Twelve titles are only reached by loading a second page: ten from the first request and
        // two from the next. The regex accepts pageNum 0 or 1 with pageSize 10, so exactly two
        // page requests are counted.
        assertEquals(12, titles(flow.view(R.id.rv_content)).size());
        assertEquals(2, flow.server().requests().stream().filter(r -> r.target.contains("productCategoryId=1143")
                && r.target.matches(".*pageNum=[01]&pageSize=10.*")).count());
    }

    @Test
    public void searchByHotWordsHistoryAndKeywordWithAnEmptyResult() throws Exception {
        StartFlow flow = new StartFlow("session-of-a-member");
        flow.launch();
        flow.tap(R.id.rll_search);
        Activity search = flow.follow();
        // The hot words are listed as soon as the search screen opens.
        assertTrue(StartFlow.visibleTexts(search).containsAll(List.of("食用油", "跑鞋", "香薰")));

        // An empty keyword only toasts. startedAnother then confirms that no result screen was
        // opened.
        flow.tap(R.id.tv_search);
        assertEquals("请输入搜索内容", StartFlow.toast());
        assertFalse(flow.startedAnother());

        flow.type(R.id.ret_content, "香薰");
        flow.tap(R.id.tv_search);
        flow.follow();
        assertEquals(List.of("车载香薰"), titles(flow.view(R.id.rv_content)));
        // the keyword is kept in the history
        flow.back();
        // With id 0, titles takes every shown text view under fl_content; here that is the one
        // history entry, the keyword just searched.
        assertEquals(List.of("香薰"), titles(flow.view(R.id.fl_content), 0));

        // A hot word is searched at once when tapped, with no typing.
        flow.tap("跑鞋");
        flow.follow();
        assertEquals(List.of("轻跑跑鞋"), titles(flow.view(R.id.rv_content)));
        flow.back();
        // Enter on the keyboard, a key down then up, opens one result screen
        flow.type(R.id.ret_content, "香薰");
        // Both halves of the key press are sent. The startedAnother check after the next back
        // shows that only one result screen opened, not one for each event.
        flow.view(R.id.ret_content).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        flow.view(R.id.ret_content).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        flow.follow();
        assertEquals(List.of("车载香薰"), titles(flow.view(R.id.rv_content)));
        flow.back();
        assertFalse(flow.startedAnother());
        // A keyword that matches no goods still opens the result screen, which shows its
        // empty-state text.
        flow.type(R.id.ret_content, "潜水艇");
        flow.tap(R.id.tv_search);
        Activity none = flow.follow();
        assertTrue(StartFlow.visibleTexts(none).contains("暂无搜索结果"));
    }

    @Test
    public void goodsDetailsOfEachKindFromTheHome() throws Exception {
        StartFlow flow = new StartFlow("session-of-a-member");
        flow.launch();
        // a goods banner opens the normal goods' page
        pageOf(flow, banner(flow), 0).performClick();
        Activity details = flow.follow();
        assertEquals(GoodsDetailsActivity.class, details.getClass());
        assertTrue(StartFlow.visibleTexts(details).contains("精选食用油"));
        flow.back();

        // an oil-gold pick opens the super-oil goods' page
        ((ViewGroup) flow.view(R.id.ll_pt_goods)).getChildAt(0).performClick();
        Activity superOil = flow.follow();
        assertEquals(SuperOilGoodsDetailsActivity.class, superOil.getClass());
        assertTrue(StartFlow.visibleTexts(superOil).contains("加油金洗车套餐"));
        flow.back();

        // the exchange entry lists points goods, whose page is the area goods' one
        flow.tap(R.id.iv_duihuan);
        flow.follow();
        flow.tap("保温杯");
        Activity area = flow.follow();
        assertEquals(OilGoodsDetailsActivity.class, area.getClass());
        assertTrue(StartFlow.visibleTexts(area).containsAll(List.of("保温杯", "立即兑换")));
    }

    @Test
    public void pickASkuInStockThenAddToTheCartOrBuyNow() throws Exception {
        StartFlow flow = new StartFlow("session-of-a-member");
        flow.launch();
        openGoods(flow, "跑鞋", "轻跑跑鞋");

        flow.tap(R.id.rtv_add_to_shop_car);
        // getLatestDialog returns the SKU dialog that the add-to-cart tap just opened.
        Dialog sku = ShadowDialog.getLatestDialog();
        // Submitting before a colour is picked makes the dialog toast the missing spec and keeps
        // it open.
        tapIn(flow, sku, null, R.id.btn_submit);
        assertEquals("请选择：颜色", StartFlow.toast());
        // With a text, tapIn ignores the id; 0 is passed only to fill the argument.
        tapIn(flow, sku, "红", 0);
        // red comes in size 40 only: 41 is out of stock
        assertFalse(StartFlow.viewWithText(sku.getWindow().getDecorView(), "41").isEnabled());
        tapIn(flow, sku, "40", 0);
        tapIn(flow, sku, null, R.id.btn_submit);
        assertEquals("添加成功，在购物车等亲~", StartFlow.toast());
        // The cart row is found by the SKU id of red in 40. It belongs to member 1001 and holds
        // one piece.
        JsonObject item = flow.server().store().find("cartItems", "productSkuId", 40006);
        assertEquals(1001, item.get("memberId").getAsInt());
        assertEquals(1, item.get("quantity").getAsInt());

        // Buy now opens the SKU dialog again, and the size picked earlier is still selected.
        flow.tap(R.id.rtv_buy_now);
        sku = ShadowDialog.getLatestDialog();
        // the dialog keeps size 40: black in 40 is in stock
        tapIn(flow, sku, "黑", 0);
        tapIn(flow, sku, null, R.id.btn_submit);
        Activity confirm = flow.follow();
        assertEquals(ConfimSingleOrderActivity.class, confirm.getClass());
        // The single-order confirm screen shows the black size-40 price somewhere in its texts.
        assertTrue(StartFlow.visibleTexts(confirm).toString().contains("209"));
    }

    @Test
    public void cartQuantitySelectionDeleteAndClear() throws Exception {
        StartFlow flow = new StartFlow("session-of-a-member");
        Activity cart = openCart(flow);
        // The cart rows' titles are read by their own id under the view pager, in list order.
        assertEquals(List.of("精选食用油", "车载香薰"), titles(cart.findViewById(R.id.view_pager), R.id.tv_goods_title));

        // Selecting all sums both rows, giving ¥119.7.
        flow.tap(R.id.rtv_sel_all);
        assertEquals("¥ 119.7", flow.<TextView>view(R.id.tv_total_price).getText().toString());
        // One more 精选食用油 raises the total from 119.7 to 179.6, so its unit price is 59.9 and the
        // other row comes to 59.8. The new quantity reaches cart row 501 in the store at once.
        inRow(cart, "精选食用油", R.id.btn_sku_quantity_plus).performClick();
        flow.settle();
        assertEquals("¥ 179.6", flow.<TextView>view(R.id.tv_total_price).getText().toString());
        assertEquals(2, flow.server().store().byId("cartItems", 501).get("quantity").getAsInt());
        // the quantity stops at 1: no request
        int requests = flow.server().requests().size();
        inRow(cart, "车载香薰", R.id.btn_sku_quantity_minus).performClick();
        flow.settle();
        assertEquals(1, flow.server().store().byId("cartItems", 502).get("quantity").getAsInt());
        inRow(cart, "车载香薰", R.id.btn_sku_quantity_minus).performClick();
        flow.settle();
        assertEquals(requests + 1, flow.server().requests().size());

        // Edit mode shows the delete and clear buttons. Clicking 精选食用油's select box unselects it,
        // so only 车载香薰 (row 502) is deleted.
        flow.tap("编辑");
        inRow(cart, "精选食用油", R.id.iv_select).performClick();
        flow.settle();
        flow.tap(R.id.rtv_delete_sel);
        assertEquals(List.of("精选食用油"), titles(cart.findViewById(R.id.view_pager), R.id.tv_goods_title));
        assertNull(flow.server().store().byId("cartItems", 502));
        // Clearing empties the screen and removes every cart row of member 1001 from the store.
        flow.tap(R.id.rtv_clear_all);
        assertTrue(StartFlow.visibleTexts(cart).contains("购物车空空如也～"));
        assertTrue(flow.server().store().where("cartItems", row -> row.get("memberId").getAsInt() == 1001).isEmpty());
    }

    @Test
    public void confirmACartOrderWithNoteAndDeductionThenSubmit() throws Exception {
        StartFlow flow = new StartFlow("session-of-a-member");
        openCart(flow);
        flow.tap(R.id.rtv_sel_all);
        flow.tap(R.id.rtv_to_pay);
        Activity confirm = flow.follow();
        assertEquals(ConfimOrderActivity.class, confirm.getClass());
        List<String> texts = StartFlow.visibleTexts(confirm);
        // The confirm screen shows the member's default address, both goods and the undiscounted
        // ¥119.7.
        assertTrue(texts.toString(), texts.containsAll(List.of("示例街2号", "精选食用油", "车载香薰", "¥119.7")));

        flow.type(R.id.et_note, "工作日送货");
        // the growth value (1360) pays the whole ¥6 the goods allow; off, then on again
        flow.tap(R.id.stv_use_oil);
        // The first tap turns the deduction off and the total goes back to 119.7. The second tap
        // turns it on: 119.7 − 6 = 113.7.
        assertTrue(flow.<TextView>view(R.id.tv_total_price).getText().toString().contains("119.7"));
        flow.tap(R.id.stv_use_oil);
        String total = flow.<TextView>view(R.id.tv_total_price).getText().toString();
        assertTrue(total, total.contains("113.7"));
        // the address was deleted meanwhile: the server refuses
        JsonObject address = flow.server().store().byId("addresses", 12);
        flow.server().store().remove("addresses", 12);
        flow.tap(R.id.rtv_to_pay);
        assertEquals("请选择收货地址", StartFlow.toast());
        // No order is stored when the server refuses, so newOrders stays empty.
        assertTrue(newOrders(flow).isEmpty());

        // With the address back, the same screen submits again and opens the pay screen.
        flow.server().store().add("addresses", address);
        flow.tap(R.id.rtv_to_pay);
        Activity pay = flow.follow();
        assertEquals(PayActivity.class, pay.getClass());
        // get(0) is the first order made after the seeded ones, here the only one.
        JsonObject order = newOrders(flow).get(0);
        assertEquals(1001, order.get("memberId").getAsInt());
        assertEquals(0, order.get("status").getAsInt());
        assertEquals("工作日送货", order.get("note").getAsString());
        assertEquals(119.7, order.get("totalAmount").getAsDouble(), 0.001);
        assertEquals(113.7, order.get("payAmount").getAsDouble(), 0.001);
        assertEquals(2, order.getAsJsonArray("orderItemList").size());
        assertTrue(StartFlow.visibleTexts(pay).toString().contains("113.7"));
        // Growth value falls from 1360 to 760. The 600 spent for ¥6 is 100 per yuan.
        assertEquals(760, flow.server().store().byId("members", 1001).get("jOil").getAsDouble(), 0.001);
        // The ordered rows leave the cart, and the SKU's stock drops by what was ordered.
        assertTrue(flow.server().store().where("cartItems", row -> row.get("memberId").getAsInt() == 1001).isEmpty());
        assertEquals(59, flow.server().store().byId("skus", 40001).get("stock").getAsInt());
    }

    @Test
    public void buyOneGoodsForCashWithANote() throws Exception {
        StartFlow flow = new StartFlow("session-of-a-member");
        // no default address: the order asks for one
        flow.server().store().byId("addresses", 12).addProperty("defaultStatus", 0);
        flow.launch();
        openGoods(flow, "香薰", "车载香薰");
        flow.tap(R.id.rtv_buy_now);
        Dialog sku = ShadowDialog.getLatestDialog();
        tapIn(flow, sku, "柠檬", 0);
        // The plus in the dialog makes the quantity two, so 51.8 is two pieces at 25.9.
        tapIn(flow, sku, null, R.id.btn_sku_quantity_plus);
        tapIn(flow, sku, null, R.id.btn_submit);
        Activity confirm = flow.follow();
        List<String> texts = StartFlow.visibleTexts(confirm);
        assertTrue(texts.toString(), texts.contains("添加收货地址") && !texts.contains("默认") && texts.toString().contains("51.8"));
        // Picking an address in the list and going back fills it into the confirm screen, which
        // drops the add prompt.
        flow.tap("添加收货地址");
        flow.follow();
        flow.tap("李四");
        flow.back();
        texts = StartFlow.visibleTexts(confirm);
        assertTrue(texts.toString(), texts.contains("示例街2号") && !texts.contains("添加收货地址"));

        flow.type(R.id.et_note, "请包好");
        flow.tap(R.id.rtv_to_pay);
        assertEquals(PayActivity.class, flow.follow().getClass());
        JsonObject order = newOrders(flow).get(0);
        // Without any deduction chosen, the order is stored as paid in cash, for the full 51.8.
        assertEquals("CASH", order.get("payType").getAsString());
        assertEquals(51.8, order.get("payAmount").getAsDouble(), 0.001);
        assertEquals("请包好", order.get("note").getAsString());
        // The stock of SKU 40004 ends at 8 after two pieces are ordered.
        assertEquals(8, flow.server().store().byId("skus", 40004).get("stock").getAsInt());
    }

    @Test
    public void exchangePointsGoodsAndPayInCashWhatThePointsLeave() throws Exception {
        StartFlow flow = new StartFlow("session-of-a-member");
        flow.launch();
        flow.tap(R.id.iv_duihuan);
        flow.follow();
        // exchange opens the goods, submits its single SKU, confirms the order and agrees to spend
        // points.
        exchange(flow, "保温杯");
        assertEquals("兑换成功", StartFlow.toast());
        // the order list (待发货) shows the points the order used
        assertTrue(StartFlow.visibleTexts(flow.follow()).contains("300积分"));
        JsonObject member = flow.server().store().byId("members", 1001);
        // 900 points are left after a 300-point order, so the member held 1200.
        assertEquals(900, member.get("wing").getAsDouble(), 0.001);
        assertEquals("WING", newOrders(flow).get(0).get("payType").getAsString());

        flow.back();
        flow.back();
        // From the exchange area the 粮油食品 tab lists the pricier points goods.
        flow.tap("粮油食品");
        // 1500 points: the 900 held are taken, ¥600 is left for the pay screen
        exchange(flow, "不锈钢锅");
        assertEquals(PayActivity.class, flow.follow().getClass());
        assertEquals(0, member.get("wing").getAsDouble(), 0.001);
        // get(1) is the second order made here, the part-cash one.
        JsonObject order = newOrders(flow).get(1);
        assertEquals(600, order.get("payAmount").getAsDouble(), 0.001);
        assertEquals(0, order.get("status").getAsInt());
        // The pay button's label carries the cash left. One integral-pay request names this
        // order's number and stores a payment of 600.
        flow.tap("支付宝支付¥600.00");
        assertEquals(1, flow.server().requests().stream().filter(r -> r.target.startsWith("/portal/integral/integralPay")
                && r.body.contains(order.get("orderSn").getAsString())).count());
        assertEquals(600, flow.server().store().all("payments").get(0).get("amount").getAsDouble(), 0.001);
    }

    // ---- what a user does on several screens

    private static Activity openCart(StartFlow flow) {
        // Launches the flow itself, so both callers hand it a flow not yet launched.
        flow.launch();
        flow.tap("我的");
        flow.tap("购物车");
        Activity cart = flow.follow();
        assertEquals(ShopCarActivity.class, cart.getClass());
        return cart;
    }

    /** Searches the keyword from the home and opens the goods found. */
    private static void openGoods(StartFlow flow, String keyword, String goods) {
        // Starts on the home, where the search bar is, and ends on the goods page. The page is
        // asserted to be the normal goods kind.
        flow.tap(R.id.rll_search);
        flow.follow();
        flow.type(R.id.ret_content, keyword);
        flow.tap(R.id.tv_search);
        flow.follow();
        flow.tap(goods);
        assertEquals(GoodsDetailsActivity.class, flow.follow().getClass());
    }

    /** From the exchange area: the goods (its one SKU chosen already), the order confirmed, the points use agreed. */
    private static void exchange(StartFlow flow, String goods) {
        // The goods is tapped by name in the exchange list already open.
        flow.tap(goods);
        flow.follow();
        flow.tap(R.id.rtv_buy_now);
        // The dialog already has the only SKU chosen, so submit needs no pick.
        tapIn(flow, ShadowDialog.getLatestDialog(), null, R.id.btn_submit);
        assertEquals(ConfimSingleOrderActivity.class, flow.follow().getClass());
        flow.tap(R.id.rtv_to_pay);
        // 确定 in the dialog agrees to spend points on the order.
        tapIn(flow, ShadowDialog.getLatestDialog(), "确定", 0);
    }

    // ---- reading and tapping views the flow has no call for

    private static ViewPager banner(StartFlow flow) {
        // The banner view wraps its ViewPager as its first child.
        return (ViewPager) ((ViewGroup) flow.view(R.id.banner)).getChildAt(0);
    }

    /**
     * Moves the pager without animation and settles so the page is laid out, then returns the
     * child at the same index as the page. This holds when the pager's children are in page order,
     * as for the first page used here.
     */
    private static View pageOf(StartFlow flow, ViewPager pager, int page) {
        pager.setCurrentItem(page, false);
        flow.settle();
        return pager.getChildAt(page);
    }

    /** Taps the dialog's view with the text, else the one with the id. */
    private static void tapIn(StartFlow flow, Dialog dialog, String text, int id) {
        View root = dialog.getWindow().getDecorView();
        // A non-null text wins; the id is read only when the text is null.
        View view = text != null ? StartFlow.viewWithText(root, text) : root.findViewById(id);
        view.performClick();
        // settle runs the work the click posted, so the next check sees its toast, request or
        // screen.
        flow.settle();
    }

    /** The view with the id in the list row that shows the text. */
    private static View inRow(Activity screen, String text, int id) {
        View row = StartFlow.viewWithText(screen.getWindow().getDecorView(), text);
        // Climbs from the text view through its parents until one has the id in its subtree, which
        // is the row that shows the text.
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    private static List<String> titles(View list) {
        // Lists use tv_title for their goods titles unless another id is given.
        return titles(list, R.id.tv_title);
    }

    /** The texts of the views with the id under the list, in layout order. */
    private static List<String> titles(View list, int id) {
        List<View> views = new ArrayList<>();
        collect(list, id, views);
        // Every view collected must be a TextView for the cast to hold.
        return views.stream().map(v -> ((TextView) v).getText().toString()).collect(Collectors.toList());
    }

    /** The shown views with the id (any text view for 0) under the view. */
    private static void collect(View view, int id, List<View> found) {
        // Id 0 matches any TextView. isShown leaves out views that are hidden themselves or under
        // a hidden parent.
        if ((id == 0 ? view instanceof TextView : view.getId() == id) && view.isShown()) {
            found.add(view);
        }
        // Depth-first with the parent before its children, so the result follows layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /** The orders made in the test: those after the seed's (the orders area's). */
    private static List<JsonObject> newOrders(StartFlow flow) throws IOException {
        // Reads the seed file from the working directory to learn how many orders the store starts
        // with.
        JsonArray seeded = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed/orders.json")),
                StandardCharsets.UTF_8)).getAsJsonArray();
        // The orders after that count are the ones made here. This relies on the store keeping the
        // seeded orders first and appending new ones; with s seeded orders, get(0) is the order at
        // index s.
        return flow.server().store().all("orders").subList(seeded.size(), flow.server().store().all("orders").size());
    }
}
