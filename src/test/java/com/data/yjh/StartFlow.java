package com.data.yjh;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.data.yjh.standin.ServerStandIn;
import com.data.yjh.tools.SPHelper;
import com.data.yjh.ui.home.activity.PrivateDealTextActivity;
import com.data.yjh.ui.home.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's start as the host runs it: the server stand-in (its state started again from the seed),
 * the launcher intent to SplashActivity, each screen it starts in turn, the privacy text accepted as a
 * first-time user does; then what a user does on the screen reached (taps, typing, back) and what it
 * shows (its visible texts, toasts and a picture of it). Used by the start command (StartApp) and by
 * the job tests.
 */
public final class StartFlow {

    /** How long a screen may take to start the next one or to finish loading. */
    private static final long WAIT_MS = 20_000;

    private final ServerStandIn server;
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<? extends Activity> current;
    /** The screens under the one on top, oldest first. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** Starts the server stand-in; a session id (the login token) is stored as a logged-in user's. */
    public StartFlow(String session) throws IOException {
        server = ServerStandIn.shared();
        server.reset();
        ShadowToast.reset();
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

    public ServerStandIn server() {
        return server;
    }

    /**
     * Launches SplashActivity from the launcher intent and follows the screens it opens; the privacy
     * text is agreed to. Returns the first screen that waits for the user after that, once its data
     * has loaded.
     */
    public Activity launch() {
        open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        if (current.get() instanceof PrivateDealTextActivity) {
            current.get().findViewById(R.id.tv_confirm).performClick();
            follow();
        }
        return current.get();
    }

    /** Starts SplashActivity with the intent (the launcher's, or a push's) and follows the screen it opens. */
    public Activity open(Intent intent) {
        current = Robolectric.buildActivity(SplashActivity.class, intent.setClass(app, SplashActivity.class)).setup();
        return follow();
    }

    /** The screen on top. */
    public Activity screen() {
        return current.get();
    }

    /** Waits for the current screen to start another and brings that one up in its place; returns it. */
    public Activity follow() {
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
            stack.add(previous);
        }
        settle();
        return current.get();
    }

    /**
     * The view of the screen on top: the topmost where a popup shown over it has one too, one on the screen
     * before one scrolled off it (a pager's other pages); fails where none is shown.
     */
    public <V extends View> V view(int id) {
        List<View> shown = new ArrayList<>();
        findAll(current.get().getWindow().getDecorView(), id, shown);
        if (shown.isEmpty()) {
            throw new AssertionError(current.get().getClass().getSimpleName() + " shows no view "
                    + current.get().getResources().getResourceEntryName(id));
        }
        List<View> onScreen = new ArrayList<>();
        for (View view : shown) {
            if (view.getGlobalVisibleRect(new Rect())) {
                onScreen.add(view);
            }
        }
        List<View> found = onScreen.isEmpty() ? shown : onScreen;
        @SuppressWarnings("unchecked")
        V view = (V) found.get(found.size() - 1);
        return view;
    }

    private static void findAll(View view, int id, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findAll(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** A tap on the view, then the screen settles. */
    public void tap(int id) {
        click(view(id));
    }

    /**
     * A tap on the shown view whose text is the given one (or its clickable parent, or its row of a list), on
     * a dialog that shows, else on the screen; then the screen settles.
     */
    public void tap(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? viewWithText(dialog.getWindow().getDecorView(), text) : null;
        if (view == null) {
            view = viewWithText(current.get().getWindow().getDecorView(), text);
        }
        if (view == null) {
            throw new AssertionError(current.get().getClass().getSimpleName() + " shows no \"" + text + "\": "
                    + visibleTexts(current.get()));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
            view = (View) view.getParent();
        }
        click(view);
    }

    private void click(View view) {
        view.performClick();
        settle();
    }

    /** The first shown view under the root whose text is the given one, else null. */
    public static View viewWithText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types the text into the field, in place of what it held. */
    public void type(int id, String text) {
        TextView field = view(id);
        field.requestFocus();
        field.setText(text);
        settle();
    }

    /** The back key on the screen on top; where that closes it, the screen under it comes back. */
    public Activity back() {
        current.get().onBackPressed();
        settle();
        if (current.get().isFinishing() && !stack.isEmpty()) {
            current.pause().stop().destroy();
            current = stack.remove(stack.size() - 1);
            current.restart().start().resume();
            settle();
        }
        return current.get();
    }

    /** Whether the screen on top has started another that isn't followed yet. */
    public boolean startedAnother() {
        return shadowOf(current.get()).peekNextStartedActivity() != null;
    }

    /** The text of the last toast shown (the app's toasts carry a custom view), else null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> texts = new ArrayList<>();
        collectAll(toast.getView(), texts);
        return String.join(" ", texts).trim();
    }

    private static void collectAll(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(String.valueOf(((TextView) view).getText()).trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectAll(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Draws the screen frame by frame for a while, as a device does (the host draws nothing by itself), so that
     * what moves on drawing (a pager sliding to the tab tapped, a smooth scroll) comes to its end; then settles.
     */
    public void drawFrames() {
        View root = current.get().getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            root.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        settle();
    }

    /** Runs the main thread until the server has had no new request nor open answer for a while. */
    public void settle() {
        long end = System.currentTimeMillis() + WAIT_MS;
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            idle();
            int count = server.requests().size(), done = server.answered();
            if (count + done != seen || done < count) {
                seen = count + done;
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
    public static List<String> visibleTexts(Activity activity) {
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
