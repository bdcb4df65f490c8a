/*
 * Makes the pull-to-refresh base work with a ListView. It inflates the list from a layout and adds
 * helpers to scroll to a row, style dividers, set the refresh mode and report item clicks by data
 * index instead of list position. List positions count the header views, so the helpers add or
 * subtract the header count.
 */
package com.aldemex.engineer.Holder;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.aldemex.engineer.R;
import com.aldemex.lib.pulltorefreshlibrary.PullToRefreshBase;
import com.aldemex.lib.pulltorefreshlibrary.PullToRefreshListView;

public abstract class PullToRefreshListViewHolder<T extends Object> extends PullToRefreshBaseHolder<T, PullToRefreshListView> {

    /**
     * Assigned inside getPullBaseView during the base constructor. It has no initializer, so that
     * value survives when this class's own initialization runs afterwards.
     */
    private PullToRefreshListView mProPullToRefreshListView;
    private AdapterView.OnItemClickListener mProOnItemClickListener;


    public PullToRefreshListViewHolder(Context context)
    {
        super(context);
    }

    @Override
    protected PullToRefreshListView getPullBaseView()
    {
        // The layout root must itself be a PullToRefreshListView, or this cast fails.
        this.mProPullToRefreshListView = ((PullToRefreshListView)View.inflate(this.mProContext, R.layout.pulltorefreshviewbase, null));
        this.mProPullToRefreshListView.getRefreshableView().setFastScrollEnabled(false);

        return this.mProPullToRefreshListView;
    }

    public void goLastItem()
    {
        ListView listView = this.mProPullToRefreshListView.getRefreshableView();
        // getCount includes header views; e.g. 12 rows with 2 headers selects position 11.
        listView.setSelection(listView.getCount() - 1);
    }

    public void gotoIndex(int index)
    {
        ListView listView = this.mProPullToRefreshListView.getRefreshableView();
        // Negative indexes clamp to 0; the upper bound matches goLastItem, e.g. count 12, 2
        // headers, index 20 selects 11.
        int position = Math.max(0, index) + listView.getHeaderViewsCount();
        listView.setSelection(Math.min(listView.getCount() - 1, position));
    }

    public void setDividerDrawable(Drawable divider)
    {
        // The divider is drawn 1 pixel high, whatever the drawable's own size.
        this.mProPullToRefreshListView.getRefreshableView().setDivider(divider);
        this.mProPullToRefreshListView.getRefreshableView().setDividerHeight(1);
    }

    public void setNoDiviver(){
        this.mProPullToRefreshListView.getRefreshableView().setDivider(
                new ColorDrawable(android.R.color.transparent));
        // A zero divider height removes the gap between rows.
        this.mProPullToRefreshListView.getRefreshableView().setDividerHeight(0);
    }


    public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
    {
        // Makes sure the pull view exists; the constructor has already built it, so normally this
        // does nothing.
        getPullViewIntance();
        this.mProOnItemClickListener = listener;
        // The wrapper reads the stored listener at click time, so a later call replaces it. For
        // example, with 2 header views a click at list position 5 arrives as 3, and a click on the
        // first header arrives as -2.
        this.mProPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // positions passed on exclude the list's header views
                if (PullToRefreshListViewHolder.this.mProOnItemClickListener != null)
                    PullToRefreshListViewHolder.this.mProOnItemClickListener.onItemClick(parent, view, position - mProPullToRefreshListView.getRefreshableView().getHeaderViewsCount(), id);
            }
        });
    }

    /**
     * Passes the mode straight to the library view.
     */
    public void setRefreshMode(PullToRefreshBase.Mode mode){
        ((PullToRefreshListView)getPullTorefreshListView()).setMode(mode);
    }
}
