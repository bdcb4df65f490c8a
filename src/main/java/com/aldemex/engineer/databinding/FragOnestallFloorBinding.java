/*
 * Binds the frag_onestall_floor layout to a floor list, an empty-state container and the root
 * view. No variables or observed fields exist, so each binding pass only clears the pending flag.
 * Objects are built through the static inflate and bind methods, and bind first checks that the
 * view carries this layout's tag.
 */
package com.aldemex.engineer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldemex.engineer.R;

/**
 * Binding for frag_onestall_floor. The root is slot 0; the other views are found through their ids. The
 * layout declares no variables.
 */
public class FragOnestallFloorBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives listview_floor slot 1 and rl_empty slot 2 in the array that mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.listview_floor, 1);
        sViewsWithIds.put(R.id.rl_empty, 2);
    }
    // views
    public final ListView listviewFloor;
    private final LinearLayout mboundView0;
    public final RelativeLayout rlEmpty;
    /**
     * -1 sets every bit, so a pass counts as pending from construction onward.
     */
    private long mDirtyFlags = -1L;

    public FragOnestallFloorBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields are declared here.
        super(bindingComponent, root, 0);
        // Three slots in total: the root at 0, then the two id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.listviewFloor = (ListView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout marker tag is cleared, and setRootTag then ties the root to this
        // binding.
        this.mboundView0.setTag(null);
        this.rlEmpty = (RelativeLayout) bindings[2];
        setRootTag(root);
        // Requests the first pass, which sets the flag to 0x1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Under the lock, the flag is set to the single bit this layout uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any flag bit remains, meaning a pass has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist, so the result is always false.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so false is returned for every field id.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock keeps the reset atomic with respect to
            // invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static FragOnestallFloorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragOnestallFloorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent and returns the binding.
        return DataBindingUtil.<FragOnestallFloorBinding>inflate(inflater, R.layout.frag_onestall_floor, root, attachToRoot, bindingComponent);
    }
    public static FragOnestallFloorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragOnestallFloorBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then routes through bind for the tag check.
        return bind(inflater.inflate(R.layout.frag_onestall_floor, null, false), bindingComponent);
    }
    public static FragOnestallFloorBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragOnestallFloorBinding bind(View view, DataBindingComponent bindingComponent) {
        // For example, a view whose tag is "layout/frag_onestall_room_0" is rejected here with a
        // RuntimeException.
        if (!"layout/frag_onestall_floor_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragOnestallFloorBinding(bindingComponent, view);
    }
}
