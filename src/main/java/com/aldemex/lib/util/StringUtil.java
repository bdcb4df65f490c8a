package com.aldemex.lib.util;

public class StringUtil {

    /**
     * True when s is not null and not empty (after trimming, when trim is true).
     */
    public static boolean isNotEmpty(String s, boolean trim) {
        if (s == null) {
            return false;
        }
        if (trim) {
            s = s.trim();
        }
        return s.length() > 0;
    }

    /**
     * The object's text, trimmed; "" for null.
     */
    public static String getTrimedString(Object o) {
        return o == null ? "" : o.toString().trim();
    }
}
