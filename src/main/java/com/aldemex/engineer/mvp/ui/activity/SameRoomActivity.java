/*
 * Shows the tasks that share a room or a customer with a given task, loaded from the server. One
 * of two static launchers puts a "Type" extra on the intent: 0 with a room id, or 1 with a phone
 * number. assignViews reads that extra, shows a full-screen waiting dialog and posts the matching
 * request, tagged 12294 or 12295. The HTTP callbacks switch on that tag. On success they dismiss
 * the dialog and either show the empty view or build a new adapter over the returned task list; on
 * failure they dismiss it, show the empty view and toast an error.
 */
package com.aldemex.engineer.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.APIConfig;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.databinding.ActivitySameRoomBinding;
import com.aldemex.engineer.mvp.manager.CacheManager;
import com.aldemex.engineer.mvp.net.result.SameRoomBean;
import com.aldemex.engineer.mvp.net.result.SameRoomBean.SameRoomData;
import com.aldemex.engineer.mvp.ui.adapter.CommonAdapter;
import com.aldemex.engineer.mvp.ui.adapter.ViewHolder;
import com.aldemex.engineer.mvp.ui.base.BaseCommonActivity;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.task.activity.TaskDetailActivity;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.engineer.view.dialog.DialogManager;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.interfaces.OnHttpResponseListener;

import dialog.WaitingDailog;

import java.util.ArrayList;
import java.util.List;

/**
 * Is its own OnHttpResponseListener, so both requests report back to onHttpRequestSuccess and
 * onHttpRequestError below.
 */
public class SameRoomActivity extends BaseCommonActivity implements OnHttpResponseListener {
    protected String roomId;
    protected String phone;
    /**
     * Holds the last room-query result that setSameRoomSuccess received; the customer query does
     * not store its result here.
     */
    protected List<SameRoomBean.SameRoomData> sameRoomSuccess;
    protected List<SameRoomBean.SameRoomData> list = new ArrayList<>();
    protected CommonAdapter adapter;
    protected ActivitySameRoomBinding mBinding;
    protected int type;
    protected WaitingDailog waitingDailog;


    /**
     * Callers pass type 0 here so that assignViews reads "RoomId". With any type other than 0 or
     * 1, no request is sent and no dialog is shown.
     */
    public static void launchAct(Activity activity, String roomId, int type) {

        Intent mIntent = new Intent(activity, SameRoomActivity.class);
        mIntent.putExtra("RoomId", roomId);
        mIntent.putExtra("Type", type);
        activity.startActivity(mIntent);
    }

    /**
     * Callers pass type 1 here so that assignViews reads "Phone" and runs the same-customer query.
     */
    public static void launch(Activity activity, String phone, int type) {

        Intent mIntent = new Intent(activity, SameRoomActivity.class);
        mIntent.putExtra("Phone", phone);
        mIntent.putExtra("Type", type);
        activity.startActivity(mIntent);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_same_room);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_same_room);
    }

    @Override
    public void assignViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.listSameroom.setLayoutManager(linearLayoutManager);
        waitingDailog = DialogManager.getFullScreenDialog(this);
        // Defaults to -1 when the extra is absent, which matches neither branch and leaves the
        // list untouched.
        type = getIntent().getIntExtra("Type", -1);
        if (type == 0) {
            roomId = getIntent().getStringExtra("RoomId");
            // The dialog stays up until onRefreshComplete dismisses it, which both the success and
            // the error callback do.
            if (waitingDailog != null) {
                waitingDailog.show();
            }
            initEvent(roomId);
        } else if (type == 1) {
            phone = getIntent().getStringExtra("Phone");
            mBinding.txtTitle.setText(getString(R.string.same_customer));
            if (waitingDailog != null) {
                waitingDailog.show();
            }
            initData(phone);
        }
    }

    private void initEvent(String id) {
        // Request code 12294 must match the case labels in both HTTP callbacks, or the response is
        // silently dropped.
        SEHttpManager.getInstance().executePostMothed(null,
                ServerRequestManager.getSameRoomParameter(MyApplication.getApp(), id),
                APIConfig.getApiConfig(APIConfig.EnumAPI.sameroom),
                12294, SameRoomBean.class, this);
    }

    public void initData(String phone) {
        // Uses code 12295 for the same reason. Both requests parse into SameRoomBean, which lets
        // the callbacks cast responseModel to it.
        SEHttpManager.getInstance().executePostMothed(null,
                ServerRequestManager.getSamePriorityParameter(MyApplication.getApp(), phone),
                APIConfig.getApiConfig(APIConfig.EnumAPI.samepriorty),
                12295, SameRoomBean.class, this);

    }

    //同一客户相同房间请求成功返回数据
    private void setSameCustomerSuccess(List<SameRoomBean.SameRoomData> tasklist) {
        // A null list leaves visibility as it was, whereas setSameRoomSuccess shows the empty view
        // for null.
        if (tasklist != null) {
            if (tasklist.size() == 0) {
                mBinding.rlEmpty.setVisibility(View.VISIBLE);
                mBinding.listSameroom.setVisibility(View.GONE);
            } else {
                mBinding.rlEmpty.setVisibility(View.GONE);
                mBinding.listSameroom.setVisibility(View.VISIBLE);
                initSameRoomAdapter(tasklist);
            }
        }
    }

    /**
     * Logs the server message with KLog, but the toast always shows a fixed network-error text,
     * not errorMsg.
     */
    private void toastError(String message) {
        if (waitingDailog != null && waitingDailog.isShowing()) {
            waitingDailog.dismiss();
        }
        KLog.a(message);
        mBinding.rlEmpty.setVisibility(View.VISIBLE);
        mBinding.listSameroom.setVisibility(View.GONE);
        ToastUtils.showCenter(this, "网络连接错误，请稍后重连", 0);
    }

    //停止刷新
    public void onRefreshComplete() {
        // The isShowing guard keeps the dialog from being dismissed twice, because toastError
        // repeats this check right after.
        if (waitingDailog != null && waitingDailog.isShowing()) {
            waitingDailog.dismiss();
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void registListener() {
        // The back icon just finishes the activity; there is no request to cancel.
        mBinding.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initWigets() {

    }

    @Override
    public void doAction() {

    }


    @Override
    public boolean isBindEventbus() {
        return false;
    }

    /**
     * Every call builds a new adapter over the list as given, replacing any earlier adapter, so
     * rows always reflect the latest response.
     */
    public void initSameRoomAdapter(List<SameRoomData> mDatas) {
        mBinding.listSameroom.setVisibility(View.VISIBLE);
        adapter = new CommonAdapter<SameRoomData>(this, mDatas, R.layout.item_same_room) {
            @Override
            public void convert(ViewHolder holder, SameRoomData sameRoomData) {
                holder.setText(R.id.room_title, sameRoomData.getTask_title__c());
                holder.setText(R.id.room_customer, sameRoomData.getServ_req_men__c());
                holder.setText(R.id.button_late_time, sameRoomData.getHandle_date__c_str());
                holder.setText(R.id.room_address, sameRoomData.getRoom_full_name());
                // The date button's visibility depends on whether a date string exists. An empty
                // or null date hides the button and lets the title use the wider max_width.
                // Otherwise the title is capped at text_width so the button fits beside it.
                // Because "".equals(null) is false, the order of the two tests does not matter.
                if ("".equals(sameRoomData.getHandle_date__c_str()) || sameRoomData.getHandle_date__c_str() == null) {
                    holder.itemView.findViewById(R.id.button_late_time).setVisibility(View.GONE);
                    ((TextView) holder.itemView.findViewById(R.id.room_title)).setMaxWidth(getResources().getDimensionPixelSize(R.dimen.max_width));
                } else {
                    holder.itemView.findViewById(R.id.button_late_time).setVisibility(View.VISIBLE);
                    ((TextView) holder.itemView.findViewById(R.id.room_title)).setMaxWidth(getResources().getDimensionPixelSize(R.dimen.text_width));
                    ((Button) holder.itemView.findViewById(R.id.button_late_time)).setText(sameRoomData.getHandle_date__c_str());
                }

                // The icon colour is keyed on the exact Chinese task type: repair, complaint,
                // consultation, suggestion. Any other value clears the icon.
                if ("维修".equals(sameRoomData.getTask_type__c())) {
                    holder.setImageResource(R.id.room_list_icon, R.mipmap.green);
                } else if ("投诉".equals(sameRoomData.getTask_type__c())) {
                    holder.setImageResource(R.id.room_list_icon, R.mipmap.red);
                } else if ("咨询".equals(sameRoomData.getTask_type__c())) {
                    holder.setImageResource(R.id.room_list_icon, R.mipmap.orange);
                } else if ("建议".equals(sameRoomData.getTask_type__c())) {
                    holder.setImageResource(R.id.room_list_icon, R.mipmap.blue);
                } else {
                    holder.setImageResource(R.id.room_list_icon, 0);
                }
                holder.setOnClickListener(R.id.contact, v -> {
                    // A contact string of exactly 11 characters after trimming opens the dialer
                    // with the untrimmed number. ACTION_DIAL pre-fills the number but does not
                    // place the call. Any other length, for example a 12-character string, goes to
                    // CacheManager's dialog instead.
                    if (sameRoomData.getContact_phone__c().trim().length() == 11) {
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + sameRoomData.getContact_phone__c()));
                        startActivity(intent);
                    } else {
                        CacheManager.getInstance().showDialog(sameRoomData.getContact_phone__c(), SameRoomActivity.this);
                    }
                });
                // Tapping the row opens the task detail for this row's sfid. It passes 0 together
                // with the row's task type and status.
                holder.setOnClickListener(R.id.rl_home, v -> {
                    TaskDetailActivity.launchAct(SameRoomActivity.this, sameRoomData.getSfid(),
                            0, sameRoomData.getTask_type__c(), sameRoomData.getTask_status__c());
                });
            }
        };
        mBinding.listSameroom.setAdapter(adapter);

    }

    public void setSameRoomSuccess(List<SameRoomData> sameRoomSuccess) {
        // The list is stored before the visibility check, so the field is set even when the result
        // is empty.
        this.sameRoomSuccess = sameRoomSuccess;
        // A null or empty result shows the empty view in place of the list.
        if (sameRoomSuccess == null || sameRoomSuccess.size() == 0) {
            mBinding.rlEmpty.setVisibility(View.VISIBLE);
            mBinding.listSameroom.setVisibility(View.GONE);
        } else {
            mBinding.rlEmpty.setVisibility(View.GONE);
            mBinding.listSameroom.setVisibility(View.VISIBLE);
            initSameRoomAdapter(sameRoomSuccess);
        }
    }


    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        // Both cases dismiss the dialog before they touch the views. Any request code other than
        // 12294 or 12295 is ignored.
        switch (requestCode) {
            case 12294:
                onRefreshComplete();
                setSameRoomSuccess(((SameRoomBean) responseModel).getTasklist());
                break;
            case 12295:
                onRefreshComplete();
                setSameCustomerSuccess(((SameRoomBean) responseModel).getTasklist());
                break;
        }
    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        // The two codes fail the same way: the dialog is dismissed, then the empty view and the
        // toast appear.
        switch (requestCode) {
            case 12294:
                onRefreshComplete();
                toastError(errorMsg);
                break;

            case 12295:
                onRefreshComplete();
                toastError(errorMsg);
                break;
        }
    }
}
