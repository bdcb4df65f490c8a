/*
 * RecyclerView adapter listing TagItems, each with a name and a checkbox, and supporting selection
 * and a name filter. Rows are drawn from filterDatas, which starts as the same list as datas.
 * NameFilter builds a new list of matching items from datas and swaps it in, and resetData
 * restores the full list. Tapping a row flips the item's isSelect and reports the item to the
 * CheckChangeItem callback. getItemCount also shows or hides the supplied empty view.
 */
package com.aldemex.engineer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.view.TagItem;

import java.util.ArrayList;
import java.util.List;

public class VKShowThingsNeedChoosesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<TagItem> datas;
    private List<TagItem> filterDatas;
    /**
     * Holds the most recent filter result. Each filtering pass replaces it with a new list.
     */
    private List<TagItem> mTempDatas = new ArrayList<>();
    private NameFilter nameFilter;
    private View mEmptyVeiw;

    public VKShowThingsNeedChoosesAdapter(Context context, List<TagItem> datas, View emptyView) {
        this.context = context;
        this.datas = datas;
        // Both fields start as the same list. Filtered lists hold the same TagItem objects, so a
        // selection made while filtered is still present in datas after resetData.
        this.filterDatas = datas;
        this.mEmptyVeiw = emptyView;
        this.inflater = LayoutInflater.from(context);
    }

    private CheckChangeItem checkChangeItem;

    public void setCheckChangeItem(CheckChangeItem checkChangeItem) {
        this.checkChangeItem = checkChangeItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VkShowThingsNeedChoosesViewHolder vkShowThingsNeedChoosesViewHolder = null;
        // Inflated against the parent for its layout params but not attached, because the
        // RecyclerView attaches item views itself.
        View view = this.inflater.inflate(R.layout.item_choose_thing,parent,false);
        vkShowThingsNeedChoosesViewHolder = new VkShowThingsNeedChoosesViewHolder(view);
        return vkShowThingsNeedChoosesViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof VkShowThingsNeedChoosesViewHolder){
            final VkShowThingsNeedChoosesViewHolder vkShowThingsNeedChoosesViewHolder = (VkShowThingsNeedChoosesViewHolder) holder;
            vkShowThingsNeedChoosesViewHolder.tv_name.setText(filterDatas.get(position).item);
            vkShowThingsNeedChoosesViewHolder.cb_select.setChecked(filterDatas.get(position).isSelect);
            // The toggle reads the checkbox's current state rather than the item's flag, then
            // writes the new value to both. The position used is the one captured at bind time.
            vkShowThingsNeedChoosesViewHolder.ll_selected_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean select = false;
                    // For example, an unchecked box yields select = true, and the item and the box
                    // both become checked.
                    if(!vkShowThingsNeedChoosesViewHolder.cb_select.isChecked()){
                        select = true;
                    }else {
                        select = false;
                    }
                    filterDatas.get(position).isSelect = select;
                    vkShowThingsNeedChoosesViewHolder.cb_select.setChecked(select);
                    if (checkChangeItem != null) {
                        // The callback receives the same item object after its isSelect has been
                        // updated.
                        checkChangeItem.checkChangeData(filterDatas.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Updating visibility here means the empty view follows every count query from the
        // RecyclerView. This requires mEmptyVeiw to be non-null.
        if(filterDatas != null && filterDatas.size() > 0){
            mEmptyVeiw.setVisibility(View.GONE);
        }else {
            mEmptyVeiw.setVisibility(View.VISIBLE);
        }
        return filterDatas != null ? filterDatas.size() : 0;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public class VkShowThingsNeedChoosesViewHolder extends RecyclerView.ViewHolder {
        private CheckBox cb_select;
        private TextView tv_name;
        private LinearLayout ll_selected_item;
        public VkShowThingsNeedChoosesViewHolder(View itemView) {
            super(itemView);
            cb_select = (CheckBox) itemView.findViewById(R.id.cb_select);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            ll_selected_item = (LinearLayout) itemView.findViewById(R.id.ll_selected_item);
        }
    }

    public interface CheckChangeItem {
        void checkChangeData(TagItem tagItem);
    }

    public NameFilter getNameFilter() {
        // Created lazily, then reused for every later filter request.
        if (nameFilter == null) {
            nameFilter = new NameFilter();
        }
        return nameFilter;
    }

    public class NameFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            Filter.FilterResults filIt = new Filter.FilterResults();
            // A new list each pass, so the list currently shown is never modified while filtering.
            mTempDatas = new ArrayList<>();
            for (TagItem name : datas) {
                System.out.println("---> name=" + name);
                // Case-sensitive substring match against the full list. An empty query matches
                // every item, because String.contains("") is true.
                if (name.item.contains(charSequence)) {
                    mTempDatas.add(name);
                }
            }
            filIt.values = mTempDatas;
            return filIt;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filtertResults) {
            // Android's Filter calls this on the main thread after performFiltering. The displayed
            // list is swapped and every row is rebound.
            filterDatas = (List<TagItem>) filtertResults.values;
            notifyDataSetChanged();
        }
    }

    public void resetData() {
        // Shows the unfiltered list again without clearing any selections.
        filterDatas = datas;
        notifyDataSetChanged();
    }
}
