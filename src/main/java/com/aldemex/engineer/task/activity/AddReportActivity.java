/*
 * Screen for filing a progress report on a maintenance task. It shows the task's product, position
 * and problem, loads the task's existing problem photos from OSS, and lets the user choose a
 * business link, a progress status and a signature state, write two notes by typing, speech or a
 * preset phrase, and attach up to eight after-repair photos. Saving from the title bar's right
 * text first checks the two required radio groups. It then compresses and uploads the photos on a
 * background thread under a folder keyed by the task sfid and mResourceId, and posts the report
 * parameters only when the upload task returns true. Radio buttons are kept in per-group lists and
 * tagged with a group type and an index, so a single onClick can route every one of them.
 */
package com.aldemex.engineer.task.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import bolts.Continuation;
import bolts.Task;

import com.iflytek.cloud.InitListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.aldemex.engineer.R;
import com.aldemex.engineer.SpeechRecognition.SpeechInput;
import com.aldemex.engineer.SpeechRecognition.SpeechUtil;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.model.OssFileInfo;
import com.aldemex.engineer.model.TaskInfo;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.oss.OssBatchUploadListener;
import com.aldemex.engineer.oss.OssFileHelper;
import com.aldemex.engineer.oss.OssListFilter;
import com.aldemex.engineer.task.adapter.TaskInfoProblemImgAdapter;
import com.aldemex.engineer.util.CaremaUtil;
import com.aldemex.engineer.util.EditViewUtil;
import com.aldemex.engineer.util.KeyBoardUtils;
import com.aldemex.engineer.util.KeyboardChangeListener;
import com.aldemex.engineer.util.SPUtils;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.engineer.util.StatsConstants;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.base.ChoosePhotoActivity;
import com.aldemex.lib.bean.Parameter;
import com.aldemex.lib.interfaces.OnHttpResponseListener;
import com.aldemex.lib.interfaces.OnPermissionsRequestListener;
import com.aldemex.lib.util.StringUtil;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class AddReportActivity extends MyActivity implements AdapterView.OnItemClickListener, OnHttpResponseListener,OnPermissionsRequestListener {
    private TaskInfo.Task mTask;
    private String mSfid;
    private String mResourceId;
    /**
     * Prefix added to every local photo path stored in mModifyProblemImgs; the upload strips
     * exactly this many characters to get a filesystem path back.
     */
    private static final String FILE_SCHEMA = "file://";
    /**
     * Marker entry in mModifyProblemImgs that stands for the add-photo tile. At most one copy is
     * kept, and it sits at the end of the list while fewer than MAX_COUNT entries remain.
     */
    public final static String DEFAULT_PHOTO_STR = "defultPhoto";

    private TaskInfoHolder mTaskInfoHolder;
    private YeWuHuanJieHolder mYeWuHuanJieHolder;
    private JinZhanZhuangTaiHolder mJinZhanZhuangTaiHolder;
    private InputHolder mJinZhanShuoMing;
    private InputHolder mChaoShiBeiZhu;
    private WeiXiuZhaoPian mWeiXiuZhaoPian;
    private YeZhuQianMin mYeZhuQianMin;
    private Button mBTSave;
    private ScrollView mScrollVieW;
    private int mPopWidth;

    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .build();

    private PopupWindow mRelativePopupWindow;
    private ArrayAdapter<String> mStringArrayAdapter;
    /**
     * Preset phrases for the progress description popup. The list is refilled in place, because
     * the popup's ArrayAdapter holds this same instance.
     */
    private List<String> mDefaultContent = new ArrayList<>();
    private int mProblemImgSize;

    private TaskInfoProblemImgAdapter mTaskInfoProblemImgAdapter;
    /**
     * Before-repair image keys listed from OSS and shown in the first grid.
     */
    private List<String> mProblemImgs = new ArrayList<>();
    /**
     * After-repair local paths with the FILE_SCHEMA prefix, plus the trailing placeholder. The
     * second grid's adapter and the upload both read this list.
     */
    private List<String> mModifyProblemImgs = new ArrayList<>();

    private TaskInfoProblemImgAdapter mModifyProblemImgAdapter;
    private static final int REQUEST_CODE_SELECT_PHOTO = 0x9000;
    private static final int REQUEST_CODE_TAKE = 0x3000;
    /**
     * Upper bound on entries in mModifyProblemImgs. Once eight real photos are present the
     * placeholder is not re-added, so no more can be picked.
     */
    private static final int MAX_COUNT = 8;
    private static final int SELECTPHOTO = 0x1000;
    /**
     * Rebuilt on every upload run: one entry per compressed photo, pairing its local file with its
     * OSS key and bucket.
     */
    private List<OssFileInfo> mModifyProblemOssImgs = new ArrayList<>();
    private int mCount;

    private static final int REQUEST_CODE_ADD_REPORT = 0x2015;

    private RelativeLayout mQinaming;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(true, getString(R.string.add_reprot_title));
        //设置时间戳
        int r1 = (int) (Math.random() * (20 - 10 + 1)) + 10;
        // Room id, current milliseconds and the random suffix are concatenated into one id. It is
        // sent as resource_id and also names the OSS folder that the photos go into, which ties
        // the uploads to this report.
        mResourceId = (mTask.room__c) + System.currentTimeMillis() + r1;
        setOnPermissionsRequestListener(this);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_report);
    }

    @Override
    protected void initElements() {
        TextView mVYeWuHuanJie = (TextView) findViewById(R.id.yewuhuanjie);
        mVYeWuHuanJie.setText(Html.fromHtml("业务环节<font color=\"#ff0000\">*</font>"));
        TextView mVJinZhanZhangTai = (TextView) findViewById(R.id.jinzhanzhuangtai);
        mVJinZhanZhangTai.setText(Html.fromHtml("进展状态<font color=\"#ff0000\">*</font>"));
        initTaskInfoHolder();
        initYeWuHuanJie();
        initJinZhanZhuangTai();
        hidefinishedAndClose();
        mScrollVieW = (ScrollView) findViewById(R.id.sv_content);
        mJinZhanShuoMing = new InputHolder();
        // Both note inputs pass false, so their preset-phrase button tv_op starts hidden.
        initInputHolder(mJinZhanShuoMing, findViewById(R.id.ic_jinzhanshuoming), "进展说明", "请输入进展说明", false);
        mChaoShiBeiZhu = new InputHolder();
        initInputHolder(mChaoShiBeiZhu, findViewById(R.id.ic_chaoshibeizhu), "超时备注", "请输入内容", false);
        initWeiXiuZhaoPian();
        initYeZhuQianMing();
        mQinaming = (RelativeLayout) findViewById(R.id.ll_add_qianming);
        mBTSave = (Button) findViewById(R.id.bt_save);
        mBTSave.setOnClickListener(this);
        speechInput = SpeechUtil.newSpeechInput(this, mBTSave);
        // Recognised speech is inserted at the cursor of whichever note field has focus. If
        // neither has focus, the text is dropped.
        speechInput.setTextChangeCallBack(new SpeechInput.OnTextChangeCallBack() {
            @Override
            public void onTextChange(String text) {
                if (mJinZhanShuoMing != null && mJinZhanShuoMing.mETContent != null && mJinZhanShuoMing.mETContent.isFocused()) {
                    int index = mJinZhanShuoMing.mETContent.getSelectionStart();
                    Editable editable = mJinZhanShuoMing.mETContent.getText();
                    editable.insert(index, text);
                }
                if (mChaoShiBeiZhu != null && mChaoShiBeiZhu.mETContent != null && mChaoShiBeiZhu.mETContent.isFocused()) {
                    int index = mChaoShiBeiZhu.mETContent.getSelectionStart();
                    Editable editable = mChaoShiBeiZhu.mETContent.getText();
                    editable.insert(index, text);
                }
            }
        });


        KeyboardChangeListener keyboard = new KeyboardChangeListener(this);
        // When the keyboard appears, the content is scrolled by the y210 dimension after a 200 ms
        // delay, so the scroll happens after the keyboard change is reported rather than at once.
        keyboard.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                if (isShow) {

                    mScrollVieW.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mScrollVieW.scrollBy(0, (int) getResources().getDimension(R.dimen.y210));

                        }
                    }, 200);
                }
            }
        });
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText(R.string.save);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        // Starts the form at its top.
        mScrollVieW.fullScroll(ScrollView.FOCUS_UP);
    }

    @Override
    protected void initObject() {
        // sfid becomes task_id in the report. The serialized task supplies the ids and display
        // names used throughout.
        if (getIntent() != null) {
            mSfid = getIntent().getStringExtra("sfid");
            mTask = (TaskInfo.Task) getIntent().getSerializableExtra("task");
        }
        mProblemImgSize = getResources().getDimensionPixelSize(R.dimen.task_info_problem_img);
    }

    @Override
    protected void initData() {
        // Without a task nothing is filled in, and the three info rows keep their "11" text.
        if (mTask != null) {
            mTaskInfoHolder.mBuPing.mValue.setText(mTask.pos_production_name);
            mTaskInfoHolder.mBuWei.mValue.setText(mTask.position_name);
            mTaskInfoHolder.mWenTi.mValue.setText(mTask.problem_name);
            mDefaultContent.clear();
            // The in-progress phrases are the default, which matches status positions 0 and 1 in
            // onRBClick.
            mDefaultContent.addAll(Arrays.asList(getResources().getStringArray(R.array.shishizong_str)));
            loadOssImgs();
        }
    }


    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The bottom button needs no action here. Submitting is handled by tv_right below.
            case R.id.bt_save:
                break;
            case R.id.tv_op:
                // The keyboard is closed first so the popup anchors against a settled layout.
                KeyBoardUtils.closeKeybord(mJinZhanShuoMing.mETContent, this);
                // The popup and its adapter are built once and reused. Later clicks only refresh
                // the adapter, because onRBClick may have swapped the phrase list.
                if (mRelativePopupWindow == null) {
                    mRelativePopupWindow = new PopupWindow(this);
                    View contentView = LayoutInflater.from(this).inflate(R.layout.pop_list, null);
                    mRelativePopupWindow.setContentView(contentView);
                    mPopWidth = (int) (MyApplication.getScreenWidth() * 0.65f);
                    ListView listView = (ListView) contentView.findViewById(R.id.lv_listview);
                    mStringArrayAdapter = new ArrayAdapter<String>(this, R.layout.simple_list_item, R.id.tv_text, mDefaultContent);
                    listView.setAdapter(mStringArrayAdapter);
                    listView.setOnItemClickListener(this);
                    mRelativePopupWindow.setWidth(mPopWidth);
                    mRelativePopupWindow.setFocusable(true);
                    mRelativePopupWindow.setOutsideTouchable(true);
                    mRelativePopupWindow.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.dialog_white_corner)));
                    mRelativePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                mStringArrayAdapter.notifyDataSetChanged();
                // A negative x offset lines up the popup's right edge with the anchor's. With a
                // 1080 px screen the width is 702; with a 100 px anchor the offset is -602.
                mRelativePopupWindow.showAsDropDown(v, -(mPopWidth - v.getWidth()), 0);
                break;
            case R.id.tv_right:
                // One analytics event is sent per selected status before validation, so it is
                // recorded even when the save then fails its checks.
                String jinzhanzhuangtai = getRBCheckText(mJinZhanZhuangTaiHolder.mRbList);
                if ("实施中".equals(jinzhanzhuangtai)) {
                    trackCustomEventSingleAction(StatsConstants.STR_CURRENTMAINTENANCE_INEFFECT);
                }
                if ("备货中".equals(jinzhanzhuangtai)) {
                    trackCustomEventSingleAction(StatsConstants.STR_CURRENTMAINTENANCE_INMAKINGUPTHEORDER);
                }
                if ("非正常关闭".equals(jinzhanzhuangtai)) {
                    trackCustomEventSingleAction(StatsConstants.STR_CURRENTMAINTENANCE_IMPROPERCLOSE);
                }
                if (checkParams())
                    upLoadOssImgs();
                break;
            // Radio buttons of all three groups, and the info rows' edit icons, land here.
            // onRBClick ignores views without type and position tags, and the signature block is
            // then shown only while "已完成" is checked.
            default:
                onRBClick(v);
                jinzhanzhuangtai = getRBCheckText(mJinZhanZhuangTaiHolder.mRbList);
                mQinaming.setVisibility("已完成".equals(jinzhanzhuangtai) ? View.VISIBLE : View.GONE);
                if ("已完成".equals(jinzhanzhuangtai)) {
                    // The scroll is posted so it runs after the newly visible signature block has
                    // been laid out, letting FOCUS_DOWN reach the new bottom.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {

                            mScrollVieW.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Only progress status and business link are required, and progress status is checked first.
     * Business link starts checked at index 0, so in practice the status is the usual cause of
     * failure.
     */
    private boolean checkParams() {
        boolean valid = false;

        String jinzhanzhuangtai = getRBCheckText(mJinZhanZhuangTaiHolder.mRbList);
        if (!StringUtil.isNotEmpty(jinzhanzhuangtai, true)) {
            showToast("请选择进展状态");
            return valid;
        }

        String yewuhuanjie = getRBCheckText(mYeWuHuanJieHolder.mRbList);
        if (!StringUtil.isNotEmpty(yewuhuanjie, true)) {
            showToast("请选择业务环节");
            return valid;
        }
        valid = true;
        return valid;

    }

    /**
     * Runs on the UI thread after a successful photo upload. It repeats the two radio checks,
     * builds the form fields, and posts them under REQUEST_CODE_ADD_REPORT. The loading view stays
     * visible until one of the HTTP callbacks hides it.
     */
    private void addReportRequest() {
        List<Parameter> parameterList = new ArrayList<>();
        parameterList.add(new Parameter("task_id", mSfid));
        parameterList.add(new Parameter("resource_id", mResourceId));
        String jinzhanzhuangtai = getRBCheckText(mJinZhanZhuangTaiHolder.mRbList);
        if (!StringUtil.isNotEmpty(jinzhanzhuangtai, true)) {
            showToast("请选择进展状态");
            return;
        }
        parameterList.add(new Parameter("progress_status", jinzhanzhuangtai));
        // Empty note text is sent as an empty string rather than omitted.
        parameterList.add(new Parameter("progress_describle", TextUtils.isEmpty(mJinZhanShuoMing.mETContent.getText().toString()) ? "" : mJinZhanShuoMing.mETContent.getText().toString()));
        String yewuhuanjie = getRBCheckText(mYeWuHuanJieHolder.mRbList);
        if (!StringUtil.isNotEmpty(yewuhuanjie, true)) {
            showToast("请选择业务环节");
            return;
        }
        parameterList.add(new Parameter("business_link", yewuhuanjie));
        // Null task ids become empty strings so that every parameter is present.
        parameterList.add(new Parameter("position_id", mTask.position__c == null ? "" : mTask.position__c));
        parameterList.add(new Parameter("pos_production_id", mTask.pos_production__c == null ? "" : mTask.pos_production__c));
        parameterList.add(new Parameter("problem_id", mTask.problem__c == null ? "" : mTask.problem__c));
        parameterList.add(new Parameter("time_out_remark", TextUtils.isEmpty(mChaoShiBeiZhu.mETContent.getText().toString()) ? "" : mChaoShiBeiZhu.mETContent.getText().toString()));
        String yiqianming = getRBCheckText(mYeZhuQianMin.mRbList);
        // is_cst_signed is "true" only when the checked button reads "已签名". No selection, or
        // "未签名", sends "false".
        if (StringUtil.isNotEmpty(yiqianming, true) && "已签名".equals(yiqianming)) {
            parameterList.add(new Parameter("is_cst_signed", "true"));
        } else {
            parameterList.add(new Parameter("is_cst_signed", "false"));
        }


        // The form list is passed through ServerRequestManager.getParameter before posting, and
        // the result is handled in onHttpRequestSuccess or onHttpRequestError.
        List<Parameter> parameters = ServerRequestManager.getParameter(this, parameterList);
        SEHttpManager.getInstance().executePostMothed(null, parameters, URLConfig.getUrlAddREeport(), REQUEST_CODE_ADD_REPORT, TaskInfo.class, this);
    }

    private void upLoadOssImgs() {
        if (isTaskInfoNull()) {
            return;
        }
        showLoadingView();
        // Compression and upload run off the UI thread. Any exception in the loop is rethrown,
        // which faults the task. The continuation then finds a non-true result and reports failure
        // instead of posting.
        Task.callInBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                OssFileHelper.getOssTaskImPostDir(mTask.sfid, mResourceId);
                mModifyProblemOssImgs.clear();


                for (int i = 0; i < mModifyProblemImgs.size(); i++) {
                    String local = mModifyProblemImgs.get(i);
                    // Empty entries and the add-tile placeholder are skipped, so only real local
                    // photos are uploaded.
                    if (!StringUtil.isNotEmpty(local, true) || DEFAULT_PHOTO_STR.equals(local)) {
                        continue;
                    }
                    try {
                        String absolutePath = local.substring(FILE_SCHEMA.length());
                        File file = new File(absolutePath);
                        // Each photo is re-encoded as JPEG at quality 75, within 800 by 800, into
                        // the public Pictures directory. The compressed copy is what gets
                        // uploaded.
                        File actualImage = new Compressor.Builder(AddReportActivity.this)
                                .setQuality(75)
                                .setMaxWidth(800)
                                .setMaxHeight(800)
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .setDestinationDirectoryPath(
                                        Environment.getExternalStoragePublicDirectory(
                                                Environment.DIRECTORY_PICTURES).getAbsolutePath())
                                .build().compressToFile(file);
                        // The OSS key is the task's post folder plus "IM_POST_", the current
                        // milliseconds, "_", the list index and the compressed file name. The
                        // index keeps keys distinct when two photos share a millisecond.
                        OssFileInfo ossFileInfo = new OssFileInfo(actualImage.getAbsolutePath(), OssFileHelper.getOssTaskImPostDir(mTask.sfid, mResourceId)
                                + "IM_POST_" + System.currentTimeMillis() + "_" + i + actualImage.getName(), BaseAppData.getInstance().getOssBucketName());
                        mModifyProblemOssImgs.add(ossFileInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw e;
                    }

                }
                mCount = 0;
                // The batch result decides the continuation's branch, and the listener records the
                // running upload total in mCount.
                return OssFileHelper.uploadBuildingFileToOss(AddReportActivity.this, mModifyProblemOssImgs, new OssBatchUploadListener() {
                    @Override
                    public void uploadSingleFileFinish(boolean currentSuccess, int totalUploadCount, int successFileCount, String localPath, String ossKey) {

                        mCount = totalUploadCount;
                    }
                });


            }
        }).continueWith(new Continuation<Boolean, Object>() {
            @Override
            public Object then(Task<Boolean> task) throws Exception {
                // A true result submits the report. A false, null or faulted result shows an
                // upload-failure toast and hides the loader, leaving the form as it was so the
                // user can save again.
                if (Boolean.TRUE.equals(task.getResult())) {
                    addReportRequest();
                } else {
                    if (task.getError() != null) {
                        task.getError().printStackTrace();
                    }
                    showToast("图片上传失败");
                    hideLoadingView();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Returns the text of the first checked button, or null when the list is null or nothing is
     * checked. Callers compare this text with fixed Chinese labels.
     */
    private String getRBCheckText(List<RadioButton> rbList) {
        String result = null;
        if (rbList != null) {
            for (RadioButton mRadioButton : rbList) {

                if (mRadioButton.isChecked()) {
                    result = mRadioButton.getText().toString();
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Reads the group type (1 business link, 2 progress status, 3 signature) and the index that
     * setCheckType stored. A missing tag on either returns without changing anything.
     */
    private void onRBClick(View v) {
        int type = v.getTag(R.id.id_type) == null ? -1 : Integer.parseInt(v.getTag(R.id.id_type).toString());
        int position = v.getTag(R.id.position) == null ? -1 : Integer.parseInt(v.getTag(R.id.position).toString());
        if (type == -1 || position == -1) {
            return;
        }
        if (type == 1) {// 业务环节
            setCheckSelectColor(mYeWuHuanJieHolder.mRbList, position);
        } else if (type == 2) {// 进展状态
            setCheckSelectColor(mJinZhanZhuangTaiHolder.mRbList, position);
            // The index follows the order in initJinZhanZhuangTai. Statuses 0 and 1 share the
            // in-progress phrases, 2 uses the finished set and 3 the abnormal-close set.
            switch (position) {
                case 0:
                case 1:
                    mDefaultContent.clear();
                    mDefaultContent.addAll(asList(getResources().getStringArray(R.array.shishizong_str)));
                    break;
                case 2:
                    mDefaultContent.clear();
                    mDefaultContent.addAll(asList(getResources().getStringArray(R.array.yiwancheng_str)));
                    break;
                case 3:
                    mDefaultContent.clear();
                    mDefaultContent.addAll(asList(getResources().getStringArray(R.array.feizhengchangguanbi_str)));
                    break;
            }
        } else if (type == 3) {// 业主签名
            setCheckSelectColor(mYeZhuQianMin.mRbList, position);
        }
    }


    /**
     * Lists the task's existing images in the background under the prefix from getOssTaskImgDir
     * plus "IM_", then updates the before-repair grid on the UI thread.
     */
    private void loadOssImgs() {
        if (isTaskInfoNull()) {
            return;
        }
        Task.callInBackground(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                String imgDir = OssFileHelper.getOssTaskImgDir(mTask.sfid) + "IM_";
                OssListFilter filter = new OssListFilter();
                filter.setPrefix(imgDir);
                return OssFileHelper.getOssImgList(AddReportActivity.this, BaseAppData.getInstance().getOssBucketName(), filter);
            }
        }).continueWith(new Continuation<List<String>, Object>() {
            @Override
            public Object then(Task<List<String>> task) throws Exception {
                // A null result, for example after a failed listing, leaves the grid untouched.
                if (task == null || task.getResult() == null) {
                    return null;
                }
                // An empty listing hides the whole before-repair section. Otherwise the list is
                // replaced in place, because the adapter holds the same instance.
                if (task.getResult().size() <= 0) {
                    mWeiXiuZhaoPian.mViewPre.setVisibility(View.GONE);
                } else {
                    mWeiXiuZhaoPian.mViewPre.setVisibility(View.VISIBLE);
                    mProblemImgs.clear();
                    mProblemImgs.addAll(task.getResult());
                    mTaskInfoProblemImgAdapter.notifyDataSetChanged();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private boolean isTaskInfoNull() {
        return mTask == null;
    }

    /**
     * Copies the array into a new mutable list for addAll.
     */
    private List<? extends String> asList(String[] stringArray) {
        List<String> list = new ArrayList<>();
        for (String it : stringArray) {
            list.add(it);
        }
        return list;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Single gallery pick. The placeholder is removed, the resolved path is appended if
            // one was found, and the placeholder is restored while fewer than MAX_COUNT entries
            // remain. A null path therefore only restores the tile.
            case SELECTPHOTO:
                // 从相册选择
                if (resultCode == RESULT_OK && data != null) {
                    removeDefaultPhotoPic();
                    String imagePath = CaremaUtil.getGalleryPicPath(this, data.getData());
                    if (imagePath != null) {
                        mModifyProblemImgs.add(FILE_SCHEMA + imagePath);
                    }
                    if (mModifyProblemImgs.size() < MAX_COUNT) {
                        addDefaultPhotoPic();
                    }
                    mModifyProblemImgAdapter.notifyDataSetChanged();
                }
                break;
            case REQUEST_CODE_TAKE:
                // 从相机中选择
                if (resultCode == RESULT_OK) {
                    removeDefaultPhotoPic();
                    String path = CaremaUtil.getRealPicPath(this);
                    mModifyProblemImgs.add(FILE_SCHEMA + path);
                    if (mModifyProblemImgs.size() < MAX_COUNT) {
                        addDefaultPhotoPic();
                    }
                    mModifyProblemImgAdapter.notifyDataSetChanged();

                }

                break;
            // Multi-select result. The loop stops once eight entries exist. For example, with six
            // photos and three selected, the first two are added and the third is dropped, so no
            // placeholder returns.
            case REQUEST_CODE_SELECT_PHOTO:// 从相册选择
                if (resultCode == RESULT_OK) {
                    List<String> path = data.getStringArrayListExtra("select_result");
                    removeDefaultPhotoPic();
                    for (String pathStr : path) {
                        mModifyProblemImgs.add(FILE_SCHEMA + pathStr);
                        if (mModifyProblemImgs.size() >= MAX_COUNT) {
                            break;
                        }
                    }
                    if (mModifyProblemImgs.size() < MAX_COUNT) {
                        addDefaultPhotoPic();
                    }
                    mModifyProblemImgAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Both signature buttons start unchecked, because index -1 leaves them unset with the plain
     * color, and they are tagged as group 3.
     */
    private void initYeZhuQianMing() {
        mYeZhuQianMin = new YeZhuQianMin();
        mYeZhuQianMin.mRbList.add((RadioButton) findViewById(R.id.rb_weiqianming));
        mYeZhuQianMin.mRbList.add((RadioButton) findViewById(R.id.rb_yiqianming));
        setCheckSelectColor(mYeZhuQianMin.mRbList, -1);
        setCheckOnClickListener(mYeZhuQianMin.mRbList);
        setCheckType(mYeZhuQianMin.mRbList, 3);
    }

    /**
     * Two grids share one adapter class. The first shows the before-repair images from OSS. The
     * second shows editable after-repair photos, with type 1, a delete click listener, and a
     * placeholder already in the list so the add tile shows from the start.
     */
    private void initWeiXiuZhaoPian() {
        mWeiXiuZhaoPian = new WeiXiuZhaoPian();
        mWeiXiuZhaoPian.mGVWeiXiuHouZhaoPian = (GridView) findViewById(R.id.gv_weixiuhouzhaopian);
        mWeiXiuZhaoPian.mGVWeiXiuQianZhaoPian = (GridView) findViewById(R.id.gv_weixiuqianzhaopian);
        mWeiXiuZhaoPian.mViewPre = findViewById(R.id.rl_weixiuqianzhaopian);

        mTaskInfoProblemImgAdapter = new TaskInfoProblemImgAdapter(this, mProblemImgs);
        addDefaultPhotoPic();
        mModifyProblemImgAdapter = new TaskInfoProblemImgAdapter(this, mModifyProblemImgs);
        mModifyProblemImgAdapter.setOnClickListener(mOnClickWeiXiuHouPhotoListener);
        mModifyProblemImgAdapter.setType(1);
        mWeiXiuZhaoPian.mGVWeiXiuQianZhaoPian.setAdapter(mTaskInfoProblemImgAdapter);
        mWeiXiuZhaoPian.mGVWeiXiuHouZhaoPian.setAdapter(mModifyProblemImgAdapter);
        mWeiXiuZhaoPian.mGVWeiXiuHouZhaoPian.setOnItemClickListener(mOnItemClickWeiXiuHouPhotoListener);
        mWeiXiuZhaoPian.mGVWeiXiuQianZhaoPian.setOnItemClickListener(mOnItemClickWeiXiubeforePhotoListener);
    }

    /**
     * Removes the first placeholder occurrence only. The single-placeholder rule keeps this
     * enough.
     */
    private void removeDefaultPhotoPic() {
        mModifyProblemImgs.remove(DEFAULT_PHOTO_STR);
    }

    private void addDefaultPhotoPic() {
        mModifyProblemImgs.add(DEFAULT_PHOTO_STR);
    }

    /**
     * 初始化进展说明/超时备注布局
     *
     * @param holder 每个布局的控件
     * @param v      每个布局根View
     * @param title  每个布局的Title
     * @param hint   每个布局输入框的提示词
     * @param isShow 是否显示操作按钮 true :显示 false:不显示
     */
    private void initInputHolder(InputHolder holder, View v, String title, String hint, boolean isShow) {
        holder.mETContent = (EditText) v.findViewById(R.id.et_input_content);
        holder.mTVAddKey = (TextView) v.findViewById(R.id.tv_add_key);
        holder.mTVAp = (TextView) v.findViewById(R.id.tv_op);
        if (isShow) {
            holder.mTVAp.setVisibility(View.VISIBLE);
        } else {
            holder.mTVAp.setVisibility(View.GONE);
        }
        holder.mTVAp.setOnClickListener(this);
        holder.mETContent.setHint(hint);
        holder.mTVAddKey.setText(title);
        holder.mTVETCount = (TextView) v.findViewById(R.id.tv_et_count);
        // Limits each note to 200 characters, with the remaining count shown in tv_et_count.
        EditViewUtil.setMaxLength(holder.mETContent, holder.mTVETCount, 200);
    }

    /**
     * 初始化进展状态
     */
    private void initJinZhanZhuangTai() {
        // The order of these four buttons defines the positions 0 to 3 that onRBClick switches on.
        mJinZhanZhuangTaiHolder = new JinZhanZhuangTaiHolder();
        mJinZhanZhuangTaiHolder.mRbList.add((RadioButton) findViewById(R.id.rb_shishizhong));
        mJinZhanZhuangTaiHolder.mRbList.add((RadioButton) findViewById(R.id.rb_beihuozhong));
        mJinZhanZhuangTaiHolder.mRbList.add((RadioButton) findViewById(R.id.rb_yiwancheng));
        mJinZhanZhuangTaiHolder.mRbList.add((RadioButton) findViewById(R.id.rb_feizhengchangguanbi));
        // Starts with no status checked, which makes checkParams fail until the user picks one.
        setCheckSelectColor(mJinZhanZhuangTaiHolder.mRbList, -1);
        setCheckOnClickListener(mJinZhanZhuangTaiHolder.mRbList);
        setCheckType(mJinZhanZhuangTaiHolder.mRbList, 2);
    }

    public void hidefinishedAndClose() {
        // The stored "peoplestate" value defaults to 222222. When it equals 111111, the buttons at
        // positions 2 and 3 are hidden, but they stay in mRbList and keep their indexes.
        if (111111 == (Integer) SPUtils.get(getApplication(), "peoplestate", 222222)) {
            findViewById(R.id.rb_yiwancheng).setVisibility(View.GONE);
            findViewById(R.id.rb_feizhengchangguanbi).setVisibility(View.GONE);
        }
    }

    /**
     * Each button is tagged with its group type and its index in the list. onRBClick later parses
     * both back through toString. Null entries are skipped, so the indexes still match list
     * positions.
     */
    private void setCheckType(List<RadioButton> rbList, int type) {
        for (int i = 0; i < rbList.size(); i++) {
            RadioButton rb = rbList.get(i);
            if (rb != null) {
                rb.setTag(R.id.id_type, type);
                rb.setTag(R.id.position, i);
            }
        }
    }

    private void setCheckOnClickListener(List<RadioButton> rbList) {
        for (int i = 0; i < rbList.size(); i++) {
            rbList.get(i).setOnClickListener(this);
        }
    }

    /**
     * 初始化业务环节
     */
    private void initYeWuHuanJie() {
        mYeWuHuanJieHolder = new YeWuHuanJieHolder();
        mYeWuHuanJieHolder.mRbList.add((RadioButton) findViewById(R.id.rb_gongcheng));
        mYeWuHuanJieHolder.mRbList.add((RadioButton) findViewById(R.id.rb_kefu));
        mYeWuHuanJieHolder.mRbList.add((RadioButton) findViewById(R.id.zb_sheji));
        mYeWuHuanJieHolder.mRbList.add((RadioButton) findViewById(R.id.zb_wuye));
        mYeWuHuanJieHolder.mRbList.add((RadioButton) findViewById(R.id.zb_xiaoshou));
        mYeWuHuanJieHolder.mRbList.add((RadioButton) findViewById(R.id.zb_dujiaqufuwu));
        mYeWuHuanJieHolder.mRbList.add((RadioButton) findViewById(R.id.rb_qita));

        // The first business link is preselected, so this group normally passes validation.
        setCheckSelectColor(mYeWuHuanJieHolder.mRbList, 0);
        setCheckOnClickListener(mYeWuHuanJieHolder.mRbList);
        setCheckType(mYeWuHuanJieHolder.mRbList, 1);
    }

    /**
     * An index outside the list is treated as -1, which only resets every button to the plain
     * black_three color and leaves checked states untouched. A valid index applies the state color
     * list and checks exactly that one button. For example, index 5 on the four status buttons
     * behaves like -1.
     */
    private void setCheckSelectColor(List<RadioButton> rbList, int i) {
        if (i < 0 || i >= rbList.size()) {
            i = -1;
        }

        for (int j = 0; j < rbList.size(); j++) {
            RadioButton rb = rbList.get(j);
            if (rb != null) {
                if (i == -1) {
                    rb.setTextColor(ContextCompat.getColor(this, R.color.black_three));
                } else {
                    rb.setTextColor(ContextCompat.getColorStateList(this, R.color.check_text_color));
                    if (i == j) {
                        rb.setChecked(true);
                    } else {
                        rb.setChecked(false);
                    }
                }

            }
        }

    }

    /**
     * The "11" values are placeholders that initData overwrites with the task's names.
     */
    private void initTaskInfoHolder() {
        mTaskInfoHolder = new TaskInfoHolder();
        initTaskInfoItemHolder(mTaskInfoHolder.mBuPing, findViewById(R.id.ic_buping), "部品", "11", false, false);
        initTaskInfoItemHolder(mTaskInfoHolder.mBuWei, findViewById(R.id.ic_buwei), "部位", "11", false, false);
        initTaskInfoItemHolder(mTaskInfoHolder.mWenTi, findViewById(R.id.ic_wenti), "问题", "11", false, false);
    }

    /**
     * 初始化详细信息 的每个条目
     *
     * @param holder  每个布局的控件
     * @param v       每个条目的子布局根View
     * @param key     每个条目的key值
     * @param value   每个条目的值
     * @param isEdit  是否需要展示修改信息的Icon
     * @param canEdit 是否绑定操作按钮
     */
    private void initTaskInfoItemHolder(TaskInfoItemHolder holder, View v, String key, String value, boolean isEdit, boolean canEdit) {
        holder.mKey = (TextView) v.findViewById(R.id.tv_key);
        holder.mValue = (TextView) v.findViewById(R.id.tv_value);
        holder.mIVEdit = (TextView) v.findViewById(R.id.iv_edit);
        // The edit icon is made a square just smaller than its line height. A 40 px line height
        // gives a 36 by 36 px icon.
        int mheight = holder.mIVEdit.getLineHeight();
        ViewGroup.LayoutParams layoutParams = holder.mIVEdit.getLayoutParams();
        layoutParams.width = layoutParams.height = mheight - 4;
        holder.mIVEdit.setLayoutParams(layoutParams);
        holder.mKey.setText(key);
        holder.mValue.setText(value);
        if (holder.mIVEdit != null) {
            // The row's layout id is stored on the icon. Its click reaches onClick's default
            // branch.
            holder.mIVEdit.setTag(R.id.ic_id, v.getId());
            holder.mIVEdit.setOnClickListener(this);
            if (isEdit) {
                holder.mIVEdit.setVisibility(View.VISIBLE);
            } else {
                holder.mIVEdit.setVisibility(View.GONE);
            }
            if (canEdit) {
                // The operate view is looked up only when canEdit is true. All three rows here
                // pass false, so it stays null.
                holder.mTVOperate = (TextView) v.findViewById(R.id.tv_operate);
            }
        }
    }


    class TaskInfoHolder {
        private TaskInfoItemHolder mBuWei = new TaskInfoItemHolder();//部位
        private TaskInfoItemHolder mBuPing = new TaskInfoItemHolder();//部品
        private TaskInfoItemHolder mWenTi = new TaskInfoItemHolder();//问题
    }

    class YeWuHuanJieHolder {
        private List<RadioButton> mRbList = new ArrayList<>();
    }

    class JinZhanZhuangTaiHolder {
        private List<RadioButton> mRbList = new ArrayList<>();
    }


    class TaskInfoItemHolder {
        private TextView mKey;
        private TextView mValue;
        private TextView mIVEdit;
        private TextView mTVOperate;
    }

    private SpeechInput speechInput;

    /**
     * Handles a tap on a preset phrase. The popup is dismissed first, the position is checked
     * against the current phrase list, and the phrase replaces the progress description with the
     * cursor moved to its end.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mRelativePopupWindow != null) {
            mRelativePopupWindow.dismiss();
        }

        if (position < 0 || position >= mDefaultContent.size()) {
            return;
        }
        String content = mDefaultContent.get(position);
        mJinZhanShuoMing.mETContent.setText(content);
        mJinZhanShuoMing.mETContent.setSelection(content.length());
    }

    class InputHolder {
        TextView mTVAddKey;
        EditText mETContent;
        TextView mTVAp;
        TextView mTVETCount;
    }

    class WeiXiuZhaoPian {
        GridView mGVWeiXiuHouZhaoPian;
        GridView mGVWeiXiuQianZhaoPian;
        View mViewPre;
    }

    class YeZhuQianMin {
        private List<RadioButton> mRbList = new ArrayList<>();
    }


    /**
     * Tapping the placeholder tile opens the photo source chooser. Tapping a photo opens the
     * viewer on the full after-repair list at the tapped index.
     */
    private AdapterView.OnItemClickListener mOnItemClickWeiXiuHouPhotoListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String photoKey = mModifyProblemImgs.get(position);

            if (DEFAULT_PHOTO_STR.equals(photoKey)) {
                trackCustomEventSingleAction(StatsConstants.STR_CURRENTMAINTENANCE_ADDIMAGE);
                selectPhotoSource();
            } else {
                Intent intent = new Intent(AddReportActivity.this, PicSwitchActivity.class);
                if (mModifyProblemImgs != null && mModifyProblemImgs.size() > 0) {
                    intent.putExtra("images", (ArrayList<String>) mModifyProblemImgs);
                    intent.putExtra("position", position);
                    AddReportActivity.this.startActivity(intent);
                }
            }
        }
    };
    private AdapterView.OnItemClickListener mOnItemClickWeiXiubeforePhotoListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Guards against positions beyond the listed images before opening the viewer.
            if (mProblemImgs == null || mProblemImgs.size() <= 0 || mProblemImgs.size() <= position) {
                return;
            }
            Intent intent = new Intent(AddReportActivity.this, PicSwitchActivity.class);
            intent.putExtra("images", (ArrayList<String>) mProblemImgs);
            intent.putExtra("position", position);
            AddReportActivity.this.startActivity(intent);
        }
    };

    // gridview中删除图标点击 事件监听
    private View.OnClickListener mOnClickWeiXiuHouPhotoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = v.getTag(R.id.position) == null ? -1 : Integer.parseInt(v.getTag(R.id.position).toString());
            if (position >= 0 && position < mModifyProblemImgs.size()) {
                mModifyProblemImgs.remove(position);
                if (mModifyProblemImgs.size() < MAX_COUNT && !mModifyProblemImgs.contains(DEFAULT_PHOTO_STR)) {
                    addDefaultPhotoPic();
                }
                mModifyProblemImgAdapter.notifyDataSetChanged();
            }
        }
    };
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // Any non-zero init code is shown to the user in a centered toast.
            if (code != 0) {
                ToastUtils.showCenter(AddReportActivity.this, "初始化失败，错误码：" + code, Toast.LENGTH_SHORT);
            }
        }
    };

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        // Only the report request is handled. On success the activity returns RESULT_OK to its
        // caller and closes.
        switch (requestCode) {
            case REQUEST_CODE_ADD_REPORT:
                hideLoadingView();
                setResult(RESULT_OK);
                finish();

                break;
        }

    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        // On error the form stays open. Saving again reruns the whole upload, and
        // mModifyProblemOssImgs is rebuilt with fresh keys.
        hideLoadingView();
    }

    int ret = 0;

    private void toEditHeadImage(int cameraOrPhoto) {
        Log.e("xiangji", "" + cameraOrPhoto);

        // Source type 2 opens the system image picker, whose result arrives as SELECTPHOTO. Any
        // other type takes a photo through CaremaUtil under REQUEST_CODE_TAKE.
        if (cameraOrPhoto == 2) {

            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, SELECTPHOTO);
        } else {
            CaremaUtil.cameraMethod(AddReportActivity.this, REQUEST_CODE_TAKE);
        }
    }

    private void selectPhotoSource() {
        ChoosePhotoActivity dialog = new ChoosePhotoActivity(AddReportActivity.this, new ChoosePhotoActivity.OnChoosePhotoSourceLisener() {
            @Override
            public void onChoosePhotoSource(boolean isCancle, int sourceType) {
                // A cancelled chooser does nothing.
                if (isCancle)
                    return;
                toEditHeadImage(sourceType);
            }
        });
        dialog.show();
    }

    @Override
    public void onDeniedPermissions(boolean isAlwaysDenied, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any denied permission closes the screen.
        finish();
    }

    @Override
    public void onAuthorized() {

    }
    @Override
    protected void onResume() {
        // Permissions are checked on every resume, before the superclass resume runs. A denial is
        // handled by onDeniedPermissions.
        checkWriteReadPermissiion(true);
        super.onResume();
    }
}
