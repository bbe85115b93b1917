package com.zaltevel.ybye.core.tools;

import java.util.regex.Pattern;

/**
 * Checks account input.
 */
public class YBAccountValidatorUtil {

    /** Mainland China mobile number: 11 digits, starting 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private YBAccountValidatorUtil() {
    }

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
