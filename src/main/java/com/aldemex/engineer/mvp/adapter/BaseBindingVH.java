/*
 * Keeps the binding given, whose root view becomes itemView, so binders set variables on it
 * instead of looking up views.
 */
package com.aldemex.engineer.mvp.adapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView holder that keeps the row's binding.
 */
public class BaseBindingVH<B extends ViewDataBinding> extends RecyclerView.ViewHolder {

    protected B mBinding;

    public BaseBindingVH(B binding) {
        super(binding.getRoot());
        mBinding = binding;
    }

    public B getBinding() {
        return mBinding;
    }
}
