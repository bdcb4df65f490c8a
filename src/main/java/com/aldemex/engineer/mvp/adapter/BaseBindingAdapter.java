package com.aldemex.engineer.mvp.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.aldemex.engineer.BR;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a binding layout: each row gets its item as variable "data" and the
 * item presenter as "itemP" (the row layouts route their clicks to itemP).
 */
public class BaseBindingAdapter<T, B extends ViewDataBinding> extends RecyclerView.Adapter<BaseBindingVH<B>> {

    protected Context mContext;
    protected List<T> mDatas = new ArrayList<>();
    protected int mLayoutId;
    protected Object mItemPresenter;

    public BaseBindingAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    @Override
    public BaseBindingVH<B> onCreateViewHolder(ViewGroup parent, int viewType) {
        B binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), mLayoutId, parent, false);
        return new BaseBindingVH<>(binding);
    }

    @Override
    public void onBindViewHolder(BaseBindingVH<B> holder, int position) {
        B binding = holder.getBinding();
        binding.setVariable(BR.data, mDatas.get(position));
        binding.setVariable(BR.itemP, mItemPresenter);
        binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setItemPresenter(Object itemPresenter) {
        mItemPresenter = itemPresenter;
    }

    /**
     * Replaces the rows with a copy of datas.
     */
    public void setDatas(List<T> datas) {
        mDatas = new ArrayList<>();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends datas to the rows.
     */
    public void addDatas(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }
}
