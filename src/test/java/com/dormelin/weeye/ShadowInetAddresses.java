package com.dormelin.weeye;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * InetAddresses as on a device, for the app's start and every test (robolectric.properties): only a literal IPv4/IPv6
 * address is numeric. Robolectric's answers true for any name that resolves, which sends the OSS client down its
 * IP-endpoint branch for "localhost".
 */
@Implements(InetAddresses.class)
public class ShadowInetAddresses {
    @Implementation
    protected static boolean isNumericAddress(String address) {
        return address.matches("\\d{1,3}(\\.\\d{1,3}){3}") || address.contains(":");
    }
}
