/*
 * Extends JSONObject so that putting an empty String is skipped and returns this object unchanged.
 * int, long and double values are stored as their decimal text, e.g. put("v", 1) stores "1".
 * Booleans and other values pass through as given.
 */
package com.nordaza;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class StringJSONObject extends JSONObject {
	@Override
	public final JSONObject put(String name, Object value) throws JSONException {
		if (!(value instanceof String)
				|| !TextUtils.isEmpty((String) value))
			return super.put(name, value);
		return this;
	}
	@Override
	public final JSONObject put(final String name, final int value) throws JSONException {
		return super.put(name, value+"");
	}
	@Override
	public final JSONObject put(final String name, final long value) throws JSONException {
		return super.put(name, value+"");
	}
	@Override
	public final JSONObject put(final String name, final double value) throws JSONException {
		return super.put(name, value+"");
	}
	@Override
	public final JSONObject put(final String name, final boolean value) throws JSONException {
		return super.put(name, value);
	}
}
