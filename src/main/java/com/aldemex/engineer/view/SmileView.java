/*
 * Draws a circular satisfaction gauge: a gray full ring, a green arc for the progress fraction,
 * the percentage with a fixed caption in the middle, and an image riding the end of the arc. The
 * constructor reads sizes, then builds the paints and the first bitmap through initView;
 * setProgress picks the image and fraction and requests a redraw. onSizeChanged supplies the width
 * and height that drawArc uses to centre the ring, so positions are right only after layout.
 */
package com.aldemex.engineer.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.aldemex.engineer.R;

public class SmileView extends View {

    private Resources mRes;
    private Paint mGrayPaint;
    private Paint mGreenPaint;
    private Paint mTextPaint;
    private Paint mTextPaintTwo;

    private String mText;//文 字
    private String mTextTwo = "客户满意度";//文 字
    private float mRadius;
    private float mStrokeWidth;

    private Bitmap mBitmap;
    private int mBitmapW;
    private int mBitmapH;//表情资源大小
    private float mProportion;//满意度进度
    private int mTextSize;
    private int mTextSizeTwo;

    private float mWidth;
    private float mHeight;

    public SmileView(Context context) {
        this(context, null);
    }

    public SmileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRes = context.getResources();
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

        mTextSize = (int) getResources().getDimension(R.dimen.smail_big_textsize);
        mTextSizeTwo = (int) getResources().getDimension(R.dimen.size_12);
        // Stroke width and radius come from the RoundProgressBar attributes by index, defaulting
        // to 10 pixels and 50dp. They must be read before init so the paints get the stroke width.
        mStrokeWidth = mTypedArray.getDimension(2, 10);
        // The default is converted by dp2px; at density 2 it is 100 pixels.
        mRadius = mTypedArray.getInteger(5, dp2px(50));
        init();
        // The TypedArray is recycled only after every value has been read from it.
        mTypedArray.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Equals mWidth / 2 once onSizeChanged has run; it is used to centre the two text lines.
        int centre = getWidth() / 2; //获取圆心的x坐标
        drawArc(canvas, centre);

    }

    private void init() {
        initView();
    }

    private void initView() {
        // Each paint is created only once, so calling initView again keeps the existing objects.
        if (mGreenPaint == null) {
            mGreenPaint = new Paint();
            mGreenPaint.setAntiAlias(true);
            mGreenPaint.setStrokeWidth(mStrokeWidth);
            mGreenPaint.setStyle(Paint.Style.STROKE);//指定图形是空心
            mGreenPaint.setColor(mRes.getColor(R.color.color_00ba8e));
        }
        if (mGrayPaint == null) {
            mGrayPaint = new Paint();
            mGrayPaint.setAntiAlias(true);
            mGrayPaint.setColor(mRes.getColor(R.color.color_e3e3e3));
            mGrayPaint.setStrokeWidth(mStrokeWidth);
            mGrayPaint.setStyle(Paint.Style.STROKE);//指定图形是空心
        }
        if (mTextPaint == null) {
            mTextPaint = new Paint();
            mTextPaint.setAntiAlias(true);
            mTextPaint.setColor(mRes.getColor(R.color.black_color));
            mTextPaint.setTextSize(mTextSize);
        }
        if (mTextPaintTwo == null) {
            mTextPaintTwo = new Paint();
            mTextPaintTwo.setAntiAlias(true);
            mTextPaintTwo.setColor(mRes.getColor(R.color.color_999999));
            mTextPaintTwo.setTextSize(mTextSizeTwo);
        }
        if (mBitmap == null) {
            // Initial image; its scaled size is what centres the image on the end of the arc.
            mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.emoji);
            mBitmapW = mBitmap.getScaledWidth(getContext().getResources().getDisplayMetrics());
            mBitmapH = mBitmap.getScaledHeight(getContext().getResources().getDisplayMetrics());
        }
    }

    public void setProgress(int progress) {
        // Values above 50 show emoji and values of 50 or less show emoji_bad; for example, 75
        // gives fraction 0.75 and text 75%.
        if (progress > 50) {
            mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.emoji);//加载图片
            mProportion = (float) progress / (float) 100;//进度比例
            mText = progress + "%";
        } else {
            mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.emoji_bad);//加载图片
            mProportion = (float) progress / (float) 100;//进度比例
            mText = progress + "%";
        }
        // postInvalidate lets this be called off the UI thread.
        postInvalidate();
    }

    private void drawArc(Canvas canvas, int centre) {
        // Square that bounds the ring, centred in the view, with side 2 * mRadius.
        RectF rectF = new RectF(mWidth / 2 - mRadius, mHeight / 2 - mRadius,
                mWidth / 2 + mRadius, mHeight / 2 + mRadius);// 用于定义的圆弧的形状和大小的界限

        // A full 360-degree sweep draws the gray base ring.
        canvas.drawArc(rectF, 0, 360, false, mGrayPaint);  //画底圆

        // mText is set only by setProgress; until then only the base circle is drawn.
        if (mText == null) {
            return;
        }
        int mTextWidth = (int) mTextPaint.measureText(mText);

        int mTextTwoWidth = (int) mTextPaintTwo.measureText(mTextTwo);

        rectF.set(mWidth / 2 - mRadius, mHeight / 2 - mRadius,
                mWidth / 2 + mRadius, mHeight / 2 + mRadius);
        // Starts at -90 degrees, the top of the ring, and sweeps a negative angle, so progress
        // grows counter-clockwise; a fraction of 0.25 ends at the left edge.
        canvas.drawArc(rectF, -90, -mProportion * 360, false, mGreenPaint);  //根据进度画圆弧

        int viewOne = (int) getResources().getDimension(R.dimen.smail_view_one);
        int viewTwo = (int) getResources().getDimension(R.dimen.smail_view_two);
        int three = (int) getResources().getDimension(R.dimen.y75);
        int four = (int) getResources().getDimension(R.dimen.y20);
        int viewFive = (int) getResources().getDimension(R.dimen.smail_view_five);
        int viewSix = getResources().getDimensionPixelOffset(R.dimen.smail_view_six);

        // Both lines are centred horizontally on centre; their baselines sit below the middle by
        // y20 for the percentage and y75 for the caption.
        canvas.drawText(mText, centre - mTextWidth / 2, getHeight() / 2 + four, mTextPaint); //画进度百分比

        canvas.drawText(mTextTwo, centre - mTextTwoWidth / 2, getHeight() / 2 + three, mTextPaintTwo); //画说明文字

        // An angle of 270 - fraction * 360 degrees falls on the end of the green arc, because
        // Canvas angles grow clockwise with y pointing down. For 0.25 it is 180 degrees, giving
        // cos -1 and sin 0, which is the point (mWidth/2 - mRadius, mHeight/2).
        float left = (float) (mWidth / 2 + mRadius * Math.cos((270 - mProportion * 360) * Math.PI / 180));
        float top = (float) (mHeight / 2 + mRadius * Math.sin((270 - mProportion * 360) * Math.PI / 180));
        // Shifting by half the bitmap size centres the image on the end of the arc.
        canvas.drawBitmap(mBitmap, left - mBitmapW / 2, top - mBitmapH / 2, null);//画图片
    }

    private int dp2px(float dps) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel.
        return (int) (dps * scale + 0.5f);
    }

}
