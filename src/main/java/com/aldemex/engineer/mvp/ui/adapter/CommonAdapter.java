/*
 * Keeps its own copy of the rows: the constructor and setDatas copy the given list, addDatas
 * appends, and each bind hands the row object and the ViewHolder to the subclass's convert. Every
 * row uses the one layout mLayoutId, since viewType is ignored.
 */
package com.aldemex.engineer.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over one row layout; subclasses fill a row in convert.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected List<T> mDatas = new ArrayList<>();
    protected int mLayoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    public abstract void convert(ViewHolder holder, T t);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Replaces the rows with a copy of datas.
     */
    public void setDatas(List<T> datas) {
        // Builds a new list instead of clearing, so a reference to the old one held elsewhere is
        // left unchanged.
        mDatas = new ArrayList<>();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        // Redraws every row; no finer change is reported.
        notifyDataSetChanged();
    }

    /**
     * Appends datas to the rows.
     */
    public void addDatas(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        // Redraws all rows even though only new ones were added.
        notifyDataSetChanged();
    }
}
