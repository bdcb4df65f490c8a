/*
 * Holds the view references for the frag_onstall_building layout: a LinearLayout root, a
 * RecyclerView at slot 1 and a RelativeLayout at slot 2. There are two ways in. bind() checks the
 * root's layout tag and wraps an already inflated view, while the inflate() overloads inflate the
 * layout first and then bind it. The constructor maps the three views once, marks the binding
 * dirty and asks the data binding runtime for a rebind. Since the layout has no variables, that
 * rebind only clears the dirty flag.
 */
package com.aldemex.engineer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldemex.engineer.R;

/**
 * Binding for frag_onstall_building. The root is slot 0; the other views are found through their ids. The
 * layout declares no variables.
 */
public class FragOnstallBuildingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 must stay below the count of 3 passed to mapBindings; the root takes slot
        // 0 without an entry here.
        sViewsWithIds.put(R.id.recycler_building, 1);
        sViewsWithIds.put(R.id.rl_empty, 2);
    }
    // views
    private final LinearLayout mboundView0;
    public final RecyclerView recyclerBuilding;
    public final RelativeLayout rlEmpty;
    /**
     * Starts with every bit set, so the binding already counts as pending before invalidateAll
     * narrows it to the single flag 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragOnstallBuildingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag once the root is mapped; setRootTag below then stores this binding
        // on the root so DataBindingUtil can find it again.
        this.mboundView0.setTag(null);
        this.recyclerBuilding = (RecyclerView) bindings[1];
        this.rlEmpty = (RelativeLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes the one dirty bit under the lock, then schedules executeBindings through
        // requestRebind.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until executeBindings has run and zeroed the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout defines no variable ids, so every id is rejected with false.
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
        // Takes and resets the flags under the lock; with no variables or expressions there is
        // nothing to apply afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static FragOnstallBuildingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragOnstallBuildingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragOnstallBuildingBinding>inflate(inflater, R.layout.frag_onstall_building, root, attachToRoot, bindingComponent);
    }
    public static FragOnstallBuildingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragOnstallBuildingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the root gets no layout params from a
        // container.
        return bind(inflater.inflate(R.layout.frag_onstall_building, null, false), bindingComponent);
    }
    public static FragOnstallBuildingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragOnstallBuildingBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view, including one whose
        // tag is null, ends in a RuntimeException.
        if (!"layout/frag_onstall_building_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragOnstallBuildingBinding(bindingComponent, view);
    }
}
