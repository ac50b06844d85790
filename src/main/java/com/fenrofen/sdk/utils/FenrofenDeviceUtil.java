package com.fenrofen.sdk.utils;

import com.fenrofen.sdk.bean.CameraInfo;

/**
 * What a device can do, read from the capability fields of its CameraInfo
 * (-1 = not reported by the device, 0 = not supported, above 0 = supported or a level/bit set).
 */
public class FenrofenDeviceUtil {

    /** devTypeID of an NVR: its channels are played back by the channel number its snNum carries */
    private static final int DEV_TYPE_NVR = 1;
    /** pir type of a double (two-sensor) PIR */
    private static final int PIR_DOUBLE = 2;

    public static boolean isLowPowerDevice(CameraInfo info) {
        return info.isLowPowerDevice();
    }

    /** battery devices report power type, charge status and battery level */
    public static boolean isSupportPowerManagement(CameraInfo info) {
        return info.getPwm() > 0;
    }

    public static boolean isSupportPir(CameraInfo info) {
        return info.getPir() > 0;
    }

    public static boolean isSupportMotion(CameraInfo info) {
        return info.getMd() > 0;
    }

    /** alarm frequency choices (afq bits) are offered from capability version 22 on */
    public static boolean isSupportAlarmFrequency(CameraInfo info) {
        return info.getVer() >= 22 && info.getAfq() > 0;
    }

    /** an alarm plan may end on the next day from plan version 2 on */
    public static boolean isSupportAlarmPlanCrossDay(CameraInfo info) {
        return info.getAlp() >= 2;
    }

    /** power-saving recording durations (esd bits) */
    public static boolean isSupportSdRecordingDuration(CameraInfo info) {
        return info.getEsd() > 0;
    }

    /** recording method and event recording time on the SD-card page */
    public static boolean isSupportEventRecordingDuration(CameraInfo info) {
        return info.getEvs() == 1 || isSupportSDCard(info);
    }

    /** before capability version 6 every device but the sensor type (6) had a card slot */
    public static boolean isSupportSDCard(CameraInfo info) {
        return info.getVer() >= 6 ? info.getSd() == 1 : info.getDevTypeID() != 6;
    }

    public static boolean isSupportLightBrightness(CameraInfo info) {
        return info.getFlt() > 0 && info.getLgt() > 0;
    }

    /** plv is the number of PIR levels */
    public static boolean isSupportMultiLevelPir(CameraInfo info) {
        return info.getPlv() > 1;
    }

    /** plp: a picture explains the PIR levels */
    public static boolean isSupportMultiLevelPirImg(CameraInfo info) {
        return isSupportMultiLevelPir(info) && info.getPlp() > 0;
    }

    /** wireless chime features are the bits of che */
    public static boolean isSupportWirelessBellReminder(CameraInfo info) {
        return hasBit(info.getChe(), 1);
    }

    public static boolean isSupportWirelessBellSelectMusic(CameraInfo info) {
        return hasBit(info.getChe(), 2);
    }

    public static boolean isSupportWirelessBellVolume(CameraInfo info) {
        return hasBit(info.getChe(), 4);
    }

    public static boolean isSupportWirelessBellPairing(CameraInfo info) {
        return hasBit(info.getChe(), 8);
    }

    /**
     * @return 0 not a floodlight camera, 1 floodlight with one PIR, 2 floodlight with a double PIR (4T),
     * 3 the 3T floodlight (flt 2) with a double PIR, 4 floodlight with multi-level PIR
     */
    public static int getFlightCameraModel(CameraInfo info) {
        int flt = info.getFlt();
        if (flt <= 0) {
            return 0;
        }
        if (info.getPir() == PIR_DOUBLE) {
            return flt == 2 ? 3 : 2;
        }
        return isSupportMultiLevelPir(info) ? 4 : 1;
    }

    /**
     * @return the video channel whose SD-card records are played: the channel number of an NVR channel, else 0
     */
    public static int getPlaybackVideoId(CameraInfo info) {
        if (info.getDevTypeID() == DEV_TYPE_NVR) {
            try {
                return Integer.parseInt(info.getSnNum());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    private static boolean hasBit(int value, int bit) {
        return value > 0 && (value & bit) == bit;
    }
}
