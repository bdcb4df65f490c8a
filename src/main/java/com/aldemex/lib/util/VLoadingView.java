/*
 * Builds, without showing, a loading dialog whose content is made in code: a vertical, centred
 * layout with a spinner above a white message on a translucent black panel, inside a Dialog styled
 * by R.style.CustomDialog. The caller shows and dismisses it.
 */
package com.aldemex.lib.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldemex.lib.R;

/**
 * A waiting dialog: a spinner with the message under it.
 */
public class VLoadingView {

    public static Dialog createLoadingDialog(Context context, String message) {
        // 16dp converted to pixels so the padding looks the same on every screen density.
        int pad = CommonUtil.dip2px(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        // ARGB colour: black with alpha 0xCC, about 80% opaque.
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setTextColor(0xFFFFFFFF);
        text.setText(message);
        layout.addView(text);

        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(layout);
        return dialog;
    }
}
