/*
 * Binds one row of the ever-done task list: it shows a task's title, address and serv_req_men__c
 * text from a TaskData object and passes clicks to an onClickEvent handler. Setting the data or
 * the handler stores the value, raises a dirty bit and schedules a rebind. executeBindings later
 * reads and clears the bits and writes only what they cover. Clicks on the whole row and on one
 * button go through two numbered callbacks into _internalCallbackOnClick, which reads the current
 * data and handler when the click happens. Rows come from the inflate overloads, or from bind,
 * which checks the root's layout tag.
 */
package com.aldemex.engineer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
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
import com.aldemex.engineer.mvp.ui.fragment.EverDoDataFragment;

public class FrgTaskEverListBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final Button buttonLateTime;
    /**
     * Current row data; it is read both when the text is bound and when a click fires, and it may
     * be null at either point.
     */
    private TaskDataBean.TaskList.TaskData mData;
    private long mDirtyFlags;
    /**
     * Click handler; while it is null, both clicks do nothing.
     */
    private EverDoDataFragment.onClickEvent mItemP;
    /**
     * Callback id 2, attached to the mboundView4 button, which leads to onButtonEvent.
     */
    private final View.OnClickListener mCallback3;
    /**
     * Callback id 1, attached to the row root, which leads to onItemClick.
     */
    private final View.OnClickListener mCallback2;
    private final RelativeLayout mboundView0;
    private final TextView mboundView2;
    private final Button mboundView4;
    public final TextView taskAddress;
    public final TextView taskBatch;
    public final TextView taskCustomer;
    public final ImageView taskListIcon;
    public final TextView taskTitle;

    static {
        sIncludes = null;
        // Slots 1 to 4 are absent here; they hold the views this binding writes to or listens on,
        // and the constructor clears their tags. Root plus eight views gives 9 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.task_list_icon, 5);
        sViewsWithIds.put(R.id.button_late_time, 6);
        sViewsWithIds.put(R.id.task_customer, 7);
        sViewsWithIds.put(R.id.task_batch, 8);
    }

    public FrgTaskEverListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.buttonLateTime = (Button) bindings[6];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (Button) bindings[4];
        this.mboundView4.setTag(null);
        this.taskAddress = (TextView) bindings[3];
        this.taskAddress.setTag(null);
        this.taskBatch = (TextView) bindings[8];
        this.taskCustomer = (TextView) bindings[7];
        this.taskListIcon = (ImageView) bindings[5];
        this.taskTitle = (TextView) bindings[1];
        this.taskTitle.setTag(null);
        setRootTag(root);
        // The callbacks are created before invalidateAll, so the first executeBindings pass can
        // attach them.
        this.mCallback3 = new OnClickListener(this, 2);
        this.mCallback2 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 means a full rebind: it attaches both listeners and, because it falls in mask
            // 24 together with the data bit 8, it also refreshes the texts.
            this.mDirtyFlags = 16;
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
        // Id 1 stores the data and id 3 the handler; ids 4 and 5 are accepted without storing
        // anything, and any other id returns false.
        boolean variableSet = true;
        switch (variableId) {
            case 1:
                setData((TaskDataBean.TaskList.TaskData) variable);
                break;
            case 3:
                setItemP((EverDoDataFragment.onClickEvent) variable);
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

    public void setItemP(EverDoDataFragment.onClickEvent ItemP) {
        this.mItemP = ItemP;
        synchronized (this) {
            // Bit 2 is raised, but executeBindings tests no mask that contains it; the new handler
            // still takes effect because the click callbacks read mItemP when they fire.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public EverDoDataFragment.onClickEvent getItemP() {
        return this.mItemP;
    }

    public void setData(TaskDataBean.TaskList.TaskData Data) {
        this.mData = Data;
        synchronized (this) {
            // Bit 8 falls in mask 24, so the next pass rewrites all three texts.
            this.mDirtyFlags |= 8;
        }
        // Notifies observers of property 1, the same id that setVariable routes to setData.
        notifyPropertyChanged(1);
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
        long dirtyFlags;
        String room_full_name = null;
        String serv_req_men__c = null;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setter that runs after this leaves its bit
            // set for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        EverDoDataFragment.onClickEvent itemP = this.mItemP;
        String task_title__c = null;
        TaskDataBean.TaskList.TaskData data = this.mData;
        // Example: after setData alone the flags are 8, and 8 & 24 = 8, so the getters run; with
        // null data all three strings stay null.
        if ((dirtyFlags & 24) != 0 && data != null) {
            room_full_name = data.getRoom_full_name();
            serv_req_men__c = data.getServ_req_men__c();
            task_title__c = data.getTask_title__c();
        }
        // Listeners are set only when bit 16 is present, which happens on the first pass or after
        // invalidateAll.
        if ((dirtyFlags & 16) != 0) {
            this.mboundView0.setOnClickListener(this.mCallback2);
            this.mboundView4.setOnClickListener(this.mCallback3);
        }
        // Runs even when data is null, passing null to the three views instead of skipping them.
        if ((dirtyFlags & 24) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, serv_req_men__c);
            TextViewBindingAdapter.setText(this.taskAddress, room_full_name);
            TextViewBindingAdapter.setText(this.taskTitle, task_title__c);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Set in each case to whether a handler exists; the handler receives the current data,
        // which may be null.
        boolean itemPObjectnull;
        switch (sourceId) {
            // Row click, coming from mCallback2 on the root.
            case 1:
                TaskDataBean.TaskList.TaskData data = this.mData;
                EverDoDataFragment.onClickEvent itemP = this.mItemP;
                if (itemP != null) {
                    itemPObjectnull = true;
                } else {
                    itemPObjectnull = false;
                }
                if (itemPObjectnull) {
                    itemP.onItemClick(data);
                }
                break;
            // Button click, coming from mCallback3 on mboundView4.
            case 2:
                TaskDataBean.TaskList.TaskData data2 = this.mData;
                EverDoDataFragment.onClickEvent itemP2 = this.mItemP;
                if (itemP2 != null) {
                    itemPObjectnull = true;
                } else {
                    itemPObjectnull = false;
                }
                if (itemPObjectnull) {
                    itemP2.onButtonEvent(data2);
                }
                break;
            default:
                break;
        }
    }

    public static FrgTaskEverListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FrgTaskEverListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Casts the library's result; with attachToRoot true the row is also added to the parent.
        return (FrgTaskEverListBinding) DataBindingUtil.inflate(inflater, R.layout.frg_task_ever_list, root, attachToRoot, bindingComponent);
    }

    public static FrgTaskEverListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FrgTaskEverListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Goes through bind so the layout tag is checked.
        return bind(inflater.inflate(R.layout.frg_task_ever_list, null, false), bindingComponent);
    }

    public static FrgTaskEverListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FrgTaskEverListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only this layout's tag is accepted; any other tag, null included, throws.
        if ("layout/frg_task_ever_list_0".equals(view.getTag())) {
            return new FrgTaskEverListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
