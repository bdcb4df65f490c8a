/*
 * Builds toasts through the context helper, which substitutes the application instance for a null
 * context. The resource-id overloads resolve their text with that same context and then take the
 * string path. The overloads without a duration use a short toast.
 */
package com.aldemex.engineer.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.aldemex.lib.base.BaseApplication;

/**
 * Toasts, mostly centred. A null context falls back to the application.
 */
public class ToastUtils {

    private static Context context(Context context) {
        return context != null ? context : BaseApplication.getInstance();
    }

    public static void showCenter(Context context, String msg, int duration) {
        // Any duration other than LENGTH_LONG, a custom millisecond count included, becomes
        // LENGTH_SHORT.
        Toast toast = Toast.makeText(context(context), msg, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showCenter(Context context, int resId, int duration) {
        showCenter(context, context(context).getString(resId), duration);
    }

    public static void showCenter(Context context, String msg) {
        showCenter(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showCenter(Context context, int resId) {
        showCenter(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, String msg) {
        Toast.makeText(context(context), msg, Toast.LENGTH_SHORT).show();
    }
}
