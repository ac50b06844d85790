// Stands in for the power plug of a camera or doorbell: the device stand-in (stubs/native/ppsplayer.c) unplugged and plugged in again.
package standin;

/** What someone does at the device, outside the app: an unplugged device is offline until it is plugged in again. */
public final class DevicePower {

    static {
        System.loadLibrary("PPSPlayer");
    }

    private DevicePower() {
    }

    public static void unplug(String sn) {
        setPowered(sn, false);
    }

    public static void plugIn(String sn) {
        setPowered(sn, true);
    }

    private static native void setPowered(String sn, boolean on);
}
