/*
 * Runs the coupon mall and copied-link flows from a fresh launch under Robolectric, asserting on
 * shown texts, the server's store and its request log. openMall brings each mall test through the
 * home tab into the mall, and StartFlow does the tapping and screen following. The small helpers
 * set the clipboard, count stored favourites, or find the visible goods list among the pager's
 * pages. The system property yjh.taobao.nick decides the Taobao login outcome in one test, which
 * clears it when done.
 */
package com.data.yjh.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.data.yjh.R;
import com.data.yjh.StartFlow;
import com.data.yjh.standin.Store;
import com.data.yjh.ui.dtktb.activity.JhShopSearchResultActivity;
import com.data.yjh.ui.dtktb.activity.JhShoppingMallActivity;
import com.data.yjh.ui.home.activity.ShareListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The Taobao coupon mall and Unicom channel jobs (T1–T5, U1), each from the program's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PartnerJobsTest {

    @Test
    public void couponFeedShowsTheMallIconsBothGoodsTabsAndTheNextPage() throws Exception {
        StartFlow flow = openMall();
        Activity mall = flow.screen();
        assertEquals(JhShoppingMallActivity.class, mall.getClass());
        List<String> texts = StartFlow.visibleTexts(mall);
        assertTrue(texts.toString(), texts.contains("大牌精选") && texts.contains("加厚抽纸 家用实惠装 24包整箱"));
        // the first tab holds brand goods of Tmall shops only; the second every Tmall goods, ten a page
        assertFalse(texts.contains("车载香薰 出风口 汽车香水摆件"));

        // Switches to the second tab; drawFrames lets the pager settle before the visible list is
        // looked up.
        flow.tap(R.id.rtv_select);
        flow.drawFrames();
        RecyclerView goods = shownList(mall.getWindow().getDecorView());
        assertTrue(StartFlow.visibleTexts(mall).contains("车载香薰 出风口 汽车香水摆件"));
        // The first page holds 10 items; scrolling to the last one makes the list load page 2,
        // which adds one item for 11 in all, and the log shows a pageId=2 request.
        assertEquals(10, ((BaseQuickAdapter<?, ?>) goods.getAdapter()).getData().size());
        goods.scrollToPosition(goods.getAdapter().getItemCount() - 1);
        flow.settle();
        assertEquals(11, ((BaseQuickAdapter<?, ?>) goods.getAdapter()).getData().size());
        assertTrue(flow.server().requests().stream().anyMatch(r -> r.target.contains("pageId=2")));
    }

    @Test
    public void searchTakesHotWordsSuggestionsAndHistoryToTheResults() throws Exception {
        StartFlow flow = openMall();
        flow.tap("搜索");
        flow.follow();
        assertTrue(StartFlow.visibleTexts(flow.screen()).containsAll(Arrays.asList("抽纸", "保温杯", "坚果")));
        // Searching with an empty box only shows a toast.
        flow.tap(R.id.tv_search);
        assertEquals("请输入搜索内容", StartFlow.toast());

        // Typing 保温 offers the suggestion 保温杯500ml, and tapping it opens its results.
        flow.type(R.id.ret_content, "保温");
        flow.tap("保温杯500ml");
        Activity results = flow.follow();
        assertTrue(StartFlow.visibleTexts(results).contains("不锈钢保温杯 大容量 男女便携水杯"));
        flow.back();
        // The hot word 抽纸 finds both paper goods and not the cup.
        flow.tap("抽纸");
        List<String> found = StartFlow.visibleTexts(flow.follow());
        assertTrue(found.toString(), found.contains("加厚抽纸 家用实惠装 24包整箱") && found.contains("抽纸 便携小包 36包"));
        assertFalse(found.contains("不锈钢保温杯 大容量 男女便携水杯"));
        // both searches stay in the history, newest first
        flow.back();
        // indexOf gives each entry's place on screen, so the later search must sit before the
        // earlier one.
        List<String> history = StartFlow.visibleTexts(flow.screen());
        assertTrue(history.toString(), history.indexOf("抽纸") < history.indexOf("保温杯500ml"));
    }

    @Test
    public void brandPicksOfACategoryLeadToOneBrandsGoods() throws Exception {
        StartFlow flow = openMall();
        flow.tap("大牌精选");
        Activity picks = flow.follow();
        assertTrue(StartFlow.visibleTexts(picks).containsAll(Arrays.asList("女装", "居家日用", "美食", "初见")));
        // Picking the 居家日用 category lists its brands, and one brand's page shows its name, intro,
        // fans and sales line, and its goods.
        flow.tap("居家日用");
        flow.drawFrames();
        List<String> brands = StartFlow.visibleTexts(picks);
        assertTrue(brands.toString(), brands.contains("国民纸品 品质之选") && brands.contains("保温好杯 持久锁温"));
        flow.tap("国民纸品 品质之选");
        List<String> brand = StartFlow.visibleTexts(flow.follow());
        assertTrue(brand.toString(), brand.containsAll(Arrays.asList("清风", "清风生活用纸，柔韧亲肤，家庭常备。",
                "粉丝：3.6万   |   近期销量：2.7万件", "加厚抽纸 家用实惠装 24包整箱", "抽纸 便携小包 36包")));
        // rate 20% of ¥29.90, times 0.8 / 1.2, half of it
        assertTrue(brand.toString(), brand.contains("返￥1.99"));
    }

    @Test
    public void taobaoItemShowsItsDetailsIsFavouredAndBoughtAfterTheTaobaoLogin() throws Exception {
        StartFlow flow = openMall();
        flow.tap("加厚抽纸 家用实惠装 24包整箱");
        Activity item = flow.follow();
        List<String> texts = StartFlow.visibleTexts(item);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("¥39.90", "月销 12000", "满40元减10元  有效期至 2027-01-31")));

        // Collecting toggles: the first tap stores one favourites record for member 1001 and
        // selects the button, and the second tap removes the record.
        flow.tap(R.id.rtv_collect);
        assertEquals("收藏成功", StartFlow.toast());
        assertTrue(flow.view(R.id.rtv_collect).isSelected());
        assertEquals(1, favourites(flow, "605500000001"));
        flow.tap(R.id.rtv_collect);
        assertEquals(0, favourites(flow, "605500000001"));

        // without a Taobao account the login fails; with one, the goods' privilege link opens
        System.clearProperty("yjh.taobao.nick");
        // With the property cleared, buying shows a login failure toast.
        flow.tap(R.id.rtv_buy);
        assertTrue(StartFlow.toast(), StartFlow.toast().startsWith("淘宝登录失败"));
        System.setProperty("yjh.taobao.nick", "淘宝买家");
        // try/finally clears the property even if the tap throws, so it cannot carry over into
        // later tests in the same JVM.
        try {
            flow.tap(R.id.rtv_buy);
        } finally {
            System.clearProperty("yjh.taobao.nick");
        }
        // The successful buy starts a VIEW intent whose data ends with the item's coupon link
        // path.
        Intent page = shadowOf(item).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().endsWith("tb/item?id=605500000001&activityId=coupon"));

        // sharing opens the share list
        flow.tap(R.id.rtv_share);
        assertEquals(ShareListActivity.class.getName(), shadowOf(item).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCopiedTaobaoLinkIsOfferedWhenTheMainScreenComesBack() throws Exception {
        // a link the partner knows: its goods card, whose 查看详情 opens the item
        copy("https://item.taobao.com/item.htm?id=605500000004");
        // The clip is set before launch, so the main screen finds it when first shown.
        StartFlow flow = new StartFlow("session-of-a-member");
        List<String> texts = StartFlow.visibleTexts(flow.launch());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("纯棉短袖T恤 宽松百搭 夏季新款", "20元", "去淘宝购买")));
        flow.tap("查看详情");
        assertTrue(StartFlow.visibleTexts(flow.follow()).contains("月销 5400"));

        // a link it doesn't know is offered as a search; once searched, the cleared clipboard shows nothing
        String unknown = "https://item.taobao.com/item.htm?id=600000000099";
        // The second link is copied while the item page is open; back brings the main screen
        // forward, which offers the raw link as a search and shows no goods card.
        copy(unknown);
        texts = StartFlow.visibleTexts(flow.back());
        assertTrue(texts.toString(), texts.contains(unknown) && !texts.contains("查看详情"));
        // Searching opens the results and leaves nothing to offer, so after back the link is no
        // longer shown.
        flow.tap(R.id.rtv_search);
        assertEquals(JhShopSearchResultActivity.class, flow.follow().getClass());
        assertFalse(StartFlow.visibleTexts(flow.back()).contains(unknown));
        // Two contentParse requests in all, matching the two copied links.
        assertEquals(2, flow.server().requests().stream().filter(r -> r.target.contains("contentParse")).count());
        // the partner's requests are signed, and never carry the app's secret
        assertTrue(flow.server().requests().stream().noneMatch(r -> r.target.contains("appSecret")));
    }

    /**
     * Sets the application's clipboard to a plain-text clip with a null label, which the app reads
     * as the primary clip.
     */
    private static void copy(String text) {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** From the start to the coupon mall, through the home tab's Taobao picks. */
    private static StartFlow openMall() throws Exception {
        // Each mall test starts a new flow under the member's session; iv_one on the home tab
        // leads into the mall.
        StartFlow flow = new StartFlow("session-of-a-member");
        flow.launch();
        flow.tap(R.id.iv_one);
        flow.follow();
        return flow;
    }

    private static long favourites(StartFlow flow, String productId) {
        // Counts member 1001's favourites records for the product, reading both fields through
        // Store.text and comparing them as text.
        return flow.server().store().where("favourites", c -> "1001".equals(Store.text(c, "memberId"))
                && productId.equals(Store.text(c, "productId"))).size();
    }

    /** The goods list on show (the pager keeps its other page beside it, off the screen). */
    private static RecyclerView shownList(View view) {
        // Searches depth first for a RecyclerView with id rv_content that has a visible rect; the
        // pager's off-screen page has the same id, and getGlobalVisibleRect returns false for it.
        if (view instanceof RecyclerView && view.getId() == R.id.rv_content && view.getGlobalVisibleRect(new Rect())) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when neither this view nor any of its children holds the visible list.
        return null;
    }
}
