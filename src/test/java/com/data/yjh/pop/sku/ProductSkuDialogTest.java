/*
 * Robolectric test that drives ProductSkuDialog through one purchase with a product that has two
 * SKUs, only one of them in stock. Before a SKU is chosen the dialog shows the product's own price
 * and a prompt naming the first attribute still to choose. Submit does nothing until every
 * attribute is chosen. Tags are found by their text through StartFlow.viewWithText, and once a SKU
 * is chosen the price, stock and quantity limit all come from that SKU. Submit then passes the
 * SKU, quantity and remark to onAdded and closes.
 */
package com.data.yjh.pop.sku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.data.yjh.R;
import com.data.yjh.StartFlow;
import com.data.yjh.entity.Product;
import com.data.yjh.pop.ProductSkuDialog;
import com.data.yjh.pop.sku.bean.Sku;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The SKU dialog: a full choice before submit, quantity within the SKU's stock, price unit by type. */
@RunWith(RobolectricTestRunner.class)
public class ProductSkuDialogTest {

    private final List<String> calls = new ArrayList<>();

    private static String text(ProductSkuDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void submitNeedsAFullChoiceAndAQuantityWithinStock() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Product product = new Product();
        product.setName("T恤");
        // Type 2 shows prices in 油滴 at 100 per unit of price: 1.5 becomes 150.
        product.setType(2);
        product.setSellingPrice(1.5);
        // The product's stock of 9 applies only until a SKU is chosen; after that the red SKU's
        // stock of 2 governs.
        product.setStockQuantity(9);
        product.setMeasurementUnit("件");
        // Built with the SkuSelectScrollViewTest helper: red S has stock 2 and its own price of 2,
        // while blue S has no stock.
        Sku red = SkuSelectScrollViewTest.sku("1", 2, "红", "S");
        red.setSellingPrice(2);
        product.setSkus(Arrays.asList(red, SkuSelectScrollViewTest.sku("2", 0, "蓝", "S")));

        ProductSkuDialog dialog = new ProductSkuDialog(activity);
        // setData runs before show, so the first layout already holds the product's values.
        dialog.setData(product, new ProductSkuDialog.Callback() {
            public void onSelect(Sku sku, int quantity) {
                calls.add("select " + sku.getId());
            }

            public void onAdded(Sku sku, int quantity, String backUpDesc) {
                calls.add("added " + sku.getId() + " x" + quantity + " " + backUpDesc);
            }
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        // goods price in 油滴 (type 2: x100) until a SKU is chosen
        assertEquals("150油滴", text(dialog, R.id.tv_sku_selling_price));
        assertEquals("请选择：颜色", text(dialog, R.id.tv_sku_info));

        click(dialog.findViewById(R.id.btn_submit));
        // Without a full choice, submit neither calls back nor closes.
        assertTrue(dialog.isShowing() && calls.isEmpty());

        View root = dialog.findViewById(R.id.scroll_sku_list);
        click(StartFlow.viewWithText(root, "红"));
        click(StartFlow.viewWithText(root, "S"));
        // onSelect fires once, and only after the second attribute is chosen.
        assertEquals("[select 1]", calls.toString());
        // The SKU's price of 2 becomes 200 at type 2.
        assertEquals("200油滴", text(dialog, R.id.tv_sku_selling_price));
        assertEquals("库存2件", text(dialog, R.id.tv_sku_quantity));

        // Three presses go past the SKU's stock; the quantity stops at 2.
        for (int i = 0; i < 3; i++) {
            click(dialog.findViewById(R.id.btn_sku_quantity_plus));
        }
        assertEquals("2", text(dialog, R.id.et_sku_quantity_input));

        ((EditText) dialog.findViewById(R.id.et_back_up_msg)).setText("尽快发货");
        // The remark text reaches onAdded as backUpDesc.
        click(dialog.findViewById(R.id.btn_submit));
        assertEquals("[select 1, added 1 x2 尽快发货]", calls.toString());
        assertFalse(dialog.isShowing());
    }
}
