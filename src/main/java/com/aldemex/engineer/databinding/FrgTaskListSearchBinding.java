/*
 * Binds the task list search screen's layout to typed view fields and has no data variables. The
 * static table maps eleven view ids to fixed slots in the array that mapBindings returns. The
 * constructor copies each slot into a public field, and the inflate and bind factories are the
 * ways to create an instance. With no variables, setVariable and onFieldChange reject everything,
 * and executeBindings only clears the dirty flag that invalidateAll sets, so a binding pass never
 * writes to a view.
 */
package com.aldemex.engineer.databinding;

import android.view.View;

public class FrgTaskListSearchBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each put pairs a view id with the array index the constructor reads it from. Index 0 is kept
     * for the root layout, which is found by its tag, so the indices run from 1 to 11 and the
     * array size passed to mapBindings is 12.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.aldemex.engineer.R.id.img_search, 1);
        sViewsWithIds.put(com.aldemex.engineer.R.id.edit_search, 2);
        sViewsWithIds.put(com.aldemex.engineer.R.id.icon_cancel, 3);
        sViewsWithIds.put(com.aldemex.engineer.R.id.rl_cancle, 4);
        sViewsWithIds.put(com.aldemex.engineer.R.id.search_list, 5);
        sViewsWithIds.put(com.aldemex.engineer.R.id.recycler_search, 6);
        sViewsWithIds.put(com.aldemex.engineer.R.id.clear_cache, 7);
        sViewsWithIds.put(com.aldemex.engineer.R.id.rl_empty, 8);
        sViewsWithIds.put(com.aldemex.engineer.R.id.img_null, 9);
        sViewsWithIds.put(com.aldemex.engineer.R.id.txt_empty, 10);
        sViewsWithIds.put(com.aldemex.engineer.R.id.recycler_task, 11);
    }
    // views
    public final android.widget.TextView clearCache;
    /**
     * Every view field is final and assigned once in the constructor from the mapped array, so the
     * fields stay valid for the life of this binding.
     */
    public final android.widget.EditText editSearch;
    public final android.widget.ImageView iconCancel;
    public final android.widget.ImageView imgNull;
    public final android.widget.ImageView imgSearch;
    public final android.widget.LinearLayout llSearch;
    public final android.widget.ListView recyclerSearch;
    public final android.support.v7.widget.RecyclerView recyclerTask;
    public final android.widget.RelativeLayout rlCancle;
    public final android.widget.RelativeLayout rlEmpty;
    public final android.widget.RelativeLayout searchList;
    public final android.widget.TextView txtEmpty;

    /**
     * Starts with every bit set so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it to the single 0x1 bit.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FrgTaskListSearchBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 12 must stay one above the largest index in sViewsWithIds. Each cast below must
        // match the view type in the layout, or a ClassCastException is thrown here.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.clearCache = (android.widget.TextView) bindings[7];
        this.editSearch = (android.widget.EditText) bindings[2];
        this.iconCancel = (android.widget.ImageView) bindings[3];
        this.imgNull = (android.widget.ImageView) bindings[9];
        this.imgSearch = (android.widget.ImageView) bindings[1];
        this.llSearch = (android.widget.LinearLayout) bindings[0];
        // Clears the tag of the root, the only view in this layout that is found by its tag rather
        // than by id.
        this.llSearch.setTag(null);
        this.recyclerSearch = (android.widget.ListView) bindings[6];
        this.recyclerTask = (android.support.v7.widget.RecyclerView) bindings[11];
        this.rlCancle = (android.widget.RelativeLayout) bindings[4];
        this.rlEmpty = (android.widget.RelativeLayout) bindings[8];
        this.searchList = (android.widget.RelativeLayout) bindings[5];
        this.txtEmpty = (android.widget.TextView) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses and stands for a full rebind. With no
                // variables, nothing else ever sets a bit.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags under the lock is the whole pass, since no view depends on
        // a variable. After it runs, hasPendingBindings returns false until invalidateAll is
        // called again.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FrgTaskListSearchBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FrgTaskListSearchBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FrgTaskListSearchBinding>inflate(inflater, com.aldemex.engineer.R.layout.frg_task_list_search, root, attachToRoot, bindingComponent);
    }
    public static FrgTaskListSearchBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FrgTaskListSearchBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then goes through bind so the tag check
        // still applies.
        return bind(inflater.inflate(com.aldemex.engineer.R.layout.frg_task_list_search, null, false), bindingComponent);
    }
    public static FrgTaskListSearchBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FrgTaskListSearchBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag string. A view from another layout, or one
        // with no tag, fails here with a RuntimeException that names the tag it found.
        if (!"layout/frg_task_list_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FrgTaskListSearchBinding(bindingComponent, view);
    }
}
