/*
 * Extends TextView with three states. The state decides which stored text is shown and whether
 * processDrawable is painted behind the text as a bar anchored at the left, as wide as progress
 * percent of the view. The text setters apply at once only in their own state, and setButtonState
 * reapplies the stored text for the new state.
 */
package com.aldemex.engineer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带进度的按钮：NORMAL 显示 normalText；PROCESSING 在文字下方按进度（0-100）画 processDrawable，
 * 有 processText 时显示它；COMPLETE 画满进度。
 */
public class ProcessButton extends TextView {

    public enum ButtonState {
        NORMAL, PROCESSING, COMPLETE
    }

    private ButtonState buttonState = ButtonState.NORMAL;
    private String normalText;
    private String processText;
    private int progress;
    private Drawable processDrawable;

    public ProcessButton(Context context) {
        super(context);
    }

    public ProcessButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProcessButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNormalText(String normalText) {
        this.normalText = normalText;
        if (buttonState == ButtonState.NORMAL) {
            setText(normalText);
        }
    }

    public void setProcessText(String processText) {
        this.processText = processText;
        if (buttonState == ButtonState.PROCESSING) {
            setText(processText);
        }
    }

    public void setProcess(int progress) {
        // Not clamped here: onDraw clamps when drawing, while getCurrentProgress returns the raw
        // value.
        this.progress = progress;
        invalidate();
    }

    public int getCurrentProgress() {
        return progress;
    }

    public void setProcessDrawable(Drawable processDrawable) {
        this.processDrawable = processDrawable;
        invalidate();
    }

    public ButtonState getButtonState() {
        return buttonState;
    }

    public void setButtonState(ButtonState state) {
        buttonState = state;
        if (state == ButtonState.NORMAL) {
            if (normalText != null) {
                setText(normalText);
            }
        } else if (state == ButtonState.PROCESSING) {
            if (processText != null) {
                setText(processText);
            }
        } else {
            // COMPLETE forces progress to 100 so the bar is drawn full; the text is left
            // unchanged.
            progress = 100;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (buttonState != ButtonState.NORMAL && processDrawable != null) {
            // Clamped to 0..100: progress 150 draws full and -5 draws nothing, and 40 on a
            // 200px-wide button gives an 80px bar.
            int p = Math.max(0, Math.min(progress, 100));
            processDrawable.setBounds(0, 0, getWidth() * p / 100, getHeight());
            processDrawable.draw(canvas);
        }
        // super.onDraw runs after the bar, so the text is painted on top of it.
        super.onDraw(canvas);
    }
}
