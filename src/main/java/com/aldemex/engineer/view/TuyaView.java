/*
 * A freehand drawing layer. Each touch from down to up becomes one Stroke, a Path with its own
 * Paint, which is appended to strokes. onDraw repaints the strokes in order, so later strokes lie
 * over earlier ones. The colour in force at ACTION_DOWN is copied into that stroke's Paint, so
 * setColor affects only strokes begun afterwards. redo removes the newest stroke; the view draws
 * no background of its own.
 */
package com.aldemex.engineer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 涂鸦：在照片（父布局背景）上用手指画线，可换颜色、撤销上一笔。
 */
public class TuyaView extends View {

    private static class Stroke {
        Path path;
        Paint paint;
    }

    /**
     * Kept in drawing order; the last entry is the one redo removes.
     */
    private final List<Stroke> strokes = new ArrayList<>();
    /**
     * The stroke under the finger, null between gestures; move and up events without a preceding
     * down are ignored.
     */
    private Stroke current;
    private int color = Color.RED;

    public TuyaView(Context context, int w, int h) {
        super(context);
        // w and h only set a minimum size; the parent's layout may make the view larger.
        setMinimumWidth(w);
        setMinimumHeight(h);
    }

    /**
     * 之后画的线条使用这个颜色
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * 撤销最后一笔
     */
    public void redo() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The stroke is added at once, so it shows while it is being drawn, not only after
                // the finger lifts.
                current = new Stroke();
                current.path = new Path();
                current.path.moveTo(x, y);
                current.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                current.paint.setStyle(Paint.Style.STROKE);
                current.paint.setStrokeJoin(Paint.Join.ROUND);
                current.paint.setStrokeCap(Paint.Cap.ROUND);
                // 5dp converted to pixels, for example 10px at density 2.
                current.paint.setStrokeWidth(5 * getResources().getDisplayMetrics().density);
                current.paint.setColor(color);
                strokes.add(current);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (current != null) {
                    current.path.lineTo(x, y);
                    // Clearing current ends the stroke, so later stray moves cannot extend it.
                    current = null;
                }
                break;
        }
        invalidate();
        // Consumes every event; accepting ACTION_DOWN is what brings the rest of the gesture to
        // this view.
        return true;
    }
}
