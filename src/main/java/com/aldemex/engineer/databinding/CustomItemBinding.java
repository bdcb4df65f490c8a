/*
 * Binds layout custom_item, whose root view is the only mapped view. setVariable accepts two ids,
 * but the matching setters and getters store nothing, so executeBindings only clears the dirty
 * flags. The inflate helpers funnel into the constructor, directly or through bind, which checks
 * the root's layout tag first.
 */
package com.aldemex.engineer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldemex.engineer.R;

public class CustomItemBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No child view is mapped by id, so the bindings array has one slot, 0, for the root.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    private final View mboundView0;
    public CustomItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = ((View) bindings[0]);
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x4. Any nonzero value makes hasPendingBindings report true until
                // executeBindings clears it.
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
        // ids of the itemP and data variables; their setters do nothing
        switch (variableId) {
            case 1 :
            case 3 :
                break;
            default:
                variableSet = false;
                    break;
        }
        // True means the id was recognised, even though the value is discarded.
        return variableSet;
    }
    
    /**
     * Both setters ignore their argument and both getters return null, so nothing passed through
     * setVariable is kept.
     */
    public void setItemP(Class ItemP) {
    }
    public Class getItemP() {
        return null;
    }
    public void setData(Class Data) {
    }
    public Class getData() {
        return null;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        // Only resets the flags; no view is updated.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    public static CustomItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CustomItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil with the given parent and attach flag; the single-argument
        // overloads use the default component.
        return (CustomItemBinding)DataBindingUtil.<CustomItemBinding>inflate(inflater, com.aldemex.engineer.R.layout.custom_item, root, attachToRoot, bindingComponent);
    }
    public static CustomItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CustomItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.aldemex.engineer.R.layout.custom_item, null, false), bindingComponent);
    }
    public static CustomItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CustomItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a root whose tag is not the custom_item marker, including one bound before,
        // whose tag the constructor set to null.
        if (!"layout/custom_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CustomItemBinding(bindingComponent, view);
    }
}
