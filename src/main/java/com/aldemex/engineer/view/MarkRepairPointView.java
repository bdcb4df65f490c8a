/*
 * Shows problem points and room outlines over a pinch-zoomable image and turns single taps into
 * mark events. Points and outlines are kept in image coordinates and mapped to the screen on every
 * draw by getZoomMoveValue, while singleTapConfirmed applies the inverse mapping to a tap. A tap
 * inside an existing point's hit box reports that point and its list index to the
 * OnMarkPointLisener; otherwise a new ProblemLog in the default colour is reported with index -1.
 * An optional cover frame shades part of the image and swallows taps that land in the shaded part.
 */
package com.aldemex.engineer.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.aldemex.engineer.R;
import com.aldemex.engineer.model.HouseDesignCoordinate;
import com.aldemex.engineer.model.ProblemLog;
import com.aldemex.lib.view.PinchImageView;

import java.util.ArrayList;
import java.util.List;

public class MarkRepairPointView extends PinchImageView {

    private final String TAG = MarkRepairPointView.class.getSimpleName();
    /**
     * Default on-screen point radius in pixels; the constructor replaces it with the
     * click_point_radius dimension.
     */
    private float MAX_RADIUS = 18;
    /**
     * Point radius in image coordinates, fixed on the first draw as MAX_RADIUS divided by the zoom
     * at that moment; 0 means not yet computed. Drawing and hit-testing both use it.
     */
    private float radius = 0;
    private RectF coverFrame;
    /**
     * When true the area inside coverFrame is shaded and blocked; when false everything outside it
     * is.
     */
    private boolean disableInside;
    private OnMarkPointLisener onMarkPointLisener;

    private List<HouseDesignCoordinate> houseFrames;
    /**
     * Points drawn on each frame and searched by taps, in insertion order; a position in this list
     * is the index the listener receives.
     */
    private List<ProblemLog> touchPoints;
    private Paint mPaint;
    private int markDefaultColor;
    private int houseFrameColor;
    private float houseFrameWidth;

    public MarkRepairPointView(Context context) {
        this(context, null);
    }

    public MarkRepairPointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarkRepairPointView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        Resources res = context.getResources();
        MAX_RADIUS = res.getDimension(R.dimen.click_point_radius);
        markDefaultColor = res.getColor(R.color.mark_point_color_dispatch);
        houseFrameColor = res.getColor(R.color.house_frame_color);
        houseFrameWidth = res.getDimension(R.dimen.house_frame_width);
        touchPoints = new ArrayList<>(3);
        houseFrames = new ArrayList<>(4);
        mPaint = new Paint();
        setDoubleTapable(false);
    }

    public void showProblemPoint(ProblemLog problemLog) {
        // Appends without checking for duplicates. The tap handler never adds points itself, so a
        // listener that wants a new point kept must call this.
        touchPoints.add(problemLog);
        invalidate();
    }

    public void showProblemPoints(List<ProblemLog> markRepairPoint) {
        // Replaces the whole list; a null argument leaves it empty.
        touchPoints.clear();
        if (markRepairPoint != null) {
            touchPoints.addAll(markRepairPoint);
        }
        invalidate();
    }

    public void coverDisableFrame(RectF cover, boolean disableInside) {
        // Neither this nor cancelCoverFrame requests a redraw, so the cover changes on the next
        // invalidate.
        this.coverFrame = cover;
        this.disableInside = disableInside;
    }

    public void cancelCoverFrame() {
        coverFrame = null;
    }

    public void setOnMarkPointLisener(OnMarkPointLisener onMarkPointLisener) {
        this.onMarkPointLisener = onMarkPointLisener;
    }

    /**
     * 使用房间坐标
     */
    public void showHouseFrame(final List<HouseDesignCoordinate> houseFrames) {
        // Copies the entries into the view's own list, so later changes to the caller's list are
        // not seen; no redraw is requested here.
        this.houseFrames.clear();
        if (houseFrames != null) {
            this.houseFrames.addAll(houseFrames);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float zoomScale = getZoomScale();
        PointF adjust = getSceenAdjustSite();
        // Computed once, so a circle has a radius of MAX_RADIUS pixels at the first zoom and
        // scales with the image afterwards: MAX_RADIUS 18 at zoom 2 gives radius 9, which is drawn
        // as 18 at zoom 2 and 27 at zoom 3.
        if (radius == 0) {
            radius = MAX_RADIUS / zoomScale;
        }
        //画房屋缩略图
        drawFrames(canvas, zoomScale, adjust);
        //根据比例关系标记点
        drawMarkPoint(canvas, zoomScale, adjust);
        // Drawn last so the shade lies over both the frames and the points.
        if (coverFrame != null) {
            drawCover(canvas, zoomScale, adjust);
        }
    }

    private void drawCover(Canvas canvas, float zooScale, PointF adjust) {
        // Only the colour is set here; the fill style comes from drawMarkPoint, which runs just
        // before, so this call order matters.
        mPaint.setColor(0xb0000000);
        float coverLeft = getZoomMoveValue(coverFrame.left, zooScale, adjust.x);
        float coverTop = getZoomMoveValue(coverFrame.top, zooScale, adjust.y);
        float coverRight = getZoomMoveValue(coverFrame.right, zooScale, adjust.x);
        float coverBottom = getZoomMoveValue(coverFrame.bottom, zooScale, adjust.y);
        if (disableInside) {
            canvas.drawRect(coverLeft, coverTop, coverRight, coverBottom, mPaint);
        } else {
            // Four bands surround the frame: full-height strips to its left and right, then top
            // and bottom strips spanning only its width, so the corners are not shaded twice.
            canvas.drawRect(0, 0, coverLeft, getHeight(), mPaint);
            canvas.drawRect(coverRight, 0, getWidth(), getHeight(), mPaint);
            //top & bottom
            canvas.drawRect(coverLeft, 0, coverRight, coverTop, mPaint);
            canvas.drawRect(coverLeft, coverBottom, coverRight, getHeight(), mPaint);
        }
    }

    private void drawMarkPoint(Canvas canvas, float zooScale, PointF adjust) {
        mPaint.setStyle(Paint.Style.FILL);
        for (ProblemLog p : touchPoints) {
            mPaint.setColor(p.getPointColor());
            canvas.drawCircle(getZoomMoveValue(p.getX(), zooScale, adjust.x),
                              getZoomMoveValue(p.getY(), zooScale, adjust.y),
                              radius * zooScale, mPaint);
        }
    }

    private void drawFrames(Canvas canvas, float zooScale, PointF adjust) {
        // Stroke settings are reset on every draw because mPaint is shared with drawMarkPoint and
        // drawCover.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(houseFrameWidth);
        mPaint.setColor(houseFrameColor);
        for (HouseDesignCoordinate f : houseFrames) {
            canvas.drawRect(getZoomMoveValue(f.getUseLeft(), zooScale, adjust.x),
                            getZoomMoveValue(f.getUseTop(), zooScale, adjust.y),
                            getZoomMoveValue(f.getUseRight(), zooScale, adjust.x),
                            getZoomMoveValue(f.getUseBottom(), zooScale, adjust.y),
                            mPaint);
        }
    }

    @Override
    public boolean singleTapConfirmed(final MotionEvent ev) {
        PointF adjust = getSceenAdjustSite();
        float currentScale = getZoomScale();
        // Inverse of getZoomMoveValue: a tap at x 300 with offset 100 and zoom 2 maps to image x
        // 100.
        final float clickX = (ev.getX() - adjust.x) / currentScale;
        final float clickY = (ev.getY() - adjust.y) / currentScale;
        // Taps left of or above the image origin are not consumed.
        if (clickX < 0 || clickY < 0) {
            return false;
        }

        // Taps in the blocked part return true, so they are consumed without ever reaching the
        // listener.
        if (coverFrame != null) {
            boolean pointInsideCoverFrame = coverFrame.contains(clickX, clickY);
            if (disableInside) {
                if (pointInsideCoverFrame) return true;
            } else {
                if (!pointInsideCoverFrame) return true;
            }
        }

        RectF rect = new RectF();
        ProblemLog point = null;
        int existPointFIndex = -1;
        for (int i = 0, size = touchPoints.size(); i < size; i++) {
            point = touchPoints.get(i);
            // The hit box is a square of side 2 * radius around the point in image coordinates;
            // the first match in list order wins.
            rect.set(point.getX() - radius,
                     point.getY() - radius,
                     point.getX() + radius,
                     point.getY() + radius);
            if (rect.contains(clickX, clickY)) {
                existPointFIndex = i;
                break;
            }
        }
        if (existPointFIndex != -1) { //已经有点了.修改点
            if (onMarkPointLisener != null) {
                onMarkPointLisener.markPoint(point, existPointFIndex);
            }
        } else {//创建点
            // The new point is only handed to the listener; it is not added to touchPoints here.
            point = new ProblemLog();
            point.setX(clickX);
            point.setY(clickY);
            point.setPointColor(markDefaultColor);
            if (onMarkPointLisener != null) {
                onMarkPointLisener.markPoint(point, existPointFIndex);
            }
        }
        return true;
    }

    /**
     * Maps an image coordinate to the screen: 100 at zoom 2 with offset 100 becomes 300.
     */
    private float getZoomMoveValue(float original, float zooScale, float adjust) {
        return original * zooScale + adjust;
    }

    /**
     * Receives taps on existing points and taps that create new points alike; the index tells the
     * two apart.
     */
    public interface OnMarkPointLisener {
        /**
         * 点击了标记点
         *
         * @param markRepairPoint 标记点
         * @param changePonitIndex 点已存在的指下,-1点需要新建
         */
        void markPoint(final ProblemLog markRepairPoint, int changePonitIndex);
    }

}
