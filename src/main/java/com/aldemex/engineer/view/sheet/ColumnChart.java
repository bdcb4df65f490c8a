/*
 * Draws a bar chart of HistogramData values keyed by integer, with each value printed above its
 * bar and each name below it, or a placeholder image and caption when no value is non-zero.
 * setDataTotal stores the map, picks the bar spacing and finds the largest value. onMeasure then
 * sets flag and the view width from that map. onDraw reads flag, maxDouble and the spacing, and
 * moves startX along as it draws. Only the attribute constructor creates the paints and bitmap,
 * and only setPaints configures them, so that constructor and setPaints must both run before the
 * first draw.
 */
package com.aldemex.engineer.view.sheet;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ColumnChart extends View {

    /**
     * Layout modes compared with anInt. Only COUNTRY is tested, so any other value gets the city
     * layout.
     */
    public static final int CITY = 1;
    public static final int COUNTRY = 2;

    /**
     * Left edge of the bar being drawn. onDraw moves it right by xAddedNum for each entry and then
     * resets it.
     */
    int startX = DensityUtil.dip2px(getContext(), 5);
    int startY = DensityUtil.dip2px(getContext(), 20);
    int radius = 45;
    int greyValueAlignLeft = DensityUtil.dip2px(getContext(), 5);
    int nameAlignLeft = DensityUtil.dip2px(getContext(), 15);
    int greyValueAlignBottom = DensityUtil.dip2px(getContext(), 5);
    int nameAlignBottom = DensityUtil.dip2px(getContext(), 15);
    int histogramWidth = DensityUtil.dip2px(getContext(), 30);
    /**
     * Horizontal step between bars. setDataTotal replaces it whenever it gets a non-empty map.
     */
    int xAddedNum = DensityUtil.dip2px(getContext(), 40);
    int histogramAlignTop = DensityUtil.dip2px(getContext(), 2);
    float coutryStart = MyApplication.getScreenWidth() / 8 - histogramWidth / 2;

    private Paint mBgPaint;
    private Paint mHistogramBgPaint;

    private Paint mHistogramPaint;
    private Paint mTextPaint;
    private Paint mTextDownPaint;

    private Paint mNodataPaint;

    private Paint markPaint;

    /**
     * Chart entries. In COUNTRY mode the key also chooses the bar colour.
     */
    private HashMap<Integer, HistogramData> dataTotal;
    private int mHistogramHeight;
    private int width;
    private int height;
    /**
     * True when at least one value is non-zero. It is set in onMeasure and chooses between the
     * chart and the no-data view.
     */
    private boolean flag;
    /**
     * Largest value. Every bar height is a fraction of it.
     */
    private Double maxDouble;

    /**
     * Layout mode, read from styleable index 0 with CITY as default.
     */
    private int anInt;

    public int getAnInt() {
        return anInt;
    }

    public void setAnInt(int anInt) {
        this.anInt = anInt;
    }

    /**
     * Sets the paint styles and sizes. onDraw sets the bar and value colours again for every bar,
     * so those colours come from onDraw.
     */
    public void setPaints(int mBgColor, int mHistogramBgColor, int mHistogramColor, int mGreyValueColor) {
        markPaint.setColor(getResources().getColor(R.color.bian_jie_xian));
        markPaint.setStrokeWidth(DensityUtil.dip2px(getContext(), 2));
        markPaint.setAntiAlias(true);

        mBgPaint.setColor(getResources().getColor(android.R.color.white));
        mBgPaint.setStyle(Paint.Style.FILL);
        mHistogramBgPaint.setColor(mHistogramBgColor);
        mHistogramBgPaint.setStyle(Paint.Style.FILL);
        mHistogramBgPaint.setAntiAlias(true);

        mHistogramPaint.setColor(mHistogramColor);
        mHistogramPaint.setStyle(Paint.Style.FILL);
        mTextDownPaint.setAntiAlias(true);
        mTextDownPaint.setAntiAlias(true);


        mTextPaint.setColor(mGreyValueColor);
        mTextPaint.setTextSize(DensityUtil.dip2px(getContext(), 12));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setAntiAlias(true);

        mTextDownPaint.setColor(getResources().getColor(R.color.color_999));
        mTextDownPaint.setTextSize(DensityUtil.dip2px(getContext(), 10));
        mTextDownPaint.setTextAlign(Paint.Align.CENTER);
        mTextDownPaint.setAntiAlias(true);

        mNodataPaint.setColor(Color.parseColor("#bbbbbb"));
        mNodataPaint.setTextSize(DensityUtil.dip2px(getContext(), 16));
        mNodataPaint.setTextAlign(Paint.Align.CENTER);
        mNodataPaint.setAntiAlias(true);
        requestLayout();
    }

    /**
     * Only a non-empty map updates the slot spacing and maxDouble. A null or empty map keeps the
     * previous values. flag and width are recomputed in onMeasure, so the view is laid out again.
     */
    public void setDataTotal(HashMap<Integer, HistogramData> dataTotal) {
        this.dataTotal = dataTotal;
        if (dataTotal != null && dataTotal.size() != 0) {
            // COUNTRY divides the screen width evenly, so a 1080 px screen with 4 entries gives a
            // 270 px step. The city step of 60dp matches the 60dp per entry that onMeasure uses
            // for the width.
            if (COUNTRY == anInt) {
                xAddedNum = MyApplication.getScreenWidth() / dataTotal.size();
            } else {
                xAddedNum = DensityUtil.dip2px(getContext(), 60);
            }
            float sectionValue = MyApplication.getScreenWidth() / 2 / dataTotal.size() - histogramWidth / 2;

            List<Double> vlues = new ArrayList<Double>();
            Iterator<Map.Entry<Integer, HistogramData>> iterator = dataTotal.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, HistogramData> next = iterator.next();
                // Each value goes into the list. Because the map was checked to be non-empty,
                // Collections.max always has at least one element.
                vlues.add(next.getValue().getGreyValue());
            }
            maxDouble = getMaxDouble(vlues);
        }
        requestLayout();
        postInvalidate();
    }

    /**
     * The raw list is cast to Double. Collections.max throws on an empty list, and the cast fails
     * if an element is not a Double.
     */
    public double getMaxDouble(List list) {
        Double max = (Double) Collections.max(list);
        return max.doubleValue();
    }

    /**
     * This constructor creates no paints, map or bitmap, and anInt stays 0, which gets the city
     * layout.
     */
    public ColumnChart(Context context) {
        super(context);
    }

    public ColumnChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.custom_view);
        // Reads styleable index 0; CITY is used when the attribute is absent.
        anInt = typedArray.getInt(0, CITY);

        mHistogramBgPaint = new Paint();
        mHistogramPaint = new Paint();
        mTextPaint = new Paint();
        mTextDownPaint = new Paint();
        mNodataPaint = new Paint();
        mBgPaint = new Paint();
        markPaint = new Paint();
        // An empty map leaves flag false in onMeasure, so the no-data view shows until data
        // arrives.
        dataTotal = new HashMap<>();
        bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.sheet_no_data);
    }

    private Bitmap mBitmap;
    private Bitmap bitmap1;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // flag is reset on every measure. For example, values {0, 0} leave it false and the
        // placeholder is drawn.
        flag = false;
        if (dataTotal != null) {
            Iterator<Map.Entry<Integer, HistogramData>> iterator = dataTotal.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, HistogramData> next = iterator.next();
                if (0 != next.getValue().getGreyValue()) {
                    flag = true;
                }
            }
        }
        // A city chart with data is 60dp per entry wide, so 5 entries give 300dp. The COUNTRY
        // chart and the no-data view use the screen width minus 26dp.
        if (COUNTRY != anInt && true == flag) {
            if (dataTotal != null) {
                width = dataTotal.size() * DensityUtil.dip2px(getContext(), 60);
            }
        } else {
            width = MyApplication.getScreenWidth() - DensityUtil.dip2px(getContext(), 26);
        }

        height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // The width ignores widthMeasureSpec. The height comes from the parent's spec.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (flag) {
            // Baseline 40dp above the bottom. The space below it holds the names.
            canvas.drawLine(0, getMeasuredHeight() - DensityUtil.dip2px(getContext(), 40), getMeasuredWidth() + 0, getMeasuredHeight() - DensityUtil.dip2px(getContext(), 40), markPaint);

            // y of the bar bottoms. Bar tops are measured down from startY toward it.
            mHistogramHeight = height - DensityUtil.dip2px(getContext(), 40);
            canvas.drawRect(0, startY, width, mHistogramHeight, mBgPaint);
            Set<Integer> integers = dataTotal.keySet();
            // Bars go left to right in HashMap key order, which HashMap does not specify.
            for (int i : integers) {
                String name = dataTotal.get(i).getName();
                Double greyValue = dataTotal.get(i).getGreyValue();
                int value = new Double(greyValue).intValue();
                // Keys 0 to 5 get fixed colours. Any other key gets a very light grey for both the
                // bar and its value.
                if (COUNTRY == anInt) {
                    switch (i) {
                        case 0:
                            mHistogramPaint.setColor(Color.parseColor("#f0a523"));
                            mTextPaint.setColor(Color.parseColor("#f0a523"));
                            break;
                        case 1:
                            mHistogramPaint.setColor(Color.parseColor("#5ac83c"));
                            mTextPaint.setColor(Color.parseColor("#5ac83c"));
                            break;
                        case 2:
                            mHistogramPaint.setColor(Color.parseColor("#28bedc"));
                            mTextPaint.setColor(Color.parseColor("#28bedc"));
                            break;
                        case 3:
                            mHistogramPaint.setColor(Color.parseColor("#f05050"));
                            mTextPaint.setColor(Color.parseColor("#f05050"));
                            break;
                        case 4:
                            mHistogramPaint.setColor(Color.parseColor("#28bedc"));
                            mTextPaint.setColor(Color.parseColor("#28bedc"));
                            break;
                        case 5:
                            mHistogramPaint.setColor(Color.parseColor("#f05050"));
                            mTextPaint.setColor(Color.parseColor("#f05050"));
                            break;
                        default:
                            mHistogramPaint.setColor(Color.parseColor("#f5f5f5"));
                            mTextPaint.setColor(Color.parseColor("#f5f5f5"));
                            break;
                    }
                    // The value is drawn 10 px above the bar top. Top = startY + (1 - v/max)(H -
                    // startY - gap) + gap. With startY 20, gap 2, H 200, max 100 and v 50, top =
                    // 20 + 0.5·178 + 2 = 111, so the text sits at 101.
                    canvas.drawText(TextUtils.isEmpty(value + "") ? "" : value + "", startX + histogramWidth / 2, (float) (startY + ((1 - (greyValue / maxDouble)) * (mHistogramHeight - startY - histogramAlignTop) + histogramAlignTop) - 10), mTextPaint);
                } else {
                    mHistogramPaint.setColor(Color.parseColor("#00ba8e"));
                    mTextPaint.setColor(Color.parseColor("#00ba8e"));
                    String text = value + "";
                    Rect bounds = new Rect();
                    mTextPaint.getTextBounds(text, 0, text.length(), bounds);
                    int width = bounds.width();
                    // Same placement as the COUNTRY label, but 8 px above the bar top.
                    canvas.drawText(TextUtils.isEmpty(value + "") ? "" : value + "", startX + histogramWidth / 2, (float) (startY + ((1 - (greyValue / maxDouble)) * (mHistogramHeight - startY - histogramAlignTop) + histogramAlignTop) - 8), mTextPaint);
                }
                // Same top as the label, cut to int. v equal to max gives startY + gap, and v of 0
                // gives a bar of zero height at the baseline.
                canvas.drawRect(startX, (int) (startY + ((1 - (greyValue / maxDouble)) * (mHistogramHeight - startY - histogramAlignTop) + histogramAlignTop)), startX + histogramWidth, mHistogramHeight, mHistogramPaint);
                coutryStart = coutryStart + xAddedNum;
                mTextDownPaint.setColor(getResources().getColor(R.color.color_999));
                // nameAlignLeft and half the bar width are both 15dp, so the centred name sits
                // under the middle of the bar.
                canvas.drawText(TextUtils.isEmpty(name) ? "" : name, startX + nameAlignLeft, height - nameAlignBottom, mTextDownPaint);

                startX += xAddedNum;
            }
            // The reset makes each redraw start from the left again. Without it, bars would drift
            // further right on every draw.
            startX = DensityUtil.dip2px(getContext(), 5);
        } else {
            // Centres the placeholder image in the width onMeasure set for this case, shifted up
            // 18dp and down by startY.
            canvas.drawBitmap(bitmap1, (MyApplication.getScreenWidth() - DensityUtil.dip2px(getContext(), 26)) / 2 - bitmap1.getWidth() / 2, (height / 2) - bitmap1.getHeight() / 2 - DensityUtil.dip2px(getContext(), 18) + startY, new Paint());
            // The caption is centred in the same width, just below the image.
            canvas.drawText("暂无相关数据", (MyApplication.getScreenWidth() - DensityUtil.dip2px(getContext(), 26)) / 2, (height / 2) + bitmap1.getHeight() / 2 + startY, mNodataPaint);
        }

    }

}
