package com.aldemex.engineer.mvp.ui.widget;

import android.content.Context;

/**
 * Row divider of the city card lists; draws like {@link MyDecoration}.
 */
public class RecycleViewDivider extends MyDecoration {

    public RecycleViewDivider(Context context, int orientation) {
        super(context, orientation);
    }
}
