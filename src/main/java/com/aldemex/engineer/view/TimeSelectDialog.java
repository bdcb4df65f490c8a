/*
 * Builds, in code, a white scrollable column holding a DatePicker, a second picker and an OK
 * button. The second picker sets the mode. With the 24-hour TimePicker from the public
 * constructor, firstDate and secondDate give equal moments. With a DatePicker passed in by a
 * subclass, they give two separate dates, each at midnight. Pressing OK reads both pickers at that
 * moment, passes the results to the listener if one is set, and then dismisses the dialog. setTime
 * presets both pickers from one Date.
 */
package com.aldemex.engineer.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Date and time picker dialog: a date picker and a 24-hour time picker; OK passes the chosen moment as both dates.
 */
public class TimeSelectDialog extends Dialog {

    /**
     * In time mode start and end are equal instants; in range mode they are the two picked dates
     * at midnight.
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date start, Date end);
    }

    /**
     * Always a DatePicker; it supplies the day in both modes.
     */
    private final DatePicker firstPicker;
    /**
     * Held as a View and checked with instanceof on each read; anything other than a TimePicker is
     * cast to DatePicker.
     */
    private final View secondPicker;
    private final Button okButton;
    /**
     * Optional; when it is null, OK only dismisses.
     */
    private OnTimeSelectListener listener;

    public TimeSelectDialog(Context context, int themeResId) {
        // A static helper builds the TimePicker because an instance method cannot be called inside
        // the this(...) argument list.
        this(context, themeResId, timePicker(context));
    }

    /** secondPicker: a TimePicker (one moment) or a DatePicker (a date range). */
    protected TimeSelectDialog(Context context, int themeResId, View secondPicker) {
        super(context, themeResId);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        firstPicker = new DatePicker(context);
        root.addView(firstPicker);
        this.secondPicker = secondPicker;
        root.addView(secondPicker);
        okButton = new Button(context);
        okButton.setText("确定");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Both dates are read at click time, so every picker change made before OK is
                    // included.
                    listener.onTimeSelect(firstDate(), secondDate());
                }
                // Dismisses whether or not a listener is set.
                dismiss();
            }
        });
        root.addView(okButton);
        // The scroll view lets the stacked pickers fit screens too short to show them whole.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(root);
        setContentView(scroll);
    }

    private static TimePicker timePicker(Context context) {
        TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        return timePicker;
    }

    private Date firstDate() {
        // In time mode the start is the same moment as the end, which already combines the day and
        // the time.
        if (secondPicker instanceof TimePicker) {
            return secondDate();
        }
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field that set() leaves alone, so the result is midnight with zero
        // seconds and milliseconds instead of the current clock time.
        calendar.clear();
        calendar.set(firstPicker.getYear(), firstPicker.getMonth(), firstPicker.getDayOfMonth());
        return calendar.getTime();
    }

    private Date secondDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        if (secondPicker instanceof TimePicker) {
            TimePicker timePicker = (TimePicker) secondPicker;
            // Year, month and day come from the date picker, and hour and minute from the time
            // picker. Month is zero-based in both DatePicker and Calendar, so it passes through
            // unchanged. For example, day 5, hour 14 and minute 30 give day 5 at 14:30:00.000.
            calendar.set(firstPicker.getYear(), firstPicker.getMonth(), firstPicker.getDayOfMonth(),
                    timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        } else {
            // Range mode: the end date on its own, at midnight.
            DatePicker datePicker = (DatePicker) secondPicker;
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        return calendar.getTime();
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        // Uses the default time zone; seconds are dropped because the time picker holds only hour
        // and minute.
        calendar.setTime(date);
        firstPicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // In range mode both pickers start on the same day.
        if (secondPicker instanceof TimePicker) {
            ((TimePicker) secondPicker).setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            ((TimePicker) secondPicker).setCurrentMinute(calendar.get(Calendar.MINUTE));
        } else {
            ((DatePicker) secondPicker).updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    /** Dates do not wrap around in these pickers; kept for the callers. */
    public void setCyclic(boolean cyclic) {
    }

    public void setTextSize(int sp) {
        // Only the OK button's text changes; the pickers keep their own sizes.
        okButton.setTextSize(sp);
    }

    /**
     * Replaces any earlier listener; null turns the callback off.
     */
    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }
}
