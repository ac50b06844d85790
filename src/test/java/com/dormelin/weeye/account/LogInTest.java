/*
 * Tests the steps before the main screen: the log-in form's checks, the region sent with a log-in,
 * a saved account with an unlisted region, Facebook log-in, and a launch from a tapped push. The
 * region is chosen through Ui.chooseRegion. launchFromPush starts the app's launch intent with the
 * push data as extras, and the splash decides from them where to go.
 */
package com.dormelin.weeye.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.message.MessageDeviceActivity;
import com.dormelin.weeye.view.activity.user.LoginActivity;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.fenrofen.sdk.FenrofenUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** The start (splash, also opened from a push), the region screen and the log-in screen. */
@RunWith(RobolectricTestRunner.class)
public class LogInTest {

    @Test
    public void logInWithTheRegionChosenOnTheRegionScreen() throws Exception {
        AppDriver.signUp("login1@example.com", "secret1");   // registered in Germany
        LoginActivity login = AppDriver.loginScreen();
        AppDriver.click(login, R.id.btn_login);
        // An empty account and then an empty password are refused in that order. Both toasts are
        // checked without waiting.
        assertEquals("Please enter your account", AppDriver.toast());
        Ui.type(login, R.id.et_account, "login1@example.com");
        AppDriver.click(login, R.id.btn_login);
        assertEquals("Please enter your password", AppDriver.toast());

        // log-in sends the chosen region: the cloud knows the account in another one
        Ui.chooseRegion(login, "fran", "France");
        assertTrue(AppDriver.shows(login, "France (+33)"));
        Ui.type(login, R.id.et_password, "secret1");
        AppDriver.click(login, R.id.btn_login);
        // The dialog naming Germany shows the cloud received France with the log-in and answered
        // with the account's own region.
        AppDriver.await(() -> AppDriver.dialogShows("registered in Germany"));

        Ui.chooseRegion(login, "germ", "Germany");
        Ui.type(login, R.id.et_password, "wrong99");
        AppDriver.click(login, R.id.btn_login);
        AppDriver.await(() -> "Wrong account or password".equals(AppDriver.toast()));
        // A wrong password shows the toast and keeps the log-in screen open.
        assertFalse(login.isFinishing());

        Ui.type(login, R.id.et_password, "secret1");
        AppDriver.click(login, R.id.btn_login);
        MainActivity main = AppDriver.follow(login);
        AppDriver.tap(main, "Me");
        // The Me tab shows the logged-in account.
        assertTrue(AppDriver.shows(main, "login1@example.com"));
    }

    /** An account saved under a region the app does not list still opens the log-in screen, in the default region. */
    @Test
    public void aSavedAccountOfAnUnlistedRegionOpensTheLogInScreen() {
        // The saved account names the region ZZ, which the region list lacks, so the screen falls
        // back to Germany (+49).
        RuntimeEnvironment.getApplication().getSharedPreferences("pps_account", Context.MODE_PRIVATE)
                .edit().putString("account", "old1@example.com:ZZ:999").commit();
        LoginActivity login = AppDriver.loginScreen();
        assertTrue(AppDriver.shows(login, "Germany (+49)"));
    }

    @Test
    public void logInWithTheFacebookSessionOfThePhone() throws Exception {
        LoginActivity login = AppDriver.loginScreen();
        AppDriver.tap(login, "Log in with Facebook");
        // Without a current Facebook access token, the button only asks the user to sign in to
        // Facebook first.
        assertEquals("Sign in to Facebook on this phone first", AppDriver.toast());

        Date later = new Date(System.currentTimeMillis() + 3600_000);
        // A token valid for an hour becomes the phone's current Facebook session. The account made
        // from it is "1:" followed by the token's user id, fbuser42.
        AccessToken.setCurrentAccessToken(new AccessToken("fbtoken1", "1234", "fbuser42", null, null, null,
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, later, new Date(), later));
        AppDriver.tap(login, "Log in with Facebook");
        assertTrue(AppDriver.follow(login) instanceof MainActivity);
        assertEquals("1:fbuser42", FenrofenUser.getInstance().getUserInfo().getUserAccount());
        AccessToken.setCurrentAccessToken(null);   // the Facebook SDK keeps it beyond this test
    }

    /** A tapped system notification opens the launcher with the push's data: the splash goes where it leads. */
    @Test
    public void aTappedPushOpensTheDeviceMessagesOrSaysTheCallExpired() throws Exception {
        Bundle alarm = new Bundle();
        alarm.putString("msgType", "0");
        alarm.putString("deviceName", "Front door");
        // While logged out, a push leads only to the log-in screen.
        assertTrue(AppDriver.follow(launchFromPush(alarm)) instanceof LoginActivity);

        AppDriver.signUpAndLogIn("push1@example.com");
        // The push carries the device id that addDevice returns, and the serial as uuid.
        alarm.putString("deviceID", AppDriver.addDevice("SNacc1", 4));
        alarm.putString("uuid", "SNacc1");
        Activity splash = launchFromPush(alarm);
        // the device's messages over the main screen
        assertTrue(AppDriver.follow(splash) instanceof MessageDeviceActivity);
        assertTrue(AppDriver.follow(splash) instanceof MainActivity);

        Bundle call = new Bundle();
        call.putString("msgType", "2");
        call.putString("deviceID", alarm.getString("deviceID"));
        call.putString("timeStamp", String.valueOf(System.currentTimeMillis() - 3600_000));
        splash = launchFromPush(call);
        // A call push whose timestamp is an hour old only toasts that the call has expired, then
        // goes to the main screen.
        assertEquals("This call has expired", AppDriver.toast());
        assertTrue(AppDriver.follow(splash) instanceof MainActivity);
    }

    /**
     * Builds the intent the system uses to launch the app and adds the push data as extras, the
     * way a tapped notification opens it.
     */
    private static Activity launchFromPush(Bundle data) {
        Context ctx = RuntimeEnvironment.getApplication();
        return AppDriver.start(ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName()).putExtras(data));
    }
}
