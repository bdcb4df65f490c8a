/*
 * Shows a toast centred on the screen instead of at its usual place; duration is passed straight
 * to Toast.makeText.
 */
package com.aldemex.lib.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    public static void showCenter(Context context, String text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
