package com.aldemex.engineer.view;

import android.content.Context;
import android.widget.DatePicker;

/**
 * Date range picker dialog: a start and an end date picker; OK passes both dates.
 */
public class TimeSelectSheetDialog extends TimeSelectDialog {

    public TimeSelectSheetDialog(Context context, int themeResId) {
        super(context, themeResId, new DatePicker(context));
    }
}
