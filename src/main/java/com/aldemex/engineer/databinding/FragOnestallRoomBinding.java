/*
 * Binds the frag_onestall_room layout to a room list, two empty-state containers and the root. The
 * layout declares no variables, so a binding pass writes nothing and only clears the dirty flag.
 * The static inflate methods end in bind, which throws unless the view carries this layout's tag.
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
 * Binding for frag_onestall_room. The root is slot 0; the other views are found through their ids. The
 * layout declares no variables.
 */
public class FragOnestallRoomBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table: batch_empty maps to 1, listview_room to 2 and rl_empty to 3.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.batch_empty, 1);
        sViewsWithIds.put(R.id.listview_room, 2);
        sViewsWithIds.put(R.id.rl_empty, 3);
    }
    // views
    public final RelativeLayout batchEmpty;
    public final ListView listviewRoom;
    private final LinearLayout mboundView0;
    public final RelativeLayout rlEmpty;
    /**
     * All bits set at start, so hasPendingBindings answers true before the first pass.
     */
    private long mDirtyFlags = -1L;

    public FragOnestallRoomBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observed local fields are passed to the base class.
        super(bindingComponent, root, 0);
        // Four slots are filled: slot 0 for the root and slots 1 to 3 for the ids in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.batchEmpty = (RelativeLayout) bindings[1];
        this.listviewRoom = (ListView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the "layout/frag_onestall_room_0" tag from the root, so setRootTag can store this
        // binding in its place.
        this.mboundView0.setTag(null);
        this.rlEmpty = (RelativeLayout) bindings[3];
        setRootTag(root);
        // Ensures one binding pass is scheduled after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the one flag bit this layout has, inside the lock.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so any id is refused with false.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this always reports no change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and reset together under the lock; no view is written afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static FragOnestallRoomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragOnestallRoomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflation with a parent is delegated to DataBindingUtil.
        return DataBindingUtil.<FragOnestallRoomBinding>inflate(inflater, R.layout.frag_onestall_room, root, attachToRoot, bindingComponent);
    }
    public static FragOnestallRoomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragOnestallRoomBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // A detached inflate, followed by bind for the tag check.
        return bind(inflater.inflate(R.layout.frag_onestall_room, null, false), bindingComponent);
    }
    public static FragOnestallRoomBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragOnestallRoomBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects views that lack this layout's marker tag, for example a view inflated directly
        // without data binding.
        if (!"layout/frag_onestall_room_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragOnestallRoomBinding(bindingComponent, view);
    }
}
