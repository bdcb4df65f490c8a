/*
 * Draws the strings as rows twice the text size tall, with the row at curIndex on the view's
 * centre. A drag adds its distance to offsetY. Each half row dragged past the centre moves
 * curIndex by one, takes a full row back out of offsetY and fires onScrollChanged. Lifting or
 * cancelling the finger resets offsetY to zero and fires onScrollFinished; setDataList starts
 * again at the first item.
 */
package com.aldemex.engineer.mvp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：上下拖动选择一项，中间一行为当前项；拖动时回调 onScrollChanged，
 * 松手停在某一项时回调 onScrollFinished。
 */
public class EasyPickerView extends View {

    public interface OnScrollChangedListener {
        void onScrollChanged(int curIndex);

        void onScrollFinished(int curIndex);
    }

    /**
     * Only onMeasure uses this, to ask for five rows of height; onDraw draws whatever rows fit.
     */
    private static final int VISIBLE_ROWS = 5;

    private List<String> dataList = new ArrayList<>();
    private OnScrollChangedListener listener;
    private Paint paint;
    private int curIndex;
    private float offsetY;
    private float lastY;

    public EasyPickerView(Context context) {
        this(context, null);
    }

    public EasyPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        // 18sp in pixels; at a scaledDensity of 2 the text is 36px and rowHeight is 72px.
        paint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList == null ? new ArrayList<String>() : dataList;
        curIndex = 0;
        offsetY = 0;
        invalidate();
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 36px text this asks for 72 * 5 = 360px plus padding, which resolveSize may shrink
        // to fit the parent's spec.
        int h = (int) (rowHeight() * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        for (int i = 0; i < dataList.size(); i++) {
            // Row i sits (i - curIndex) rows from the centre, moved by the drag; with curIndex 2
            // and offsetY 10, row 3 is drawn one row plus 10px below the centre.
            float y = centerY + (i - curIndex) * row + offsetY;
            // Rows lying more than one row outside the view are skipped.
            if (y < -row || y > getHeight() + row) {
                continue;
            }
            paint.setColor(i == curIndex ? Color.BLACK : Color.GRAY);
            // ascent is negative, so subtracting half of descent plus ascent centres the glyphs on
            // y instead of using y as their baseline.
            canvas.drawText(dataList.get(i), x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With nothing to pick, touches are still consumed but change nothing.
        if (dataList.isEmpty()) {
            return true;
        }
        float row = rowHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                offsetY += event.getY() - lastY;
                lastY = event.getY();
                // A loop rather than an if, so one fast move can pass several rows; it stops at
                // the first item and leaves the rest of the drag in offsetY. Example: row 72,
                // offsetY 40, curIndex 3 gives curIndex 2 and offsetY -32.
                while (offsetY > row / 2 && curIndex > 0) {
                    curIndex--;
                    offsetY -= row;
                    if (listener != null) {
                        listener.onScrollChanged(curIndex);
                    }
                }
                // The same for dragging up, stopping at the last item.
                while (offsetY < -row / 2 && curIndex < dataList.size() - 1) {
                    curIndex++;
                    offsetY += row;
                    if (listener != null) {
                        listener.onScrollChanged(curIndex);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // There is no settling animation: the selected row jumps straight back to the
                // centre.
                offsetY = 0;
                if (listener != null) {
                    listener.onScrollFinished(curIndex);
                }
                break;
        }
        invalidate();
        return true;
    }
}
