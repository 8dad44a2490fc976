package com.data.yjh;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.data.yjh.standin.ServerStandIn;
import com.data.yjh.tools.SPHelper;
import com.data.yjh.ui.home.activity.PrivateDealTextActivity;
import com.data.yjh.ui.home.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's start as the host runs it: the server stand-in, the launcher intent to SplashActivity,
 * each screen it starts in turn, the privacy text accepted as a first-time user does; then what the
 * reached screen shows (its visible texts and a picture of it). Used by the start command (StartApp)
 * and by its test.
 */
final class StartFlow {

    /** How long a screen may take to start the next one or to finish loading. */
    private static final long WAIT_MS = 20_000;

    private final ServerStandIn server;
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<? extends Activity> current;

    /** Starts the server stand-in; a session id (the login token) is stored as a logged-in user's. */
    StartFlow(String session) throws IOException {
        server = ServerStandIn.shared();
        server.clearRequests();
        // the location prompt of the station list is answered yes, as the user would
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (session != null && !session.isEmpty()) {
            SPHelper.getInstence(app).putSeesionId(session);
        }
    }

    static Class<? extends Activity> screen(String name) {
        try {
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(name + " is not in the build", e);
        }
    }

    ServerStandIn server() {
        return server;
    }

    /**
     * Launches SplashActivity from the launcher intent and follows the screens it opens; the privacy
     * text is agreed to. Returns the first screen that waits for the user after that, once its data
     * has loaded.
     */
    Activity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SplashActivity.class);
        current = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        follow();
        if (current.get() instanceof PrivateDealTextActivity) {
            settle();
            current.get().findViewById(R.id.tv_confirm).performClick();
            follow();
        }
        settle();
        return current.get();
    }

    /** Waits for the current screen to start another and brings that one up in its place. */
    void follow() {
        Activity from = current.get();
        long end = System.currentTimeMillis() + WAIT_MS;
        while (shadowOf(from).peekNextStartedActivity() == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
            }
            idle();
        }
        Intent next = shadowOf(from).getNextStartedActivity();
        ActivityController<? extends Activity> previous = current;
        current = Robolectric.buildActivity(screen(next.getComponent().getClassName()), next).setup();
        if (!previous.get().isFinishing()) {
            previous.pause().stop();
        }
    }

    /** Runs the main thread until the server has had no new request for a while. */
    void settle() {
        long end = System.currentTimeMillis() + WAIT_MS;
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            idle();
            int count = server.requests().size();
            if (count != seen) {
                seen = count;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 1500) {
                break;
            }
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The texts of the screen's views that are on screen, top to bottom as the views are laid out. */
    static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the screen (Robolectric's native graphics) into a PNG file. */
    static File snap(Activity activity, File out) throws IOException {
        idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = out.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }
}
