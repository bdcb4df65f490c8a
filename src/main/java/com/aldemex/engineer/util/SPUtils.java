/*
 * Stores and reads single typed values in one private preferences file, which every call reopens
 * through sp. put picks the editor method from the runtime type of the value, and get picks the
 * getter from the runtime type of the default. A value should therefore be read back with a
 * default of the same type it was written with.
 */
package com.aldemex.engineer.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small typed settings in the "share_data" preferences; get returns the type of the default.
 */
public class SPUtils {

    public static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, null included, is stored as its String.valueOf text, so a null value
            // is saved as the text "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply writes in the background and reports no failure to the caller.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default or one of another type falls back to a string read with null as the
        // default.
        return sp.getString(key, null);
    }
}
