/*
 * TimePicker that finds its hour, minute and AM/PM NumberPicker children by framework resource ids
 * when it is constructed. Callers can reach those children through getPickers or give them equal
 * vertical margins with setPickerMargin. Every constructor runs the lookup after the superclass
 * has built its layout, and the lookup needs that layout to find the children.
 */
package com.aldemex.engineer.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.List;

public class CustomTimerPicker extends TimePicker {

    private List<NumberPicker> mPickers;

    public CustomTimerPicker(Context context) {
        super(context);

        findNumberPicker();
    }

    public CustomTimerPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        findNumberPicker();
    }

    public CustomTimerPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        findNumberPicker();
    }

    private void findNumberPicker() {
        mPickers = new ArrayList<>();

        // Resources.getSystem() resolves the platform's own id names. If a platform layout has no
        // view for a name, its list entry is null, which is why setPickerMargin skips nulls.
        Resources res = Resources.getSystem();
        int hour_numberpicker_id = res.getIdentifier("hour", "id", "android");
        int minute_numberpicker_id = res.getIdentifier("minute", "id", "android");
        int ampm_numberpicker_id = res.getIdentifier("amPm", "id", "android");

        NumberPicker mHour_numberpicker = (NumberPicker) findViewById(hour_numberpicker_id);
        NumberPicker mMinute_numberpicker = (NumberPicker) findViewById(minute_numberpicker_id);
        NumberPicker mAmpm_numberpicker = (NumberPicker) findViewById(ampm_numberpicker_id);

        // The list always holds three entries in hour, minute, AM/PM order, even when some are
        // null.
        mPickers.add(mHour_numberpicker);
        mPickers.add(mMinute_numberpicker);
        mPickers.add(mAmpm_numberpicker);
    }

    public List<NumberPicker> getPickers() {
        return mPickers;
    }

    public void setPickerMargin(int margin) {

        for (NumberPicker picker : mPickers) {
            if (picker == null) {
                continue;
            }
            // The cast assumes each picker's parent is a LinearLayout; any other parameter type
            // throws ClassCastException.
            LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) picker.getLayoutParams();
            lps.setMargins(0, margin, 0, margin);

            // Start and end margins exist only from API 17. Clearing them means only top and
            // bottom spacing remains, even if the layout set direction-aware margins.
            if (Build.VERSION.SDK_INT >= 17) {
                lps.setMarginStart(0);
                lps.setMarginEnd(0);
            }

            picker.setLayoutParams(lps);
        }
    }
}
