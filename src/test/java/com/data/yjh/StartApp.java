package com.data.yjh;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): starts the program under Robolectric as the host would, goes on as a
 * first-time user (agrees to the privacy text), prints the visible texts of the screen it reaches and
 * saves a picture of it. Settings: -Dyjh.session=&lt;token&gt; stores a login session, so the start reaches
 * the main screen instead of the login; -Dyjh.screenshot=&lt;file&gt; names the picture (default
 * target/start.png). Not part of the test run (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StartFlow flow = new StartFlow(System.getProperty("yjh.session"));
        Activity screen = flow.launch();
        File png = StartFlow.snap(screen, new File(System.getProperty("yjh.screenshot", "target/start.png")));
        StringBuilder out = new StringBuilder("\n== screen reached: ").append(screen.getClass().getName()).append('\n');
        for (String text : StartFlow.visibleTexts(screen)) {
            out.append("  ").append(text).append('\n');
        }
        out.append("== picture: ").append(png.getAbsolutePath()).append('\n');
        System.out.print(out);
    }
}
