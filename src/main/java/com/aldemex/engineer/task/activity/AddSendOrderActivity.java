/*
 * Builds a screen that creates a send order for a task, prefilled from intent extras and posted to
 * the add-send-order URL. Each select row is wired through a small holder class, and its clickable
 * area carries the row's include id as a tag, so onClick can route taps to onClickValueByType.
 * During setup a worker-list request keyed on the zenrendanwei id fills engineerDataBeans and,
 * when the list is non-empty, preselects its first worker; the worker picker later receives that
 * list. Picker results arrive in onActivityResult and network replies in onHttpRequestSuccess or
 * onHttpRequestError, each dispatched by its request code.
 */
package com.aldemex.engineer.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.model.AccountabilityUnitBean;
import com.aldemex.engineer.model.BuildInfoModel;
import com.aldemex.engineer.model.MaintenanceWorkerInfo;
import com.aldemex.engineer.model.TaskInfo;
import com.aldemex.engineer.model.VkLoginInfo;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.reportcenter.VKSelectMidifyPeople;
import com.aldemex.engineer.util.EditViewUtil;
import com.aldemex.engineer.util.KeyboardChangeListener;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.engineer.util.StatsConstants;
import com.aldemex.engineer.util.TimeSelectUtil;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.bean.Parameter;
import com.aldemex.lib.interfaces.OnHttpResponseListener;
import com.aldemex.lib.util.GsonTools;
import com.aldemex.lib.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 添加派单
 */
public class AddSendOrderActivity extends MyActivity implements OnHttpResponseListener {
    /**
     * 选择维修单位
     */
    public static final int REQIEST_CODE_SELECT_WEIXIUDANWEI = 8192;
    /**
     * 选择责任单位
     */
    public static final int REQUEST_CODE_SELECT_ZERENDANWEI = 8193;
    /**
     * 添加派单
     */
    public static final int REQUEST_CODE_ADD_SEND_ORDER = 8194;
    /**
     * Request code for the worker picker's activity result. The 8192–8196 codes are kept distinct
     * from it and from each other so that both onActivityResult and onHttpRequestSuccess can
     * switch on a single int.
     */
    public static final int REQUEST_CODE_MODIFY_PEOPLE =100;
    /**
     * HTTP request code whose success branch copies one builder sfid and name into both unit rows.
     */
    private static final int REQUESTRESPONSIBILITYBYCOMPONENT = 8195;
    /**
     * HTTP request code for the worker-list request sent by getRequestModifyPeople.
     */
    private static final int REQUEST_CODE_MODIFY_FROME_NET =8196;
    private TextView mTVBottom;
    /**
     * Worker list from the last worker-list response, handed to the worker picker. It stays null
     * until that response arrives with at least one entry.
     */
    private ArrayList<VkLoginInfo.InfoBean.CountryDataListBean.EngineerDataBean> engineerDataBeans;

    private ScrollView scollContent;

    /**
     * Task id sent as task_id; addSendOrder refuses to submit while it is empty.
     */
    private String mSfId;
    /**
     * Unit ids from the intent, or from a later server response. They are used only when no unit
     * was picked on this screen.
     */
    private String mZenrendanwei_id;
    private String mWeixiudanwei_id;
      private String mBupin_id;

    /**
     * One holder per select row; the views are bound in initElements, so onCreate and initData
     * only touch them after that has run.
     */
    private ItemSelectHolder mZeRenDanWeiHolder = new ItemSelectHolder();
    private ItemSelectHolder mWeiXiuDanWeiHolder = new ItemSelectHolder();
    private ItemSelectHolder mFanXiuDiDianHolder = new ItemSelectHolder();
    private ItemSelectHolder mModifyTimeHolder = new ItemSelectHolder();
    private ItemSelectHolder mMdifyPeople = new ItemSelectHolder();
    private InputHolder mContengHolder = new InputHolder();
      /**
       * Name and sfid of the chosen worker, empty until a pick or a worker-list reply sets them.
       * The sfid is sent as maintenance_sfid.
       */
      private String modifyPeple="";
      private String modifyPeplesfid="";
    /**
     * Parsed from the stored login JSON in initElements; its permission value decides the worker
     * row's label and whether a worker is mandatory.
     */
    VkLoginInfo loginInfo;
    /**
     * 返修地点
     */
    private String mAddress;

    /**
     * 维修单位
     */
    private String mWeixiudanwei;

    /**
     * 责任单位
     */
    private String mZerendanwei;
    /**
     * Units returned by the picker screens, null until a pick. When set, their sfid takes
     * precedence over the intent ids.
     */
    private BuildInfoModel.InfoItem mSelectWeiXiuModel;
    private BuildInfoModel.InfoItem mSelectZeRenModel;
    private TextView mSearch_name;
    /**
     * Maintenance sfid and name of the first engineer entry in the login data. The name becomes
     * the worker row's initial text.
     */
    private String builder_principal__c;
    private String builder_engineer_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are stored before super.onCreate because initElements reads mZerendanwei,
        // mWeixiudanwei and mZenrendanwei_id for its default labels and for the first worker
        // request.
        if (getIntent() != null) {
            mAddress = getIntent().getStringExtra("address");
            mSfId = getIntent().getStringExtra("sfid");
            mWeixiudanwei = getIntent().getStringExtra("weixiudanwei");
            mZerendanwei = getIntent().getStringExtra("zerendanwei");
            mZenrendanwei_id=getIntent().getStringExtra("zenrendanwei_id");
            mWeixiudanwei_id=getIntent().getStringExtra("weixiudanwei_id");
            super.onCreate(savedInstanceState);
            initTitleBar(true, getString(R.string.title_add_send_order));
            // Prefilled values are shown in black_three so they stand apart from placeholder text;
            // the text colour of empty rows is left unchanged.
            if (StringUtil.isNotEmpty(mAddress, true)) {
                mFanXiuDiDianHolder.mTVValue.setText(mAddress);
                mFanXiuDiDianHolder.mTVValue.setTextColor(ContextCompat.getColor(this, R.color.black_three));
            }
            if (StringUtil.isNotEmpty(mWeixiudanwei, true)) {
                mWeiXiuDanWeiHolder.mTVValue.setText(mWeixiudanwei);
                mWeiXiuDanWeiHolder.mTVValue.setTextColor(ContextCompat.getColor(this, R.color.black_three));
            }
            if (StringUtil.isNotEmpty(mZerendanwei, true)) {
                mZeRenDanWeiHolder.mTVValue.setText(mZerendanwei);
                mZeRenDanWeiHolder.mTVValue.setTextColor(ContextCompat.getColor(this, R.color.black_three));
            }
        }

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_send_order);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.tv_save:
                trackCustomEventSingleAction(StatsConstants.STR_CURRENTMAINTENANCE_SENDORDER);

                addSendOrder();
                break;
            /**
             * 点击选择框
             */
            case R.id.ll_clickable_value:

                // The tag is the include view id stored by initItemSelectHolder. It is turned back
                // into an int so the row type can be matched against R.id constants.
                int type = Integer.parseInt(view.getTag(R.id.ic_id).toString());
                onClickValueByType(type);
                break;
        }
    }

    /**
     * 添加派单
     */
    private void addSendOrder() {
        // Validation runs in a fixed order and shows only the first failure: missing task id,
        // responsible unit still showing its placeholder, time still showing its placeholder, then
        // a missing worker when the permission is "承建商".
        String zeRenDanWeiValue = mZeRenDanWeiHolder.mTVValue.getText().toString();
        String zhenggaishixian = mModifyTimeHolder.mTVValue.getText().toString();
        if (!StringUtil.isNotEmpty(mSfId, true)) {
            showToast("数据异常");
        } else if (getString(R.string.please_select_zerendanwei).equals(mZeRenDanWeiHolder.mTVValue.getText().toString().trim())) {
            ToastUtils.showCenter(this, getString(R.string.please_select_zerendanwei), 0);
        } else if (getString(R.string.please_select_riqi).equals(mModifyTimeHolder.mTVValue.getText().toString().trim())) {
            ToastUtils.showCenter(this, getString(R.string.please_select_time), 0);
        } else if ("承建商".equals(loginInfo.getInfo().getEngineer().getPermission__c()) && TextUtils.isEmpty(modifyPeplesfid)) {
              ToastUtils.showCenter(this, "请选择维修工人", 0);
        } else {
            List<Parameter> parameterList = new ArrayList<>();
            parameterList.add(new Parameter("task_id", mSfId));
            // Falls back in two steps. For example, with no picked model and an empty
            // mZenrendanwei_id, the value sent is "" rather than null.
            parameterList.add(new Parameter("builder_name", mSelectZeRenModel == null ? TextUtils.isEmpty(mZenrendanwei_id)?"":mZenrendanwei_id : mSelectZeRenModel.sfid));
            parameterList.add(new Parameter("repair_business_name", mSelectWeiXiuModel == null ? TextUtils.isEmpty(mWeixiudanwei_id)?"":mWeixiudanwei_id: mSelectWeiXiuModel.sfid));
            parameterList.add(new Parameter("repair_place", mFanXiuDiDianHolder.mTVValue.getText().toString()));
            // This pattern matches the picker output, where a time such as "14:30" is written as
            // "14:30:00". The parse uses the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date time = null;
            long time1;
            // Any label text outside this pattern ends in the toast and an early return, so no
            // request is sent. The parsed result is sent as epoch milliseconds in decimal text.
            try {
                time = sdf.parse(mModifyTimeHolder.mTVValue.getText().toString());
                time1 = time.getTime();
            } catch (ParseException e) {
                showToast("日期格式错误");
                e.printStackTrace();
                return;
            }
            parameterList.add(new Parameter("finish_date", time1 + ""));
            parameterList.add(new Parameter("remark", mContengHolder.mETContent.getText().toString()));
            parameterList.add(new Parameter("maintenance_sfid",modifyPeplesfid ));
            // The loading view shown here is hidden by either response callback.
            showLoadingView();
            List<Parameter> parameters = ServerRequestManager.getParameter(this, parameterList);
            SEHttpManager.getInstance().executePostMothed(null, parameters, URLConfig.getUrlAddSendOrder(), REQUEST_CODE_ADD_SEND_ORDER, TaskInfo.class, this);
        }

    }

    /**
     * 点击选择框进入下个界面
     */
    private void onClickValueByType(int type) {
        // Only the worker row and the time row react. Taps on the other rows match no case and do
        // nothing.
        switch (type) {
            case R.id.ic_maintainpeople:
                if (mSelectWeiXiuModel == null) {
                    if (!TextUtils.isEmpty(mWeixiudanwei_id)) {
                        String weixiudanweiId = mWeixiudanwei_id;
                    }
                }
                else {
                    String sfid = mSelectWeiXiuModel.sfid;
                }
                // The picker opens only once a responsible-unit id is known; it receives
                // engineerDataBeans, which may still be null if the worker list has not arrived.
                if (!TextUtils.isEmpty(mZenrendanwei_id)) {
                    VKSelectMidifyPeople.LauncherForResultOrder("选择维修工人","维修工人为空",this,REQUEST_CODE_MODIFY_PEOPLE,engineerDataBeans);
                }
                else
                {
                    ToastUtils.showCenter(null,"请选择责任方",0);
                }

                break;


            case R.id.ic_zhenggaishixian:
                TimeSelectUtil.alertTimerPicker(this, new TimeSelectUtil.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date, String time) {
                        // Appending ":00" gives the label the seconds field that addSendOrder's
                        // date pattern expects.
                        mModifyTimeHolder.mTVValue.setText(date + " " + time + ":00");
                        mModifyTimeHolder.mTVValue.setTextColor(ContextCompat.getColor(AddSendOrderActivity.this, R.color.black_three));
                    }
                });
                break;
        }
    }

    /**
     * 点击跳入对应的类并设置requestCode
     */
    private void jumpToSelectActivity(int requestCode, Class clazz) {
        // The request code travels both as an extra and as the result code. For the two unit
        // codes, the current selection goes along as "buildModel", the same key onActivityResult
        // reads back.
        Intent intent = new Intent(this, clazz);
        intent.putExtra("requestCode", requestCode);
        if (requestCode == REQUEST_CODE_SELECT_ZERENDANWEI) {
            intent.putExtra("buildModel", mSelectZeRenModel);
        } else if (requestCode == REQIEST_CODE_SELECT_WEIXIUDANWEI) {
            intent.putExtra("buildModel", mSelectWeiXiuModel);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initElements() {
        // Login info is kept as a JSON string and parsed into VkLoginInfo with Gson each time this
        // runs.
        String logininfo = BaseAppData.getInstance().getLoginInfo();
        loginInfo = new Gson().fromJson(logininfo, VkLoginInfo.class);


        mTVBottom = (TextView) findViewById(R.id.tv_save);
        mTVBottom.setOnClickListener(this);
        scollContent = (ScrollView) findViewById(R.id.sv_scollview);
        // Each unit row shows its intent value, or the placeholder when that value is empty.
        initItemSelectHolder(mZeRenDanWeiHolder, findViewById(R.id.ic_zerendanwei),
                R.string.zerendanwei1, TextUtils.isEmpty(mZerendanwei) ? "请选择责任方" : mZerendanwei, true);
        initItemSelectHolder(mWeiXiuDanWeiHolder, findViewById(R.id.ic_weixiudanwei),
                R.string.wenxiudanwei1, TextUtils.isEmpty(mWeixiudanwei) ? "请选择维修方" : mWeixiudanwei, true);
        initItemSelectHolder(mFanXiuDiDianHolder, findViewById(R.id.ic_fanxiudidian), "返修地点", "", false);
        initItemSelectHolder(mModifyTimeHolder, findViewById(R.id.ic_zhenggaishixian), R.string.zhenggaishixian, "请选择时间", true);
        // Starts the worker-list request with the intent's zenrendanwei id. Its reply may replace
        // the worker row text and the selected sfid set below.
        getRequestModifyPeople(mZenrendanwei_id);
        // Each level is null-checked so that missing engineer data leaves builder_engineer_name
        // null and the row falls back to its placeholder.
        if (loginInfo.getInfo()!=null&&loginInfo.getInfo().getCountryDataList()!=null&&loginInfo.getInfo().getCountryDataList().getEngineerData()!=null)
        {
            if (loginInfo.getInfo().getCountryDataList().getEngineerData().size()>0)
            {
                builder_principal__c = loginInfo.getInfo().getCountryDataList().getEngineerData().get(0).getMaintenance_sfid();
                builder_engineer_name = loginInfo.getInfo().getCountryDataList().getEngineerData().get(0).getMaintenance_name();


            }
        }
        // The two branches differ only in the key label resource; the "承建商" permission gets the
        // label variant that addSendOrder backs by requiring a worker.
        if (loginInfo != null && "承建商".equals(loginInfo.getInfo().getEngineer().getPermission__c()))

        {
            initItemSelectHolder(mMdifyPeople, findViewById(R.id.ic_maintainpeople), R.string.modify_people_must_first,
                    TextUtils.isEmpty(builder_engineer_name) ? "请选择维修工人" : builder_engineer_name, true);
        }

        else
        {
            initItemSelectHolder(mMdifyPeople, findViewById(R.id.ic_maintainpeople), R.string.modify_people_first,
                    TextUtils.isEmpty(builder_engineer_name) ? "请选择维修工人" : builder_engineer_name, true);

        }




        initInputHolder(mContengHolder, findViewById(R.id.ic_gongzuoneirong),
                "工作内容",
                "请输入工作内容");
        // This runs after the rows are initialised with a visible arrow, so it overrides that
        // setting and hides the arrow on both unit rows.
        mZeRenDanWeiHolder.mIVRight.setVisibility(View.INVISIBLE);
        mWeiXiuDanWeiHolder.mIVRight.setVisibility(View.INVISIBLE);
        // When the keyboard appears, the scroll view is moved down by the y210 dimension after a
        // 200 ms delay, giving the layout time to resize before scrolling.
        new KeyboardChangeListener(this).setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                if (isShow) {
                    scollContent.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scollContent.scrollBy(0, (int) getResources().getDimension(R.dimen.y210));
                        }
                    }, 200);
                }
            }
        });
    }

    /**
     * 初始化输入框
     */
    private void initInputHolder(InputHolder holder, View view, String value, String hintString) {
        // Binds the input row's views, hides the tv_op view, and caps the text at 200 characters
        // with a live count in tv_et_count.
        holder.mETContent = (EditText) view.findViewById(R.id.et_input_content);
        holder.mTVAddKey = (TextView) view.findViewById(R.id.tv_add_key);
        holder.mTVAp = (TextView) view.findViewById(R.id.tv_op);
        holder.mTVAp.setVisibility(View.GONE);
        holder.mETContent.setHint(hintString);
        holder.mTVAddKey.setText(value);
        holder.mTVETCount = (TextView) view.findViewById(R.id.tv_et_count);
        EditViewUtil.setMaxLength(holder.mETContent, holder.mTVETCount, 200);
    }

    /**
     * 初始化选择框
     */
    private void initItemSelectHolder(ItemSelectHolder holder, View view, int skeyRes, String value, boolean isRightVisible) {
        // The arrow view is null-checked because a row layout may not contain iv_right. The key
        // text goes through Html.fromHtml, so the string resource may carry HTML markup.
        holder.mIVRight = (ImageView) view.findViewById(R.id.iv_right);
        holder.mTVKey = (TextView) view.findViewById(R.id.tv_key);
        holder.mTVValue = (TextView) view.findViewById(R.id.tv_value);
        holder.mTVKey.setText(Html.fromHtml(getString(skeyRes)));
        holder.mTVValue.setText(value);
        holder.mClickValue = view.findViewById(R.id.ll_clickable_value);
        // Stores the include's own id under the R.id.ic_id key; onClick reads it back to tell
        // which row was tapped, since every row shares the ll_clickable_value id.
        holder.mClickValue.setTag(R.id.ic_id, view.getId());
        holder.mClickValue.setOnClickListener(this);
        if (isRightVisible) {
            if (holder.mIVRight != null) {
                holder.mIVRight.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.mIVRight != null) {
                holder.mIVRight.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Same as the resource overload, but takes the key text directly; it is used for the
     * return-place row.
     */
    private void initItemSelectHolder(ItemSelectHolder holder, View view, String skey, String value, boolean isRightVisible) {
        holder.mIVRight = (ImageView) view.findViewById(R.id.iv_right);
        holder.mTVKey = (TextView) view.findViewById(R.id.tv_key);
        holder.mTVValue = (TextView) view.findViewById(R.id.tv_value);
        holder.mTVKey.setText(Html.fromHtml(skey));
        holder.mTVValue.setText(value);
        holder.mClickValue = view.findViewById(R.id.ll_clickable_value);
        holder.mClickValue.setTag(R.id.ic_id, view.getId());
        holder.mClickValue.setOnClickListener(this);
        if (isRightVisible) {
            if (holder.mIVRight != null) {
                holder.mIVRight.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.mIVRight != null) {
                holder.mIVRight.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void initObject() {

    }

    @Override
    protected void initData() {
        // Repeats the prefill that onCreate does after super.onCreate, colouring any unit names
        // that came from the intent.
        if (!TextUtils.isEmpty(mWeixiudanwei)) {
            mWeiXiuDanWeiHolder.mTVValue.setText(mWeixiudanwei);
            mWeiXiuDanWeiHolder.mTVValue.setTextColor(ContextCompat.getColor(this, R.color.black_three));
        }
        if (!TextUtils.isEmpty(mZerendanwei)) {
            mZeRenDanWeiHolder.mTVValue.setText(mZerendanwei);
            mZeRenDanWeiHolder.mTVValue.setTextColor(ContextCompat.getColor(this, R.color.black_three));
        }

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // Stores the full name and sfid but shows only the text before the first space, so "A
            // B" is displayed as "A". A result without data leaves the earlier pick in place.
            case REQUEST_CODE_MODIFY_PEOPLE:
                if (resultCode==RESULT_OK)
                {
                    if (data==null)
                    {
                        return;
                    }
                    else
                    {
                        modifyPeple = data.getStringExtra("modifypeoplename");
                        modifyPeplesfid = data.getStringExtra("modifysfid");

                        String[] result = modifyPeple.split(" ");
                        mMdifyPeople.mTVValue.setText(result[0]);
                    }
                }
                break;
            // Only an OK result that carries a non-null "buildModel" replaces the selection, so a
            // cancelled picker keeps the previous unit.
            case REQIEST_CODE_SELECT_WEIXIUDANWEI:
                if (resultCode == RESULT_OK) {
                    if (data != null && data.getSerializableExtra("buildModel") != null) {
                        mSelectWeiXiuModel = (BuildInfoModel.InfoItem) data.getSerializableExtra("buildModel");
                        mWeiXiuDanWeiHolder.mTVValue.setText(mSelectWeiXiuModel.name);
                        mWeiXiuDanWeiHolder.mTVValue.setTextColor(ContextCompat.getColor(this, R.color.black_three));
                    }
                }
                break;
            case REQUEST_CODE_SELECT_ZERENDANWEI:
                if (resultCode == RESULT_OK) {
                    if (data != null && data.getSerializableExtra("buildModel") != null) {
                        mSelectZeRenModel = (BuildInfoModel.InfoItem) data.getSerializableExtra("buildModel");
                        mZeRenDanWeiHolder.mTVValue.setText(mSelectZeRenModel.name);
                        mZeRenDanWeiHolder.mTVValue.setTextColor(ContextCompat.getColor(this, R.color.black_three));
                        // After a new responsible unit is chosen, the worker list is requested
                        // again with the picked repair unit's sfid, and its reply resets the
                        // preselected worker.
                        getRequestModifyPeople(mSelectWeiXiuModel.getSfid());
                    }
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        try {
            // Replies that arrive while the screen is finishing are dropped; the loading view is
            // not touched in that case.
            if (!isFinishing()) {
                switch (requestCode) {
                    case REQUEST_CODE_ADD_SEND_ORDER:
                        hideLoadingView();
                        // Sets RESULT_OK so the calling screen can tell that a send order was
                        // created.
                        setResult(RESULT_OK);

                        finish();
                        break;
                    case REQUESTRESPONSIBILITYBYCOMPONENT:
                        if (!TextUtils.isEmpty(resultData)) {
                            AccountabilityUnitBean accountabilityUnitBean = new Gson().fromJson(resultData, AccountabilityUnitBean.class);
                            AccountabilityUnitBean.InfoBean info = null;
                            if (accountabilityUnitBean != null) {
                                info = accountabilityUnitBean.getInfo();
                            }
                            if (info != null) {
                                AccountabilityUnitBean.InfoBean.BuilderinfoBean builderinfo = info.getBuilderinfo();
                                if (builderinfo != null) {
                                    // The same builder sfid and name fill both the responsible and
                                    // the repair unit, replacing the ids that addSendOrder falls
                                    // back on.
                                    String builder_name__c = info.getBuilderinfo().getBuilder_name__c();
                                    mZenrendanwei_id = info.getBuilderinfo().getSfid();
                                    mWeixiudanwei_id = info.getBuilderinfo().getSfid();
                                    mWeiXiuDanWeiHolder.mTVValue.setText(builder_name__c);
                                    mWeiXiuDanWeiHolder.mTVValue.setTextColor(ContextCompat.getColor(this, R.color.black_three));
                                    mZeRenDanWeiHolder.mTVValue.setText(builder_name__c);
                                    mZeRenDanWeiHolder.mTVValue.setTextColor(ContextCompat.getColor(this, R.color.black_three));
                                }
                            }
                        }


                        break;
                    case REQUEST_CODE_MODIFY_FROME_NET:
                        // The response class is null in getRequestModifyPeople, so the raw JSON is
                        // parsed here. A null result or list throws and is caught below.
                        MaintenanceWorkerInfo   maintenanceWorkerInfo = GsonTools.changeGsonToBean(resultData, MaintenanceWorkerInfo.class);
                        if (maintenanceWorkerInfo.getInfo()!=null&&maintenanceWorkerInfo.getInfo().getMaintennerlist().size()>0)
                        {
                            maintenanceWorkerInfo.getInfo().getMaintennerlist();
                            engineerDataBeans = (ArrayList) maintenanceWorkerInfo.getInfo().getMaintennerlist();

                            // The first worker becomes the default selection, so a contractor can
                            // submit without opening the picker.
                            modifyPeple = engineerDataBeans.get(0).getMaintenance_name();
                            modifyPeplesfid = engineerDataBeans.get(0).getMaintenance_sfid();


                            mMdifyPeople.mTVValue.setText(modifyPeple);
                        }
                        else
                    {
                        ToastUtils.showCenter(null,"目前没有维修工人，请联系工作人员新建");
                    }
                        // Hidden in both outcomes, closing the loading view that
                        // getRequestModifyPeople showed.
                        hideLoadingView();
                        break;



                    default:
                        break;
                }

            }
        } catch (Exception e) {
            // Any exception during parsing or view updates ends up here; it hides the loading view
            // and logs the error, leaving the screen open.
            hideLoadingView();
            e.printStackTrace();
            KLog.e("AddSendOrderActivity", "数据错误");
        }
    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        // The server message is shown when it is non-blank; otherwise the generic add_faile string
        // is used, whatever the request code.
        if (!isFinishing()) {
            hideLoadingView();
            if (StringUtil.isNotEmpty(errorMsg, true)) {
                showToast(errorMsg);
            } else {
                showToast(getString(R.string.add_faile));
            }
        }
    }

    /**
     * Views of one included select row: the tappable area, the key label, the value label that
     * doubles as the placeholder, and the right arrow.
     */
    class ItemSelectHolder {
        View mClickValue;
        TextView mTVKey;
        TextView mTVValue;
        ImageView mIVRight;

    }

    /**
     * Views of the work-content input row, including the character counter that EditViewUtil
     * updates.
     */
    class InputHolder {
        EditText mETContent;
        TextView mTVAddKey;
        TextView mTVAp;
        TextView mTVETCount;
    }


        /**
         * Posts builder_sfid to the builder-maintainer URL and shows the loading view; the reply
         * is handled under REQUEST_CODE_MODIFY_FROME_NET.
         */
        private void getRequestModifyPeople(String builder__c) {
        showLoadingView();

        List<Parameter> parameterList = new ArrayList<>();
        parameterList.add(new Parameter("builder_sfid", builder__c));

        List<Parameter> parameters = ServerRequestManager.getParameter(this, parameterList);
        SEHttpManager.getInstance().executePostMothed(null, parameters, URLConfig.getUrlGetBuilderMaintenner(), REQUEST_CODE_MODIFY_FROME_NET, null, this);
    }


}
