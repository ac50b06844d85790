/*
 * Checks the SdkUtils conversions the settings pages and the IoT property route use. Each paired
 * converter must return a UI level or position unchanged after a trip to the device value and
 * back. The device's words for sleep, power and charge map to fixed codes, and temperatures are
 * scaled down from thousandths of a degree. The IoT checks build get and set request JSON and read
 * it back. No shared state is touched.
 */
package com.fenrofen.sdk.utils;

import static org.junit.Assert.assertEquals;

import com.fenrofen.sdk.json.BaseJSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The first-commit SdkUtils rules the settings pages and the IoT property route rest on. */
@RunWith(RobolectricTestRunner.class)
public class SdkUtilsTest {

    @Test
    public void settingValuesMapToTheDeviceAndBack() {
        // The round trip proves the pairs are inverse over levels 0 to 2; it does not pin the
        // device values themselves.
        for (int level = 0; level <= 2; level++) {
            assertEquals(level, SdkUtils.p2pToPirSensitivity(SdkUtils.pirSensitivityToP2p(level)));
            assertEquals(level, SdkUtils.p2pToMotionSensitivity(SdkUtils.motionSensitivityToP2p(level)));
            assertEquals(level, SdkUtils.p2pToSoundSensitivity(SdkUtils.soundSensitivityToP2p(level)));
            assertEquals(level, SdkUtils.lightDurationToPositionWithoutOff(SdkUtils.positionToLightDurationWithoutOff(level)));
        }
        // The lighting duration has twelve positions, 0 to 11, and the variant below has four, 0
        // to 3.
        for (int position = 0; position <= 11; position++) {
            assertEquals(position, SdkUtils.lightingDurationToPosition(SdkUtils.PositionToLightingDuration(position)));
        }
        for (int position = 0; position <= 3; position++) {
            assertEquals(position, SdkUtils.lightDurationToPosition(SdkUtils.positionToLightDuration(position)));
        }
        assertEquals(1, SdkUtils.p2pToMirror(SdkUtils.mirrorToP2p(1)));
        assertEquals(0, SdkUtils.p2pToStoreType(SdkUtils.storeTypeToP2p(0)));
        // the device's words for sleep, power and charge
        assertEquals(2, SdkUtils.p2pToSleepMode("time"));
        assertEquals(3, SdkUtils.p2pToSleepMode("geographic"));
        assertEquals(0, SdkUtils.p2pToSleepMode("off"));
        assertEquals(2, SdkUtils.p2pToPowerType("both"));
        assertEquals(1, SdkUtils.p2pToChargeStatus("charging"));
        // temperatures come in thousandths of a degree; below one degree reads as none
        assertEquals(23, SdkUtils.getTemperature(23500));
        assertEquals(0, SdkUtils.getTemperature(999));
    }

    @Test
    public void iotRouteCarriesTheDeviceIdAndTheProperties() throws Exception {
        // the IoT id of a device is its serial number without the 4-letter prefix
        assertEquals("C0001", SdkUtils.formatSn("FNRXC0001"));
        // The requested property ids go under the empty key "", next to code 100001 and action
        // "get".
        BaseJSONObject get = new BaseJSONObject(SdkUtils.getParamsJson(Arrays.asList("118", "140")));
        assertEquals(100001, get.optInt("code"));
        assertEquals("get", get.optString("action"));
        assertEquals("[\"118\",\"140\"]", get.optJSONArray("").toString());
        BaseJSONObject values = new BaseJSONObject();
        values.put("mirrorEnable", 1);
        // The values object goes under the same empty key "", with action "set".
        BaseJSONObject set = new BaseJSONObject(SdkUtils.setParamsJson(values));
        assertEquals("set", set.optString("action"));
        assertEquals(1, set.optJSONObject("").optInt("mirrorEnable"));
    }
}
