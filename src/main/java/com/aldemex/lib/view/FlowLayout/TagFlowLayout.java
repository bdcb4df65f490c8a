/*
 * Fills the FlowLayout with one child view per adapter item when setAdapter is called, and passes
 * a click on one of those views to the OnTagClickListener with that item's position. The views are
 * built only in setAdapter, so later changes to the adapter's data show up only after setAdapter
 * is called again.
 */
package com.aldemex.lib.view.FlowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A FlowLayout showing a TagAdapter's views; a tap on a tag calls the OnTagClickListener with its
 * position.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        /**
         * This class ignores the returned boolean.
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // Old tags are cleared first, so a second setAdapter replaces the views instead of
        // appending to them.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            // a view taken out of an inflated layout is detached from it first
            if (tagView.getParent() instanceof ViewGroup) {
                ((ViewGroup) tagView.getParent()).removeView(tagView);
            }
            // The index is copied into a final local so each listener keeps its own position; the
            // third tag reports 2.
            final int position = i;
            tagView.setClickable(true);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setOnTagClickListener works whether
                    // it is called before or after setAdapter.
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }
}
