/*
 * Checks the helper rules the SDK builds on: JsonUtil turning server JSON into CameraInfo,
 * DeviceParams and SleepTimeInfo; FenrofenDeviceUtil deciding features from capability fields; the
 * lenient BaseJSONObject and BaseJSONArray wrappers; the hashing and encoding helpers; GsonUtil's
 * @Expose handling; and ServerUrlUtils building full URLs. The URL test changes the static
 * FenrofenSmartSdk.apiServer and partnerId. They are saved before each test and put back after it,
 * so later tests see the original values.
 */
package com.fenrofen.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fenrofen.sdk.FenrofenSdk;
import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.CustomerMsgType;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.SleepTimeInfo;
import com.fenrofen.sdk.common.ServerUrlUtils;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;

import com.google.gson.annotations.Expose;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The SDK helper rules the device, settings, messages and sign-in jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {

    static class Message {
        @Expose
        String content = "hi";
        @Expose(deserialize = false, serialize = false)
        String localPath = "/sdcard/a.jpg";
    }

    /**
     * The capability text is spliced in unquoted, so it must itself be valid JSON object text.
     */
    private static CameraInfo camera(String capability) throws JSONException {
        return JsonUtil.getCameraInfo(new BaseJSONObject("{\"snNum\":\"SN1\",\"capability\":" + capability + "}"));
    }

    private String apiServer;
    private String partnerId;

    @Before
    public void saveServers() {
        apiServer = FenrofenSmartSdk.apiServer;
        partnerId = FenrofenSmartSdk.partnerId;
    }

    @After
    public void restoreServers() {
        FenrofenSmartSdk.apiServer = apiServer;
        FenrofenSmartSdk.partnerId = partnerId;
    }

    @Test
    public void deviceKindsAndCapabilitiesDecideTheScreens() throws Exception {
        // floodlight models: none, one PIR, double PIR (4T), the 3T with double PIR, multi-level PIR
        assertEquals(0, FenrofenDeviceUtil.getFlightCameraModel(camera("{\"pir\":2}")));
        assertEquals(1, FenrofenDeviceUtil.getFlightCameraModel(camera("{\"flt\":1,\"pir\":1}")));
        assertEquals(2, FenrofenDeviceUtil.getFlightCameraModel(camera("{\"flt\":1,\"pir\":2}")));
        // flt 2 with pir 2 gives 3, while flt 1 with pir 2 gives 2, so the flt value decides
        // between the two double-PIR models.
        assertEquals(3, FenrofenDeviceUtil.getFlightCameraModel(camera("{\"flt\":2,\"pir\":2}")));
        // With plv present, flt 1 and pir 1 give 4 instead of 1, so plv takes precedence over the
        // single-PIR case.
        assertEquals(4, FenrofenDeviceUtil.getFlightCameraModel(camera("{\"flt\":1,\"pir\":1,\"plv\":5}")));
        // alarm frequency only from capability version 22; SD card by sd from version 6, by kind before
        assertFalse(FenrofenDeviceUtil.isSupportAlarmFrequency(camera("{\"ver\":21,\"afq\":3}")));
        assertTrue(FenrofenDeviceUtil.isSupportAlarmFrequency(camera("{\"ver\":22,\"afq\":3}")));
        assertFalse(FenrofenDeviceUtil.isSupportSDCard(camera("{\"ver\":6,\"sd\":0}")));
        assertTrue(FenrofenDeviceUtil.isSupportSDCard(camera("{\"ver\":5}")));
        // battery devices and the wireless chime bits
        CameraInfo battery = camera("{\"ver\":15,\"pwm\":1,\"che\":5}");
        assertTrue(FenrofenDeviceUtil.isLowPowerDevice(battery) && FenrofenDeviceUtil.isSupportPowerManagement(battery));
        assertTrue(FenrofenDeviceUtil.isSupportWirelessBellReminder(battery));
        assertFalse(FenrofenDeviceUtil.isSupportWirelessBellSelectMusic(battery));
        assertTrue(FenrofenDeviceUtil.isSupportWirelessBellVolume(battery));
        // an NVR channel plays back the channel its snNum names, a camera channel 0
        CameraInfo channel = JsonUtil.getCameraInfo(new BaseJSONObject("{\"snNum\":\"3\",\"devTypeID\":1}"));
        assertEquals(3, FenrofenDeviceUtil.getPlaybackVideoId(channel));
        assertEquals(0, FenrofenDeviceUtil.getPlaybackVideoId(battery));
    }

    @Test
    public void devicesParamsAndSchedulesAreReadFromTheirJson() throws Exception {
        // Several values come in other forms than the getters return: deviceID as a number read
        // back as "12", devTypeID as the string "4", and capability as an escaped JSON string
        // rather than an object. The parser accepts both forms.
        CameraInfo bell = JsonUtil.getCameraInfo(new BaseJSONObject(
                "{\"deviceID\":12,\"uuid\":\"U-1\",\"deviceName\":\"Door\",\"devTypeID\":\"4\","
                        + "\"capability\":\"{\\\"ver\\\":15,\\\"hms\\\":2}\"}"));
        assertEquals("12", bell.getDeviceID());
        assertEquals("U-1", bell.getDeviceUUID());
        assertEquals(4, bell.getDevTypeID());
        assertEquals(2, bell.getHms());
        // after a firmware update the new capability replaces the old one
        JsonUtil.getCameraCapability(bell, new BaseJSONObject("{\"capability\":{\"hms\":1}}"));
        assertEquals(1, bell.getHms());
        assertEquals("{\"hms\":1}", bell.getCapability());

        // One flat JSON fills three objects: sleepMode is read from a nested value, PirDetEnable
        // from a string, linkLightingEnable into flightParams and sleetDelay into voiceBellParams.
        DeviceParams params = JsonUtil.getDeviceParamsIot(new BaseJSONObject(
                "{\"sleepMode\":{\"value\":2},\"PirDetEnable\":\"1\",\"linkLightingEnable\":1,\"sleetDelay\":30}"));
        assertEquals(2, params.getSleepMode());
        assertEquals(1, params.getPirDetEnable());
        assertEquals(1, params.flightParams.getLinkLightingEnable());
        assertEquals(30, params.voiceBellParams.getSleetDelay());

        // The second array element, 5, is not an object and is skipped, leaving one period.
        List<SleepTimeInfo> times = JsonUtil.getSleepTimeInfos(new BaseJSONArray(
                "[{\"enable\":1,\"start_time\":\"22:00\",\"stop_time\":\"23:30\",\"repeat\":[1,3]}, 5]"));
        assertEquals(1, times.size());
        assertTrue(times.get(0).isEnable());
        // same never sets enable and lists its days as 3, 1. It still equals the parsed period, so
        // equals compares the times and the set of days but not the switch.
        SleepTimeInfo same = new SleepTimeInfo();
        same.setStartTime("22:00");
        same.setEndTime("23:30");
        same.setRepeat(new ArrayList<>(Arrays.asList(3, 1)));
        assertEquals(times.get(0), same);   // the same period whatever the order of its days and its switch
        // A one-minute change to the end time is enough to break equality.
        same.setEndTime("23:31");
        assertFalse(times.get(0).equals(same));
    }

    @Test
    public void jsonReadsAndWritesDoNotThrowButBadTextDoes() throws Exception {
        BaseJSONObject object = new BaseJSONObject("{\"msg\":{\"t\":\"15\"},\"list\":[{\"a\":1},2]}");
        // A missing key gives "" and 0 instead of the JSONException JSONObject would throw.
        assertEquals("", object.getString("missing"));
        assertEquals(0, object.getLong("missing"));
        // The string "15" is read as the number 15.
        assertEquals(15, object.optBaseJSONObject("msg").getLong("t"));
        // "list" holds an array, so asking for it as an object gives null, not an exception.
        assertNull(object.optBaseJSONObject("list"));
        object.put(null, 1);                       // refused by JSONObject, skipped here
        // JSONObject refuses non-finite numbers. The wrapper skips the NaN instead of throwing, so
        // the key is never stored.
        object.put("nan", Double.NaN);
        assertFalse(object.has("nan"));
        BaseJSONArray list = new BaseJSONArray(object.optJSONArray("list").toString());
        assertEquals(1, list.getJSONObject(0).optInt("a"));
        // Element 1 is the number 2, not an object, so getJSONObject gives null.
        assertNull(list.getJSONObject(1));
        // The lenience covers reads and writes only: malformed text still makes the constructor
        // throw.
        try {
            new BaseJSONObject("{not json");
            fail();
        } catch (JSONException expected) {
        }
    }

    @Test
    public void signingEncodingAndServerUrls() throws Exception {
        // RFC 2202 test case 2
        assertEquals("7/zfauXrL6LSdBbV8YTfnCWafHk=",
                BaseUtils.encode(HmacshaUtil.HmacSHA1Encrypt("what do ya want for nothing?", "Jefe")));
        // md5_32 gives 32 lowercase hex digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5.getInstance().md5_32("abc"));
        // encode produces Base64 text, as the HMAC line shows, and getDecodeString reads it back
        // as UTF-8, so the non-ASCII character survives the round trip.
        assertEquals("Wi-Fi 家", BaseUtils.getDecodeString(BaseUtils.encode("Wi-Fi 家".getBytes("UTF-8"))));
        // only the fields marked for it go into a customer-service message (as CustomerPubMsg marks them)
        Message msg = new Message();
        String json = GsonUtil.toJson(msg, true);
        assertTrue(json.contains("\"content\":\"hi\"") && !json.contains("localPath"));
        assertTrue(GsonUtil.toJson(msg).contains("localPath"));
        // The msgType string is mapped onto the CustomerMsgType constant of the same name.
        assertEquals(CustomerMsgType.video, GsonUtil.fromJson("{\"msgType\":\"video\"}",
                com.fenrofen.sdk.bean.CustomerMessage.class).getMsgType());

        // The int partner id 36 ends up in FenrofenSmartSdk.partnerId as the string "36".
        FenrofenSdk.init(RuntimeEnvironment.getApplication(), 36, message -> { });
        FenrofenSdk.getInstance().setPrivateCloudUrl("http://127.0.0.1:8080/");
        assertEquals("36", FenrofenSmartSdk.partnerId);
        // The base ends with a slash and the path has none; exactly one slash joins them.
        assertEquals("http://127.0.0.1:8080/api/user/login", ServerUrlUtils.getRealUrl("api/user/login"));
        // Setting apiServer directly changes the base used by the next call, so getRealUrl reads
        // the base on each call.
        FenrofenSmartSdk.apiServer = "http://127.0.0.1:9090";
        // Here the base has no trailing slash and the path has a leading one; the result still has
        // a single slash.
        assertEquals("http://127.0.0.1:9090/api/x", ServerUrlUtils.getRealUrl("/api/x"));
        // A path that is already an absolute http URL is returned unchanged.
        assertEquals("http://h/y", ServerUrlUtils.getRealUrl("http://h/y"));
    }
}
