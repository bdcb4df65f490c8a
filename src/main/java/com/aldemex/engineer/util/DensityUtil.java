package com.aldemex.engineer.util;

import android.view.View;

/**
 * Screen measuring helpers.
 */
public class DensityUtil {

    /**
     * The view's position on the screen as {x, y}.
     */
    public static int[] getPositionInSreen(View view) {
        int[] position = new int[2];
        view.getLocationOnScreen(position);
        return position;
    }
}
