/*
 * List adapter with two row layouts: type 0 is a selectable name row with a check mark, and any
 * other type uses the search header layout. Each row's type is stored in the R.id.id_type tag, and
 * getView compares it with the item's type to decide whether a recycled view can be reused or a
 * new one must be inflated. Filtering works as in EngineerListAdapter: a listener supplied by the
 * caller produces the results, which replace the shared list.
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
import com.aldemex.engineer.model.BuildInfoModel;

import java.util.Collection;
import java.util.List;

public class SelectBuilderAdapter extends BaseAdapter {
    private List<BuildInfoModel.InfoItem>       mDataList           ;
    private Context                             mCtx                ;
    private SearchBuilderFilter                 mSearchBuilderFilter;
    private SearchBuilderListener               mSearchBuilderListener;
    /**
     * Row index whose check mark is visible; -1 means none. Only type 0 rows use it.
     */
    private int                                 mSelectPosition = -1;

    public SelectBuilderAdapter(Context ctx, List<BuildInfoModel.InfoItem> dataList) {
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
        BuildInfoModel.InfoItem item = (BuildInfoModel.InfoItem) getItem(i);
        Holder holder;
        // A view without the type tag was not made by createViewByType, so it is treated like a
        // missing view and inflated anew.
        if (convertView == null || convertView.getTag(R.id.id_type) == null) {
            convertView = createViewByType(viewGroup, item.type);
            holder = new Holder();
            initViewHolderWithType(convertView, holder, item.type);
            convertView.setTag(holder);
        }
        else {
            holder = (Holder) convertView.getTag();
            // The adapter keeps the default single view type, so a recycled row may have either
            // layout. For example, a header view offered for a type 0 item fails this comparison
            // and a name row is inflated instead.
            int type = Integer.parseInt(convertView.getTag(R.id.id_type).toString());
            if (type != item.type) {
                convertView = createViewByType(viewGroup, item.type);
                holder = new Holder();
                initViewHolderWithType(convertView, holder, item.type);
                convertView.setTag(holder);
            }
        }
        bindViewWithData(i, item, holder);

        return convertView;
    }

    private void bindViewWithData(int position, BuildInfoModel.InfoItem buildInfo, Holder holder) {
        // Only type 0 rows are bound here; header rows keep the content of their layout.
        if (buildInfo.type == 0) {
            holder.mTVName.setText(buildInfo.name);
            if (mSelectPosition == position) {
                holder.mIVChecked.setVisibility(View.VISIBLE);
            }
            else {
                holder.mIVChecked.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Type 1 binds tv_history; other non-zero types get the header layout but no Holder fields.
     */
    private void initViewHolderWithType(View view, Holder holder, int type) {
        if (type == 0) {
            holder.mTVName = (TextView)view.findViewById(R.id.tv_text);
            holder.mIVChecked = (ImageView)view.findViewById(R.id.iv_check);
        }
        else if (type == 1) {
            holder.mTVHistory = (TextView)view.findViewById(R.id.tv_history);
        }
    }

    private View createViewByType(ViewGroup parentView, int type) {
        View convertView;
        // Any type other than 0 falls through to the header layout.
        if (type == 0) {
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.adapter_item_select, parentView, false);
        }
        else {
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.activity_search_builder_header, parentView, false);
        }
        // This keyed tag sits next to the untagged Holder set by setTag(Object), so both can be
        // read back from the same view.
        convertView.setTag(R.id.id_type, type);
        return convertView;
    }

    class Holder {
        TextView   mTVName     ;
        TextView   mTVHistory  ;
        ImageView   mIVChecked  ;
        View        view        ;
    }


    public class SearchBuilderFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            // Called on Filter's worker thread; a null query becomes an empty string.
            filterResults.values = mSearchBuilderListener.searchByKey(charSequence == null ? "" : charSequence.toString());
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the UI thread and expects a Collection of InfoItem. The shared list is
            // cleared, refilled and then redrawn.
            mDataList.clear();
            mDataList.addAll((Collection<BuildInfoModel.InfoItem>)filterResults.values);
            notifyDataSetChanged();
        }
    }

    public interface SearchBuilderListener {
        /**
         * The result must be a Collection of InfoItem for the cast in publishResults.
         */
        Object searchByKey(String key);
    }
}
