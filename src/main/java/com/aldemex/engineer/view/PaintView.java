/*
 * Draws finger strokes. The stroke in progress is kept in path and drawn over the cached bitmap on
 * each onDraw; when the finger lifts it is drawn into the bitmap through cacheCanvas and reset.
 * The bitmap is white-filled, resized by onSizeChanged, and returned as is by getCachebBitmap.
 */
package com.aldemex.engineer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * 签名板：手指书写，笔迹同时画在缓存位图上（白底黑字），getCachebBitmap 取出签名。
 */
public class PaintView extends View {

    private Paint paint;
    private Path path;
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;

    public PaintView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // A 4dp stroke, for example 6 pixels at density 1.5.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.BLACK);
        path = new Path();
    }

    public Bitmap getCachebBitmap() {
        if (cacheBitmap == null) {
            // Max with 1 keeps createBitmap from getting a zero size, which it rejects, when
            // called before layout.
            createCache(Math.max(getWidth(), 1), Math.max(getHeight(), 1));
        }
        return cacheBitmap;
    }

    public void clear() {
        if (cacheCanvas != null) {
            // Only the cache is wiped; with no cache yet there is nothing to clear.
            cacheCanvas.drawColor(Color.WHITE);
        }
        path.reset();
        invalidate();
    }

    private void createCache(int w, int h) {
        Bitmap old = cacheBitmap;
        cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        cacheCanvas = new Canvas(cacheBitmap);
        cacheCanvas.drawColor(Color.WHITE);
        // The old content is copied to the top-left, so a resize keeps existing strokes, clipping
        // them if the view shrank.
        if (old != null) {
            cacheCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are skipped, since createBitmap rejects them.
        if (w > 0 && h > 0) {
            createCache(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                // Makes sure cacheCanvas exists before the stroke is drawn into it.
                getCachebBitmap();
                cacheCanvas.drawPath(path, paint);
                path.reset();
                break;
        }
        invalidate();
        // Returning true for every action, down included, keeps the following move and up events
        // coming to this view.
        return true;
    }
}
