/*
 * Declares the contract an adapter implements for this ExpandableListView. The view's own code
 * only forwards its constructors and calls none of the interface methods.
 */
package com.aldemex.engineer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * 可悬停组头的 ExpandableListView；适配器通过 ExpListHeaderAdapter 提供组头的状态和内容。
 */
public class MyExpandableListView extends ExpandableListView {

    public interface ExpListHeaderAdapter {
        /**
         * 0：不显示组头；1：显示组头；2：组头被下一组推上去
         */
        int getExpListViewHeaderState(int groupPosition, int childPosition);

        /**
         * Receives the header view to fill for the given group and child; alpha is passed through
         * for the adapter to apply.
         */
        void configureExpListViewHeader(View headerView, int groupPosition, int childPosition, int alpha);

        /**
         * The group's click status is kept by the adapter, which reads it back through
         * getGroupClickStatus.
         */
        void setGroupClickStatus(int groupPosition, int status);

        int getGroupClickStatus(int groupPosition);
    }

    public MyExpandableListView(Context context) {
        super(context);
    }

    public MyExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
