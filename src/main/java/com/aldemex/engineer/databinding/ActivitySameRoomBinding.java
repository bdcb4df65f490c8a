/*
 * Binds layout activity_same_room, holding typed references to its views; it has no bound
 * variables. The constructor maps the view tree once with mapBindings, placing each id'd view at
 * the fixed slot given by sViewsWithIds, then tags the root and schedules a rebind. All the static
 * inflate and bind helpers end in the constructor, and bind rejects a root that lacks the layout's
 * marker tag.
 */
package com.aldemex.engineer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldemex.engineer.R;

public class ActivitySameRoomBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root LinearLayout, which
     * has no entry.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 marks every flag dirty until invalidateAll narrows it to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;
    public final RelativeLayout backIcon;
    public final ImageView imgNull;
    public final RecyclerView listSameroom;
    private final LinearLayout mboundView0;
    public final RelativeLayout rlEmpty;
    public final TextView txtTitle;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_icon, 1);
        sViewsWithIds.put(R.id.txt_title, 2);
        sViewsWithIds.put(R.id.rl_empty, 3);
        sViewsWithIds.put(R.id.img_null, 4);
        sViewsWithIds.put(R.id.list_sameroom, 5);
    }
    
    public ActivitySameRoomBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 6 is the slot count: the root plus the five ids above. Each cast below must match the
        // view type in the layout, or it throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.backIcon = ((RelativeLayout) bindings[1]);
        this.imgNull = ((ImageView) bindings[4]);
        this.listSameroom = ((RecyclerView) bindings[5]);
        this.mboundView0 = ((LinearLayout) bindings[0]);
        // Clears the layout marker tag from the root once it has been checked, so the same root
        // cannot pass bind again.
        this.mboundView0.setTag(null);
        this.rlEmpty = ((RelativeLayout) bindings[3]);
        this.txtTitle = ((TextView) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        // Set under the same lock that executeBindings uses to read and clear the flags.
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
            // No variables are accepted: every id returns false.
            return false;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        // Only takes and clears the dirty flags. There are no expressions to evaluate, so no view
        // is written.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    public static ActivitySameRoomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySameRoomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivitySameRoomBinding)DataBindingUtil.<ActivitySameRoomBinding>inflate(inflater, com.aldemex.engineer.R.layout.activity_same_room, root, attachToRoot, bindingComponent);
    }
    public static ActivitySameRoomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySameRoomBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the tag check applies here too.
        return bind(inflater.inflate(com.aldemex.engineer.R.layout.activity_same_room, null, false), bindingComponent);
    }
    public static ActivitySameRoomBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySameRoomBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the layout marker. A view from another layout, or one already bound
        // (its tag was cleared to null), fails here.
        if (!"layout/activity_same_room_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySameRoomBinding(bindingComponent, view);
    }
}
