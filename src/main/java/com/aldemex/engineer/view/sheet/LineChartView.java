package com.aldemex.engineer.view.sheet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Line chart of the whole-country report forms: one point per PageViewData entry, its value above
 * it and its name below. Show type 1 prints the value as it is (e.g. defects per household),
 * any other type prints it as a percent (e.g. 12.3%). Each point takes a 60dp slot, so the view
 * grows with the entry count inside its horizontal scroll view.
 */
public class LineChartView extends View {

    public static final int SHOW_PERCENT = 0;
    public static final int SHOW_VALUE = 1;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint namePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint noDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<PageViewData> points = new ArrayList<>();
    private int show_type = SHOW_PERCENT;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#28bedc"));
        linePaint.setStrokeWidth(dp(2));
        pointPaint.setColor(Color.parseColor("#28bedc"));
        valuePaint.setColor(Color.parseColor("#28bedc"));
        valuePaint.setTextSize(dp(12));
        valuePaint.setTextAlign(Paint.Align.CENTER);
        namePaint.setColor(Color.parseColor("#999999"));
        namePaint.setTextSize(dp(10));
        namePaint.setTextAlign(Paint.Align.CENTER);
        noDataPaint.setColor(Color.parseColor("#bbbbbb"));
        noDataPaint.setTextSize(dp(16));
        noDataPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
        invalidate();
    }

    /**
     * Takes the entries in the map's iteration order (positions 0..n-1 as the sheet fills them).
     */
    public void setDataTotal(Map<Integer, PageViewData> data) {
        points.clear();
        if (data != null) {
            points.addAll(data.values());
        }
        requestLayout();
        invalidate();
    }

    /**
     * The value as the chart prints it.
     */
    public String formatValue(double value) {
        if (show_type == SHOW_VALUE) {
            return String.valueOf(value);
        }
        return value + "%";
    }

    private float dp(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minWidth = getResources().getDisplayMetrics().widthPixels;
        int width = Math.max(minWidth, (int) (points.size() * dp(60)));
        setMeasuredDimension(width, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (points.isEmpty()) {
            canvas.drawText("暂无相关数据", getWidth() / 2f, getHeight() / 2f, noDataPaint);
            return;
        }
        double max = 0;
        for (PageViewData p : points) {
            max = Math.max(max, p.getValue());
        }
        float slot = dp(60);
        float top = dp(24);
        float bottom = getHeight() - dp(30);
        float prevX = -1, prevY = -1;
        for (int i = 0; i < points.size(); i++) {
            PageViewData p = points.get(i);
            float x = slot * i + slot / 2;
            float y = max == 0 ? bottom : (float) (bottom - (bottom - top) * (p.getValue() / max));
            if (prevX >= 0) {
                canvas.drawLine(prevX, prevY, x, y, linePaint);
            }
            canvas.drawCircle(x, y, dp(3), pointPaint);
            canvas.drawText(formatValue(p.getValue()), x, y - dp(6), valuePaint);
            canvas.drawText(p.getName() == null ? "" : p.getName(), x, getHeight() - dp(10), namePaint);
            prevX = x;
            prevY = y;
        }
    }
}
