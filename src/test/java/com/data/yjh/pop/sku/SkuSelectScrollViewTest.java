/*
 * Robolectric tests for SkuSelectScrollView with four SKUs over colour and size, two of them sold
 * out. setUp builds the view with a listener that records either the key of the next unselected
 * attribute or the chosen Sku. Results are checked through the tags' enabled and selected states,
 * through getSelectedSku, and through the last entry recorded. The tag helper walks the view's
 * rows to find a tag by its text.
 */
package com.data.yjh.pop.sku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.data.yjh.pop.sku.bean.Sku;
import com.data.yjh.pop.sku.bean.SkuAttribute;
import com.data.yjh.pop.sku.view.SkuSelectScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The SKU selector: only combinations with stock can be chosen, and the listener follows. */
@RunWith(RobolectricTestRunner.class)
public class SkuSelectScrollViewTest {

    private SkuSelectScrollView view;
    /**
     * Holds attribute keys as Strings and chosen SKUs as Sku objects, in the order the listener
     * received them.
     */
    private final List<Object> reports = new ArrayList<>();
    private Sku redS, redM, blueS, blueM;

    /**
     * Package-private and static, so ProductSkuDialogTest builds its SKUs with it too; colour goes
     * into sp1 and size into sp2, besides the attribute list.
     */
    static Sku sku(String id, int stock, String color, String size) {
        Sku sku = new Sku();
        sku.setId(id);
        sku.setStockQuantity(stock);
        sku.setSp1(color);
        sku.setSp2(size);
        List<SkuAttribute> attributes = new ArrayList<>();
        // Colour comes before size, which sets the row order and makes colour the first unselected
        // key.
        String[][] pairs = {{"颜色", color}, {"尺码", size}};
        for (String[] pair : pairs) {
            SkuAttribute attribute = new SkuAttribute();
            attribute.setKey(pair[0]);
            attribute.setValue(pair[1]);
            attributes.add(attribute);
        }
        sku.setAttributes(attributes);
        return sku;
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new SkuSelectScrollView(activity);
        view.setListener(new SkuSelectScrollView.OnSkuListener() {
            @Override
            public void onUnselected(SkuAttribute unselectedAttribute) {
                reports.add(unselectedAttribute.getKey());
            }

            @Override
            public void onSkuSelected(Sku sku) {
                reports.add(sku);
            }
        });
        redS = sku("1", 5, "红", "S");
        redM = sku("2", 0, "红", "M");   // sold out
        blueS = sku("3", 2, "蓝", "S");
        // M has no stock in either colour, so its tag is the only one disabled; S is in stock for
        // both colours.
        blueM = sku("4", 0, "蓝", "M");  // sold out: no M at all
        view.setSkuList(Arrays.asList(redS, redM, blueS, blueM));
    }

    /**
     * Assumes the view's first child holds the rows and that every child of a row is a TextView;
     * children that are not ViewGroups are skipped. A tag that is not found fails with an
     * AssertionError.
     */
    private TextView tag(String text) {
        ViewGroup container = (ViewGroup) view.getChildAt(0);
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof ViewGroup) {
                ViewGroup row = (ViewGroup) child;
                for (int j = 0; j < row.getChildCount(); j++) {
                    TextView tag = (TextView) row.getChildAt(j);
                    if (text.equals(tag.getText().toString())) {
                        return tag;
                    }
                }
            }
        }
        throw new AssertionError("no tag " + text);
    }

    @Test
    public void rowsPerAttributeAndValuesWithoutStockDisabled() {
        // setSkuList already reported colour as unselected, before any tap.
        assertEquals("颜色", reports.get(0));
        assertEquals("颜色", view.getFirstUnselectedAttributeName());
        assertTrue(tag("红").isEnabled());
        assertTrue(tag("蓝").isEnabled());
        assertTrue(tag("S").isEnabled());
        assertFalse(tag("M").isEnabled());
        tag("M").performClick();
        // A disabled tag ignores the tap: nothing is selected and no SKU is chosen.
        assertFalse(tag("M").isSelected());
        assertNull(view.getSelectedSku());
    }

    @Test
    public void choosingEveryKeyReportsTheSkuAndTappingAgainClears() {
        tag("蓝").performClick();
        assertTrue(tag("蓝").isSelected());
        // After the colour is chosen, size is reported as the next unselected key.
        assertEquals("尺码", reports.get(reports.size() - 1));
        tag("S").performClick();
        // assertSame, because the listener hands back the very instance from the list.
        assertSame(blueS, reports.get(reports.size() - 1));
        assertSame(blueS, view.getSelectedSku());
        // switching colour keeps the size when that combination has stock
        tag("红").performClick();
        // Red with S is redS, which has stock 5, so the size stays chosen and the new SKU is
        // reported.
        assertSame(redS, view.getSelectedSku());
        assertFalse(tag("蓝").isSelected());
        tag("S").performClick();
        // Tapping the chosen S again clears it, so no SKU is chosen and size is reported
        // unselected once more.
        assertNull(view.getSelectedSku());
        assertEquals("尺码", reports.get(reports.size() - 1));
    }

    @Test
    public void presetSkuOnlyWhenInStock() {
        view.setSelectedSku(redS);
        // Presetting an in-stock SKU selects both of its tags.
        assertTrue(tag("红").isSelected() && tag("S").isSelected());
        view.setSelectedSku(redM);
        // redM has stock 0, so the preset is refused and the earlier red selection is cleared too.
        assertNull(view.getSelectedSku());
        assertFalse(tag("红").isSelected());
        // a single SKU in stock is chosen at once
        view.setSkuList(Arrays.asList(sku("9", 1, "绿", "L")));
        assertEquals("9", view.getSelectedSku().getId());
    }
}
