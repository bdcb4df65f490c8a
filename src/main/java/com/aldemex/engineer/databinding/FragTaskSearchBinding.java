/*
 * Binds the task-search fragment layout to typed view references: the search bar, the cancel
 * control, the search-history list, the empty-state views and the task list. A binding is made in
 * one of two ways: one of the inflate overloads inflates the layout, or bind wraps a root that is
 * already inflated after first checking its layout tag. The binding holds no variables, so the
 * dirty-flag cycle of invalidateAll, hasPendingBindings and executeBindings only tracks the first
 * pass and never writes to a view.
 */
package com.aldemex.engineer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldemex.engineer.R;

public class FragTaskSearchBinding extends ViewDataBinding {
    /**
     * No included layouts are declared, so this null is what mapBindings receives for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final TextView clearCache;
    public final EditText editSearch;
    public final ImageView iconCancel;
    public final ImageView imageEmpty;
    public final ImageView imgSearch;
    public final ListView listTask;
    private final LinearLayout mboundView0;
    private long mDirtyFlags;
    public final ListView recyclerSearch;
    public final RelativeLayout rlCancle;
    public final RelativeLayout rlEmpty;
    public final RelativeLayout searchList;
    public final TextView txtEmpty;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings returns; slot 0 is the root and
        // slots 1 to 11 hold the id-bearing views, giving the size 12 used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_search, 1);
        sViewsWithIds.put(R.id.edit_search, 2);
        sViewsWithIds.put(R.id.icon_cancel, 3);
        sViewsWithIds.put(R.id.rl_cancle, 4);
        sViewsWithIds.put(R.id.search_list, 5);
        sViewsWithIds.put(R.id.recycler_search, 6);
        sViewsWithIds.put(R.id.clear_cache, 7);
        sViewsWithIds.put(R.id.rl_empty, 8);
        sViewsWithIds.put(R.id.image_empty, 9);
        sViewsWithIds.put(R.id.txt_empty, 10);
        sViewsWithIds.put(R.id.list_task, 11);
    }

    public FragTaskSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Starts with every bit set; invalidateAll at the end of the constructor replaces this
        // with the single rebind bit.
        this.mDirtyFlags = -1;
        // Walks the view tree once and returns each view at its mapped slot, so every cast below
        // relies on the layout keeping these view classes.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.clearCache = (TextView) bindings[7];
        this.editSearch = (EditText) bindings[2];
        this.iconCancel = (ImageView) bindings[3];
        this.imageEmpty = (ImageView) bindings[9];
        this.imgSearch = (ImageView) bindings[1];
        this.listTask = (ListView) bindings[11];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared here before setRootTag records this binding on the root.
        this.mboundView0.setTag(null);
        this.recyclerSearch = (ListView) bindings[6];
        this.rlCancle = (RelativeLayout) bindings[4];
        this.rlEmpty = (RelativeLayout) bindings[8];
        this.searchList = (RelativeLayout) bindings[5];
        this.txtEmpty = (TextView) bindings[10];
        setRootTag(root);
        // Raises the dirty bit and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this binding uses; any non-zero value makes
            // hasPendingBindings report true.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
        // Reads and clears the flags under the same lock invalidateAll takes, so a pending rebind
        // is reported until this runs; there are no variables, so nothing is written to views.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static FragTaskSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component when the caller supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragTaskSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The parent supplies layout params; when attachToRoot is true the inflated view is also
        // added to it.
        return (FragTaskSearchBinding) DataBindingUtil.inflate(inflater, R.layout.frag_task_search, root, attachToRoot, bindingComponent);
    }

    public static FragTaskSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragTaskSearchBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root's layout tag is checked.
        return bind(inflater.inflate(R.layout.frag_task_search, null, false), bindingComponent);
    }

    public static FragTaskSearchBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragTaskSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout; any other tag, null included, throws.
        if ("layout/frag_task_search_0".equals(view.getTag())) {
            return new FragTaskSearchBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
