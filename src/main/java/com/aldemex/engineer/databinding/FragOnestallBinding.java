/*
 * Gives typed, public access to the views of the frag_onestall layout: text views, two
 * MyRadioButton instances, search containers, a ListView, a container and an empty-state image and
 * text. inflate or bind create an instance, and the constructor casts each slot that mapBindings
 * filled, using sViewsWithIds to place each view. It then calls invalidateAll. The layout has no
 * variables or expressions, so the scheduled executeBindings only clears the dirty flag, and
 * callers work on the views through the fields.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.mvp.ui.widget.MyRadioButton;

public class FragOnestallBinding extends ViewDataBinding {
    /**
     * No included sub-layouts, so mapBindings only resolves views found directly in this layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array mapBindings returns, and the constructor
        // casts the same slot: back_icon goes to slot 2 and becomes backIcon. Slot 0 is kept for
        // the root, and 22 is the highest slot here, which is why the array size passed below is
        // 23.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_title, 1);
        sViewsWithIds.put(R.id.back_icon, 2);
        sViewsWithIds.put(R.id.tags_hous, 3);
        sViewsWithIds.put(R.id.same_room, 4);
        sViewsWithIds.put(R.id.same_priority, 5);
        sViewsWithIds.put(R.id.check_house_line, 6);
        sViewsWithIds.put(R.id.rl_search_customer, 7);
        sViewsWithIds.put(R.id.rl_center_search, 8);
        sViewsWithIds.put(R.id.tx_search, 9);
        sViewsWithIds.put(R.id.rl_search_batch, 10);
        sViewsWithIds.put(R.id.ll_search, 11);
        sViewsWithIds.put(R.id.txt_room_search, 12);
        sViewsWithIds.put(R.id.rl_center, 13);
        sViewsWithIds.put(R.id.txt_search, 14);
        sViewsWithIds.put(R.id.crumb_navigation, 15);
        sViewsWithIds.put(R.id.search_list, 16);
        sViewsWithIds.put(R.id.recycler_search, 17);
        sViewsWithIds.put(R.id.clear_cache, 18);
        sViewsWithIds.put(R.id.frag_container, 19);
        sViewsWithIds.put(R.id.ll_empty, 20);
        sViewsWithIds.put(R.id.search_null, 21);
        sViewsWithIds.put(R.id.txt_empty, 22);
    }
    // views
    public final LinearLayout backIcon;
    public final TextView checkHouseLine;
    public final TextView clearCache;
    public final TextView crumbNavigation;
    public final RelativeLayout fragContainer;
    public final RelativeLayout llEmpty;
    public final LinearLayout llHome;
    public final RelativeLayout llSearch;
    public final ListView recyclerSearch;
    public final RelativeLayout rlCenter;
    public final RelativeLayout rlCenterSearch;
    public final RelativeLayout rlSearchBatch;
    public final LinearLayout rlSearchCustomer;
    public final MyRadioButton samePriority;
    public final MyRadioButton sameRoom;
    public final RelativeLayout searchList;
    public final ImageView searchNull;
    public final LinearLayout tagsHous;
    public final TextView txSearch;
    public final TextView txtEmpty;
    public final ImageView txtRoomSearch;
    public final TextView txtSearch;
    public final TextView txtTitle;
    /**
     * Starting at -1L sets every bit, so hasPendingBindings reports true even before invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;
    public FragOnestallBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.backIcon = (LinearLayout) bindings[2];
        this.checkHouseLine = (TextView) bindings[6];
        this.clearCache = (TextView) bindings[18];
        this.crumbNavigation = (TextView) bindings[15];
        this.fragContainer = (RelativeLayout) bindings[19];
        this.llEmpty = (RelativeLayout) bindings[20];
        this.llHome = (LinearLayout) bindings[0];
        // Slot 0 is the root view, which has no id entry above. Clearing its layout marker tag
        // means bind's tag check no longer accepts this view.
        this.llHome.setTag(null);
        this.llSearch = (RelativeLayout) bindings[11];
        this.recyclerSearch = (ListView) bindings[17];
        this.rlCenter = (RelativeLayout) bindings[13];
        this.rlCenterSearch = (RelativeLayout) bindings[8];
        this.rlSearchBatch = (RelativeLayout) bindings[10];
        this.rlSearchCustomer = (LinearLayout) bindings[7];
        this.samePriority = (MyRadioButton) bindings[5];
        this.sameRoom = (MyRadioButton) bindings[4];
        this.searchList = (RelativeLayout) bindings[16];
        this.searchNull = (ImageView) bindings[21];
        this.tagsHous = (LinearLayout) bindings[3];
        this.txSearch = (TextView) bindings[9];
        this.txtEmpty = (TextView) bindings[22];
        this.txtRoomSearch = (ImageView) bindings[12];
        this.txtSearch = (TextView) bindings[14];
        this.txtTitle = (TextView) bindings[1];
        // Stores this binding on the root so DataBindingUtil can look it up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is this layout's only bit and stands for a full refresh. requestRebind then
                // schedules executeBindings, which clears it.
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
        // this layout declares no variables
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting under one lock means a concurrent invalidateAll is either
            // consumed here or sets the bit again and schedules another pass. There is nothing
            // else to apply.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragOnestallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragOnestallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, so the parent and attachToRoot are handled as
        // LayoutInflater would handle them.
        return (FragOnestallBinding)DataBindingUtil.<FragOnestallBinding>inflate(inflater, R.layout.frag_onestall, root, attachToRoot, bindingComponent);
    }
    public static FragOnestallBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragOnestallBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the inflater ignores the root element's layout_ attributes.
        // The tag check in bind still runs.
        return bind(inflater.inflate(R.layout.frag_onestall, null, false), bindingComponent);
    }
    public static FragOnestallBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragOnestallBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag fails the equals check too and throws, as does a view from another layout or
        // one whose marker tag was cleared by an earlier bind.
        if (!"layout/frag_onestall_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragOnestallBinding(bindingComponent, view);
    }
}
