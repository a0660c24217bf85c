/*
 * Hands count formatting to StringUtils, so both classes give the same text.
 */
package com.evvenix.utils;

public class NumberUtils {

    public static String formatCount(int count) {
        return StringUtils.formatCount(count);
    }
}
