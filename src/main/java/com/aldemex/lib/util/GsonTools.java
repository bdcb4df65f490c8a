package com.aldemex.lib.util;

import com.google.gson.Gson;

public class GsonTools {

    /**
     * null for a null json; a malformed one throws JsonSyntaxException.
     */
    public static <T> T changeGsonToBean(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, cls);
    }

    public static String createGsonString(Object object) {
        return new Gson().toJson(object);
    }
}
