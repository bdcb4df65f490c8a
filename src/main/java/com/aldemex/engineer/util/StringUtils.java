package com.aldemex.engineer.util;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * The first {@code length} characters of {@code str} (all of it when shorter), with "..."
     * appended when {@code ellipsis} is set and something was cut.
     */
    public static String substring(String str, int length, boolean ellipsis) {
        if (str == null || str.length() <= length) {
            return str;
        }
        return ellipsis ? str.substring(0, length) + "..." : str.substring(0, length);
    }
}
