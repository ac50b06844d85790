/*
 * Runs the SDK's account, device, settings, message and order calls against a local CloudServer
 * that each test starts fresh. Each test checks both successful results and the integer error
 * codes the server returns. setUp points the SDK's private cloud URL at that server and clears any
 * user the singleton still holds, and tearDown stops the server. Every SDK call answers through a
 * callback that fills an AtomicReference. await then idles the Robolectric main looper until that
 * reference is filled, so callbacks posted to the main thread get to run. The steps within a test
 * depend on their order: devices can only be listed or configured after signedIn and addCamera,
 * and the settings calls come after setCameraInfo hands the SDK the listed camera.
 */
package com.fenrofen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.CloudServiceInfo;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.bean.OrderInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IAddDeviceCallback;
import com.fenrofen.sdk.callback.ICloudServiceCallback;
import com.fenrofen.sdk.callback.IDevListCallback;
import com.fenrofen.sdk.callback.IDeviceAlarmMessagesCallback;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.ILoginCallback;
import com.fenrofen.sdk.callback.ILogoutCallback;
import com.fenrofen.sdk.callback.IPayCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.preferences.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.CloudServer;

/** The cloud requests of the SDK against the cloud stand-in: sign-in, devices and their settings, messages, orders. */
@RunWith(RobolectricTestRunner.class)
public class CloudRequestsTest {

    private CloudServer server;
    /**
     * The SDK's shared user singleton outlives a single test, which is why setUp must clear it
     * each time.
     */
    private final FenrofenUser user = FenrofenUser.getInstance();

    @Before
    public void setUp() {
        server = CloudServer.start(0);
        FenrofenSdk.init(RuntimeEnvironment.getApplication(), 36, message -> { });
        // All cloud requests of the tests go to this server; the first test also checks that
        // log-in copies the URL into FenrofenSmartSdk.fenrofenPlatOpenApiServer.
        FenrofenSdk.getInstance().setPrivateCloudUrl(server.url());
        FenrofenSdk.getInstance().setLoginType(2);
        // Without this, a session saved by an earlier test would remain, and the first assertion
        // of the registration test, a refused log-in, would not hold.
        user.removeUserInfo();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until a callback filled the answer (an error is its Integer code). */
    private static Object await(AtomicReference<Object> answer) throws InterruptedException {
        // Polls for at most about ten seconds; each round runs the main-looper tasks that are due,
        // then sleeps 5 ms so the request threads can progress.
        for (long end = System.currentTimeMillis() + 10000; answer.get() == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        // A timeout fails the test here instead of returning null, so callers can cast the result
        // without a null check.
        assertNotNull("no answer", answer.get());
        return answer.get();
    }

    /**
     * Success becomes the string "ok" and failure its Integer code, so a single assertEquals tells
     * which branch ran and with what code.
     */
    private static IResultCallback done(AtomicReference<Object> answer) {
        return new IResultCallback() {
            @Override
            public void onSuccess() {
                answer.set("ok");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                answer.set(errorCode);
            }
        };
    }

    /**
     * Success yields the server's text and failure the Integer code; an error is therefore never a
     * String.
     */
    private static IStringResultCallback text(AtomicReference<Object> answer) {
        return new IStringResultCallback() {
            @Override
            public void onSuccess(String result) {
                answer.set(result);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                answer.set(errorCode);
            }
        };
    }

    /**
     * Success yields the UserInfo, so callers check the log-in with instanceof UserInfo and a
     * refusal by its code.
     */
    private static ILoginCallback login(AtomicReference<Object> answer) {
        return new ILoginCallback() {
            @Override
            public void onSuccess(UserInfo info) {
                answer.set(info);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                answer.set(errorCode);
            }
        };
    }

    /**
     * Same mapping as done, for the settings callback, whose failure method is onFailed rather
     * than onError.
     */
    private static ISetDeviceParamsCallback set(AtomicReference<Object> answer) {
        return new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                answer.set("ok");
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                answer.set(errorCode);
            }
        };
    }

    /**
     * The tests request type 1 before registering and type 2 before resetting the password.
     */
    private Object sendCode(String account, int type) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        user.sendVerificationCode("FR", "33", account, type, text(answer));
        return await(answer);
    }

    private Object register(String account, String password, String code) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        user.register("FR", "33", account, password, code, done(answer));
        return await(answer);
    }

    private Object logIn(String account, String password) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        user.loginWithAccount("FR", "33", account, password, login(answer));
        return await(answer);
    }

    /**
     * Registers and logs in a fresh account with password "secret1"; the code needed to register
     * is read back from the server with lastCodeSentTo. Any failing step fails the calling test.
     */
    private void signedIn(String account) throws InterruptedException {
        sendCode(account, 1);
        assertEquals("ok", register(account, "secret1", server.lastCodeSentTo(account)));
        assertTrue(logIn(account, "secret1") instanceof UserInfo);
    }

    /**
     * Returns the new device ID on success, or the error code turned into a string, which is why
     * the duplicate add below is compared with "1013".
     */
    private String addCamera(String sn) throws InterruptedException {
        CameraInfo camera = new CameraInfo();
        camera.setSnNum(sn);
        camera.setDeviceName("Garden");
        camera.setDevTypeID(3);
        AtomicReference<Object> answer = new AtomicReference<>();
        user.addDevice(camera, 3, new IAddDeviceCallback() {
            @Override
            public void onSuccess(int resultCode, String addedSn, String deviceID) {
                answer.set(deviceID);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                answer.set(errorCode);
            }
        });
        return String.valueOf(await(answer));
    }

    /**
     * An error here arrives as an Integer, so the cast throws ClassCastException instead of
     * returning a device list.
     */
    private FenrofenDevice devices() throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        user.getDeviceList(new IDevListCallback() {
            @Override
            public void onSuccess(FenrofenDevice fenrofenDevice) {
                answer.set(fenrofenDevice);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                answer.set(errorCode);
            }
        });
        return (FenrofenDevice) await(answer);
    }

    @Test
    public void registerWithTheMailedCodeThenLogInKeepsTheSession() throws Exception {
        // Before anything is registered, a log-in to this account is refused with 1018.
        assertEquals(1018, logIn("ann@example.com", "secret1"));
        // The code request answers with a JSON text, and the test only checks that it has a
        // "second" key.
        assertTrue(String.valueOf(sendCode("ann@example.com", 1)).contains("\"second\""));
        // A wrong code is refused with 1008 and registers nothing, so the next call with the real
        // code still succeeds.
        assertEquals(1008, register("ann@example.com", "secret1", "not-the-code"));
        assertEquals("ok", register("ann@example.com", "secret1", server.lastCodeSentTo("ann@example.com")));
        // Once the account exists, asking for another type 1 code is answered with 1019.
        assertEquals(1019, sendCode("ann@example.com", 1));

        // A wrong password gives 1017 and must not leave the user marked as logged in.
        assertEquals(1017, logIn("ann@example.com", "wrong"));
        assertFalse(user.isLogin());
        UserInfo info = (UserInfo) logIn("ann@example.com", "secret1");
        assertEquals("ann@example.com", info.getUserAccount());
        assertTrue(user.isLogin());
        // the session survives a restart of the app
        UserInfo saved = new UserPreferences(RuntimeEnvironment.getApplication()).load();
        assertEquals(info.getUserToken(), saved.getUserToken());
        assertEquals(server.url(), FenrofenSmartSdk.fenrofenPlatOpenApiServer);

        // a reset password replaces the old one; the old session ends
        sendCode("ann@example.com", 2);
        AtomicReference<Object> reset = new AtomicReference<>();
        // The reset uses the type 2 code requested just above.
        user.resetPassword("FR", "33", "ann@example.com", "secret2", server.lastCodeSentTo("ann@example.com"), done(reset));
        assertEquals("ok", await(reset));
        AtomicReference<Object> check = new AtomicReference<>();
        // After the reset, check1023 must fail with 1023, so the token from the earlier log-in is
        // no longer accepted.
        user.check1023(text(check));
        assertEquals(1023, await(check));
        assertEquals(1017, logIn("ann@example.com", "secret1"));
        assertTrue(logIn("ann@example.com", "secret2") instanceof UserInfo);

        AtomicReference<Object> out = new AtomicReference<>();
        // The error branch stores the negated code, so a failure can never be mistaken for the
        // success code 1001.
        user.logout(new ILogoutCallback() {
            @Override
            public void onSuccess(int resultCode) {
                out.set(resultCode);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                out.set(-errorCode);
            }
        });
        assertEquals(1001, await(out));
        assertFalse(user.isLogin());
        // Log-out also deletes the saved session, so a fresh load returns null.
        assertEquals(null, new UserPreferences(RuntimeEnvironment.getApplication()).load());
    }

    @Test
    public void addedDeviceIsListedWithItsSleepModeAndSettingsAreReadBack() throws Exception {
        signedIn("bob@example.com");
        String deviceID = addCamera("FNRC0001");
        // Adding the same serial number a second time is refused with 1013.
        assertEquals("1013", addCamera("FNRC0001"));

        // Only one device was added, so it is the first camera of getIpcs; a new camera is listed
        // with sleep "off".
        CameraInfo listed = devices().getIpcs().get(0);
        assertEquals(deviceID, listed.getDeviceID());
        assertEquals("Garden", listed.getDeviceName());
        assertEquals("off", listed.getSleep());

        // The settings calls below take no camera argument, so the camera is set on the user
        // beforehand.
        user.setCameraInfo(listed);
        AtomicReference<Object> params = new AtomicReference<>();
        // The same callback serves both reads, and params is cleared before the second read so
        // await waits for the new answer.
        IGetDeviceParamsCallback read = new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams deviceParams) {
                params.set(deviceParams);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                params.set(errorCode);
            }
        };
        user.getDeviceParams(read);
        DeviceParams cached = (DeviceParams) await(params);
        assertEquals(0, cached.getMirrorEnable());

        AtomicReference<Object> mirror = new AtomicReference<>();
        // After the server confirms, the value is also written into the DeviceParams object the
        // first read returned.
        user.setMirror(1, set(mirror));
        assertEquals("ok", await(mirror));
        assertEquals(1, cached.getMirrorEnable());      // the page's DeviceParams is updated in place
        AtomicReference<Object> sleep = new AtomicReference<>();
        // Sleep mode 2 is checked twice: in the cached object, and as "time" in the device list.
        user.setSleepMode(2, set(sleep));
        assertEquals("ok", await(sleep));

        // Without this reset, await would return the first read's answer at once.
        params.set(null);
        user.getDeviceParams(read);
        // The second read also shows mirror 1, so the server stored the setting, not only the
        // cached object.
        assertEquals(1, ((DeviceParams) await(params)).getMirrorEnable());
        // cached comes from the first read, so setSleepMode updates that same object just as
        // setMirror did.
        assertEquals(2, cached.getSleepMode());
        // the list reads the sleep mode from the device's properties
        assertEquals("time", devices().getIpcs().get(0).getSleep());
    }

    @Test
    public void messagesByDayAndUnpaidOrders() throws Exception {
        signedIn("cy@example.com");
        String deviceID = addCamera("FNRC0002");
        // Parsed in the JVM's default time zone, so the message falls on the same local day as the
        // yyyyMMdd string queried below.
        long time = new java.text.SimpleDateFormat("yyyyMMdd HH:mm", java.util.Locale.US).parse("20240312 08:30").getTime();
        // Puts one alarm message of type 2 for the camera just added straight into the server.
        server.storeDeviceMessage("alarm", "FNRC0002", time, "{\"msgTypeID\":2}");

        AtomicReference<Object> messages = new AtomicReference<>();
        IDeviceAlarmMessagesCallback alarms = new IDeviceAlarmMessagesCallback() {
            @Override
            public void onSuccess(List<DeviceAlarmMessage> list, CameraInfo cameraInfo) {
                messages.set(list);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                messages.set(errorCode);
            }
        };
        // getAlertMsg takes the numeric device ID and a yyyyMMdd day, and returns only that day's
        // messages.
        user.getAlertMsg(Long.parseLong(deviceID), "20240312", alarms);
        List<?> day = (List<?>) await(messages);
        assertEquals(1, day.size());
        assertEquals(2, ((DeviceAlarmMessage) day.get(0)).getMsgTypeID());
        messages.set(null);
        // A day without messages gives an empty list, not an error.
        user.getAlertMsg(Long.parseLong(deviceID), "20240313", alarms);
        assertTrue(((List<?>) await(messages)).isEmpty());

        // a payment nobody confirmed leaves the order unpaid; the cloud service starts once it is paid
        AtomicReference<Object> order = new AtomicReference<>();
        IPayCallback pay = new IPayCallback() {
            @Override
            public void onSuccess(OrderInfo orderInfo) {
                order.set(orderInfo);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                order.set(errorCode);
            }
        };
        // With the nonce "nonce-1" the order is refused with 1028; the same call with an empty
        // nonce below creates an order.
        user.createPayPalOrder(deviceID, "4.99", "1", "0", "7", "0", "2", "nonce-1", pay);
        assertEquals(1028, await(order));
        order.set(null);
        user.createPayPalOrder(deviceID, "4.99", "1", "0", "7", "0", "2", "", pay);
        OrderInfo unpaid = (OrderInfo) await(order);
        assertEquals(0, unpaid.getPayStatus());
        // The unpaid order leaves the cloud status at 0; once the server marks it paid, the status
        // reads 1.
        assertEquals(0, cloudStatus(deviceID));
        server.markOrderPaid(unpaid.getOrderNum());
        assertEquals(1, cloudStatus(deviceID));

        // the free trial is once per device
        AtomicReference<Object> trial = new AtomicReference<>();
        user.freeTrialCloudService(deviceID, done(trial));
        assertEquals("ok", await(trial));
        trial.set(null);
        // The second trial request for the same device is refused with 1029.
        user.freeTrialCloudService(deviceID, done(trial));
        assertEquals(1029, await(trial));
    }

    /**
     * Returns the status on success and the negated error code on failure, so an error cannot
     * match the 0 or 1 the test expects.
     */
    private int cloudStatus(String deviceID) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        user.getCloudServiceInfo(deviceID, new ICloudServiceCallback() {
            @Override
            public void onSuccess(CloudServiceInfo info) {
                answer.set(info.getCloudStatus());
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                answer.set(-errorCode);
            }
        });
        return (Integer) await(answer);
    }
}
