/*
 * Binds the to-do fragment layout to typed references for its swipe-refresh container, its
 * empty-state group and its XRecyclerView list. Callers create a binding through the inflate
 * overloads, or wrap an existing root with bind, which rejects any root that lacks this layout's
 * tag. The binding has no variables, so the flag cycle only records the first rebind and
 * executeBindings touches no view.
 */
package com.aldemex.engineer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.aldemex.engineer.R;

public class FragTodoDataBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView imageNull;
    private final LinearLayout mboundView0;
    private long mDirtyFlags;
    public final RelativeLayout rlEmpty;
    public final SwipeRefreshLayout swipeLayout;
    public final XRecyclerView todoRecycler;
    public final TextView txtNull;

    static {
        sIncludes = null;
        // Slots 1 to 5 hold the id-bearing views and slot 0 holds the root, which is why 6 is
        // passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_layout, 1);
        sViewsWithIds.put(R.id.rl_empty, 2);
        sViewsWithIds.put(R.id.image_null, 3);
        sViewsWithIds.put(R.id.txt_null, 4);
        sViewsWithIds.put(R.id.todo_recycler, 5);
    }

    public FragTodoDataBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Each cast relies on its slot holding the declared class; if swipe_layout changed to
        // another view class, this constructor would fail with a ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imageNull = (ImageView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        this.rlEmpty = (RelativeLayout) bindings[2];
        this.swipeLayout = (SwipeRefreshLayout) bindings[1];
        this.todoRecycler = (XRecyclerView) bindings[5];
        this.txtNull = (TextView) bindings[4];
        setRootTag(root);
        // Raises the dirty bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until executeBindings clears the bit.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags; no view depends on them.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static FragTodoDataBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragTodoDataBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Casts the library's result; with attachToRoot true the view is also added to the parent.
        return (FragTodoDataBinding) DataBindingUtil.inflate(inflater, R.layout.frag_todo_data, root, attachToRoot, bindingComponent);
    }

    public static FragTodoDataBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragTodoDataBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Goes through bind so a root without the layout tag fails early.
        return bind(inflater.inflate(R.layout.frag_todo_data, null, false), bindingComponent);
    }

    public static FragTodoDataBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragTodoDataBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only this layout's tag; a null or foreign tag throws a RuntimeException.
        if ("layout/frag_todo_data_0".equals(view.getTag())) {
            return new FragTodoDataBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
