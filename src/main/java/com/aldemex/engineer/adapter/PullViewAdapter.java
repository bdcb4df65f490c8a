/*
 * Abstract subclass of BaseOrderAdapter that only forwards the context and list to it.
 */
package com.aldemex.engineer.adapter;

import android.content.Context;

import java.util.List;

public abstract class PullViewAdapter<T> extends BaseOrderAdapter<T> {

	public PullViewAdapter(Context context, List<T> list) {
		super(context, list);
	}
	
}
