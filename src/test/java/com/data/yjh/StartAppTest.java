package com.data.yjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.data.yjh.databinding.ActivityMainBinding;
import com.data.yjh.tools.SPHelper;
import com.zaltatia.libs.baselib.framework.base.baseactivity.BaseActivty;
import com.zaltatia.libs.baselib.widget.view.RadiusTextView;

import org.junit.Assume;
import org.junit.Before;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The program's start: a first start ends on the login screen, a stored session on the main screen. The
 * screens are named (see StartFlow); the tests wait, skipped, until the core cycle is in the build.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    @Before
    public void programInTheBuild() {
        Assume.assumeTrue("the core cycle is not in the build yet", StartFlow.programPresent());
    }

    @Test
    public void firstStartReachesTheLoginAfterThePrivacyTextIsAgreed() throws Exception {
        StartFlow flow = new StartFlow(null);
        Activity screen = flow.launch();

        assertEquals("com.data.yjh.ui.login.LoginTypeActivity", screen.getClass().getName());
        assertTrue(SPHelper.getInstence(screen).getIsReadDeal());
        assertFalse(SPHelper.getInstence(screen).isLogin());
        assertTrue(StartFlow.visibleTexts(screen).contains("本机号码一键登录"));
    }

    @Test
    public void loggedInStartReachesTheMainScreenWhoseTabsSelectTheirPages() throws Exception {
        StartFlow flow = new StartFlow("session-of-a-member");
        Activity screen = flow.launch();

        assertEquals("com.data.yjh.MainActivity", screen.getClass().getName());
        BaseActivty<?> main = (BaseActivty<?>) screen;
        ActivityMainBinding binding = (ActivityMainBinding) main.bindIng;
        List<RadiusTextView> tabs = Arrays.asList(binding.rtvOne, binding.rtvTwo, binding.rtvThree,
                binding.rtvFour, binding.rtvFive);
        List<String> pages = Arrays.asList("com.data.yjh.ui.home.HomeFragment",
                "com.data.yjh.ui.oilstore.OilStroreOpenFragment", "com.data.yjh.ui.oil.fragment.NewOilListFragment",
                "com.data.yjh.ui.mine.fragment.HomeOilStorageBarrelFragment", "com.data.yjh.ui.mine.TwoMineFragment");
        assertEquals(0, binding.viewPager.getCurrentItem());
        // the server was asked for the profit badge and told of the login
        assertTrue(flow.server().requests().stream().anyMatch(r -> r.target.startsWith("/portal/memberAsset/profitShow")));
        assertTrue(flow.server().requests().stream().anyMatch(r -> r.target.startsWith("/portal/appLogin/appLoginLog")));

        for (int i = tabs.size() - 1; i >= 0; i--) {
            tabs.get(i).performClick();
            flow.settle();
            assertEquals(i, binding.viewPager.getCurrentItem());
            for (int j = 0; j < tabs.size(); j++) {
                assertEquals("tab " + j + " after a tap on tab " + i, i == j, tabs.get(j).isSelected());
            }
            // the pager resumes only the page on show
            for (int j = 0; j < tabs.size(); j++) {
                Fragment page = main.getSupportFragmentManager()
                        .findFragmentByTag("android:switcher:" + binding.viewPager.getId() + ":" + j);
                assertEquals("page " + j, pages.get(j), page.getClass().getName());
                assertEquals("page " + j + " after a tap on tab " + i, i == j, page.isResumed());
            }
        }
    }
}
