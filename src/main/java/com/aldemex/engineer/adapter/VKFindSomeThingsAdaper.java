/*
 * RecyclerView adapter that shows each TagItem's text as a checkable ChangeTextRadioButton. It
 * holds the caller's list by reference. addObject appends to that list and removeObject removes
 * from it, each then notifying the RecyclerView so rows are inserted or rebound.
 */
package com.aldemex.engineer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldemex.engineer.R;
import com.aldemex.engineer.view.ChangeTextRadioButton;
import com.aldemex.engineer.view.TagItem;

import java.util.List;

public class VKFindSomeThingsAdaper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<TagItem> datas;

    /**
     * The raw List is stored as List<TagItem>, so any element that is not a TagItem throws a
     * ClassCastException when its row is bound.
     */
    public VKFindSomeThingsAdaper(Context context, List datas) {
        this.context = context;
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root view of the inflated layout becomes itemView, and the holder casts it, so that
        // root must be a ChangeTextRadioButton.
        View view = this.inflater.inflate(R.layout.item_find_view, null);
        return new VKFindSomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VKFindSomeViewHolder) {
            VKFindSomeViewHolder vkShowSomeTagsViewHolder = (VKFindSomeViewHolder) holder;
            vkShowSomeTagsViewHolder.changeTextRadioButton.setText(datas.get(position).item);
            vkShowSomeTagsViewHolder.changeTextRadioButton.setCheckeable(true);
            // Clears any click listener so a recycled button carries none over from an earlier
            // binding.
            vkShowSomeTagsViewHolder.changeTextRadioButton.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public void removeObject(TagItem tagItem){
        if(datas != null){
            // Removes the first element equal to tagItem and refreshes every row, because the
            // removed index is not known here.
            datas.remove(tagItem);
            this.notifyDataSetChanged();
        }
    }
    public void addObject(TagItem tagItem){
        if(datas != null){
            datas.add(tagItem);
            // The new item sits at the last index. For example, if the size becomes 4 after the
            // add, row 3 is inserted and rebound.
            this.notifyItemInserted(datas.size() - 1);
            notifyItemRangeChanged(datas.size() - 1, 1);
        }
    }

    class VKFindSomeViewHolder extends RecyclerView.ViewHolder {
        ChangeTextRadioButton changeTextRadioButton;

        public VKFindSomeViewHolder(View itemView) {
            super(itemView);
            changeTextRadioButton = (ChangeTextRadioButton) itemView;
        }
    }
}
