/*
 * Shows the rooms of one floor as a list, merging room records that share a name into one row.
 * initPresenter reads the install, building, unit and floor IDs from the app cache and picks the
 * unit or no-unit path. It shows a saved list first if one exists, then always asks RoomPresenter
 * for fresh data. The result comes back through setRoomSuccess or toastError, and initRoomData
 * groups rows before initRoomAdapter binds them. Tapping a row either opens the contacts screen or
 * posts an event, caches the group and swaps in RoomFragment.
 */
package com.aldemex.engineer.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.databinding.FragRoomListBinding;
import com.aldemex.engineer.mvp.manager.CacheManager;
import com.aldemex.engineer.mvp.net.result.RoomBean;
import com.aldemex.engineer.mvp.presenter.RoomPresenter;
import com.aldemex.engineer.mvp.ui.base.BaseCommonFragment;
import com.aldemex.engineer.mvp.ui.base.CommonAdapter;
import com.aldemex.engineer.mvp.ui.base.ViewHolder;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.mvp.ui.event.OneStallEvent;
import com.aldemex.engineer.mvp.ui.view.RoomListView;
import com.aldemex.engineer.task.activity.ContactsListActivity;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.engineer.view.dialog.DialogManager;
import com.aldemex.lib.base.BaseAppData;

import dialog.WaitingDailog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RoomListFragment extends BaseCommonFragment implements RoomListView {

    private FragRoomListBinding mBinding;
    /**
     * IDs read from the app cache in initPresenter. They are joined with the login ID to build the
     * room-list cache key and are passed unchanged to every room request.
     */
    protected String installId,  buildingId, unitId,floorId;
    /**
     * Room list restored from saved history in initPresenter, shown before the network result
     * arrives.
     */
    protected List<RoomBean.RoomData> mDatas;

    protected WaitingDailog waitingDailog;
    protected CommonAdapter adapter;  //展示房间列表
    protected boolean isNoneUnit = false;  //记录是否是没有单元的

    private RoomPresenter presenter;

    /**
     * The arguments bundle is empty, and getBundleExtras reads nothing; all context comes from the
     * app cache instead.
     */
    public static RoomListFragment getInstance() {
        RoomListFragment frag = new RoomListFragment();
        Bundle bundle = new Bundle();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_room_list, container, false);
        // The binding is kept so later callbacks can switch between the empty view rlEmpty and
        // roomList.
        mBinding = FragRoomListBinding.bind(view);
        return view;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public void initPresenter() {
        presenter = new RoomPresenter(this);
        if (getActivity() != null){
            waitingDailog = DialogManager.getFullScreenDialog(getActivity());
        }
        // All four IDs must be set here, before the cache key and the request below are built from
        // them.
        if(MyApplication.getApp().getaCache().getAsString("threefrag") != null
                || !"".equals(MyApplication.getApp().getaCache().getAsString("threefrag"))){
            installId = MyApplication.getApp().getaCache().getAsString("threefrag");
        }
        if(MyApplication.getApp().getaCache().getAsString("fourfrag") != null
                || !"".equals(MyApplication.getApp().getaCache().getAsString("fourfrag")) ){
            buildingId = MyApplication.getApp().getaCache().getAsString("fourfrag");
        }
        if(MyApplication.getApp().getaCache().getAsString("fivefrag") != null
                || !"".equals(MyApplication.getApp().getaCache().getAsString("fivefrag")) ){
            unitId = MyApplication.getApp().getaCache().getAsString("fivefrag");
        }
        if(MyApplication.getApp().getaCache().getAsString("sixfrag") != null
                || !"".equals(MyApplication.getApp().getaCache().getAsString("sixfrag")) ){
            floorId = MyApplication.getApp().getaCache().getAsString("sixfrag");
        }
        if(MyApplication.getApp().getaCache().getAsString("fivefrag") != null
                || !"".equals(MyApplication.getApp().getaCache().getAsString("fivefrag")) ) {
            unitId = MyApplication.getApp().getaCache().getAsString("fivefrag");
        }
        // An empty unit ID selects the no-unit path; any other value, including null, takes the
        // unit path. The path fixes the event posted, the cache suffix and what setRoomSuccess
        // stores through isNoneUnit.
        if(!"".equals(unitId)){   //有单元
            isNoneUnit =false;

            EventBus.getDefault().post(new MessageEvent("floor",null));
            //先判断有无缓存
            if(getHistory(BaseAppData.getInstance().getLoginId()+
                    installId+buildingId+floorId+"unit_roomlist")!=null){  //有此房间列表的缓存
                mDatas = getHistory(BaseAppData.getInstance().getLoginId()+
                        installId+buildingId+floorId+"unit_roomlist");
                KLog.json("有单元的房间列表缓存");
                if (mDatas != null)
                    initRoomData(mDatas);   //加载出房间列表
                // The request always follows the cached display. Cached rows are replaced by
                // setRoomSuccess, or hidden behind the empty view if toastError runs.
                if (waitingDailog != null && getActivity() != null) waitingDailog.show();
                presenter.getRoomData(installId,buildingId,unitId,floorId,"");    //再去更新网络请求
            }else{
                if (waitingDailog != null && getActivity() != null) waitingDailog.show();
                presenter.getRoomData(installId,buildingId,unitId,floorId,"");
            }
        }else{     //没有单元
            isNoneUnit = true;

            EventBus.getDefault().post(new MessageEvent("none_unit_floor",null));
            //查看有无没有单元的房间列表缓存
            if(getHistory(BaseAppData.getInstance().getLoginId()+
                    installId+buildingId+floorId+"nounit_roomlist")!=null
                    && getHistory(BaseAppData.getInstance().getLoginId()+
                    installId+buildingId+floorId+"nounit_roomlist").size()>0){
                mDatas = getHistory(BaseAppData.getInstance().getLoginId()+
                        installId+buildingId+floorId+"nounit_roomlist");   //有缓存 先去加载没有单元的房间列表
                KLog.a("没有单元的房间列表缓存");
                if (mDatas != null)
                    initRoomData(mDatas);
                if (waitingDailog != null && getActivity() != null) waitingDailog.show();
                presenter.getRoomData(installId, buildingId,unitId, floorId, "");  //再去更新网络请求
            }else{
                if (waitingDailog != null && getActivity() != null) waitingDailog.show();
                presenter.getRoomData(installId, buildingId,unitId, floorId, "");
            }
        }
    }

    public List<RoomBean.RoomData> getHistory(String key){
        // A missing key yields the default empty string, for which Gson returns null. That is why
        // callers test for null rather than for an empty list.
        String history =  MyApplication.getSharedPreferences().getString(key, "");
        List<RoomBean.RoomData> lists = new Gson()
                .fromJson(history,new TypeToken<List<RoomBean.RoomData>>() {}.getType());
        return lists;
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

    /**网络请求失败**/
    @Override
    public void toastError(String message) {
        // The dialog is closed and the empty view is shown even if cached rows were on screen, so
        // a failed refresh hides them.
        if (waitingDailog != null && waitingDailog.isShowing()) {
            waitingDailog.dismiss();
        }
        mBinding.rlEmpty.setVisibility(View.VISIBLE);
        mBinding.roomList.setVisibility(View.GONE);

        ToastUtils.showCenter(MyApplication.getApp(),"网络连接不可用，请稍候重试",0);
    }

    /**网络请求成功--返回房间列表**/
    @Override
    public void setRoomSuccess(List<RoomBean.RoomData> roomlist) {
        if(isNoneUnit){   //返回无单元的房间列表
            // The result is handed to keep before any null or size check, so an empty or null
            // result is passed on for the same key as well.
            CacheManager.getInstance().keep(BaseAppData.getInstance().getLoginId()+
                    installId+buildingId+floorId+"nounit_roomlist",roomlist);  //有无单元的房间列表保存为不同的缓存
        }else{            //返回有单元的房间列表
            CacheManager.getInstance().keep(BaseAppData.getInstance().getLoginId()+
                    installId+buildingId+floorId+"unit_roomlist",roomlist);
        }
        // Only an empty or null result closes the dialog here; for a non-empty list,
        // initRoomAdapter closes it after binding.
        if ((roomlist == null || roomlist.size() == 0) && waitingDailog != null && waitingDailog.isShowing()) waitingDailog.dismiss();
        if(roomlist != null) {
            if (roomlist.size() == 0) {
                mBinding.rlEmpty.setVisibility(View.VISIBLE);
                mBinding.roomList.setVisibility(View.GONE);
            } else {
                mBinding.rlEmpty.setVisibility(View.GONE);
                mBinding.roomList.setVisibility(View.VISIBLE);
                // The event is posted only when the floor has at least one room.
                EventBus.getDefault().post(new OneStallEvent("onestall_event", true));
                initRoomData(roomlist);
            }
        }else{
            mBinding.rlEmpty.setVisibility(View.VISIBLE);
            mBinding.roomList.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFailToast(String msg) {

    }

    @Override
    public void beginLoding() {   //通知楼层并重新请求房间列表
       // Unlike initPresenter, no cache is read and no waiting dialog is shown. The result still
       // arrives through setRoomSuccess or toastError.
       if(isNoneUnit) {
           EventBus.getDefault().post(new MessageEvent("none_unit_floor", null));
           presenter.getRoomData(installId, buildingId,unitId, floorId, "");
       }else{
           EventBus.getDefault().post(new MessageEvent("floor", null));
           presenter.getRoomData(installId, buildingId,unitId, floorId, "");
       }
    }

    /**请求房间列表--数据格式整理**/
    private void initRoomData(List<RoomBean.RoomData> original){
        //1,定义一个要展示的集合
        List<List<RoomBean.RoomData>> roomList = new ArrayList<>();

        //2,将原始集合轮询进行合并处理
        for(int i = 0;i < original.size();i++){
            //获取原始集合中的某一个房间
            RoomBean.RoomData room = original.get(i);
            //定义一个是否已找到同名房间的标识（通过房间名来对比）
            boolean founded = false;
            //将要展示的集合轮询进行对比
            for(List<RoomBean.RoomData> subRoomList : roomList){
                // Each room is compared by exact name with the first room of every group, and
                // groups keep first-appearance order. For example, names 101, 102, 101 become
                // [[101, 101], [102]]. Names must be non-null, since equals is called on them, and
                // the scan costs rooms × groups comparisons.
                if(subRoomList.get(0).getRoom__c().equals(room.getRoom__c())){
                    //找到同名的房间，添加到对应集合中去
                    subRoomList.add(room);
                    //更新是否找到同名房间的状态已是找到
                    founded = true;
                    //找到之后即中断内层循环
                    break;
                }
            }

            //当前房间与每个集合的第一个房间对比都找不到对应的集合
            if(!founded){
                //针对这种情况，就要单独开辟一个集合，把当前房间添加到这个集合中
                List<RoomBean.RoomData> list = new ArrayList<>();
                list.add(room);
                //把开辟的新集合添加到要展示的集合中
                roomList.add(list);
            }
        }

        //3,展示合并好的集合
        if(roomList.size() == 0){
            mBinding.rlEmpty.setVisibility(View.VISIBLE);
            mBinding.roomList.setVisibility(View.GONE);
        }else{
            KLog.a("这里是房间列表的大小："+roomList.size());
            mBinding.rlEmpty.setVisibility(View.GONE);
            mBinding.roomList.setVisibility(View.VISIBLE);
            initRoomAdapter(roomList);
        }
    }

    /**处理后的房间列表数据来实现房间列表的展示**/
    public  void initRoomAdapter(List<List<RoomBean.RoomData>> mDatas){
        mBinding.rlEmpty.setVisibility(View.GONE);
        mBinding.roomList.setVisibility(View.VISIBLE);
        if(getActivity() != null) {
            // A new adapter is built on every call rather than updated. This is how the network
            // list fully replaces the cached one shown first.
            adapter = new CommonAdapter<List<RoomBean.RoomData>>(getActivity(), mDatas, R.layout.item_room_layout) {
                @Override
                public void convert(ViewHolder holder, final List<RoomBean.RoomData> data, final int position) {
                    final RoomBean.RoomData roomData = data.get(0);
                    // Takes the last character of the first room's name, so an empty name throws.
                    // A name 101 is shown as 101号, while 101号 is left as is.
                    String room = data.get(0).getRoom__c().substring(data.get(0).getRoom__c().length() - 1);
                    if ("号".endsWith(room)) {
                        KLog.a("有号一字");
                        holder.setText(R.id.room_list_name, data.get(0).getRoom__c());
                    } else {
                        holder.setText(R.id.room_list_name, data.get(0).getRoom__c() + "号");
                    }
                    holder.setOnClickListener(R.id.rl_room_list, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The activity is cast to OneStallMainActivity, so this fragment works
                            // only inside it. mFromWhere 1 opens the contacts list for the group's
                            // first room; any other value drills down to RoomFragment.
                            if (((OneStallMainActivity) getActivity()).mFromWhere == 1) {
                                Intent intent = new Intent(getActivity(), ContactsListActivity.class);
                                intent.putExtra("roomInfo", roomData);
                                startActivity(intent);
                            } else {
                                // Tests the unit ID against the empty string as initPresenter
                                // does, so the event name matches the path chosen there.
                                if(!"".equals(unitId)) {  //如果有单元
                                    EventBus.getDefault().post(new MessageEvent("roomlist", data.get(0).getRoom__c()));  //房间列表
                                }else{                   //如果没有单元
                                    EventBus.getDefault().post(new MessageEvent("none_unit_room", data.get(0).getRoom__c()));
                                }
                                // The whole group, not only its first room, is stored as JSON
                                // under both the room and sevenfrag keys for the next screen.
                                MyApplication.getApp().getaCache().put("room", new Gson().toJson(data));   //点击房间后缓存当前房间下所有信息
                                MyApplication.getApp().getaCache().put("sevenfrag", new Gson().toJson(data));
                                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                // The back stack entry lets Back return to this list.
                                // commitAllowingStateLoss lets the replace proceed even after the
                                // activity saved its state, but the change can then be lost on
                                // restore.
                                ft.replace(R.id.frag_container, RoomFragment.getInstance(), "room");
                                ft.addToBackStack("room");
                                ft.commitAllowingStateLoss();
                            }
                        }
                    });
                }
            };
            // Binding happens only while the fragment has an activity; otherwise no adapter is set
            // and the list keeps its previous contents.
            mBinding.roomList.setAdapter(adapter);
            // The waiting dialog is closed here once the adapter is set, in setRoomSuccess for an
            // empty or null result, or in toastError on failure. If the activity is gone, the dialog stays open.
            if (waitingDailog != null && waitingDailog.isShowing()) waitingDailog.dismiss();
        }
    }
}
