/*
 * Drives one MahjongGame session on the host: run turns each step into a key, touch or back event
 * and sends it to whatever window is in front. After each step, frames advances the main looper in
 * 33 ms slices and follows started or finished activities by pushing or popping controllers. It
 * redraws the front view into a shared bitmap, echoes new log lines and page URLs, and writes a
 * numbered PNG. The bitmap and the shot and logged counters persist across steps, so file numbers
 * and log output carry on from the previous step.
 */
package com.zalvato.msmahjong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs MahjongGame under Robolectric, the host here, as a phone would. Its steps come
 * from -Dtaps, separated by spaces: "x,y" taps and "x1,y1>x2,y2" drags (in game coordinates on the
 * table, in PNG pixels on other screens), "type:text" and "del" for keys, "wait" for ten seconds and
 * "back" for the back key. Each step runs two seconds of frames through the game's own loop and writes target/phone/NN-screen.png.
 * Not a test: surefire runs it only when asked, with -Dtest=Phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Phone {
    /**
     * Log tags in this list are skipped when new log entries are echoed.
     */
    private static final List<String> NOISE = Arrays.asList("buildWall", "shuffleWall", "SystemFonts", "OverlayConfig", "LifecycleMonitor");
    /**
     * The head of the stack is the activity in front; frames pushes on each start and pops on each
     * finish.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * shot numbers the saved screenshots; logged is the index of the first log entry not yet
     * printed.
     */
    private int shot, logged;
    /**
     * Reused frame after frame and recreated only when the front view changes size.
     */
    private Bitmap bitmap;

    @Test
    public void run() throws Exception {
        // Every media source reports a duration of 3600000 ms (one hour) and no preparation delay,
        // so players can prepare and play without real files.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        new File("target/phone").mkdirs();
        // Prepending "start" means the first pass always launches the game; with no taps, only the
        // screenshot taken after setup is written.
        for (String step : ("start " + System.getProperty("taps", "")).trim().split("\\s+")) {
            // If the last activity finished during the previous step, the game is launched again
            // before this step runs.
            if (stack.isEmpty()) {
                stack.push(Robolectric.buildActivity(MahjongGame.class).setup());
                frames(2, true);
            }
            if (step.equals("start") || step.isEmpty()) {
                continue;
            } else if (step.equals("back")) {
                // Back closes a showing dialog first; only without one does it reach the top
                // activity.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                else stack.peek().get().onBackPressed();
            } else if (step.startsWith("type:")) {
                // The virtual keyboard map expands each character into its key events, which may
                // include modifier presses.
                for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(step.substring(5).toCharArray()))
                    front().dispatchKeyEvent(key);
            } else if (step.equals("del")) {
                front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            } else if (step.equals("wait")) {
                // A wait saves its own screenshot after ten seconds and skips the usual two-second
                // run.
                frames(10, true);
                continue;
            } else {
                // A tap "x,y" has one end, so down, move and up all land there; for "a>b", down
                // lands at a, and move and up land at b. Between them, three unsaved frames (0.1
                // s) let the game see the press.
                String[] ends = step.split(">");
                touch(MotionEvent.ACTION_DOWN, ends[0]);
                frames(0.1f, false);
                touch(MotionEvent.ACTION_MOVE, ends[ends.length - 1]);
                touch(MotionEvent.ACTION_UP, ends[ends.length - 1]);
            }
            frames(2, true);
        }
    }

    private View front() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return stack.peek().get().getWindow().getDecorView();
    }

    private void touch(int action, String point) {
        String[] xy = point.split(",");
        float x = Float.parseFloat(xy[0]), y = Float.parseFloat(xy[1]);
        View view = front();
        // Scaling applies only when the game's own window is in front, not a dialog or another
        // activity. On an 800x480 view, game point 500,400 becomes 400,240.
        if (stack.peek().get() instanceof MahjongGame && view == stack.peek().get().getWindow().getDecorView()) {
            x = x * view.getWidth() / 1000;
            y = y * view.getHeight() / 800;
        }
        long now = SystemClock.uptimeMillis();
        // Down time equals event time, and the meta state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Runs the given seconds of 30 frames a second, follows started and finished activities, and saves what the screen shows. */
    private void frames(float seconds, boolean save) throws Exception {
        // Two seconds give 60 iterations; 0.1 s gives 3, since i runs while below 3.0.
        for (int i = 0; i < seconds * 30; i++) {
            ShadowLooper.idleMainLooper(33, java.util.concurrent.TimeUnit.MILLISECONDS);
            Activity top = stack.peek().get();
            // Reading the next started intent consumes it, so each start is handled once.
            Intent started = shadowOf(top).getNextStartedActivity();
            if (started != null) {
                stack.peek().pause().stop();
                stack.push(Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup());
                System.out.println("started " + started.getComponent().getShortClassName());
            } else if (top.isFinishing()) {
                // The finished activity is fully torn down before the one beneath is restarted and
                // resumed.
                stack.pop().pause().stop().destroy();
                System.out.println("finished " + top.getClass().getSimpleName());
                // When the last activity finishes, no screenshot is written for this step.
                if (stack.isEmpty()) return;
                stack.peek().restart().resume();
            }
            View view = front();
            // A view with no width has not been laid out yet, so nothing is drawn for that frame.
            if (view.getWidth() == 0) continue;
            if (bitmap == null || bitmap.getWidth() != view.getWidth() || bitmap.getHeight() != view.getHeight())
                bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
        }
        for (; logged < ShadowLog.getLogs().size(); logged++) {
            ShadowLog.LogItem item = ShadowLog.getLogs().get(logged);
            if (!NOISE.contains(item.tag)) System.out.println(item.tag + ": " + item.msg);
        }
        Activity top = stack.peek().get();
        // For the game, the file name uses the class of its current screen rather than the
        // activity's class.
        String name = top instanceof MahjongGame ? ((MahjongGame) top).getCurrentScreen().getClass().getSimpleName() : top.getClass().getSimpleName();
        printUrls(top.getWindow().getDecorView());
        // The bitmap stays null until some front view has been laid out.
        if (bitmap == null || !save) return;
        // With shot 3 and name X, this writes target/phone/03-X.png and then raises shot to 4.
        File file = new File(String.format("target/phone/%02d-%s.png", shot++, name));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        Files.write(file.toPath(), out.toByteArray());
        System.out.println("screen " + file);
    }

    private void printUrls(View view) {
        // Walks the whole view tree and prints the last URL loaded by each WebView found.
        if (view instanceof WebView) System.out.println("page " + shadowOf((WebView) view).getLastLoadedUrl());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printUrls(((ViewGroup) view).getChildAt(i));
    }
}
