/*
 * Binds the fra_onstall_unit layout to a ListView reference and its root. With no variables and no
 * observed fields, a binding pass only clears the pending flag. Instances come from the static
 * inflate and bind methods, and bind rejects any view whose tag is not this layout's marker.
 */
package com.aldemex.engineer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldemex.engineer.R;

/**
 * Binding for fra_onstall_unit. The root is slot 0; the other views are found through their ids. The
 * layout declares no variables.
 */
public class FraOnstallUnitBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings fills; listview_unit goes to slot 1.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.listview_unit, 1);
    }
    // views
    public final ListView listviewUnit;
    private final LinearLayout mboundView0;
    /**
     * -1 has every bit set, so a pass is pending from the start; invalidateAll then narrows the
     * flags to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FraOnstallUnitBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means this binding watches no observable fields.
        super(bindingComponent, root, 0);
        // Two slots: slot 0 is the root and slot 1 is the list found through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.listviewUnit = (ListView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker tag from the root; setRootTag then links the root to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which hasPendingBindings and executeBindings also read
        // under the same lock.
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // No variables exist, so every id is rejected with false.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset to 0 under the lock, so hasPendingBindings reports
            // false afterwards; nothing is written to any view.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static FraOnstallUnitBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FraOnstallUnitBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FraOnstallUnitBinding>inflate(inflater, R.layout.fra_onstall_unit, root, attachToRoot, bindingComponent);
    }
    public static FraOnstallUnitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FraOnstallUnitBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With no parent, the layout is inflated detached, and bind then checks its tag.
        return bind(inflater.inflate(R.layout.fra_onstall_unit, null, false), bindingComponent);
    }
    public static FraOnstallUnitBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FraOnstallUnitBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for any view not inflated from this layout, for example a root whose tag is null
        // or names another layout.
        if (!"layout/fra_onstall_unit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FraOnstallUnitBinding(bindingComponent, view);
    }
}
