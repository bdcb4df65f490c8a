/*
 * Opens a date/time wheel dialog preset to the current moment and turns the selected Date values
 * into text for a caller's callback. alertTimerPicker sends a day and a clock time.
 * alertSheetTimerPicker sends two days. Both dialogs share the same style, use non-cyclic wheels,
 * can be cancelled and show 16-size text.
 */
package com.aldemex.engineer.util;

import android.content.Context;
import android.view.View;

import com.aldemex.engineer.R;
import com.aldemex.engineer.view.TimeSelectDialog;
import com.aldemex.engineer.view.TimeSelectSheetDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeSelectUtil {
    public static void alertTimerPicker(final Context context, final TimerPickerCallBack callBack) {
        TimeSelectDialog timerPicker = new TimeSelectDialog(context, R.style.quick_option_dialog);
        timerPicker.setTime(new Date());
        timerPicker.setCyclic(false);
        timerPicker.setCancelable(true);
        timerPicker.setOnTimeSelectListener(new TimeSelectDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date startDate, Date endDate) {
                String format = "yyyy-MM-dd";
                String format1 = "HH:mm";

                // SimpleDateFormat formats with the device's default locale and time zone.
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                SimpleDateFormat sdf1 = new SimpleDateFormat(format1);

                // startTime receives only the date part of startDate, and endTime only the hour
                // and minute of endDate, in 24-hour form.
                callBack.onTimeSelect(sdf.format(startDate), sdf1.format(endDate));
            }
        });
        timerPicker.setTextSize(16);
        timerPicker.show();
    }

    public static void alertSheetTimerPicker(final Context context, final TimerPickerCallBack callBack) {
        TimeSelectSheetDialog timerPicker = new TimeSelectSheetDialog(context, R.style.quick_option_dialog);
        timerPicker.setTime(new Date());
        timerPicker.setCyclic(false);
        timerPicker.setCancelable(true);
        timerPicker.setOnTimeSelectListener(new TimeSelectSheetDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date startDate, Date endDate) {
                String format = "yyyy-MM-dd";
                // Both patterns are days here, so the callback receives two dates rather than a
                // date and a time.
                String format1 = "yyyy-MM-dd";

                SimpleDateFormat sdf = new SimpleDateFormat(format);
                SimpleDateFormat sdf1 = new SimpleDateFormat(format1);

                callBack.onTimeSelect(sdf.format(startDate), sdf1.format(endDate));
            }
        });
        timerPicker.setTextSize(16);
        timerPicker.show();
    }

    /**
     * Receives both values as formatted text; the patterns depend on which picker method opened
     * the dialog.
     */
    public interface TimerPickerCallBack {
        void onTimeSelect(String startTime, String endTime);
    }

    public interface OnWheelViewClick {
        void onClick(View view, int postion);
    }
}
