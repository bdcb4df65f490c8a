/*
 * Declares only the OnItemClick callback type; the popup itself adds nothing to PopupWindow.
 */
package com.aldemex.engineer.view;

import android.widget.PopupWindow;

/**
 * 问题状态选择弹窗；选中一项时回调 OnItemClick.itemClick(位置)。
 */
public class StatusPopWindow extends PopupWindow {

    public interface OnItemClick {
        void itemClick(int postion);
    }
}
