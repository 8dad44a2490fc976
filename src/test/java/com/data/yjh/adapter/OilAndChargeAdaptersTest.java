/*
 * Robolectric tests for two kinds of list adapters, driven through ListHost. OilScreenTwoAdapter
 * has one row per oil kind, and each row holds a nested list of oil numbers. The top-up detail
 * adapters turn a status into a label, an end icon and a time. Each test builds entities from
 * inline JSON with Gson, sets them on an adapter, shows it on a bare activity, and reads texts,
 * selection and drawables from the rows that were laid out.
 */
package com.data.yjh.adapter;

import static com.data.yjh.adapter.ListHost.show;
import static com.data.yjh.adapter.ListHost.row;
import static com.data.yjh.adapter.ListHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.data.yjh.R;
import com.data.yjh.entity.OilConfigEntity;
import com.data.yjh.entity.PhoneChargeDetailsEntity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Choosing the oil number in the station filter, and how top-up records read their status. */
@RunWith(RobolectricTestRunner.class)
public class OilAndChargeAdaptersTest {

    /**
     * JUnit creates a new instance for each test, so every test gets its own freshly set-up
     * activity to host its lists.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void oneOilNumberIsChosenAcrossAllKinds() {
        List<OilConfigEntity.OilConfigBean> chosen = new ArrayList<>();
        // The second argument is the choice listener; chosen::add records each bean it is handed,
        // so the callbacks can be counted.
        OilScreenTwoAdapter adapter = new OilScreenTwoAdapter(activity, chosen::add);
        // Gson parses leniently here, which accepts the unquoted keys and single quotes. Only 92#
        // starts selected, so the test can see that picking a number of another kind clears it.
        adapter.setList(Arrays.asList(new Gson().fromJson("[{type:1,tyOilConfigList:[{oilNo:'92#',isSelect:true},{oilNo:'95#'}]},"
                + "{type:2,tyOilConfigList:[{oilNo:'0#'}]},{type:3,tyOilConfigList:[{oilNo:'CNG'}]}]", OilConfigEntity[].class)));
        RecyclerView rv = show(activity, adapter);
        // The titles follow the type field in list order: types 1, 2 and 3 give the three titles
        // shown.
        assertEquals(Arrays.asList("汽油", "柴油", "天然气"),
                Arrays.asList(text(row(rv, 0), R.id.tv_title), text(row(rv, 1), R.id.tv_title), text(row(rv, 2), R.id.tv_title)));

        // Each kind's row holds its own child RecyclerView, rv_child; row 1 is type 2, whose only
        // number is 0#.
        RecyclerView diesel = row(rv, 1).findViewById(R.id.rv_child);
        row(diesel, 0).findViewById(R.id.tv_num).performClick();
        // Runs whatever the click posted to the main looper before any state is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The bean for 0# is kept to compare by identity in the loop below.
        OilConfigEntity.OilConfigBean zero = adapter.getData().get(1).getTyOilConfigList().get(0);
        assertEquals(1, chosen.size());
        assertEquals("0#", chosen.get(0).getOilNo());
        assertTrue(chosen.get(0).isSelect());
        for (OilConfigEntity kind : adapter.getData()) {
            for (OilConfigEntity.OilConfigBean no : kind.getTyOilConfigList()) {
                // The oil number serves as the failure message. Only the clicked bean may be
                // selected, so 92# must have been cleared along with the others.
                assertEquals(no.getOilNo(), no == zero, no.isSelect());
            }
        }
        // The first kind's first child row must be rebound as unselected too, not only its bean
        // changed.
        assertFalse(row(((RecyclerView) row(rv, 0).findViewById(R.id.rv_child)), 0).findViewById(R.id.rtv_sort_one).isSelected());
    }

    @Test
    public void topUpRecordsShowStatusIconAndTheTimeThatFits() {
        PhoneChargeDetailsAdapter phone = new PhoneChargeDetailsAdapter(activity, 3);
        phone.setList(Arrays.asList(new Gson().fromJson("[{chargeStatus:1,createTime:'c1',payTime:'p1'},"
                + "{chargeStatus:2,createTime:'c2',payTime:'p2',arrivalTime:'a2',oilPrice:1.5},"
                + "{chargeStatus:0,createTime:'c3',payTime:'p3'}]", PhoneChargeDetailsEntity.PhoneChargeDetailsBean[].class)));
        RecyclerView rv = show(activity, phone);
        // Each row gives the status label, the time shown and the deduction text. Status 1 shows
        // payTime, status 2 shows arrivalTime and prefixes oilPrice 1.5, and status 0 shows
        // createTime; only status 2 fills tv_dikou.
        String[][] expected = {{"充值中", "p1", ""}, {"充值成功", "a2", "余额抵扣-1.5"}, {"充值失败", "c3", ""}};
        for (int i = 0; i < expected.length; i++) {
            View r = row(rv, i);
            assertEquals(expected[i][0], text(r, R.id.tv_status));
            assertEquals(expected[i][1], text(r, R.id.tv_time));
            assertEquals(expected[i][2], text(r, R.id.tv_dikou));
            // Index 2 of the relative compound drawables is the end drawable: the status-1 row has
            // none, and the other two rows have one.
            Object icon = ((TextView) r.findViewById(R.id.tv_status)).getCompoundDrawablesRelative()[2];
            if (i == 0) assertNull(icon); else assertNotNull(icon);
        }

        // This adapter reads the string status field of the same bean type, not chargeStatus.
        NumberMallCostDetailsAdapter mall = new NumberMallCostDetailsAdapter(activity, 1);
        mall.setList(Arrays.asList(new Gson().fromJson("[{status:'SUCCEED',createTime:'c1',payTime:'p1'},"
                + "{status:'WAIT',createTime:'c2',payTime:'p2'},{status:'REFUNDED',createTime:'c3'}]",
                PhoneChargeDetailsEntity.PhoneChargeDetailsBean[].class)));
        rv = show(activity, mall);
        // SUCCEED shows payTime, while WAIT and REFUNDED show createTime; the REFUNDED row has no
        // payTime at all.
        assertEquals("充值成功 p1", text(row(rv, 0), R.id.tv_status) + " " + text(row(rv, 0), R.id.tv_time));
        assertEquals("待支付 c2", text(row(rv, 1), R.id.tv_status) + " " + text(row(rv, 1), R.id.tv_time));
        assertEquals("已退款 c3", text(row(rv, 2), R.id.tv_status) + " " + text(row(rv, 2), R.id.tv_time));
        // The WAIT row gets no end drawable.
        assertNull(((TextView) row(rv, 1).findViewById(R.id.tv_status)).getCompoundDrawablesRelative()[2]);
    }
}
