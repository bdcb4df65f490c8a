// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview), which no registry here serves: a
// RecyclerView that calls LoadingListener.onRefresh when the user pulls its top down past the header
// height and lets go, and onLoadMore when a scroll stops with the last row shown. The pulled header
// (arrow and text) and the "loading more" footer are drawn in the view's own top and bottom padding;
// refreshComplete()/loadMoreComplete() close them. The progress styles are kept but not drawn.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The library view adds its refresh header and loading-more footer as extra rows of an adapter it
 * wraps around the app's adapter; this stub adds no rows and draws both in its padding, so the
 * adapter positions and item counts seen here are the app's own.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final int headerHeight;
    private final int footerHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LoadingListener loadingListener;
    private Drawable arrow;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;

    private int basePaddingTop = -1;
    private int basePaddingBottom;
    private float pull;
    private float lastY = -1;
    private boolean refreshing;
    private boolean loadingMore;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * density);
        footerHeight = (int) (48 * density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setWillNotDraw(false);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    /**
     * Here the arrow is only drawn on the canvas and never turns; the library's refresh header
     * shows it in an image view and rotates it once the pull passes the release point.
     */
    public void setArrowImageView(int resId) {
        arrow = getContext().getResources().getDrawable(resId);
        invalidate();
    }

    public void setRefreshProgressStyle(int style) {
        this.refreshProgressStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        this.loadingMoreProgressStyle = style;
    }

    public void refreshComplete() {
        refreshing = false;
        setPull(0);
    }

    public void loadMoreComplete() {
        if (loadingMore) {
            loadingMore = false;
            applyPadding();
        }
    }

    private void setPull(float value) {
        pull = value;
        applyPadding();
    }

    private void applyPadding() {
        if (basePaddingTop < 0) {
            basePaddingTop = getPaddingTop();
            basePaddingBottom = getPaddingBottom();
        }
        setPadding(getPaddingLeft(), basePaddingTop + (int) pull, getPaddingRight(),
                basePaddingBottom + (loadingMore ? footerHeight : 0));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (loadingListener != null && !refreshing && !canScrollVertically(-1) && (pull > 0 || dy > 0)) {
                    setPull(Math.max(0, pull + dy / 2));
                    if (pull > 0) {
                        return true;
                    }
                }
                break;
            }
            default:
                lastY = -1;
                if (pull > 0 && !refreshing) {
                    if (pull >= headerHeight && loadingListener != null) {
                        refreshing = true;
                        setPull(headerHeight);
                        loadingListener.onRefresh();
                    } else {
                        setPull(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || loadingMore || refreshing) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        Adapter adapter = getAdapter();
        if (layoutManager == null || adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int last;
        if (layoutManager instanceof GridLayoutManager || layoutManager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            last = -1;
            for (int p : positions) {
                last = Math.max(last, p);
            }
        } else {
            return;
        }
        if (last >= adapter.getItemCount() - 1) {
            loadingMore = true;
            applyPadding();
            loadingListener.onLoadMore();
        }
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        if (pull > 0) {
            float top = basePaddingTop + pull - headerHeight;
            float middle = top + headerHeight / 2f;
            String text = refreshing ? "正在刷新..." : pull >= headerHeight ? "释放立即刷新" : "下拉刷新";
            c.drawText(text, getWidth() / 2f, middle - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            if (arrow != null && !refreshing) {
                int size = headerHeight / 2;
                int left = getWidth() / 4 - size / 2;
                int t = (int) (middle - size / 2f);
                arrow.setBounds(left, t, left + size, t + size);
                arrow.draw(c);
            }
        }
        if (loadingMore) {
            float middle = getHeight() - basePaddingBottom - footerHeight / 2f;
            c.drawText("正在加载...", getWidth() / 2f, middle - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }
}
