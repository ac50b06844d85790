package com.fenrofen.sdk.common;

/**
 * How a new device gets the Wi-Fi settings (the "DistributionType" of the add-device screens:
 * 0 smart Wi-Fi, 1 QR code, 2 AP mode, 4 chime, else light distribution).
 */
public class DistributionType {

    /** no way chosen yet */
    public static final int TYPE_NONE = -1;
}
