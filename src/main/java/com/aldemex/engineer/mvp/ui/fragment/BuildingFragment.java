/*
 * Shows the buildings for one sfid as a vertical list and opens a unit list when a building is
 * tapped. The sfid comes from the fragment arguments, or from the "threefrag" cache entry when
 * that is non-empty. initPresenter first draws any list saved under the sfid plus "building_json",
 * then always asks BuildingPresenter for fresh data. The presenter answers through the
 * BuildingView callbacks, which save the result, group and sort it by name marker, rebuild the
 * adapter and close the waiting dialog. A tap saves the building id, posts a MessageEvent and
 * swaps UnitFragment into frag_container.
 */
package com.aldemex.engineer.mvp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.databinding.FragOnstallBuildingBinding;
import com.aldemex.engineer.mvp.manager.CacheManager;
import com.aldemex.engineer.mvp.manager.SortManager;
import com.aldemex.engineer.mvp.net.result.BuildingDataBean;
import com.aldemex.engineer.mvp.presenter.BuildingPresenter;
import com.aldemex.engineer.mvp.ui.adapter.CommonAdapter;
import com.aldemex.engineer.mvp.ui.adapter.ViewHolder;
import com.aldemex.engineer.mvp.ui.base.BaseCommonFragment;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.mvp.ui.event.OneStallEvent;
import com.aldemex.engineer.mvp.ui.view.BuildingView;
import com.aldemex.engineer.mvp.ui.widget.MyDecoration;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.engineer.view.dialog.DialogManager;

import dialog.WaitingDailog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BuildingFragment extends BaseCommonFragment implements BuildingView {

    /**
     * Argument key under which getInstance stores the sfid and getBundleExtras reads it back.
     */
    public static final String KEY_SFID = "key_sfid";
    protected String sfid;

    protected FragOnstallBuildingBinding mBinding;
    protected CommonAdapter adapter;

    /**
     * Holds the last list received from the presenter, unsorted, while mDatas holds the list
     * restored from storage.
     */
    protected List<BuildingDataBean.BuildingList> lists;
    protected List<BuildingDataBean.BuildingList> mDatas;

    private BuildingPresenter buildingPresenter;

    protected WaitingDailog waitingDailog;

    /**
     * Builds the fragment with the sfid in its arguments, so the value survives fragment
     * re-creation.
     */
    public static BuildingFragment getInstance(String sfid) {
        BuildingFragment frag = new BuildingFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SFID, sfid);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_onstall_building, container, false);
        mBinding = FragOnstallBuildingBinding.bind(view);
        return view;
    }

    @Override
    public void assignViews(View view) {

    }

    @Override
    public void getBundleExtras(Bundle extras) {
        sfid = extras.getString(KEY_SFID);
    }

    @Override
    public void initPresenter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.recyclerBuilding.setLayoutManager(linearLayoutManager);
        // The 1 is passed through to MyDecoration unchanged.
        mBinding.recyclerBuilding.addItemDecoration(new MyDecoration(getActivity(), 1));
        buildingPresenter = new BuildingPresenter(this);

        waitingDailog = DialogManager.getFullScreenDialog(getActivity());

        // Posting needs no registration, so this works even though isBindEventBus returns false.
        EventBus.getDefault().post(new MessageEvent("installment", null));
        // A non-empty "threefrag" cache value overrides the sfid from the arguments; an empty or
        // missing value keeps the argument.
        if (MyApplication.getApp().getaCache().getAsString("threefrag") != null && !"".equals(MyApplication.getApp().getaCache().getAsString("threefrag"))){
            sfid = MyApplication.getApp().getaCache().getAsString("threefrag");
        }

        // getHistory parses the stored JSON again on each call, so this check can parse it up to
        // three times.
        if(getHistory(sfid+"building_json") != null && getHistory(sfid+"building_json").size()>0){
            mDatas = getHistory(sfid+"building_json");
            KLog.json("楼栋缓存");
            // The cached rows are drawn at once; initBuildingAdapter closes the dialog, so it is
            // shown again afterwards and stays open until the network reply arrives.
            initBuildingAdapter(mDatas);
            if(waitingDailog != null && getActivity() != null){
                waitingDailog.show();
            }
            // Both branches request fresh data; the only difference is whether a cached list is
            // shown first.
            buildingPresenter.getinstallment(sfid);
        }else {
            if(waitingDailog != null && getActivity() != null){
                waitingDailog.show();
            }
            buildingPresenter.getinstallment(sfid);
        }
    }

    /**
     * A missing key yields "" and Gson returns null for empty input, which is why callers check
     * for null before using the result.
     */
    public List<BuildingDataBean.BuildingList> getHistory(String key) {
        String history = MyApplication.getSharedPreferences().getString(key, "");
        List<BuildingDataBean.BuildingList> lists = new Gson().fromJson(history, new TypeToken<List<BuildingDataBean.BuildingList>>() {}.getType());
        return lists;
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

    /**
     * Creates a new adapter for each list instead of updating the old one, then closes the waiting
     * dialog if it is open.
     */
    public void initBuildingAdapter(List<BuildingDataBean.BuildingList> mDatas) {
        adapter = new CommonAdapter<BuildingDataBean.BuildingList>(getActivity(), mDatas, R.layout.item_frag_installment) {
            @Override
            public void convert(ViewHolder holder, BuildingDataBean.BuildingList testBean) {
                if(testBean.getName().length()>=1){
                    // Because the tested string is a single character, endsWith here simply checks
                    // whether the name's last character is "栋".
                    if("栋".endsWith(testBean.getName().substring(testBean.getName().length()-1))){//以栋结尾的显示全称
                        holder.setText(R.id.name, testBean.getName());//楼栋名称
                    }else if("#".endsWith(testBean.getName().substring(testBean.getName().length()-1))){//以#结尾的组装后显示
                        // With limit -1 the trailing empty piece is kept, but only the text before
                        // the first "#" is used; for example "12#" becomes "12栋" and "A#3#"
                        // becomes "A栋".
                        String[] str = testBean.getName().split("#", -1);
                        holder.setText(R.id.name, str[0]+"栋");//楼栋名称
                    }else {
                        holder.setText(R.id.name, testBean.getName());//楼栋名称
                    }
                }
                holder.setOnClickListener(R.id.rl_installment, v -> {
                    KLog.a("楼栋id:" + testBean.getSfid());
                    // Stores the tapped building's sfid under "fourfrag", in the same cache that
                    // supplied "threefrag", before UnitFragment is created.
                    MyApplication.getApp().getaCache().put("fourfrag", testBean.getSfid());
                    // Hides the building list so that only the unit list replacing it in
                    // frag_container stays visible.
                    mBinding.recyclerBuilding.setVisibility(View.GONE);
                    // Applies the same naming rule as the row text, so the posted title matches
                    // what the user tapped.
                    if(testBean.getName().length()>=1){
                        if("栋".endsWith(testBean.getName().substring(testBean.getName().length()-1))){//以栋结尾的显示全称
                            EventBus.getDefault().post(new MessageEvent("building", testBean.getName()));
                        }else if("#".endsWith(testBean.getName().substring(testBean.getName().length()-1))){//以#结尾的组装后显示
                            String[] str = testBean.getName().split("#", -1);
                            EventBus.getDefault().post(new MessageEvent("building", str[0]+"栋"));
                        }else {
                            EventBus.getDefault().post(new MessageEvent("building", testBean.getName()));
                        }
                    }
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.setBreadCrumbTitle(testBean.getName());
                    // The "unit" back stack entry lets Back return to this fragment, and
                    // commitAllowingStateLoss avoids an exception if the tap lands after the
                    // activity state was saved.
                    ft.replace(R.id.frag_container, UnitFragment.getInstance());
                    ft.addToBackStack("unit");
                    ft.commitAllowingStateLoss();
                });
            }
        };
        mBinding.recyclerBuilding.setAdapter(adapter);
        if (waitingDailog != null) {
            if (waitingDailog.isShowing()) {
                waitingDailog.dismiss();
            }
        }
    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void toastError(String message) {
        if (waitingDailog != null) {
            if (waitingDailog.isShowing()) {
                waitingDailog.dismiss();
            }
        }
        // Any load error swaps the list for the empty view and shows the fixed link_faul text
        // rather than the message passed in.
        mBinding.rlEmpty.setVisibility(View.VISIBLE);
        mBinding.recyclerBuilding.setVisibility(View.GONE);
        ToastUtils.showCenter(MyApplication.getApp(), getString(R.string.link_faul), Toast.LENGTH_SHORT);
    }

    @Override
    public void setInstallmentSuccess(List<BuildingDataBean.BuildingList> projectfqlist) {
        lists = projectfqlist;
        // The result is saved even when it is null or empty, under the key string that getHistory
        // also reads.
        CacheManager.getInstance().keep(sfid + "building_json",lists);
        if (projectfqlist != null) {
            // An empty list closes the dialog here itself, because initBuildingAdapter, which
            // would otherwise close it, is not called.
            if(lists.size() == 0 ){
                if (waitingDailog != null) {
                    if (waitingDailog.isShowing()) {
                        waitingDailog.dismiss();
                    }
                }
                mBinding.rlEmpty.setVisibility(View.VISIBLE);
                mBinding.recyclerBuilding.setVisibility(View.GONE);
            }else {
                mBinding.rlEmpty.setVisibility(View.GONE);
                mBinding.recyclerBuilding.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new OneStallEvent("onestall_event", true));
                KLog.a(new Gson().toJson(sortList(lists)));
                // The dialog is closed inside initBuildingAdapter; sortList runs twice on this
                // path, once for the log and once for display.
                initBuildingAdapter(sortList(lists));
            }
        } else {
            if (waitingDailog != null && waitingDailog.isShowing()) {
                waitingDailog.dismiss();
            }
            mBinding.rlEmpty.setVisibility(View.VISIBLE);
            mBinding.recyclerBuilding.setVisibility(View.GONE);
        }
    }

    /**
     * Groups names by the first marker found, checked in the order 号, 期, 楼, 栋, #; for example
     * "3号楼" goes to the 号 group even though it also contains 楼. The first five groups are sorted
     * by SortManager with their marker, while the rest keep their input order and come last. Only
     * new lists are built and passed on, so the caller's list keeps its order.
     */
    private List<BuildingDataBean.BuildingList> sortList(List<BuildingDataBean.BuildingList> lists){
        List<BuildingDataBean.BuildingList> sortList = new ArrayList<>();
        List<BuildingDataBean.BuildingList> firstList = new ArrayList<>();
        List<BuildingDataBean.BuildingList> secondList = new ArrayList<>();
        List<BuildingDataBean.BuildingList> threeList = new ArrayList<>();
        List<BuildingDataBean.BuildingList> fourList = new ArrayList<>();
        List<BuildingDataBean.BuildingList> fiveList = new ArrayList<>();
        List<BuildingDataBean.BuildingList> sixList = new ArrayList<>();
        for(int i = 0; i<lists.size(); i++){
            if(lists.get(i).getName().contains("号")){
               firstList.add(lists.get(i));
            }else if(lists.get(i).getName().contains("期")){
                secondList.add(lists.get(i));
            }else if(lists.get(i).getName().contains("楼")){
                threeList.add(lists.get(i));
            }else if(lists.get(i).getName().contains("栋")){
                fourList.add(lists.get(i));
            }else if(lists.get(i).getName().contains("#")){
                fiveList.add(lists.get(i));
            }else {
                sixList.add(lists.get(i));
            }
        }
        SortManager.sortAscBuilding(firstList,"号");
        SortManager.sortAscBuilding(secondList,"期");
        SortManager.sortAscBuilding(threeList,"楼");
        SortManager.sortAscBuilding(fourList,"栋");
        SortManager.sortAscBuilding(fiveList,"#");
        sortList.addAll(firstList);
        sortList.addAll(secondList);
        sortList.addAll(threeList);
        sortList.addAll(fourList);
        sortList.addAll(fiveList);
        sortList.addAll(sixList);
        return sortList;
    }

    @Override
    public void setFailToast(String msg) {
        if (waitingDailog != null) {
            if (waitingDailog.isShowing()) {
                waitingDailog.dismiss();
            }
        }
        ToastUtils.showCenter(MyApplication.getApp(), msg, Toast.LENGTH_SHORT);
    }
    @Override
    public void beginLoding() {
        buildingPresenter.getinstallment(sfid);
    }
}
