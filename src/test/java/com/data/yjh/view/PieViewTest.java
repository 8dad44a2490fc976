package com.data.yjh.view;

import static org.junit.Assert.assertArrayEquals;

import com.data.yjh.entity.PieData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The earnings-by-source pie of the earnings screens. */
@RunWith(RobolectricTestRunner.class)
public class PieViewTest {

    @Test
    public void eachSliceTakesItsShareOfTheSum() {
        PieView pie = new PieView(RuntimeEnvironment.getApplication());
        pie.setData(Arrays.asList(new PieData(1f), new PieData(3f), new PieData(-2f)), 1, new int[]{0xffef4742});
        // A negative value counts as nothing.
        assertArrayEquals(new float[]{90f, 270f, 0f}, pie.getSweepAngles(), 0.01f);

        // All zero: nothing to share out (the screens then pass one grey slice of 1).
        pie.setData(Arrays.asList(new PieData(0f), new PieData(0f)), 1, new int[]{0xfff0f0f0});
        assertArrayEquals(new float[]{0f, 0f}, pie.getSweepAngles(), 0f);
        pie.setData(Arrays.asList(new PieData(1f)), 1, new int[]{0xfff0f0f0});
        assertArrayEquals(new float[]{360f}, pie.getSweepAngles(), 0f);
    }
}
