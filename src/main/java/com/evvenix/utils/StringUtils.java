/*
 * Formats counts for display and tidies comment text before it is sent.
 */
package com.evvenix.utils;

import java.util.Locale;

public class StringUtils {

    /**
     * 12345 reads "1.2万"; below 10000 the number as it is.
     */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // One decimal, rounded: 99999 gives 9.9999, which prints as "10.0万". Locale.US keeps the
        // decimal mark a dot.
        return String.format(Locale.US, "%.1f万", count / 10000f);
    }

    /**
     * A comment as it is sent: trimmed, with runs of blank lines folded into one.
     */
    public static String filterContent(String content) {
        // A newline, any whitespace, then one or more newlines become exactly two newlines, so
        // "a\n \n\n\nb" becomes "a\n\nb". A null content throws NullPointerException.
        return content.trim().replaceAll("\\n\\s*\\n+", "\n\n");
    }
}
