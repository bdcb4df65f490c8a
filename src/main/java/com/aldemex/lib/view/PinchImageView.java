package com.aldemex.lib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view whose picture is fitted to the view (centred), then zoomed by a pinch (and, when
 * enabled, a double tap) between 1x and MAX_ZOOM and moved by a drag. getZoomScale() and
 * getSceenAdjustSite() give the picture-to-screen mapping: screen = image * scale + adjust.
 * A confirmed single tap goes to singleTapConfirmed(); when that does not consume it, to the
 * click listener.
 */
public class PinchImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2f;

    /** the user's zoom and move, applied after the fit */
    private final Matrix mOuterMatrix = new Matrix();
    private final Matrix mInnerMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final float[] mValues = new float[9];
    private boolean mDoubleTapable = true;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(ScaleType.MATRIX);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (!singleTapConfirmed(e)) {
                    performClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!mDoubleTapable) {
                    return false;
                }
                if (getOuterScale() > 1f) {
                    mOuterMatrix.reset();
                } else {
                    mOuterMatrix.postScale(DOUBLE_TAP_ZOOM, DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mOuterMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = getOuterScale();
                float target = Math.max(1f, Math.min(MAX_ZOOM, current * detector.getScaleFactor()));
                float factor = target / current;
                mOuterMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setDoubleTapable(boolean doubleTapable) {
        mDoubleTapable = doubleTapable;
    }

    /**
     * Shows the picture in the file at path (nothing when it cannot be decoded), unzoomed.
     */
    public void setImageSource(String path) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        mOuterMatrix.reset();
        setImageBitmap(bitmap);
    }

    /**
     * Overridden by subclasses to handle a confirmed single tap; true when consumed.
     */
    public boolean singleTapConfirmed(MotionEvent ev) {
        return false;
    }

    /**
     * Screen pixels per picture pixel.
     */
    public float getZoomScale() {
        computeDrawMatrix();
        mDrawMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    /**
     * Where the picture's top-left corner is on the view.
     */
    public PointF getSceenAdjustSite() {
        computeDrawMatrix();
        mDrawMatrix.getValues(mValues);
        return new PointF(mValues[Matrix.MTRANS_X], mValues[Matrix.MTRANS_Y]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    private float getOuterScale() {
        mOuterMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    private void computeDrawMatrix() {
        mInnerMatrix.reset();
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && vw > 0 && vh > 0) {
            float dw = d.getIntrinsicWidth();
            float dh = d.getIntrinsicHeight();
            float scale = Math.min(vw / dw, vh / dh);
            mInnerMatrix.postScale(scale, scale);
            mInnerMatrix.postTranslate((vw - dw * scale) / 2f, (vh - dh * scale) / 2f);
        }
        mDrawMatrix.set(mInnerMatrix);
        mDrawMatrix.postConcat(mOuterMatrix);
    }

    private void applyMatrix() {
        if (mOuterMatrix == null) {
            return; // called by the ImageView constructor
        }
        computeDrawMatrix();
        setImageMatrix(mDrawMatrix);
        invalidate();
    }
}
