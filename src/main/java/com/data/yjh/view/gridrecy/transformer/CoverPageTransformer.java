/*
 * Animates ViewPager2 pages. A page at or left of centre keeps full size and fades as it leaves,
 * while the incoming page is held in place, shrunk and faded in.
 */
package com.data.yjh.view.gridrecy.transformer;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * 右滑缩放
 */
public class CoverPageTransformer implements ViewPager2.PageTransformer {

    private static final float MIN_SCALE = 0.5f;

    @Override
    public void transformPage(View page, float position) {

        int pageWidth = page.getWidth();

        if (position <= 0) {
            page.setTranslationX(0);
            page.setAlpha(position + 1);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            // Net scale is 1 - position/2, so position 0.5 gives 0.75 and position 1 gives 0.5.
            float scale = MIN_SCALE - position / 2;
            page.setScaleX(0.5f + scale);
            page.setScaleY(0.5f + scale);
            page.setAlpha(1 - position);
            page.setTranslationX(-pageWidth * position);
        }

        // A page exactly one width away is removed from layout.
        if (position == 1 || position == -1) {
            page.setVisibility(View.GONE);
        } else {
            page.setVisibility(View.VISIBLE);
        }

    }
}
