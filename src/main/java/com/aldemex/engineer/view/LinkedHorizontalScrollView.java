/*
 * Forwards every onScrollChanged call, after the superclass has handled it, to one optional
 * listener together with the view itself, so a caller can copy the new offset onto another view.
 */
package com.aldemex.engineer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports every scroll change to its listener, so that another view (the
 * table's title row) can follow its horizontal offset.
 */
public class LinkedHorizontalScrollView extends HorizontalScrollView {

    private LinkScrollChangeListener listener;

    public LinkedHorizontalScrollView(Context context) {
        super(context);
    }

    public LinkedHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkedHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only one listener is held; a new one replaces the old, and null stops reporting.
     */
    public void setMyScrollChangeListener(LinkScrollChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // Fires for any scroll change, whether from touch or from scrollTo; l and oldl are the
            // new and previous horizontal offsets in pixels.
            listener.onscroll(this, l, t, oldl, oldt);
        }
    }

    public interface LinkScrollChangeListener {
        void onscroll(LinkedHorizontalScrollView view, int l, int t, int oldl, int oldt);
    }
}
