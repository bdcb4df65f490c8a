/*
 * Generic callback for click and long click on an item of type T, given its position.
 */
package com.aldemex.engineer.mvp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T t, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
