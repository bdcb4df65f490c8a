// Stand-in for XLHRatingBar (com.example.xlhratingbar_lib), which no registry here serves: a row of
// countNum stars (5 unless set) of which the first countSelected are filled; a tap on star n selects
// n stars and calls OnRatingChangeListener.onChange(n) (without a listener the
// bar only shows). It takes no XML attributes.
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class XLHRatingBar extends View {

    public interface OnRatingChangeListener {
        void onChange(int countSelected);
    }

    private final Paint filled = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final int starSize;
    private final int gap;
    private int countNum = 5;
    private int countSelected;
    private OnRatingChangeListener listener;

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XLHRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        starSize = (int) (24 * density);
        gap = (int) (6 * density);
        filled.setColor(0xFFFFB300);
        filled.setStyle(Paint.Style.FILL);
        empty.setColor(0xFFBDBDBD);
        empty.setStyle(Paint.Style.STROKE);
        empty.setStrokeWidth(1.5f * density);
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
        requestLayout();
        invalidate();
    }

    public void setCountSelected(int countSelected) {
        this.countSelected = Math.max(0, Math.min(countSelected, countNum));
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + countNum * starSize + Math.max(0, countNum - 1) * gap;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < countNum; i++) {
            float left = getPaddingLeft() + i * (starSize + gap);
            buildStar(left, getPaddingTop());
            canvas.drawPath(star, i < countSelected ? filled : empty);
        }
    }

    private void buildStar(float left, float top) {
        star.reset();
        float cx = left + starSize / 2f;
        float cy = top + starSize / 2f;
        float outer = starSize / 2f;
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || listener == null) {
            // Without a listener the bar only shows a rating.
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int n = (int) ((event.getX() - getPaddingLeft()) / (starSize + gap)) + 1;
            n = Math.max(1, Math.min(n, countNum));
            countSelected = n;
            invalidate();
            listener.onChange(n);
        }
        return true;
    }
}
