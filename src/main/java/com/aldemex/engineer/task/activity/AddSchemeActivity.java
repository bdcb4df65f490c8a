/*
 * Shows scheme types in an expandable list and opens the next screen for the one the user taps.
 * initData loads the types cached in the local database. When the network is available it also
 * requests the list from the server, and onHttpRequestSuccess writes that response to the database
 * and rebuilds the list. sortingData turns the flat list into groups: a fixed custom entry first,
 * then single types, then types sharing a name prefix before "——". An EventBus subscription is
 * registered in initContentView and removed in onDestroy, and the activity closes when an event
 * with tag 12311 arrives.
 */
package com.aldemex.engineer.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.adapter.SchemeListAdapter;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.db.TaskDao.SchemeTableDao;
import com.aldemex.engineer.model.SchemeBean;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.engineer.util.Util;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.bean.Parameter;
import com.aldemex.lib.interfaces.OnHttpResponseListener;
import com.aldemex.lib.pulltorefreshlibrary.internal.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddSchemeActivity extends MyActivity implements OnHttpResponseListener {

    private FrameLayout mContainer;
    private static final int GETSCHEMELIST = 0x1;
    private PullToRefreshExpandableListView exp_listview;
    private ExpandableListView mRefreshableView;
    private SchemeListAdapter mAdapter;
    private List<SchemeBean.InfoBean.SchemetypelistBean> mSchemetypelist;
    /**
     * Last group expanded, set in onGroupExpand; -1 until a group is expanded.
     */
    public int mGroupPosition = -1;
    private SchemeTableDao mDao;
    private TextView mNext;
    /**
     * Sent as the "flag" extra to MaintenancePlanActivity, marking the launch as coming from this
     * screen.
     */
    public static final int FROMSCHEMEACTIVITY = 0x2;
    private  String mTask_id ;


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // Registers early so onEvent can close this screen while it is open; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        mDao = new SchemeTableDao(this);
        mTask_id = getIntent().getStringExtra("task_id");
        setContentView(R.layout.addscheme_layout);
        mNext = (TextView) findViewById(R.id.next);
        mNext.setVisibility(View.VISIBLE);
        mContainer = (FrameLayout) findViewById(R.id.container_scheme_list);
        exp_listview = (PullToRefreshExpandableListView) findViewById(R.id.exp_listview);
        mRefreshableView = exp_listview.getRefreshableView();
        //隐藏分组指示图标
        mRefreshableView.setGroupIndicator(null);


    }

    @Override
    protected void initElements() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.select_scheme_type));

    }

    @Override
    protected void initObject() {

    }

    @Override
    protected void initData() {
        // Both branches first show the cached list if it is non-empty. Only the online branch also
        // posts a request, with an empty parameter list, whose reply rebuilds the groups.
        if (!Util.isNetworkAvailable(MyApplication.getApp())) {
            mSchemetypelist = mDao.listAll();
            if (mSchemetypelist != null && mSchemetypelist.size() != 0) {

                sortingData();

            }
        } else {
            mSchemetypelist = mDao.listAll();
            if (mSchemetypelist != null && mSchemetypelist.size() != 0) {

                sortingData();

            }
            //请求schemetypelist
            List<Parameter> parameterList = new ArrayList<>();
            SEHttpManager.getInstance().executePostMothed(null, ServerRequestManager
                    .getParameter(this, parameterList), URLConfig.getSchemeList(), GETSCHEMELIST, null, this);
        }


    }

    @Override
    protected void initEvent() {
        mRefreshableView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Groups with at most one item open a screen directly. A prefix group holding one
                // match counts here too. Returning false below still lets the list expand or
                // collapse the group.
                if (temp.get(groupPosition).size()<=1){
                    // Index 0 is always the custom group built by sortingData. It opens
                    // MaintenancePlanActivity for a result instead of the procedure list.
                    if (groupPosition == 0) {
                        //跳转选择巡查维修类型
                        Intent intent = new Intent(AddSchemeActivity.this,MaintenancePlanActivity.class);
                        intent.putExtra("task_id", mTask_id);
                        intent.putExtra("flag", FROMSCHEMEACTIVITY);
                        startActivityForResult(intent, 1);
                    } else {
                        Intent intent = new Intent(AddSchemeActivity.this, ProcedureListActivity.class);
                        intent.putExtra("scheme_type_id",temp.get(groupPosition).get(0).getSfid());
                        intent.putExtra("task_id",mTask_id);
                        startActivity(intent);
                    }

                }

                return false;
            }
        });
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRefreshableView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                //跳转方案列表activity
                Log.e("TAG", "" + groupPosition);
                Intent intent = new Intent(AddSchemeActivity.this, ProcedureListActivity.class);
                intent.putExtra("scheme_type_id",temp.get(groupPosition).get(childPosition).getSfid());
                intent.putExtra("task_id",mTask_id);
                startActivity(intent);
                // Returning true marks the child click as handled.
                return true;
            }
        });

        mRefreshableView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                Log.e("TAG", "" + groupPosition);
                // Closes every other group so only one stays expanded. The open flag goes on the
                // first item of each group list, true only for the group just expanded. The count
                // comes from the adapter, which is built from temp, so it matches temp's size.
                if (mRefreshableView.isGroupExpanded(groupPosition)) {
                    mGroupPosition = groupPosition;
                }
                //遍历出所有组，关闭除了当前点击以外的组
                int count = mRefreshableView.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < count; i++) {
                    if (groupPosition != i) {
                        mRefreshableView.collapseGroup(i);
                        temp.get(i).get(0).setOpen(false);
                    } else {
                        temp.get(groupPosition).get(0).setOpen(true);
                    }
                }
            }
        });
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        KLog.a("维修类型返回",resultData);
        // Gson returns null for an empty body, in which case the current list is kept. The request
        // code is not checked, since GETSCHEMELIST is the only request this screen sends.
        SchemeBean schemeBean = new Gson().fromJson(resultData, SchemeBean.class);
        if (schemeBean !=null){
            mSchemetypelist = schemeBean.getInfo().getSchemetypelist();
            //加入数据库
            mDao.addListToDB(mSchemetypelist);
            sortingData();
        }


    }

    // 方案类型分组逻辑：当name包含xxxxxx—— 作为组名 ，否则作为子项目展示
    List<List<SchemeBean.InfoBean.SchemetypelistBean>> temp = new ArrayList<>();
    /**
     * Its keys are the name prefixes before "——". Being a HashMap, these groups appear in hash
     * order, not list order. sortingData clears it on each call, so only prefixes from the current
     * list appear.
     */
    HashMap<String, String> map = new HashMap<>();

    /**
     * Rebuilds temp from mSchemetypelist and sets a new adapter. For example, names
     * ["A——x","A——y","B"] give [[custom],[B],[A——x,A——y]]: single types follow custom in list
     * order, and prefix groups come last in the map's key order.
     */
    private void sortingData() {
        temp.clear();
        map.clear();

        //将自定义方案插入第一个位置

        ArrayList<SchemeBean.InfoBean.SchemetypelistBean> defualt = new ArrayList<>();
        SchemeBean.InfoBean.SchemetypelistBean defineScheme = new SchemeBean.InfoBean.SchemetypelistBean();
        defineScheme.setName("自定义");
        defualt.add(0,defineScheme);
        // The sfid is set after the entry is added; the list holds the same object, so the value
        // still applies.
        defineScheme.setSfid("234566");
        temp.add(0,defualt);

        // With an empty list only the custom group is shown.
        if (mSchemetypelist == null || mSchemetypelist.size() == 0) {
            mAdapter = new SchemeListAdapter(this, temp);
            mRefreshableView.setAdapter(mAdapter);
            return;
        }
        for (SchemeBean.InfoBean.SchemetypelistBean schemetypelistBean : mSchemetypelist) {
            if (schemetypelistBean.getName().contains("——")) {
                // Only the text before the first "——" is used as the group key.
                String temps[] = schemetypelistBean.getName().split("——");
                map.put(temps[0], temps[0]);
            } else {
                List<SchemeBean.InfoBean.SchemetypelistBean> sortData2 = new ArrayList<>();
                sortData2.add(schemetypelistBean);
                temp.add(sortData2);
            }
        }
        if (map == null || map.size() == 0) {
        } else {
            for (String key : map.keySet()) {
                List<SchemeBean.InfoBean.SchemetypelistBean> sortData = new ArrayList<>();
                for (SchemeBean.InfoBean.SchemetypelistBean schemetypelistBeanins : mSchemetypelist) {
                    // Only types whose name starts with the key followed by the separator join
                    // that group.
                    if (schemetypelistBeanins.getName().startsWith(key + "——")) {
                        sortData.add(schemetypelistBeanins);
                    }
                }
                temp.add(sortData);
            }
        }
        mAdapter = new SchemeListAdapter(this, temp);
        mRefreshableView.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Errors are ignored, so whatever list is on screen, cached or just the custom group, stays
     * shown.
     */
    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        //选中方案( 选中方案 ，更新其它数据)
        if (12311 == event.getTag()) {
            //销毁 自己
            finish();
        }

    }
}
