package com.oblatix.util;

import java.util.regex.Pattern;

public class RegularUtil {
    /** Mainland mobile number: 11 digits starting with 13 to 19. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhone(String text) {
        // Null returns false instead of throwing. Spaces or a +86 prefix do not match.
        return text != null && PHONE.matcher(text).matches();
    }
}
