/*
 * Binds one row of the frag_onestall_list layout: a clickable root holding a name TextView, plus
 * two variables, a click handler (itemP) and a ProjectList item (data). Callers supply these
 * through setItemP, setData or setVariable, and each setter records a dirty bit and schedules a
 * rebind. The first rebind after invalidateAll attaches one shared OnClickListener to the root. A
 * tap then reaches _internalCallbackOnClick, which hands the current data to itemP. No expression
 * writes name; callers fill it through the field.
 */
package com.aldemex.engineer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.mvp.net.result.OnstallDataListBean;
import com.aldemex.engineer.mvp.ui.fragment.ProjectFragment;

public class FragOnestallListBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name, 1);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    // variables
    private ProjectFragment.onOneStallClickEvent mItemP;
    /**
     * Read at click time rather than bind time, so a tap reports whichever item was set last.
     */
    private OnstallDataListBean.ProjectList mData;
    public final TextView name;
    /**
     * One listener instance with source id 1, which routes clicks back to this binding's
     * _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback6;
    /**
     * Bits: 0x1 means itemP changed, 0x2 means data changed, and 0x4 means full refresh.
     */
    private long mDirtyFlags = -1L;
    public FragOnestallListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name = (TextView) bindings[1];
        setRootTag(root);
        // listeners
        mCallback6 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x4, the one bit executeBindings acts on.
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
        switch(variableId) {
            // Ids 3 and 1 go to the typed setters. Any other id returns false, so the caller knows
            // this layout did not take the value.
            case 3 :
                setItemP((ProjectFragment.onOneStallClickEvent) variable);
                break;
            case 1 :
                setData((OnstallDataListBean.ProjectList) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItemP(ProjectFragment.onOneStallClickEvent ItemP) {
        this.mItemP = ItemP;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear of the change at once, before the scheduled rebind runs.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public ProjectFragment.onOneStallClickEvent getItemP() {
        return mItemP;
    }
    public void setData(OnstallDataListBean.ProjectList Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public OnstallDataListBean.ProjectList getData() {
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
        // localize variables for thread safety
        com.aldemex.engineer.mvp.ui.fragment.ProjectFragment.onOneStallClickEvent itemP = mItemP;
        com.aldemex.engineer.mvp.net.result.OnstallDataListBean.ProjectList data = mData;
        // Only a full refresh attaches the listener. After setData alone the flags are 0x2, 0x2 &
        // 0x4 is 0, and the listener from the first pass stays. New variable values need no
        // rebinding of the listener because the click path reads the fields directly.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback6);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        com.aldemex.engineer.mvp.net.result.OnstallDataListBean.ProjectList data = mData;
        com.aldemex.engineer.mvp.ui.fragment.ProjectFragment.onOneStallClickEvent itemP = mItemP;
        boolean itemPObjectnull = false;

        // With no itemP a tap does nothing. data may be null and is passed on as it is.
        itemPObjectnull = (itemP) != (null);
        if (itemPObjectnull) {
            itemP.onItemClick(data);
        }
    }

    public static FragOnestallListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragOnestallListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates with the given parent, so attachToRoot behaves as with LayoutInflater.
        return (FragOnestallListBinding)DataBindingUtil.<FragOnestallListBinding>inflate(inflater, R.layout.frag_onestall_list, root, attachToRoot, bindingComponent);
    }
    public static FragOnestallListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragOnestallListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.frag_onestall_list, null, false), bindingComponent);
    }
    public static FragOnestallListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragOnestallListBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign root tag throws, so a view from another layout cannot be wrapped.
        if (!"layout/frag_onestall_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragOnestallListBinding(bindingComponent, view);
    }
}
