/*
 * Turns a publish time in epoch seconds into a relative label, and falls back to the month and day
 * after a day has passed.
 */
package com.evvenix.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * A publish time in seconds: "刚刚", minutes or hours ago within a day, else the date.
     */
    public static String formatTime(long publishTime) {
        // A future time gives a negative difference and reads as "刚刚". For example, 125 seconds
        // gives "2分钟前" and 7300 gives "2小时前".
        long seconds = System.currentTimeMillis() / 1000 - publishTime;
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 86400) {
            return seconds / 3600 + "小时前";
        }
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(publishTime * 1000));
    }
}
