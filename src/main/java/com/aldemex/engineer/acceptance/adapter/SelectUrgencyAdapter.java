/*
 * Shows each string as its row text, exactly as given, with no row ever marked.
 */
package com.aldemex.engineer.acceptance.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * 紧急程度列表
 */
public class SelectUrgencyAdapter extends SelectItemAdapter<String> {

    public SelectUrgencyAdapter(Context context, ArrayList<String> list) {
        super(context, list);
    }

    @Override
    protected String text(String item) {
        return item;
    }
}
