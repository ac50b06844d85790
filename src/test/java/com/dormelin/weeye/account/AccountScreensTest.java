package com.dormelin.weeye.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.Launcher;
import com.dormelin.weeye.R;
import com.dormelin.weeye.Standins;
import com.dormelin.weeye.common.PolicyUtils;
import com.dormelin.weeye.util.FileUtil;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.user.LoginActivity;
import com.dormelin.weeye.view.activity.user.UserPolicyActivity;
import com.fenrofen.sdk.FenrofenUser;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/** The account tab and the screens it opens: settings and log-out, my information, help and feedback, policy, language. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountScreensTest {

    /**
     * Every test starts here: a newly signed-up account, logged in, with the Me tab selected. Each
     * test passes its own account name.
     */
    private static MainActivity meTab(String account) {
        MainActivity main = AppDriver.signUpAndLogIn(account);
        AppDriver.tap(main, "Me");
        return main;
    }

    @Test
    public void notificationSoundSwitchesThenLogOutForgetsTheSession() throws Exception {
        MainActivity main = meTab("settings1@example.com");
        // silencing the notifications asks first; the cloud's answer is kept
        CompoundButton sound = main.findViewById(R.id.switch_push_sound);
        // A new account starts with the sound switch on. Turning it off raises the confirmation
        // dialog that the next step answers with OK.
        assertTrue(sound.isChecked());
        AppDriver.click(main, R.id.switch_push_sound);
        AppDriver.answer("OK");
        // The switch state alone proves nothing, so the test waits on the sound flag in the user
        // info instead. Here it reads "1" after silencing and "0" after switching back.
        AppDriver.await(() -> "1".equals(FenrofenUser.getInstance().getUserInfo().getSoundFlag()));
        AppDriver.tap(main, "Settings");
        Activity settings = AppDriver.follow(main);
        // Settings reads the flag again, so its own switch shows it off. Switching it back on
        // needs no confirmation, since the wait follows with no answer given.
        CompoundButton again = settings.findViewById(R.id.switch_push_sound);
        assertFalse(again.isChecked());
        AppDriver.click(settings, R.id.switch_push_sound);
        AppDriver.await(() -> "0".equals(FenrofenUser.getInstance().getUserInfo().getSoundFlag()));

        AppDriver.tap(settings, "Log out");
        // Cancel on the log-out dialog must leave the session in place.
        AppDriver.answer("Cancel");
        assertTrue(FenrofenUser.getInstance().isLogin());
        AppDriver.tap(settings, "Log out");
        AppDriver.answer("OK");
        // OK ends the session and lands on the log-in screen.
        LoginActivity login = AppDriver.follow(settings);
        assertFalse(FenrofenUser.getInstance().isLogin());
        // the phone keeps the account for the next log-in, not the session
        assertEquals("settings1@example.com", ((EditText) login.findViewById(R.id.et_account)).getText().toString());
        // A fresh start of the launcher now leads to log-in rather than the main screen, so the
        // session was not kept.
        assertTrue(AppDriver.follow(Launcher.startLauncher()) instanceof LoginActivity);
    }

    @Test
    public void myInformationNicknameAvatarPasswordAndLogOut() throws Exception {
        MainActivity main = meTab("info1@example.com");
        Activity info = AppDriver.open(main, R.id.user_information_layout);

        AppDriver.tap(info, "Nickname");
        // An empty nickname is refused with a toast, and the next typeInDialog enters the second
        // try.
        AppDriver.typeInDialog("");
        AppDriver.answer("OK");
        assertEquals("The nickname cannot be empty", AppDriver.toast());
        AppDriver.typeInDialog("Robin");
        AppDriver.answer("OK");
        // The new nickname appears only once the cloud has taken it, hence the wait.
        AppDriver.await(() -> AppDriver.shows(info, "Robin"));

        AppDriver.tap(info, "Profile photo");
        AppDriver.tap(Ui.popup(), "Choose from the album");
        Ui.pickPicture(info, Color.RED);
        AppDriver.await(() -> FenrofenUser.getInstance().getUserInfo().getImageUrl().startsWith(Standins.cloud().url()));

        AppDriver.tap(info, "Change password");
        Activity password = AppDriver.follow(info);
        // A wrong old password is refused by the cloud with the same toast as a failed log-in. The
        // new-password fields keep their text, so only the old one is retyped afterwards.
        Ui.type(password, R.id.et_old_password, "wrong77");
        Ui.type(password, R.id.et_password, "secret2");
        Ui.type(password, R.id.et_confirm_password, "secret2");
        AppDriver.click(password, R.id.btn_submit);
        AppDriver.await(() -> "Wrong account or password".equals(AppDriver.toast()));
        Ui.type(password, R.id.et_old_password, "secret1");
        AppDriver.click(password, R.id.btn_submit);
        // On success the password screen finishes itself, and only then is the toast checked.
        AppDriver.await(password::isFinishing);
        assertEquals("Password changed", AppDriver.toast());

        AppDriver.tap(info, "Log out");
        AppDriver.answer("OK");
        assertTrue(AppDriver.follow(info) instanceof LoginActivity);
        // Logging back in with secret2 proves the cloud stored the change. secret1 was the
        // password accepted as the old one above.
        assertTrue(AppDriver.logIn("info1@example.com", "secret2") instanceof MainActivity);
    }

    /** Help with a device leads to the feedback form for it; the feedback with its picture reaches the cloud. */
    @Test
    public void helpWithADeviceThenFeedbackReachesTheCloud() throws Exception {
        MainActivity main = meTab("help1@example.com");
        // The device added here is what the help screen lists for choosing.
        AppDriver.addDevice("SNacc2", 4);
        AppDriver.tap(main, "More");
        Activity more = AppDriver.follow(main);
        AppDriver.tap(more, "Help with a device");
        Activity help = AppDriver.follow(more);
        AppDriver.click(help, R.id.btn_next);
        // Next with neither a device chosen nor a serial entered is refused.
        assertEquals("Choose a device or enter its serial number", AppDriver.toast());
        // The list fills later, so the test waits for the serial's text. The check mark sits in
        // the same row as that text, which is why the click goes through the text's parent.
        AppDriver.await(() -> AppDriver.findPart(Ui.root(help), "SNacc2") != null);
        ((View) AppDriver.findPart(Ui.root(help), "SNacc2").getParent()).findViewById(R.id.iv_check).performClick();
        AppDriver.click(help, R.id.btn_next);
        Activity feedback = AppDriver.follow(help);
        // The chosen device's serial is carried over into the feedback form.
        assertEquals("SNacc2", ((EditText) feedback.findViewById(R.id.et_sn)).getText().toString());

        AppDriver.tap(feedback, "Choose the kind of problem");
        // The kind of problem is picked in one popup and confirmed with that popup's OK.
        AppDriver.tap(Ui.popup(), "Device is offline");
        AppDriver.tap(Ui.popup(), "OK");
        // The picture counter reads 0/4 before any picture and opens the picker. After the picked
        // picture is attached it reads 1/4.
        AppDriver.tap(feedback, "0/4");
        AppDriver.tap(Ui.popup(), "Choose from the album");
        Ui.pickPicture(feedback, Color.BLUE);
        AppDriver.await(() -> AppDriver.shows(feedback, "1/4"));
        AppDriver.click(feedback, R.id.tv_submit);
        // The description is checked first; the contact address is validated only after a
        // description is given.
        assertEquals("Please describe your problem", AppDriver.toast());
        Ui.type(feedback, R.id.et_feedback, "The doorbell does not ring");
        Ui.type(feedback, R.id.et_contact, "help1 at example");
        AppDriver.click(feedback, R.id.tv_submit);
        assertEquals("Invalid email address", AppDriver.toast());
        Ui.type(feedback, R.id.et_contact, "help1@example.com");
        AppDriver.click(feedback, R.id.tv_submit);
        AppDriver.await(feedback::isFinishing);
        assertEquals("Feedback sent. Thank you!", AppDriver.toast());
        String sent = Standins.cloud().feedbackFrom("help1@example.com");
        assertTrue(sent, sent.contains("SNacc2") && sent.contains("The doorbell does not ring") && sent.contains("/feedback/"));
    }

    /**
     * The album, the policy in English on a web page and in Chinese (after choosing the language) on the policy screen,
     * about, network check.
     */
    @Test
    public void albumPolicyAboutNetworkCheckAndLanguage() throws Exception {
        MainActivity main = meTab("policy1@example.com");
        // a snapshot taken in live view: the album shows it, a tap opens it, a long press deletes it
        File snapshot = new File(FileUtil.getInstance().getScreenshotPath("7"), "snap1.png");
        try (FileOutputStream out = new FileOutputStream(snapshot)) {
            Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppDriver.tap(main, "Pictures and videos");
        Activity album = AppDriver.follow(main);
        RecyclerView grid = album.findViewById(R.id.recyclerView);
        // The grid fills later, so the test waits for the one snapshot's cell.
        AppDriver.await(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        // Tapping the cell opens a viewer that shows 1/1 for the single picture.
        assertTrue(AppDriver.shows(AppDriver.follow(album), "1/1"));
        grid.getChildAt(0).performLongClick();
        AppDriver.answer("OK");
        // The long press followed by OK removes the cell and the file on disk, leaving the
        // empty-album text.
        assertTrue(AppDriver.shows(album, "No pictures or videos yet") && !snapshot.exists());

        AppDriver.tap(main, "Privacy Policy");
        WebView page = AppDriver.follow(main).findViewById(R.id.web_view);
        // The English policy is loaded into a WebView as HTML data. Matching its first 40
        // characters checks the right text without comparing the whole policy.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains(PolicyUtils.USER_POLICY_EN.substring(0, 40)));

        AppDriver.tap(main, "FAQ");
        WebView faq = AppDriver.follow(main).findViewById(R.id.web_view);
        assertTrue(shadowOf(faq).getLastLoadDataWithBaseURL().data.contains("How do I add a device?"));

        AppDriver.tap(main, "About");
        Activity about = AppDriver.follow(main);
        // Only the "Version " prefix is checked, so the check holds whatever version follows it.
        assertTrue(AppDriver.findPart(Ui.root(about), "Version ") != null);
        AppDriver.tap(about, "Service agreement");
        assertTrue(AppDriver.follow(about) instanceof UserPolicyActivity);

        AppDriver.tap(main, "Network check");
        Activity network = AppDriver.follow(main);
        // The network check reports over time, so the test waits for the cloud line.
        AppDriver.await(() -> AppDriver.findPart(Ui.root(network), "Cloud: reachable") != null);

        AppDriver.tap(main, "Language");
        Activity language = AppDriver.follow(main);
        ListView list = language.findViewById(R.id.lv_language);
        // The last item of the language list is chosen, and the choice starts a new MainActivity.
        shadowOf(list).performItemClick(list.getCount() - 1);   // 中文
        MainActivity chinese = AppDriver.follow(language);
        // After Chinese is chosen, the policy row opens the native policy screen, which shows the
        // Chinese title. For English the policy was a web page.
        Activity policy = AppDriver.open(chinese, R.id.policy);
        assertTrue(policy instanceof UserPolicyActivity);
        assertTrue(AppDriver.findPart(Ui.root(policy), "智能平台服务协议") != null);
    }
    /** The vendor publishes a German pack (a few of the app's texts); picked in Me -> Language, those texts show in German. */
    @Test
    public void aLanguagePackTheVendorPublishesShowsOnceTheUserPicksItsLanguage() throws Exception {
        Map<String, String> packs = new HashMap<>();
        packs.put("lang/en.xml", "<resources/>");
        // The pack files are keyed by the paths the config's translate entries name. The German
        // pack overrides three string names and leaves every other text to the app.
        packs.put("lang/de.xml", "<resources><string name=\"user_change_language\">Sprache</string>"
                + "<string name=\"user_about\">\u00dcber uns</string><string name=\"com_setting\">Einstellungen</string></resources>");
        // The config and packs must be in place before sign-in, because the app downloads the
        // packs when it starts.
        Standins.cloud().publishAppCloudConfig("{\"app\":{\"306\":17,\"307\":{\"version\":1,\"translate\":{"
                + "\"en\":{\"andriod\":\"lang/en.xml\"},\"de\":{\"andriod\":\"lang/de.xml\"}}}}}", packs);
        try {
            MainActivity german = pickDeutsch("deutsch@example.com");
            assertTrue(AppDriver.shows(german, "Sprache") && AppDriver.shows(german, "\u00dcber uns"));
            assertTrue(AppDriver.shows(german, "Feedback"));   // not in the pack
            // a text the code sets: the Settings screen's title
            AppDriver.tap(german, "Einstellungen");
            BaseActivity settings = AppDriver.follow(german);
            // title is BaseActivity's title view, whose text the Settings screen sets in code.
            assertEquals("Einstellungen", settings.title.getText().toString());
        } finally {
            Standins.cloud().publishAppCloudConfig("{}", new HashMap<>());
        }
    }

    /** A language the vendor does not support (306: English and French) shows the English pack, not its own. */
    @Test
    public void anUnsupportedLanguageShowsTheEnglishPack() throws Exception {
        Map<String, String> packs = new HashMap<>();
        packs.put("lang/en.xml", "<resources><string name=\"user_change_language\">Language (pack)</string></resources>");
        packs.put("lang/de.xml", "<resources><string name=\"user_change_language\">Sprache</string></resources>");
        // The same two packs are published as in the German test, and only the 306 value differs.
        Standins.cloud().publishAppCloudConfig("{\"app\":{\"306\":9,\"307\":{\"version\":1,\"translate\":{"
                + "\"en\":{\"andriod\":\"lang/en.xml\"},\"de\":{\"andriod\":\"lang/de.xml\"}}}}}", packs);
        try {
            MainActivity german = pickDeutsch("nodeutsch@example.com");
            // Both halves matter: the English pack's text must show, and the German one must not.
            assertTrue(AppDriver.shows(german, "Language (pack)") && !AppDriver.shows(german, "Sprache"));
        } finally {
            Standins.cloud().publishAppCloudConfig("{}", new HashMap<>());
        }
    }

    /** Signs up, waits for the language packs the app downloads when it starts, picks Deutsch and opens Me. */
    private static MainActivity pickDeutsch(String account) {
        MainActivity main = meTab(account);
        // Waiting for the config-update dialog shows the downloaded packs arrived; Cancel then
        // closes it.
        AppDriver.await(() -> AppDriver.dialogShows(main.getString(R.string.com_config_update_tip)));
        AppDriver.answer("Cancel");
        AppDriver.tap(main, "Language");
        Activity language = AppDriver.follow(main);
        ListView list = language.findViewById(R.id.lv_language);
        shadowOf(list).performItemClick(1);   // Deutsch
        // Choosing a language starts a new MainActivity, which is the screen used from here on.
        MainActivity german = AppDriver.follow(language);
        // Me is tapped on the new main screen so callers see the account tab's texts.
        AppDriver.tap(german, "Me");
        return german;
    }
}
