/*
 * Holds typed references to the frag_task_mvp views under a LinearLayout root: two MyRadioButton
 * instances, two ImageView instances and an inner LinearLayout. setItem, getItem and setVariable
 * accept a Batch item but keep no value, so executeBindings only clears the refresh flag. Callers
 * obtain an instance through inflate or bind, the tag check in bind guards which view is wrapped,
 * and the work is then done on the public view fields.
 */
package com.aldemex.engineer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aldemex.engineer.R;
import com.aldemex.engineer.model.Batch;
import com.aldemex.engineer.mvp.ui.widget.MyRadioButton;

public class FragTaskMvpBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The root takes slot 0, so ll_home here is an inner view at slot 5, separate from the
        // root field activityEleSearch. The highest slot is 5, so 6 is passed as the array size.
        sViewsWithIds.put(R.id.task_wait, 1);
        sViewsWithIds.put(R.id.task_already, 2);
        sViewsWithIds.put(R.id.img_search, 3);
        sViewsWithIds.put(R.id.iv_add_task, 4);
        sViewsWithIds.put(R.id.ll_home, 5);
    }
    // views
    public final LinearLayout activityEleSearch;
    public final ImageView imgSearch;
    public final ImageView ivAddTask;
    public final LinearLayout llHome;
    public final MyRadioButton taskAlready;
    public final MyRadioButton taskWait;
    /**
     * -1L marks everything pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    public FragTaskMvpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.activityEleSearch = (LinearLayout) bindings[0];
        // Clearing the root's marker tag means bind rejects this view if called on it again.
        this.activityEleSearch.setTag(null);
        this.imgSearch = (ImageView) bindings[3];
        this.ivAddTask = (ImageView) bindings[4];
        this.llHome = (LinearLayout) bindings[5];
        this.taskAlready = (MyRadioButton) bindings[2];
        this.taskWait = (MyRadioButton) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-refresh mark for this layout.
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
        boolean variableSet = true;
        // Id 2 reports true although nothing is kept, so callers see success for the item
        // variable. Any other id returns false.
        switch(variableId) {
            default:
                variableSet = false;
                break;
            case 2 : {
                variableSet = true;
                break;
            }
        }
        return variableSet;
    }

    public void setItem(Batch Item) {
        // intentionally does nothing
    }
    /**
     * Returns null whatever was passed to setItem or setVariable.
     */
    public Batch getItem() {
        return null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock marks the binding up to date without
            // changing any view.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragTaskMvpBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragTaskMvpBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates with the given parent and attach choice.
        return (FragTaskMvpBinding)DataBindingUtil.<FragTaskMvpBinding>inflate(inflater, R.layout.frag_task_mvp, root, attachToRoot, bindingComponent);
    }
    public static FragTaskMvpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragTaskMvpBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent and no attach, and the result still passes through bind's tag check.
        return bind(inflater.inflate(R.layout.frag_task_mvp, null, false), bindingComponent);
    }
    public static FragTaskMvpBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragTaskMvpBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag throws, for example a view inflated from another layout.
        if (!"layout/frag_task_mvp_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragTaskMvpBinding(bindingComponent, view);
    }
}
