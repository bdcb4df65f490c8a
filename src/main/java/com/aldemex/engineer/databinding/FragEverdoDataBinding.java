/*
 * Binds layout frag_everdo_data, holding typed references to a swipe-refresh container, an
 * empty-state group with image and text, and an XRecyclerView list; it has no bound variables. The
 * constructor maps the view tree once into fixed slots, tags the root and schedules a rebind. That
 * rebind only clears the dirty flags, so callers drive these views directly through the public
 * fields. Every static inflate and bind path ends in the constructor after the layout tag check.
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

public class FragEverdoDataBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot order: 1 swipe layout, 2 empty container, 3 image, 4 text, 5 recycler. Slot 0 is the
     * root LinearLayout, which has no id entry.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 marks all flags dirty until invalidateAll narrows them to bit 0x1.
     */
    private long mDirtyFlags = -1L;
    public final ImageView imageNull;
    private final LinearLayout mboundView0;
    public final RelativeLayout rlEmpty;
    public final SwipeRefreshLayout swipeLayout;
    public final XRecyclerView todoRecycler;
    public final TextView txtNull;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_layout, 1);
        sViewsWithIds.put(R.id.rl_empty, 2);
        sViewsWithIds.put(R.id.image_null, 3);
        sViewsWithIds.put(R.id.txt_null, 4);
        sViewsWithIds.put(R.id.todo_recycler, 5);
    }
    
    public FragEverdoDataBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 6 covers the root plus the five ids. The casts below rely on the slot numbers in
        // sViewsWithIds, so a change there or to a view's type in the layout needs matching edits.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imageNull = ((ImageView) bindings[3]);
        this.mboundView0 = ((LinearLayout) bindings[0]);
        // Clears the root's marker tag after the check, so the same root cannot pass bind a second
        // time.
        this.mboundView0.setTag(null);
        this.rlEmpty = ((RelativeLayout) bindings[2]);
        this.swipeLayout = ((SwipeRefreshLayout) bindings[1]);
        // Throws ClassCastException if the layout puts a different view type at this id.
        this.todoRecycler = ((XRecyclerView) bindings[5]);
        this.txtNull = ((TextView) bindings[4]);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets to the single 0x1 bit and requests a rebind. hasPendingBindings then
                // reports true until executeBindings clears it.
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
            return false;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        // Reads and zeroes the flags under the lock; with no bound expressions, nothing else
        // happens.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    public static FragEverdoDataBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragEverdoDataBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragEverdoDataBinding)DataBindingUtil.<FragEverdoDataBinding>inflate(inflater, com.aldemex.engineer.R.layout.frag_everdo_data, root, attachToRoot, bindingComponent);
    }
    public static FragEverdoDataBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragEverdoDataBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and hands the root to bind, so the tag check applies.
        return bind(inflater.inflate(com.aldemex.engineer.R.layout.frag_everdo_data, null, false), bindingComponent);
    }
    public static FragEverdoDataBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragEverdoDataBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the frag_everdo_data marker. A view from another layout, or an
        // already-bound root whose tag was cleared, fails here.
        if (!"layout/frag_everdo_data_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragEverdoDataBinding(bindingComponent, view);
    }
}
