/*
 * Circular progress view. It draws a full background ring, overlays an arc from the top whose
 * sweep follows progress/max, and prints the whole-number percentage with a smaller % sign beside
 * it. Colors, ring width, text sizes, max and initial progress come from styled attributes read by
 * index, each with a default. Only the measured width is used for layout, so the drawing assumes a
 * square area. setProgress and setMax store values without redrawing, so callers must invalidate
 * the view to see a change.
 */
package com.aldemex.engineer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.aldemex.engineer.R;

public class CustomerProgressBar extends View {
    private int roundColor;
    private int roundProgressColor;
    private int textColor;
    private int textSize;
    private int textSize2;
    private int roundWidth;
    private int max;
    private int progress;
    private int width;
    private int circleRadius;
    private Paint mTextPaintTwo;
    private Paint paint;
    private Context context;

    public CustomerProgressBar(Context context) {
        this(context, null);
    }

    public CustomerProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerProgressBar(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Attributes are read by position in JMRoundProgressBar, so indices 0 to 7 must match the
        // declared attribute order. Index 7 is max and index 6 is progress.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.JMRoundProgressBar);
        roundColor = a.getColor(0, Color.GRAY);
        roundProgressColor = a.getColor(1, Color.RED);
        textColor = a.getColor(2, Color.RED);
        roundWidth = (int) a.getDimension(3, 10);
        textSize = (int) a.getDimension(4, 20);
        textSize2 = (int) a.getDimension(5, 20);
        max = a.getInteger(7, 100);
        progress = a.getInteger(6, 60);
        a.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * No clamping: progress above max gives a sweep beyond 360 degrees and a percentage over 100.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is cached here and used for both axes in onDraw; the measured height never
        // affects drawing.
        width = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centre = width / 2;
        // The radius is reduced by half the stroke width so the ring's stroke stays inside the
        // view; the arc's oval below is inset the same way.
        int mRadius = width / 2 - roundWidth / 2;

        paint.setColor(roundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        canvas.drawCircle(centre, centre, mRadius, paint);
        if (mTextPaintTwo == null) {
            mTextPaintTwo = new Paint();
            mTextPaintTwo.setColor(getResources().getColor(R.color.color_666666));
            mTextPaintTwo.setTextSize(2.1311684E09F);
        }

        int imgSize = Math.min(width, width) / 2;
        RectF oval = new RectF(roundWidth / 2, roundWidth / 2, width - roundWidth / 2, width - roundWidth / 2);
        paint.setColor(roundProgressColor);

        // Integer math: progress 60 with max 100 gives 360*60/100 = 216 degrees, clockwise from
        // -90 (the top). A max of 0 throws ArithmeticException.
        canvas.drawArc(oval, -90, 360 * progress / max, false, paint);
        paint.setColor(textColor);
        paint.setTextSize(textSize);

        paint.setStrokeWidth(0);

        // The percentage truncates: progress 1 of max 3 gives "33".
        String text = (progress * 100 / max) + "";
        float textWidth = paint.measureText(text);
        Rect textRect = new Rect();
        paint.getTextBounds(text, 0, text.length(), textRect);

        float mTextHeight = textRect.height();
        float moved = 0;
        // At 100 the number is one digit wider, so the % sign is pulled 15 px left to stay close
        // to it.
        if (text.startsWith("100")) {
            moved = -15;
        }
        int textX = width / 2 - textRect.width() / 2;
        int textY = width / 2 + textRect.height() / 2;

        int left = getWidth() / 2;

        int mTextWidth = (int) paint.measureText(text);
        // The number starts two thirds of its width left of centre, and its baseline is 30 px
        // above a centred baseline. Example: for a text width of 30, the number spans centre-20 to
        // centre+10, and the % below starts at centre+15.
        canvas.drawText(text, left - mTextWidth / 3 * 2, textY - 30 + mTextHeight / 2.0f, paint);
        paint.setTextSize(textSize2);
        canvas.drawText("%", width / 2 + mTextWidth / 2 + moved, textY - 30 + mTextHeight / 2.0f, paint);

    }
}
