/*
 * Base for reusable row holders: a subclass builds its view in initView and fills it in
 * refreshView. getRootView inflates the view on first use. Every setData call stores the item,
 * then runs refreshView and setListener, so subclasses can read getData while binding. Position,
 * selected position and the last-row flag are only stored here for callers to use.
 */
package com.aldemex.engineer.Holder;

import android.content.Context;
import android.view.View;

public abstract class BaseHolder<T> {
    private static final String TAG = "BaseHolder";
    private T mData;
    protected View root;
    protected Context mProContext;
    private boolean isLastPosition;
    private int position = - 1;
    private int selectedposition = - 1;

    public BaseHolder(Context context){
        mProContext = context;
    }

    protected abstract View initView();

    protected abstract void refreshView();

    public int getSelectedposition() {
        return selectedposition;
    }

    public void setSelectedposition(int selectedposition) {
        this.selectedposition = selectedposition;
    }

    public int getCurrentPosition(){
        return position;
    }

    public T getData() {
        return mData;
    }

    /**
     * Inflates only once and tags the root with this holder, so an adapter can get the holder back
     * from a recycled view.
     */
    public View getRootView(){
        if(root == null){
            root = initView();
            root.setTag(this);
        }
        return root;
    }

    public boolean isLastPosition(){
        return isLastPosition;
    }

    public void setCurrentPosition(int currentPosition){
        position = currentPosition;
    }

    public void setSelectedPosition(int selectedPosition){
        selectedposition = selectedPosition;
    }

    public void setData(T data){
        // An equal item keeps the old reference, while null or a different item replaces it;
        // either way the view is refreshed.
        if((mData == null)||(!mData .equals(data))){
            mData = data;
        }
        refreshView();
        setListener();
    }

    public void setLastPosition(boolean lastPosition){
        isLastPosition = lastPosition;
    }

    protected void setListener(){

    }
}
