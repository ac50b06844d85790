package com.dormelin.weeye;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Drives the app as a user would: from the launcher, through the activities the app itself starts. */
public final class AppDriver {

    private AppDriver() {
    }

    /** Idles the main looper until the condition holds, letting background threads (HTTP, native) run meanwhile. */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.interrupted();   // an interrupt the app's code gave its main thread (this thread) is not the test's
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Starts the activity that {@code from} started next (the app's own navigation) and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        await(() -> {
            Intent i;
            while ((i = shadowOf(from).peekNextStartedActivity()) != null && i.getComponent() == null) {
                shadowOf(from).getNextStartedActivity();   // asked of the system (a permission), not a screen of the app
            }
            return i != null;
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            ShadowLooper.idleMainLooper();
            return (T) a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The nearest clickable view holding the text. */
    public static View clickable(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no \"" + text + "\" on screen", v);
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
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Registers an account on the cloud, as the register screens do, with the code the cloud mails to it. */
    public static void signUp(String account, String password) {
        boolean[] done = new boolean[2];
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
        FenrofenUser.getInstance().register("DE", "49", account, password, Standins.cloud().lastCodeSentTo(account), new IResultCallback() {
            @Override
            public void onSuccess() {
                done[1] = true;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                throw new AssertionError(errorCode + " " + errorMsg);
            }
        });
        await(() -> done[1]);
    }

    /** Starts the app, logs in on its log-in screen and returns the main screen it opens. */
    public static MainActivity logIn(String account, String password) throws ClassNotFoundException {
        Activity login = Launcher.startLauncher();
        if (!(login instanceof LoginActivity)) {
            login = follow(login);
        }
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return follow(login);
    }

    /** A device of the signed-in user, added as the add-device flow adds it; returns its deviceID. */
    public static String addDevice(String sn, int deviceTypeID) {
        return addDevice(sn, "{\"devTypeID\":" + deviceTypeID + "}");
    }

    /** The same with what the device announces of itself (its CameraInfo fields: devTypeID, capabilities...). */
    public static String addDevice(String sn, String deviceJson) {
        CameraInfo info = new Gson().fromJson(deviceJson, CameraInfo.class);
        info.setSnNum(sn);
        info.setDeviceUUID(sn);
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
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.toString().contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
