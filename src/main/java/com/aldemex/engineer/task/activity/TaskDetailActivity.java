/*
 * Shows one service task: customer header with editable tags, a progress step bar, the task's
 * fields and problem images, tabbed contact, dispatch, repair-scheme and report records, and
 * bottom actions for calling, texting and not-handled or temporary handling. onCreate draws any
 * copy cached in the local database, then fires five POSTs whose results return to
 * onHttpRequestSuccess by request tag, and the fresh task is saved back. currentStatus gates the
 * arrow rows and decides when EventBus "tempporary" messages go out, while refreshStepView
 * schedules the bar redraw. Pages opened for a result report back through onActivityResult, which
 * reloads the affected list and the task.
 */
package com.aldemex.engineer.task.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import bolts.Continuation;
import bolts.Task;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.nineoldandroids.animation.ObjectAnimator;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.db.TaskDetailDao;
import com.aldemex.engineer.model.TaskInfo;
import com.aldemex.engineer.model.TaskInfoItem;
import com.aldemex.engineer.model.TaskMaintainItemModel;
import com.aldemex.engineer.model.TaskRelationshipRecordItemModel;
import com.aldemex.engineer.model.TaskReportItemModel;
import com.aldemex.engineer.model.TaskSendOrderRecordItemModel;
import com.aldemex.engineer.model.VkLoginInfo;
import com.aldemex.engineer.mvp.manager.CacheManager;
import com.aldemex.engineer.mvp.ui.activity.SameRoomActivity;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.my.activity.KnowLedgeBaseActivity;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.oss.OssFileHelper;
import com.aldemex.engineer.oss.OssListFilter;
import com.aldemex.engineer.task.adapter.TaskInfoListAdapter;
import com.aldemex.engineer.task.adapter.TaskInfoProblemImgAdapter;
import com.aldemex.engineer.util.SPUtils;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.engineer.util.TimeSelectUtil;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.engineer.util.Util;
import com.aldemex.engineer.view.TagCloudView;
import com.aldemex.engineer.view.TagItem;
import com.aldemex.engineer.view.basedialog.BottomDialog;
import com.aldemex.engineer.view.basedialog.CenterDialog;
import com.aldemex.engineer.view.stepview.HorizontalStepView;
import com.aldemex.engineer.view.stepview.bean.StepBean;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.bean.Parameter;
import com.aldemex.lib.interfaces.OnHttpResponseListener;
import com.aldemex.lib.util.LogWrapper;
import com.aldemex.lib.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives its own HTTP results, because it passes itself as the listener of every SEHttpManager
 * call, and listens for taps on the customer tag cloud. Almost every view is wired to this
 * activity as its click listener, so taps funnel into onClick and are told apart by view id.
 */
public class TaskDetailActivity extends MyActivity implements OnHttpResponseListener, TagCloudView.OnTagClickListener {
    private static final int ITEMS = 4;
    private static final int ITEMS_MARGIN = 12;
    //请求标志
    //任务详情信息标志
    private static final int REQUEST_TAG_TAST_INFO = 4096;
    //联系记录tag
    private static final int REQUEST_TAG_CONTACT_LIST = 4097;
    //派单记录tag
    private static final int REQUEST_TASK_SEND_ORDER_LIST = 4098;
    //检修方案tag
    private static final int REQUEST_TASK_MAINTAIN_LIST = 4099;
    //报告记录tag
    private static final int REQUEST_TASK_REPORT_LIST = 4100;

    //修改标签tag
    private static final int REQUEST_TASK_MODIFY_TAGS = 4112;
    //激活暂不处理tag
    private static final int REQUEST_TASK_JIHUO = 4113;
    //跳转到编辑页面
    private static final int REQUEST_CODE_EDIT_TASK_PAGE = 4114;
    //修改任务处理时间请求码
    private static final int REQUEST_CODE_CHANGE_PROGRESS_TIME = 8192;
    //添加联系人记录返回码
    private static final int REQUEST_CODE_ADD_CONTACT_RECORDER = 8193;
    //添加派单记录返回码
    private static final int REQUEST_CODE_ADD_SEND_ORDER = 8194;
    //添加报告记录返回码
    private static final int REQUEST_CODE_ADD_REPORT = 8195;
    //编辑后处理人返回码
    private static final int REQUEST_CODE_HOUXUCHULIREN = 12289;
    //添加检修方案返回码
    private static final int TOADDSCHEMEACTIVITY = 12290;
    //临时处理后返回码
    private static final int TOTEMPORARYPROCESSINGACTIVITY = 16385;

    //修改任务处理时间
    private static final int REQUEST_PROGRESS_TIME_MODIFY = 20481;

    private static final String TAG = TaskDetailActivity.class.getSimpleName();
    /**
     * Step bar at the top of the page; looked up in initCustomerInfoHolder, configured by
     * refreshStepView(List) and redrawn later by RefresStepViewRunnable.
     */
    private HorizontalStepView mStepView;

    /**
     * Puts sfid, status, type, TypeStatus and TaskType.
     */
    public static void launchFragToAct(Activity activity, String sfid, int status, int type, String typeState, String typeTask) {
        // Each extra is read back elsewhere: sfid, status and type in initObject, TypeStatus and
        // TaskType in onCreate, where TypeStatus decides between the four-step and five-step
        // layout.
        Intent mIntent = new Intent(activity, TaskDetailActivity.class);
        mIntent.putExtra("sfid", sfid);
        mIntent.putExtra("status", status);
        mIntent.putExtra("type", type);
        mIntent.putExtra("TypeStatus", typeState);
        mIntent.putExtra("TaskType", typeTask);
        activity.startActivity(mIntent);
    }

    /**
     * Puts code as the status; type stays -1.
     */
    public static void launchAct(Activity activity, String sfid, int code, String typeStatus, String typeTask) {
        // No "type" extra is put here, so initObject reads type as its -1 default, and that -1 is
        // later forwarded unchanged to TemporaryProcessingActivity.
        Intent mIntent = new Intent(activity, TaskDetailActivity.class);
        mIntent.putExtra("sfid", sfid);
        mIntent.putExtra("status", code);
        mIntent.putExtra("TypeStatus", typeStatus);
        mIntent.putExtra("TaskType", typeTask);
        activity.startActivity(mIntent);
    }

    /**
     * Task sfid from the launching intent; sent as the task_id parameter of every request and used
     * as the key of the local cache lookup. onEvent may replace it with the payload of a 12311
     * event.
     */
    private String mTaskId;//任务ID
    /**
     * status and type come from the intent with -1 when absent and are only passed on: inside the
     * intents of the "tempporary" events and to TemporaryProcessingActivity.
     */
    private int status;
    private int type;

    /**
     * One adapter serves all four record tabs; notifyListChangeByType switches its type and
     * refills mDataList behind it.
     */
    private TaskInfoListAdapter mTaskInfoListAdapter;
    private TaskInfoProblemImgAdapter mTaskInfoProblemImgAdapter;

    private TaskInfoListHolder mTaskInfoListHolder;
    private TaskInfoHolder mTaskInfoHolder;

    /**
     * Bottom dialog for choosing customer tags; created on the first tap of the trailing edit tag
     * and reused, with its view binding replaced on every open.
     */
    private BottomDialog mTagEditDialog;//tag编辑对话框
    private BottomHolder mBottomHolder;
    //客户信息
    private CustomerInfoHolder mCustomoerInfoHolder;
    private View mCustomerInfoView;
    /**
     * mCenterDialog offers the related-problem choices and mJiHuoZanBuChuLi shows the stored
     * not-handled details with a confirm button; both are built lazily in onClick and kept for
     * reuse.
     */
    private CenterDialog mCenterDialog;
    private CenterDialog mJiHuoZanBuChuLi;

    //tag正准备添加或者删除的内容信息
    private TagCloudView mDefaultTagsView;
    //待选标签
    private List<TagItem> mDefaultTags;

    /**
     * Main-thread handler that delays and coalesces step bar redraws; see refreshStepView.
     */
    private Handler mHandler = new Handler();
    //记录当前任务关联内容
    private int mCurrentType = 1;
    //该状态下已经选中的标签
    private List<TagItem> mTagItems = new ArrayList<>();

    /**
     * Shown by loadOssImgs when the image listing comes back empty, hidden when images were found.
     */
    private TextView task_no_photo;//没有问题图片时显示
    private ScrollView mScrollView;
    private View mTaskInfoView;
    private View mTaskInfoFourView;

    /**
     * Holds four steps for consult, complaint and praise tasks and five otherwise; it is filled
     * once from initElements, and RefresStepViewRunnable marks its leading entries as complete.
     */
    private List<StepBean> mStepsBeanList = new ArrayList<>();//步骤条

    /**
     * Backing list handed to TaskInfoProblemImgAdapter; loadOssImgs replaces its contents in place
     * and then notifies that adapter, and grid taps pass it to PicSwitchActivity.
     */
    private List<String> mProblemImgs = new ArrayList<>();//问题图片图片资源

    /**
     * Rows of whichever record tab is active; handed to TaskInfoListAdapter and cleared and
     * refilled by notifyListChangeByType.
     */
    private List<TaskInfoItem> mDataList = new ArrayList<>();//扩展项，包括派单记录，报告记录，维修记录

    /**
     * mTaskInfo is what the screen shows: first the cached copy, then each task-info response.
     * mLocalTaskInfo tracks what was last stored in the database; after updateLocalDataBySfid,
     * syncSelectTags or a handle-time result both refer to the same object.
     */
    private TaskInfo mTaskInfo;//任务基本信息
    private TaskInfo mLocalTaskInfo;//从本地缓存中获取的任务数据
    private TaskDetailDao mTaskDetailDao;

    /*关联数据Model*/
    private TaskRelationshipRecordItemModel mTaskRelationshipRecordItemModel;//联系人信息model
    /**
     * Latest parsed response of each record list; null until its request succeeds. When parsing
     * fails the assignment never happens, so the previous good value is kept.
     */
    private TaskSendOrderRecordItemModel mTaskSendOrderRecordItemModel;//派单记录model
    private TaskMaintainItemModel mTaskMaintainItemModel;//维修记录信息model
    private TaskReportItemModel mTaskReportItemModel;//报告记录信息model
    /**
     * Forces the next notifyListChangeByType to rebuild the list even when the tab has not
     * changed; set after a record is added or on event 12311 and cleared by the first rebuild that
     * consumes it.
     */
    private boolean mIsMustRefres = false;
    /**
     * False on the first onCreate pass so super.onCreate runs; set true right after registration.
     */
    private boolean flag = false;

    /**
     * Handle-time text chosen in saveDoTaskTime, kept until REQUEST_PROGRESS_TIME_MODIFY succeeds
     * and then shown in the handle-time row.
     */
    private String tempAnotherDoPeople = "";

    /**
     * Holds the TypeStatus extra; the values "咨询", "投诉" and "表扬" clear normal, which drops the
     * dispatch step and hides the dispatch and repair-scheme tabs. typeTask holds the TaskType
     * extra.
     */
    private String typeName = "";
    private String typeTask = "";
    private boolean normal = true;
    /**
     * Parsed from the stored login JSON in onCreate; its engineer permission and builder id decide
     * whether the dispatch page may open in jumToActivityByType.
     */
    private VkLoginInfo loginInfo;
    /**
     * Each flag stays true until its list's first successful parse. While true, a non-empty list
     * neither raises currentStatus nor posts the "tempporary" event, so only later reloads, such
     * as those after adding a record, report progress outward.
     */
    private boolean CONNECTFIRST = true;//第一次加载界面，联系人刷新数据
    private boolean MAINTAIFIRST = true;//第一次加载界面，维修记录刷新数据
    private boolean TASKREPORTFIRST = true;//第一次加载界面，报告记录刷新数据
    private boolean SENDTASKFIRST = true;//第一次加载界面，发单记录刷新数据

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so EventBus stops delivering onEvent to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Tag 12311 may carry a replacement task id, forces a list
     * rebuild and reloads only the repair-scheme list; tag 16407 closes the page. Other tags are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (12311 == event.getTag()) {
            if (event.getData() != null)
                mTaskId = (String) event.getData();
            // Set before the request so the repair-scheme response rebuilds the list even if that
            // tab is already the active one.
            mIsMustRefres = true;
            List<Parameter> parameterList = new ArrayList<>();
            parameterList.add(new Parameter("task_id", mTaskId));
            loadMaintainList(parameterList);
        } else if (16407 == event.getTag()) {
            finish();
        }
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_task_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String logininfo = BaseAppData.getInstance().getLoginInfo();
        Gson gson = new Gson();
        loginInfo = gson.fromJson(logininfo, VkLoginInfo.class);
        // Read ahead of super.onCreate so typeName and typeTask are already set for anything that
        // call runs.
        typeName = getIntent().getStringExtra("TypeStatus");
        typeTask = getIntent().getStringExtra("TaskType");
        // The flag is still false here on first creation, so the base onCreate runs exactly once
        // before the flag is set.
        if (!flag) {
            super.onCreate(savedInstanceState);
        }
        EventBus.getDefault().register(this);
        flag = true;
        // The title bar's right text opens AddTaskActivity with the current TaskInfo; it shares
        // onClick with every other view.
        initTitleBar(true, getString(R.string.task_detail));
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText(R.string.new_something);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        mTaskDetailDao = new TaskDetailDao(this);
        // The database read runs on a background thread; the first continuation runs on the UI
        // thread through Task.UI_THREAD_EXECUTOR because it touches views. Any exception thrown
        // inside it becomes that task's error, which the last continuation prints.
        Task
                .callInBackground(new Callable<TaskInfo.Task>() {
                    @Override
                    public TaskInfo.Task call() throws Exception {
                        // Looks up the cached task by whatever mTaskId holds at this point;
                        // initObject is where it is read from the intent. A null result means
                        // nothing was cached.
                        return mTaskDetailDao.queryBySfid(mTaskId);
                    }
                })
                .continueWith(new Continuation<TaskInfo.Task, Object>() {
                    @Override
                    public Object then(Task<TaskInfo.Task> task) throws Exception {
                        // When the lookup failed or found nothing, mLocalTaskInfo keeps its
                        // previous value, null on first load, and no cached data is drawn.
                        if (task.getResult() != null) {
                            mLocalTaskInfo = new TaskInfo();
                            mLocalTaskInfo.task = task.getResult();
                        } else if (task.getError() != null) {
                            task.getError().printStackTrace();
                        }
                        //如果本地缓存中存在，则显示在界面上
                        mTaskInfo = mLocalTaskInfo;
                        if (!isTaskInfoNull()) {
                            refreshCUstomerInfo();
                            refreshTaskInfo();
                            // Four-step tasks: "待回复" maps to step 1, "待汇报" and "实施中" to 3, and the
                            // three closed states to 4 with both row arrows hidden. An unknown
                            // status keeps index at -1 and changes neither currentStatus nor the
                            // bar.
                            if (!normal) {
                                int index = -1;
                                switch (mTaskInfo.task.task_status__c) {
                                    //待回复
                                    case "待回复":
                                        index = 0;
                                        break;
                                    case "待汇报":
                                        index = 1;
                                        break;
                                    case "实施中":
                                        index = 2;
                                        break;
                                    case "非正常关闭":
                                        index = 3;
                                        break;
                                    case "已完成":
                                        index = 4;
                                        break;
                                    case "已评价":
                                        index = 5;
                                        break;
                                }
                                switch (index) {
                                    case 0:
                                        //待回复
                                        currentStatus = 1;
                                        refreshStepView(1);
                                        break;
                                    case 1:
                                    case 2:
                                        //待汇报，实施中
                                        currentStatus = 3;
                                        refreshStepView(3);
                                        break;
                                    case 3:
                                    case 4:
                                    case 5:
                                        //非正常关闭，已完成，已评价
                                        mTaskInfoHolder.mChuLiShiJian.mArrow.setVisibility(View.INVISIBLE);
                                        mTaskInfoHolder.mHouXuChuLiRen.mArrow.setVisibility(View.INVISIBLE);
                                        currentStatus = 4;
                                        refreshStepView(4);
                                        break;
                                }
                            } else {
                                // Five-step tasks: the three closed states map to 5 and hide both
                                // arrows, "待派单" to 2, "待汇报" and "实施中" to 4, "待回复" to 1; any other
                                // value leaves currentStatus and the bar as they were.
                                switch (mTaskInfo.task.task_status__c) {
                                    case "已完成":
                                    case "已评价":
                                    case "非正常关闭":
                                        mTaskInfoHolder.mChuLiShiJian.mArrow.setVisibility(View.INVISIBLE);
                                        mTaskInfoHolder.mHouXuChuLiRen.mArrow.setVisibility(View.INVISIBLE);
                                        currentStatus = 5;
                                        refreshStepView(5);
                                        break;
                                    //待派单
                                    case "待派单":
                                        currentStatus = 2;
                                        refreshStepView(2);
                                        break;
                                    case "待汇报":
                                    case "实施中":
                                        currentStatus = 4;
                                        refreshStepView(4);
                                        break;
                                    case "待回复":
                                        currentStatus = 1;
                                        refreshStepView(1);
                                        break;
                                }
                            }

                        }
                        //加载网络数据以便刷新本地数据库
                        loadData();
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR)
                .continueWith(new Continuation<Object, Object>() {
                    @Override
                    public Object then(Task<Object> task) throws Exception {
                        // Only prints an error raised by the UI continuation; nothing is retried.
                        if (task.getError() != null) {
                            task.getError().printStackTrace();
                        }
                        return null;
                    }
                });
    }

    private void loadData() {
        // Fires five independent POSTs with the same task_id list; they may finish in any order,
        // and each lands in its own onHttpRequestSuccess branch. Without a network only a toast
        // appears and any cached view stays as drawn.
        if (Util.isNetworkAvailable(MyApplication.getApp())) {
            // The loading view is hidden by the task-info response or its error; the four list
            // responses do not hide it.
            showLoadingView();
            List<Parameter> parameterList = new ArrayList<>();
            parameterList.add(new Parameter("task_id", mTaskId));
            //获取任务详情信息
            loadTaskInfo(parameterList);
            //获取联系人信息数据
            loadContactList(parameterList);
            //获取派单记录数据
            loadSendOrderList(parameterList);
            //获取维修记录数据
            loadMaintainList(parameterList);
            //获取报告记录数据
            loadReportList(parameterList);
        } else {
            showToast(getString(R.string.msg_network_is_not_available));
        }
    }

    /**
     * TaskInfo.class is passed as the response type and the success branch casts responseModel to
     * it, while the list branches ignore responseModel and parse resultData themselves.
     */
    private void loadTaskInfo(List<Parameter> parameterList) {
        //获取任务详情信息
        SEHttpManager.getInstance().executePostMothed(null, ServerRequestManager.getParameter(this, parameterList),
                URLConfig.getUrlTaskInfo(), REQUEST_TAG_TAST_INFO, TaskInfo.class, TaskDetailActivity.this);
    }

    private void loadContactList(List<Parameter> parameterList) {
        //获取联系人信息数据
        SEHttpManager.getInstance().executePostMothed(null, ServerRequestManager.getParameter(this, parameterList),
                URLConfig.getUrlTaskContactList(), REQUEST_TAG_CONTACT_LIST, TaskRelationshipRecordItemModel.class,
                TaskDetailActivity.this);
    }

    private void loadSendOrderList(List<Parameter> parameterList) {
        //获取派单记录数据
        SEHttpManager.getInstance().executePostMothed(null, ServerRequestManager.getParameter(this, parameterList),
                URLConfig.getUrlTaskSendOrderList(), REQUEST_TASK_SEND_ORDER_LIST, TaskSendOrderRecordItemModel.class,
                TaskDetailActivity.this);
    }

    private void loadMaintainList(List<Parameter> parameterList) {
        //获取维修记录数据
        SEHttpManager.getInstance().executePostMothed(null, ServerRequestManager.getParameter(this, parameterList),
                URLConfig.getUrlTaskMaintainList(), REQUEST_TASK_MAINTAIN_LIST, TaskMaintainItemModel.class,
                TaskDetailActivity.this);
    }

    private void loadReportList(List<Parameter> parameterList) {
        //获取报告记录数据
        SEHttpManager.getInstance().executePostMothed(null, ServerRequestManager.getParameter(this, parameterList),
                URLConfig.getUrlTaskReportList(), REQUEST_TASK_REPORT_LIST, TaskReportItemModel.class,
                TaskDetailActivity.this);

    }

    /**
     * Shows the empty-list panel; mDataSetObservable sets its message just before calling this.
     */
    private void showNoDataView() {
        if (mTaskInfoListHolder.mLLNoData != null)
            mTaskInfoListHolder.mLLNoData.setVisibility(View.VISIBLE);
    }

    private void hiddenNoDataView() {
        mTaskInfoListHolder.mLLNoData.setVisibility(View.GONE);
    }

    @Override
    protected void initElements() {
        // The holders are built in this order because refreshEditView at the end reads the bottom,
        // task, list and customer holders, and the list holder already needs typeName for its tab
        // layout.
        mScrollView = (ScrollView) findViewById(R.id.sv_content);
        mCustomerInfoView = findViewById(R.id.ll_customer_info);
        mTaskInfoView = findViewById(R.id.ic_task_info);
        mTaskInfoFourView = findViewById(R.id.ic_four_list);

        initCustomerInfoHolder(mCustomerInfoView);
        initTaskInfoHolder(mTaskInfoView);
        initTaskInfoListHolder(mTaskInfoFourView);
        initBottomHolder();
        // Consult, complaint and praise tasks get the four-step bar and normal=false; every other
        // type, including a missing TypeStatus, gets all five steps.
        if ("咨询".equals(typeName) || "投诉".equals(typeName) || "表扬".equals(typeName)) {
            normal = false;
            refreshStepViewHildeDistributeleaflets();
        } else {
            refreshStepViewShowAll();
        }
        // While no task has been loaded, isTaskNotProgress is true, so this takes the read-only
        // branch until data arrives.
        refreshEditView();//刷新操作是否可以编辑
    }

    private void showZanBuCHuLiButtom() {
        // Reads the "peoplestate" preference, 222222 when missing: 111111 hides the bottom action
        // button and any other value shows it.
        int peopleState = (int) SPUtils.get(getApplication(), "peoplestate", 222222);
        if (peopleState == 111111) {
            mBottomHolder.mTVOpProgress.setVisibility(View.GONE);
        } else {
            mBottomHolder.mTVOpProgress.setVisibility(View.VISIBLE);
        }
    }

    private void hiddenZanBuChuLiButtom() {
        // Used for a closed task, regardless of the preference.
        mBottomHolder.mTVOpProgress.setVisibility(View.GONE);
    }


    private void initBottomHolder() {

        mBottomHolder = new BottomHolder();
        //左边带间隔的两键布局
        mBottomHolder.mLLLeft = (LinearLayout) findViewById(R.id.ll_left);
        //联系客户
        mBottomHolder.mContactCustomer = (LinearLayout) findViewById(R.id.ll_contact_customer);
        //是否操作进度
        mBottomHolder.mTVOpProgress = (TextView) findViewById(R.id.tv_op_progress);
        //任务详情进度条
        mBottomHolder.mTVTaskInfoProgress = (TextView) findViewById(R.id.tv_task_info_progress);
        mBottomHolder.mSms = (LinearLayout) findViewById(R.id.ll_sms);

        //联系客户按钮点击事件
        mBottomHolder.mContactCustomer.setOnClickListener(this);
        //临时处理或者激活暂不处理的点击事件
        mBottomHolder.mTVOpProgress.setOnClickListener(this);
        //任务详情进度条点击事件
        mBottomHolder.mTVTaskInfoProgress.setOnClickListener(this);
        //短信提醒点击事件
        mBottomHolder.mSms.setOnClickListener(this);

    }

    private void hideProgress() {
        // Only hides the button for the 111111 preference value; it never makes it visible again.
        int peopleState = (int) SPUtils.get(getApplication(), "peoplestate", 222222);
        if (peopleState == 111111) {
            mBottomHolder.mTVOpProgress.setVisibility(View.GONE);
        }
    }

    private void initTaskInfoListHolder(View v) {
        // The status bar height comes from the platform dimen status_bar_height when that resource
        // exists; otherwise 0 is subtracted.
        int statusBarHeight1 = 0;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
        }
        int titleHeight = getResources().getDimensionPixelOffset(R.dimen.big_bar_height);
        int marBottom = getResources().getDimensionPixelOffset(R.dimen.task_info_text_item_margin_top);
        int bottomHeight = getResources().getDimensionPixelOffset(R.dimen.task_info_bottom_height);

        // Minimum height is the screen height minus status bar, title bar, top margin and bottom
        // bar, so the record section can fill one screen below the fixed bars.
        v.setMinimumHeight(MyApplication.getScreenHeight() - titleHeight - statusBarHeight1 - marBottom - bottomHeight);
        mTaskInfoListAdapter = new TaskInfoListAdapter(this, mDataList, this);
        // mDataSetObservable toggles the no-data panel on every notifyDataSetChanged of this
        // adapter, including the ones fired from refreshEditView.
        mTaskInfoListAdapter.registerDataSetObserver(mDataSetObservable);
        mTaskInfoListHolder = new TaskInfoListHolder();
        //联系人
        mTaskInfoListHolder.mTVContact = (TextView) v.findViewById(R.id.tv_contacts);
        //检修方案
        mTaskInfoListHolder.mTVMaintain = (TextView) v.findViewById(R.id.tv_maintain);
        mTaskInfoListHolder.mMaintainDivider = v.findViewById(R.id.maintain_divider);
        mTaskInfoListHolder.mReportDivider = v.findViewById(R.id.report_divider);
        //报告
        mTaskInfoListHolder.mTVReport = (TextView) v.findViewById(R.id.tv_report);
        //派单记录
        mTaskInfoListHolder.mTVSendOrder = (TextView) v.findViewById(R.id.tv_send_order);
        //展示内容
        mTaskInfoListHolder.mListView = (ListView) v.findViewById(R.id.lv_listview);
        //没有数据时显示的view
        mTaskInfoListHolder.mLLNoData = v.findViewById(R.id.ll_no_data);
        //没有数据时显示的提示文本
        mTaskInfoListHolder.mTVNoData = (TextView) v.findViewById(R.id.tv_no_data);

        mTaskInfoListHolder.mListView.setAdapter(mTaskInfoListAdapter);
        //滑动指示view
        mTaskInfoListHolder.mVIndicator = v.findViewById(R.id.v_indicator);
        mTaskInfoListHolder.mTVAdd = (TextView) v.findViewById(R.id.tv_add);

        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) mTaskInfoListHolder.mVIndicator.getLayoutParams();
        // Indicator width is a quarter of the screen width minus 24dp. Example: a 1080px-wide
        // screen at density 3 gives 270 - 72 = 198px.
        params.width = (int) (MyApplication.getScreenWidth() / 4 - TypedValue.applyDimension
                (TypedValue.COMPLEX_UNIT_DIP, 12 * 2,
                        getResources().getDisplayMetrics()));
        if ("咨询".equals(typeName) || "投诉".equals(typeName) || "表扬".equals(typeName)) {
            //咨询表扬投诉 隐藏这几个选项 所以指示长度要扩大
            mTaskInfoListHolder.mTVMaintain.setVisibility(View.GONE);
            mTaskInfoListHolder.mTVSendOrder.setVisibility(View.GONE);
            mTaskInfoListHolder.mMaintainDivider.setVisibility(View.GONE);
            mTaskInfoListHolder.mReportDivider.setVisibility(View.GONE);
            // With two tabs hidden only contacts and report remain, so the indicator grows to
            // width*2 + width/4; from 198px that is 396 + 49 = 445px, using integer division.
            params.width = params.width * 2 + (params.width / 4);
        }
        mTaskInfoListHolder.mVIndicator.setLayoutParams(params);

        // Starts on the contacts tab, matching mCurrentType's initial 1.
        translationVIndicatior(mTaskInfoListHolder.mTVContact, mCurrentType);

        mTaskInfoListHolder.mTVReport.setOnClickListener(this);
        mTaskInfoListHolder.mTVMaintain.setOnClickListener(this);
        mTaskInfoListHolder.mTVContact.setOnClickListener(this);
        mTaskInfoListHolder.mTVSendOrder.setOnClickListener(this);
        mTaskInfoListHolder.mTVAdd.setOnClickListener(this);
    }

    private void translationVIndicatior(View v, int currentType) {
        // Animates the indicator over 200ms from its current translationX to the tapped tab's left
        // edge plus 12dp, then recolours the tabs: 1 highlights contacts, 2 dispatch, 3 repair
        // scheme, 4 report; other values leave all four in the plain colour.
        int marginLeft = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics()));

        ObjectAnimator.ofFloat(mTaskInfoListHolder.mVIndicator, "translationX",
                mTaskInfoListHolder.mVIndicator.getTranslationX(), v.getLeft() + marginLeft).setDuration(200).start();

        // Every tab is reset first so the previously highlighted one loses its colour before the
        // new one is set.
        mTaskInfoListHolder.mTVContact.setTextColor(ContextCompat.getColor(this,
                R.color.task_info_item_text_color));
        mTaskInfoListHolder.mTVMaintain.setTextColor(ContextCompat.getColor(this,
                R.color.task_info_item_text_color));
        mTaskInfoListHolder.mTVReport.setTextColor(ContextCompat.getColor(this,
                R.color.task_info_item_text_color));
        mTaskInfoListHolder.mTVSendOrder.setTextColor(ContextCompat.getColor(this,
                R.color.task_info_item_text_color));
        switch (currentType) {
            case 1:
                mTaskInfoListHolder.mTVContact.setTextColor(ContextCompat.getColor(this,
                        R.color.task_info_item_text_color2));
                break;

            case 2:
                mTaskInfoListHolder.mTVSendOrder.setTextColor(ContextCompat.getColor(this,
                        R.color.task_info_item_text_color2));
                break;
            case 3:
                mTaskInfoListHolder.mTVMaintain.setTextColor(ContextCompat.getColor(this,
                        R.color.task_info_item_text_color2));
                break;
            case 4:
                mTaskInfoListHolder.mTVReport.setTextColor(ContextCompat.getColor(this,
                        R.color.task_info_item_text_color2));
                break;
        }
    }

    private void initTaskInfoHolder(View v) {
        // task_info_block_one条目
        mTaskInfoHolder = new TaskInfoHolder();
        //编辑按钮
        mTaskInfoHolder.mTVEdit = (TextView) v.findViewById(R.id.tv_edit);
        //任务名称
        mTaskInfoHolder.mTVName = (TextView) v.findViewById(R.id.tv_task_name);
        //问题图片布局
        mTaskInfoHolder.mRLWenTiTuPian = (RelativeLayout) v.findViewById(R.id.rl_problem_img);
        //显示隐藏按钮布局
        mTaskInfoHolder.mLLShowHiddenButton = (LinearLayout) v.findViewById(R.id.rl_show_hidden_operate);
        mTaskInfoHolder.mLLShowHidden = (LinearLayout) v.findViewById(R.id.ll_show_hidden);
        mTaskInfoHolder.mTVShowHiddenText = (TextView) v.findViewById(R.id.tv_show_hidden_text);
        //展示后的gridview
        mTaskInfoHolder.mGridView = (GridView) v.findViewById(R.id.gv_problem);
        //切换隐藏图片
        mTaskInfoHolder.mIVTaskHiddenShow = (ImageView) v.findViewById(R.id.iv_show_hidden_img);
        mTaskInfoHolder.mLLRightLayout = (ViewGroup) v.findViewById(R.id.ll_right_layout);

        //初始化右侧布局
        // 部品
        initTaskInfoItemHolder(mTaskInfoHolder.mBuPing, v.findViewById(R.id.ic_buping), "部品", "", false);
        // 部位
        initTaskInfoItemHolder(mTaskInfoHolder.mBuWei, v.findViewById(R.id.ic_buwei), "部位", "", false);
        // 任务处理时限
        initTaskInfoItemArrowHolder(mTaskInfoHolder.mChuLiShiJian, v.findViewById(R.id.ic_chulishijian), "任务处理时限",
                "");
        // 答复客户时限
        initTaskInfoItemHolder(mTaskInfoHolder.mDaFuKeHuShiJian, v.findViewById(R.id.ic_dafukehushijian), "答复客户时限",
                "", false);
        // 后续处理人
        initTaskInfoItemArrowHolder(mTaskInfoHolder.mHouXuChuLiRen, v.findViewById(R.id.ic_houxuchuliren), "示例工程师",
                "");
        // 期望上门时间
        initTaskInfoItemHolder(mTaskInfoHolder.mQiWangShangMenShiJian, v.findViewById(R.id.ic_qiwangshangmenshijian),
                "期望上门时间", "", false);
        // 受理时间
        initTaskInfoItemHolder(mTaskInfoHolder.mShouLiShiJian, v.findViewById(R.id.ic_shoulishijian), "受理时间", "",
                false);
        // 承建商工程师
        initTaskInfoItemHolder(mTaskInfoHolder.mMaintenanceEngineer, v.findViewById(R.id.ic_maintenance_engineer), "承建商工程师",
                "", false);
        //问题
        initTaskInfoItemHolder(mTaskInfoHolder.mWenTi, v.findViewById(R.id.ic_wenti), "问题", "", false, true);
        // Only the problem row gets the operate text; its tag holds R.id.ic_wenti, which
        // clickTaskInfoItem maps to the knowledge base page.
        mTaskInfoHolder.mWenTi.mTVOperate.setVisibility(View.VISIBLE);
        mTaskInfoHolder.mWenTi.mTVOperate.setText(R.string.repository_str);
        mTaskInfoHolder.mWenTi.mTVOperate.setTag(R.id.ic_id, R.id.ic_wenti);
        mTaskInfoHolder.mWenTi.mTVOperate.setOnClickListener(this);
        // The knowledge-base icon is scaled to a square 5px smaller than the text line height so
        // it sits within one line.
        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.zhishiku_icon);
        int lineHeight = mTaskInfoHolder.mWenTi.mTVOperate.getLineHeight();
        drawable.setBounds(0, 0, lineHeight - 5, lineHeight - 5);
        mTaskInfoHolder.mWenTi.mTVOperate.setCompoundDrawables(drawable, null, null, null);
        // 问题详情
        initTaskInfoItemHolder(mTaskInfoHolder.mWenTiXiangqing, v.findViewById(R.id.ic_wentixiangqing), "问题详情",
                "", false);

        //展示隐藏了的item
        mTaskInfoHolder.mLLShowHiddenButton.setOnClickListener(this);
        //点击编辑跳转
        mTaskInfoHolder.mTVEdit.setOnClickListener(this);
        mTaskInfoProblemImgAdapter = new TaskInfoProblemImgAdapter(this, mProblemImgs);
        task_no_photo = (TextView) v.findViewById(R.id.task_no_photo);

        mTaskInfoHolder.mGridView.setAdapter(mTaskInfoProblemImgAdapter);
        // Tapping an image opens the viewer with the whole URL list and the tapped position; while
        // no images are loaded the tap does nothing.
        mTaskInfoHolder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击图片进入图片查看Activity
                Intent intent = new Intent(TaskDetailActivity.this, PicSwitchActivity.class);
                if (mProblemImgs != null && mProblemImgs.size() > 0) {
                    intent.putExtra("images", (ArrayList) mProblemImgs);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });
    }

    private void initTaskInfoItemHolder(TaskInfoItemHolder holder, View v, String key, String value, boolean showPen) {
        // Same as the six-argument version with no operate text looked up.
        initTaskInfoItemHolder(holder, v, key, value, showPen, false);
    }

    private void initTaskInfoItemArrowHolder(TaskInfoItemArrowHolder holder, View v, String key, String value) {
        // Arrow rows are clickable as a whole: the row view itself gets the activity as listener,
        // so onClick sees R.id.ic_chulishijian or R.id.ic_houxuchuliren.
        holder.mkey = (TextView) v.findViewById(R.id.tv_key);
        holder.mValue = (TextView) v.findViewById(R.id.tv_value);
        holder.mArrow = (TextView) v.findViewById(R.id.tv_arrow);

        holder.mkey.setText(key);
        holder.mValue.setText(value);
        v.setOnClickListener(this);
    }

    private void initTaskInfoItemHolder(TaskInfoItemHolder holder, View v, String key, String value, boolean
            showPen, boolean showOperate) {
        holder.mKey = (TextView) v.findViewById(R.id.tv_key);
        holder.mValue = (TextView) v.findViewById(R.id.tv_value);
        holder.mIVEdit = (TextView) v.findViewById(R.id.iv_edit);

        // The pen view is made square at the text line height minus 4px.
        int height = holder.mIVEdit.getLineHeight();
        ViewGroup.LayoutParams params = holder.mIVEdit.getLayoutParams();
        params.width = params.height = height - 4;
        holder.mIVEdit.setLayoutParams(params);

        holder.mKey.setText(key);
        holder.mValue.setText(value);
        if (holder.mIVEdit != null) {
            // The pen's tag stores the id of the row that contains it, so onClick can hand it to
            // clickTaskInfoItem to tell rows apart.
            holder.mIVEdit.setTag(R.id.ic_id, v.getId());
            holder.mIVEdit.setOnClickListener(this);
            if (showPen)
                holder.mIVEdit.setVisibility(View.VISIBLE);
            else
                holder.mIVEdit.setVisibility(View.GONE);
            // mTVOperate is only looked up when requested; for every other row it stays null.
            if (showOperate)
                holder.mTVOperate = (TextView) v.findViewById(R.id.tv_operate);
        }
    }

    private void initCustomerInfoHolder(View view) {
        mCustomoerInfoHolder = new CustomerInfoHolder();
        // mTVHouse,客户的房产信息
        mCustomoerInfoHolder.mTVHouse = (TextView) view.findViewById(R.id.tv_customer_house);
        // mTVName,客户名称信息
        mCustomoerInfoHolder.mTVName = (TextView) view.findViewById(R.id.tv_customer_name);
        // mTVTel,客户电话信息
        mCustomoerInfoHolder.mTVTel = (TextView) view.findViewById(R.id.tv_customer_tel);
        // 客户标签
        mCustomoerInfoHolder.mTagCloudView = (TagCloudView) view.findViewById(R.id.tag_cloud_view);
        mCustomoerInfoHolder.mCProblem = (TextView) view.findViewById(R.id.tv_correlation_problem);
        //步骤条
        mStepView = (HorizontalStepView) findViewById(R.id.step_view);
        //是否show结束tag
        mCustomoerInfoHolder.mTagCloudView.setShowEndOpTag(false);

        //tag点击事件
        mCustomoerInfoHolder.mTagCloudView.setOnTagClickListener(this);

        //关联问题
        mCustomoerInfoHolder.mCProblem.setOnClickListener(this);
    }

    @Override
    protected void initObject() {
        //获取任务ID
        if (getIntent() != null && getIntent().getStringExtra("sfid") != null) {
            // status and type fall back to -1. mDefaultTags is built now, before any customer tags
            // exist, so syncDefaultTagStage has nothing to match against yet.
            mTaskId = getIntent().getStringExtra("sfid");
            status = getIntent().getIntExtra("status", -1);
            type = getIntent().getIntExtra("type", -1);
            mDefaultTags = getDefaultTags();
        } else {
            // Without a task id there is nothing to request, so the page closes.
            showToast("请求参数错误");
            finish();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        // Dispatches on the tag given when each request was sent.
        switch (requestCode) {
            case REQUEST_TAG_TAST_INFO:
                LogWrapper.d(TAG, resultData);
                // The response replaces what is shown, redraws the customer and task sections,
                // starts the image listing and re-evaluates editing before mapping the status to a
                // step with the same tables as the cached path in onCreate.
                mTaskInfo = (TaskInfo) responseModel;
                refreshCUstomerInfo();
                refreshTaskInfo();
                loadOssImgs();
                refreshEditView();
                hideLoadingView();
                if (!normal) {
                    int index = -1;
                    switch (mTaskInfo.task.task_status__c) {
                        //待回复
                        case "待回复":
                            index = 0;
                            break;
                        case "待汇报":
                            index = 1;
                            break;
                        case "实施中":
                            index = 2;
                            break;
                        case "非正常关闭":
                            index = 3;
                            break;
                        case "已完成":
                            index = 4;
                            break;
                        case "已评价":
                            index = 5;
                            break;
                    }
                    switch (index) {
                        case 0:
                            //待回复
                            currentStatus = 1;
                            refreshStepView(1);
                            break;
                        case 1:
                        case 2:
                            //待汇报，实施中
                            currentStatus = 3;
                            refreshStepView(3);
                            break;
                        case 3:
                        case 4:
                        case 5:
                            //非正常关闭，已完成，已评价
                            mTaskInfoHolder.mChuLiShiJian.mArrow.setVisibility(View.INVISIBLE);
                            mTaskInfoHolder.mHouXuChuLiRen.mArrow.setVisibility(View.INVISIBLE);
                            currentStatus = 4;
                            refreshStepView(4);
                            break;
                    }
                } else {
                    switch (mTaskInfo.task.task_status__c) {
                        case "已完成":
                        case "已评价":
                        case "非正常关闭":
                            mTaskInfoHolder.mChuLiShiJian.mArrow.setVisibility(View.INVISIBLE);
                            mTaskInfoHolder.mHouXuChuLiRen.mArrow.setVisibility(View.INVISIBLE);
                            currentStatus = 5;
                            refreshStepView(5);
                            break;
                        //待派单
                        case "待派单":
                            currentStatus = 2;
                            refreshStepView(2);
                            break;
                        case "待汇报":
                        case "实施中":
                            currentStatus = 4;
                            refreshStepView(4);
                            break;
                        case "待回复":
                            currentStatus = 1;
                            refreshStepView(1);
                            break;
                    }
                }


                // Written to the database last, after the view already reflects the server data.
                updateLocalDataBySfid();
                break;

            case REQUEST_TAG_CONTACT_LIST:
                LogWrapper.d(TAG, resultData);
                try {
                    // On a parse failure this toasts and returns, leaving the previous model and
                    // CONNECTFIRST unchanged.
                    mTaskRelationshipRecordItemModel = new Gson().fromJson
                            (resultData, TaskRelationshipRecordItemModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showCenter(MyApplication.getApp(), R.string.data_error, Toast.LENGTH_SHORT);
                    return;
                }
                // Called unconditionally here, whereas the other lists only call it when
                // mIsMustRefres is set; it still rebuilds only under notifyListChangeByType's own
                // condition.
                notifyListChangeByType();
                if (mTaskRelationshipRecordItemModel != null && mTaskRelationshipRecordItemModel.info != null &&
                        mTaskRelationshipRecordItemModel.info.contactcstlist != null &&
                        mTaskRelationshipRecordItemModel.info.contactcstlist.size() > 0) {
                    // A non-empty list after the first load raises currentStatus to 2 and posts
                    // "tempporary" with this task's sfid and status; at 2 or higher nothing
                    // happens. The step bar is not redrawn here.
                    if (!CONNECTFIRST)
                        if (currentStatus < 2) {
                            currentStatus = 2;
                            Intent intent = new Intent();
                            intent.putExtra("sfid", mTaskId);
                            intent.putExtra("status", status);
                            EventBus.getDefault().post(new MessageEvent("tempporary", intent));
                        }
                }

                CONNECTFIRST = false;
                break;

            case REQUEST_TASK_SEND_ORDER_LIST:
                LogWrapper.d(TAG, resultData);
                try {
                    mTaskSendOrderRecordItemModel = new Gson().fromJson(resultData,
                            TaskSendOrderRecordItemModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    ToastUtils.showCenter(MyApplication.getApp(), R.string.data_error, Toast.LENGTH_SHORT);
                    return;
                }
                // Same rule with threshold 3: a non-empty dispatch list on a later load raises
                // currentStatus to 3 and posts the event.
                if (mTaskSendOrderRecordItemModel != null && mTaskSendOrderRecordItemModel.info != null &&
                        mTaskSendOrderRecordItemModel.info.workorderbilllist != null &&
                        mTaskSendOrderRecordItemModel.info.workorderbilllist.size() > 0) {
                    if (!SENDTASKFIRST)
                        if (currentStatus < 3) {
                            currentStatus = 3;
                            Intent intent = new Intent();
                            intent.putExtra("sfid", mTaskId);
                            intent.putExtra("status", status);
                            EventBus.getDefault().post(new MessageEvent("tempporary", intent));
                        }
                }
                SENDTASKFIRST = false;
                if (mIsMustRefres) {
                    notifyListChangeByType();
                }
                break;

            case REQUEST_TASK_MAINTAIN_LIST:
                try {
                    LogWrapper.d(TAG, resultData);
                    try {
                        mTaskMaintainItemModel = new Gson().fromJson(resultData, TaskMaintainItemModel.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showCenter(MyApplication.getApp(), R.string.data_error, Toast.LENGTH_SHORT);
                        return;
                    }
                    if (mTaskMaintainItemModel != null && mTaskMaintainItemModel.info != null &&
                            mTaskMaintainItemModel.info.schemaconfirmlist != null &&
                            mTaskMaintainItemModel.info.schemaconfirmlist.size() > 0) {
                        // The threshold follows the step layout: 3 for four-step tasks, 4 for
                        // five-step ones, posting the event only when currentStatus was below it.
                        if (!MAINTAIFIRST) {
                            if (!normal) {
                                if (currentStatus < 3) {
                                    currentStatus = 3;
                                    Intent intent = new Intent();
                                    intent.putExtra("sfid", mTaskId);
                                    intent.putExtra("status", status);
                                    EventBus.getDefault().post(new MessageEvent("tempporary", intent));
                                }
                            } else {
                                if (currentStatus < 4) {
                                    currentStatus = 4;
                                    Intent intent = new Intent();
                                    intent.putExtra("sfid", mTaskId);
                                    intent.putExtra("status", status);
                                    EventBus.getDefault().post(new MessageEvent("tempporary", intent));
                                }
                            }

                        }
                    }
                    MAINTAIFIRST = false;
                    if (mIsMustRefres) {
                        notifyListChangeByType();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                break;

            case REQUEST_TASK_REPORT_LIST:
                LogWrapper.d(TAG, resultData);
                try {
                    // Reports are parsed with a lenient Gson, which accepts some malformed JSON
                    // that the strict parser used for the other lists rejects.
                    mTaskReportItemModel = new GsonBuilder().setLenient().create().fromJson
                            (resultData, TaskReportItemModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showCenter(MyApplication.getApp(), R.string.data_error, Toast.LENGTH_SHORT);
                    return;
                }
                // A closing report makes isTaskClose true, so editing is re-evaluated before the
                // first-load check can return.
                refreshEditView();
                // The first report response only clears the flag and returns, skipping both the
                // close check and the forced rebuild.
                if (TASKREPORTFIRST) {
                    TASKREPORTFIRST = false;
                    return;
                }
                // On later loads, a report that closed the task raises currentStatus to the last
                // step, 4 or 5, posts the event and closes this page; if currentStatus was already
                // there, the page stays open.
                if (isTaskClose()) {
                    if (!normal) {
                        if (currentStatus < 4) {
                            currentStatus = 4;
                            Intent intent = new Intent();
                            intent.putExtra("sfid", mTaskId);
                            intent.putExtra("status", status);
                            EventBus.getDefault().post(new MessageEvent("tempporary", intent));
                            finish();
                        }
                    } else {
                        if (currentStatus < 5) {
                            currentStatus = 5;
                            Intent intent = new Intent();
                            intent.putExtra("sfid", mTaskId);
                            intent.putExtra("status", status);
                            EventBus.getDefault().post(new MessageEvent("tempporary", intent));
                            finish();
                        }
                    }
                } else if (isReportProgress()) {
                }
                if (mIsMustRefres) {
                    notifyListChangeByType();
                }
                break;
            case REQUEST_TASK_MODIFY_TAGS:
                hideLoadingView();
                // Tag change confirmed: the working selection in mDefaultTags becomes the
                // displayed tag list and the cached label string.
                syncSelectTags();
                break;

            case REQUEST_TASK_JIHUO:

                // Activation succeeded: the button returns to the temporary-processing text and
                // not_deal__c becomes "false" locally, so isTaskNotProgress turns false and
                // refreshEditView re-enables editing. The event is posted whatever currentStatus
                // is.
                if (!isFinishing()) {
                    mBottomHolder.mTVOpProgress.setText(getString(R.string.task_info_zanbuchuli));
                    hideLoadingView();
                    if (!isTaskInfoNull()) {
                        mTaskInfo.task.not_deal__c = "false";
                        refreshEditView();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("sfid", mTaskId);
                    intent.putExtra("status", status);
                    EventBus.getDefault().post(new MessageEvent("tempporary", intent));
                }
                break;
            case REQUEST_PROGRESS_TIME_MODIFY://修改处理任务时间返回码
                hideLoadingView();
                // Shows the text stored by saveDoTaskTime, not a value read from the response.
                mTaskInfoHolder.mChuLiShiJian.mValue.setText(tempAnotherDoPeople);
                break;
        }
    }

    /**
     * 根据任务ID更新本地数据库的信息
     */
    private void updateLocalDataBySfid() {
        // idi is copied from the cached record only when that record has a non-empty sfid and an
        // idi other than -1; with no cached record the fresh task keeps its own idi. Afterwards
        // mLocalTaskInfo and mTaskInfo are the same object.
        String sfid = null;
        int idi = -1;

        if (!isTaskInfoNull(mLocalTaskInfo)) {
            sfid = mLocalTaskInfo.task.sfid;
            idi = mLocalTaskInfo.task.idi;
        }

        if (!isTaskInfoNull()) {
            //将本地数据库的idi复制过去
            if (StringUtil.isNotEmpty(sfid, true)) {
                if (mLocalTaskInfo.task.idi != -1)
                    mTaskInfo.task.idi = idi;
            }
            //存储远程获取的数据
            mTaskDetailDao.createOrUpdate(mTaskInfo.task);
            //将远程数据赋值给本地存储数据
            mLocalTaskInfo = mTaskInfo;
        }
    }

    private boolean isTaskInfoNull() {
        // True while nothing has been loaded or the response carried no task object.
        return mTaskInfo == null || mTaskInfo.task == null;
    }

    private boolean isTaskInfoNull(TaskInfo taskInfo) {
        return taskInfo == null || taskInfo.task == null;
    }

    /**
     * 任务是否进行了临时处理
     *
     * @return
     */
    private boolean isTaskNotProgress() {
        // True when no task is loaded or not_deal__c is exactly "true"; any other value, including
        // null, counts as in progress. refreshEditView and the arrow-row clicks treat true as
        // read-only.
        return isTaskInfoNull() || "true".equals(mTaskInfo.task.not_deal__c);
    }

    /**
     * 任务是否已经关闭
     *
     * @return
     */
    private boolean isTaskClose() {
        // Closed means some report entry has progress status "非正常关闭" or "已完成"; null entries are
        // skipped, and with no reports the result is false.
        if (isReportProgress()) {
            for (TaskReportItemModel.InfoList itemModel : mTaskReportItemModel.info.progressreportlist) {
                if (itemModel != null) {
                    if ("非正常关闭".equals(itemModel.getProgress_status__c()) || "已完成".equals(itemModel
                            .getProgress_status__c())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean isReportProgress() {
        // True only when the report model, its info and a non-empty progressreportlist are all
        // present.
        return mTaskReportItemModel != null && mTaskReportItemModel.info != null &&
                mTaskReportItemModel.info.progressreportlist != null &&
                mTaskReportItemModel.info.progressreportlist.size() > 0;

    }

    /**
     * 刷新编辑的状态
     */
    private void refreshEditView() {
        // Editable means not closed and not marked not-handled. Editable shows edit, add and the
        // trailing tag, puts the adapter in edit mode, shows the handle-time arrow and hides the
        // follow-up arrow. Otherwise those controls go away, and the bottom button is hidden only
        // when closed, so a not-handled task keeps it for activation.
        boolean isEnabled = !isTaskClose() && !isTaskNotProgress();
        if (isEnabled) {
            showZanBuCHuLiButtom();
            mTaskInfoHolder.mTVEdit.setVisibility(View.VISIBLE);
            mTaskInfoListAdapter.setIsEdit(true);
            mTaskInfoListAdapter.notifyDataSetChanged();
            mTaskInfoListHolder.mTVAdd.setVisibility(View.VISIBLE);
            mTaskInfoHolder.mHouXuChuLiRen.mArrow.setVisibility(View.INVISIBLE);
            mTaskInfoHolder.mChuLiShiJian.mArrow.setVisibility(View.VISIBLE);
            // The trailing tag is the tag cloud's last child; it is shown only when it is tagged
            // with id_type 2.
            int tagCount = mCustomoerInfoHolder.mTagCloudView.getChildCount();
            View view = mCustomoerInfoHolder.mTagCloudView.getChildAt(tagCount - 1);
            if (view.getTag(R.id.id_type) != null) {
                if (Integer.parseInt(view.getTag(R.id.id_type).toString()) == 2) {
                    view.setVisibility(View.VISIBLE);
                    mCustomoerInfoHolder.mTagCloudView.setShowEndOpTag(true);
                }
            }
        } else {
            //任务已关闭，则隐藏暂不处理和临时处理
            if (isTaskClose())
                hiddenZanBuChuLiButtom();
            else
                showZanBuCHuLiButtom();
            mTaskInfoHolder.mTVEdit.setVisibility(View.GONE);
            mTaskInfoListAdapter.setIsEdit(false);
            mTaskInfoListAdapter.notifyDataSetChanged();
            mTaskInfoListHolder.mTVAdd.setVisibility(View.GONE);

            // Same lookup as above, hiding the trailing tag instead.
            int tagCount = mCustomoerInfoHolder.mTagCloudView.getChildCount();
            View view = mCustomoerInfoHolder.mTagCloudView.getChildAt(tagCount - 1);
            if (view != null && view.getTag(R.id.id_type) != null) {
                if (Integer.parseInt(view.getTag(R.id.id_type).toString()) == 2) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    private void loadOssImgs() {
        // Lists image keys under the task's OssFileHelper directory plus "IM_" in the configured
        // bucket on a background thread, then updates the grid on the UI thread. An empty listing
        // shows the no-photo text without clearing earlier images; a null result leaves everything
        // unchanged.
        if (!isTaskInfoNull())
            Task.callInBackground(new Callable<List<String>>() {
                @Override
                public List<String> call() throws Exception {
                    String imgDir = OssFileHelper.getOssTaskImgDir(mTaskInfo.task.resource_id__c) + "IM_";
                    OssListFilter filter = new OssListFilter();
                    filter.setPrefix(imgDir);
                    List<String> list = OssFileHelper.getOssImgList(TaskDetailActivity
                            .this, BaseAppData.getInstance().getOssBucketName(), filter);
                    return list;
                }
            })
                    .continueWith(new Continuation<List<String>, Object>() {
                        @Override
                        public Object then(Task<List<String>> task) throws Exception {
                            if (task != null && task.getResult() != null) {
                                if (task.getResult().size() <= 0) {
                                    task_no_photo.setVisibility(View.VISIBLE);
                                } else {
                                    task_no_photo.setVisibility(View.GONE);
                                    mProblemImgs.clear();
                                    mProblemImgs.addAll(task.getResult());
                                    mTaskInfoProblemImgAdapter.notifyDataSetChanged();
                                }
                            }

                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);

    }


    /**
     * 刷新任务信息
     */
    private void refreshTaskInfo() {
        // Date rows show "无" when empty so they stay visible; the other rows are hidden by
        // setTaskInfoItemHolderValue when blank.
        if (!isTaskInfoNull()) {
            if (mCustomoerInfoHolder == null) {
                initCustomerInfoHolder(mCustomerInfoView);
            }

            mTaskInfoHolder.mTVName.setText(mTaskInfo.task.task_title__c);
            setTaskInfoItemHolderValue(mTaskInfoHolder.mBuWei.mValue, mTaskInfo.task.position_name);
            setTaskInfoItemHolderValue(mTaskInfoHolder.mBuPing.mValue, mTaskInfo.task.pos_production_name);
            setTaskInfoItemHolderValue(mTaskInfoHolder.mWenTi.mValue, mTaskInfo.task.problem_name);
            setTaskInfoItemHolderValue(mTaskInfoHolder.mWenTiXiangqing.mValue, mTaskInfo.task.task_describle__c);
            setTaskInfoItemHolderValue(mTaskInfoHolder.mHouXuChuLiRen.mValue, mTaskInfo.task.engineer_name);
            setTaskInfoItemHolderValue(mTaskInfoHolder.mChuLiShiJian.mValue, TextUtils.isEmpty(mTaskInfo.task.task_handle_date_string) ?
                    "无" : mTaskInfo.task.task_handle_date_string);
            setTaskInfoItemHolderValue(mTaskInfoHolder.mShouLiShiJian.mValue, TextUtils.isEmpty(mTaskInfo.task.accept_date_string) ?
                    "无" : mTaskInfo.task.accept_date_string);
            setTaskInfoItemHolderValue(mTaskInfoHolder.mQiWangShangMenShiJian.mValue, TextUtils.isEmpty(mTaskInfo.task.expect_visit_date_string) ?
                    "无" : mTaskInfo.task.expect_visit_date_string);
            setTaskInfoItemHolderValue(mTaskInfoHolder.mDaFuKeHuShiJian.mValue, TextUtils.isEmpty(mTaskInfo.task.res_Account_Date_string) ?
                    "无" : mTaskInfo.task.res_Account_Date_string);
            //承建商工程师
            setTaskInfoItemHolderValue(mTaskInfoHolder.mMaintenanceEngineer.mValue, TextUtils.isEmpty(mTaskInfo.task.builder_engineer_name) ?
                    "无" : mTaskInfo.task.builder_engineer_name);

            // The button text set here is the state onClick reads: the activation text for a
            // not-handled task, which also hides SMS and both arrows, otherwise the
            // temporary-processing text with SMS and the handle-time arrow shown.
            if (isTaskNotProgress()) {
                mBottomHolder.mTVOpProgress.setText(R.string.task_info_jihuozanbuchuli);
                mBottomHolder.mSms.setVisibility(View.GONE);
                mTaskInfoHolder.mChuLiShiJian.mArrow.setVisibility(View.INVISIBLE);
                mTaskInfoHolder.mHouXuChuLiRen.mArrow.setVisibility(View.INVISIBLE);
            } else {
                mBottomHolder.mSms.setVisibility(View.VISIBLE);
                mBottomHolder.mTVOpProgress.setText(R.string.task_info_zanbuchuli);
                mTaskInfoHolder.mChuLiShiJian.mArrow.setVisibility(View.VISIBLE);
                mTaskInfoHolder.mHouXuChuLiRen.mArrow.setVisibility(View.INVISIBLE);
            }

            mTaskInfoProblemImgAdapter.notifyDataSetChanged();

            // A step of 0 never lowers the bar, since setStep keeps the larger value; it only
            // reschedules the pending redraw.
            if (StringUtil.isNotEmpty(mTaskInfo.task.engineer_name, true))
                refreshStepView(0);
        }
    }


    private void setTaskInfoItemHolderValue(TextView textView, String value) {
        // Values that StringUtil.isNotEmpty rejects hide the view rather than showing empty text.
        if (StringUtil.isNotEmpty(value, true)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(value);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新展示的客户信息
     */
    private void refreshCUstomerInfo() {
        if (!isTaskInfoNull()) {
            if (mCustomoerInfoHolder == null) {
                initCustomerInfoHolder(mCustomerInfoView);
            }

            mCustomoerInfoHolder.mTVName.setText(mTaskInfo.task.serv_req_men__c);
            setTaskTextWithDColor(mCustomoerInfoHolder.mTVTel, "电话  ", mTaskInfo.task.contact_phone__c);
            setTaskTextWithDColor(mCustomoerInfoHolder.mTVHouse, "房产  ", mTaskInfo.task.room_full_name);
            List<String> tags = new ArrayList<>();
            // Tags come from account_lable__c split on ";", so "A;B" gives [A, B]; empty pieces
            // from ";;" are dropped later in refreshCustomerTags.
            if (StringUtil.isNotEmpty(mTaskInfo.task.account_lable__c, true)) {
                tags = Arrays.asList(mTaskInfo.task.account_lable__c.split(";"));
            }
            refreshCustomerTags(tags);
        }
    }

    /**
     * A single instance, so removeCallbacks can cancel a pending redraw before reposting.
     */
    private RefresStepViewRunnable mStepViewRunnable = new RefresStepViewRunnable();

    /**
     * Holds the highest step requested so far. run marks that many leading step beans complete,
     * redraws the bar and, when the task's local_current_state is lower, stores the new step in
     * the database.
     */
    class RefresStepViewRunnable implements Runnable {
        int step;

        public int getStep() {
            return step;
        }

        public void setStep(int step) {
            // Only raises the step: a request for 3 followed by one for 1 leaves 3.
            if (step >= this.step)
                this.step = step;
        }

        @Override
        public void run() {
            for (int i = 0; i < step; i++) {
                mStepsBeanList.get(i).setState(1);
            }
            mStepView.setStepViewTexts(mStepsBeanList);
            mStepView.invalidate();
            if (mTaskInfo.task.local_current_state < step) {
                mTaskInfo.task.local_current_state = step;
                mTaskDetailDao.createOrUpdate(mTaskInfo.task);
            }
        }
    }

    /**
     * Calls within 300ms collapse into one redraw: refreshStepView(1) then refreshStepView(3)
     * cancels the first post, keeps step 3 and runs once 300ms after the second call. Nothing is
     * scheduled while no task is loaded.
     */
    private synchronized void refreshStepView(int step) {

        Log.e("step", step + "");
        if (!isTaskInfoNull()) {
            mStepViewRunnable.setStep(step);
            mHandler.removeCallbacks(mStepViewRunnable);
            mHandler.postDelayed(mStepViewRunnable, 300);
        }

    }

    /**
     * 针对两个字符串不同颜色的显示
     *
     * @param textView 需要显示的textview
     * @param str1     颜色较浅的字符串
     * @param str2     颜色较深的字符串
     */
    private void setTaskTextWithDColor(TextView textView, String str1, String str2) {
        // Builds label plus value with two colour spans. Example: label "电话  " is 4 chars and
        // value "abcde" 5, so the label span covers 0–4 and the value span 4–9. A null value
        // becomes empty, giving a zero-length value span.
        if (str2 == null)
            str2 = "";
        SpannableStringBuilder builder = new SpannableStringBuilder(str1 + str2);

        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan strColor1 = new ForegroundColorSpan(ContextCompat.getColor(this,
                R.color.task_info_item_text_color));
        ForegroundColorSpan strColor2 = new ForegroundColorSpan(ContextCompat.getColor(this,
                R.color.color_666666));
        builder.setSpan(strColor1, 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(strColor2, str1.length(), str1.length() + str2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(builder);

    }

    private void refreshStepViewHildeDistributeleaflets() {
        // Four steps without a dispatch step, for consult, complaint and praise tasks; step
        // numbers in the four-step status mapping count against this list.
        StepBean stepBean0 = getStepBean("指派", -1, R.mipmap.step1_no, R.mipmap.step1_no,
                R.mipmap.step1_yes);
        StepBean stepBean1 = getStepBean("回复", -1, R.mipmap.step2_no, R.mipmap.step2_no,
                R.mipmap.step2_yes);

        StepBean stepBean3 = getStepBean("实施", -1, R.mipmap.step4_no, R.mipmap.step4_no,
                R.mipmap.step4_yes);
        StepBean stepBean4 = getStepBean("关闭", -1, R.mipmap.step5_no, R.mipmap.step5_no,
                R.mipmap.step5_yes);

        mStepsBeanList.add(stepBean0);
        mStepsBeanList.add(stepBean1);
        mStepsBeanList.add(stepBean3);
        mStepsBeanList.add(stepBean4);
        refreshStepView(mStepsBeanList);
    }

    private void refreshStepViewShowAll() {
        // All five steps; the five-step status mapping counts against this list.
        StepBean stepBean0 = getStepBean("指派", -1, R.mipmap.step1_no, R.mipmap.step1_no,
                R.mipmap.step1_yes);
        StepBean stepBean1 = getStepBean("回复", -1, R.mipmap.step2_no, R.mipmap.step2_no,
                R.mipmap.step2_yes);

        StepBean stepBean2 = getStepBean("派单", -1, R.mipmap.step3_no, R.mipmap.step3_no,
                R.mipmap.step3_yes);
        StepBean stepBean3 = getStepBean("实施", -1, R.mipmap.step4_no, R.mipmap.step4_no,
                R.mipmap.step4_yes);
        StepBean stepBean4 = getStepBean("关闭", -1, R.mipmap.step5_no, R.mipmap.step5_no,
                R.mipmap.step5_yes);

        mStepsBeanList.add(stepBean0);
        mStepsBeanList.add(stepBean1);
        mStepsBeanList.add(stepBean2);
        mStepsBeanList.add(stepBean3);
        mStepsBeanList.add(stepBean4);
        refreshStepView(mStepsBeanList);
    }

    private void refreshStepView(List data) {
        // Applies the beans, text size and colours to the step bar in one chained call.
        mStepView
                .setStepViewTexts(data)
                .setTextSize(12)
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(this, R.color.task_step_yes))
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(this, R.color.task_step_no))
                .setStepViewComplectedTextColor(ContextCompat.getColor(this, R.color.task_step_yes))
                .setStepViewUnComplectedTextColor(ContextCompat.getColor(this, R.color.task_step_yes));
    }

    @NonNull
    private StepBean getStepBean(String name, int state, int defaultIconResid, int attentIconResId, int
            completeIconResId) {
        // Every step starts in state -1; RefresStepViewRunnable later sets state 1 on completed
        // ones.
        StepBean stepBean = new StepBean(name, state);
        stepBean.setAttentionIcon(ContextCompat.getDrawable(this, attentIconResId));
        stepBean.setCompleteIcon(ContextCompat.getDrawable(this, completeIconResId));
        stepBean.setDefaultIcon(ContextCompat.getDrawable(this, defaultIconResid));
        return stepBean;
    }

    private void addItem(List<TagItem> itemList, int resId, String tag) {
        // Appends a fixed tag such as the leading title or trailing edit tag; resId is given a
        // layout resource.
        TagItem firstItem = new TagItem();
        firstItem.resId = resId;
        firstItem.item = tag;
        itemList.add(firstItem);
    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        // Every failure toasts errorMsg; only the task-info, tag, activation and handle-time
        // requests also hide the loading view. A failed handle-time change shows errorMsg again,
        // or a generic failure text when it is blank.
        ToastUtils.showCenter(null, errorMsg, Toast.LENGTH_SHORT);
        switch (requestCode) {
            case REQUEST_TAG_TAST_INFO:
                hideLoadingView();
                break;

            case REQUEST_TASK_MODIFY_TAGS:
                hideLoadingView();
                break;
            case REQUEST_TASK_JIHUO:
                hideLoadingView();
                break;
            //修改任务处理时间
            case REQUEST_PROGRESS_TIME_MODIFY:
                hideLoadingView();
                if (StringUtil.isNotEmpty(errorMsg, true)) {
                    showToast(errorMsg);
                } else {
                    showToast(getString(R.string.modify_faile));
                }
                break;
        }
    }

    /**
     * Highest progress step reached, on the step bar's scale: up to 4 for four-step tasks and 5
     * otherwise, with 0 before any mapping. It gates the arrow rows in onClick and decides when
     * list and report responses post the event.
     */
    private int currentStatus = 0;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Every click, including dialog buttons, is ignored while finishing and refused with a
        // toast until a task is loaded.
        if (isFinishing())
            return;
        if (isTaskInfoNull()) {
            showToast("任务信息加载失败");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (mJiHuoZanBuChuLi != null && !isFinishing())
                    mJiHuoZanBuChuLi.dismissAllowingStateLoss();
                break;

            case R.id.tv_add:
                //新增按钮事件
                jumToActivityByType(mCurrentType);
                break;
            case R.id.tv_op_progress:
                //底部状态
                if (getString(R.string.task_info_jihuozanbuchuli)
                        .equals(mBottomHolder.mTVOpProgress.getText().toString())) {
                    // Built once; bindView fills the stored next-visit date, explanation and
                    // reason, showing null values as empty, and wires sure and cancel back to
                    // onClick.
                    if (mJiHuoZanBuChuLi == null) {
                        mJiHuoZanBuChuLi = CenterDialog.create(getSupportFragmentManager())
                                .setLayoutRes(R.layout.dialog_task_info_jihuo_zanbuchuli);
                        mJiHuoZanBuChuLi.setViewListener(new CenterDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                JiHuoZanBuChuLiHolder holder =
                                        new JiHuoZanBuChuLiHolder(v, TaskDetailActivity.this);
                                if (!isTaskInfoNull()) {
                                    holder.mTVTime.setText(mTaskInfo.task.next_visit_date__string == null ?
                                            "" : mTaskInfo.task.next_visit_date__string);
                                    holder.mTVDescribe.setText(mTaskInfo.task.not_deal_explain__c == null ? "" :
                                            mTaskInfo.task.not_deal_explain__c);
                                    holder.mTVState.setText(mTaskInfo.task.not_deal_reason__c == null ? "" :
                                            mTaskInfo.task.not_deal_reason__c);
                                }
                            }
                        });
                    }

                    // isAdded keeps the same dialog fragment from being shown twice.
                    if (!mJiHuoZanBuChuLi.isAdded()) {
                        mJiHuoZanBuChuLi.show();
                    }
                } else if (getString(R.string.task_info_zanbuchuli)
                        .equals(mBottomHolder.mTVOpProgress.getText().toString())) {
                    // The button's visible text picked this branch; a RESULT_OK from temporary
                    // processing reloads the task info in onActivityResult.
                    Intent intent1 = new Intent(this, TemporaryProcessingActivity.class);
                    intent1.putExtra("task_id", mTaskId);
                    intent1.putExtra("type", type);
                    intent1.putExtra("status", status);
                    startActivityForResult(intent1, TOTEMPORARYPROCESSINGACTIVITY);
                }
                break;
            case R.id.tv_task_info_progress:
                //点击去查看进度键
                mScrollView.smoothScrollTo(0, mTaskInfoFourView.getTop());
                break;
            case R.id.ll_contact_customer:
                //联系客户
                if (isTaskInfoNull() || mTaskInfo.task.contact_phone__c == null) {
                    jumpToSysCallActivity("");
                } else {
                    if (mTaskInfo.task.contact_phone__c.trim().length() == 11) {
                        jumpToSysCallActivity(mTaskInfo.task.contact_phone__c);
                    } else {
                        CacheManager.getInstance().showDialog(mTaskInfo.task.contact_phone__c, this);
                    }
                }


                break;
            case R.id.ll_sms:
                if (isTaskInfoNull() || mTaskInfo.task.contact_phone__c == null) {
                    jumpToSysSMSActivity("", "");
                } else {
                    jumpToSysSMSActivity(mTaskInfo.task.contact_phone__c, "");
                }
                break;
            case R.id.tv_contacts:
                // Each tab sets mCurrentType (1 contacts, 2 dispatch, 3 repair scheme, 4 report)
                // before moving the indicator, so notifyListChangeByType sees a type mismatch and
                // refills the list.
                mCurrentType = 1;
                translationVIndicatior(view, mCurrentType);
                notifyListChangeByType();
                break;
            case R.id.tv_send_order:
                mCurrentType = 2;
                translationVIndicatior(view, mCurrentType);
                notifyListChangeByType();
                break;
            case R.id.tv_maintain:
                mCurrentType = 3;
                translationVIndicatior(view, mCurrentType);
                notifyListChangeByType();
                break;
            case R.id.tv_report:
                mCurrentType = 4;
                translationVIndicatior(view, mCurrentType);
                notifyListChangeByType();
                break;
            case R.id.tv_correlation_problem:
                if (mCenterDialog == null) {
                    mCenterDialog = CenterDialog.create(getSupportFragmentManager())
                            .setLayoutRes(R.layout.task_info_guanlianwenti_dialog);
                    mCenterDialog.setViewListener(new CenterDialog.ViewListener() {
                        @Override
                        public void bindView(View v) {
                            v.findViewById(R.id.tv_xiangtongfangjianwenti).setOnClickListener(TaskDetailActivity
                                    .this);
                            v.findViewById(R.id.tv_xiangtongkehuwenti).setOnClickListener(TaskDetailActivity.this);
                        }
                    });
                }
                if (!mCenterDialog.isAdded())
                    mCenterDialog.show();
                break;
            case R.id.tv_edit:
                //编辑
                Intent intent2 = new Intent(this, EditTaskActivity.class);
                intent2.putExtra("taskID", mTaskId);
                intent2.putExtra("follow_handler__c", mTaskInfo.task.follow_handler__c);
                intent2.putExtra("cutomer_name", mTaskInfo.task.serv_req_men__c);
                intent2.putExtra("phone", mTaskInfo.task.contact_phone__c);
                intent2.putExtra("house_property", mTaskInfo.task.room_full_name);
                intent2.putExtra("buweiid", mTaskInfo.task.position__c);
                intent2.putExtra("bupinid", mTaskInfo.task.pos_production__c);
                intent2.putExtra("wentiid", mTaskInfo.task.problem__c);
                intent2.putExtra("buweiname", mTaskInfo.task.position_name);
                intent2.putExtra("bupinname", mTaskInfo.task.pos_production_name);
                intent2.putExtra("wentiname", mTaskInfo.task.problem_name);
                intent2.putExtra("taskname", mTaskInfo.task.task_title__c);
                intent2.putExtra("taskwentixiangqing", mTaskInfo.task.task_describle__c);
                intent2.putExtra("builder_principal__c", mTaskInfo.task.builder_principal__c);
                intent2.putExtra("builder_engineer_name", mTaskInfo.task.builder_engineer_name);
                intent2.putExtra("builder_name__c", mTaskInfo.task.builder_name__c);
                intent2.putExtra("builder_name", mTaskInfo.task.builder_name);
                intent2.putExtra("repair_business_name__c", mTaskInfo.task.repair_business_name__c);
                intent2.putExtra("repair_business_name", mTaskInfo.task.repair_business_name);
                intent2.putExtra("room__c", mTaskInfo.task.room__c);
                intent2.putExtra("engineer_name", mTaskInfo.task.engineer_name);
                startActivityForResult(intent2, REQUEST_CODE_EDIT_TASK_PAGE);
                break;
            case R.id.ic_houxuchuliren:
                // Blocked at the final step, 4 for four-step and 5 for five-step tasks, or for a
                // not-handled task. && binds tighter than ||, so this reads (!normal &&
                // currentStatus == 4) || (normal && currentStatus == 5) || isTaskNotProgress().
                if (!normal && currentStatus == 4 || normal && currentStatus == 5 || isTaskNotProgress()) {
                    return;
                }
                // A RESULT_OK from this page closes the detail page in onActivityResult.
                Intent intentAnotherPeople = new Intent(this, EidtSubsequentProcessingActiivty.class);
                intentAnotherPeople.putExtra("taskID", mTaskId);
                intentAnotherPeople.putExtra("follow_handler__c", mTaskInfo.task.follow_handler__c);
                startActivityForResult(intentAnotherPeople, REQUEST_CODE_HOUXUCHULIREN);
                break;
            case R.id.ic_chulishijian:
                if (!normal && currentStatus == 4 || normal && currentStatus == 5 || isTaskNotProgress()) {
                    return;
                }
                jumpToProgressTime();
                break;
            case R.id.rl_show_hidden_operate:
                //部位部品 展示或者隐藏
                if (mTaskInfoHolder.mLLShowHidden.getVisibility() == View.VISIBLE) {
                    mTaskInfoHolder.mLLShowHidden.setVisibility(View.GONE);
                    mTaskInfoHolder.mTVShowHiddenText.setText(getString(R.string.show_all));
                    mTaskInfoHolder.mIVTaskHiddenShow.setImageResource(R.mipmap.take_ext);
                } else {
                    mTaskInfoHolder.mLLShowHidden.setVisibility(View.VISIBLE);
                    mTaskInfoHolder.mTVShowHiddenText.setText(R.string.hidden);
                    mTaskInfoHolder.mIVTaskHiddenShow.setImageResource(R.mipmap.take_back);
                }
                break;
            case R.id.iv_edit:
            case R.id.tv_operate:
                //任务基本信息中 编辑键逻辑处理
                clickTaskInfoItem((int) (view.getTag(R.id.ic_id) == null ? 0 : view.getTag(R.id.ic_id)));
                break;

            // The dialog closes first; only if the button still shows the activation text is
            // not_deal=0 posted under REQUEST_TASK_JIHUO.
            case R.id.tv_sure:
                if (mJiHuoZanBuChuLi != null && !isFinishing())
                    mJiHuoZanBuChuLi.dismissAllowingStateLoss();
                if (getString(R.string.task_info_jihuozanbuchuli)
                        .equals(mBottomHolder.mTVOpProgress.getText().toString())) {
                    showLoadingView();
                    List<Parameter> notDelParams = new ArrayList<>();
                    notDelParams.add(new Parameter("task_id", mTaskId));
                    notDelParams.add(new Parameter("not_deal", "0"));
                    SEHttpManager.getInstance().executePostMothed(null, ServerRequestManager
                                    .getParameter(this, notDelParams),
                            URLConfig.getUrlTaskNotDelAddtion(), REQUEST_TASK_JIHUO, TaskInfo.class, TaskDetailActivity
                                    .this);
                }

                break;
            case R.id.tv_tag_change_sure:
                if (mTagEditDialog != null && mTagEditDialog.isAdded())
                    mTagEditDialog.dismiss();
                // The server is called only when the joined dialog selection differs from the
                // displayed tags. The comparison is by string, so the same tags in another order
                // count as a change.
                String tagStr = getStrFromDefSelectTags(mDefaultTags);
                String oldTagStr = getStrFromDefSelectTags(mTagItems);
                if (!tagStr.equals(oldTagStr)) {
                    showLoadingView(getString(R.string.progressing_str));
                    List<Parameter> parameterList = new ArrayList<>();
                    parameterList.add(new Parameter("task_id", mTaskId));
                    parameterList.add(new Parameter("account_lable", tagStr));
                    SEHttpManager.getInstance().executePostMothed(null,
                            ServerRequestManager.getParameter(this, parameterList),
                            URLConfig.getUrlTaskTagModify(), REQUEST_TASK_MODIFY_TAGS,
                            TaskInfo.class, TaskDetailActivity.this);
                }
                break;

            case R.id.tv_xiangtongkehuwenti:
                if (mCenterDialog.isAdded())
                    mCenterDialog.dismiss();
                //相同客户问题
                SameRoomActivity.launch(TaskDetailActivity.this, mTaskInfo.task.contact_phone__c, 1);

                break;
            case R.id.tv_xiangtongfangjianwenti:
                if (mCenterDialog.isAdded())
                    mCenterDialog.dismiss();
                SameRoomActivity.launchAct(TaskDetailActivity.this, mTaskInfo.task.room__c, 0);
                break;
            case R.id.tv_right:
                Intent intentAddTask = new Intent(TaskDetailActivity.this, AddTaskActivity.class);
                intentAddTask.putExtra("TaskInfo", mTaskInfo);
                startActivity(intentAddTask);
                break;
        }
    }

    private void clickTaskInfoItem(int viewId) {
        // Maps a row id from a view tag to its page: problem to the knowledge base, follow-up
        // handler to its editor, handle time to the picker; other ids do nothing. This path does
        // not check the step or not-handled state the arrow rows check.
        switch (viewId) {
            case R.id.ic_wenti:
                //知识库
                Util.toNextAct(this, KnowLedgeBaseActivity.class);
                break;
            case R.id.ic_houxuchuliren:
                Intent intent1 = new Intent(this, EidtSubsequentProcessingActiivty.class);
                intent1.putExtra("taskID", mTaskId);
                intent1.putExtra("follow_handler__c", mTaskInfo.task.follow_handler__c);
                startActivityForResult(intent1, REQUEST_CODE_HOUXUCHULIREN);
                break;
            case R.id.ic_chulishijian:
                jumpToProgressTime();
                break;
        }
    }

    private void jumpToProgressTime() {
        // The picker's date and time are joined with ":00" seconds into one string for
        // saveDoTaskTime.
        if (!isTaskInfoNull())
            TimeSelectUtil.alertTimerPicker(this, new TimeSelectUtil.TimerPickerCallBack() {
                @Override
                public void onTimeSelect(String date, String time) {
                    saveDoTaskTime(mTaskId, date + " " + time + ":00");
                }
            });

    }

    private void saveDoTaskTime(String mTaskId, String date) {
        if (StringUtil.isNotEmpty(mTaskId, true) && StringUtil.isNotEmpty(date, true)) {
            List<Parameter> parameterList = new ArrayList<>();
            parameterList.add(new Parameter("task_id", mTaskId));
            // The string must match yyyy-MM-dd HH:mm:ss; it is parsed in the device's default time
            // zone to epoch milliseconds, which task_handle_date carries. A parse failure toasts
            // and sends nothing.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long time;
            try {
                time = format.parse(date).getTime();
            } catch (ParseException e) {
                showToast("日期格式错误");
                e.printStackTrace();
                return;
            }
            // Kept for display once the request succeeds.
            tempAnotherDoPeople = date;

            parameterList.add(new Parameter("task_handle_date", time + ""));
            showLoadingView(getString(R.string.progressing_str));
            SEHttpManager.getInstance().executePostMothed(null, ServerRequestManager
                            .getParameter(this, parameterList),
                    URLConfig.getUrlTaskProgressTimeModify(), REQUEST_PROGRESS_TIME_MODIFY, TaskInfo.class,
                    TaskDetailActivity.this);
        } else {
            showToast("数据错误");
        }

    }


    /**
     * 根据类型跳到新增不同的页面
     *
     * @param type
     */
    private void jumToActivityByType(int type) {
        switch (type) {
            case 1:
                jumpToAddContactRecordActivity(AddContactRecordActivity.class);
                break;
            case 2:
                Intent intent1 = new Intent(this, AddSendOrderActivity.class);
                intent1.putExtra("sfid", mTaskId);
                intent1.putExtra("address", mTaskInfo.task.room_full_name);
                intent1.putExtra("weixiudanwei", mTaskInfo.task.repair_business_name);
                intent1.putExtra("weixiudanwei_id", mTaskInfo.task.repair_business_name__c);
                intent1.putExtra("zerendanwei", mTaskInfo.task.builder_name);
                intent1.putExtra("zenrendanwei_id", mTaskInfo.task.builder_name__c);
                intent1.putExtra("builder_principal__c", mTaskInfo.task.builder_principal__c);
                intent1.putExtra("builder_engineer_name", mTaskInfo.task.builder_engineer_name);

                //判断责任方是否为空
                if (TextUtils.isEmpty(mTaskInfo.task.builder_name__c)) {
                    ToastUtils.showCenter(this, "责任方无 请您在编辑里面设置");
                    return;
                }
                if (TextUtils.isEmpty(mTaskInfo.task.repair_business_name__c)) {
                    ToastUtils.showCenter(this, "维修方无 请您在编辑里面设置");
                    return;
                }
                //判断是不是承建商登陆，如果是判断是不是后续处理人派单
                if ("承建商".equals(loginInfo.getInfo().getEngineer().getPermission__c())) {
                    String builder__c = loginInfo.getInfo().getEngineer().getBuilder__c();
                    if (!TextUtils.isEmpty(builder__c)) {
                        //判断后续处理人派单
                        if (builder__c.equals(mTaskInfo.task.builder_name__c)) {
                            startActivityForResult(intent1, REQUEST_CODE_ADD_SEND_ORDER);
                        } else {
                            ToastUtils.showCenter(this, getResources().getString(R.string.no_jump));
                        }
                    }
                } else {
                    startActivityForResult(intent1, REQUEST_CODE_ADD_SEND_ORDER);
                }
                break;

            case 3:
                //检修方案跳转到新增页面
                Intent intent = new Intent(this, AddSchemeActivity.class);
                // The new scheme page gets only the task id; a RESULT_OK is not handled for this
                // request code in onActivityResult.
                intent.putExtra("task_id", mTaskId);
                startActivityForResult(intent, TOADDSCHEMEACTIVITY);
                break;
            case 4:
                jumpToAddReportActivity(AddReportActivity.class);
                break;
        }
    }

    private void jumpToAddReportActivity(Class clazz) {
        // The report page receives the whole task object along with its sfid.
        Intent intent = new Intent(this, clazz);
        intent.putExtra("sfid", mTaskId);
        intent.putExtra("task", mTaskInfo.task);
        startActivityForResult(intent, REQUEST_CODE_ADD_REPORT);
    }

    private void jumpToAddSendOrderActivity(Class clazz) {
        // Passes only sfid and address, under the dispatch request code.
        Intent intent = new Intent(this, clazz);
        intent.putExtra("sfid", mTaskId);
        intent.putExtra("address", mTaskInfo.task.room_full_name);
        startActivityForResult(intent, REQUEST_CODE_ADD_SEND_ORDER);
    }

    private void jumpToAddContactRecordActivity(Class clazz) {
        // The contact record page gets only the sfid; a RESULT_OK reloads contacts and task info.
        Intent intent = new Intent(this, clazz);
        intent.putExtra("sfid", mTaskId);
        startActivityForResult(intent, REQUEST_CODE_ADD_CONTACT_RECORDER);
    }

    /**
     * Runs after each adapter change and toggles the no-data panel for the active tab with a
     * tab-specific message; the default branch covers the contacts tab and any unexpected value.
     */
    private DataSetObserver mDataSetObservable = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            switch (mCurrentType) {
                default:
                    if (mTaskRelationshipRecordItemModel == null || mTaskRelationshipRecordItemModel.info == null
                            || mTaskRelationshipRecordItemModel.info.contactcstlist == null ||
                            mTaskRelationshipRecordItemModel.info.contactcstlist.size() <= 0) {

                        mTaskInfoListHolder.mTVNoData.setText(R.string.no_task_contact);
                        showNoDataView();
                    } else {
                        hiddenNoDataView();
                    }
                    break;

                case 2:
                    if (mTaskSendOrderRecordItemModel == null ||
                            mTaskSendOrderRecordItemModel.info == null ||
                            mTaskSendOrderRecordItemModel.info.workorderbilllist == null ||
                            mTaskSendOrderRecordItemModel.info.workorderbilllist.size() <= 0) {
                        mTaskInfoListHolder.mTVNoData.setText(R.string.no_task_send_order);
                        showNoDataView();
                    } else {
                        hiddenNoDataView();
                    }
                    break;

                case 3:
                    if (mTaskMaintainItemModel == null ||
                            mTaskMaintainItemModel.info == null ||
                            mTaskMaintainItemModel.info.schemaconfirmlist == null ||
                            mTaskMaintainItemModel.info.schemaconfirmlist.size() <= 0) {

                        if (mTaskInfoListHolder.mTVNoData != null) {
                            mTaskInfoListHolder.mTVNoData.setText(R.string.no_maintain);
                        }
                        showNoDataView();
                    } else {
                        hiddenNoDataView();
                    }
                    break;

                case 4:
                    if (mTaskReportItemModel == null ||
                            mTaskReportItemModel.info == null ||
                            mTaskReportItemModel.info.progressreportlist == null ||
                            mTaskReportItemModel.info.progressreportlist.size() <= 0) {
                        mTaskInfoListHolder.mTVNoData.setText(R.string.no_task_report);
                        showNoDataView();
                    } else {
                        hiddenNoDataView();
                    }
                    break;

            }
        }
    };

    private synchronized void notifyListChangeByType() {

        // Rebuilds only when the active tab differs from the adapter's type or a refresh was
        // forced, and clears mIsMustRefres when it does. Example: after adding a report the flag
        // is set, and the report response rebuilds the active tab and clears it.
        if (mTaskInfoListAdapter.getType() != mCurrentType || mIsMustRefres) {
            mIsMustRefres = false;
            switch (mCurrentType) {
                case 2://派单记录
                    mTaskInfoListAdapter.setType(2);
                    // mDataList is cleared before refilling, so a missing model leaves the tab
                    // empty instead of showing another tab's rows.
                    mDataList.clear();
                    if (mTaskSendOrderRecordItemModel != null &&
                            mTaskSendOrderRecordItemModel.info != null &&
                            mTaskSendOrderRecordItemModel.info.workorderbilllist != null) {
                        mDataList.addAll(mTaskSendOrderRecordItemModel.info.workorderbilllist);
                    }
                    mTaskInfoListAdapter.notifyDataSetChanged();
                    break;
                case 3://维修记录
                    mTaskInfoListAdapter.setType(3);
                    mDataList.clear();
                    if (mTaskMaintainItemModel != null &&
                            mTaskMaintainItemModel.info != null &&
                            mTaskMaintainItemModel.info.schemaconfirmlist != null) {
                        mDataList.addAll(mTaskMaintainItemModel.info.schemaconfirmlist);
                    }
                    mTaskInfoListAdapter.notifyDataSetChanged();
                    break;
                case 4://报告记录
                    mTaskInfoListAdapter.setType(4);
                    mDataList.clear();
                    if (mTaskReportItemModel != null &&
                            mTaskReportItemModel.info != null &&
                            mTaskReportItemModel.info.progressreportlist != null) {
                        mDataList.addAll(mTaskReportItemModel.info.progressreportlist);
                    }
                    mTaskInfoListAdapter.notifyDataSetChanged();
                    break;
                default:
                    mTaskInfoListAdapter.setType(1);// 联系人记录
                    mDataList.clear();
                    if (mTaskRelationshipRecordItemModel != null &&
                            mTaskRelationshipRecordItemModel.info != null &&
                            mTaskRelationshipRecordItemModel.info.contactcstlist != null) {
                        mDataList.addAll(mTaskRelationshipRecordItemModel.info.contactcstlist);
                    }
                    mTaskInfoListAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onTagClick(int position) {
        // Only the last tag, the trailing edit tag, opens the chooser. bindView is replaced on
        // each open so selections resync with the current tags; dialog toggles change mDefaultTags
        // directly and are sent only on confirm.
        int size = mTagItems.size();
        if (position == size - 1) {
            if (mTagEditDialog == null) {
                mTagEditDialog = BottomDialog.create(getSupportFragmentManager())
                        .setLayoutRes(R.layout.task_info_edit_tag_dialog);
            }
            mTagEditDialog.setViewListener(new BottomDialog.ViewListener() {
                @Override
                public void bindView(View v) {

                    mDefaultTagsView = (TagCloudView) v.findViewById(R.id.tag_cloud_view);
                    v.findViewById(R.id.tv_tag_change_sure).setOnClickListener(TaskDetailActivity.this);
                    syncDefaultTagStage();
                    mDefaultTagsView.setTags(mDefaultTags);
                    mDefaultTagsView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
                        @Override
                        public void onTagClick(int position) {
                            // Flips selection on the candidate list itself and redraws just that
                            // tag.
                            mDefaultTags.get(position).isSelect = !mDefaultTags.get(position).isSelect;
                            mDefaultTagsView.notifySelectChange(position);
                        }
                    });

                }
            });
            if (!mTagEditDialog.isAdded())
                mTagEditDialog.show();
        }
    }

    public List<TagItem> getDefaultTags() {//默认标签数据
        // Rebuilds the candidate list in place from the task_customer_tags array, reusing the same
        // list object, then marks the ones already on the task.
        if (mDefaultTags == null)
            mDefaultTags = new ArrayList<>();
        mDefaultTags.clear();
        String[] list = getResources().getStringArray(R.array.task_customer_tags);
        for (String tag : list) {
            TagItem item = new TagItem();
            item.item = tag;
            mDefaultTags.add(item);
        }

        syncDefaultTagStage();
        return mDefaultTags;
    }

    /**
     * 如果当前远程标签存在，则将默认标签选中
     */
    private void syncDefaultTagStage() {
        // Each default is selected exactly when a displayed tag has the same non-blank text, so
        // toggles left from a cancelled dialog are reset. With no displayed tags nothing is
        // touched.
        if (mTagItems != null && mTagItems.size() > 0) {
            int defaultSize = mDefaultTags.size();

            for (int i = 0; i < defaultSize; i++) {
                TagItem tagItem = mDefaultTags.get(i);
                tagItem.isSelect = false;
                for (TagItem item : mTagItems) {
                    if (StringUtil.isNotEmpty(item.item, true) && item.item.equals(tagItem.item)) {
                        tagItem.isSelect = true;
                        break;
                    }
                }
            }
        }

    }

    /**
     * 同步已经在标签中选中的内容
     */
    private void syncSelectTags() {
        // Rebuilds the displayed tags as title, copies of the selected defaults in array order,
        // then the edit tag, and stores the joined selection as account_lable__c in the database.
        StringBuffer sb = new StringBuffer();
        mTagItems.clear();
        addItem(mTagItems, R.layout.first_item_tag, "客户标签");
        for (TagItem item : mDefaultTags) {
            if (item.isSelect) {
                Object obj = item.clone();
                if (obj != null)
                    mTagItems.add((TagItem) obj);
            }
        }
        addItem(mTagItems, R.layout.end_item_tag, "+ 编辑");
        mCustomoerInfoHolder.mTagCloudView.setTags(mTagItems);

        if (!isTaskInfoNull(mTaskInfo)) {
            String strTags = getStrFromDefSelectTags(mDefaultTags);
            mTaskInfo.task.account_lable__c = strTags;
            mTaskDetailDao.createOrUpdate(mTaskInfo.task);
            mLocalTaskInfo = mTaskInfo;
        }
    }

    /**
     * 刷新客户所有的标签
     *
     * @param tagList
     */
    private void refreshCustomerTags(List<String> tagList) {
        // The task's tags are wrapped between the title and the edit tag, with blank entries
        // skipped, so the last item is always the edit tag that onTagClick checks for.
        mTagItems.clear();
        addItem(mTagItems, R.layout.first_item_tag, "客户标签");
        for (String str : tagList) {
            TagItem tagItem = new TagItem();
            tagItem.isSelect = true;
            if (StringUtil.isNotEmpty(str, true)) {
                tagItem.item = str;
                tagItem.resId = 0;
                mTagItems.add(tagItem);
            }
        }
        addItem(mTagItems, R.layout.end_item_tag, "+ 编辑");
        mCustomoerInfoHolder.mTagCloudView.setTags(mTagItems);
    }

    public String getStrFromDefSelectTags(List<TagItem> list) {
        // Joins selected, non-blank items with ";". Example: A selected, B not, C selected gives
        // "A;C". A null or empty list gives "".
        String s = "";
        if (list != null && list.size() > 0) {
            StringBuffer sb = new StringBuffer("");
            for (int i = 0; i < list.size(); i++) {
                TagItem tagItem = list.get(i);
                if (StringUtil.isNotEmpty(tagItem.item, true) && tagItem.isSelect) {
                    if (sb.length() <= 0)
                        sb.append(tagItem.item);
                    else
                        sb.append(";").append(tagItem.item);

                }
            }
            s = sb.toString();
        }
        return s;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //任务处理时间修改返回码
            case REQUEST_CODE_CHANGE_PROGRESS_TIME:
                // Needs RESULT_OK and a non-blank "time" extra; the text is shown and also saved
                // into the cached task.
                if (resultCode == RESULT_OK && (data != null && StringUtil.isNotEmpty(data.getStringExtra("time"), true))) {
                    if (!isFinishing() && mTaskInfoHolder != null) {
                        mTaskInfoHolder.mChuLiShiJian.mValue.setVisibility(View.VISIBLE);
                        mTaskInfoHolder.mChuLiShiJian.mValue.setText(data.getStringExtra("time"));
                    }
                    mTaskInfo.task.task_handle_date_string = data.getStringExtra("time");
                    mTaskDetailDao.createOrUpdate(mTaskInfo.task);
                    mLocalTaskInfo = mTaskInfo;
                }
                break;
            //添加联系人记录后响应码
            case REQUEST_CODE_ADD_CONTACT_RECORDER:
                if (resultCode == RESULT_OK) {
                    // Forcing the refresh makes the new record appear even though the tab did not
                    // change; the task info is reloaded too so status changes show.
                    mIsMustRefres = true;
                    List<Parameter> parameterList = new ArrayList<>();
                    parameterList.add(new Parameter("task_id", mTaskId));
                    //获取联系人信息数据
                    loadContactList(parameterList);
                    //获取任务详情信息
                    loadTaskInfo(parameterList);
                }
                break;
            //添加派单后响应码
            case REQUEST_CODE_ADD_SEND_ORDER:
                if (resultCode == RESULT_OK) {
                    // Same pattern for a new dispatch order: forced rebuild, then dispatch list
                    // and task info reloads.
                    mIsMustRefres = true;
                    List<Parameter> parameterList = new ArrayList<>();
                    parameterList.add(new Parameter("task_id", mTaskId));
                    //获取派单记录信息数据
                    loadSendOrderList(parameterList);
                    //获取任务详情信息
                    loadTaskInfo(parameterList);
                }
                break;
            //添加报告后响应码
            case REQUEST_CODE_ADD_REPORT:
                if (resultCode == RESULT_OK) {
                    // Same pattern for a new report; the report response may also close this page
                    // if the task is now closed.
                    mIsMustRefres = true;
                    List<Parameter> parameterList = new ArrayList<>();
                    parameterList.add(new Parameter("task_id", mTaskId));
                    //获取报告记录信息数据
                    loadReportList(parameterList);
                    //获取任务详情信息
                    loadTaskInfo(parameterList);
                }
                break;
            case REQUEST_CODE_EDIT_TASK_PAGE:
                if (resultCode == RESULT_OK) {
                    List<Parameter> parameterList = new ArrayList<>();
                    parameterList.add(new Parameter("task_id", mTaskId));
                    loadTaskInfo(parameterList);
                }
                break;

            case REQUEST_CODE_HOUXUCHULIREN:
                if (resultCode == RESULT_OK) {
                    // After the follow-up handler changes the page closes instead of reloading.
                    finish();
                }
                break;
            case TOTEMPORARYPROCESSINGACTIVITY://临时处理返回
                // Temporary processing may mark the task not-handled, so the task info is reloaded
                // to update the button text and editing.
                if (resultCode == RESULT_OK) {
                    List<Parameter> parameterList = new ArrayList<>();
                    parameterList.add(new Parameter("task_id", mTaskId));
                    //获取任务详情信息
                    loadTaskInfo(parameterList);
                }
                break;

            default:
                break;
        }
    }


    /**
     * View references for the bottom bar; filled in initBottomHolder.
     */
    private class BottomHolder {
        private LinearLayout mLLLeft;
        private LinearLayout mContactCustomer;
        private LinearLayout mSms;
        private TextView mTVOpProgress;
        private TextView mTVTaskInfoProgress;
    }

    /**
     * Customer header views; filled in initCustomerInfoHolder, possibly again from the refresh
     * methods when the holder is null.
     */
    private class CustomerInfoHolder {
        private TextView mTVName;
        private TextView mTVTel;
        private TextView mTVHouse;
        private TagCloudView mTagCloudView;
        private TextView mCProblem;
    }

    /**
     * Record tab views, indicator, add button and no-data panel; filled in initTaskInfoListHolder.
     */
    private class TaskInfoListHolder {
        private TextView mTVContact;
        //检修方案
        private TextView mTVMaintain;

        private View mMaintainDivider;
        private View mReportDivider;
        //派单记录
        private TextView mTVSendOrder;
        //报告
        private TextView mTVReport;
        private ListView mListView;
        private TextView mTVAdd;
        public View mLLNoData;
        private TextView mTVNoData;
        private View mVIndicator;

    }

    /**
     * Task section views; its row holders are created here so the init methods only fill their
     * views.
     */
    private class TaskInfoHolder {
        private TextView mTVEdit;
        private TextView mTVName;
        private RelativeLayout mRLWenTiTuPian;
        private LinearLayout mLLShowHiddenButton;
        private LinearLayout mLLShowHidden;
        private TextView mTVShowHiddenText;
        private GridView mGridView;
        private ImageView mIVTaskHiddenShow;
        private ViewGroup mLLRightLayout;
        /**
         * 问题详情
         */
        private TaskInfoItemHolder mWenTiXiangqing = new TaskInfoItemHolder();
        /**
         * 部位
         */
        private TaskInfoItemHolder mBuWei = new TaskInfoItemHolder();
        /**
         * 部品
         */
        private TaskInfoItemHolder mBuPing = new TaskInfoItemHolder();
        /**
         * 问题
         */
        private TaskInfoItemHolder mWenTi = new TaskInfoItemHolder();
        /**
         * 后续负责人 可以扩展到往后的处理人
         */
        private TaskInfoItemArrowHolder mHouXuChuLiRen = new TaskInfoItemArrowHolder();
        /**
         * 受理时间
         */
        private TaskInfoItemHolder mShouLiShiJian = new TaskInfoItemHolder();
        /**
         * 承建商工程师
         */
        private TaskInfoItemHolder mMaintenanceEngineer = new TaskInfoItemHolder();

        /**
         * Handle-time row; its arrow visibility and click are gated by currentStatus and
         * isTaskNotProgress.
         */
        private TaskInfoItemArrowHolder mChuLiShiJian = new TaskInfoItemArrowHolder();

        /**
         * 答复客户时限
         */
        private TaskInfoItemHolder mDaFuKeHuShiJian = new TaskInfoItemHolder();
        /**
         * 期望上门时间
         */
        private TaskInfoItemHolder mQiWangShangMenShiJian = new TaskInfoItemHolder();

    }

    /**
     * Plain key and value row with an optional pen and an optional operate text.
     */
    private class TaskInfoItemHolder {
        /**
         * key
         */
        private TextView mKey;
        /**
         * value
         */
        private TextView mValue;
        private TextView mIVEdit;
        private TextView mTVOperate;

    }

    /**
     * Key and value row with an arrow; the whole row is the click target.
     */
    private class TaskInfoItemArrowHolder {
        /**
         * key
         */
        private TextView mkey;
        /**
         * value
         */
        private TextView mValue;
        /**
         * 指示箭头
         */
        private TextView mArrow;

    }

    private class JiHuoZanBuChuLiHolder {
        private TextView mTVSure;
        private TextView mTVCancel;
        private TextView mTVTime;
        private TextView mTVState;
        private TextView mTVDescribe;


        /**
         * Sure and cancel go to the given listener, which is the activity, handled as tv_sure and
         * tv_cancel in onClick.
         */
        public JiHuoZanBuChuLiHolder(View v, View.OnClickListener listener) {
            mTVCancel = (TextView) v.findViewById(R.id.tv_cancel);
            mTVDescribe = (TextView) v.findViewById(R.id.tv_discribe);
            mTVSure = (TextView) v.findViewById(R.id.tv_sure);
            mTVState = (TextView) v.findViewById(R.id.tv_state);
            mTVTime = (TextView) v.findViewById(R.id.tv_time);

            mTVSure.setOnClickListener(listener);
            mTVCancel.setOnClickListener(listener);
        }
    }
}
