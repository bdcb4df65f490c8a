/*
 * Base popup that asks its subclass for the content view, width and height while the constructor
 * runs, then makes the popup focusable and closable by an outside touch, with an empty
 * ColorDrawable as its background.
 */
package com.aldemex.engineer.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {
    View view;
    Context context;

    public BasePopupWindow(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        // This hook runs from inside the base constructor, before the subclass's own field
        // initializers, so it must not rely on subclass fields.
        setContentView(getCustomerLayout());
        // The size comes from the subclass hooks, which run here like getCustomerLayout.
        setWidth(setWidth4Popu());
        setHeight(setHeight4Popu());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable());
    }


    // 让继承者自己定义布局
    public abstract View getCustomerLayout();

    // 让继承者自己定义宽
    public abstract int setWidth4Popu();

    // 让继承者自己定义高
    public abstract int setHeight4Popu();

    // 让继承者自己选取动画样式
    public int getStyleIdForAnimation() {
        // Returns 0 unless a subclass overrides it to pick an animation style.
        return 0;
    }

    private OnDismissListener mOnDismissListener;

}
