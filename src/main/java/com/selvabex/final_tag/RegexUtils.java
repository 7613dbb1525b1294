/*
 * Checks phone numbers against one precompiled pattern; null is rejected before matching, so it
 * returns false.
 */
package com.selvabex.final_tag;

import java.util.regex.Pattern;

public class RegexUtils {

    /** Mainland mobile numbers: 11 digits starting 13-19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobilePhoneNumber(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }
}
