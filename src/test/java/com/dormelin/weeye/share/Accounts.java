/*
 * Runs account actions through FenrofenUser directly, with no app screens involved. Each helper
 * turns an SDK callback into a blocking call: onSuccess sets a one-element boolean array,
 * AppDriver.await polls it, and onError throws an AssertionError. Tests call logIn, then SDK
 * actions, then logOut, so the app's own later log-in finds the cloud state these calls left.
 */
package com.dormelin.weeye.share;

import com.dormelin.weeye.AppDriver;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.ShareMessage;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.ILoginCallback;
import com.fenrofen.sdk.callback.ILogoutCallback;
import com.fenrofen.sdk.callback.IShareMessageCallback;

import java.util.ArrayList;

/** What an account does on another phone (through the SDK, not this app's screens) before the test's user looks. */
final class Accounts {
    private Accounts() {
    }

    static void logIn(String account) {
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals yet must record that it finished.
        boolean[] done = new boolean[1];
        // Logs in with fixed region and country codes and secret1, the password the tests sign up
        // with.
        FenrofenUser.getInstance().loginWithAccount("DE", "49", account, "secret1", new ILoginCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                done[0] = true;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Any error fails the test from inside the callback.
                throw new AssertionError(errorCode + " " + errorMsg);
            }
        });
        AppDriver.await(() -> done[0]);
    }

    static void logOut() {
        boolean[] done = new boolean[1];
        FenrofenUser.getInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess(int resultCode) {
                done[0] = true;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                throw new AssertionError(errorCode + " " + errorMsg);
            }
        });
        AppDriver.await(() -> done[0]);
    }

    /** Accepts every device offered to the signed-in account. */
    static void acceptShares() {
        ArrayList<ShareMessage> offers = new ArrayList<>();
        boolean[] done = new boolean[1];
        FenrofenUser.getInstance().getShareMessage(new IShareMessageCallback() {
            @Override
            public void onSuccess(ArrayList<ShareMessage> shareMessages) {
                // The offers are copied before done is set, so the loop below sees all of them
                // once await returns.
                offers.addAll(shareMessages);
                done[0] = true;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                throw new AssertionError(errorCode + " " + errorMsg);
            }
        });
        AppDriver.await(() -> done[0]);
        for (ShareMessage offer : offers) {
            // Each message ID arrives as a string and is parsed to a long; with no offers, nothing
            // is sent.
            AppDriver.call(cb -> FenrofenUser.getInstance().dealShareMessage(Long.parseLong(offer.getMsgID()), 1, 0, cb));
        }
    }
}
