package com.dormelin.weeye.util;

import java.util.regex.Pattern;

/**
 * Checks the form of the accounts the user types: an email address or a mobile phone number.
 */
public class LoginFormatUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");
    // mainland China mobile numbers: 11 digits starting with 1
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isMobileNOs(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }
}
