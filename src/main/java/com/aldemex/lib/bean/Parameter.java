package com.aldemex.lib.bean;

/**
 * One request parameter; value is a String or a Gson JsonElement (sent as its JSON text).
 */
public class Parameter {

    public String key;
    public Object value;

    public Parameter(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
