package com.dorsabex.pickerview.utils;

/**
 * Date and duration texts of the pickers.
 */
public class DateTools {

    /** A duration in seconds as text, e.g. 3725 -> "1小时2分5秒", 65 -> "1分5秒", 5 -> "5秒". */
    public static String formatDateTime(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        StringBuilder text = new StringBuilder();
        if (hours > 0) {
            text.append(hours).append("小时");
        }
        if (hours > 0 || minutes > 0) {
            text.append(minutes).append("分");
        }
        return text.append(secs).append("秒").toString();
    }
}
