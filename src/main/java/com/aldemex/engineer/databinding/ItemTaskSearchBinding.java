/*
 * Binds one task search result row. A TaskData value fills the text of txtSearch, and a click on
 * the row's root layout is passed to an OnClick handler together with that TaskData. setData and
 * setItemP each store their value and raise their own dirty bit. executeBindings uses a snapshot
 * of those bits to decide which views to touch, and only the full-rebind bit installs the click
 * listener. The click path reads the fields at the moment of the click, not values captured when
 * the row was bound.
 */
package com.aldemex.engineer.databinding;

import android.databinding.generated.callback.OnClickListener;
import android.view.View;

public class ItemTaskSearchBinding extends android.databinding.ViewDataBinding implements OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.TextView txtSearch;
    // variables
    private com.aldemex.engineer.mvp.net.result.TaskDataBean.TaskList.TaskData mData;
    /**
     * Handler for row clicks. It may stay null, and then clicks are ignored.
     */
    private com.aldemex.engineer.mvp.ui.activity.TaskSearchActivity.OnClick mItemP;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Bit 0x1 marks a new itemP, 0x2 new data and 0x4 a full rebind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemTaskSearchBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtSearch = (android.widget.TextView) bindings[1];
        this.txtSearch.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Runs after mCallback1 is created, with source id 1, so the first pass, driven by the 0x4
        // bit, has a listener to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 goes to setData and id 3 to setItemP. Every other id is refused with false.
        switch (variableId) {
            case 1 :
                setData((com.aldemex.engineer.mvp.net.result.TaskDataBean.TaskList.TaskData) variable);
                break;
            case 3 :
                setItemP((com.aldemex.engineer.mvp.ui.activity.TaskSearchActivity.OnClick) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItemP(com.aldemex.engineer.mvp.ui.activity.TaskSearchActivity.OnClick ItemP) {
        this.mItemP = ItemP;
        synchronized(this) {
            // No view depends on this bit. With only 0x1 set, 0x1 & 0x6 and 0x1 & 0x4 are both
            // zero, so the pass changes nothing. A new handler still takes effect because the
            // click path reads mItemP at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public com.aldemex.engineer.mvp.ui.activity.TaskSearchActivity.OnClick getItemP() {
        return mItemP;
    }
    public void setData(com.aldemex.engineer.mvp.net.result.TaskDataBean.TaskList.TaskData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public com.aldemex.engineer.mvp.net.result.TaskDataBean.TaskList.TaskData getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataServReqMenCData = null;
        com.aldemex.engineer.mvp.ui.activity.TaskSearchActivity.OnClick itemP = mItemP;
        com.aldemex.engineer.mvp.net.result.TaskDataBean.TaskList.TaskData data = mData;

        // 0x6 means data or full rebind. After setData the flags are 0x2, and 0x2 & 0x6 = 0x2, so
        // the text is refreshed while the listener step below is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
                if (data != null) {
                    // read data.serv_req_men__c
                    dataServReqMenCData = data.getServ_req_men__c();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs only on a full rebind, because the listener object never changes and stays
            // attached across later passes.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtSearch, dataServReqMenCData);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.aldemex.engineer.mvp.net.result.TaskDataBean.TaskList.TaskData data = mData;
        com.aldemex.engineer.mvp.ui.activity.TaskSearchActivity.OnClick itemP = mItemP;
        boolean itemPJavaLangObjectNull = false;

        // A missing handler makes the click do nothing. Data is passed on as it is, so the handler
        // gets null if no data was ever set.
        itemPJavaLangObjectNull = (itemP) != (null);
        if (itemPJavaLangObjectNull) {
            itemP.onItemClick(data);
        }
    }

    public static ItemTaskSearchBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTaskSearchBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemTaskSearchBinding>inflate(inflater, com.aldemex.engineer.R.layout.item_task_search, root, attachToRoot, bindingComponent);
    }
    public static ItemTaskSearchBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTaskSearchBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.aldemex.engineer.R.layout.item_task_search, null, false), bindingComponent);
    }
    public static ItemTaskSearchBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTaskSearchBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's tag string, with a RuntimeException
        // naming the tag found.
        if (!"layout/item_task_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTaskSearchBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): itemP
        flag 1 (0x2L): data
        flag 2 (0x4L): _all
    flag mapping end*/
}
