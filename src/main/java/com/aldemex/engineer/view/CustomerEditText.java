/*
 * Adds nothing to EditText: each of its three constructors passes its arguments straight to the
 * matching super constructor.
 */
package com.aldemex.engineer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 原因输入框（"其他"原因的文字）
 */
public class CustomerEditText extends EditText {

    public CustomerEditText(Context context) {
        super(context);
    }

    public CustomerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
