package com.dormelin.weeye;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.user.LoginActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.IAddDeviceCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.google.gson.Gson;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

/** Drives the app as a user would: from the launcher, through the activities the app itself starts. */
public final class AppDriver {

    private AppDriver() {
    }

    /**
     * Idles the main looper until the condition holds, before and after the work it set off has run (10 s of real time
     * at most: System.nanoTime is not Robolectric's clock in the tests' own classes), letting background threads (HTTP,
     * native) run meanwhile. A condition that a later answer undoes (a stale read) is waited for again, not failed.
     */
    public static void await(BooleanSupplier done) {
        // The condition must hold on two checks in a row with an idle between them. A value that
        // the pending work would undo therefore does not count.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        boolean held = done.getAsBoolean();
        while (System.nanoTime() < end) {
            ShadowLooper.idleMainLooper();
            boolean holds = done.getAsBoolean();
            if (held && holds) {
                return;
            }
            held = holds;
            pause(20);
        }
        fail("timed out");
    }

    /** Lets time pass on the main looper (timers, animations, posted work) while background threads run as long. */
    public static void settle(int ms) {
        // The time is taken in 20 ms steps and the remainder is dropped. settle(50) passes 40 ms,
        // and settle(10) passes none.
        for (int i = 0; i < ms / 20; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            pause(20);
        }
    }

    /** Lets background threads run; an interrupt the app's code gave its main thread (this thread) is not the test's. */
    private static void pause(int ms) {
        // The interrupt flag is cleared first. A park with the flag still set returns at once,
        // which would turn the wait into a busy loop.
        Thread.interrupted();
        LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(ms));
    }

    /** Lets time pass (up to a minute of it) until the condition holds: for what the app does on timers. */
    public static void until(BooleanSupplier done) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(60);
        boolean held;
        // Each round lets 20 ms pass. The limit of 60 s is counted in real time.
        while (!(held = done.getAsBoolean()) && System.nanoTime() < end) {
            settle(20);
        }
        assertTrue("timed out", held);
    }

    /** Repeats the action (a push, a ring) while time passes until done holds: the app may not listen yet at first. */
    public static void repeatUntil(Runnable action, BooleanSupplier done) {
        // Up to 30 tries, each followed by up to 25 steps of 20 ms (500 ms) of waiting. A final
        // await then confirms that the condition holds.
        for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
            action.run();
            for (int j = 0; j < 25 && !done.getAsBoolean(); j++) {
                settle(20);
            }
        }
        await(done);
    }

    /** A finger touches (ACTION_DOWN) or leaves (ACTION_UP) the view at x, y. */
    public static void press(View v, float x, float y, int action) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, x, y, 0));
        settle(40);
    }

    /** Starts the activity that {@code from} started next (the app's own navigation) and returns it. */
    public static <T extends Activity> T follow(Activity from) {
        await(() -> {
            Intent i;
            // Intents without a component, such as permission requests, are consumed and skipped.
            // Only an explicit start of a screen counts.
            while ((i = shadowOf(from).peekNextStartedActivity()) != null && i.getComponent() == null) {
                shadowOf(from).getNextStartedActivity();   // asked of the system (a permission), not a screen of the app
            }
            return i != null;
        });
        // getNextStartedActivity removes the intent, so each started screen is followed only once.
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Starts the activity the intent names, as the system does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            ShadowLooper.idleMainLooper();
            return (T) a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the view with this id (ButterKnife takes one click per frame: the frame runs after it). */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view with this id and returns the screen the app opens. */
    public static <T extends Activity> T open(Activity from, int id) {
        from.findViewById(id).performClick();
        return follow(from);
    }

    /** The activity is covered by the one it started: the system pauses and stops it. */
    public static void cover(Activity a) {
        // Pause comes before stop, as the system orders them.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(a);
        ShadowLooper.idleMainLooper();
    }

    /** The activities it started have finished: the system brings it back to the front. */
    public static void uncover(Activity a) {
        // Restart, start, then resume, as the system orders them when a stopped activity returns.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        ShadowLooper.idleMainLooper();
    }

    /** The screen closes: the system hands its result to the one under it, which started it for a result. */
    public static void back(Activity closed, Activity under) {
        closed.finish();
        ShadowLooper.idleMainLooper();
        // The closed screen's own intent is passed back as the one that started it. The result is
        // delivered after the closed screen has finished.
        shadowOf(under).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The ancestor with this id of the text (a list row). */
    public static View row(Activity a, String text, int rowId) {
        View v = findText(a.getWindow().getDecorView(), text);
        // The search climbs to the first ancestor with rowId. If there is none, the assertion
        // below fails.
        while (v != null && v.getId() != rowId) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("no row of \"" + text + "\"", v);
        return v;
    }

    /** The nearest clickable view holding the text. */
    public static View clickable(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no \"" + text + "\" on screen", v);
        // The search climbs to the nearest clickable view. If none is clickable, the topmost
        // ancestor is returned.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the text (the nearest clickable view holding it). */
    public static void tap(View root, String text) {
        clickable(root, text).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    public static boolean shows(Activity a, String text) {
        return findText(a.getWindow().getDecorView(), text) != null;
    }

    /** The toast shown last (the app posts its toasts to the main looper). */
    public static String toast() {
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the button of the dialog shown last, once it shows. */
    public static void answer(CharSequence button) {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button.toString());
    }

    /** Taps the positive button of the dialog shown last. */
    public static void confirm() {
        // This expects a dialog to be showing that has a positiveButton.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Types the text into the input of the dialog shown last. */
    public static void typeInDialog(String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText(text);
    }

    /** Whether the dialog shown last shows, with a text containing this part. */
    public static boolean dialogShows(String part) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && findPart(d.getWindow().getDecorView(), part) != null;
    }

    /** Runs a request of the signed-in user and waits for its success. */
    public static void call(Consumer<IResultCallback> request) {
        // A one-element array lets the anonymous callback set the flag.
        boolean[] done = new boolean[1];
        request.accept(new IResultCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // The error is thrown on whichever thread delivers it, not necessarily the test's.
                throw new AssertionError(errorCode + " " + errorMsg);
            }
        });
        await(() -> done[0]);
    }

    /** Registers an account on the cloud, as the register screens do, with the code the cloud mails to it. */
    public static void signUp(String account, String password) {
        boolean[] done = new boolean[1];
        FenrofenUser.getInstance().sendVerificationCode("DE", "49", account, 1, new IStringResultCallback() {
            @Override
            public void onSuccess(String result) {
                done[0] = true;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                throw new AssertionError(errorCode + " " + errorMsg);
            }
        });
        await(() -> done[0]);
        call(cb -> FenrofenUser.getInstance().register("DE", "49", account, password, Standins.cloud().lastCodeSentTo(account), cb));
    }

    /** Registers the account (password secret1), then logs it in on the app's log-in screen; returns the main screen. */
    public static MainActivity signUpAndLogIn(String account) {
        signUp(account, "secret1");
        return logIn(account, "secret1");
    }

    /** The log-in screen the app opens from its start. */
    public static LoginActivity loginScreen() {
        Activity a = Launcher.startLauncher();
        // The launcher may itself be the log-in screen, or it may start that screen.
        return a instanceof LoginActivity ? (LoginActivity) a : follow(a);
    }

    /** Starts the app, logs in on its log-in screen and returns the main screen it opens. */
    public static MainActivity logIn(String account, String password) {
        return logIn(loginScreen(), account, password);
    }

    /** Logs in on this log-in screen and returns the main screen it opens. */
    public static MainActivity logIn(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return follow(login);
    }

    /** Starts the app (signed in) and opens the live view of the first device of its list, which it then covers. */
    public static <T extends Activity> T liveViewFromList() {
        Activity main = follow(Launcher.startLauncher());
        await(() -> main.findViewById(R.id.layout_camera_preview) != null);
        main.findViewById(R.id.layout_camera_preview).performClick();
        T play = follow(main);
        cover(main);
        return play;
    }

    /** A device of the signed-in user, added as the add-device flow adds it; returns its deviceID. */
    public static String addDevice(String sn, int deviceTypeID) {
        return addDevice(sn, "{\"devTypeID\":" + deviceTypeID + "}");
    }

    /** The same with what the device announces of itself (its CameraInfo fields: devTypeID, capabilities...). */
    public static String addDevice(String sn, String deviceJson) {
        // The sn is used both as snNum and as deviceUUID.
        CameraInfo info = new Gson().fromJson(deviceJson, CameraInfo.class);
        info.setSnNum(sn);
        info.setDeviceUUID(sn);
        // The device announces itself before it is added, just as a real device would be found
        // before the add-device flow runs.
        Standins.cloud().announceDevice(new Gson().toJson(info), null);
        String[] id = new String[1];
        FenrofenUser.getInstance().addDevice(info, info.getDevTypeID(), new IAddDeviceCallback() {
            @Override
            public void onSuccess(int resultCode, String s, String deviceID) {
                id[0] = deviceID;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                throw new AssertionError(errorCode + " " + errorMsg);
            }
        });
        await(() -> id[0] != null);
        return id[0];
    }

    /** The first visible TextView (or subclass) showing exactly this text, or null. */
    public static TextView findText(View root, CharSequence text) {
        // Only an exact match counts; findPart matches a part of the text.
        return find(root, t -> text.toString().contentEquals(t));
    }

    /** The first visible TextView showing a text containing this part, or null. */
    public static TextView findPart(View root, String part) {
        return find(root, t -> t.toString().contains(part));
    }

    private static TextView find(View root, Predicate<CharSequence> match) {
        // An INVISIBLE or GONE view hides its whole subtree. The search is depth-first, and the
        // first match in child order wins.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && match.test(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i), match);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
