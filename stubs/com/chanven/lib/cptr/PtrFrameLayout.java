// Stand-in for the chanven pull-to-refresh library (com.chanven.lib.cptr), which no registry here
// serves: a FrameLayout around one content view. Pulling the content down (when the handler's
// checkCanDoRefresh allows) shows a header above it; releasing past headerHeight * ratio, or
// reaching it while pulling with pullToRefresh on, or autoRefresh(), calls onRefreshBegin;
// refreshComplete() closes the header again.
package com.chanven.lib.cptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PtrFrameLayout extends FrameLayout {

    private final TextView header;
    private final int headerHeight;
    private final int touchSlop;
    private View content;
    private PtrHandler handler;

    private float resistance = 1.7f;
    private float ratioOfHeaderHeightToRefresh = 1.2f;
    private int durationToClose = 200;
    private int durationToCloseHeader = 1000;
    private boolean pullToRefresh;
    private boolean keepHeaderWhenRefresh = true;

    private float offset;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private float lastY;
    private ValueAnimator animator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attributes are passed only to `FrameLayout`; the library's `ptr_*` XML attributes
     * (header, resistance, ratio, durations, pull-to-refresh, keep header) are not read here,
     * unlike in the library. Only the setters change these values.
     */
    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Every `PtrFrameLayout` in this stub builds its own 60 dp text header. In the library,
        // `PtrFrameLayout` has no header unless one is set, `PtrClassicFrameLayout` supplies the
        // classic header, and the header height comes from measuring that view.
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText("下拉刷新");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
        addHeader();
    }

    private void addHeader() {
        if (header.getParent() == null) {
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
            applyOffset();
        }
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        this.ratioOfHeaderHeightToRefresh = ratio;
    }

    public void setDurationToClose(int duration) {
        this.durationToClose = duration;
    }

    public void setDurationToCloseHeader(int duration) {
        this.durationToCloseHeader = duration;
    }

    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        this.keepHeaderWhenRefresh = keep;
    }

    /** Opens the header and begins a refresh, when the handler allows one now. */
    public void autoRefresh() {
        if (refreshing || handler == null || !handler.checkCanDoRefresh(this, content, header)) {
            return;
        }
        animateTo(keepHeaderWhenRefresh ? headerHeight : 0, durationToClose);
        beginRefresh();
    }

    /** Ends the refresh and closes the header. */
    public void refreshComplete() {
        refreshing = false;
        header.setText("下拉刷新");
        animateTo(0, durationToCloseHeader);
    }

    private void beginRefresh() {
        refreshing = true;
        header.setText("正在刷新...");
        handler.onRefreshBegin(this);
    }

    private float refreshLine() {
        return headerHeight * ratioOfHeaderHeightToRefresh;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled() || content == null || handler == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                float dy = y - lastY;
                lastY = y;
                if (!dragging) {
                    if (!refreshing && y - downY > touchSlop && handler.checkCanDoRefresh(this, content, header)) {
                        dragging = true;
                        if (animator != null) {
                            animator.cancel();
                        }
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    } else {
                        return super.dispatchTouchEvent(ev);
                    }
                }
                setOffset(Math.max(0, offset + dy / resistance));
                if (!refreshing) {
                    header.setText(offset >= refreshLine() ? "释放立即刷新" : "下拉刷新");
                    if (pullToRefresh && offset >= refreshLine()) {
                        beginRefresh();
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            default:
                return dragging || super.dispatchTouchEvent(ev);
        }
    }

    private void release() {
        if (refreshing) {
            animateTo(keepHeaderWhenRefresh ? headerHeight : 0, durationToClose);
        } else if (offset >= refreshLine()) {
            animateTo(keepHeaderWhenRefresh ? headerHeight : 0, durationToClose);
            beginRefresh();
        } else {
            animateTo(0, durationToClose);
        }
    }

    private void animateTo(float target, int duration) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(Math.max(0, duration));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(float value) {
        offset = value;
        applyOffset();
    }

    private void applyOffset() {
        header.setTranslationY(offset - headerHeight);
        if (content != null) {
            content.setTranslationY(offset);
        }
    }
}
