package com.dormelin.weeye;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the splash opens log-in without a saved session, and the main screen with one. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensLogInThenTheMainScreenOnceLoggedIn() throws Exception {
        // Each test gets a fresh Application, so no session is saved yet and the splash goes to
        // log-in.
        Activity splash = Launcher.startLauncher();
        assertTrue(AppDriver.follow(splash) instanceof LoginActivity);

        AppDriver.signUp("start@example.com", "secret1");
        // A log-in that succeeds lands on the main screen and saves the session that the restart
        // below relies on.
        assertTrue(AppDriver.logIn("start@example.com", "secret1") instanceof MainActivity);

        // the session is saved: the next start goes straight to the main screen
        assertTrue(AppDriver.follow(Launcher.startLauncher()) instanceof MainActivity);
    }
}
