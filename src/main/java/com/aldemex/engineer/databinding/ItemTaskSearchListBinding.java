/*
 * Binds one row of the task search list. A TaskData value fills the title, the address and one
 * unnamed text view. Two click targets, the row's root layout and a button, pass that TaskData to
 * the OnClick handler's onItemClick and onButtonEvent. Setters for data and itemP raise separate
 * dirty bits and request a rebind. executeBindings takes a snapshot of the bits, touches only the
 * views those bits cover, and attaches both listeners only on a full rebind. The four views found
 * by id are exposed as fields but never written here.
 */
package com.aldemex.engineer.databinding;

import android.databinding.generated.callback.OnClickListener;
import android.view.View;

public class ItemTaskSearchListBinding extends android.databinding.ViewDataBinding implements OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists only the four views with no bound text or listener. They take slots 5 to 8, after
     * slots 0 to 4, which are found through their layout tags, giving the array size 9 used by the
     * constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.aldemex.engineer.R.id.task_list_icon, 5);
        sViewsWithIds.put(com.aldemex.engineer.R.id.button_late_time, 6);
        sViewsWithIds.put(com.aldemex.engineer.R.id.task_customer, 7);
        sViewsWithIds.put(com.aldemex.engineer.R.id.task_batch, 8);
    }
    // views
    public final android.widget.Button buttonLateTime;
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.TextView mboundView2;
    private final android.widget.Button mboundView4;
    public final android.widget.TextView taskAddress;
    public final android.widget.TextView taskBatch;
    public final android.widget.TextView taskCustomer;
    public final android.widget.ImageView taskListIcon;
    public final android.widget.TextView taskTitle;
    // variables
    private com.aldemex.engineer.mvp.net.result.TaskDataBean.TaskList.TaskData mData;
    private com.aldemex.engineer.mvp.ui.activity.TaskSearchActivity.OnClick mItemP;
    // listeners
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Source ids 1 and 2 let the shared callback tell the row click from the button click.
     */
    private final android.view.View.OnClickListener mCallback5;

    /**
     * Bit 0x2 marks a new itemP, 0x8 new data and 0x10 a full rebind. No setter uses bits 0x1 or
     * 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemTaskSearchListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Array size 9 is one above the highest index used, which is 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.buttonLateTime = (android.widget.Button) bindings[6];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.taskAddress = (android.widget.TextView) bindings[3];
        this.taskAddress.setTag(null);
        this.taskBatch = (android.widget.TextView) bindings[8];
        this.taskCustomer = (android.widget.TextView) bindings[7];
        this.taskListIcon = (android.widget.ImageView) bindings[5];
        this.taskTitle = (android.widget.TextView) bindings[1];
        this.taskTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 1);
        // Both listeners exist before invalidateAll, so the first full pass can attach them.
        mCallback5 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // Id 1 goes to setData and id 3 to setItemP. Ids 4 and 5 are reported as set but nothing
        // is stored, matching setType and setPosition, which keep no value and whose getters
        // return null. Any other id returns false.
        boolean variableSet = true;
        switch (variableId) {
            case 1 :
                setData((com.aldemex.engineer.mvp.net.result.TaskDataBean.TaskList.TaskData) variable);
                break;
            case 3 :
                setItemP((com.aldemex.engineer.mvp.ui.activity.TaskSearchActivity.OnClick) variable);
                break;
            case 4 :
            case 5 :
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setType(java.lang.String Type) {
    }
    public java.lang.String getType() {
        return null;
    }

    public void setPosition(Integer Position) {
    }
    public java.lang.Integer getPosition() {
        return null;
    }

    public void setItemP(com.aldemex.engineer.mvp.ui.activity.TaskSearchActivity.OnClick ItemP) {
        this.mItemP = ItemP;
        synchronized(this) {
            // Neither check in executeBindings includes 0x2, since 0x2 & 0x18 and 0x2 & 0x10 are
            // both zero. A new handler therefore redraws nothing and is picked up at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public com.aldemex.engineer.mvp.ui.activity.TaskSearchActivity.OnClick getItemP() {
        return mItemP;
    }
    public void setData(com.aldemex.engineer.mvp.net.result.TaskDataBean.TaskList.TaskData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public com.aldemex.engineer.mvp.net.result.TaskDataBean.TaskList.TaskData getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataRoomFullName = null;
        com.aldemex.engineer.mvp.ui.activity.TaskSearchActivity.OnClick itemP = mItemP;
        java.lang.String dataServReqMenCData = null;
        com.aldemex.engineer.mvp.net.result.TaskDataBean.TaskList.TaskData data = mData;
        java.lang.String dataTaskTitleCData = null;

        // 0x18 means data or full rebind. A setData call alone gives 0x8, and 0x8 & 0x18 = 0x8, so
        // all three texts refresh together. Meanwhile 0x8 & 0x10 = 0 leaves the listeners
        // untouched.
        if ((dirtyFlags & 0x18L) != 0) {
                // With data null, all three strings stay null, which clears the texts of a reused
                // row.
                if (data != null) {
                    // read data.room_full_name
                    dataRoomFullName = data.getRoom_full_name();
                    // read data.serv_req_men__c
                    dataServReqMenCData = data.getServ_req_men__c();
                    // read data.task_title__c
                    dataTaskTitleCData = data.getTask_title__c();
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The row and the button get different listener objects, so the callback's source id
            // separates the two actions.
            this.mboundView0.setOnClickListener(mCallback4);
            this.mboundView4.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataServReqMenCData);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.taskAddress, dataRoomFullName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.taskTitle, dataTaskTitleCData);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        switch(sourceId) {
            // Row click: passes the current data to onItemClick when a handler is set; otherwise
            // the click is ignored.
            case 1: {
                com.aldemex.engineer.mvp.net.result.TaskDataBean.TaskList.TaskData data = mData;
                com.aldemex.engineer.mvp.ui.activity.TaskSearchActivity.OnClick itemP = mItemP;
                boolean itemPJavaLangObjectNull = false;

                itemPJavaLangObjectNull = (itemP) != (null);
                if (itemPJavaLangObjectNull) {
                    itemP.onItemClick(data);
                }
                break;
            }
            // Button click: the same null check on the handler, but routed to onButtonEvent, with
            // data that may be null.
            case 2: {
                com.aldemex.engineer.mvp.net.result.TaskDataBean.TaskList.TaskData data1 = mData;
                com.aldemex.engineer.mvp.ui.activity.TaskSearchActivity.OnClick itemP2 = mItemP;
                boolean itemPJavaLangObjectNull1 = false;

                itemPJavaLangObjectNull1 = (itemP2) != (null);
                if (itemPJavaLangObjectNull1) {
                    itemP2.onButtonEvent(data1);
                }
                break;
            }
        }
    }

    public static ItemTaskSearchListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTaskSearchListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemTaskSearchListBinding>inflate(inflater, com.aldemex.engineer.R.layout.item_task_search_list, root, attachToRoot, bindingComponent);
    }
    public static ItemTaskSearchListBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTaskSearchListBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.aldemex.engineer.R.layout.item_task_search_list, null, false), bindingComponent);
    }
    public static ItemTaskSearchListBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTaskSearchListBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The view must carry this layout's tag string, or a RuntimeException naming the tag found
        // is thrown.
        if (!"layout/item_task_search_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTaskSearchListBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 1 (0x2L): itemP
        flag 3 (0x8L): data
        flag 4 (0x10L): null
    flag mapping end*/
}
