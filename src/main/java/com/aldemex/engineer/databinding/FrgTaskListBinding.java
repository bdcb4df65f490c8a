/*
 * Binds one task-list row to a TaskData object, showing its title, address and serv_req_men__c
 * text, with no click handling. setData stores the object, raises a dirty bit and schedules a
 * rebind. executeBindings reads and clears the bits, then rewrites the three texts when either the
 * data bit or the full-rebind bit is set. The other views are exposed as plain references for
 * callers to fill. Instances come from the inflate overloads or from bind, which checks the root's
 * layout tag.
 */
package com.aldemex.engineer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.mvp.net.result.TaskDataBean;

public class FrgTaskListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final Button buttonLateTime;
    private TaskDataBean.TaskList.TaskData mData;
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    private final TextView mboundView2;
    public final TextView taskAddress;
    public final TextView taskBatch;
    public final TextView taskCustomer;
    public final ImageView taskListIcon;
    public final TextView taskTitle;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only views without bound values are listed; slots 1 to 3 hold the bound text views and
        // slot 0 the root, 8 slots in all.
        sViewsWithIds.put(R.id.task_list_icon, 4);
        sViewsWithIds.put(R.id.button_late_time, 5);
        sViewsWithIds.put(R.id.task_customer, 6);
        sViewsWithIds.put(R.id.task_batch, 7);
    }

    public FrgTaskListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.buttonLateTime = (Button) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root and the three bound views have their tags cleared before setRootTag stores this
        // binding on the root.
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.taskAddress = (TextView) bindings[3];
        this.taskAddress.setTag(null);
        this.taskBatch = (TextView) bindings[7];
        this.taskCustomer = (TextView) bindings[6];
        this.taskListIcon = (ImageView) bindings[4];
        this.taskTitle = (TextView) bindings[1];
        this.taskTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is the full-rebind bit; together with the data bit 4 it forms the mask 12 that
            // executeBindings tests.
            this.mDirtyFlags = 8;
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
        // Id 1 stores the data; ids 4 and 5 are accepted and ignored; any other id returns false,
        // including 3, which the ever-list row accepts as its handler.
        boolean variableSet = true;
        switch (variableId) {
            case 1:
                setData((TaskDataBean.TaskList.TaskData) variable);
                break;
            case 4:
            case 5:
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setType(String Type) {
    }

    public String getType() {
        return null;
    }

    public void setPosition(Integer Position) {
    }

    public Integer getPosition() {
        return null;
    }

    public void setData(TaskDataBean.TaskList.TaskData Data) {
        this.mData = Data;
        synchronized (this) {
            // Bit 4 falls in mask 12, so the next pass rewrites all three texts.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(1);
        // Schedules executeBindings instead of running it now, so several setters called in a row
        // are handled by a single pass.
        super.requestRebind();
    }

    public TaskDataBean.TaskList.TaskData getData() {
        return this.mData;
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
        String serv_req_men__c = null;
        String room_full_name = null;
        String task_title__c = null;
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and cleared under the lock; a setData that arrives afterwards
            // raises its bit again for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        TaskDataBean.TaskList.TaskData Data = this.mData;
        // Example: the first pass has flags 8, and 8 & 12 = 8, so the texts are written even
        // before any data is set; with null data all three stay null.
        if ((dirtyFlags & 12) != 0 && Data != null) {
            room_full_name = Data.getRoom_full_name();
            serv_req_men__c = Data.getServ_req_men__c();
            task_title__c = Data.getTask_title__c();
        }
        // When data is null the views receive null instead of being skipped.
        if ((dirtyFlags & 12) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, serv_req_men__c);
            TextViewBindingAdapter.setText(this.taskAddress, room_full_name);
            TextViewBindingAdapter.setText(this.taskTitle, task_title__c);
        }
    }

    public static FrgTaskListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FrgTaskListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Casts the library's result; with attachToRoot true the row is also added to the parent.
        return (FrgTaskListBinding) DataBindingUtil.inflate(inflater, R.layout.frg_task_list, root, attachToRoot, bindingComponent);
    }

    public static FrgTaskListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FrgTaskListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through bind so the layout tag is checked.
        return bind(inflater.inflate(R.layout.frg_task_list, null, false), bindingComponent);
    }

    public static FrgTaskListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FrgTaskListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only this layout's tag; a null or foreign tag throws a RuntimeException.
        if ("layout/frg_task_list_0".equals(view.getTag())) {
            return new FrgTaskListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
