/*
 * List adapter that shows engineer names and puts a check mark on one selected row. Filtering
 * hands the query to a SearchBuilderListener supplied by the caller, then replaces the adapter's
 * list contents with the result. setSearchBuilderListener must be called before any filtering,
 * because performFiltering calls the listener without a null check.
 */
package com.aldemex.engineer.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.model.EngineerListBean1;

import java.util.Collection;
import java.util.List;

public class EngineerListAdapter extends BaseAdapter{
    private List<EngineerListBean1.InfoBean.EngineerlistBean>       mDataList           ;

    private Context                                                 mCtx                ;
    private SearchBuilderFilter                                     mSearchBuilderFilter;
    private SearchBuilderListener                                   mSearchBuilderListener;
    /**
     * Row index of the checked engineer, or -1 for none. It is an index, not an id, so after a
     * filter it marks whatever item now sits at that index.
     */
    private int                                                     mSelectPosition = -1;

    /**
     * Keeps the caller's list by reference, so filtering clears and refills that same list.
     */
    public EngineerListAdapter(Context ctx, List<EngineerListBean1.InfoBean.EngineerlistBean> dataList) {
        mCtx        = ctx       ;
        mDataList   = dataList  ;
    }

    public SearchBuilderFilter getSearchBuilderFilter() {
        if (mSearchBuilderFilter == null) {
            mSearchBuilderFilter = new SearchBuilderFilter();
        }
        return mSearchBuilderFilter;
    }

    public void setSearchBuilderListener(SearchBuilderListener listener) {
        mSearchBuilderListener = listener;
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Holder holder;
        // A fresh row gets its views looked up once into a Holder; recycled rows reuse the Holder
        // stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.adapter_item_select, viewGroup, false);
            holder = new Holder();
            holder.mTVName = (TextView)convertView.findViewById(R.id.tv_text);
            holder.mIVChecked = (ImageView)convertView.findViewById(R.id.iv_check);
            convertView.setTag(holder);
        }
        else {
            holder = (Holder) convertView.getTag();
        }
        EngineerListBean1.InfoBean.EngineerlistBean item = (EngineerListBean1.InfoBean.EngineerlistBean) getItem(i);
        holder.mTVName.setText(item.getName());
        // Only the row at mSelectPosition shows the check image; GONE hides it on all other rows,
        // including recycled ones.
        if (mSelectPosition == i) {
            holder.mIVChecked.setVisibility(View.VISIBLE);
        }
        else {
            holder.mIVChecked.setVisibility(View.GONE);
        }

        return convertView;
    }

    class Holder {
        TextView   mTVName     ;
        ImageView   mIVChecked  ;
    }

    public class SearchBuilderFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            filterResults.values = mSearchBuilderListener.searchByKey(charSequence == null ? "" : charSequence.toString());
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the UI thread and expects a Collection of EngineerlistBean, which replaces
            // the list contents before the views are refreshed.
            mDataList.clear();
            mDataList.addAll((Collection<EngineerListBean1.InfoBean.EngineerlistBean>)filterResults.values);
            notifyDataSetChanged();
        }
    }

    public interface SearchBuilderListener {
        /**
         * The return value is cast to a Collection of the row type in publishResults.
         */
        Object searchByKey(String key);
    }
}
