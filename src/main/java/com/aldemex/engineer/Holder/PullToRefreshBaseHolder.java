/*
 * Holds a whole list and shows it in a pull-to-refresh view that a subclass supplies. The
 * constructor builds that view straight away through getPullBaseView, so the subclass method runs
 * before the subclass's own constructor body. setData hands the list to refreshView. On first use
 * refreshView creates a PullViewAdapter, attaches it and asks this holder's getHolder for each
 * row; later calls only push the new list and notify.
 */
package com.aldemex.engineer.Holder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.adapter.BaseOrderAdapter;
import com.aldemex.engineer.adapter.PullViewAdapter;
import com.aldemex.lib.pulltorefreshlibrary.PullToRefreshAdapterViewBase;

import java.util.List;

public abstract class PullToRefreshBaseHolder<T, LISTVIEW extends PullToRefreshAdapterViewBase<?>> extends BaseHolder<List<T>> {


    private FrameLayout content;
    private TextView tv_warn;
    private View view;
    private LISTVIEW mProPullView;
    protected BaseOrderAdapter<T> mProAdapter;
    private boolean isProShowEmpty;

    public PullToRefreshBaseHolder(Context context) {
        super(context);
        isProShowEmpty = true;
        // Runs the subclass's getPullBaseView while only this constructor has run, and the result
        // then serves as the root view.
        getPullViewIntance();
    }

    /**
     * The next refreshView then builds a fresh adapter and attaches it again.
     */
    public void cleanAdapter() {
        this.mProAdapter = null;
    }

    public BaseOrderAdapter<T> getAdapter() {
        return mProAdapter;
    }

    protected View getEmptyView() {
        View emptyView = View.inflate(mProContext, R.layout.layout_no_data_superman, null);
        // Tapping the empty view starts a refresh on the pull view.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProPullView.setRefreshing(true);
            }
        });
        return emptyView;
    }

    public LISTVIEW getPullTorefreshListView() {
        return this.mProPullView;
    }

    protected void getPullViewIntance() {
        if (this.mProPullView == null)
            this.mProPullView = getPullBaseView();
    }

    @Override
    protected View initView() {
        return mProPullView;
    }

    /**
     * Called through the adapter for each row position to create that row's holder.
     */
    protected abstract BaseHolder<T> getHolder(int position);

    protected abstract LISTVIEW getPullBaseView();

    public boolean isShowNoData() {
        return this.isProShowEmpty;
    }

    public void notifyDataSetChanged() {
        if (this.mProAdapter != null)
            this.mProAdapter.notifyDataSetChanged();
    }

    public void notifyDataSetInvalidated() {
        if (this.mProAdapter != null)
            this.mProAdapter.notifyDataSetInvalidated();
    }

    @Override
    protected void refreshView() {
        if (this.mProAdapter == null) {
            this.mProAdapter = new PullViewAdapter<T>(this.mProContext, getData()) {
                @Override
                protected BaseHolder<T> getHolder(int position) {
                    return PullToRefreshBaseHolder.this.getHolder(position);
                }
            };
            this.mProPullView.setAdapter(this.mProAdapter);
        }
        // Runs on every setData, including the first, so the adapter always has the latest list.
        this.mProAdapter.setData(getData());
        this.mProAdapter.notifyDataSetChanged();
    }

    public void setShowNoData(boolean showNoData) {
        this.isProShowEmpty = showNoData;
    }
}
