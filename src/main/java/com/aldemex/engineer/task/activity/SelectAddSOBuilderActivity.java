/*
 * Lists builders fetched from the server and returns the tapped one, which has a non-empty sfid,
 * to the caller as the "buildModel" extra. The launcher stores the mainOrZe argument in a static
 * field and uses it as the request code; the "requestCode" extra picks the titles and the search
 * text. Each successful response is compared with the rows on screen, and only a changed list
 * replaces the rows and is written to BuilderListDao. The search row opens SearchBuilderActivity
 * with the same request code. An OK result from it for 8192 or 8193 is passed straight back to
 * this screen's caller.
 */
package com.aldemex.engineer.task.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.google.gson.Gson;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.db.BuilderListDao;
import com.aldemex.engineer.model.BuildInfoModel;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.task.adapter.SelectBuilderAdapter;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.engineer.view.dialog.DialogManager;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.bean.Parameter;
import com.aldemex.lib.interfaces.OnHttpResponseListener;
import com.aldemex.lib.util.LogWrapper;
import com.aldemex.lib.util.StringUtil;

import dialog.WaitingDailog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SelectAddSOBuilderActivity extends MyActivity implements OnHttpResponseListener, AdapterView.OnItemClickListener {
    /**
     * The two public constants are values of the "recorded_single" extra; together with mainOrZe
     * they decide the outcome of isAddCache and the branch taken in loadDat.
     */
    public static final int EDITTASK = 16384;
    public static final int RECORDEDSINGLE = 12288;
    private static final int REQUEST_CODE_SELECT_ITEM = 8192;
    private static final String TAG = SelectAddSOBuilderActivity.class.getSimpleName();
    private static final int REQUEST_TAG_BUILDER_LIST = 4096;
    private View mLLSearchKey;
    private ListView mListView;
    private SelectBuilderAdapter mSelectBuilderAdapter;

    private int mRequestCode = -1;

    private BuilderListDao mBuilderListDao;
    private BuildInfoModel.InfoItem mSelectModel;

    private WaitingDailog waitingDialog;//空白遮罩
    private TextView mSearch_name;
    public List<BuildInfoModel.InfoItem> mDataList = new ArrayList();
    /**
     * Static, so it keeps the value from the most recent launch and is shared by every instance;
     * it is only set in launchSelectAddSOBuilderActivity.
     */
    private static int mainOrZe;
    /**
     * 此界面从哪里点击的
     */
    private int recorded_single;
    private String room_c;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_search://跳转搜索责任方
                jumToSearchBuilderActivity();
                break;
        }
    }

    /**
     * 是否先读取本地缓存，目前始终不读取
     */
    private boolean isreadCache() {
        return false;
    }

    //SO单 日报单 进入下单界面时候 是否需要将缓存加入进来
    private boolean isAddCache() {
        // && binds tighter than ||, so the result is false for EDITTASK unless mainOrZe is 8, and
        // for RECORDEDSINGLE unless mainOrZe is 8192. For example, recorded_single 16384 with
        // mainOrZe 8192 gives false, and any other recorded_single gives true.
        if (recorded_single == EDITTASK && mainOrZe != 8 || recorded_single == RECORDEDSINGLE && mainOrZe != 8192) {
            return false;
        } else {
            return true;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the first request so that loadDat can show it; both response callbacks
        // dismiss it.
        waitingDialog = DialogManager.getFullScreenDialog(this);

        if (mRequestCode == 8193) {
            initTitleBar(true,"选择责任方");
        } else if (mRequestCode == 8192) {
            initTitleBar(true,"选择维修方");
        } else {
            initTitleBar(true,"选择");
        }

        if (mRequestCode == 8193) {
            // mSearch_name must already be bound here, or setText would throw.
            mSearch_name.setText(R.string.select_zerendanwei);
        } else if (mRequestCode == 8192) {
            mSearch_name.setText(R.string.select_weixiudanwei);
        } else {
            mSearch_name.setText("搜索");
        }

        mBuilderListDao = new BuilderListDao(this);
        //读取本地缓存后再请求网络数据
        if (isreadCache()) {
            Task.callInBackground(new Callable<List<BuildInfoModel.InfoItem>>() {
                @Override
                public List<BuildInfoModel.InfoItem> call() throws Exception {
                    return mBuilderListDao.listAll();
                }
            }).continueWith(new Continuation<List<BuildInfoModel.InfoItem>, List<BuildInfoModel.InfoItem>>() {
                @Override
                public List<BuildInfoModel.InfoItem> then(Task<List<BuildInfoModel.InfoItem>> task) throws Exception {
                    if (task.getResult() != null) {
                        // The highlight is placed before the rows are added, so the preselected
                        // entry shows as selected as soon as the adapter refreshes.
                        setSelectModel(task.getResult());
                        mDataList.addAll(task.getResult());
                        mSelectBuilderAdapter.notifyDataSetChanged();
                    } else if (task.getError() != null) {
                        task.getError().printStackTrace();
                    }

                    // The network request always follows the cache read, whether the read
                    // succeeded or failed.
                    loadDat();
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        } else {//直接请求网络数据
            loadDat();
        }
    }

    /**
     * Shows the full-screen mask, then posts the builder-list request with tag
     * REQUEST_TAG_BUILDER_LIST. The mask stays up until onHttpRequestSuccess or onHttpRequestError
     * dismisses it.
     */
    private void loadDat() {
        if (waitingDialog != null) {
            waitingDialog.show();
        }
        List<Parameter> parameterList = new ArrayList<>();
        if ((recorded_single == EDITTASK && mainOrZe != 8) || (recorded_single == RECORDEDSINGLE && mainOrZe != 8192)) {
            SEHttpManager.getInstance().executePostMothed(null, ServerRequestManager.getParameter(this, parameterList), URLConfig.getUrlGetBuildList(), REQUEST_TAG_BUILDER_LIST, BuildInfoModel.class, this);
        } else {
            //请求网络数据 与当前列表有变化则显示出来 并且保存到数据库
            SEHttpManager.getInstance().executePostMothed(null, ServerRequestManager.getParameter(this, parameterList), URLConfig.getUrlGetBuildList(), REQUEST_TAG_BUILDER_LIST, BuildInfoModel.class, this);
        }
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        recorded_single = intent.getIntExtra("recorded_single", 0);
        room_c = intent.getStringExtra("room__c");
        setContentView(R.layout.activity_add_send_order_builder);
    }

    @Override
    protected void initElements() {
        mSearch_name = (TextView) findViewById(R.id.tv_search_key);
        mLLSearchKey = findViewById(R.id.ll_search);
        mListView = (ListView) findViewById(R.id.lv_listview);
        View listEmptyView = View.inflate(this, R.layout.layout_no_data_superman, null);
        mListView.setEmptyView(listEmptyView);
        mListView.setOnItemClickListener(this);
        mLLSearchKey.setOnClickListener(this);
    }

    public static void launchSelectAddSOBuilderActivity(Activity activity, int recorded_single, String room__c, int reqCode, int mainOrZe) {
        Intent intent = new Intent();
        intent.putExtra("recorded_single", recorded_single);
        intent.putExtra("room__c", room__c);
        intent.putExtra("requestCode", reqCode);
        // Stored statically, not as an extra, and also passed as the request code. As a result,
        // the caller's onActivityResult sees mainOrZe, while reqCode travels in the intent.
        SelectAddSOBuilderActivity.mainOrZe = mainOrZe;
        intent.setClass(activity, SelectAddSOBuilderActivity.class);
        activity.startActivityForResult(intent, mainOrZe);
    }

    @Override
    protected void initObject() {
        if (getIntent() == null) {
            finish();
        }
        mRequestCode = getIntent().getIntExtra("requestCode", -1);
        // An optional current selection; setSelectModel uses its sfid to highlight the matching
        // row.
        mSelectModel = (BuildInfoModel.InfoItem) getIntent().getSerializableExtra("buildModel");
    }

    @Override
    protected void initData() {
        // The view is inflated against the list's parent and then added to it, because
        // setEmptyView only toggles visibility and the view must be in the layout to be drawn.
        // This later call replaces the empty view set in initElements.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.common_empty, (ViewGroup) mListView.getParent(), false);
        TextView search_name = (TextView) emptyView.findViewById(R.id.search);
        mSelectBuilderAdapter = new SelectBuilderAdapter(this, mDataList);


        if (mRequestCode == 8193) {
            search_name.setText(getResources().getString(R.string.serch_zen_rendanwei));
        } else if (mRequestCode == 8192) {
            search_name.setText(getResources().getString(R.string.serch_weixiu_danwei));
        }

        ((ViewGroup) mListView.getParent()).addView(emptyView);
        mListView.setEmptyView(emptyView);
        mListView.setAdapter(mSelectBuilderAdapter);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onHttpRequestSuccess(int posion, BaseModel baseModel, String data) {
        if (waitingDialog != null) {
            // Dismissed before the isFinishing check, so the mask closes even when the response
            // arrives after the screen has started closing.
            waitingDialog.dismiss();
        }
        if (!isFinishing()) {
            switch (posion) {
                case REQUEST_TAG_BUILDER_LIST:
                    // The raw data string is parsed again with Gson; the BaseModel argument is not
                    // used.
                    BuildInfoModel model = new Gson().fromJson(data, BuildInfoModel.class);
                    if (!buildInfoModelIsNull(model)) {
                        setSelectModel(model.info.builderlist);
                        //判断列表数据是否有变化  有的话再去更新界面节省时间
                        boolean isRefresh = syncNetBuilderList(model.info.builderlist);
                        // The table is rewritten only when the list changed, which avoids a write
                        // when the server returns the same builders.
                        if (isRefresh) {
                            //变化了， 再去更新数据库和界面
                            mDataList.clear();
                            mDataList.addAll(model.info.builderlist);
                            mSelectBuilderAdapter.notifyDataSetChanged();
                            mBuilderListDao.createOrUpdateList(model.info.builderlist);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 同步网络数据是否有变化
     */
    private boolean syncNetBuilderList(List<BuildInfoModel.InfoItem> builderlists) {
        //集合个数都不一样
        if (builderlists.size() != mDataList.size()) {//合并
            LogWrapper.d(TAG, "需要刷新");
            return true;

        } else {
            int size = mDataList.size();
            for (BuildInfoModel.InfoItem builderItem : builderlists) {
                boolean isSearch = false;
                for (int i = 0; i < size; i++) {
                    BuildInfoModel.InfoItem serviceItem1 = mDataList.get(i);
                    if (builderItem.getSfid().equals(serviceItem1.getSfid())) {
                        isSearch = true;
                        if (!builderItem.toString().equals(serviceItem1.toString())) {
                            LogWrapper.d(TAG, "需要刷新");
                            return true;
                        } //相同的数据
                        break;
                    }
                }
                if (!isSearch) {//没找到,有新的
                    LogWrapper.d(TAG, "需要刷新");
                    return true;
                }
            }
            LogWrapper.d(TAG, "不需要刷新");
            return false;
        }
    }

    /**
     * 检查应该选择第几条责任方
     *
     * @param list 责任方列表
     */
    private void setSelectModel(List<BuildInfoModel.InfoItem> list) {
        // Does nothing without a current selection; otherwise it highlights the first row whose
        // sfid equals it, giving that row's index in the given list.
        if (mSelectModel == null || mSelectModel.sfid == null) return;
        for (int i = 0; i < list.size(); i++) {
            BuildInfoModel.InfoItem item = list.get(i);
            if (mSelectModel.sfid.equals(item.sfid)) {
                mSelectBuilderAdapter.setSelectPosition(i);
                break;
            }
        }
    }

    private boolean buildInfoModelIsNull(BuildInfoModel model) {
        return model == null || model.info == null || model.info.builderlist == null;

    }

    @Override
    public void onHttpRequestError(int param, String data) {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    private void jumToSearchBuilderActivity() {
        Intent intent = new Intent(this, SearchBuilderActivity.class);
        intent.putExtra("requestCode", mRequestCode);
        // Using mRequestCode as the request code means onActivityResult forwards the search result
        // only when it is 8192 or 8193; other codes are ignored.
        startActivityForResult(intent, mRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_ITEM://维修方
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    break;

                case 8193://责任方
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The highlight moves even when the row is then rejected, so a row without an sfid stays
        // visibly selected while the screen remains open.
        if (mSelectBuilderAdapter.getSelectPosition() != position) {
            mSelectBuilderAdapter.setSelectPosition(position);
            mSelectBuilderAdapter.notifyDataSetChanged();
        }
        BuildInfoModel.InfoItem itemModel = mDataList.get(position);
        if (itemModel != null && StringUtil.isNotEmpty(itemModel.sfid, true)) {
            Intent data = new Intent();
            data.putExtra("buildModel", mDataList.get(position));
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
