/*
 * setMaxLength replaces any existing input filters with a single length filter, so the box refuses
 * text beyond maxLength. The counter is written once at the start and then again after every edit,
 * for example "12/200".
 */
package com.aldemex.engineer.util;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Limits an input to a number of characters and keeps a counter view showing "typed/max".
 */
public class EditViewUtil {

    public static void setMaxLength(final EditText editText, final TextView countView, final int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // Set before any typing so that text already in the box is counted.
        countView.setText(editText.length() + "/" + maxLength);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                countView.setText(s.length() + "/" + maxLength);
            }
        });
    }
}
