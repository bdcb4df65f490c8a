/*
 * Shows one installment item by turning a single ProjectList value, set through setData or
 * setVariable, into the text of the name view. Setters OR a bit into mDirtyFlags under the
 * object's lock and then request a rebind. executeBindings later takes a snapshot of those bits,
 * clears them, and writes the text only when the data bit or the full-rebind bit is set. The
 * inflate and bind factories create the instance, and the constructor's invalidateAll makes sure
 * the first pass always writes the text.
 */
package com.aldemex.engineer.databinding;

import android.view.View;

public class ItemFragInstallmentBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view here is looked up by id. Both views are found through their layout
     * tags, which is why the constructor clears both tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.TextView name;
    public final android.widget.RelativeLayout rlInstallment;
    // variables
    private com.aldemex.engineer.mvp.net.result.OnstallDataListBean.ProjectList mData;

    /**
     * Bit 0x1 marks a new data value and 0x2 a full rebind. Starting at all ones keeps
     * hasPendingBindings true until the constructor sets 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemFragInstallmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.name = (android.widget.TextView) bindings[1];
        this.name.setTag(null);
        this.rlInstallment = (android.widget.RelativeLayout) bindings[0];
        this.rlInstallment.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Id 1 is the only variable this layout accepts. Any other id returns false so the caller
        // can tell that nothing was applied.
        boolean variableSet = true;
        switch (variableId) {
            case 1 :
                setData((com.aldemex.engineer.mvp.net.result.OnstallDataListBean.ProjectList) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * A null Data is allowed, and the next pass then writes null text into the name view.
     */
    public void setData(com.aldemex.engineer.mvp.net.result.OnstallDataListBean.ProjectList Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public com.aldemex.engineer.mvp.net.result.OnstallDataListBean.ProjectList getData() {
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
        java.lang.String dataName = null;
        com.aldemex.engineer.mvp.net.result.OnstallDataListBean.ProjectList data = mData;

        // 0x3 combines the data bit and the full-rebind bit, so either setData (flags 0x1) or
        // invalidateAll (flags 0x2) leads here. For example, 0x1 & 0x3 = 0x1, which is non-zero.
        if ((dirtyFlags & 0x3L) != 0) {
                // With no data, dataName stays null, so the view is cleared instead of keeping a
                // value from an earlier item.
                if (data != null) {
                    // read data.name
                    dataName = data.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, dataName);
        }
    }

    public static ItemFragInstallmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemFragInstallmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemFragInstallmentBinding>inflate(inflater, com.aldemex.engineer.R.layout.item_frag_installment, root, attachToRoot, bindingComponent);
    }
    public static ItemFragInstallmentBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemFragInstallmentBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.aldemex.engineer.R.layout.item_frag_installment, null, false), bindingComponent);
    }
    public static ItemFragInstallmentBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemFragInstallmentBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The view must carry this layout's tag string; any other tag, or none, raises a
        // RuntimeException that shows the tag found.
        if (!"layout/item_frag_installment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFragInstallmentBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
