package com.data.yjh.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.data.yjh.R;
import com.data.yjh.StartFlow;
import com.data.yjh.ui.home.activity.CategoryActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The home and shopping jobs (H1–H8) as a user runs them from the program's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopJobsTest {

    @Test
    public void homeShowsTheServersBannersIconsMessageCountAndUpdatePrompt() throws Exception {
        StartFlow flow = new StartFlow("session-of-a-member");
        flow.server().store().single("config").getAsJsonObject("appVersion").addProperty("versionNumber", "2.5.0");
        for (String status : new String[]{"UNREAD", "UNREAD", "READ"}) {
            JsonObject message = new JsonObject();
            message.addProperty("memberId", 1001);
            message.addProperty("status", status);
            flow.server().store().add("messages", message);
        }
        Activity home = flow.launch();

        List<String> texts = StartFlow.visibleTexts(home);
        assertTrue(texts.toString(), texts.containsAll(List.of("v2.5.0", "商品分类", "话费充值", "外卖红包", "2")));
        // the banner shows the two live top banners, in their order
        ViewPager banner = (ViewPager) ((ViewGroup) flow.view(R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());

        flow.tap("商品分类");
        assertEquals(CategoryActivity.class, flow.follow().getClass());
    }
}
