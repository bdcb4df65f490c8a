/*
 * Single-method callback for list item clicks, passing the clicked view and its position.
 */
package com.aldemex.engineer.mvp.ui.inner;

import android.view.View;

public interface OnItemClickListenner {
    void onItemClick(View view,int postion);
}
