/*
 * Lists the floors of a building unit picked earlier, using install, building and unit ids read
 * from the app's ACache under "threefrag", "fourfrag" and "fivefrag". initPresenter picks unit or
 * no-unit mode by whether unitId equals "" and posts a matching MessageEvent. It shows any floor
 * list cached in CacheManager, then always asks FloorPresenter for fresh data. setFloorSuccess
 * caches the reply under the same key and shows either the list or the empty view. Tapping a floor
 * stores its name under "sixfrag", posts an event and replaces the container with RoomListFragment
 * on the back stack.
 */
package com.aldemex.engineer.mvp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.databinding.FragOnestallFloorBinding;
import com.aldemex.engineer.mvp.manager.CacheManager;
import com.aldemex.engineer.mvp.net.result.FloorBean;
import com.aldemex.engineer.mvp.presenter.FloorPresenter;
import com.aldemex.engineer.mvp.ui.base.BaseCommonFragment;
import com.aldemex.engineer.mvp.ui.base.CommonAdapter;
import com.aldemex.engineer.mvp.ui.base.ViewHolder;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.mvp.ui.event.OneStallEvent;
import com.aldemex.engineer.mvp.ui.view.FloorView;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.engineer.view.dialog.DialogManager;
import com.aldemex.lib.base.BaseAppData;

import dialog.WaitingDailog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FloorFragment extends BaseCommonFragment implements FloorView {

    FragOnestallFloorBinding mBinding;
    private CommonAdapter adapter;
    protected List<FloorBean.FloorData> mDatas;
    protected FloorPresenter presenter;
    protected String installId;
    protected String buildingId;
    protected String unitId;
    protected WaitingDailog waitingDailog;
    /**
     * Chooses both the cache key and whether requests send unitId or "", and is read again by
     * beginLoding.
     */
    protected boolean isNoneUnit = false;

    /**
     * Returns a new instance with an empty argument bundle.
     */
    public static FloorFragment getInstance() {
        FloorFragment frag = new FloorFragment();
        Bundle bundle = new Bundle();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_onestall_floor,container,false);
        mBinding = FragOnestallFloorBinding.bind(view);
        return view;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public void initPresenter() {
        presenter = new FloorPresenter(this);
        if (getActivity() != null) {
            waitingDailog = DialogManager.getFullScreenDialog(getActivity());
        }
        if (MyApplication.getApp().getaCache().getAsString("threefrag") != null || !"".equals(MyApplication.getApp().getaCache().getAsString("threefrag"))) {
            installId = MyApplication.getApp().getaCache().getAsString("threefrag");
        }
        if (MyApplication.getApp().getaCache().getAsString("fourfrag") != null || !"".equals(MyApplication.getApp().getaCache().getAsString("fourfrag"))) {
            buildingId = MyApplication.getApp().getaCache().getAsString("fourfrag");
        }
        if (MyApplication.getApp().getaCache().getAsString("fivefrag") != null || !"".equals(MyApplication.getApp().getaCache().getAsString("fivefrag"))) {
            unitId = MyApplication.getApp().getaCache().getAsString("fivefrag");
        }
        // A null unitId also counts as unit mode here, since it is not equal to "".
        if (!"".equals(unitId)) {
            isNoneUnit = false;
            EventBus.getDefault().post(new MessageEvent("unit", null));
            // The cache key is the login id followed by unitId, the same key setFloorSuccess
            // writes in unit mode.
            if (CacheManager.getInstance().getHistory(BaseAppData.getInstance().getLoginId() + unitId) != null) {
                String json = (String) CacheManager.getInstance().getHistory(BaseAppData.getInstance().getLoginId() + unitId);
                mDatas = new Gson().fromJson(json, new TypeToken<List<FloorBean.FloorData>>() {
                }.getType());
                KLog.json(json);
                // Shows the cached floors at once; initFloorAdapter dismisses the dialog, which is
                // then shown again while the fresh request runs.
                if (mDatas != null && mDatas.size() != 0) {
                    initFloorAdapter(mDatas);
                }
                if (waitingDailog != null && getActivity() != null) {
                    waitingDailog.show();
                }
                presenter.getFloorData(installId, buildingId, unitId);
            } else {
                if (waitingDailog != null && getActivity() != null) {
                    waitingDailog.show();
                }
                presenter.getFloorData(installId, buildingId, unitId);
            }
        } else {
            isNoneUnit = true;
            EventBus.getDefault().post(new MessageEvent("none_unit", null));
            // No-unit mode appends "nounit_floor_json" to the key so its cache stays apart from
            // unit-mode entries.
            if (CacheManager.getInstance().getHistory(BaseAppData.getInstance().getLoginId() + unitId + "nounit_floor_json") != null) {
                String json = (String) CacheManager.getInstance().getHistory(BaseAppData.getInstance().getLoginId() + unitId + "nounit_floor_json");
                mDatas = new Gson().fromJson(json, new TypeToken<List<FloorBean.FloorData>>() {
                }.getType());
                if (mDatas != null && mDatas.size() != 0) {
                    initFloorAdapter(mDatas);
                }
                if (waitingDailog != null && getActivity() != null) {
                    waitingDailog.show();
                }
                // In no-unit mode the presenter gets "" in place of unitId.
                presenter.getFloorData(installId, buildingId, "");
            } else {
                if (waitingDailog != null && getActivity() != null) {
                    waitingDailog.show();
                }
                presenter.getFloorData(installId, buildingId, "");
            }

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

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void toastError(String message) {
        if (waitingDailog != null && waitingDailog.isShowing()) {
            waitingDailog.dismiss();
        }
        mBinding.rlEmpty.setVisibility(View.VISIBLE);
        mBinding.listviewFloor.setVisibility(View.GONE);
        ToastUtils.showCenter(MyApplication.getApp(), getString(R.string.link_faul), 0);
    }

    @Override
    public void setFloorSuccess(List<FloorBean.FloorData> roomfloorlist) {
        if (isNoneUnit) {
            CacheManager.getInstance().keep(BaseAppData.getInstance().getLoginId() + unitId + "nounit_floor_json", new Gson().toJson(roomfloorlist));
        } else {
            CacheManager.getInstance().keep(BaseAppData.getInstance().getLoginId() + unitId, new Gson().toJson(roomfloorlist));
        }
        if (roomfloorlist != null) {
            if (roomfloorlist.size() == 0) {
                // The dialog is dismissed here only for the empty and null cases; the non-empty
                // path relies on initFloorAdapter to dismiss it.
                if (waitingDailog != null && waitingDailog.isShowing()) {
                    waitingDailog.dismiss();
                }
                mBinding.rlEmpty.setVisibility(View.VISIBLE);
                mBinding.listviewFloor.setVisibility(View.GONE);
            } else {
                mBinding.rlEmpty.setVisibility(View.GONE);
                mBinding.listviewFloor.setVisibility(View.VISIBLE);
                // Posts OneStallEvent with true once there are floors to show.
                EventBus.getDefault().post(new OneStallEvent("onestall_event", true));
                initFloorAdapter(roomfloorlist);
            }
        } else {
            if (waitingDailog != null && waitingDailog.isShowing()) {
                waitingDailog.dismiss();
            }
            mBinding.rlEmpty.setVisibility(View.VISIBLE);
            mBinding.listviewFloor.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFailToast(String msg) {

    }

    @Override
    public void beginLoding() {
        if (isNoneUnit) {
            EventBus.getDefault().post(new MessageEvent("none_unit", null));
            presenter.getFloorData(installId, buildingId, "");
        } else {
            EventBus.getDefault().post(new MessageEvent("unit", null));
            presenter.getFloorData(installId, buildingId, unitId);
        }
    }

    public void initFloorAdapter(List<FloorBean.FloorData> mDatas) {
        // Nothing is built without an activity, and in that case the dialog stays up.
        if (getActivity() != null) {
            // A new adapter is created on each call, so the cached list and then the fresh list
            // each replace the whole list.
            adapter = new CommonAdapter<FloorBean.FloorData>(getActivity(), mDatas, R.layout.item_floor_list) {
                @Override
                public void convert(ViewHolder holder, FloorBean.FloorData floorData, int i) {
                    if (!TextUtils.isEmpty(floorData.getFloor__c()) && floorData.getFloor__c().length()>=1) {
                        // Compares the last character of the name with the suffix: a name already
                        // ending in it is shown as is, any other non-empty name gets it appended.
                        // Empty or null names leave the text unset.
                        if ("层".endsWith(floorData.getFloor__c().substring(floorData.getFloor__c().length()-1))) {
                            KLog.a("有层");
                            holder.setText(R.id.floor_name, floorData.getFloor__c());
                        } else {
                            holder.setText(R.id.floor_name, floorData.getFloor__c()+"层");
                        }
                    }
                    holder.setOnClickListener(R.id.rl_floor, v -> {
                        KLog.a("楼层id:" + floorData.getFloor__c());
                        // The same null-or-empty unitId test as initPresenter decides which
                        // MessageEvent key the tapped floor name is sent under.
                        if (!"".equals(unitId)) {
                            EventBus.getDefault().post(new MessageEvent("floor", floorData.getFloor__c()));
                        } else {
                            EventBus.getDefault().post(new MessageEvent("none_unit_floor", floorData.getFloor__c()));
                        }
                        // Stores the raw floor name, without the added suffix, for the room list
                        // to read.
                        MyApplication.getApp().getaCache().put("sixfrag", floorData.getFloor__c());
                        mBinding.listviewFloor.setVisibility(View.GONE);
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.frag_container, RoomListFragment.getInstance(), "roomlist");
                        ft.addToBackStack("roomlist");
                        // commitAllowingStateLoss lets the transaction go through even after the
                        // activity state is saved, at the risk of losing it if that state is later
                        // restored.
                        ft.commitAllowingStateLoss();
                    });
                }
            };
            mBinding.listviewFloor.setAdapter(adapter);
            if (waitingDailog != null && waitingDailog.isShowing()) {
                waitingDailog.dismiss();
            }
        }
    }
}
