/*
 * Lists the signed-in user's building batches under two tabs and runs a work queue that downloads,
 * uploads or updates one batch's data at a time. A sync request (synchData) merges the server's
 * batch list into the local service_engineer table (checkData, compareDatas) and rebuilds the tab
 * lists, but only while no task is running or waiting. Taps and the bulk buttons pass an
 * OperationInfo through a permission check (prepareOperationTask, then checkPermissionSuccess or
 * checkPermissionFail) into the shared queue. The thread that calls beginTaskQueue waits on that
 * queue and starts each task on a ThreadManager worker; operationTaskOver wakes it again when the
 * task ends. Workers report progress as Messages to MyHandle, which updates Batch fields, the
 * batch table and the adapter.
 */
package com.aldemex.engineer.acceptance.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.socks.library.KLog;
import com.aldemex.engineer.MainActivity;
import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.activity.BuildingDetailActivity;
import com.aldemex.engineer.acceptance.adapter.DemoAdapter;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.base.MyFragment;
import com.aldemex.engineer.db.DeliveryInfoDao;
import com.aldemex.engineer.db.MySqliteOpenHelper;
import com.aldemex.engineer.db.ProblemLogDao;
import com.aldemex.engineer.db.ReceptionInfoDao;
import com.aldemex.engineer.db.RelRoomInfoDao;
import com.aldemex.engineer.db.ServerDatabaseHelper;
import com.aldemex.engineer.db.ServiceEngineerDao;
import com.aldemex.engineer.db.UnacceptedReasonInfoDao;
import com.aldemex.engineer.model.Batch;
import com.aldemex.engineer.model.DeliveryInfo;
import com.aldemex.engineer.model.OssFileInfo;
import com.aldemex.engineer.model.ProblemLog;
import com.aldemex.engineer.model.ReceptionInfo;
import com.aldemex.engineer.model.RelRoomInfo;
import com.aldemex.engineer.model.SynchBuildingInfo;
import com.aldemex.engineer.model.UnacceptedReasonInfo;
import com.aldemex.engineer.model.UpdateBean;
import com.aldemex.engineer.model.UploadData;
import com.aldemex.engineer.mvp.presenter.AcceptancePresenter;
import com.aldemex.engineer.mvp.ui.inner.OnItemClickListenner;
import com.aldemex.engineer.mvp.ui.view.AcceptanceMvpView;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.oss.OssBatchDownloadListener;
import com.aldemex.engineer.oss.OssBatchUploadListener;
import com.aldemex.engineer.oss.OssFileHelper;
import com.aldemex.engineer.util.FileCacheManager;
import com.aldemex.engineer.util.QueueManager;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.engineer.util.Util;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.base.BaseConfig;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.bean.Parameter;
import com.aldemex.lib.interfaces.OnHttpResponseListener;
import com.aldemex.lib.manager.ThreadManager;
import com.aldemex.lib.net.HttpResult;
import com.aldemex.lib.util.FileUtil;
import com.aldemex.lib.util.LogWrapper;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class AcceptanceFragment extends MyFragment implements OnHttpResponseListener, DemoAdapter.OnBuildingOperationListener, AcceptanceMvpView, View.OnClickListener, OnItemClickListenner {

    public final String TAG = getClass().getSimpleName();
    protected AcceptancePresenter presenter;
    /**
     * The sync code routes its callbacks in onHttpRequestSuccess and onHttpRequestError; the
     * upload code goes with the synchronous update request in updateFromHerokuOpreation.
     */
    private final int REQUEST_TAG_SYNCH_BUILDING = 0X101;
    private final int REQUEST_TAG_UPLOAD_DATA = 0X102;
    private PtrClassicFrameLayout mPtrFrame;
    private RecyclerView listView;
    private DemoAdapter demoAdapter;
    private TextView openText;
    private TextView payText;
    private TextView allDownText;
    private TextView allUploadText;
    private View line;
    /**
     * Id of the batch whose task is running, or -1 when none. startNextTask sets it on the
     * consumer thread and operationTaskOver resets it on a worker, hence volatile. While it is not
     * -1, synchData sends no request and expenseTask starts nothing new.
     */
    private volatile int taskBatchId = -1;
    /**
     * Keeps the expenseTask loop running; beginTaskQueue sets it, and onDestroy and onDetach clear
     * it.
     */
    private volatile boolean taskIsActive = false;
    private RelativeLayout emptyLv;

    private List<ProblemLog> problemLogList = new ArrayList<>();
    private ServiceEngineerDao serviceEngineerDao; //本地数据库
    private UnacceptedReasonInfoDao unacceptedReasonInfoDao;
    private ReceptionInfoDao receptionInfoDao;
    private DeliveryInfoDao deliveryInfoDao;
    private RelRoomInfoDao relRoomDao;
    private ProblemLogDao problemlogDao;
    private String userName;
    private int winWidth = 0;
    private List<Batch> netBackBatchList = null;
    /**
     * Underline slot for lineTranslation: 0 under the open tab, 1 under the pay tab.
     */
    private int pos;
    private List<Batch> simList = new ArrayList<>();
    private List<Batch> openList = new ArrayList<>();
    private List<Batch> payList = new ArrayList<>();
    /**
     * Holds the user's batches as last read from the table. openList and payList hold the same
     * Batch objects filtered by type, so a field change made through one list is seen through the
     * others.
     */
    private List<Batch> localBatchList = new ArrayList<>();     //本地数据库对象
    private List<Batch> localBatch = new ArrayList<>();
    private List<Batch> uploadList = new ArrayList<>();
    private List<Batch> downloadList = new ArrayList<>();
    // 业务队列
    private OperationInfo planAddToTaskOperationInfo = null;
    /**
     * Pending operations, taken from QueueManager. Its monitor also guards changes to taskBatchId,
     * and expenseTask waits on it.
     */
    private Queue<OperationInfo> queue;
    private static final int OPEN_TYPE = 1;
    private static final int PAY_TYPE = 2;
    /**
     * Selected tab; getClickBatchBuildingItem resolves list positions against the list for this
     * type.
     */
    private int type = OPEN_TYPE;
    /**
     * Created together with the fragment, so handlePrivateMessage runs on the thread that built
     * the fragment, never on the task workers that send the messages.
     */
    private Handler handler = new MyHandle(this);
    /**
     * Maps a batch id to the server uptime. compareDatas fills it when it marks a batch for
     * update, and updateFromServer reads it after an update task succeeds.
     */
    private Map<Integer, Long> updateTimeModidy;
    /**
     * Consumer thread captured in beginTaskQueue. Once it is no longer alive, onOperationClick and
     * addToQueue call presenter.subScribeQueue instead of queueing.
     */
    private Thread notDiedThread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The queue and the presenter must exist before any view callback, because
        // onOperationClick and the sync response synchronize on the queue.
        queue = QueueManager.getInstanceQueue();
        presenter = new AcceptancePresenter(this);
        presenter.subScribeQueue();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before the sync, so status changes already in the table show even when no sync
        // follows (hidden or offline).
        updateLoadData();

        // A hidden fragment does not sync here; onHiddenChanged syncs when it is shown.
        if (!isHidden()) {
            if (Util.isNetworkAvailable(MyApplication.getApp())) {
                synchData(getActivity());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Only ends the consumer loop when the loop next wakes; onDetach also wakes it.
        taskIsActive = false;
        super.onDestroy();
    }

    @Override
    public void beginTaskQueue() {

        // Must be set before expenseTask, whose loop exits at once while the flag is false. The
        // call then holds the calling thread inside that loop until the flag is cleared.
        taskIsActive = true;
        notDiedThread = Thread.currentThread();
        expenseTask();

    }

    /**
     * Applies one report from sendTaskHandlerMessage. msg.what is the batch status at send time: 1
     * selects download handling, 2 upload and 3 update. Within one process the Bundle is not
     * marshalled, so the Batch read back is the same object the list shows, and the adapter
     * refresh displays the change.
     */
    private void handlePrivateMessage(Message msg) {
        Bundle bundle = msg.getData();
        if (bundle == null) {
            LogWrapper.v(TAG + "1", "handlePrivateMessage 接到数据，刷新UI bundle == null");
            return;
        }

        // The keys match those written by sendTaskHandlerMessage; a missing taskFinish or
        // taskSuccess reads as false.
        int progress = bundle.getInt("progress");
        boolean taskFinish = bundle.getBoolean("taskFinish", false);
        boolean taskSuccess = bundle.getBoolean("taskSuccess", false);
        String fail = bundle.getString("fail");
        Batch batch = bundle.getParcelable("batch");

        switch (msg.what) {
            case 1://下载

                // A report that is not finishing only moves the progress bar; the branches below
                // act only on the finishing report.
                batch.setProgress(progress);
                if (taskFinish) {
                    if (taskSuccess) {
                        // A finished download sets running state 2 and status 4, both in memory
                        // and in the table. onItemClick then opens the building detail for this
                        // batch.
                        batch.setRunning(2);
                        batch.setStatus(4);
                        serviceEngineerDao.updateStatusById(4, batch.getId(), batch.getUser());
                        ToastUtils.showCenter(null, "下载成功", Toast.LENGTH_SHORT);
                    } else {
                        batch.setRunning(0);
                        ToastUtils.showCenter(null, "下载失败，请检查网络连接", Toast.LENGTH_SHORT);
                    }
                }
                demoAdapter.notifyDataSetChanged();

                break;
            case 2://上传
                batch.setProgress(progress);
                if (taskFinish) {
                    if (taskSuccess) {
                        // On a successful finish, progress 0 means updateFromServer still found
                        // rows waiting to upload, so the batch only stops running and keeps its
                        // status. Progress 100 means nothing is pending, so the batch becomes
                        // status 4, its isUpload is cleared and the row is saved.
                        if (progress == 0) {
                            ToastUtils.showCenter(null, "上传成功", Toast.LENGTH_SHORT);
                            batch.setRunning(0);
                        } else {
                            batch.setRunning(2);
                            batch.setStatus(4);
                            batch.setIsUpload(0);
                            serviceEngineerDao.updateColumn(batch);
                            ToastUtils.showCenter(null, "上传成功", Toast.LENGTH_SHORT);
                        }
                    } else {
                        // fail holds the step text from uploadToServer or updateFromServer. The
                        // finishing failure from updateFromOss carries an empty text.
                        ToastUtils.showCenter(null, "" + fail, Toast.LENGTH_SHORT);
                        batch.setRunning(0);
                    }

                }
                demoAdapter.notifyDataSetChanged();
                break;
            case 3://更新
                batch.setProgress(progress);
                if (taskFinish) {
                    if (taskSuccess) {
                        // Same rule as the upload case: progress 0 means pending rows remain, and
                        // 100 marks the batch as done.
                        if (progress == 0) {
                            batch.setRunning(0);
                            ToastUtils.showCenter(null, "更新成功", Toast.LENGTH_SHORT);
                        } else {
                            batch.setRunning(2);
                            batch.setStatus(4);
                            batch.setIsUpload(0);
                            serviceEngineerDao.updateColumn(batch);
                            ToastUtils.showCenter(null, "更新成功", Toast.LENGTH_LONG);
                        }
                    } else {
                        ToastUtils.showCenter(null, "更新失败，请检查网络连接", Toast.LENGTH_SHORT);
                        batch.setRunning(0);
                    }
                }
                demoAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Holds the fragment only weakly, so a Message still queued after the fragment is collected is
     * dropped instead of keeping the fragment alive.
     */
    static class MyHandle extends Handler {

        WeakReference<AcceptanceFragment> weakReference;

        MyHandle(AcceptanceFragment instance) {
            this.weakReference = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            AcceptanceFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.handlePrivateMessage(msg);
            }
        }

    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_check_house_layou, null);
    }

    /**
     * State for the five-click detector on the title, used only in debug builds.
     */
    long lastClickTitleTime = 0;
    int clickTitleCount = 0;

    /**
     * Asks for confirmation before clearCache, which wipes the user's local files and the batch
     * table.
     */
    private void showChoiceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("确定清空吗");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                clearCache();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Deletes the user's data and database directories, empties the batch table through a new DAO,
     * and then requests a fresh sync to rebuild the list from the server. synchData sends nothing
     * while a task is running, so the list stays empty until a later sync.
     */
    private void clearCache() {
        FileUtil.deleteFile(FileUtil.getAppDataDir(BaseAppData.getInstance().getUserSFid()));
        FileUtil.deleteFile(FileUtil.getAppDatabaseDir(BaseAppData.getInstance().getUserSFid(), MyApplication.getApp()));
        ServiceEngineerDao serviceEngineerDao = new ServiceEngineerDao(getActivity(), "service_engineer", MySqliteOpenHelper.getIntance(MyApplication.getApp()));
        serviceEngineerDao.deleteAll();
        synchData(MyApplication.getApp());
    }

    @Override
    protected void initElements() {
        line = fragmentView.findViewById(R.id.check_house_line);
        listView = (RecyclerView) fragmentView.findViewById(R.id.recyclerView);
        payText = (TextView) fragmentView.findViewById(R.id.formal_pay_tv);
        openText = (TextView) fragmentView.findViewById(R.id.site_open_tv);
        allDownText = (TextView) fragmentView.findViewById(R.id.all_down);
        mPtrFrame = (PtrClassicFrameLayout) fragmentView.findViewById(R.id.rotate_header_list_view_frame);
        allUploadText = (TextView) fragmentView.findViewById(R.id.all_upload);
        emptyLv = (RelativeLayout) fragmentView.findViewById(R.id.empty_ll);
        fragmentView.findViewById(R.id.frg_check_house_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 调试模式下连续点击标题五次弹出清空缓存对话框
                if (BaseConfig.isDebug()) {
                    long clickTime = System.currentTimeMillis();
                    LogWrapper.i(TAG, "五连击 clickTime:" + clickTime + " lastClickTitleTime:" + lastClickTitleTime + " space:" + (clickTime - lastClickTitleTime) + " clickTitleCount:" + clickTitleCount);
                    // Each click that comes less than 500 ms after the previous one counts.
                    // Example: clicks at 0, 300, 700, 1000 and 1400 ms give counts 1 to 5 and open
                    // the dialog; a gap of 500 ms or more restarts the count at 1.
                    if (clickTime - lastClickTitleTime < 500) {
                        lastClickTitleTime = clickTime;
                        clickTitleCount++;
                        if (clickTitleCount >= 5) {
                            showChoiceDialog();
                            // Resetting both values makes a sixth quick click start a new series
                            // instead of reopening the dialog.
                            clickTitleCount = 0;
                            lastClickTitleTime = 0;
                        }
                    } else {
                        lastClickTitleTime = clickTime;
                        clickTitleCount = 1;
                    }
                }



            }
        });
    }

    @Override
    protected void initObject() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());//创建布局管理
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        // The batch DAO must exist before the first load, which the auto refresh below triggers.
        serviceEngineerDao = new ServiceEngineerDao(getContext(), "service_engineer", MySqliteOpenHelper.getIntance(getActivity()));
        demoAdapter = new DemoAdapter(getActivity(), this);
        // Fixed here and used later to build the user's temp, image and database paths during
        // upload and update.
        userName = BaseAppData.getInstance().getUserSFid();


        //init PtrClassicFrameLayout
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        // default is false
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        // The 100 ms delay runs the auto refresh after this setup returns. It reaches
        // onRefreshBegin, which starts the first sync.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 100);
    }

    @Override
    protected void initData() {
        // Sizes the tab underline to half the screen before any tab switch moves it.
        initLine();
    }

    /**
     * Rebuilds the shown list. On the network path, checkData first merges the server list into
     * the table; on the offline path the table is simply reread. In both cases localBatchList is
     * split by the current tab type, the empty view is toggled and the adapter is set on the
     * RecyclerView again.
     */
    private void loadData(boolean isNet, List<Batch> netBackBatchList) {
        if (isNet) {
            checkData(netBackBatchList);
        } else {
            // Logs the list as it was before the reread below replaces it.
            KLog.a(new Gson().toJson(localBatchList));
            localBatchList = serviceEngineerDao.queryAllById(BaseAppData.getInstance().getUserSFid());   //根据id查询数据库返回的数据 类型为List<Batch>
        }
        if (type == OPEN_TYPE) {
            openList = getGroupList(localBatchList, type); //根据传进来的type 得到相关的list进行分类
            isEmptyData(openList);                         //数据是否为空
            demoAdapter.setList(openList);
        } else if (type == PAY_TYPE) {
            payList = getGroupList(localBatchList, type);
            isEmptyData(payList);
            demoAdapter.setList(payList);
        }
        listView.setAdapter(demoAdapter);
    }

    // 更新数据
    private void updateLoadData() {
        // Runs only after a first load, since an empty in-memory list has nothing to patch. It
        // matches batches by id and copies only a change to status 2 from the table; other
        // differences stay until the next full load. Example: memory 4 and table 2 becomes 2,
        // while memory 2 and table 3 stays 2.
        if (localBatchList != null && localBatchList.size() > 0) {
            List<Batch> batches = serviceEngineerDao.queryAllById(BaseAppData.getInstance().getUserSFid());
            if (batches != null && batches.size() > 0) {
                for (Batch local : localBatchList) {
                    for (Batch server : batches) {
                        if (local.getId() == server.getId() && local.getStatus() != server.getStatus()) {
                            if (server.getStatus() == 2) {
                                local.setStatus(2);
                            }
                        }
                    }
                }
            }
            demoAdapter.notifyDataSetChanged();

        }

    }

    @Override
    protected void initEvent() {
        openText.setOnClickListener(this);
        payText.setOnClickListener(this);
        allDownText.setOnClickListener(this);
        allUploadText.setOnClickListener(this);
        demoAdapter.setOnItemClickListener(this);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // If synchData declines because a task is running, the header closes at once;
                // otherwise the sync callbacks call refreshComplete.
                if (!synchData(getActivity())) {
                    mPtrFrame.refreshComplete();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                // Allows a pull only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });
    }


    @Override
    public void onItemClick(View type, int position) {           //recycle的adapter的itemclick事件  如果是下载中或者上传中 点击无效
        // The position is resolved against the list of the selected tab.
        Batch batch = getClickBatchBuildingItem(position);
        if (batch != null) {
            if (batch.getStatus() == 1) {
                showToast("请先下载", false);
            } else if (batch.getStatus() == 2) {
                // Status 2 opens only when the batch is neither uploading (1001, the flag
                // startUploadTask sets) nor queued. Status 3 works the same way with the update
                // flag 1002. Any status other than 1, 2 or 3 always opens.
                if (batch.getUploading() != 1001 && !batch.hasInQueue()) {
                    startToBuildingDetail(batch);
                }
            } else if (batch.getStatus() == 3) {
                if (batch.getUpdateing() != 1002 && !batch.hasInQueue()) {
                    startToBuildingDetail(batch);
                }
            } else {
                startToBuildingDetail(batch);
            }
        }
    }

    public void startToBuildingDetail(Batch item) {     //跳转到楼栋
        Intent mIntent = new Intent(getActivity(), BuildingDetailActivity.class);
        mIntent.putExtra("type", item.getType()); //什么项目payList openlist
        mIntent.putExtra("building_info", item);      // 得到数据库的楼栋
        mIntent.putExtra("batchId", item.getId());  // 得到批次id
        // The extras carry the batch type, the Batch itself and its id; 126 is the request code.
        startActivityForResult(mIntent, 126);  //跳转到楼栋
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_down: //一键下载
                downAllBatch();
                break;
            case R.id.all_upload: //一键上传
                uploadAll();
                break;
            case R.id.site_open_tv:
                // Highlights the open tab, moves the underline to slot 0, switches the type and
                // rebuilds openList from localBatchList. The adapter and later position lookups
                // then use the same list.
                pos = 0;
                payText.setTextColor(getResources().getColor(R.color.halt_white_color));
                openText.setTextColor(getResources().getColor(R.color.white_color));
                lineTranslation(pos);
                type = OPEN_TYPE;
                openList = getGroupList(localBatchList, type);
                if (openList.size() == 0) {
                    emptyLv.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    emptyLv.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
                demoAdapter.setList(openList);
                demoAdapter.notifyDataSetChanged();
                break;
            case R.id.formal_pay_tv:
                // Same as the open tab, using slot 1 and PAY_TYPE.
                pos = 1;
                payText.setTextColor(getResources().getColor(R.color.white_color));
                openText.setTextColor(getResources().getColor(R.color.halt_white_color));
                lineTranslation(pos);
                type = PAY_TYPE;
                payList = getGroupList(localBatchList, PAY_TYPE);

                if (payList.size() == 0) {
                    emptyLv.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    emptyLv.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
                demoAdapter.setList(payList);
                demoAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onOperationClick(int clickIndex) {
        // Holding the queue's monitor keeps taskBatchId from changing between the checks below and
        // the enqueue.
        synchronized (queue) {
            if (!Util.isNetworkAvailable(MyApplication.getApp())) {
                showToast("请检查你的网络", false);
            } else if (notDiedThread != null && !notDiedThread.isAlive()) {
                presenter.subScribeQueue();
            } else {
                Batch batch = getClickBatchBuildingItem(clickIndex);
                LogWrapper.w(TAG, "onOperationClick:" + batch.getId() + " " + batch.isRunning() + " " + batch.getStatus());
                // A batch is queued only when it is not running, is not the current task and
                // runOver is false.
                if (!batch.isRunning() && taskBatchId != batch.getId() && !batch.runOver()) {//没有运行 也没有在执行的队列里面
                    batch.addToQueue();
                    // clickEvent true marks a tap, which lets addToQueue treat a repeat of an
                    // already queued operation as a cancel.
                    OperationInfo operationInfo = new OperationInfo(type, clickIndex, true);
                    //动态生成个变量  加入到队列。
                    prepareOperationTask(operationInfo);
                    demoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private Batch getClickBatchBuildingItem(int clickIndex) {
        return getClickBatchBuildingItemByTabClick(type, clickIndex);
    }

    /**
     * Returns the Batch currently at a position in a tab's list. OperationInfo stores only these
     * two numbers, so the result is right only while openList and payList stay unchanged until the
     * task starts. Any other tab value reads simList.
     */
    private Batch getClickBatchBuildingItemByTabClick(int tabIndex, int clickIndex) {
        Batch batch;
        switch (tabIndex) {
            case OPEN_TYPE: // 办理接楼
                batch = openList.get(clickIndex);
                break;
            case PAY_TYPE: // 正式交楼
                batch = payList.get(clickIndex);
                break;
            default:
                batch = simList.get(clickIndex);
                break;
        }
        return batch;
    }

    private void initLine() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // The underline spans half the window, the width of one tab. Example: a 1080-pixel screen
        // gives a 540-pixel line.
        winWidth = outMetrics.widthPixels;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) line.getLayoutParams();
        params.width = winWidth / 2;  // 设置宽度为窗口的一半
        line.setLayoutParams(params);

    }

    private void lineTranslation(int position) {
        // With RELATIVE_TO_SELF the position is a multiple of the line's own width. 0 keeps it
        // under the first tab, and 1 shifts it 540 pixels on a 1080-pixel screen, under the
        // second. The from and to values are equal, so the line jumps there, and fillAfter keeps
        // it there.
        TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, position,
                TranslateAnimation.RELATIVE_TO_SELF, position,
                TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, 0f);
        ta.setDuration(200);
        ta.setFillAfter(true);//动画结束后，控件保持动画结束时的状态
        line.startAnimation(ta);
    }

    // 根据type值判断归为哪一类交工
    private ArrayList<Batch> getGroupList(List<Batch> target, int type) {
        // Returns a new list, in source order, of the items whose type matches; the items
        // themselves are shared, not copied. An empty source gives an empty list.
        ArrayList<Batch> batches = new ArrayList<>();
        for (int i = 0; i < target.size(); i++) {
            Batch item = target.get(i);
            if (item.getType() == type) {
                batches.add(item);
            }
        }
        return batches;
    }

    // 检测数据
    private void checkData(List<Batch> netBackBatchList) {
        localBatchList = serviceEngineerDao.queryAllById(BaseAppData.getInstance().getUserSFid());  //localBatchList类型List<Batch>
        // On an empty table, every server batch is tagged with the user and status 1 and inserted,
        // so each starts as needing a download; otherwise compareDatas merges. Both paths end by
        // rereading the table, so localBatchList reflects the stored rows, including the statuses
        // set here.
        if (localBatchList.size() == 0) {                                      //database为空
            for (int i = 0; i < netBackBatchList.size(); i++) {       // 遍历所有的（服务器返回的）data
                Batch item = netBackBatchList.get(i);
                item.setUser(BaseAppData.getInstance().getUserSFid());
                item.setStatus(1);//初始化为初始状态
            }
            serviceEngineerDao.insertAll(netBackBatchList);                         //首次将网络得到的所有data插入数据库
        } else {
            //比较服务器返回的数据与系统本地数据
            compareDatas(netBackBatchList);
        }
        localBatchList = serviceEngineerDao.queryAllById(BaseAppData.getInstance().getUserSFid());      //比较之后，再次将本地数据存起来
    }

    /**
     * 首页拿列表数据
     */
    public synchronized boolean synchData(Context context) {
        boolean result = false;
        LogWrapper.w(TAG, "同步数据 synchData taskBatchId:" + taskBatchId + "  com可以进行同步：" + (taskBatchId == -1));
        // The response rebuilds openList and payList, which would shift the positions the running
        // task refers to. Returns whether the asynchronous request was sent; the result arrives in
        // onHttpRequestSuccess or onHttpRequestError.
        if (taskBatchId == -1) {
            SEHttpManager.getInstance().executePostMothed(null, ServerRequestManager.getSynchBuilding(context), URLConfig.getSynchBuildingUrl(), REQUEST_TAG_SYNCH_BUILDING, SynchBuildingInfo.class, this);
            result = true;
        } else {
            LogWrapper.v(TAG, "正在下载、上传、更新任务  不再同步数据   no no no");
        }
        return result;
    }

    /**
     * A queued reference to a batch by tab and list position, plus whether it came from a single
     * tap (true) or a bulk button (false).
     */
    public class OperationInfo {
        int tabIndex;
        int clickIndex;
        boolean clickEvent;

        public OperationInfo(int tabIndex, int clickIndex, boolean clickEvent) {
            this.tabIndex = tabIndex;
            this.clickIndex = clickIndex;
            this.clickEvent = clickEvent;
        }

        @Override
        public boolean equals(Object obj) {
            // Equality ignores clickEvent, so a tap matches a queued bulk entry for the same
            // position. queue.contains and queue.remove in addToQueue rely on this.
            return obj != null ? this.tabIndex == ((OperationInfo) obj).tabIndex && this.clickIndex == ((OperationInfo) obj).clickIndex : false;
        }

        public OperationInfo newSelf() {
            // addToQueue enqueues this copy, so the queued entry is a separate object from
            // planAddToTaskOperationInfo, which is cleared right after.
            return new OperationInfo(this.tabIndex, this.clickIndex, this.clickEvent);
        }
    }

    /**
     * 同步点击事件
     *  @param operationInfo 核实点击的是哪一个按钮
     *
     */
    private void prepareOperationTask(OperationInfo operationInfo) {
        synchronized (this) {
            // Only one operation may wait for the permission result at a time. This runs on the
            // UI thread, where waiting would block the permission answer itself, so a second
            // operation is taken back out of the queued state instead.
            if (planAddToTaskOperationInfo != null) {
                getClickBatchBuildingItemByTabClick(operationInfo.tabIndex, operationInfo.clickIndex).removeFromQueue();
                return;
            }
            // Held here until the permission answer arrives through checkPermissionSuccess or
            // checkPermissionFail.
            planAddToTaskOperationInfo = operationInfo;
            ((MainActivity) getActivity()).checkWriteReadPermissiion(true);
        }
    }

    /**
     * Called when the permission is refused. Only when isLastRequest is true is the pending
     * operation dropped: its batch leaves the queued state, the slot is freed for another
     * operation, and notify wakes any thread waiting on this fragment's monitor. Otherwise the
     * slot stays taken.
     */
    public void checkPermissionFail(boolean isLastRequest) {
        ToastUtils.showCenter(null, R.string.msg_file_is_permission, Toast.LENGTH_SHORT);
        if (isLastRequest) { //	LastRequest 如果是最后的操作需要将线程释放
            synchronized (this) {
                if (planAddToTaskOperationInfo != null) {
                    Batch batch = getClickBatchBuildingItemByTabClick(planAddToTaskOperationInfo.tabIndex, planAddToTaskOperationInfo.clickIndex);
                    batch.removeFromQueue();
                    planAddToTaskOperationInfo = null;
                    notify();
                }
            }
        }
    }

    /**
     * A granted permission moves the pending operation into the queue.
     */
    public void checkPermissionSuccess() {
        addToQueue();
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        switch (requestCode) {
            case REQUEST_TAG_SYNCH_BUILDING: //楼栋信息获取  存到Building_info库
                // The header closes whether or not the list is rebuilt.
                mPtrFrame.refreshComplete();
                if (responseModel != null) {
                    synchronized (queue) {
                        // While a task runs or waits, the list is left as it is, because
                        // rebuilding openList and payList could move the positions that queued
                        // OperationInfo objects point to.
                        if (taskBatchId != -1 || !queue.isEmpty()) {
                            LogWrapper.v(TAG, "正在下载、上传、更新中，不要更新list");
                            break;
                        }
                    }

                    netBackBatchList = ((SynchBuildingInfo) responseModel).getBatchBuidlingList();
                    loadData(true, netBackBatchList);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        switch (requestCode) {
            case REQUEST_TAG_SYNCH_BUILDING: //楼栋信息获取
                hideLoadingView();
                mPtrFrame.refreshComplete();
                // On a failed sync, the list is rebuilt from the table alone.
                loadData(false, null);

                break;
            default:
                break;
        }

    }

    /****************************************上传到赫罗姆*****************************************************************/
    private boolean uploadTaskJsonData(List<RelRoomInfo> relroom, List<ProblemLog> problem, List<ReceptionInfo> reception, List<DeliveryInfo> delivery, List<UnacceptedReasonInfo> unaccepted, Batch batch) {   // 上传JSON数据
        // Posts the batch's five lists of pending rows as one request built by
        // ServerRequestManager.getUploadParmeter. Returns false only when every attempt in
        // uploadTaskJson failed.
        LogWrapper.v(TAG, "uploadTaskJsonData 上传json数据");
        if (!uploadTaskJson(ServerRequestManager.getUploadParmeter(MyApplication.getApp(), relroom, problem,
                reception, delivery, unaccepted), URLConfig.getUplaodDataUrl(), 0, batch)) {
            return false;
        }
        LogWrapper.w(TAG, "uploadTaskJsonData 上传json数据成功:");
        return true;
    }

    private boolean uploadTaskJson(List<Parameter> paramList, String url, int retryCount, Batch batch) {//上传文件
        // Synchronous post, retried by recursion while retryCount is below 3, so there are at most
        // four attempts. Calls with 0, 1 and 2 retry on failure; the call with 3 returns its own
        // result.
        HttpResult httpResult = SEHttpManager.getInstance().executeSynchrPostMothed(null, paramList, url, 0, UploadData.class);
        boolean isSuccess = !httpResult.isError();
        if (!isSuccess) {// 重连三次
            if (retryCount < 3) {
                KLog.a(TAG, "uploadTaskJson 重连次数：" + (retryCount + 1) + " errorMsg:" + httpResult.getResultContent());
                isSuccess = uploadTaskJson(paramList, url, retryCount + 1, batch);
            } else {
                KLog.a(TAG, "uploadTaskJson 重连3次数失败 errorMsg:" + httpResult.getResultContent());
            }
        }
        return isSuccess;

    }

    /**
     * Uploads the batch's files through OssFileHelper and returns its overall result. Each
     * successful file reports progress capped at 50, the first half of the bar: 3 of 10 files
     * gives 30, 10 of 10 gives 100, capped to 50, and zero files gives 50. A failed file is only
     * logged; a successful one is moved from the temp directory to the image directory.
     */
    private boolean uploadBuildingImg(final Batch batch, List<OssFileInfo> uploadBuildingFiles) {
        OssBatchUploadListener listener = new OssBatchUploadListener() {
            @Override
            public void uploadSingleFileFinish(boolean currentSuccess, int totalUploadCount, int successFileCount, String localPath, String ossKey) {
                if (!currentSuccess) {
                    LogWrapper.v(TAG, "上传验房信息图片失败 ossKey:" + ossKey);
                } else {
                    if (totalUploadCount == 0) {
                        sendTaskHandlerMessage(batch, 50, false, false, "");
                    } else {
                        sendTaskHandlerMessage(batch, Math.min(50, successFileCount * 100 / totalUploadCount), false, false, "");

                    }
                    copyTempImageToFormal(localPath);
                }
            }
        };
        return OssFileHelper.uploadBuildingFileToOss(MyApplication.getApp(), uploadBuildingFiles, listener);
    }


    private void copyTempImageToFormal(String localPath) {
        // Moves only files under the user's temp directory, replacing that prefix with the image
        // directory; other paths are left where they are.
        if (localPath.startsWith(FileUtil.getAppTempDir(userName))) {
            String desc = localPath.replace(FileUtil.getAppTempDir(userName), FileUtil.getAppImageDir(userName));
            File file = new File(localPath);
            file.renameTo(new File(desc));
        }

    }

    // 获取库截图路径
    private List<OssFileInfo> getPostImgPath(Batch batch, List<ProblemLog> problemLogs, List<ReceptionInfo> receptionInfos, List<DeliveryInfo> deliveryInfos) {
        // Gathers every local file to upload for a batch, each paired with its remote path and the
        // bucket. First come all files in each problem log's pre and post temp directories, then
        // the reception and delivery files that exist. A missing problem directory adds nothing.
        String user_id = BaseAppData.getInstance().getUserSFid();

        List<OssFileInfo> uploadBuildingFiles = new ArrayList<>();
        String bucketName = BaseAppData.getInstance().getOssBucketName();

        List<String> baseProblemPre = new ArrayList<>();
        List<String> uploadPre = new ArrayList<>();
        for (ProblemLog item : problemLogs) {
            String prePath = FileCacheManager.getProblemTempPreImageDir(user_id, batch.getBuilding_id(), batch.getBacth_id(), item.getResourceId());
            baseProblemPre.add(prePath);
        }
        for (String str : baseProblemPre) {
            uploadPre.addAll(getFiles(str));
        }
        for (String local : uploadPre) {
            OssFileInfo ossFileInfo = new OssFileInfo(local, OssFileHelper.getProblemPreImageRemotePath(local), bucketName);
            uploadBuildingFiles.add(ossFileInfo);
        }

        List<String> baseProblemPost = new ArrayList<>();
        List<String> uploadPost = new ArrayList<>();
        for (ProblemLog item : problemLogs) {
            String prePath = FileCacheManager.getProblemPostTempImageDir(user_id, batch.getBuilding_id(), batch.getBacth_id(), item.getResourceId());
            baseProblemPost.add(prePath);
        }
        for (String str : baseProblemPost) {
            uploadPost.addAll(getFiles(str));
        }
        for (String local : uploadPost) {
            OssFileInfo ossFileInfo = new OssFileInfo(local, OssFileHelper.getProblemPostImageRemotePath(local), bucketName);
            uploadBuildingFiles.add(ossFileInfo);
        }

        for (ReceptionInfo item : receptionInfos) {
            String prePath = FileCacheManager.getReceptionPath(user_id, batch.getBuilding_id(), batch.getBacth_id(), item.getSfid());
            if (FileUtil.fileIsExist(prePath)) {
                OssFileInfo ossFileInfo = new OssFileInfo(prePath, OssFileHelper.getReceptionRemotePath(prePath), bucketName);
                uploadBuildingFiles.add(ossFileInfo);
            }
        }
        for (DeliveryInfo item : deliveryInfos) {
            String path = FileCacheManager.getDeliveryPath(user_id, batch.getBuilding_id(), batch.getBacth_id(), item.getSfid());
            if (FileUtil.fileIsExist(path)) {
                OssFileInfo ossFileInfo = new OssFileInfo(path, OssFileHelper.getDeliveryRemotePath(path), bucketName);
                uploadBuildingFiles.add(ossFileInfo);
            }
        }
        return uploadBuildingFiles;
    }

    /**********************************更新数据库时间*****************************************************************/
    // 用服务器返回的数据更新本地数据库
    public void updateLocatDB(Batch batch, UploadData uploadData) {
        // Writes the rows the server returned into the batch's five tables. Every DAO field is
        // first reopened on this batch's database, because the fields may still point at another
        // batch. Relation, reception and delivery rows match on sfid, while unaccepted-reason and
        // problem rows match on resource id; a match is updated, otherwise the row is inserted.
        problemlogDao = new ProblemLogDao(MyApplication.getApp(),
                new ServerDatabaseHelper(MyApplication.getApp(),
                        FileCacheManager.getBuidingDatabasePath(MyApplication.getApp(), userName, batch.getBuilding_id(), batch.getBacth_id())));
        relRoomDao = new RelRoomInfoDao(MyApplication.getApp(), new ServerDatabaseHelper(MyApplication.getApp(),
                FileCacheManager.getBuidingDatabasePath(MyApplication.getApp(), userName, batch.getBuilding_id(), batch.getBacth_id())));
        deliveryInfoDao = new DeliveryInfoDao(MyApplication.getApp(), new ServerDatabaseHelper(MyApplication.getApp(),
                FileCacheManager.getBuidingDatabasePath(MyApplication.getApp(), userName, batch.getBuilding_id(), batch.getBacth_id())));
        receptionInfoDao = new ReceptionInfoDao(MyApplication.getApp(), new ServerDatabaseHelper(MyApplication.getApp(),
                FileCacheManager.getBuidingDatabasePath(MyApplication.getApp(), userName, batch.getBuilding_id(), batch.getBacth_id())));
        unacceptedReasonInfoDao = new UnacceptedReasonInfoDao(MyApplication.getApp(), new ServerDatabaseHelper(MyApplication.getApp(),
                FileCacheManager.getBuidingDatabasePath(MyApplication.getApp(), userName, batch.getBuilding_id(), batch.getBacth_id())));
        long maxServerBackTime = 0L;
        List<RelRoomInfo> relRoomInfos = uploadData.getHouseInspectiondata().rel_room__c;
        if (relRoomInfos != null && relRoomInfos.size() > 0) {
            for (int i = 0; i < relRoomInfos.size(); i++) {
                RelRoomInfo item = relRoomInfos.get(i);
                maxServerBackTime = Math.min(maxServerBackTime, item.getLongUptime());
                if (relRoomDao.queryRoomBySfid(item.getSfid()) != null) {
                    relRoomDao.updateColumn(item);
                } else {
                    relRoomDao.insertItem(item);
                }
            }
        }
        List<ReceptionInfo> receptionInfos = uploadData.getHouseInspectiondata().reception_info__c;
        if (receptionInfos != null && receptionInfos.size() > 0) {
            for (int i = 0; i < receptionInfos.size(); i++) {
                ReceptionInfo item = receptionInfos.get(i);
                maxServerBackTime = Math.min(maxServerBackTime, item.getLongUptime());
                if (receptionInfoDao.queryReceptionBySfid(item.getSfid()) != null) {
                    receptionInfoDao.updateColumn(item);
                } else {
                    receptionInfoDao.insertItem(item);
                }
            }
        }
        List<DeliveryInfo> deliveryInfos = uploadData.getHouseInspectiondata().delivery_info__c;
        if (deliveryInfos != null && deliveryInfos.size() > 0) {
            for (int i = 0; i < deliveryInfos.size(); i++) {
                DeliveryInfo item = deliveryInfos.get(i);
                maxServerBackTime = Math.min(maxServerBackTime, item.getLongUptime());
                if (deliveryInfoDao.queryReceptionBySfid(item.getSfid()) != null) {
                    deliveryInfoDao.updateColumn(item);
                } else {
                    deliveryInfoDao.insertItem(item);
                }
            }
        }
        List<UnacceptedReasonInfo> unacceptedReasonInfos = uploadData.getHouseInspectiondata().unaccepted_reason__c;
        if (unacceptedReasonInfos != null && unacceptedReasonInfos.size() > 0) {
            for (int i = 0; i < unacceptedReasonInfos.size(); i++) {
                UnacceptedReasonInfo item = unacceptedReasonInfos.get(i);
                maxServerBackTime = Math.min(maxServerBackTime, item.getLongUptime());
                if (unacceptedReasonInfoDao.queryResonBySfid(item.getResourceId()) != null) {
                    unacceptedReasonInfoDao.updateColumn(item);
                } else {
                    unacceptedReasonInfoDao.insertItem(item);
                }
            }
        }
        List<ProblemLog> problemLogs = uploadData.getHouseInspectiondata().problem_log__c;
        if (problemLogs != null && problemLogs.size() > 0) {
            for (int i = 0; i < problemLogs.size(); i++) {
                ProblemLog item = problemLogs.get(i);
                maxServerBackTime = Math.min(maxServerBackTime, item.getLongUptime());
                if (problemlogDao.queryRoomProblemLogByRes(item.getResourceId()) != null) {
                    problemlogDao.updateColumn(item);
                } else {
                    problemlogDao.insertItem(item);
                }
            }
        }
    }

    /**********************************按钮下载*****************************************************************/
    private synchronized void downAllBatch() {
        // Queues every batch in the selected tab that has status 1 or 3 and is neither running nor
        // runOver. Each passes through prepareOperationTask, which takes an item back out of the
        // queued state while an earlier one still waits for the permission answer. The 100 ms
        // pause between items blocks the calling thread.
        List<Batch> list;
        switch (type) {
            case OPEN_TYPE:
                list = openList;
                break;
            case PAY_TYPE:
                list = payList;
                break;
            default:
                return;
        }

        downloadList.clear();
        for (int i = 0; i < list.size(); i++) {
            Batch item = list.get(i);
            if (item.getStatus() == 1 || item.getStatus() == 3) {
                // The same object as item, since list is the selected tab's list.
                Batch batch = getClickBatchBuildingItem(i);
                downloadList.add(batch);
                if (!batch.isRunning() && !batch.runOver()) {//初始化 添加到队列
                    batch.addToQueue();
                    OperationInfo operationInfo = new OperationInfo(type, i, false);
                    prepareOperationTask(operationInfo);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // downloadList collects every candidate, running ones included, so this toast appears only
        // when the tab has no batch with status 1 or 3.
        if (downloadList.size() == 0) {
            ToastUtils.showCenter(getActivity(), "无数据需要下载，请检查！", Toast.LENGTH_SHORT);
        }
        demoAdapter.notifyDataSetChanged();
    }


    /*********************************************一键上传*****************************************************************/
    private synchronized void uploadAll() {
        List<Batch> list;
        switch (type) {
            case OPEN_TYPE:
                list = openList;
                break;
            case PAY_TYPE:
                list = payList;
                break;
            default:
                return;
        }
        uploadList.clear();
        for (int i = 0; i < list.size(); i++) {
            Batch item = list.get(i);
            if (item.getStatus() == 2) {
                Batch batch = getClickBatchBuildingItem(i);
                uploadList.add(batch);
                if (!batch.isRunning() && !batch.runOver()) {//初始化 添加到队列
                    batch.addToQueue();
                    OperationInfo operationInfo = new OperationInfo(type, i, false);
                    prepareOperationTask(operationInfo);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (uploadList.size() == 0) {
            ToastUtils.showCenter(getActivity(), "无数据需要上传，请检查！", Toast.LENGTH_SHORT);
        }
        demoAdapter.notifyDataSetChanged();
    }

    /**
     * 查询图片信息
     *
     * @param path
     * @return
     */
    public ArrayList<String> getFiles(String path) {
        // Returns the absolute paths of the entries directly inside a directory; an empty or
        // missing path gives an empty list. Subdirectories are listed as paths, not walked.
        ArrayList<String> url;

        if (TextUtils.isEmpty(path)) {
            url = new ArrayList<String>();
        } else {
            url = new ArrayList<String>();
            File file = new File(path);
            if (!file.exists()) {
                url = new ArrayList<String>();
            } else {
                File[] list = file.listFiles();
                for (File f : list) {
                    url.add(f.getAbsolutePath());
                }
            }
        }
        return url;
    }

    // 比较服务器和本地的数据
    private void compareDatas(List<Batch> netBackBatchList) {
        // Merges the server batch list into the table; unknown ids are inserted with status 1. For
        // a known id, a changed server uptime is first stored as servicetime, with oldtime set to
        // now. The batch is marked for update (status 3) only when its uptime differs and oldtime
        // is more than 4 minutes (240000 ms) old. Since oldtime was just reset when servicetime
        // changed, the mark comes on a later sync, not on the one that saw the change.
        for (int i = 0; i < netBackBatchList.size(); i++) {
            Batch serverItem = netBackBatchList.get(i);
            Batch localItem = serviceEngineerDao.queryById(serverItem.getId(), BaseAppData.getInstance().getUserSFid()); //获取本地的每一个item
            if (localItem == null) {
                serverItem.setUser(BaseAppData.getInstance().getUserSFid());
                serverItem.setStatus(1);
                serviceEngineerDao.insertItem(serverItem);
            } else {
                // The three branches only log the comparison.
                if (localItem.getUptime() < serverItem.getUptime()) {
                    LogWrapper.v(TAG, "更新楼栋批次 设置时间 " + serverItem.getBuilding_desc() + " 本地时间:" + localItem.getUptime() + " 服务器时间:" + serverItem.getUptime() + "  更新更新更新更新更新更新");
                } else if (localItem.getUptime() == serverItem.getUptime()) {
                    LogWrapper.v(TAG, "更新楼栋批次 设置时间 " + serverItem.getBuilding_desc() + " 本地时间:" + localItem.getUptime() + " 服务器时间:" + serverItem.getUptime() + "  一样一样一样一样一样一样");
                } else {
                    LogWrapper.v(TAG, "更新楼栋批次 设置时间 " + serverItem.getBuilding_desc() + " 本地时间:" + localItem.getUptime() + " 服务器时间:" + serverItem.getUptime() + "  本地时间大  改成还是更新");
                }
                if (localItem.getServicetime() != serverItem.getUptime()) {//为防止上传之后这个值  不等于服务器返回来的值,出现不一致的现象
                    localItem.setServicetime(serverItem.getUptime());
                    localItem.setBacth_desc(serverItem.getBacth_desc());
                    localItem.setOldtime(System.currentTimeMillis());
                    serviceEngineerDao.updateColumn(localItem);
                }
                // 服务器时间不等于本地时间且超过4分钟，标记为需要更新
                if (localItem.getUptime() != serverItem.getUptime() && Math.abs(localItem.getOldtime() - System.currentTimeMillis()) > 4 * 60 * 1000) {
                    // A status 1 batch is never marked. A status 2 batch also gets isUpload 1,
                    // stored together with status 3. The server uptime saved in the map lets a
                    // successful update task adopt it in updateFromServer.
                    if (localItem.getStatus() != 1) {
                        if (localItem.getStatus() == 2) {
                            localItem.setIsUpload(1);
                        }
                        serviceEngineerDao.updateStatusById(3, localItem.getId(), BaseAppData.getInstance().getUserSFid(), localItem.getIsUpload());
                        if (updateTimeModidy == null) {
                            updateTimeModidy = new HashMap<>();
                        }
                        updateTimeModidy.put(localItem.getId(), serverItem.getUptime());
                    }
                }
                // The batch name is refreshed for every known id, whatever the times say.
                serviceEngineerDao.updateBatchName(localItem.getId(), serverItem.getBacth_desc());

            }

        }
        // Rows whose id is missing from the server list are deleted. The loop runs over
        // localBatchList as read before this merge, so batches inserted above are not checked.
        for (int i = 0; i < localBatchList.size(); i++) {
            Batch localBatch = localBatchList.get(i);
            Batch netBatch = getNetBatchByLocalId(localBatch.getId(), netBackBatchList);
            if (netBatch == null) {
                serviceEngineerDao.deleteItem(localBatch.getId(), BaseAppData.getInstance().getUserSFid());  //netBatch等于null的时候 将本地的也删除了，
            }
        }

        KLog.a("localBatchList:" + localBatchList.size() + "+netBackBatchList:" + netBackBatchList.size());
    }

    /**
     * Linear search; returns null when no server batch has the id.
     */
    private Batch getNetBatchByLocalId(int localId, List<Batch> netBackBatchList) {
        Batch batch = null;
        for (int i = 0; i < netBackBatchList.size(); i++) {
            if (localId == netBackBatchList.get(i).getId()) {
                batch = netBackBatchList.get(i);
                break;
            }
        }
        return batch;
    }

    private void addToQueue() {
        // If the consumer thread has died, this only resubscribes and leaves the pending operation
        // in its slot.
        if (notDiedThread != null && !notDiedThread.isAlive()) {
            KLog.e("notDiedThread", "end");
            presenter.subScribeQueue();
        } else {
            synchronized (this) {
                synchronized (queue) {
                    if (planAddToTaskOperationInfo != null) {
                        Batch batch = getClickBatchBuildingItemByTabClick(planAddToTaskOperationInfo.tabIndex, planAddToTaskOperationInfo.clickIndex);
                        // Cases: an operation already queued and repeated by a tap is removed and
                        // its batch unmarked, so a second tap cancels; a queued bulk entry is left
                        // as is; the running batch is only unmarked; anything else is added as a
                        // copy and the consumer is woken.
                        if (queue.contains(planAddToTaskOperationInfo)) {
                            if (planAddToTaskOperationInfo.clickEvent) {
                                queue.remove(planAddToTaskOperationInfo);
                                batch.removeFromQueue();
                            }
                        } else if (taskBatchId == batch.getId()) {
                            //如果当前小区正在进行，从队列中移除
                            batch.removeFromQueue();
                        } else {
                            queue.add(planAddToTaskOperationInfo.newSelf());
                            queue.notify();
                        }
                    }
                }
                // The slot is freed on every path of this branch, and notify wakes any thread
                // waiting on this fragment's monitor.
                planAddToTaskOperationInfo = null;
                notify();
            }
        }
    }


    /**
     * Consumer loop on the thread that called beginTaskQueue. It waits on the queue while a task
     * is running or the queue is empty, then polls one operation and starts it. startNextTask sets
     * taskBatchId before returning, so the inner loop waits again until operationTaskOver resets
     * it, and at most one task runs at a time. The loop ends when taskIsActive is cleared and a
     * notify arrives, as in onDetach.
     */
    private void expenseTask() {
        KLog.e("expenseTask", Thread.currentThread().getName());
        while (taskIsActive) {
            LogWrapper.v(TAG + "1", "" + taskIsActive);
            synchronized (queue) {
                try {
                    LogWrapper.v(TAG + "1", "大while taskBatchId:" + taskBatchId + " queue.isEmpty:" + queue.isEmpty());
                    while ((taskBatchId != -1 || queue.isEmpty()) && taskIsActive) {
                        KLog.e(TAG, "" + taskIsActive);
                        LogWrapper.v(TAG + "1", "中while taskBatchId:" + taskBatchId + " queue.isEmpty:" + queue.isEmpty());
                        queue.wait();
                        // 被唤醒
                        LogWrapper.v(TAG + "1", "小while taskBatchId:" + taskBatchId + " queue.isEmpty:" + queue.isEmpty());
                    }
                    // The guard repeats taskIsActive because a wake-up from onDetach leaves the
                    // inner loop with the flag cleared and the queue emptied.
                    if (queue != null && queue.size() > 0 && taskIsActive) {
                        OperationInfo info = (OperationInfo) queue.poll();
                        startNextTask(info);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Marks the batch as the running task and unmarks it as queued, then runs the step chosen by
     * its current status on a ThreadManager worker: 1 downloads, 2 uploads, 3 updates, and any
     * other status does nothing. The finally block calls operationTaskOver even when the step
     * throws, so a failing step still releases the consumer.
     */
    private void startNextTask(OperationInfo info) {
        final Batch batch = getClickBatchBuildingItemByTabClick(info.tabIndex, info.clickIndex);
        if (batch != null) {
            taskBatchId = batch.getId();
            batch.removeFromQueue();
            LogWrapper.v(TAG + "1", "开启下一个任务：" + batch.getId() + " " + batch.getStatus());
            ThreadManager.getInstance().addExecuteTask(new Runnable() {
                @Override
                public void run() {
                    KLog.e("下载线程",Thread.currentThread().getName());
                    try {
                        if (batch.getStatus() == 1) {
                            startDownloadTask(batch);
                        } else if (batch.getStatus() == 2) {
                            startUploadTask(batch);
                        } else if (batch.getStatus() == 3) {
                            startUpdateTask(batch);
                        }
                    } finally {
                        operationTaskOver(batch.getId());
                    }
                }
            });

            LogWrapper.v(TAG, "TASK 进行中，预备一个，可能没有释放锁");
        }

    }

    /**
     * Downloads the batch's files, reporting 0 to 100: 3 of 4 files gives 75, and zero files gives
     * 100. Success also requires the downloaded database to open its room table. If it does not, a
     * tracking event is recorded, the file is deleted and a failure is reported. The finishing
     * report reaches the download case of the handler.
     */
    public void startDownloadTask(final Batch batch) {
        batch.setRunning(1);
        LogWrapper.v(TAG + "1", "开始下载楼栋数据 startDownloadTask:" + batch.getId());
        sendTaskHandlerMessage(batch, 0, false, false, "");
        boolean downloadSuccess = OssFileHelper.downOSSFiles(MyApplication.getApp(), batch, true, true, new OssBatchDownloadListener() {
            @Override
            public void downloadSingleFileComplete(int downSuccessCount, int totalCount, String ossKey, String savePath) {
                if (totalCount == 0) {
                    sendTaskHandlerMessage(batch, 100, false, false, "");
                } else {
                    sendTaskHandlerMessage(batch, Math.min(100, downSuccessCount * 100 / totalCount), false, false, "");
                }
            }
        });
        if (downloadSuccess) {
            String dbPath = FileCacheManager.getBuidingDatabasePath(MyApplication.getApp(), BaseAppData.getInstance().getUserSFid(), batch.getBuilding_id(), batch.getBacth_id());
            RelRoomInfoDao relRoomInfoDao = new RelRoomInfoDao(MyApplication.getApp(), new ServerDatabaseHelper(MyApplication.getApp(), dbPath));
            if (relRoomInfoDao.tableIsExist()) {
                LogWrapper.v(TAG, "数据库的表可以打开 +++++++++++ ：" + dbPath);
                sendTaskHandlerMessage(batch, 100, true, true, "");
            } else {
                try {
                    // The event records the login id and name, the current time and the database
                    // path; any exception from tracking is ignored so the task still reports its
                    // result.
                    Map<String, String> map = new HashMap<>();

                    map.put("用户", BaseAppData.getInstance().getLoginId() + "  " + BaseAppData.getInstance().getUserName());
                    map.put("时间", Util.getCurrentDate("yyyy-MM-dd_HH:mm:ss"));
                    map.put("路径", dbPath);
                    trackCustomEvent("", new String[]{null, "数据库打不开"}, map);
                } catch (Exception e) {
                }
                LogWrapper.v(TAG, "数据库的表不可以打开 -------- ：" + dbPath);
                FileUtil.deleteFile(dbPath);

                sendTaskHandlerMessage(batch, 0, true, false, "");
            }

        } else {
            sendTaskHandlerMessage(batch, 0, true, false, "");
        }
        LogWrapper.v(TAG + "1", "下载完成:" + batch.getId() + " " + batch.isRunning() + "  " + batch.getRunning());

        // operationTaskOver clears taskBatchId only while it still equals this id, so the later
        // call from the finally block in startNextTask does nothing.
        operationTaskOver(batch.getId());
    }

    private void startUploadTask(final Batch batch) {//此处需要注意 只有服务器返回了正确的数据才去更新本地的修改时间
        // The 1001 flag stops onItemClick from opening the batch while it uploads. Pending rows
        // and files are sent, and on success the server changes are pulled without adopting the
        // recorded server uptime; the flag is cleared on both outcomes.
        batch.setRunning(1);
        batch.setUploading(1001);
        LogWrapper.v(TAG + "1", "开始上传任务 startUploadTask:" + batch.getId());
        sendTaskHandlerMessage(batch, 0, false, false, "");
        boolean uploadSuccess = uploadToServer(batch, true);
        if (uploadSuccess) {
            updateFromServer(batch, false);
        }
        batch.setUploading(0);
        operationTaskOver(batch.getId());
    }

    /**
     * Collects rows with upload status 1 from the batch's five tables, uploads their image files
     * first and then the rows as JSON, reporting 40 and then 45. A failed step sends a finishing
     * failure report with its step text and returns false, and the caller then skips the server
     * pull.
     */
    public boolean uploadToServer(Batch batch, boolean isUploadTask) {
        String dbName = FileCacheManager.getBuidingDatabasePath(MyApplication.getApp(), userName, batch.getBuilding_id(), batch.getBacth_id());
        // All five DAOs are opened on this batch's database (dbName), as updateLocatDB does, so
        // a DAO left from the previous batch never supplies the rows.
        problemlogDao = new ProblemLogDao(MyApplication.getApp(), new ServerDatabaseHelper(MyApplication.getApp(), dbName));
        relRoomDao = new RelRoomInfoDao(MyApplication.getApp(), new ServerDatabaseHelper(MyApplication.getApp(), dbName));
        deliveryInfoDao = new DeliveryInfoDao(MyApplication.getApp(), new ServerDatabaseHelper(MyApplication.getApp(), dbName));
        receptionInfoDao = new ReceptionInfoDao(MyApplication.getApp(), new ServerDatabaseHelper(MyApplication.getApp(), dbName));
        unacceptedReasonInfoDao = new UnacceptedReasonInfoDao(MyApplication.getApp(), new ServerDatabaseHelper(MyApplication.getApp(), dbName));
        List<ProblemLog> problime = problemlogDao.queryUpLoadStatus(1);   //得到问题
        List<RelRoomInfo> relRoom = relRoomDao.queryUpdateloadItem(1);       // 得到房屋
        List<ReceptionInfo> reception = receptionInfoDao.queryUpdateloadItem(1);  //得到 接房
        List<DeliveryInfo> deliver = deliveryInfoDao.queryUpdateloadItem(1);    // 交房
        List<UnacceptedReasonInfo> repason = unacceptedReasonInfoDao.queryUpdateloadItem(1);     // 未通过的原因

        LogWrapper.e(TAG, "上传数据 problem：" + problime.size() + " relRoomInfo：" + relRoom.size() + " receptionInfo：" + reception.size() + " deliveryInfo：" + deliver.size() + " unacceptedReasonInfo：" + repason.size());
        UploadData uploadData = new UploadData();
        uploadData.handlerProblemLog(problime);
        uploadData.handlerRelRoom(relRoom);
        uploadData.handlerReception(reception);
        uploadData.handlerUnacceptedReason(repason);
        uploadData.hanlderDelivery(deliver);
        // Files are gathered from the same problem, reception and delivery rows that are posted
        // afterwards.
        List<OssFileInfo> uploadBuildingFiles = getPostImgPath(batch, problime, reception, deliver);

        checkListIsZeroSize(uploadBuildingFiles);
        boolean uploadImgSuccess = uploadBuildingImg(batch, uploadBuildingFiles);
        LogWrapper.v(TAG, "上传操作 图片的数量：" + (uploadBuildingFiles == null ? -1 : uploadBuildingFiles.size()) + " 上传图片成功：" + uploadImgSuccess);
        if (uploadImgSuccess) {
            sendTaskHandlerMessage(batch, 40, false, false, "");
            if (uploadTaskJsonData(relRoom, problime, reception, deliver, repason, batch)) {
                sendTaskHandlerMessage(batch, 45, false, false, "");
                return true;
            } else {
                sendTaskHandlerMessage(batch, 0, true, false, "上传信息失败");
                return false;
            }
        } else {
            sendTaskHandlerMessage(batch, 0, true, false, "图片上传失败");
            return false;
        }
    }


    /**
     * Second half of upload and update: pulls server changes into the local tables and reports 50,
     * then downloads files and reports 50 to 100. For an update task, the uptime recorded by
     * compareDatas is saved on the batch, so a later compareDatas finds it equal to the server's.
     * Pending rows are then recounted: all five lists empty gives progress 100, otherwise 0, both
     * reported as success, and the handler uses that number to decide whether the batch is done.
     */
    private boolean updateFromServer(final Batch batch, boolean isUpdateTase) {
        boolean updateFromHerokuSuccess = updateFromHeroku(batch);
        if (updateFromHerokuSuccess) {
            sendTaskHandlerMessage(batch, 50, false, false, "");
            if (updateFromOss(batch)) {
                if (isUpdateTase && updateTimeModidy != null) {
                    Long tmp = updateTimeModidy.get(batch.getId());
                    if (tmp != null) {
                        LogWrapper.w(TAG, "更新单一批次 设置时间 " + batch.getBuilding_desc() + " 当前：" + batch.getUptime() + " 服务器：" + tmp);
                        batch.setUptime(tmp);
                        serviceEngineerDao.updateColumn(batch);
                    }
                }
                List<ProblemLog> problime = problemlogDao.queryUpLoadStatus(1);   //得到问题
                List<RelRoomInfo> relRoom = relRoomDao.queryUpdateloadItem(1);       // 得到房屋
                List<ReceptionInfo> reception = receptionInfoDao.queryUpdateloadItem(1);  //得到 接房
                List<DeliveryInfo> deliver = deliveryInfoDao.queryUpdateloadItem(1);    // 交房
                List<UnacceptedReasonInfo> repason = unacceptedReasonInfoDao.queryUpdateloadItem(1);
                // The non-short-circuit & evaluates all five checks; the result is the same as
                // with &&.
                boolean isshowUpload = (checkListIsZeroSize(problime) & checkListIsZeroSize(reception) & checkListIsZeroSize(repason) & checkListIsZeroSize(relRoom) & checkListIsZeroSize(deliver));
                if (!isshowUpload) {
                    sendTaskHandlerMessage(batch, 0, true, true, "");
                } else {
                    sendTaskHandlerMessage(batch, 100, true, true, "");
                }
                return true;
            } else {
                sendTaskHandlerMessage(batch, 0, true, false, "");
                return false;
            }
        } else {
            sendTaskHandlerMessage(batch, 0, true, false, "更新本地数据失败");
            return false;
        }
    }

    /**
     * Posts one report to the handler. what is the batch status at send time, which selects the
     * handler branch. The bundle carries the batch, the progress, whether the task finished and
     * succeeded, and a failure text.
     */
    private void sendTaskHandlerMessage(final Batch batch, int progress, boolean taskFinish, boolean taskSuccess, String step) {
        Message message = handler.obtainMessage();
        message.what = batch.getStatus();
        Bundle bundle = new Bundle();
        bundle.putParcelable("batch", batch);
        bundle.putInt("progress", progress);
        bundle.putBoolean("taskFinish", taskFinish);
        bundle.putBoolean("taskSuccess", taskSuccess);
        bundle.putString("fail", step);

        message.setData(bundle);
        handler.sendMessage(message);
    }

    // 从OSS下载文件
    private boolean updateFromOss(final Batch batch) {
        return OssFileHelper.downOSSFiles(MyApplication.getApp(), batch, false, false, new OssBatchDownloadListener() {
            @Override
            public void downloadSingleFileComplete(int downSuccessCount, int totalCount, String ossKey, String savePath) {
                if (totalCount == 0) {
                    sendTaskHandlerMessage(batch, 100, false, false, "");
                } else {
                    sendTaskHandlerMessage(batch, Math.min(100, (downSuccessCount * 100 / totalCount + 50)), false, false, "");
                }
            }
        });
    }

    /**
     * Same as the upload task, but with the 1002 flag, and it passes true so a successful pull
     * adopts the recorded server uptime.
     */
    private void startUpdateTask(final Batch batch) {
        batch.setRunning(1);
        batch.setUpdateing(1002);
        LogWrapper.v(TAG + "1", "开始更新数据 startUpdateTask:" + batch.getId());
        sendTaskHandlerMessage(batch, 0, false, false, "");
        boolean uploadSuccess = uploadToServer(batch, false);
        if (uploadSuccess) {
            updateFromServer(batch, true);
        }
        batch.setUpdateing(0);
        operationTaskOver(batch.getId());
    }


    /**
     * Before pulling, the batch database is copied into the temp directory under a timestamped
     * name; a failed copy is only printed. The DAOs are reopened on this database. For each table,
     * the request asks for changes since its newest local time minus 30 minutes (1800000 ms): a
     * newest time of 5000000 asks from 3200000. The response is written by updateLocatDB. Returns
     * false only when every attempt failed.
     */
    private boolean updateFromHeroku(Batch batch) {
        String dbName = FileCacheManager.getBuidingDatabasePath(MyApplication.getApp(), userName, batch.getBuilding_id(), batch.getBacth_id());


        String dbPath = dbName;
        try {
            String toPath = FileUtil.getAppTempDir(userName) + "/" + Util.getCurrentDate("yyyy-MM-dd_HH-mm-ss") + ".vk";
            FileUtil.copyFile(dbPath, toPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        problemlogDao = new ProblemLogDao(MyApplication.getApp(), new ServerDatabaseHelper(MyApplication.getApp(), dbName));
        relRoomDao = new RelRoomInfoDao(MyApplication.getApp(), new ServerDatabaseHelper(MyApplication.getApp(), dbName));
        deliveryInfoDao = new DeliveryInfoDao(MyApplication.getApp(), new ServerDatabaseHelper(MyApplication.getApp(), dbName));
        receptionInfoDao = new ReceptionInfoDao(MyApplication.getApp(), new ServerDatabaseHelper(MyApplication.getApp(), dbName));
        unacceptedReasonInfoDao = new UnacceptedReasonInfoDao(MyApplication.getApp(), new ServerDatabaseHelper(MyApplication.getApp(), dbName));

        UpdateBean problem = new UpdateBean();
        problem.setB_id(batch.getBuilding_id());
        problem.setP_id(batch.getBacth_id());
        problem.setUptime(problemlogDao.queryMaxTime() - 30 * 60 * 1000);

        UpdateBean relroom = new UpdateBean();
        relroom.setB_id(batch.getBuilding_id());
        relroom.setP_id(batch.getBacth_id());
        relroom.setUptime(relRoomDao.queryMaxTime() - 30 * 60 * 1000);


        UpdateBean reception = new UpdateBean();
        reception.setB_id(batch.getBuilding_id());
        reception.setP_id(batch.getBacth_id());
        reception.setUptime(receptionInfoDao.queryMaxTime() - 30 * 60 * 1000);


        UpdateBean delivery = new UpdateBean();
        delivery.setB_id(batch.getBuilding_id());
        delivery.setP_id(batch.getBacth_id());
        delivery.setUptime(deliveryInfoDao.queryMaxTime() - 30 * 60 * 1000);


        UpdateBean unaccepted = new UpdateBean();
        unaccepted.setB_id(batch.getBuilding_id());
        unaccepted.setP_id(batch.getBacth_id());
        unaccepted.setUptime(unacceptedReasonInfoDao.queryMaxTime() - 30 * 60 * 1000);
        HttpResult httpResult = updateFromHerokuOpreation(ServerRequestManager.getUpDateParmeter(MyApplication.getApp(), relroom, problem, reception, delivery, unaccepted), URLConfig.getUpdateDataUrl(), 0);
        if (httpResult.isError()) {
            LogWrapper.w(TAG, "updateFromHeroku httpResult.isError() errorMsg:" + httpResult.getResultContent());
            return false;
        }
        KLog.json(new Gson().toJson(((UploadData) httpResult.getResponseModel())));
        UploadData uploadData = (UploadData) httpResult.getResponseModel();
        updateLocatDB(batch, uploadData);
        return true;

    }

    /**
     * Same retry scheme as uploadTaskJson, with at most four attempts. Returns the last result,
     * which is an error result when all attempts failed.
     */
    private HttpResult updateFromHerokuOpreation(List<Parameter> paramList, String url, int retryCount) {    // 更新到赫罗姆公共方法
        HttpResult httpResult = SEHttpManager.getInstance().executeSynchrPostMothed(null, paramList, url, REQUEST_TAG_UPLOAD_DATA, UploadData.class);
        boolean isSuccess = !httpResult.isError();
        if (!isSuccess) {
            // 重连三次
            if (retryCount < 3) {
                LogWrapper.w(TAG, "updateFromHerokuOpreation 重连次数：" + (retryCount + 1) + " errorMsg:" + httpResult.getResultContent());
                httpResult = updateFromHerokuOpreation(paramList, url, retryCount + 1);
            } else {
                LogWrapper.w(TAG, "updateFromHerokuOpreation 重连3次数失败 errorMsg:" + httpResult.getResultContent());
            }
        }
        return httpResult;
    }


    /**
     * Sorts by the text of the id, descending in character order, so 9 comes before 10 because "9"
     * is greater than "10" as text. Two zero ids compare equal before any text is built.
     */
    private void groupData(List<Batch> batches) {
        Collections.sort(batches, new Comparator<Batch>() {
            @Override
            public int compare(final Batch first, final Batch second) {
                if (first.getId() == 0 && second.getId() == 0) {
                    return 0;
                }
                return String.valueOf(second.getId()).compareTo(String.valueOf(first.getId()));
            }
        });
    }

    private void isEmptyData(List<Batch> info) {  //判断数据是否为空
        if (info.size() == 0) {
            listView.setVisibility(View.GONE);
            emptyLv.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyLv.setVisibility(View.GONE);
        }
    }

    /**
     * Ends the running task only when the id matches, then wakes the consumer; a stale or repeated
     * call changes nothing.
     */
    private void operationTaskOver(int bacthId) {
        synchronized (queue) {
            LogWrapper.v(TAG + "1", "下载/上传/更新一个任务结束 正在进行的：" + taskBatchId + "  要解锁的：" + bacthId);
            if (bacthId == taskBatchId) {
                taskBatchId = -1;
                queue.notify();
            }
        }
    }

    /**
     * Ranks the statuses of problemLogList: 0 if any is 1 or 2, else 1 if any is 3, else 2 if any
     * is 4, 5 or 6. An empty list, or one holding only other statuses, gives -1.
     */
    private int getProblemCount() {
        List<Integer> list = new ArrayList<>();
        int count = -1;
        for (int i = 0; i < problemLogList.size(); i++) {
            list.add(problemLogList.get(i).getStatus());
        }
        if (list.contains(1) || list.contains(2)) {
            count = 0;
        } else if (list.contains(3)) {
            count = 1;
        } else if (list.contains(4) || list.contains(5) || list.contains(6)) {
            count = 2;
        }
        return count;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown with a network, the table is loaded at once and the sync response refreshes
        // the list later; if synchData declines because a task is running, nothing is reloaded.
        // Offline, only the table is shown.
        if (!hidden) {
            if (Util.isNetworkAvailable(MyApplication.getApp())) {
                if (synchData(MyApplication.getApp())) {
                    loadData(false, null);
                }
            } else {
                loadData(false, null);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels OkGo requests, stops the consumer loop, drops the waiting operations and wakes
        // the consumer, which then sees the cleared flag and exits.
        OkGo.getInstance().cancelAll();

        taskIsActive = false;
        LogWrapper.v(TAG + "1", "页面结束释放锁 正在进行的 要解锁的：");
        synchronized (queue) {
            // 将队列里面的所有信息都清空，释放锁
            queue.clear();
            queue.notify();
            LogWrapper.v(TAG + "1", "页面结束释放锁 正在进行的 要解锁的：");
        }
    }

    private boolean checkListIsZeroSize(List list) {
        // A null list counts as empty, just like a list of size 0.
        return list == null || list.size() == 0;
    }


}
