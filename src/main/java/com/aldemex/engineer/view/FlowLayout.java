/*
 * Only forwards each of its three constructors to the library FlowLayout it extends, so all
 * measuring, wrapping and attribute handling come from that superclass.
 */
package com.aldemex.engineer.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 流式布局：子 View 从左到右排列，一行放不下时换行（布局由 com.aldemex.lib 的 FlowLayout 完成）。
 */
public class FlowLayout extends com.aldemex.lib.view.FlowLayout.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
