/*
 * Builds a new work task from a form: the user picks a house, a contact, a position, a part and a
 * problem, the repair and responsible parties, the engineers, an expected time and up to eight
 * photos, and the activity posts them to the server. Picker screens return through
 * onActivityResult. House and contact choices also arrive as EventBus messages in onEvent. Network
 * replies all come back to onHttpRequestSuccess, split by request code. Choosing a position, a
 * part or a responsible party clears the dependent fields and re-fetches the parties and
 * engineers. On save, any attached photos are compressed and uploaded first, and the task request
 * is sent only after the upload succeeds.
 */
package com.aldemex.engineer.task.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import bolts.Continuation;
import bolts.Task;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.activity.EditPhotoActivity;
import com.aldemex.engineer.base.APIConfig;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.model.AccountabilityUnitBean;
import com.aldemex.engineer.model.BuildInfoModel;
import com.aldemex.engineer.model.ContecterBean;
import com.aldemex.engineer.model.EngineerFromDifferenceInfo;
import com.aldemex.engineer.model.HouseInfo;
import com.aldemex.engineer.model.HouseInfoWrapperBean;
import com.aldemex.engineer.model.OssFileInfo;
import com.aldemex.engineer.model.TaskInfo;
import com.aldemex.engineer.model.VkLoginInfo;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.mvp.ui.fragment.OneStallMainActivity;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.oss.OssBatchUploadListener;
import com.aldemex.engineer.oss.OssFileHelper;
import com.aldemex.engineer.reportcenter.VKSelectMidifyPeople;
import com.aldemex.engineer.task.adapter.TaskInfoProblemImgAdapter;
import com.aldemex.engineer.util.CaremaUtil;
import com.aldemex.engineer.util.EditViewUtil;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.engineer.util.TimeSelectUtil;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.engineer.util.Util;
import com.aldemex.engineer.view.ItemTaskAddConnector;
import com.aldemex.engineer.view.stepview.ItemTaskView;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.base.ChoosePhotoActivity;
import com.aldemex.lib.bean.Parameter;
import com.aldemex.lib.interfaces.OnHttpResponseListener;
import com.aldemex.lib.util.GsonTools;
import com.aldemex.lib.util.StringUtil;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the HTTP listener for every request this screen sends, so each request needs its own
 * request code for onHttpRequestSuccess to tell the replies apart.
 */
public class AddTaskActivity extends MyActivity implements OnHttpResponseListener {

    /**
     * Prefix put on local photo paths when they enter the photo list, and cut off again by length
     * just before compression.
     */
    private static final String FILE_SCHEMA = "file://";
    /**
     * Expected arrival time after conversion by Util.dateToStamp; it is reset to empty if the
     * conversion throws.
     */
    private String chooseTime = "";

    public static final int FROM_NEWTASKACTIVITY = 1;  //  非标准新任务界面
    /**
     * Sent as the "fromWhere" extra when the new-contact screen is opened.
     */
    public static final int FROM_NEWCONNECTOR = 17;
    /**
     * HTTP request code for the contact-list lookup sent by getEngerneerInfo.
     */
    public static final int FROM_NET_GET_ENGENEER = 34;
    private static final int FROM_NET_MAINTENANC_INFO = 0X66666;
    //选择维修 责任 人
    public static final int REQIEST_CODE_MAINTENANCE_PARTY = 0X2000;
    public static final int REQUEST_CODE_RESPONSIBLE_PARTY = 0X2001;
    /**
     * 调用系统相机的请求码
     */
    private static final int REQUEST_CODE_TAKE = 0X8000;
    /**
     * HTTP request code shared by getMaintenanceWorker and getMainAndResRequest, so both replies
     * go through the same parties-and-engineers branch.
     */
    private static final int REQUEST_CODE_HOUSE_INFO = 0X66666;
    private static final int REQUEST_CODE_SELECT_PHOTO = 0X9000;
    /**
     * Request code for the system gallery pick started by toEditHeadImage with flag 2.
     */
    private static final int SELECTPHOTO = 0x7878;
    /**
     * HTTP request code for the final task-creation post; its reply decides whether the screen
     * closes.
     */
    private static final int REQUEST_CODE_BUILD_TASk = 0x55555;
    /**
     * Request code for the builder-engineer picker; its result fills mModifyEnginnerSfid and
     * mModifyEnginnerSfidName.
     */
    private static final int REQUEST_MODIFY_ENGENEER = 4642;
    /**
     * The engineer picker is started with code 1 while addChangeFlag is 4; onActivityResult adds
     * the two, giving 1 + 4 = 5.
     */
    private static final int REQUEST_TAG_EIDIT_ENGINEER = 1;
    /**
     * The value reached by that sum, so the engineer result lands in its own switch case and not
     * in the position case.
     */
    private static final int REQUEST_TAG_EIDIT_ENGINEER_REAL = 5;

    /**
     * Sentinel entry in the photo list that shows the "add photo" cell; it is never uploaded and
     * is told apart from real entries by equals.
     */
    public static final String DEFAULT_PHOTO_STR = "defultPhoto";


    private ItemTaskView it_expected_time;//期望到场时间
    private ItemTaskView it_position;//部位
    private ItemTaskView it_department_goods;//部品
    private ItemTaskView it_question;//问题
    private ItemTaskView it_maintenance_party;//维修方
    private ItemTaskView it_responsible_party;//责任方
    private ItemTaskView it_engineer;//责任工程师
    private ItemTaskAddConnector it_connector;
    private ItemTaskView it_house_property;//房屋属性
    /**
     * Parsed from the stored login JSON; its permission value decides the builder-engineer label
     * and whether that field is required on save.
     */
    private VkLoginInfo vkLoginInfo;
    private Button bt_save;

    /**
     * Last parties-and-engineers reply; the two engineer pickers read their candidate lists from
     * it.
     */
    private EngineerFromDifferenceInfo engineerFromDifferenceInfo;

    private ItemTaskView it_modify_engineer;//承建工程师
    /*
     *  报修类型
     */
    private RadioButton rb_self_examination, rb_maintain, rb_arrive, rb_visit;
    /**
     * The selected repair-type radio button, tracked by hand because the four buttons are not
     * grouped; null means no type is chosen and blocks saving.
     */
    private RadioButton rb_current = null;
    private TaskInfo taskInfo;   //非标准新任务跳过来的 数据

    /**
     * Used as the position picker's request code and also as the result code that the position,
     * part and problem pickers return on success.
     */
    private final int POSITIONREQUEST = 1;
    private final int DEPARTMENT = 3;
    private final int QUESTION = 4;
    /**
     * Names and ids of the chosen position, part and problem; changeSelectName fills them, and the
     * ids are both sent to the pickers and posted with the task.
     */
    private String positionName = "", positionId = "";
    private String departmentName = "", departmentId = "";
    private String questionName = "", questionId = "";
    private String engineerName = "";
    private int addChangeFlag = 0;//选择责任工程师时为4，其余为0
    private List<String> maintainBeforePhotos = new ArrayList<>(); //施工前照片列表
    /**
     * Rebuilt from maintainBeforePhotos on every upload attempt, one compressed file and object
     * key per real photo.
     */
    private List<OssFileInfo> maintainsosBeforePhotos = new ArrayList<>(); //服务器施工前照片列表
    private TaskInfoProblemImgAdapter taskInfoProblemImgAdapter;
    /**
     * Set from the running count reported by the batch upload callback; it is reset to 0 before
     * each batch.
     */
    private int upPhotosCount = 0;// 多张图片上传的次数
    private final int MAX_COUNT = 8;// 施工前最多可上传8张图片
    /**
     * Resource id posted with the task; upLoadOssImgs sets it, so it stays empty unless photos
     * were uploaded earlier in this screen's life.
     */
    private String mResourceId = "";
    /**
     * Id of the chosen room; it is required before parties can be fetched and is posted as
     * room__c.
     */
    private String mRoomC = "";
    /**
     * Id of the responsible engineer; the parties reply fills it only while it is empty, and house
     * changes clear it.
     */
    private String mEngineerSfid = "";
    /**
     * Id of the builder engineer; it is overwritten with the first candidate on each parties reply
     * and cleared when the position or the responsible party changes.
     */
    private String mModifyEnginnerSfid = "";
    private String mModifyEnginnerSfidName = "";
    /**
     * Ids of the repair and responsible parties, posted as repair_Business_Name__c and
     * builder_Name__c.
     */
    private String mMainTenanceSfid = "";
    private String mResponsibleSfid = "";
    /**
     * Contact chosen in the connector row, the new-contact event, the house event or the prefilled
     * task; posted as serv_Req_Men__c and contact_Phone__c.
     */
    private String connectorName = "";
    private String connectorPhone = "";
    private String TAG = "AddTaskActivity";
    /**
     * Random UUID that upLoadOssImgs uses as the start of mResourceId.
     */
    private String uuid;
    /**
     * Party models returned by the selection screen; jumpToSelectActivity passes the current one
     * back so the screen can show it.
     */
    private BuildInfoModel.InfoItem selectResponsibleModel;
    private BuildInfoModel.InfoItem selectMainTenanceModel;
    private InputHolder descpHolder;
    private TextView warranty_type;

    private GridView gv_up_question_photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);//设置标题
        initTitleBar(true, getString(R.string.new_task));
        // Registered here and unregistered in onDestroy, so onEvent only gets messages while the
        // activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_task);
    }

    private int frome_responsibleORposition = 0;//来自责任方还是部位 0代表部位 1代表责任方

    /**
     * 初始化控件
     */
    @Override
    protected void initElements() {
        // Present when the screen is opened from an existing task; it drives the contact lookup
        // here and the house and contact prefill in initData.
        taskInfo = (TaskInfo) getIntent().getSerializableExtra("TaskInfo");
        if (null != taskInfo) {
            // Runs before the views are looked up below, so its reply handler must not run before
            // initElements has finished.
            getEngerneerInfo();
        }
        try {
            // If the stored login JSON cannot be parsed, the activity finishes.
            String userJson = BaseAppData.getInstance().getLoginInfo();
            vkLoginInfo = GsonTools.changeGsonToBean(userJson, VkLoginInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            finish(); // 语法异常 退出
        }
        rb_self_examination = findViewById(R.id.rb_self_examination);
        rb_maintain = findViewById(R.id.rb_maintain);
        rb_arrive = findViewById(R.id.rb_arrive);
        rb_visit = findViewById(R.id.rb_visit);

        it_house_property = findViewById(R.id.it_house_property);
        it_connector = findViewById(R.id.it_connector);
        it_position = findViewById(R.id.it_position);
        it_department_goods = findViewById(R.id.it_department_goods);
        it_question = findViewById(R.id.it_question);
        it_maintenance_party = findViewById(R.id.it_maintenance_party);
        it_responsible_party = findViewById(R.id.it_responsible_party);
        it_engineer = findViewById(R.id.it_engineer);
        it_expected_time = findViewById(R.id.it_expected_time);
        gv_up_question_photo = findViewById(R.id.gv_up_question_photo);
        it_modify_engineer = findViewById(R.id.it_modify_engineer);
        warranty_type = findViewById(R.id.warranty_type);
        warranty_type.setText(Html.fromHtml(getResources().getString(R.string.warranty_type)));  //质保期说明
        bt_save = findViewById(R.id.bt_save);
        // When the permission value is not the literal compared here, the builder-engineer row is
        // relabelled; the same comparison makes that row required on save.
        if (!"承建商".equals(vkLoginInfo.getInfo().getEngineer().getPermission__c())) {
            it_modify_engineer.getItemName().setText("承建商工程师");
        }
    }

    @Override
    protected void initObject() {
        // Creates the description input holder and the photo adapter; initData relies on this
        // adapter already existing when it attaches it to the grid.
        descpHolder = new InputHolder();
        View view = findViewById(R.id.il_task_desc_info);
        initInputHolder(descpHolder, view, "补充说明", "请填写补充说明", false);

        String defPhoto = DEFAULT_PHOTO_STR;
        // The list starts with only the sentinel, so the grid opens showing one "add photo" cell.
        maintainBeforePhotos.add(defPhoto);
        taskInfoProblemImgAdapter = new TaskInfoProblemImgAdapter(this, maintainBeforePhotos);
        taskInfoProblemImgAdapter.setType(1);
    }

    /**
     * Binds the included input layout's views into the holder, shows or hides the operation text
     * depending on isShowOp, and caps input at 200 characters with a live count.
     */
    private void initInputHolder(InputHolder holder, View v, String s, String hint, boolean
            isShowOp) {
        holder.mETContent = v.findViewById(R.id.et_input_content);
        holder.mTVAddKey = v.findViewById(R.id.tv_add_key);
        holder.mTVAp = v.findViewById(R.id.tv_op);
        if (isShowOp) {
            holder.mTVAp.setVisibility(View.VISIBLE);
        } else {
            holder.mTVAp.setVisibility(View.GONE);
        }
        holder.mTVAp.setOnClickListener(this);
        holder.mETContent.setHint(hint);
        holder.mTVAddKey.setText(s);
        holder.mTVETCount = v.findViewById(R.id.tv_et_count);
        EditViewUtil.setMaxLength(holder.mETContent, holder.mTVETCount, 200);
    }


    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Each radio tag is the repair-type code that addAddTaskRequest posts as
        // request_Source__c.
        gv_up_question_photo.setAdapter(taskInfoProblemImgAdapter);
        rb_self_examination.setTag("05");
        rb_maintain.setTag("06");
        rb_arrive.setTag("08");
        rb_visit.setTag("02");
        // Prefills the house and contact from the incoming task and adds that contact to the
        // connector row as selected.
        if (null != taskInfo) {
            it_house_property.setContent(taskInfo.task.room_full_name);
            connectorPhone = taskInfo.task.contact_phone__c;
            connectorName = taskInfo.task.serv_req_men__c;
            it_connector.setContent(taskInfo.task.contact_phone__c + " " + taskInfo.task.serv_req_men__c);
            ContecterBean.InfoBean.ContactlistBean contactlistBean = new ContecterBean.InfoBean.ContactlistBean();
            //创建已有联系人
            contactlistBean.setSelct(true);
            contactlistBean.setContact_name__c(connectorName);
            contactlistBean.setContact_tel__c(connectorPhone);
            it_connector.addConnector(contactlistBean);
        }
    }

    @Override
    protected void initEvent() {

        //设置记录RadioButton的点击状态
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == rb_current) {
                    if (((RadioButton) v).isChecked()) {
                        rb_current = (RadioButton) v;
                    } else {
                        rb_current = null;
                    }
                } else {
                    if (rb_current == null) {
                        rb_current = (RadioButton) v;
                    } else {
                        rb_current.setChecked(false);
                        rb_current = (RadioButton) v;
                    }
                }
            }
        };

        rb_self_examination.setOnClickListener(onClickListener);
        rb_maintain.setOnClickListener(onClickListener);
        rb_visit.setOnClickListener(onClickListener);
        rb_arrive.setOnClickListener(onClickListener);

        it_position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A position can only be picked after a house, because the later party lookup
                // needs the room.
                if (it_house_property.isEmpty()) {
                    Toast.makeText(AddTaskActivity.this, R.string.task_select_house_property, Toast.LENGTH_SHORT).show();
                } else {
                    // Resets the flag so the picker's result maps to the position case (1 + 0) and
                    // not to the engineer case.
                    addChangeFlag = 0;
                    Intent intent = new Intent(AddTaskActivity.this, TaskSelectPositionActivity.class);
                    intent.putExtra("buwei_id", positionId);
                    intent.putExtra("buwei_name", positionName);
                    startActivityForResult(intent, POSITIONREQUEST);
                }
            }
        });

        //房屋选择
        it_house_property.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddTaskActivity.this, OneStallMainActivity.class);
                intent.putExtra("fromWhere", FROM_NEWTASKACTIVITY);
                // FROM_NEWTASKACTIVITY - 1 is request code 0, which onActivityResult does not
                // handle; the chosen house and contacts are applied in onEvent.
                startActivityForResult(intent, FROM_NEWTASKACTIVITY - 1);
            }
        });

        //联系人选择
        it_connector.setConnectorOnClick(new ItemTaskAddConnector.ConnectorOnClick() {
            @Override
            public void addConnectorClick() {
                Intent intent = new Intent(AddTaskActivity.this, NewContacterActivity.class);
                intent.putExtra("fromWhere", FROM_NEWCONNECTOR);
                // Also uses request code 0; the new contact arrives through onEvent with tag
                // 12323.
                startActivityForResult(intent, FROM_NEWTASKACTIVITY - 1);
            }

            @Override
            public void commonConnectorClick(View view, Object object) {
                // Tapping an existing contact only updates the name and phone that will be posted.
                ContecterBean.InfoBean.ContactlistBean contactlistBean = (ContecterBean.InfoBean.ContactlistBean) object;
                connectorName = contactlistBean.getContact_name__c();
                connectorPhone = contactlistBean.getContact_tel__c();
            }
        });

        //部品选择
        it_department_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The part picker needs a chosen position and gets the current position and part
                // so it can show the existing choice.
                if (!it_position.isEmpty()) {
                    Intent intent = new Intent(AddTaskActivity.this, TaskSelectPositionActivity.class);
                    intent.putExtra("flag", DEPARTMENT);
                    intent.putExtra("buwei_id", positionId);
                    intent.putExtra("bupin_id", departmentId);
                    intent.putExtra("buwei_name", positionName);
                    intent.putExtra("bupin_name", departmentName);
                    startActivityForResult(intent, DEPARTMENT);
                } else {
                    ToastUtils.showCenter(getApplicationContext(), getString(R.string.first_select_buwwei), Toast.LENGTH_SHORT);
                }
            }
        });

        it_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks the problem picker when no part is chosen, or when the problem row shows
                // the "no problem options" text that changeSelectName writes for an empty problem.
                if (it_department_goods.isEmpty() || "无问题选项".equals(it_question.getContentView().getText())) {
                    ToastUtils.showCenter(getApplicationContext(), getString(
                            R.string.first_select_bupin), Toast.LENGTH_SHORT);
                } else {
                    Intent intent = new Intent(AddTaskActivity.this, TaskSelectPositionActivity.class);
                    intent.putExtra("flag", QUESTION);
                    intent.putExtra("bupin_id", departmentId);
                    intent.putExtra("bupin_name", departmentName);
                    intent.putExtra("buwei_name", positionName);
                    intent.putExtra("wenti_id", questionId);
                    intent.putExtra("buwei_id", positionId);
                    intent.putExtra("wenti_name", questionName);

                    startActivityForResult(intent, QUESTION);
                }
            }
        });

        //维修方
        it_maintenance_party.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The repair party can only be changed after a responsible party is set, and only
                // with network access.
                if (!Util.isNetworkAvailable(MyApplication.getApp())) {
                    showToast(getString(R.string.msg_network_is_not_available));
                } else if (it_responsible_party.isEmpty()) {
                    ToastUtils.showCenter(null, R.string.not_empty_responsible);
                } else {
                    // Opens the party selection screen for this room, using the same constant as
                    // both the mode and the request code.
                    SelectAddSOBuilderActivity.launchSelectAddSOBuilderActivity(AddTaskActivity.this, 12288, mRoomC, REQIEST_CODE_MAINTENANCE_PARTY, REQIEST_CODE_MAINTENANCE_PARTY);
                }
            }
        });

        //责任方
        it_responsible_party.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The responsible party needs a chosen position; its result clears the builder
                // engineer and re-fetches engineers for the new party.
                if (!Util.isNetworkAvailable(MyApplication.getApp())) {
                    showToast(getString(R.string.msg_network_is_not_available));
                } else if (it_position.isEmpty()) {
                    ToastUtils.showCenter(null, R.string.not_empty_position);
                } else {
                    SelectAddSOBuilderActivity.launchSelectAddSOBuilderActivity(AddTaskActivity.this,
                            12288, mRoomC, REQUEST_CODE_RESPONSIBLE_PARTY, REQUEST_CODE_RESPONSIBLE_PARTY);
                }
            }
        });


        //选择责任工程师
        it_engineer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (it_responsible_party.isEmpty()) {
                    ToastUtils.showCenter(null, R.string.not_empty_responsible);
                } else {
                    // Makes the picker's request code 1 arrive in onActivityResult as 5 (1 + 4),
                    // the engineer case.
                    addChangeFlag = 4;
                    Intent intent = new Intent(AddTaskActivity.this, VKSelectMidifyPeople.class);
                    // The picker only opens when the last parties reply listed at least one
                    // engineer; otherwise the tap does nothing.
                    if (null != engineerFromDifferenceInfo && null != engineerFromDifferenceInfo.getInfo() &&
                            null != engineerFromDifferenceInfo.getInfo().getEngineer() && engineerFromDifferenceInfo.getInfo().getEngineer().size() > 0) {
                        VKSelectMidifyPeople.LauncherForResult("选择示例工程师", "暂无示例工程师", AddTaskActivity.this, REQUEST_TAG_EIDIT_ENGINEER, engineerFromDifferenceInfo.getInfo().getEngineer());
                    }
                }
            }
        });


        it_modify_engineer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (it_responsible_party.isEmpty()) {
                    ToastUtils.showCenter(null, R.string.not_empty_responsible);
                } else {
                    Intent intent = new Intent(AddTaskActivity.this, VKSelectMidifyPeople.class);
                    // Needs more than one builder engineer, because with exactly one the parties
                    // reply already filled the field and hid the arrow.
                    if (null != engineerFromDifferenceInfo && null != engineerFromDifferenceInfo.getInfo() &&
                            null != engineerFromDifferenceInfo.getInfo().getBuilderEngineer() && engineerFromDifferenceInfo.getInfo().getBuilderEngineer().size() > 1) {
                        VKSelectMidifyPeople.LauncherForResult("选择维修工程师", "暂无维修工程师", AddTaskActivity.this, REQUEST_MODIFY_ENGENEER, engineerFromDifferenceInfo.getInfo().getBuilderEngineer());
                    }
                }
            }
        });


        //时间选择
        it_expected_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TimeSelectUtil.alertTimerPicker(AddTaskActivity.this, new TimeSelectUtil.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date, String time) {
                        // Appends ":00" seconds to the picked time; addAddTaskRequest later turns
                        // this text into a timestamp.
                        it_expected_time.setContent(date + " " + time + ":00");
                    }
                });
            }
        });

        /**
         * 点击图片
         */
        gv_up_question_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sentinel cell starts a photo-source choice, and any real photo opens the
                // viewer at that index.
                String photoKey = maintainBeforePhotos.get(position);
                if (DEFAULT_PHOTO_STR.equals(photoKey)) {
                    selectPhotoSource();
                } else {
                    Intent intent = new Intent(AddTaskActivity.this, PicSwitchActivity.class);

                    if (null != maintainBeforePhotos && maintainBeforePhotos.size() > 0) {
                        // Passes the whole list, sentinel included, so the viewer's positions
                        // match the grid's positions.
                        intent.putExtra("images", (ArrayList<String>) maintainBeforePhotos);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                }
            }
        });


        taskInfoProblemImgAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete button carries its grid position as a view tag; a missing tag gives
                // -1, and the bounds check below then ignores the tap.
                int position = (v.getTag(R.id.position) == null) ? -1 : Integer.parseInt(v.getTag(R.id.position).toString());
                if (position >= 0 && position < maintainBeforePhotos.size()) {
                    maintainBeforePhotos.remove(position);
                    // Restores the "add" cell once the count drops below the limit, e.g. 8 photos
                    // with no sentinel → delete one → 7 → sentinel appended at the end.
                    if (maintainBeforePhotos.size() < MAX_COUNT && !maintainBeforePhotos.contains(DEFAULT_PHOTO_STR)) {
                        addDefaultPhotoPic();
                    }
                    taskInfoProblemImgAdapter.notifyDataSetChanged();
                }
            }
        });


        //提交新建任务
        bt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks the fields in a fixed order and stops at the first missing one, so only
                // one message is shown at a time.
                if (rb_current == null) {
                    ToastUtils.showCenter(MyApplication.getApp(), R.string.not_empty_task_type, Toast.LENGTH_SHORT);
                } else if (it_house_property.isEmpty()) {
                    ToastUtils.showCenter(MyApplication.getApp(), R.string.not_empty_house_property, Toast.LENGTH_SHORT);
                } else if (it_connector.isEmpty()) {
                    ToastUtils.showCenter(MyApplication.getApp(), R.string.not_empty_connector, Toast.LENGTH_SHORT);
                } else if (it_position.isEmpty()) {
                    ToastUtils.showCenter(MyApplication.getApp(), R.string.not_empty_position, Toast.LENGTH_SHORT);
                } else if (it_maintenance_party.isEmpty()) {
                    ToastUtils.showCenter(MyApplication.getApp(), R.string.not_empty_maintain, Toast.LENGTH_SHORT);
                } else if (it_responsible_party.isEmpty()) {
                    ToastUtils.showCenter(MyApplication.getApp(), R.string.not_empty_responsible, Toast.LENGTH_SHORT);
                } else if (it_expected_time.isEmpty()) {
                    ToastUtils.showCenter(MyApplication.getApp(), R.string.not_empty_exper_time, Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(departmentId)) {
                    ToastUtils.showCenter(MyApplication.getApp(), R.string.not_empty_department_goods, Toast.LENGTH_SHORT);
                } else if (it_modify_engineer.isEmpty() && "承建商".equals(vkLoginInfo.getInfo().getEngineer().getPermission__c())) {
                    ToastUtils.showCenter(MyApplication.getApp(), R.string.not_empty_modify_engineer, Toast.LENGTH_SHORT);
                } else if (it_engineer.isEmpty()) {
                    ToastUtils.showCenter(MyApplication.getApp(), R.string.not_empty_aldemex_engineer, Toast.LENGTH_SHORT);
                } else if (!Util.isNetworkAvailable(AddTaskActivity.this)) {
                    ToastUtils.showCenter(MyApplication.getApp(), R.string.net_less, Toast.LENGTH_SHORT);
                } else {

                    // More than one entry means at least one real photo besides the sentinel, e.g.
                    // [photo, sentinel] has size 2 and is uploaded; with eight photos there is no
                    // sentinel and the size is 8.
                    if (null != maintainBeforePhotos && maintainBeforePhotos.size() > 1) {
                        upLoadOssImgs();
                    } else {
                        addAddTaskRequest();
                    }
                }
            }
        });

    }


    private void upLoadOssImgs() {

        // Each attempt gets a new resource id, which also becomes the prefix of the upload's
        // object keys.
        uuid = UUID.randomUUID().toString();
        // Gives a whole number from 10 to 20: Math.random() of 0.5 gives 10 + 5.5 = 15.5, which
        // the cast cuts to 15.
        int pos = (int) (10 + (Math.random() * (10 + 1)));
        mResourceId = uuid + System.currentTimeMillis() + pos;
        showLoadingView();
        // Compression and upload run on a background thread, and the continuation returns to the
        // UI thread to send the task or report failure.
        Task.callInBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {

                //开始处理图片list
                maintainsosBeforePhotos.clear();
                for (int i = 0; i < maintainBeforePhotos.size(); i++) {
                    String photoItem = maintainBeforePhotos.get(i);
                    //不为空 且不是默认图片
                    if (StringUtil.isNotEmpty(photoItem, true) && !DEFAULT_PHOTO_STR.equals(photoItem)) {
                        try {
                            photoItem = photoItem.substring(FILE_SCHEMA.length());
                            File file = new File(photoItem);
                            // Scales each photo to at most 800×800 as 75%-quality JPEG in the
                            // public Pictures directory before upload.
                            File compressedImageFile = new Compressor.Builder(AddTaskActivity.this)
                                    .setQuality(75)
                                    .setMaxWidth(800)
                                    .setMaxHeight(800)
                                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                    .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                            Environment.DIRECTORY_PICTURES).getAbsolutePath())
                                    .build()
                                    .compressToFile(file);
                            // The object key combines the resource-id prefix, the current time,
                            // the list index and the compressed file name, so two photos in one
                            // batch get different keys.
                            OssFileInfo fileInfo = new OssFileInfo(compressedImageFile.getAbsolutePath(),
                                    OssFileHelper.getOSSAddTask(mResourceId) + System.currentTimeMillis() + "_" + i + compressedImageFile.getName(),
                                    BaseAppData.getInstance().getOssBucketName());
                            maintainsosBeforePhotos.add(fileInfo);

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Rethrowing fails the whole task, so the continuation sees a null
                            // result and an error and shows the upload-failure toast.
                            throw e;
                        }
                    }
                }

                // The batch helper returns one success flag for all files, and the task is only
                // created when that flag is true.
                upPhotosCount = 0;
                boolean isUploadOk = OssFileHelper.uploadBuildingFileToOss(AddTaskActivity.this,
                        maintainsosBeforePhotos, new OssBatchUploadListener() {
                    @Override
                    public void uploadSingleFileFinish(boolean isUploadSuccess, int totalUploadCount, int totalSuccess, String filePath, String ossKey) {
                        upPhotosCount = totalUploadCount;
                    }
                });
                return isUploadOk;
            }

        }).continueWith(new Continuation<Boolean, Object>() {
            @Override
            public Object then(Task<Boolean> task) throws Exception {


                // A faulted task has a null result, which Boolean.TRUE.equals treats as a failure
                // rather than throwing.
                if (Boolean.TRUE.equals(task.getResult())) {
                    addAddTaskRequest();
                } else {
                    if (null != task.getError()) {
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
     * Opens a selection screen with the given request code, passing the current responsible or
     * repair party model so it can show the existing choice.
     */
    private void jumpToSelectActivity(int requestCode, Class classRedirect) {
        Intent intent = new Intent(this, classRedirect);
        intent.putExtra("requestCode", requestCode);
        if (requestCode == REQUEST_CODE_RESPONSIBLE_PARTY) {
            intent.putExtra("buildModel", selectResponsibleModel);
        } else if (requestCode == REQIEST_CODE_MAINTENANCE_PARTY) {
            intent.putExtra("buildModel", selectMainTenanceModel);
        }
        startActivityForResult(intent, requestCode);
    }


    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        switch (requestCode) {
            // Reply to the task-creation post; state code "10000" is success, which sets RESULT_OK
            // and closes the screen.
            case REQUEST_CODE_BUILD_TASk:
                hideLoadingView();
                try {
                    AccountabilityUnitBean result = new Gson().fromJson(resultData,
                            AccountabilityUnitBean.class);
                    if (result != null
                            && result.getState() != null && "10000".equals(result.getState().getCode())) {
                        setResult(RESULT_OK);
                        ToastUtils.showCenter(MyApplication.getApp(), R.string.add_task_success, 1);
                        finish();

                    } else if (result != null
                            && result.getState() != null && !"10000".equals(result.getState().getCode())) {

                        ToastUtils.showCenter(MyApplication.getApp(), "" + result.getState().getMsg(), 1);

                    } else {

                        ToastUtils.showCenter(MyApplication.getApp(), R.string.add_task_fail, 0);
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    ToastUtils.showCenter(MyApplication.getApp(), R.string.add_task_fail, 0);
                }
                break;
            // Reply to a parties-and-engineers fetch; it fills the responsible party and,
            // depending on the fetch type, the repair party and the engineers.
            case REQUEST_CODE_HOUSE_INFO:
                try {
                    engineerFromDifferenceInfo = GsonTools.changeGsonToBean(resultData, EngineerFromDifferenceInfo.class);
                    if (null != engineerFromDifferenceInfo && null != engineerFromDifferenceInfo.getState() && "10000".equals(engineerFromDifferenceInfo.getState().getCode())) {
                        if (null != engineerFromDifferenceInfo.getInfo() && null != engineerFromDifferenceInfo.getInfo().getBuilder()) {// 正常 设置维修方 责任方

                            it_responsible_party.setContent(engineerFromDifferenceInfo.getInfo().getBuilder().getName());
                            mResponsibleSfid = engineerFromDifferenceInfo.getInfo().getBuilder().getSfid();
                            // Type 0 means the fetch followed a position or part change, so the
                            // builder also becomes the repair party; with type 1 the repair party
                            // chosen by the user is kept.
                            if (frome_responsibleORposition == 0) {
                                mMainTenanceSfid = engineerFromDifferenceInfo.getInfo().getBuilder().getSfid();
                                it_maintenance_party.setContent(engineerFromDifferenceInfo.getInfo().getBuilder().getName());
                            }

                            //设置责任工程师
                            if (null != engineerFromDifferenceInfo.getInfo().getEngineer() && engineerFromDifferenceInfo.getInfo().getEngineer().size() > 0) {

                                // Fills the responsible engineer only while none is set, so a
                                // manual choice survives later fetches until the house changes.
                                if (TextUtils.isEmpty(mEngineerSfid)) {
                                    mEngineerSfid = engineerFromDifferenceInfo.getInfo().getEngineer().get(0).getSfid();
                                    it_engineer.setContent(engineerFromDifferenceInfo.getInfo().getEngineer().get(0).getName() + " " + engineerFromDifferenceInfo.getInfo().getEngineer().get(0).getPhone__c());
                                }

                                // With a single candidate there is nothing to choose, so the
                                // picker arrow is hidden.
                                if (engineerFromDifferenceInfo.getInfo().getEngineer().size() == 1) {
                                    it_engineer.hideArow();
                                } else {
                                    it_engineer.showArrow();
                                }
                            }


                            // The builder engineer is always reset to the first candidate, and the
                            // row is blanked when the reply has none.
                            if (null != engineerFromDifferenceInfo.getInfo().getBuilderEngineer() && engineerFromDifferenceInfo.getInfo().getBuilderEngineer().size() > 0) {
                                mModifyEnginnerSfid = engineerFromDifferenceInfo.getInfo().getBuilderEngineer().get(0).getSfid();
                                it_modify_engineer.setContent(engineerFromDifferenceInfo.getInfo().getBuilderEngineer().get(0).getName() + " " + engineerFromDifferenceInfo.getInfo().getBuilderEngineer().get(0).getPhone__c());

                                if (engineerFromDifferenceInfo.getInfo().getBuilderEngineer().size() == 1) {
                                    it_modify_engineer.hideArow();
                                } else {
                                    it_modify_engineer.showArrow();
                                }

                            } else {
                                it_modify_engineer.setContent("");
                                it_modify_engineer.hideArow();
                            }
                        } else { //异常 没有商
                            KLog.e(TAG, "获取承建商 为空");
                        }
                    } else if (null != engineerFromDifferenceInfo && null != engineerFromDifferenceInfo.getState()) {//状态错误
                        ToastUtils.showCenter(MyApplication.getApp(), engineerFromDifferenceInfo.getState().getMsg(), 0);
                    }
                } catch (JsonSyntaxException e) {//数据有问题
                    KLog.e(TAG, "数据有问题");
                }
                hideLoadingView();

                break;
            // Reply to the contact lookup for the incoming task's room; it replaces the connector
            // list and marks the first contact as chosen.
            case FROM_NET_GET_ENGENEER:
                hideLoadingView();
                try {
                    ContecterBean contecterBean = GsonTools.changeGsonToBean(resultData, ContecterBean.class);
                    if (contecterBean != null
                            && contecterBean.getInfo() != null &&
                            contecterBean.getInfo().getContactlist() != null &&
                            contecterBean.getInfo().getContactlist().size() > 0) {
                        it_connector.updateConnector(contecterBean.getInfo().getContactlist());
                        ContecterBean.InfoBean.ContactlistBean contactlistBean = contecterBean.getInfo().getContactlist().get(0);
                        //默认选中第一个联系人
                        contactlistBean.setSelct(true);
                        // Links the connector row to the current house text before the chosen
                        // contact is shown.
                        it_connector.setRefrenceObject(it_house_property.getContentView().getText().toString());
                        it_connector.setContent(contactlistBean.getContact_name__c() + " " + contactlistBean.getContact_tel__c());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            default:
                break;
        }

    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        // Handles every request code the same way, so a failed post or fetch always shows the
        // error and stops the loading view.
        ToastUtils.showCenter(MyApplication.getApp(), errorMsg, Toast.LENGTH_SHORT);
        hideLoadingView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 部位选择页返回时加上 addChangeFlag，为4时对应责任工程师的选择结果
        switch (requestCode == POSITIONREQUEST ? requestCode + addChangeFlag : requestCode) {
            case POSITIONREQUEST + 0:
                // The position, part and problem pickers report success with result code 1, not
                // RESULT_OK.
                if (resultCode == POSITIONREQUEST) {
                    changeSelectName(data, POSITIONREQUEST);
                }
                break;
            case DEPARTMENT:
                if (resultCode == POSITIONREQUEST) {
                    changeSelectName(data, DEPARTMENT);
                }
                break;
            case QUESTION:
                if (resultCode == POSITIONREQUEST) {
                    changeSelectName(data, QUESTION);
                }
                break;
            // Result of the engineer picker; it stores the chosen engineer's id and name.
            case REQUEST_TAG_EIDIT_ENGINEER_REAL:
                if (resultCode == RESULT_OK && null != data) {
                    engineerName = data.getStringExtra("modifypeoplename");
                    mEngineerSfid = data.getStringExtra("modifysfid");
                    it_engineer.setContent(engineerName);
                }
                break;

            // Resolves the gallery URI to a file path and sends it to the editor with request code
            // 120; the edited photo is added in that case.
            case SELECTPHOTO:
                hideLoadingView();
                if (resultCode == RESULT_OK && null != data) {
                    String imagePath = CaremaUtil.getGalleryPicPath(AddTaskActivity.this, data.getData());
                    if (imagePath != null) {
                        Intent intent = new Intent(AddTaskActivity.this, EditPhotoActivity.class);
                        intent.putExtra("file", imagePath);
                        startActivityForResult(intent, 120);
                    }
                }
                break;
            case REQUEST_CODE_TAKE:
                if (resultCode == RESULT_OK) {
                    showLoadingView();
                    // Resolves the camera file path off the UI thread, then starts the editor from
                    // the UI thread, going through the same request 120 as gallery photos.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //文件路径
                            final String path = CaremaUtil.getRealPicPath(AddTaskActivity.this);
                            // 主界面空判断
                            if (it_expected_time != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoadingView();

                                        Intent intent = new Intent(AddTaskActivity.this, EditPhotoActivity.class);
                                        intent.putExtra("file", path);
                                        startActivityForResult(intent, 120);
                                    }
                                });
                            }
                        }
                    }).start();
                }
                break;
            case REQUEST_CODE_SELECT_PHOTO:
                if (resultCode == RESULT_OK) {

                    List<String> path = data.getStringArrayListExtra("select_result");

                    // The sentinel is removed first so it does not count toward the limit, and it
                    // is added back below only if there is still room.
                    removeDefaultPhotoPic();
                    for (String pathStr : path) {
                        maintainBeforePhotos.add(FILE_SCHEMA + pathStr);
                        if (maintainBeforePhotos.size() >= MAX_COUNT) {
                            break;
                        }
                    }

                    // e.g. 3 photos plus the sentinel, then 2 picks → 5 photos → below 8, so the
                    // sentinel is appended at the end again.
                    if (maintainBeforePhotos.size() < MAX_COUNT) {
                        addDefaultPhotoPic();
                    }

                    taskInfoProblemImgAdapter.notifyDataSetChanged();
                }
                break;

            // The photo editor returns 121 with the edited file's path; the new photo is put first
            // in the grid.
            case 120:
                if (resultCode == 121) {
                    removeDefaultPhotoPic();

                    String path = FILE_SCHEMA + data.getStringExtra("path");

                    // e.g. [a, b, c, sentinel] → remove the sentinel → insert at index 0 → [new,
                    // a, b, c] → size 4 is below 8 → [new, a, b, c, sentinel].
                    maintainBeforePhotos.add(0, path);
                    if (maintainBeforePhotos.size() < MAX_COUNT) {
                        addDefaultPhotoPic();
                    }

                    taskInfoProblemImgAdapter.notifyDataSetChanged();

                }
                break;

            // Only the repair party changes here; no engineer fetch follows.
            case REQIEST_CODE_MAINTENANCE_PARTY:
                if (resultCode == RESULT_OK && data != null && data.getSerializableExtra("buildModel") != null) {
                    selectMainTenanceModel = (BuildInfoModel.InfoItem) data.getSerializableExtra("buildModel");
                    it_maintenance_party.setContent(selectMainTenanceModel.name);
                    mMainTenanceSfid = selectMainTenanceModel.getSfid();

                }
                break;
            /**
             * 选择责任方
             * <p>
             * 会调接口 动态设置 工程师 维修工程师
             */
            case REQUEST_CODE_RESPONSIBLE_PARTY:
                if (resultCode == RESULT_OK && data != null && data.getSerializableExtra("buildModel") != null) {
                    //重置责任方; 如果之前没有选，相当于选；如果以前选过，相当于更改
                    clearEnginner();
                    selectResponsibleModel = (BuildInfoModel.InfoItem) data.getSerializableExtra("buildModel");
                    it_responsible_party.setContent(selectResponsibleModel.name);
                    mResponsibleSfid = selectResponsibleModel.getSfid();

                    // A new responsible party also becomes the repair party, which the type-1
                    // fetch below leaves as it is.
                    it_maintenance_party.setContent(selectResponsibleModel.name);
                    mMainTenanceSfid = selectResponsibleModel.getSfid();
                    // Type 1 sends the responsible party's id instead of the part id, so the
                    // engineers are listed for this party.
                    getMaintenanceWorker(1);

                }
                break;

            // Result of the builder-engineer picker.
            case REQUEST_MODIFY_ENGENEER:
                if (resultCode == RESULT_OK && null != data) {
                    mModifyEnginnerSfidName = data.getStringExtra("modifypeoplename");
                    mModifyEnginnerSfid = data.getStringExtra("modifysfid");
                    it_modify_engineer.setContent(mModifyEnginnerSfidName);
                }
                break;

            default:
                break;
        }
    }


    /**
     * Applies a picker result to the position, part and problem fields and their rows; a null
     * intent changes nothing.
     */
    private void changeSelectName(Intent data, int type) {
        if (null != data) {
            switch (type) {
                case POSITIONREQUEST:
                    positionName = data.getStringExtra("buwei");
                    departmentName = data.getStringExtra("bupin");
                    questionName = data.getStringExtra("wenti");

                    // The position picker can also return a part and a problem, so all three ids
                    // are replaced together.
                    positionId = data.getStringExtra("buwei_id");
                    departmentId = data.getStringExtra("bupin_id");
                    questionId = data.getStringExtra("wenti_id");


                    it_position.setContent(positionName);
                    // An empty part or problem name shows the "no … options" text; the problem
                    // row's click handler checks for that text.
                    it_department_goods.setContent(TextUtils.isEmpty(departmentName) ? "无部品选项" : departmentName);
                    it_question.setContent(TextUtils.isEmpty(questionName) ? "无问题选项" : questionName);


                    //清除维修方、责任方和维修工程师
                    ClearDataFromPosition();
                    // Parties are only re-fetched when both the room and a part are known;
                    // otherwise they stay cleared until a part is chosen.
                    if (!TextUtils.isEmpty(mRoomC) && !TextUtils.isEmpty(departmentId)) {
                        getMaintenanceWorker(0);
                    }
                    break;
                // A new part also replaces the problem, and clears and re-fetches the parties the
                // same way as a position change.
                case DEPARTMENT:
                    departmentName = data.getStringExtra("bupin");
                    questionName = data.getStringExtra("wenti");

                    departmentId = data.getStringExtra("bupin_id");
                    questionId = data.getStringExtra("wenti_id");

                    //清除维修方、责任方和维修工程师
                    ClearDataFromPosition();

                    if (!TextUtils.isEmpty(mRoomC) && !TextUtils.isEmpty(departmentId)) {
                        getMaintenanceWorker(0);
                    }

                    it_department_goods.setContent(TextUtils.isEmpty(departmentName) ? "无部品选项" : departmentName);
                    it_question.setContent(TextUtils.isEmpty(questionName) ? "无问题选项" : questionName);
                    break;
                // A problem change does not affect the parties, so nothing is cleared or fetched.
                case QUESTION:

                    questionName = data.getStringExtra("wenti");
                    questionId = data.getStringExtra("wenti_id");


                    it_question.setContent(TextUtils.isEmpty(questionName) ? "无问题选项" : questionName);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 删除默认图
     */
    private void removeDefaultPhotoPic() {
        // Removes the first sentinel entry, if there is one.
        String defPhoto = DEFAULT_PHOTO_STR;
        maintainBeforePhotos.remove(defPhoto);
    }

    /**
     * 添加默认图
     */
    private void addDefaultPhotoPic() {
        // Always appends at the end; callers check the count and that no sentinel exists before
        // calling.
        String defPhoto = DEFAULT_PHOTO_STR;
        maintainBeforePhotos.add(defPhoto);
    }


    /**
     * Sends the task post with ids collected from the form; the reply goes to the
     * REQUEST_CODE_BUILD_TASk branch.
     */
    private void addAddTaskRequest() {
        showLoadingView();

        List<Parameter> parameterList = new ArrayList<>();
        //业务类型 就是 维修 安置 等 报修类型 05
        parameterList.add(new Parameter("request_Source__c", (String) rb_current.getTag()));//报修类型
        parameterList.add(new Parameter("resource_Id__c", mResourceId));//其它渠道id
        parameterList.add(new Parameter("room__c", mRoomC));//房屋id
        parameterList.add(new Parameter("serv_Req_Men__c", connectorName));//联系人姓名
        parameterList.add(new Parameter("contact_Phone__c", connectorPhone));//联系人电话
        parameterList.add(new Parameter("position__c", positionId));//部位id
        parameterList.add(new Parameter("pos_Production__c", departmentId + ""));//部品id
        parameterList.add(new Parameter("problem__c", questionId + ""));//问题id
        parameterList.add(new Parameter("builder_Name__c", mResponsibleSfid));//责任方
        parameterList.add(new Parameter("repair_Business_Name__c", mMainTenanceSfid));//维修方id
        parameterList.add(new Parameter("follow_Handler__c", mEngineerSfid));//责任工程师id
        parameterList.add(new Parameter("builder_principal__c", mModifyEnginnerSfid));//承建工程师id

        try {
            // Turns the "date time:00" text into a timestamp; a parse failure sends an empty value
            // instead of stopping the save.
            String selectTime = it_expected_time.getContentView().getText().toString().trim();
            chooseTime = Util.dateToStamp(selectTime);

        } catch (Exception e) {
            chooseTime = "";
        }
        //期望到场时间
        parameterList.add(new Parameter("expect_visit_date_string", chooseTime));

        //描述
        parameterList.add(new Parameter("task_Describle__c", "" + descpHolder.mETContent.getText().toString().trim()));

        // ServerRequestManager adds its own entries to these form fields before the post.
        List<com.aldemex.lib.bean.Parameter> parameters = ServerRequestManager.getParameter(
                this, parameterList);

        SEHttpManager.getInstance().executePostMothed(null, parameters, URLConfig.buildTask(), REQUEST_CODE_BUILD_TASk, AccountabilityUnitBean.class, this);


    }


    /**
     * Fetches parties by part and room under the same request code as getMaintenanceWorker, so the
     * reply goes through that branch.
     */
    private void getMainAndResRequest() {
        showLoadingView();

        List<Parameter> parameterList = new ArrayList<>();
        parameterList.add(new Parameter("pos_production__c", departmentId));//部品ID
        parameterList.add(new Parameter("room__c", mRoomC));//房间ID
        List<com.aldemex.lib.bean.Parameter> parameters = ServerRequestManager.getParameter(
                this, parameterList);
        SEHttpManager.getInstance().executePostMothed(null, parameters, URLConfig.getMainAndResponsble(), REQUEST_CODE_HOUSE_INFO, HouseInfo.class, this);
    }


    /**
     * 接收房屋选择与新增联系人的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Tag 12321 carries the chosen house and its contacts; tag 12323 carries one newly added
        // contact.
        if (12321 == event.getTag()) {
            HouseInfoWrapperBean houseWrapBean = (HouseInfoWrapperBean) event.getData();
            KLog.a("请求回调");
            if (null != houseWrapBean) {
                // The contact list is replaced. If several contacts are marked selected, the last
                // one wins, both in the row and in the posted name and phone.
                it_connector.updateConnector(houseWrapBean.getContacters());
                if (null != houseWrapBean.getContacters() && houseWrapBean.getContacters().size() > 0) {
                    for (ContecterBean.InfoBean.ContactlistBean contactlistBean : houseWrapBean.getContacters()) {
                        if (contactlistBean.isSelct()) {
                            it_connector.setContent(contactlistBean.getContact_name__c() + " " + contactlistBean.getContact_tel__c());
                            connectorName = contactlistBean.getContact_name__c();
                            connectorPhone = contactlistBean.getContact_tel__c();
                        }
                    }
                }
                // The clear runs whenever room data arrives, even for the same room, so position,
                // part, problem, parties and engineers must always be picked again.
                if (null != houseWrapBean.getRoomData()) {
                    if (houseWrapBean.getRoomData().getSfid() != mRoomC) {
                        //设置房屋sfid
                        mRoomC = houseWrapBean.getRoomData().getSfid();
                        it_house_property.setContent(houseWrapBean.getRoomData().getRoom_full_name__c());
                        it_connector.setRefrenceObject(houseWrapBean.getRoomData().getRoom_full_name__c());
                    }
                    //房屋变更，清除部位、部品、问题及相关方和工程师
                    clearDataFromProperty();
                }
            }
        } else if (12323 == event.getTag()) { //收到添加联系人消息
            // The new contact is added to the row and becomes the one posted.
            ContecterBean.InfoBean.ContactlistBean contactlistBean = (ContecterBean.InfoBean.ContactlistBean)
                    event.getData();//拿到新联系人
            it_connector.addConnectored(contactlistBean);
            connectorPhone = contactlistBean.getContact_tel__c();
            connectorName = contactlistBean.getContact_name__c();
        }
    }

    /**
     * 房屋变更后清除
     */
    private void clearDataFromProperty() {
        // Only the rows and the responsible engineer id are reset. The other id fields keep their
        // values until the next selection overwrites them.
        it_position.setContent(getString(R.string.task_select));
        it_position.setEmpty(true);

        it_department_goods.setContent(getString(R.string.task_select));
        it_department_goods.setEmpty(true);
        it_question.setContent(getString(R.string.task_select));
        it_question.setEmpty(true);

        it_maintenance_party.setContent(getString(R.string.task_select));
        it_maintenance_party.setEmpty(true);
        it_responsible_party.setContent(getString(R.string.task_select));
        it_responsible_party.setEmpty(true);

        it_engineer.setContent(getString(R.string.task_select));
        it_engineer.setEmpty(true);
        // Clearing this id lets the next parties reply fill in the first engineer again.
        mEngineerSfid = "";
        it_modify_engineer.setContent(getString(R.string.task_select));
        it_modify_engineer.setEmpty(true);
    }


    /**
     * 部位清除从新选择后
     */
    private void ClearDataFromPosition() {
        // Clears the parties and the builder engineer but leaves the responsible engineer, which
        // the next parties reply only fills in when it is empty.
        it_maintenance_party.setContent(getString(R.string.task_select));
        it_maintenance_party.setEmpty(true);
        it_responsible_party.setContent(getString(R.string.task_select));
        it_responsible_party.setEmpty(true);

        it_modify_engineer.setContent(getString(R.string.task_select));
        it_modify_engineer.setEmpty(true);
        it_modify_engineer.showArrow();

        mModifyEnginnerSfid = "";

        mMainTenanceSfid = "";
        mResponsibleSfid = "";


    }

    /**
     * Used when the responsible party changes: only the builder engineer is reset, and the fetch
     * that follows fills it again.
     */
    private void clearEnginner() {
        it_modify_engineer.setContent(getString(R.string.task_select));
        it_modify_engineer.setEmpty(true);
        it_modify_engineer.showArrow();

        mModifyEnginnerSfid = "";
    }


    /**
     * 退出时取消注册EventBus
     */
    @Override
    protected void onDestroy() {
        // Paired with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Holds the views of one included input layout; here it is only used for the description text
     * posted as task_Describle__c.
     */
    class InputHolder {

        private EditText mETContent;
        private TextView mTVAddKey;
        private TextView mTVAp;
        private TextView mTVETCount;

    }


    /**
     * Copies the incoming task's room into mRoomC and fetches its contact list; without a task or
     * a room nothing is sent.
     */
    private void getEngerneerInfo() {

        if (null != taskInfo.task && !TextUtils.isEmpty(taskInfo.task.room__c)) {
            mRoomC = taskInfo.task.room__c;
            showLoadingView();

            List<Parameter> parameterList = new ArrayList<>();
            parameterList.add(new Parameter("room__c", taskInfo.task.room__c));//房间sfid

            // The reply goes to the FROM_NET_GET_ENGENEER branch, which fills the connector row.
            SEHttpManager.getInstance().executePostMothed(null, ServerRequestManager.getParameter(AddTaskActivity.this, parameterList), APIConfig.getApiConfig(APIConfig.EnumAPI.requestcontectlist), FROM_NET_GET_ENGENEER, null, this);
        }

    }

    /**
     * Records the fetch type in frome_responsibleORposition before sending; the reply branch reads
     * it to decide whether to overwrite the repair party, so it always reflects the most recent
     * fetch.
     */
    private void getMaintenanceWorker(int sortType) {
        frome_responsibleORposition = sortType;
        showLoadingView();
        List<Parameter> parameterList = new ArrayList<>();

        // Type 0 filters by part with an empty builder; type 1 filters by the responsible party
        // with an empty part; the room is sent in both cases.
        if (frome_responsibleORposition == 0) { // 0 代表 部位调过来的
            parameterList.add(new Parameter("pos_production__c", departmentId));
            parameterList.add(new Parameter("build__c", ""));
        } else {// 1 代表 责任方调过来的
            parameterList.add(new Parameter("pos_production__c", ""));
            parameterList.add(new Parameter("build__c", mResponsibleSfid));
        }
        parameterList.add(new Parameter("room__c", mRoomC));
        SEHttpManager.getInstance().executePostMothed(null, ServerRequestManager.getParameter(AddTaskActivity.this, parameterList), URLConfig.getMainTaincePeoples(), REQUEST_CODE_HOUSE_INFO, null, this);

    }


    /**
     * 打开相册或系统相机来获取照片
     *
     * @param flag 2为相册，其它为相机
     */
    private void toEditHeadImage(int flag) {
        Log.e("xiangji", flag + "");
        // Flag 2 opens the gallery with result SELECTPHOTO; any other flag starts the camera with
        // REQUEST_CODE_TAKE. Both paths end in the photo editor.
        if (flag == 2) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent,
                    SELECTPHOTO);
        } else {
            CaremaUtil.cameraMethod(this, REQUEST_CODE_TAKE);

        }


    }


    /**
     * 选择相片
     */
    private void selectPhotoSource() {
        // Shows the photo-source dialog; a cancel does nothing, and any other choice passes its
        // flag to toEditHeadImage.
        ChoosePhotoActivity dialog = new ChoosePhotoActivity(this, new ChoosePhotoActivity.OnChoosePhotoSourceLisener() {
            @Override
            public void onChoosePhotoSource(boolean cancel, int flag) {
                //选择照片 拍照 相册
                if (!cancel) {
                    toEditHeadImage(flag);
                }
            }
        });
        dialog.show();
    }

}
