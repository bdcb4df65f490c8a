/*
 * Wraps the frag_search_customer layout: a root LinearLayout holding a ListView and an empty-state
 * group with an image and a text, which callers show, hide or fill through the public fields. The
 * layout has no variables, so the dirty flag only tracks a full refresh, and executeBindings
 * clears it without touching any view.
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

public class FragSearchCustomerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the casts in the constructor. 5 is the highest slot and slot 0
        // is the root, hence the array size 6 passed to mapBindings.
        sViewsWithIds.put(R.id.demo_empty, 1);
        sViewsWithIds.put(R.id.ll_empty, 2);
        sViewsWithIds.put(R.id.search_null, 3);
        sViewsWithIds.put(R.id.txt_empty, 4);
        sViewsWithIds.put(R.id.list_same_cus, 5);
    }
    // views
    public final RelativeLayout demoEmpty;
    public final ListView listSameCus;
    public final RelativeLayout llEmpty;
    private final LinearLayout mboundView0;
    public final ImageView searchNull;
    public final TextView txtEmpty;
    /**
     * Starts at -1L, so pending work is reported until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    public FragSearchCustomerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.demoEmpty = (RelativeLayout) bindings[1];
        this.listSameCus = (ListView) bindings[5];
        this.llEmpty = (RelativeLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Slot 0 is the root. Its marker tag is cleared, so a later bind on this view fails the
        // tag check.
        this.mboundView0.setTag(null);
        this.searchNull = (ImageView) bindings[3];
        this.txtEmpty = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is this layout's only bit and means refresh everything.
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
        // Nothing observable is bound, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting in one locked step means a concurrent invalidateAll is either
            // consumed here or schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragSearchCustomerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragSearchCustomerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragSearchCustomerBinding)DataBindingUtil.<FragSearchCustomerBinding>inflate(inflater, R.layout.frag_search_customer, root, attachToRoot, bindingComponent);
    }
    public static FragSearchCustomerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragSearchCustomerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With no parent, the inflater ignores the root's layout_ attributes. The tag check in
        // bind still applies.
        return bind(inflater.inflate(R.layout.frag_search_customer, null, false), bindingComponent);
    }
    public static FragSearchCustomerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragSearchCustomerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for a null tag as well as a wrong one, since equals on the literal never matches
        // null.
        if (!"layout/frag_search_customer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragSearchCustomerBinding(bindingComponent, view);
    }
}
