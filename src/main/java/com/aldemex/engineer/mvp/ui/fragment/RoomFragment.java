/*
 * Shows the rooms of a unit from JSON cached under "room", with the unit id read from "fivefrag",
 * and makes no list request of its own. initPresenter decodes the list, posts either a "roomlist"
 * or a "none_unit_room" MessageEvent, collects owner phone numbers and fills a CommonAdapter. Each
 * row can dial a contact or open SameRoomActivity, and owner rows show an icon that requests a QR
 * code. That request posts the room code through SEHttpManager with this fragment as listener.
 * onHttpRequestSuccess then shows the image and its expiry in a QRcodeDailog, while a full-screen
 * waiting dialog covers the wait.
 */
package com.aldemex.engineer.mvp.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorsabex.pickerview.utils.DateTools;
import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.APIConfig;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.databinding.FragOnestallRoomBinding;
import com.aldemex.engineer.mvp.net.result.RoomBean;
import com.aldemex.engineer.mvp.ui.activity.SameRoomActivity;
import com.aldemex.engineer.mvp.ui.base.BaseCommonFragment;
import com.aldemex.engineer.mvp.ui.base.CommonAdapter;
import com.aldemex.engineer.mvp.ui.base.ViewHolder;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.mvp.ui.event.OneStallEvent;
import com.aldemex.engineer.mvp.ui.view.RoomView;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.util.ListUtils;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.engineer.view.dialog.DialogManager;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.bean.Parameter;
import com.aldemex.lib.interfaces.OnHttpResponseListener;

import dialog.QRcodeDailog;
import dialog.WaitingDailog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomFragment extends BaseCommonFragment implements RoomView, OnHttpResponseListener {
    private FragOnestallRoomBinding mBinding;
    /**
     * Replaced by the Gson result in initPresenter, which can be null, so the initial empty list
     * is not relied on.
     */
    protected List<RoomBean.RoomData> list = new ArrayList<>();
    /**
     * Read from "fivefrag"; it only decides which MessageEvent initPresenter posts.
     */
    protected String unitId;
    /**
     * This view and mTime belong to mQrDialog and are kept here so the reply handler can fill
     * them.
     */
    private ImageView mIv_gif;
    private TextView mTime;
    QRcodeDailog mQrDialog;
    WaitingDailog mFullScreenDialog;
    protected String buildingId;
    protected RoomBean.RoomData data;
    protected CommonAdapter adapter;
    protected String json;
    /**
     * Owner phone numbers, built once in initPresenter before the adapter exists and shared by
     * every owner row's contact dialog.
     */
    List<String> list_people;


    public static RoomFragment getInstance() {
        RoomFragment frag = new RoomFragment();
        Bundle bundle = new Bundle();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_onestall_room, container, false);
        mBinding = FragOnestallRoomBinding.bind(view);
        // The dialogs are created here, before initPresenter binds rows whose click handlers use
        // them.
        mQrDialog = DialogManager.getQrDialog(getActivity());
        mIv_gif = mQrDialog.mIv_gif;
        mTime = mQrDialog.mTime;
        mFullScreenDialog = DialogManager.getFullScreenDialog(getActivity());
        return view;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public void initPresenter() {
        if (MyApplication.getApp().getaCache().getAsString("room") != null || !"".equals(MyApplication.getApp().getaCache().getAsString("room"))) {
            json = MyApplication.getApp().getaCache().getAsString("room");
        }
        // Gson returns null for a null string, so a missing cache entry ends in the empty view at
        // the bottom of this method.
        list = new Gson().fromJson(json, new TypeToken<List<RoomBean.RoomData>>() {
        }.getType());
        if (MyApplication.getApp().getaCache().getAsString("fivefrag") != null || !"".equals(MyApplication.getApp().getaCache().getAsString("fivefrag"))) {
            unitId = MyApplication.getApp().getaCache().getAsString("fivefrag");
        }

        // A null unitId is not equal to "" and so also posts "roomlist"; only an empty string
        // posts "none_unit_room".
        if (!"".equals(unitId)) {
            EventBus.getDefault().post(new MessageEvent("roomlist", null));
        } else {
            EventBus.getDefault().post(new MessageEvent("none_unit_room", null));

        }
        if (list != null) {
            if (list.size() == 0) {
                KLog.a("数据为空");
                // Unlike the non-empty branch, no OneStallEvent is posted when the list is empty.
                mBinding.batchEmpty.setVisibility(View.VISIBLE);
                mBinding.listviewRoom.setVisibility(View.GONE);
            } else {
                mBinding.batchEmpty.setVisibility(View.GONE);
                mBinding.listviewRoom.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new OneStallEvent("onestall_event", true));
                list_people = new ArrayList<>();
                if (list != null && list.size() != 0) {
                    // collect the phone numbers of all owners
                    for (int i = 0; i < list.size(); i++) {
                        if ("业主".equals(list.get(i).getType__c())) {
                            String phone = list.get(i).getPhone__c();
                            list_people.add(phone);
                        }

                    }
                    // Deduplication runs after the phone loop, so list_people is built from the
                    // rows before duplicates are removed.
                    ListUtils.removeDuplicate(list);
                }
                initRoomAdapter(list);
            }
        } else {
            mBinding.batchEmpty.setVisibility(View.VISIBLE);
            mBinding.listviewRoom.setVisibility(View.GONE);
        }
    }


    @Override
    public void assignViews(View view) {

    }

    @Override
    public void initWigets() {

    }

    @Override
    public void registListener() {

    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void doAction() {

    }

    public void initRoomAdapter(List<RoomBean.RoomData> mDatas) {
        // Hides rlEmpty, while initPresenter toggles batchEmpty; the layout has two separate empty
        // views.
        mBinding.rlEmpty.setVisibility(View.GONE);
        mBinding.listviewRoom.setVisibility(View.VISIBLE);
        adapter = new CommonAdapter<RoomBean.RoomData>(getActivity(), mDatas, R.layout.item_onestall_room) {
            @Override
            public void convert(ViewHolder holder, RoomBean.RoomData data, int position) {
                KLog.a("房间id:" + data.getSfid());
                holder.setText(R.id.txt_name, data.getRoom_full_name__c());
                holder.setText(R.id.txt_custommer_name, data.getClientname());
                holder.setText(R.id.txt_custommer, data.getType__c());
                // Only owner rows show the QR icon, so only they can trigger getQrUrl.
                if ("业主".equals(data.getType__c())) {
                    holder.setVisible(R.id.iv_icon, true);
                } else {
                    holder.setVisible(R.id.iv_icon, false);
                }
                // owners get a choice of all owner numbers, others are dialed directly
                holder.setOnClickListener(R.id.bu_contact, v -> {
                    if ("业主".equals(data.getType__c())) {
                        DialogManager.showTakePhoneDialog(getActivity(), list_people);
                    } else {
                        // ACTION_DIAL opens the dialer with the number filled in and needs no call
                        // permission.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getPhone__c()));
                        startActivity(intent);
                    }

                });
                holder.setOnClickListener(R.id.same_room_pro, v -> {
                    SameRoomActivity.launchAct(getActivity(), data.getSfid(), 0);
                });
                holder.setOnClickListener(R.id.iv_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The check skips a new request while the QR dialog is already open.
                        if (!mQrDialog.isShowing()) {
                            mFullScreenDialog.show();
                            getQrUrl(data);
                        }
                    }
                });
            }
        };
        mBinding.listviewRoom.setAdapter(adapter);
    }


    /**
     * Sends the room code as the only parameter; the request code 0 is not checked by either reply
     * handler, so any reply to this listener is treated as a QR reply.
     */
    final void getQrUrl(RoomBean.RoomData data) {
        List<Parameter> parameterList = new ArrayList<>();
        Parameter parameter = new Parameter("Room_Code__c", data.getRoom_code__c());
        parameterList.add(parameter);
        SEHttpManager.getInstance().executePostMothed(
                null,
                ServerRequestManager.getParameter(getActivity(), parameterList),
                APIConfig.getApiConfig(APIConfig.EnumAPI.requestQrURL),
                0,
                null, this);
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        KLog.a("请求结果", resultData);
        try {
            JSONObject ob = new JSONObject(resultData);
            // opt yields null when "code" is absent; the equals check passes only when the code is
            // the JSON string "10000", and a numeric 10000 would arrive as an Integer and take the
            // else branch.
            Object code = ob.getJSONObject("state").opt("code");
            if (code != null && "10000".equals(code)) {
                // The QR dialog opens before the image loads; the waiting dialog stays up until
                // Glide reports success or failure.
                mQrDialog.show();
                JSONObject data = ob.getJSONObject("info").getJSONObject("data");
                String expirationMs = data.getString("expirationMs");
                // expirationMs must parse as an int before DateTools formats it for the dialog's
                // time label.
                String change = DateTools.formatDateTime(Integer.parseInt(expirationMs));
                mTime.setText(change);
                String url = data.getString("url");
                // Memory and disk caching are both off, so each tap fetches the current image
                // rather than a QR code cached earlier.
                Glide.with(getActivity())
                        .load(url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                mFullScreenDialog.dismiss();
                                // Returning false lets Glide carry on with its default failure
                                // handling on the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                mFullScreenDialog.dismiss();
                                // Returning false lets Glide set the loaded drawable into mIv_gif
                                // itself.
                                return false;
                            }
                        })
                        .into(mIv_gif);

            } else {
                mFullScreenDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showCenter(getContext(),"请求网络失败",Toast.LENGTH_SHORT);
            mFullScreenDialog.dismiss();
        }

    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        // The error text from the HTTP layer is shown unchanged.
        ToastUtils.showCenter(getActivity(), errorMsg, Toast.LENGTH_SHORT);
        mFullScreenDialog.dismiss();
    }


}
