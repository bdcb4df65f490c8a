/*
 * Lists the units of the building whose id is stored under "fourfrag" in the app cache, or moves
 * on to FloorFragment when that building has none. initPresenter reads the project and building
 * ids, shows any list stored in SharedPreferences under the login id plus building id, then asks
 * UnitPresenter for fresh data. setUnitSuccess keeps the result through CacheManager and hands it
 * to filterData, which counts the items with a non-empty unit name and either opens FloorFragment
 * or fills the list through initBuildingAdapter. Picking a unit stores its name under "fivefrag",
 * posts a "unit" event with a label ending in "单元", and opens FloorFragment on the back stack.
 */
package com.aldemex.engineer.mvp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.databinding.FraOnstallUnitBinding;
import com.aldemex.engineer.mvp.manager.CacheManager;
import com.aldemex.engineer.mvp.net.result.UnitBean;
import com.aldemex.engineer.mvp.presenter.UnitPresenter;
import com.aldemex.engineer.mvp.ui.base.BaseCommonFragment;
import com.aldemex.engineer.mvp.ui.base.CommonAdapter;
import com.aldemex.engineer.mvp.ui.base.ViewHolder;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.mvp.ui.view.UnitView;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.engineer.view.dialog.DialogManager;
import com.aldemex.lib.base.BaseAppData;

import dialog.WaitingDailog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnitFragment extends BaseCommonFragment implements UnitView {

    protected FraOnstallUnitBinding mBinding;

    /**
     * Takes no arguments; project and building ids come from the app cache in initPresenter.
     */
    public static UnitFragment getInstance() {
        UnitFragment frag = new UnitFragment();
        Bundle bundle = new Bundle();
        frag.setArguments(bundle);
        return frag;
    }


    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fra_onstall_unit, container, false);
        mBinding = FraOnstallUnitBinding.bind(view);
        return view;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    protected UnitPresenter presenter;

    /**
     * Holds the list read from SharedPreferences; fresh presenter results are not stored here.
     */
    protected List<UnitBean.UnitData> mDatas;

    protected WaitingDailog waitingDailog;

    /**
     * Set once filterData finds no units; a later initPresenter call on the same instance then
     * only posts "installment" and requests nothing.
     */
    protected boolean isNoneUnit = false;

    protected String projectid;

    protected String buildingid;

    /**
     * Non-empty unit names from the last filterData call; only its size decides which branch is
     * taken.
     */
    List<String> datasList = new ArrayList<>();

    @Override
    public void initPresenter() {
        presenter = new UnitPresenter(this);
        waitingDailog = DialogManager.getFullScreenDialog(getActivity());
        // Both ids are read before any request, since both go to getUnitData and buildingid also
        // forms the storage key used by getHistory and setUnitSuccess.
        if (MyApplication.getApp().getaCache().getAsString("threefrag") != null ||
                !"".equals(MyApplication.getApp().getaCache().getAsString("threefrag"))) {
            projectid = MyApplication.getApp().getaCache().getAsString("threefrag");
        }
        if (MyApplication.getApp().getaCache().getAsString("fourfrag") != null ||
                !"".equals(MyApplication.getApp().getaCache().getAsString("fourfrag"))) {
            buildingid = MyApplication.getApp().getaCache().getAsString("fourfrag");
        }
        //根据是否有单元，决定界面加载，有单元使用单元listview，没有单元使用加载楼层
        if (isNoneUnit) {
            EventBus.getDefault().post(new MessageEvent("installment", null));
        } else {
            EventBus.getDefault().post(new MessageEvent("building", null));
            // A stored list is shown at once through filterData while the fresh request runs;
            // every branch ends in the same getUnitData call, with the waiting dialog shown first.
            if (getHistory() != null) {
                if (getHistory().size() > 0) {
                    mDatas = getHistory();
                    filterData(mDatas);
                    if (waitingDailog != null) {
                        if (getActivity() != null) {
                            waitingDailog.show();
                        }
                    }
                    presenter.getUnitData(projectid, buildingid);
                } else {
                    if (waitingDailog != null) {
                        if (getActivity() != null) {
                            waitingDailog.show();
                        }
                    }
                    presenter.getUnitData(projectid, buildingid);
                }
            } else {
                if (waitingDailog != null) {
                    if (getActivity() != null) {
                        waitingDailog.show();
                    }
                }
                presenter.getUnitData(projectid, buildingid);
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
        // The fragment only posts events and declares no @Subscribe methods.
        return false;
    }

    @Override
    public void doAction() {

    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void toastError(String error) {
        if (waitingDailog != null && waitingDailog.isShowing()) {
            waitingDailog.dismiss();
        }
        // Shows the fixed link_faul string; the error text passed in is not used.
        ToastUtils.showCenter(MyApplication.getApp(), getString(R.string.link_faul),Toast.LENGTH_SHORT);
    }

    @Override
    public void setUnitSuccess(List<UnitBean.UnitData> datas) {
        // Kept under the same key string that getHistory looks up: login id followed by building
        // id.
        CacheManager.getInstance().keep(BaseAppData.getInstance().getLoginId() + buildingid, datas);
        filterData(datas);
    }

    public List<UnitBean.UnitData> getHistory() {
        //sharepreference获取的有可能是空数据
        String history = MyApplication.getSharedPreferences()
                .getString(BaseAppData.getInstance().getLoginId() + buildingid, "");
        // An empty stored string makes Gson return null, so callers have to check for null, as
        // initPresenter does.
        List<UnitBean.UnitData> lists = new Gson().fromJson(history,
                new TypeToken<List<UnitBean.UnitData>>() {
                }.getType());
        return lists;
    }

    /**
     * Reads "unit__c" from each item through a JSON round-trip. Gson leaves out null fields, so an
     * item without a unit is read as an empty string and is not counted.
     */
    private void filterData(List<UnitBean.UnitData> datas) {
        datasList.clear();
        try {
            JSONArray jsonArray = new JSONArray(new Gson().toJson(datas));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                String content = jsonObject.optString("unit__c", "");
                if (!"".equals(content)) {
                    //一共有多少单元
                    datasList.add(content);
                }
            }
            KLog.a(datasList.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No named units: the dialog is closed, the "fivefrag" entry is emptied, and FloorFragment
        // replaces this fragment; commitAllowingStateLoss lets the replace go through even after
        // state was saved, at the cost of losing it on restore.
        if (datasList.size() == 0) {
            if (waitingDailog != null && waitingDailog.isShowing()) {
                waitingDailog.dismiss();
            }
            //该楼没有单元，清空单元信息
            MyApplication.getApp().getaCache().put("fivefrag", "");
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.frag_container, FloorFragment.getInstance(), "floor");
            ft.addToBackStack("floor");
            ft.commitAllowingStateLoss();
            isNoneUnit = true;
        } else {
            //单元listview赋值
            List<UnitBean.UnitData> shown = new ArrayList<>();
            // Every item with a non-null unit is listed, so an empty name is shown although it was
            // not counted: for units "1", "" and null, datasList is ["1"] and the rows read "1单元"
            // and "单元".
            for (UnitBean.UnitData d : datas) {
                if (d.getUnit__c() != null) {
                    shown.add(d);
                }
            }
            initBuildingAdapter(shown);
        }
    }

    @Override
    public void setFailToast(String msg) {

    }

    @Override
    public void beginLoding() {
        // Refreshes without showing the waiting dialog, unlike initPresenter.
        EventBus.getDefault().post(new MessageEvent("building", null));
        presenter.getUnitData(projectid, buildingid);
    }

    //创建楼栋adapter，展示
    public void initBuildingAdapter(List<UnitBean.UnitData> mDatas) {
        adapter = new CommonAdapter<UnitBean.UnitData>(getActivity(), mDatas, R.layout.item_onestall_unit) {
            @Override
            public void convert(ViewHolder holder, final UnitBean.UnitData data, int position) {
                //非正常情况，有的单元本身就启明2个字
                if (data.getUnit__c().length() >= 2) {
                    // "单元".endsWith on the last two characters is true only when they are exactly
                    // "单元": "3单元" is shown unchanged, "12" becomes "12单元", and a one-character
                    // name such as "3" skips the substring and becomes "3单元".
                    if ("单元".endsWith(data.getUnit__c().substring(data.getUnit__c().length() - 2))) {
                        KLog.a("有单元两字");
                        holder.setText(R.id.unit_name, data.getUnit__c());
                    } else {
                        holder.setText(R.id.unit_name, data.getUnit__c() + "单元");
                    }
                } else {
                    holder.setText(R.id.unit_name, data.getUnit__c() + "单元");
                }
                holder.setOnClickListener(R.id.rl_unit, v -> {
                    KLog.a("单元id:" + data.getUnit__c());
                    if ("".equals(data.getUnit__c())) {
                        KLog.a("单元为空");
                    }
                    // The raw name is cached under "fivefrag", while the posted label gets the
                    // same "单元" handling as the row text.
                    MyApplication.getApp().getaCache().put("fivefrag", data.getUnit__c());
                    if (data.getUnit__c().length() >= 2) {
                        if ("单元".endsWith(data.getUnit__c().substring(data.getUnit__c().length() - 2))) {
                            KLog.a("有单元两字");
                            EventBus.getDefault().post(new MessageEvent("unit", data.getUnit__c()));
                        } else {
                            EventBus.getDefault().post(new MessageEvent("unit", data.getUnit__c() + "单元"));
                        }
                    } else {
                        EventBus.getDefault().post(new MessageEvent("unit", data.getUnit__c() + "单元"));
                    }
                    // The list is hidden before FloorFragment replaces this fragment in
                    // frag_container and is added to the back stack under "floor".
                    mBinding.listviewUnit.setVisibility(View.GONE);
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frag_container, FloorFragment.getInstance(), "floor");
                    ft.addToBackStack("floor");
                    ft.commitAllowingStateLoss();
                });
            }
        };
        mBinding.listviewUnit.setAdapter(adapter);
        // On the cached path in initPresenter, the dialog is shown only after this runs, so it
        // stays up until the fresh result arrives.
        if (waitingDailog != null && waitingDailog.isShowing()) {
            waitingDailog.dismiss();
        }
    }

    /**
     * Replaced by each initBuildingAdapter call.
     */
    protected CommonAdapter adapter;
}
