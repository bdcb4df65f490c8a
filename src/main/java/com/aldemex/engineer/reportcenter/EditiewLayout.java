/*
 * A FrameLayout that inspects each touch before passing it on. A press that lands to the right of
 * its first child's right edge calls the registered ResetCursonPosition callback. Every event is
 * then dispatched as usual.
 */
package com.aldemex.engineer.reportcenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class EditiewLayout extends FrameLayout {
    private ResetCursonPosition resetCursonPosition;

    public void setResetCursonPosition(ResetCursonPosition resetCursonPosition) {
        this.resetCursonPosition = resetCursonPosition;
    }

    public EditiewLayout(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
    }

    public EditiewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditiewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 点击位于第一个子控件右侧时，把光标移到末尾
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The child's getX and the event's getX are both relative to this layout. For example,
            // with the child at x=10 and width 200, a press at x=250 is past 210 and fires. The
            // layout must have at least one child here.
            if (ev.getX() > getChildAt(0).getX() + getChildAt(0).getWidth()) {
                if (resetCursonPosition != null)
                    resetCursonPosition.setCursonEnd();
            }
        }
        // The event is always forwarded, so children still receive the touch even after the
        // callback runs.
        return super.dispatchTouchEvent(ev);
    }

    public interface ResetCursonPosition {
        void setCursonEnd();
    }
}
