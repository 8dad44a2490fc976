/*
 * Robolectric test of NoScrollViewPager: a real swipe turns the page while scrolling is allowed,
 * and does nothing once setNoScroll(true) is set. The pager helper gives it three empty pages and
 * an explicit 720×1280 layout, so touch distances match a real page width. swipeLeft replays a
 * full down, move and up sequence, then drains the main looper before the current page is read.
 * setCurrentItem still switches pages after scrolling is turned off.
 */
package com.data.yjh.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main tabs' pager (MainActivity sets no-scroll): only the tabs change the page. */
@RunWith(RobolectricTestRunner.class)
public class NoScrollViewPagerTest {

    /**
     * Drags from x = 700 to x = 100 in six 100-px steps 10 ms apart, releasing at t + 70: 600 px
     * of a 720-px page, moving left.
     */
    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        // Half the height, with y held fixed, so the gesture is purely horizontal.
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 700, y, 0));
        for (int i = 1; i <= 6; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 700 - i * 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, 100, y, 0));
        // Runs queued main-looper work from the gesture before the caller reads the current page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NoScrollViewPager pager() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NoScrollViewPager pager = new NoScrollViewPager(activity);
        // Each page is a plain View that is itself the key object, so isViewFromObject compares
        // identity and destroyItem removes the page view it was given.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Measuring and laying out by hand gives the pager a real width and height; without this
        // getHeight would be 0 and page offsets would be meaningless.
        activity.setContentView(pager, new ViewGroup.LayoutParams(720, 1280));
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 720, 1280);
        return pager;
    }

    @Test
    public void aSwipeTurnsThePageOnlyWhileScrollingIsAllowed() {
        NoScrollViewPager pager = pager();
        swipeLeft(pager);
        // Scrolling is allowed by default, so one swipe moves from page 0 to page 1.
        assertEquals(1, pager.getCurrentItem());

        pager.setNoScroll(true);
        swipeLeft(pager);
        // With no-scroll set, the same swipe leaves the pager on page 1.
        assertEquals(1, pager.getCurrentItem());
        // The tabs still switch pages.
        pager.setCurrentItem(2, false);
        assertEquals(2, pager.getCurrentItem());
    }
}
