/*
 * Covers device sharing between two accounts. In the first test the owner searches for the other
 * account from the device list and offers the device, and the other account accepts the offer in
 * the app. The second test changes a share's permission, stops the share and clears the search
 * history. The third accepts a request from an account that asked for the device. Accounts sets
 * up, through the SDK, what the other side did, logging in and out so that the app's log-in
 * through AppDriver starts from that cloud state. search, refusal and switchAccount walk the
 * search and logout screens; refusal finishes the result screen so the same type screen can search
 * again.
 */
package com.dormelin.weeye.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.Launcher;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.user.LoginActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sharing a device from the device list, the other account accepting it, and the owner managing the share. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void ownerSharesFromTheListAndTheOtherAccountAcceptsIt() throws Exception {
        // Both accounts exist before anyone logs in, so the search for sharee finds an account.
        AppDriver.signUp("sharer@example.com", "secret1");
        AppDriver.signUp("sharee@example.com", "secret1");
        AppDriver.logIn("sharer@example.com", "secret1").finish();
        AppDriver.addDevice("SNSHSH1", 2);
        MainActivity main = AppDriver.follow(Launcher.startLauncher());
        // img_share is awaited because it is present only once the device list has loaded.
        AppDriver.await(() -> main.findViewById(R.id.img_share) != null);

        Activity list = AppDriver.open(main, R.id.img_share);
        Ui.awaitText(list, list.getString(R.string.share_no_user));
        Activity type = AppDriver.open(list, R.id.btn_add_share);
        // no account typed: the search does not start
        type.findViewById(R.id.tv_search).performClick();
        assertEquals(type.getString(R.string.toast_null_account_0), AppDriver.toast());
        // an account the cloud does not know, then the user's own account: the result says why
        assertEquals(type.getString(R.string.toast_account_no_exist), refusal(type, "nobody@example.com"));
        // Searching the signed-in account itself is refused with its own message.
        assertEquals(type.getString(R.string.toast_share_to_yourself), refusal(type, "sharer@example.com"));

        Activity result = search(type, "sharee@example.com");
        assertTrue(AppDriver.shows(result, "Share \"SNSHSH1\" with this account"));
        result.findViewById(R.id.btn_share).performClick();
        // Choosing view only in the permission dialog, which the list later shows under Pending.
        AppDriver.answer(result.getString(R.string.set_share_view_only));
        AppDriver.await(result::isFinishing);
        assertEquals(result.getString(R.string.share_request_sent), AppDriver.toast());
        // The list is reopened so it loads the new pending share, not what it held when first
        // opened.
        list.finish();
        list = AppDriver.open(main, R.id.img_share);
        Ui.awaitText(list, "sharee@example.com");
        // Each row joins status and permission on two lines; the status stays Pending until the
        // other account accepts.
        assertTrue(Ui.texts(list).contains("Pending\nView only"));

        // the other account: Me -> Device sharing -> share requests -> accept
        MainActivity other = switchAccount(main, "sharee@example.com");
        AppDriver.tap(other, other.getString(R.string.user_device_share));
        Activity sharing = AppDriver.follow(other);
        // The accept tab holds the offers made to this account.
        sharing.findViewById(R.id.tv_tab_accept).performClick();
        Ui.awaitText(sharing, "sharer@example.com shared SNSHSH1 with you");
        AppDriver.tap(sharing, "sharer@example.com shared SNSHSH1 with you");
        AppDriver.answer(sharing.getString(R.string.com_accept));
        Ui.awaitText(sharing, sharing.getString(R.string.share_no_request));
        assertEquals(sharing.getString(R.string.share_accepted), AppDriver.toast());
        sharing.finish();
        // After accepting, the shared device appears on the other account's device list.
        AppDriver.tap(other, "Devices");
        Ui.awaitText(other, "SNSHSH1");
    }

    @Test
    public void ownerChangesThePermissionStopsSharingAndClearsTheHistory() throws Exception {
        AppDriver.signUp("lender@example.com", "secret1");
        AppDriver.signUp("borrower@example.com", "secret1");
        // the device is shared with the other account, which accepted it on its own phone
        Accounts.logIn("lender@example.com");
        // The device is added while lender is logged in through the SDK, and its ID is offered to
        // borrower with 0, which the list later shows as View only.
        String deviceID = AppDriver.addDevice("SNSHSH2", 2);
        AppDriver.call(cb -> FenrofenUser.getInstance().shareDevice("borrower@example.com", deviceID, 0, cb));
        // Logging out between accounts makes each SDK call run as the intended user; acceptShares
        // runs as borrower.
        Accounts.logOut();
        Accounts.logIn("borrower@example.com");
        Accounts.acceptShares();
        Accounts.logOut();

        // The app's log-in happens after the SDK logout, so its screens find the share already
        // accepted.
        MainActivity main = AppDriver.logIn("lender@example.com", "secret1");
        // Me -> Device sharing: the user's devices with the accounts they are shared with
        AppDriver.tap(main, "Me");
        AppDriver.tap(main, main.getString(R.string.user_device_share));
        Activity sharing = AppDriver.follow(main);
        Ui.awaitText(sharing, "SNSHSH2");
        assertTrue(Ui.texts(sharing).contains("Shared borrower@example.com"));
        AppDriver.tap(sharing, "SNSHSH2");
        // Tapping the device opens the page of accounts it is shared with.
        Activity type = AppDriver.follow(sharing);
        Ui.awaitText(type, "borrower@example.com");
        type.finish();
        sharing.finish();

        // the device's shares, from the device list
        AppDriver.tap(main, "Devices");
        AppDriver.await(() -> main.findViewById(R.id.img_share) != null);
        Activity list = AppDriver.open(main, R.id.img_share);
        // Accepted and view only, as shared with 0 above.
        Ui.awaitText(list, "Shared\nView only");
        AppDriver.tap(list, "borrower@example.com");
        // Tapping the account offers the permission choice; view and control replaces view only.
        AppDriver.answer(list.getString(R.string.set_share_view_and_control));
        Ui.awaitText(list, "Shared\nView and control");
        assertEquals(list.getString(R.string.toast_set_success), AppDriver.toast());

        // Edit mode first, then delete and confirm; the empty list shows its no-user text.
        list.findViewById(R.id.tv_right_text).performClick();
        list.findViewById(R.id.iv_delete).performClick();
        AppDriver.answer(list.getString(R.string.com_ok));
        Ui.awaitText(list, list.getString(R.string.share_no_user));
        assertEquals(list.getString(R.string.toast_cancel_share), AppDriver.toast());

        // the account stays in the history offered for the next share, until removed from it
        type = AppDriver.open(list, R.id.btn_add_share);
        // The account is still offered in the search history after the share ended.
        Ui.awaitText(type, "borrower@example.com");
        // In edit mode, a tap on a history entry asks to remove it; confirming it empties the
        // history.
        type.findViewById(R.id.tv_right_text).performClick();
        AppDriver.tap(type, "borrower@example.com");
        AppDriver.answer(type.getString(R.string.com_ok));
        Ui.awaitText(type, type.getString(R.string.share_no_history));
    }

    @Test
    public void ownerGrantsAPermissionToAnAccountAskingForTheDevice() throws Exception {
        AppDriver.signUp("keeper@example.com", "secret1");
        AppDriver.signUp("asker@example.com", "secret1");
        Accounts.logIn("keeper@example.com");
        // The device is bound to keeper first, so asker's request names a device that already has
        // an owner.
        AppDriver.addDevice("SNSHSH3", 2);
        Accounts.logOut();
        // the other account found the device bound already and asked its owner for it
        Accounts.logIn("asker@example.com");
        // Only the serial number is set on the CameraInfo the request sends.
        CameraInfo asked = new CameraInfo();
        asked.setSnNum("SNSHSH3");
        AppDriver.call(cb -> FenrofenUser.getInstance().requestShareDevice(asked, cb));
        Accounts.logOut();

        MainActivity main = AppDriver.logIn("keeper@example.com", "secret1");
        AppDriver.tap(main, "Me");
        AppDriver.tap(main, main.getString(R.string.user_device_share));
        Activity sharing = AppDriver.follow(main);
        sharing.findViewById(R.id.tv_tab_accept).performClick();
        Ui.awaitText(sharing, "asker@example.com requests access to SNSHSH3");
        AppDriver.tap(sharing, "asker@example.com requests access to SNSHSH3");
        // Accepting asks which permission to grant, and view and control is chosen.
        AppDriver.answer(sharing.getString(R.string.com_accept));
        AppDriver.answer(sharing.getString(R.string.set_share_view_and_control));
        Ui.awaitText(sharing, sharing.getString(R.string.share_no_request));
        assertEquals(sharing.getString(R.string.share_accepted), AppDriver.toast());
        // The share tab then lists the device as shared with asker.
        sharing.findViewById(R.id.tv_tab_share).performClick();
        Ui.awaitText(sharing, "Shared asker@example.com");
    }

    /** Searches the account on the share screen; returns the search result screen. */
    static Activity search(Activity type, String account) {
        ((EditText) type.findViewById(R.id.et_account)).setText(account);
        // An empty account field is refused with a toast, so the text is set before the click.
        type.findViewById(R.id.tv_search).performClick();
        return AppDriver.follow(type);
    }

    /** Searches an account that cannot be shared with; returns the reason shown (and leaves the result screen). */
    static String refusal(Activity type, String account) {
        Activity result = search(type, account);
        // The result screen fills only after the search answer arrives, so the error view is
        // awaited.
        AppDriver.await(() -> result.findViewById(R.id.tv_search_error).isShown());
        String shown = ((TextView) result.findViewById(R.id.tv_search_error)).getText().toString();
        assertFalse(result.findViewById(R.id.layout_contact).isShown());
        // Finishing the result returns to the type screen, ready for the next search.
        result.finish();
        return shown;
    }

    /** Logs out on Me -> Settings and logs the other account in on the log-in screen. */
    static MainActivity switchAccount(MainActivity main, String account) {
        // Logout sits under Me, then Settings; confirming it leads to the log-in screen that is
        // followed below.
        AppDriver.tap(main, "Me");
        AppDriver.tap(main, main.getString(R.string.com_setting));
        Activity settings = AppDriver.follow(main);
        settings.findViewById(R.id.btn_logout).performClick();
        AppDriver.answer(settings.getString(R.string.com_ok));
        LoginActivity login = AppDriver.follow(settings);
        MainActivity next = AppDriver.logIn(login, account, "secret1");
        // Ends on the Me tab, where callers tap Device sharing.
        AppDriver.tap(next, "Me");
        return next;
    }
}
