/*
 * Shows a full-screen guide dialog the first time a screen is opened, once per screen. Each method
 * reads its own boolean flag from SPUtils and inflates its own layout only while that flag is
 * false. Its guider_submit button just dismisses the dialog. The flag is saved right after show(),
 * so the guide does not come back even if the user leaves without tapping the button.
 */
package com.aldemex.engineer.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.aldemex.engineer.R;

/**
 * 引导页
 * 首次显示后在sp中记录标志
 */

public class GuideUtil {

    //第一次进入新任务界面时显示的引导页
    public static void startNewTaskGuid(final Activity context) {
        // The default false means a fresh install shows the guide. The cast works only if SPUtils
        // returns a Boolean for a Boolean default.
        boolean isFist = (boolean) SPUtils.get(context, "isFist_new_task", false);

        if (!isFist) {
            View view = View.inflate(context, R.layout.new_task_guid_page, null);

            TextView kwon = (TextView) view.findViewById(R.id.guider_submit);

            final Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen);

            kwon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            // A transparent window background lets the layout's own translucent design show over
            // the screen.
            dialog.getWindow().setBackgroundDrawableResource(R.color.color_transparent);
            dialog.getWindow().setWindowAnimations(R.style.view_anim);
            dialog.show();

            // The flag is written when the dialog is shown, not when it is dismissed.
            SPUtils.put(context, "isFist_new_task", true);
        }
    }

    //第一次显示表单时的引导页
    public static void startSheetGuid(final Activity context) {
        boolean isFist = (boolean) SPUtils.get(context, "isFist_sheet", false);

        if (!isFist) {
            View view = View.inflate(context, R.layout.sheet_guid_page, null);

            TextView kwon = (TextView) view.findViewById(R.id.guider_submit);

            final Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen);

            kwon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            dialog.getWindow().setBackgroundDrawableResource(R.color.color_transparent);
            dialog.getWindow().setWindowAnimations(R.style.view_anim);
            dialog.show();

            SPUtils.put(context, "isFist_sheet", true);
        }
    }

    //第一次进入验房界面时显示的引导页
    public static void startHouseInspectionGuid(final Activity context) {
        // This key has no suffix and is separate from the other two. Renaming any of these keys
        // makes the stored flag unreachable, so that guide would show again.
        boolean isFist = (boolean) SPUtils.get(context, "isFist", false);
        if (!isFist) {
            View view = View.inflate(context, R.layout.guid_page, null);
            TextView kwon = (TextView) view.findViewById(R.id.guider_submit);
            final Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen);
            kwon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            dialog.getWindow().setBackgroundDrawableResource(R.color.color_transparent);
            dialog.getWindow().setWindowAnimations(R.style.view_anim);
            dialog.show();

            SPUtils.put(context, "isFist", true);
        }
    }
}
