/*
 * Robolectric tests that drive a camera's cloud-service screens through AppDriver, each on a new
 * account and camera registered with Standins.cloud(). openStatus sets up the account and camera,
 * then hands over to statusFromList, which waits until the status screen has loaded. Actions that
 * change the service are followed by reloadAfterChange, which moves the main looper clock on until
 * the delayed reload shows an expiry. Some checks skip the UI and call FenrofenUser directly.
 * Their asynchronous callbacks write into one-element arrays, which AppDriver.await polls until a
 * value arrives.
 */
package com.dormelin.weeye.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.Launcher;
import com.dormelin.weeye.R;
import com.dormelin.weeye.Standins;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.OrderInfo;
import com.fenrofen.sdk.callback.IPayCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The cloud service of a camera, from the cloud icon of its row in the device list. */
@RunWith(RobolectricTestRunner.class)
public class CloudServiceTest {

    /** Signs up, adds a camera that supports the cloud service (cst 1), starts the app and taps the camera's cloud icon. */
    private static BaseActivity openStatus(String account, String sn) {
        AppDriver.signUpAndLogIn(account);
        AppDriver.addDevice(sn, "{\"devTypeID\":2,\"cst\":1}");
        return statusFromList(sn);
    }

    /** Starts the app and taps the cloud icon of the camera's row. */
    private static BaseActivity statusFromList(String sn) {
        Activity main = AppDriver.follow(Launcher.startLauncher());
        // The camera's serial must be listed before its cloud icon is tapped, since the row
        // holding the icon appears only after the list loads.
        AppDriver.await(() -> AppDriver.shows(main, sn));
        BaseActivity status = AppDriver.open(main, R.id.image_cloud);
        // Waits for both an enabled button and a non-empty status, so callers read a filled screen
        // rather than its initial empty state.
        AppDriver.await(() -> status.findViewById(R.id.tv_cloud_operation).isEnabled() && text(status, R.id.tv_cloud_status).length() > 0);
        return status;
    }

    private static String text(Activity a, int id) {
        // The cast needs a TextView behind the id: any other view type throws ClassCastException,
        // and an id missing from the layout gives a NullPointerException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits out the status screen's delayed reload (it asks the cloud again 5 s after a change): the clock moves on meanwhile. */
    private static void reloadAfterChange(Activity status) {
        AppDriver.await(() -> {
            // Each poll advances the looper clock by one second, so the 5 s delay is reached after
            // about five polls without waiting in real time.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return text(status, R.id.tv_cloud_status).endsWith(status.getString(R.string.device_cloud_expire));
        });
    }

    private static void typeInDialogAndConfirm(String code) {
        // An empty string is passed as is, so the dialog's empty-input check can be exercised.
        AppDriver.typeInDialog(code);
        AppDriver.confirm();
    }

    @Test
    public void freeTrialOnceThenTheServiceRunsAndOffersRenewal() throws Exception {
        BaseActivity status = openStatus("cloudtrial@example.com", "SNCLUP01");
        // The device reports upload enabled before anything is checked, so the switch shown later
        // starts checked.
        Standins.cloud().reportDeviceState("SNCLUP01", "{\"cloudUploadEnable\":1}");
        assertEquals(status.getString(R.string.device_cloud_nonactivated), text(status, R.id.tv_cloud_status));
        // Matched by prefix, because the trial offer text continues after these words.
        assertTrue(text(status, R.id.tv_cloud_operation).startsWith("Try free for"));

        status.findViewById(R.id.tv_cloud_operation).performClick();
        reloadAfterChange(status);
        // Once the trial runs, the same button becomes the buy action.
        assertEquals(status.getString(R.string.cloud_service_buy), text(status, R.id.tv_cloud_operation));
        // the running service offers the camera's "upload to cloud" switch, read from and written to the device
        CompoundButton upload = status.findViewById(R.id.sb_upload_cloud);
        AppDriver.await(() -> upload.getVisibility() == View.VISIBLE);
        assertTrue(upload.isChecked());
        // Clicking turns the switch off. The wait that follows reads the device properties held by
        // Standins.cloud(), so it checks that the change reached the device, not just the UI
        // state.
        upload.performClick();
        AppDriver.await(() -> Standins.cloud().deviceProperties("SNCLUP01").contains("\"cloudUploadEnable\":0"));

        // the trial is recorded per device: the cloud refuses a second one
        int[] code = new int[1];
        // Asks the SDK directly for a second trial, using the deviceID from the cameraInfo extra
        // in the status screen's intent.
        FenrofenUser.getInstance().freeTrialCloudService(((CameraInfo) status.getIntent().getSerializableExtra("cameraInfo")).getDeviceID(),
                new com.fenrofen.sdk.callback.IResultCallback() {
                    @Override
                    public void onSuccess() {
                        // A success writes 1001: a nonzero value that ends the wait but then fails
                        // the 1029 assertion.
                        code[0] = 1001;
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        code[0] = errorCode;
                    }
                });
        // code starts at 0, so the wait ends once either callback has run.
        AppDriver.await(() -> code[0] != 0);
        // The refusal of a second trial comes back as error 1029.
        assertEquals(1029, code[0]);
    }

    @Test
    public void activationCodeIsCheckedThenExtendsTheService() throws Exception {
        BaseActivity first = openStatus("cloudcode@example.com", "SNCLCL2");
        first.findViewById(R.id.tv_cloud_operation).performClick(); // the free trial
        reloadAfterChange(first);
        // Kept so the test can show that a wrong code leaves the status text unchanged.
        String trialEnd = text(first, R.id.tv_cloud_status);
        // The screen is closed here and reopened from the list after the code is issued, so the
        // code steps run on a freshly loaded status screen.
        first.finish();
        Standins.cloud().issueActivationCode("CARD-CL2", 30);

        BaseActivity status = statusFromList("SNCLCL2");
        assertEquals(View.VISIBLE, status.findViewById(R.id.tv_activation_code).getVisibility());
        status.findViewById(R.id.tv_activation_code).performClick();
        // An empty entry is refused on the phone itself, so its toast is read at once without
        // waiting.
        typeInDialogAndConfirm("");
        assertEquals(status.getString(R.string.device_cloud_activation_empty), AppDriver.toast());
        // A wrong code has to be checked by the cloud, so its error toast is awaited, and the
        // status must still show trialEnd.
        typeInDialogAndConfirm("CARD-WRONG");
        AppDriver.await(() -> status.getString(R.string.device_cloud_activation_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(trialEnd, text(status, R.id.tv_cloud_status));

        status.findViewById(R.id.tv_activation_code).performClick();
        typeInDialogAndConfirm("CARD-CL2");
        // The accepted code shows up only after the delayed reload, so each poll moves the clock
        // one second until the status differs from trialEnd.
        AppDriver.await(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return !trialEnd.equals(text(status, R.id.tv_cloud_status));
        });
        // The new text still ends with the expiry suffix, so the service is still running after
        // the code.
        assertTrue(text(status, R.id.tv_cloud_status).endsWith(status.getString(R.string.device_cloud_expire)));

        // the plan screen takes codes too: the used card is refused there
        status.findViewById(R.id.tv_cloud_operation).performClick();
        // The buy button first asks for confirmation; confirming leads to the plan screen, which
        // is followed from status.
        AppDriver.confirm();
        BaseActivity plan = AppDriver.follow(status);
        // rightText on the plan screen opens the same activation-code dialog as the status screen.
        plan.rightText.performClick();
        typeInDialogAndConfirm("CARD-CL2");
        // The code redeemed above is refused here with the already-used message.
        AppDriver.await(() -> status.getString(R.string.device_cloud_activation_use).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void planPricesComeFromTheCloudAndPaymentWithoutBillingLeavesTheServiceUnpaid() throws Exception {
        BaseActivity status = openStatus("cloudpay@example.com", "SNCLCL3");
        status.findViewById(R.id.tv_cloud_operation).performClick(); // trial first: then the button buys
        reloadAfterChange(status);
        // Compared at the end to show that the failed payment changed nothing.
        String before = text(status, R.id.tv_cloud_status);

        status.findViewById(R.id.tv_cloud_operation).performClick();
        AppDriver.confirm();
        BaseActivity plan = AppDriver.follow(status);
        assertEquals("$4.99", text(plan, R.id.tv_price_month_7));
        ((TextView) plan.findViewById(R.id.rb_record_type_day)).performClick();
        plan.findViewById(R.id.fl_year_30).performClick();
        String price = text(plan, R.id.tv_price_year_30);
        assertEquals(price, text(plan, R.id.tv_cloud_price));

        // The payment screen opened by btn_pay must show the same amount as the chosen plan.
        BaseActivity pay = AppDriver.open(plan, R.id.btn_pay);
        assertEquals(price, text(pay, R.id.order_amount));
        // no billing service answers: the payment can't start, nothing is paid
        AppDriver.await(() -> AppDriver.dialogShows(pay.getString(R.string.cloud_init_pay_failed)));
        // Confirming the failure dialog finishes the payment screen.
        AppDriver.confirm();
        assertTrue(pay.isFinishing());

        // rightText on the status screen opens the order list, which stays empty because nothing
        // was paid.
        status.rightText.performClick();
        Activity orders = AppDriver.follow(status);
        AppDriver.await(() -> AppDriver.shows(orders, orders.getString(R.string.cloud_no_order)));
        assertEquals(before, text(status, R.id.tv_cloud_status));
    }

    @Test
    public void anOrderCountsOnlyOncePaidAndThenShowsInTheOrdersAndTheStatus() throws Exception {
        BaseActivity status = openStatus("cloudorder@example.com", "SNCLCL4");
        CameraInfo camera = (CameraInfo) status.getIntent().getSerializableExtra("cameraInfo");
        OrderInfo[] order = new OrderInfo[1];
        // Creates an order with an empty nonce. onSuccess keeps the returned OrderInfo for its
        // order number, and any error fails the test at once through AssertionError.
        FenrofenUser.getInstance().createPayPalOrder(camera.getDeviceID(), "49.99", "1", "Y", "7", "0", "2", "", new IPayCallback() {
            @Override
            public void onSuccess(OrderInfo orderInfo) {
                order[0] = orderInfo;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                throw new AssertionError(errorCode + " " + errorMsg);
            }
        });
        AppDriver.await(() -> order[0] != null);

        // unpaid: paying it with a nonce the provider never confirmed is refused (1028), nothing changes
        int[] code = new int[1];
        FenrofenUser.getInstance().createPayPalOrder(camera.getDeviceID(), "49.99", "1", "Y", "7", "0", "2", "fake-nonce", new IPayCallback() {
            @Override
            public void onSuccess(OrderInfo orderInfo) {
                // As in the trial test, a success writes a nonzero value that ends the wait and
                // then fails the 1028 assertion.
                code[0] = 1001;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                code[0] = errorCode;
            }
        });
        AppDriver.await(() -> code[0] != 0);
        assertEquals(1028, code[0]);
        // The unpaid order must not appear in the list. That screen is then finished, so the next
        // rightText click opens a fresh list.
        status.rightText.performClick();
        Activity none = AppDriver.follow(status);
        AppDriver.await(() -> AppDriver.shows(none, none.getString(R.string.cloud_no_order)));
        none.finish();

        // Marks the order paid directly in Standins.cloud(), without any payment UI.
        Standins.cloud().markOrderPaid(order[0].getOrderNum());
        status.rightText.performClick();
        Activity orders = AppDriver.follow(status);
        // A paid order is shown as the order-number label, two spaces, then the number; findText
        // returns null until such a row exists.
        AppDriver.await(() -> AppDriver.findText(orders.getWindow().getDecorView(),
                orders.getString(R.string.cloud_pay_order_number) + "  " + order[0].getOrderNum()) != null);
        assertFalse(AppDriver.shows(orders, orders.getString(R.string.cloud_no_order)));

        // the next visit of the cloud service shows it running, to be renewed
        BaseActivity again = statusFromList("SNCLCL4");
        // The paid order makes the status show an expiry, and the button offers a renewal
        // purchase.
        assertTrue(text(again, R.id.tv_cloud_status).endsWith(again.getString(R.string.device_cloud_expire)));
        assertEquals(again.getString(R.string.cloud_service_buy), text(again, R.id.tv_cloud_operation));
    }
}
