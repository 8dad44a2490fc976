/*
 * Runs the program's start through StartFlow under Robolectric and checks where it lands. Without
 * a session, the privacy text is agreed to and the login screen shows. With a stored session, the
 * main screen opens on the first tab and the server has received the profit and login-log
 * requests. Each of the five tabs, tapped from last to first, is then the only one selected and
 * the only pager page resumed.
 */
package com.data.yjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.data.yjh.databinding.ActivityMainBinding;
import com.data.yjh.tools.SPHelper;
import com.data.yjh.ui.home.HomeFragment;
import com.data.yjh.ui.login.LoginTypeActivity;
import com.data.yjh.ui.mine.TwoMineFragment;
import com.data.yjh.ui.mine.fragment.HomeOilStorageBarrelFragment;
import com.data.yjh.ui.oil.fragment.NewOilListFragment;
import com.data.yjh.ui.oilstore.OilStroreOpenFragment;
import com.zaltatia.libs.baselib.framework.base.baseactivity.BaseActivty;
import com.zaltatia.libs.baselib.widget.view.RadiusTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The program's start: a first start ends on the login screen, a stored session on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    @Test
    public void firstStartReachesTheLoginAfterThePrivacyTextIsAgreed() throws Exception {
        // A null session stores no session id, so the start runs as a first-time user's.
        StartFlow flow = new StartFlow(null);
        Activity screen = flow.launch();

        assertEquals(LoginTypeActivity.class, screen.getClass());
        // launch taps the privacy confirmation, which is expected to be stored as read.
        assertTrue(SPHelper.getInstence(screen).getIsReadDeal());
        assertFalse(SPHelper.getInstence(screen).isLogin());
        assertTrue(StartFlow.visibleTexts(screen).contains("本机号码一键登录"));
    }

    @Test
    public void loggedInStartReachesTheMainScreenWhoseTabsSelectTheirPages() throws Exception {
        // Any non-empty token is stored as the session id; its value is not checked here.
        StartFlow flow = new StartFlow("session-of-a-member");
        Activity screen = flow.launch();

        assertEquals(MainActivity.class, screen.getClass());
        BaseActivty<?> main = (BaseActivty<?>) screen;
        // bindIng is the base activity's binding; this cast holds only for MainActivity's layout.
        ActivityMainBinding binding = (ActivityMainBinding) main.bindIng;
        // tabs and pages are index-aligned: tab i is expected to show pages.get(i).
        List<RadiusTextView> tabs = Arrays.asList(binding.rtvOne, binding.rtvTwo, binding.rtvThree,
                binding.rtvFour, binding.rtvFive);
        List<Class<?>> pages = Arrays.asList(HomeFragment.class, OilStroreOpenFragment.class,
                NewOilListFragment.class, HomeOilStorageBarrelFragment.class, TwoMineFragment.class);
        assertEquals(0, binding.viewPager.getCurrentItem());
        // the server was asked for the profit badge and told of the login
        assertTrue(flow.server().requests().stream().anyMatch(r -> r.target.startsWith("/portal/memberAsset/profitShow")));
        assertTrue(flow.server().requests().stream().anyMatch(r -> r.target.startsWith("/portal/appLogin/appLoginLog")));

        // Starting from the last tab makes every tap a change of page: 0 to 4 first and 1 to 0
        // last. A tab can therefore never pass just by staying where it was.
        for (int i = tabs.size() - 1; i >= 0; i--) {
            tabs.get(i).performClick();
            // settle runs the main looper until server traffic goes quiet, so the page reached by
            // the tap has loaded before the checks.
            flow.settle();
            assertEquals(i, binding.viewPager.getCurrentItem());
            for (int j = 0; j < tabs.size(); j++) {
                assertEquals("tab " + j + " after a tap on tab " + i, i == j, tabs.get(j).isSelected());
            }
            // the pager resumes only the page on show
            for (int j = 0; j < tabs.size(); j++) {
                // With the default item id, FragmentPagerAdapter tags each page
                // android:switcher:<pager id>:<position>, so this finds the page at index j. A
                // page never created would give null and fail on getClass.
                Fragment page = main.getSupportFragmentManager()
                        .findFragmentByTag("android:switcher:" + binding.viewPager.getId() + ":" + j);
                assertEquals("page " + j, pages.get(j), page.getClass());
                // Only the page whose index matches the tapped tab may be resumed.
                assertEquals("page " + j + " after a tap on tab " + i, i == j, page.isResumed());
            }
        }
    }
}
