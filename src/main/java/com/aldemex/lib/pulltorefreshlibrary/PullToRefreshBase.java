/*
 * Touch handling runs in two steps. onInterceptTouchEvent watches the gesture and claims it once
 * the finger passes the touch slop in a direction the Mode allows and the subclass reports the
 * view ready. onTouchEvent then updates the header or footer text and, on release, either starts a
 * refresh or resets. While mRefreshing is set, no new pull starts until onRefreshComplete() clears
 * it.
 */
package com.aldemex.lib.pulltorefreshlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout holding a refreshable view (T) between a header and a footer text. Dragging the
 * view down when it shows its start (or up when it shows its end) further than a threshold and
 * releasing calls the OnRefreshListener2 (onPullDownToRefresh / onPullUpToRefresh) as the Mode
 * allows; the header or footer then reads "refreshing" until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * DISABLED and MANUAL_REFRESH_ONLY both turn off touch pulls; setRefreshing() still works in
     * every mode.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2 {
        void onPullDownToRefresh(PullToRefreshBase refreshView);

        void onPullUpToRefresh(PullToRefreshBase refreshView);
    }

    private static final String TEXT_PULL = "下拉刷新";
    private static final String TEXT_RELEASE = "松开刷新";
    private static final String TEXT_REFRESHING = "正在刷新…";

    private final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    /**
     * Pull distance in pixels needed for a release to refresh: 60 dp, so 120 px at density 2.
     */
    private final int mThreshold;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2 mOnRefreshListener;
    private boolean mRefreshing;
    private boolean mDragging;
    /**
     * Chooses the header (true) or the footer (false) for the drag in progress.
     */
    private boolean mPullFromStart;
    /**
     * Y of the last ACTION_DOWN; every pull distance is measured from here, so it includes the
     * touch slop.
     */
    private float mDownY;
    private float mPull;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeader = createIndicator(context);
        mFooter = createIndicator(context);
        // Called from this constructor, before a subclass's own fields are set, so implementations
        // must not rely on them.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Weight 1 with zero height lets the refreshable view take all height left over by the two
        // indicators.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView createIndicator(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setTextColor(0xFF666666);
        tv.setVisibility(GONE);
        return tv;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Whether the refreshable view shows its first item at its top.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * Whether the refreshable view shows its last item at its bottom.
     */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode == null ? Mode.DISABLED : mode;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setOnRefreshListener(OnRefreshListener2 listener) {
        mOnRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Shows the header as refreshing and calls onPullDownToRefresh.
     */
    public void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * Does nothing while a refresh runs, so the listener is not called twice; it always refreshes
     * from the start, whatever the Mode.
     */
    public void setRefreshing(boolean doScroll) {
        if (!mRefreshing) {
            startRefresh(true);
        }
    }

    /**
     * Ends the refresh: hides the header and footer.
     */
    public void onRefreshComplete() {
        // Also used to reset after a release short of the threshold, or after a cancel.
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    private void startRefresh(boolean fromStart) {
        mRefreshing = true;
        TextView indicator = fromStart ? mHeader : mFooter;
        (fromStart ? mFooter : mHeader).setVisibility(GONE);
        indicator.setText(TEXT_REFRESHING);
        indicator.setVisibility(VISIBLE);
        if (mOnRefreshListener != null) {
            if (fromStart) {
                mOnRefreshListener.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No drag can begin during a refresh or when touch pulls are off, so the child keeps every
        // event.
        if (mRefreshing || mMode == Mode.DISABLED || mMode == Mode.MANUAL_REFRESH_ONLY) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // A positive dy means the finger moved down, which is a pull from the start; a
                // negative dy is a pull from the end.
                if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                    mDragging = true;
                    mPullFromStart = true;
                } else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    mDragging = true;
                    mPullFromStart = false;
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child and sends it to
        // onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reached when no child consumed the event, for example on an empty list. It runs the
        // intercept logic itself and returns true for ACTION_DOWN so that later MOVEs arrive here.
        if (!mDragging && !onInterceptTouchEvent(ev)) {
            boolean handled = super.onTouchEvent(ev);
            return handled || (ev.getActionMasked() == MotionEvent.ACTION_DOWN && !mRefreshing
                    && mMode != Mode.DISABLED && mMode != Mode.MANUAL_REFRESH_ONLY);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mPull = Math.abs(ev.getY() - mDownY);
                TextView indicator = mPullFromStart ? mHeader : mFooter;
                // With a threshold of 120 px, a pull of 80 shows the pull text and a pull of 130
                // shows the release text.
                indicator.setText(mPull >= mThreshold ? TEXT_RELEASE : TEXT_PULL);
                indicator.setVisibility(VISIBLE);
                return true;
            case MotionEvent.ACTION_UP:
                mDragging = false;
                mPull = Math.abs(ev.getY() - mDownY);
                // The release distance alone decides: at or past the threshold it refreshes,
                // otherwise it hides the indicators.
                if (mPull >= mThreshold) {
                    startRefresh(mPullFromStart);
                } else {
                    onRefreshComplete();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                onRefreshComplete();
                return true;
            default:
                return true;
        }
    }
}
