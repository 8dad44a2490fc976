/*
 * Robolectric tests that inflate app layouts through DataBindingUtil under AppTheme and check the
 * generated bindings. They check which Impl class comes back, which view each field points to, a
 * few view ids pinned as numbers, and that a bound click handler is attached only to certain views
 * until it is cleared. Most layouts go through the shared inflate helper; DialogProductSkuBinding
 * uses its own static inflate instead.
 */
package com.data.yjh.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.data.yjh.R;
import com.data.yjh.pop.sku.view.SkuSelectScrollView;
import com.zaltatia.libs.baselib.widget.view.EasyStatusView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Layouts inflated through DataBindingUtil reach their generated bindings, fields bound to the right views. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingLayoutsTest {

    private LayoutInflater inflater;

    @Before
    public void setUp() {
        // Layouts are inflated under AppTheme rather than the application's bare context, and a
        // new inflater is made before each test.
        inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    }

    private <T extends ViewDataBinding> T inflate(int layout) {
        // A null parent with false builds the root unattached. The generic return type lets each
        // caller assign to the binding it expects; a wrong class then fails with
        // ClassCastException at that assignment.
        return DataBindingUtil.inflate(inflater, layout, null, false);
    }

    @Test
    public void mainTabsInLayoutOrderAndPinnedIds() {
        ActivityMainBinding b = inflate(R.layout.activity_main);
        assertTrue(b instanceof ActivityMainBindingImpl);
        // The layout's root view is itself the container field.
        assertSame(b.getRoot(), b.container);
        // Raw numeric ids like this fail as soon as the generated value for that id changes; the
        // other numeric checks in this class work the same way.
        assertEquals(2131364089, b.viewPager.getId());
        // The five tab fields follow the layout order, so their names do not match their ids:
        // rtvOne is rtv_goods, and rtvFour is checked only by number.
        assertEquals(R.id.rtv_goods, b.rtvOne.getId());
        assertEquals(R.id.rtv_order, b.rtvTwo.getId());
        assertEquals(R.id.rtv_mine, b.rtvThree.getId());
        assertEquals(2131362976, b.rtvFour.getId());
        assertEquals(R.id.rtv_find, b.rtvFive.getId());
        // The cart count badge sits directly inside rlCart.
        assertSame(b.rlCart, b.rtvCartNum.getParent());
        // This is the same label that AccountJobsTest taps to reach the mine tab.
        assertEquals("我的", b.rtvFive.getText().toString());
    }

    @Test
    public void refAndLoadAndDialogBindings() {
        LayoutRefAndLoadBinding list = inflate(R.layout.layout_ref_and_load);
        assertTrue(list instanceof LayoutRefAndLoadBindingImpl);
        // The refresh layout is the root, and rvContent sits inside esvMain.
        assertSame(list.getRoot(), list.sflRefresh);
        assertTrue(list.esvMain instanceof EasyStatusView);
        assertEquals(2131363102, list.rvContent.getId());
        assertSame(list.esvMain, list.rvContent.getParent());

        // Built with the binding class's own static inflate, not DataBindingUtil, yet it still
        // yields the Impl.
        DialogProductSkuBinding sku = DialogProductSkuBinding.inflate(inflater);
        assertTrue(sku instanceof DialogProductSkuBindingImpl);
        assertTrue(sku.scrollSkuList instanceof SkuSelectScrollView);
        assertEquals(R.id.btn_sku_quantity_plus, sku.btnSkuQuantityPlus.getId());

        LayoutHomeHeaderBinding header = inflate(R.layout.layout_home_header);
        assertEquals(2131361937, header.banner.getId());
        assertEquals(2131363098, header.rvCategory.getId());
        assertEquals(2131363215, header.stllayyoutType.getId());
        assertEquals(2131362458, header.ivTwo.getId());
    }

    @Test
    public void mineClickHandlerReachesCustomClickUntilCleared() {
        FragmentMineTwoBinding b = inflate(R.layout.fragment_mine_two);
        assertTrue(b instanceof FragmentMineTwoBindingImpl);
        assertEquals(2131363792, b.tvName.getId());
        assertEquals(2131362370, b.ivHeader.getId());
        assertEquals(2131362055, b.cpbProgress.getId());
        assertEquals(2131363622, b.tvBalance.getId());

        List<View> clicked = new ArrayList<>();
        // clicked::add records each view the handler receives. executePendingBindings applies the
        // new variable now instead of waiting for the next frame.
        b.setHandleClick(clicked::add);
        b.executePendingBindings();
        assertTrue(b.tvName.performClick());
        assertTrue(b.clOilFriend.performClick());
        assertFalse(b.tvBalance.performClick()); // not one of the clickable views
        assertEquals(2, clicked.size());
        assertSame(b.tvName, clicked.get(0));
        assertSame(b.clOilFriend, clicked.get(1));

        // Clearing the variable and rebinding takes the listeners off again, so performClick
        // returns false and nothing more is recorded.
        b.setHandleClick(null);
        b.executePendingBindings();
        assertFalse(b.tvName.performClick());
        assertEquals(2, clicked.size());
    }

    /** The casts of each Impl hold for its layout: every mapped layout inflates to its own binding. */
    @Test
    public void everyMappedLayoutInflatesToItsBinding() {
        // The layouts whose bindings are expected to be generated; each one must come back as its
        // own Impl class.
        int[] layouts = {R.layout.activity_category, R.layout.activity_category_with_goods, R.layout.activity_confim_order,
                R.layout.activity_goods_details, R.layout.activity_group_goods_details, R.layout.activity_login,
                R.layout.activity_new_number_mall_category, R.layout.activity_number_mall_category, R.layout.activity_register,
                R.layout.activity_scan_qrcode, R.layout.activity_super_oil_goods_details, R.layout.activity_super_web_view,
                R.layout.activity_tb_super_category, R.layout.activity_video_vip_list, R.layout.activity_web_view,
                R.layout.fragment_category, R.layout.fragment_exchange_goods, R.layout.fragment_five_home,
                R.layout.fragment_shop_car, R.layout.layout_order_ref_and_load};
        for (int layout : layouts) {
            // The entry name is read from the resource id at runtime, e.g. activity_confim_order.
            String name = RuntimeEnvironment.getApplication().getResources().getResourceEntryName(layout);
            StringBuilder impl = new StringBuilder();
            // Each underscore-separated part is capitalised and joined, so activity_confim_order
            // becomes ActivityConfimOrder. A double underscore would give an empty part and throw
            // at charAt.
            for (String part : name.split("_")) impl.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            ViewDataBinding b = inflate(layout);
            // Only the simple class name is compared, so a class of that name in any package
            // passes.
            assertEquals(impl + "BindingImpl", b.getClass().getSimpleName());
        }
    }
}
