/*
 * Feeds a NineGridView eleven ImageInfo entries through a NineGridViewAdapter and a static
 * ImageLoader. The grid makes at most nine image views, hands each thumbnail URL to the loader in
 * list order, lays the pictures out three to a row, and passes a tap to the adapter with the
 * tapped index and the original list.
 */
package com.data.yjh.view.nineview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The pictures of a material library entry (MaterialLibraryAdapter). */
@RunWith(RobolectricTestRunner.class)
public class NineGridViewTest {

    @Test
    public void showsAtMostNinePicturesInRowsOfThreeAndPassesTapsOn() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> loaded = new ArrayList<>();
        // The loader is set statically, so it serves every grid; here it only records which URLs
        // each view is asked to show.
        NineGridView.setImageLoader(new NineGridView.ImageLoader() {
            @Override
            public void onDisplayImage(Context c, ImageView imageView, String url) {
                loaded.add(url);
            }

            @Override
            public Bitmap getCacheImage(String url) {
                // A null from the cache means no cached bitmap is offered for any URL.
                return null;
            }
        });
        List<ImageInfo> infos = new ArrayList<>();
        // Eleven entries exceed the nine the grid can hold, so the cap is exercised.
        for (int i = 0; i < 11; i++) {
            ImageInfo info = new ImageInfo();
            info.thumbnailUrl = "t" + i;
            infos.add(info);
        }
        int[] tapped = {-1};
        NineGridView grid = new NineGridView(context);
        grid.setAdapter(new NineGridViewAdapter(context, infos) {
            @Override
            protected void onImageItemClick(Context c, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
                tapped[0] = index;
                // assertSame proves the adapter passes on the very list it was given, not a copy.
                assertSame(infos, imageInfo);
            }
        });
        // Only nine views are made for eleven entries.
        assertEquals(9, grid.getImageViews().size());
        // The ninth URL loaded is "t8", so loading follows list order from the start.
        assertEquals("t8", loaded.get(8));

        // The width is fixed and the height unspecified, so the grid must choose its own height
        // from its rows.
        grid.measure(View.MeasureSpec.makeMeasureSpec(308, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 308, grid.getMeasuredHeight());
        List<ImageView> views = grid.getImageViews();
        // Three to a row: the fourth starts the second row, the ninth ends the third.
        assertEquals(views.get(1).getLeft(), views.get(3).getTop());
        assertEquals(0, views.get(3).getLeft());
        // The ninth picture ends exactly at the measured height, so the grid adds nothing below
        // its third row.
        assertEquals(grid.getMeasuredHeight(), views.get(8).getBottom());

        // Tapping the fifth view reports index 4.
        grid.getImageViews().get(4).performClick();
        assertEquals(4, tapped[0]);
    }
}
