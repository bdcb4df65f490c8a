/*
 * Holds the view references for the frag_todo layout: a LinearLayout root, a TabLayout at slot 1
 * and a ViewPager at slot 2. bind() accepts only a root carrying this layout's tag, while the
 * inflate() overloads inflate the layout and then bind it. Construction maps the three views,
 * stores the binding on the root and marks it dirty. With no variables declared, the rebind that
 * follows only clears that mark.
 */
package com.aldemex.engineer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldemex.engineer.R;

/**
 * Binding for frag_todo. The root is slot 0; the other views are found through their ids. The
 * layout declares no variables.
 */
public class FragTodoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout, 1);
        // The TabLayout and ViewPager take slots 1 and 2 of the 3 slots given to mapBindings; the
        // root is slot 0.
        sViewsWithIds.put(R.id.view_pager, 2);
    }
    // views
    private final LinearLayout mboundView0;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    /**
     * All bits set so the binding counts as pending from the start.
     */
    private long mDirtyFlags = -1L;

    public FragTodoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag after mapping; setRootTag then stores this binding on the root.
        this.mboundView0.setTag(null);
        this.tabLayout = (TabLayout) bindings[1];
        this.viewPager = (ViewPager) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the single dirty bit under the lock, then requests a rebind.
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
        // This layout has no variable ids, so false is returned for every id.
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
        // Resets the flags under the lock; with no bound expressions nothing else is done.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static FragTodoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragTodoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragTodoBinding>inflate(inflater, R.layout.frag_todo, root, attachToRoot, bindingComponent);
    }
    public static FragTodoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragTodoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds through the tag check in bind().
        return bind(inflater.inflate(R.layout.frag_todo, null, false), bindingComponent);
    }
    public static FragTodoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragTodoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view lacking this layout's tag, or with a null tag, makes bind() throw.
        if (!"layout/frag_todo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragTodoBinding(bindingComponent, view);
    }
}
