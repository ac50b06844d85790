package com.dormelin.weeye;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The app's start (README): the manifest's Application, then its launcher activity, under Robolectric.
 * Prints the screen reached and writes it as a PNG. Not a surefire test (its name does not end in Test).
 * Run: mvn -q test-compile exec:exec@launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    public static void main(String[] args) {
        // JUnit runs launch() under the Robolectric runner, which builds the manifest's
        // Application first. Calling launch() directly would have no Android environment.
        Result r = JUnitCore.runClasses(Launcher.class);
        for (Failure f : r.getFailures()) {
            f.getException().printStackTrace(System.out);
        }
        // The exit status is 0 only when launch() passed, so the exec step fails on any error.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /** Starts the launcher activity named by the manifest, or returns null while the manifest has none. */
    public static Activity startLauncher() {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        List<ResolveInfo> ris = ctx.getPackageManager().queryIntentActivities(main, 0);
        if (ris.isEmpty()) {
            return null;
        }
        // The first match is taken. The copy of main keeps its action and category and names the
        // activity explicitly.
        return AppDriver.start(new Intent(main).setClassName(ctx, ris.get(0).activityInfo.name));
    }

    @Test
    public void launch() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Cloud stand-in: " + Standins.cloud().url());
        Activity a = startLauncher();
        if (a == null) {
            System.out.println("The manifest names no launcher activity yet.");
            return;
        }
        // follow the screens the app starts by itself (the splash hands on to log-in or the main screen)
        while (idleFor(a)) {
            a = AppDriver.follow(a);
        }
        System.out.println("Screen: " + a.getClass().getName() + " \"" + a.getTitle() + "\"");
        View decor = a.getWindow().getDecorView();
        dump(decor, 1);
        Bitmap bmp = drawFrame(decor);
        // The -Dpng.out system property overrides the output path.
        String out = System.getProperty("png.out", "target/launcher.png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("Wrote " + out);
    }

    /** Draws the window once, as a phone does after every change (Robolectric draws no frames of its own). */
    public static Bitmap drawFrame(View decor) {
        // The decor must already be laid out: a width or height of 0 makes createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        return bmp;
    }

    /**
     * Runs the main looper for at most 150 steps of 20 ms, which is 3 s. It stops early as soon as
     * the activity asks to start another, and returns whether it did.
     */
    private static boolean idleFor(Activity a) {
        for (int i = 0; i < 150 && shadowOf(a).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        return shadowOf(a).peekNextStartedActivity() != null;
    }

    /** Prints the visible texts of a view tree. */
    public static void dump(View v, int depth) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + ": \"" + t + "\"");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1);
            }
        }
    }
}
