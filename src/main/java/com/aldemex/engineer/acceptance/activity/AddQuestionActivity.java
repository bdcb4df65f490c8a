/*
 * Records a new problem for one room during an acceptance inspection and returns it to the caller.
 * The room, design, building, batch and an optional starting log come from the launching Intent,
 * and all DAOs open the same per-user database for that building and batch. Position, production
 * and problem choices arrive as EventBus messages in onMessageEvent, while urgency, builder,
 * responsible party and photos arrive through onActivityResult. On commit the form is checked
 * field by field, a ProblemLog is inserted, the room status is recomputed from all of the room's
 * logs through getProblemCount, and photos are copied into the problem's folder. The log is then
 * sent back with result code 111.
 */
package com.aldemex.engineer.acceptance.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.adapter.ShowImgAdapter;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.db.BuilderTableDao;
import com.aldemex.engineer.db.DeliveryInfoDao;
import com.aldemex.engineer.db.HouseDesignCoordinateDao;
import com.aldemex.engineer.db.MySqliteOpenHelper;
import com.aldemex.engineer.db.PositionInfoDao;
import com.aldemex.engineer.db.ProblemLogDao;
import com.aldemex.engineer.db.ReceptionInfoDao;
import com.aldemex.engineer.db.RelRoomInfoDao;
import com.aldemex.engineer.db.ServerDatabaseHelper;
import com.aldemex.engineer.db.ServiceEngineerDao;
import com.aldemex.engineer.model.BuilderTableModel;
import com.aldemex.engineer.model.DeliveryInfo;
import com.aldemex.engineer.model.HouseDesignCoordinate;
import com.aldemex.engineer.model.Photo;
import com.aldemex.engineer.model.PositionInfo;
import com.aldemex.engineer.model.PositionProductionInfo;
import com.aldemex.engineer.model.ProblemInfo;
import com.aldemex.engineer.model.ProblemLog;
import com.aldemex.engineer.model.ReceptionInfo;
import com.aldemex.engineer.model.RelRoomInfo;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.mvp.ui.widget.MyEditText;
import com.aldemex.engineer.task.activity.PicSwitchActivity;
import com.aldemex.engineer.util.CaremaUtil;
import com.aldemex.engineer.util.FileCacheManager;
import com.aldemex.engineer.util.StatsConstants;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.base.ChoosePhotoActivity;
import com.aldemex.lib.interfaces.OnPermissionsRequestListener;
import com.aldemex.lib.util.FileUtil;
import com.aldemex.lib.util.LogWrapper;
import com.aldemex.lib.util.MD5;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the photo adapter's delete callback and the permission listener, so that deleting a
 * photo and refusing storage permission are both handled here.
 */
public class AddQuestionActivity extends MyActivity implements ShowImgAdapter.DeleteInterface,
        OnPermissionsRequestListener {

  private PositionInfoDao positionInfoDao; //部位
  private BuilderTableDao builderTableDao; // 维修方
  private PositionProductionInfo productionInfo; //部品
  private LinearLayout questionRl; // 问题
  private RelativeLayout urgencyRl; // 迫切程度
  private RecyclerView gridView; // 图片列表
  private ImageView backIcon;
  private TextView positionText;
  private TextView productionText;
  private TextView questionText;
  private TextView urgencyText;
  private CheckBox checkBox;
  private TextView commitText;
  private RelativeLayout positionRl; // 部位
  private RelativeLayout unitRl; // 责任方
  private RelativeLayout passRl;
  private RelativeLayout productionRl; //部品
  private MyEditText remarksEdit; // 备注信息
  private TextView builderText; // 维修方
  private TextView unitText; // 责任方
  private static final int TOBUWEIREQUESTCODE = 1; //启动部位
  public static final int TOBUPIQUESTCODE = 3; //启动部品
  public static final int TOWEITIQUESTCODE = 4; //启动问题
  public static final int REQUEST_TAG_UPDATE_EDIT_TASK = 2;
  private String buildingId; // 楼栋ID
  private String batchNo; // 验收批次
  private int batchId; // 验收批次编号
  private ReceptionInfoDao receptionInfoDao;
  private DeliveryInfoDao deliveryInfoDao;
  private ProblemLogDao problemLogDao;
  private HouseDesignCoordinateDao houseDesignCoordinateDao;
  private RelRoomInfoDao relRoomInfoDao;
  private String design_id;// 户型id
  private List<HouseDesignCoordinate> houseDesignCoordinates; // 坐标集合
  /**
   * Camera and gallery request codes; onActivityResult acts on them only when the result code is
   * -1 (RESULT_OK).
   */
  private final int REQUESTCODE_TAKE = 1; // 拍照
  private final int SELECT_PHOTO = 3; // 相册
  private final int REQUESTCODE_CUTTING = 2;
  private ShowImgAdapter photoAdapter;
  /**
   * Photo strip contents. The entry added in initObject stays last because new photos are inserted
   * at index 0, and the click handler relies on that position.
   */
  private ArrayList<Photo> photos = new ArrayList<>();
  /**
   * Local paths of edited photos, kept in the order they were added; commit copies each one into
   * the problem's image folder under an MD5-based name.
   */
  private ArrayList<String> md5Info = new ArrayList<>();
  private PositionInfo info;// 传递过来的对象
  private ProblemInfo problemInfo = new ProblemInfo();
  private String positon_sfid;
  private String production_sfid;
  /**
   * Urgency saved with the log unless SelectUrgencyActivity returns another value.
   */
  private String urgencyStr = "一般";
  private BuilderTableModel tableModel; // 维修方
  /**
   * Starts as an empty model so commit can read its sfid even when no responsible party was picked
   * from the list.
   */
  private BuilderTableModel unitModel = new BuilderTableModel(); // 责任方
  private RelativeLayout builderRl;
  private TextView mTv_wenti_select; // 问题
  private TextView mTv_bupin_select;// 部品
  private TextView mTv_buwei_select;// 部位
  private String mBuweiname;
  private String mBuwei_select1;
  private String mWentiname;
  private String mWenti_select1;
  private String mBupinname;
  private String mBupin_select1;

  /**
   * The log filled in on commit; the responsible-party handlers also write into it before then.
   */
  private ProblemLog problemLog = new ProblemLog();

  /**
   * Log passed in by the caller; it can supply the starting position in initData and the X/Y
   * coordinates copied on commit.
   */
  private ProblemLog getProblemLog;
  private RelRoomInfo relRoomInfo = new RelRoomInfo();
  /**
   * Inspection kind from the Intent: 1 and 2 pick the reception or delivery branches in the status
   * logic and statistics, 0 adds no statistics, and -1 means the extra was missing.
   */
  private int type;
  /**
   * Mirrors the "passed on site" checkbox and decides the new log's status and the room's status.
   */
  private boolean flag = false;
  /**
   * Same paths as md5Info at the same indexes; entry i is deleted after file i has been copied.
   */
  private ArrayList<String> copy = new ArrayList<>();
  /**
   * All logs for the room, reloaded after the insert so the new log is counted.
   */
  private List<ProblemLog> problemLogList = new ArrayList<>();
  private ReceptionInfo receptionInfo = new ReceptionInfo();
  private DeliveryInfo deliveryInfo = new DeliveryInfo();

  /**
   * Pairs with the register call in initObject, so events stop reaching this activity once it is
   * gone.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  protected void initContentView(Bundle savedInstanceState) {
    // Pans the window instead of resizing it when the soft keyboard opens.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    setContentView(R.layout.activity_add_question_layout);
    // Routes permission results to onAuthorized and onDeniedPermissions below.
    setOnPermissionsRequestListener(this);
  }

  @Override
  protected void initElements() {
    TextView tv_zenrenfang = findViewById(R.id.tv_zerenfang);
    // Html.fromHtml draws the trailing asterisk in red to mark the field as required.
    tv_zenrenfang.setText(Html.fromHtml("责任方<font color=\"#ff0000\">*</font>"));
    TextView tv_weixiufang = findViewById(R.id.tv_weixufang);
    tv_weixiufang.setText(Html.fromHtml("维修方<font color=\"#ff0000\">*</font>"));
    backIcon = findViewById(R.id.back_icon);
    positionRl = findViewById(R.id.add_question_position_rl);
    productionRl = findViewById(R.id.select_production_rl);
    questionRl = findViewById(R.id.select_question_rl);
    urgencyRl = findViewById(R.id.urgency_level_rl);
    builderRl = findViewById(R.id.select_builder_rl);
    unitRl = findViewById(R.id.add_question_select_builder_unit_rl);
    passRl = findViewById(R.id.add_question_pass_rl);
    positionText = findViewById(R.id.add_question_part_tv);
    productionText = findViewById(R.id.add_question_select_part_tv);
    questionText = findViewById(R.id.add_question_select_question_tv);
    urgencyText = findViewById(R.id.add_question_urgency_level_tv);
    builderText = findViewById(R.id.select_builder_text);
    unitText = findViewById(R.id.add_question_select_builder_unit_tv);
    checkBox = findViewById(R.id.add_question_pass_tv);
    commitText = findViewById(R.id.add_question_commit_btn);
    remarksEdit = findViewById(R.id.add_question_remarks_et);
    gridView = findViewById(R.id.recyclerView);
    TextView buwei_title = findViewById(R.id.text_buwei);
    TextView bupin_title = findViewById(R.id.text_bupin);
    TextView quest_title = findViewById(R.id.text_wenti);
    buwei_title.setText(Html.fromHtml("部位 <font color=\"#ff0000\">*</font>"));
    bupin_title.setText(Html.fromHtml("部品 <font color=\"#ff0000\">*</font>"));
    quest_title.setText(Html.fromHtml("问题 <font color=\"#ff0000\">*</font>"));
  }

  @Override
  protected void initObject() {
    EventBus.getDefault().register(this);
    // Numeric extras fall back to -1 when the caller leaves them out.
    type = getIntent().getIntExtra("type", -1);
    design_id = getIntent().getStringExtra("des_id");
    relRoomInfo = (RelRoomInfo) getIntent().getSerializableExtra("relroom_info");
    getProblemLog = (ProblemLog) getIntent().getSerializableExtra("position__c");
    buildingId = getIntent().getStringExtra("buildingId");
    batchNo = getIntent().getStringExtra("batchNo");
    batchId = getIntent().getIntExtra("batch_id", -1);
    // Must run after buildingId, batchNo and design_id are read, because it builds its database
    // path and query from them.
    loadHouseDesignFromDB();
    // Every DAO here gets its own helper on the same path, built from the user sfid, buildingId
    // and batchNo, so all reads and writes touch that one building-and-batch database.
    problemLogDao = new ProblemLogDao(getApplicationContext(),
        new ServerDatabaseHelper(getApplicationContext(), FileCacheManager
            .getBuidingDatabasePath(getApplicationContext(),
                BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
    relRoomInfoDao = new RelRoomInfoDao(getApplicationContext(),
        new ServerDatabaseHelper(getApplicationContext(), FileCacheManager
            .getBuidingDatabasePath(getApplicationContext(),
                BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));

    positionInfoDao = new PositionInfoDao(getApplicationContext(),
        new ServerDatabaseHelper(getApplicationContext(), FileCacheManager
            .getBuidingDatabasePath(getApplicationContext(),
                BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
    builderTableDao = new BuilderTableDao(getApplicationContext(),
        new ServerDatabaseHelper(getApplicationContext(), FileCacheManager
            .getBuidingDatabasePath(getApplicationContext(),
                BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));

    receptionInfoDao = new ReceptionInfoDao(getApplicationContext(),
        new ServerDatabaseHelper(getApplicationContext(), FileCacheManager
            .getBuidingDatabasePath(getApplicationContext(),
                BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
    deliveryInfoDao = new DeliveryInfoDao(getApplicationContext(),
        new ServerDatabaseHelper(getApplicationContext(), FileCacheManager
            .getBuidingDatabasePath(getApplicationContext(),
                BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
    // Needs relroom_info from the Intent; both lookups are keyed by the room's sfid.
    receptionInfo = receptionInfoDao.queryReceptionByRel(relRoomInfo.getSfid());
    deliveryInfo = deliveryInfoDao.queryReceptionByRoom(relRoomInfo.getSfid());

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    gridView.setLayoutManager(linearLayoutManager);
    photoAdapter = new ShowImgAdapter(mContext, this);
    // Adds the fixed trailing entry, whose path points to a drawable resource, so an empty strip
    // still shows one tappable item.
    Photo photo = new Photo();
    photo.setPath("drawable://2130837765");
    photos.add(photo);
    photoAdapter.setList(photos);
    gridView.setAdapter(photoAdapter);
    // Syncs the checkbox with flag, which starts false.
    checkBox.setChecked(flag);
  }

  @Override
  protected void initData() {
    // Fills in the position up front when the caller's log already names one, setting the same
    // fields a position_has_change event would.
    if (getProblemLog != null && !TextUtils.isEmpty(getProblemLog.getPosition())) {

      info = positionInfoDao.queryInfoByPos(getProblemLog.getPosition());
      positon_sfid = info.getSfid();
      positionText.setText(info.getName());
    }
    urgencyText.setText(urgencyStr);
  }

  @Override
  protected void initEvent() {
    backIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AddQuestionActivity.this.finish();
      }
    });

    // initEvent relies on photoAdapter having been created in initObject.
    photoAdapter.setOnItemClickListener(new ShowImgAdapter.OnItemClickLitener() {
      @Override
      public void onItemClick(View view, int position) {
        // The last index is always the trailing entry, so tapping it opens the camera-or-gallery
        // chooser.
        if (position == photos.size() - 1) {
          showPhotoDialog();
        } else {
          // Collects every real photo path in order, leaving out the trailing entry. Because that
          // entry is last, the tapped index still matches: with photos [A, B, trailing], tapping 1
          // opens the viewer on B.
          ArrayList<String> photosUrl = new ArrayList<>();
          if (photos != null && photos.size() > 1) {
            for (int i = 0; i < photos.size(); i++) {
              if (i != photos.size() - 1) {
                String photourl = photos.get(i).getPath();
                photosUrl.add(photourl);
              }
            }
            Intent intent = new Intent(AddQuestionActivity.this, PicSwitchActivity.class);
            intent.putExtra("images", photosUrl);
            intent.putExtra("position", position);
            startActivity(intent);
          }
        }
      }
    });

    productionRl.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!TextUtils.isEmpty(positionText.getText().toString().trim())) {
          Intent intent = new Intent(AddQuestionActivity.this, SelectPositionActivity.class);
          intent.putExtra("flag", 3);
          intent.putExtra("buwei_id", mBuwei_select1);
          intent.putExtra("buwei_name", mBuweiname);
          startActivityForResult(intent, TOBUPIQUESTCODE);
        } else {
          ToastUtils.showShort(getApplicationContext(), getString(R.string.first_select_buwwei));
        }
      }
    });
    questionRl.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!TextUtils.isEmpty(productionText.getText().toString().trim())) {
          Intent intent = new Intent(AddQuestionActivity.this, SelectQuestionActivity.class);
          intent.putExtra("flag", 4);
          intent.putExtra("bupin_id", mBupin_select1);
          intent.putExtra("bupin_name", mBupinname);
          intent.putExtra("buwei_name", mBuweiname);
          startActivityForResult(intent, TOWEITIQUESTCODE);
        } else {
          ToastUtils.showShort(getApplicationContext(), getString(R.string.first_select_bupin));
        }
      }
    });

    // The result for request 100 is not handled in onActivityResult; the chosen position reaches
    // this screen as a position_has_change event.
    positionRl.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(AddQuestionActivity.this, SelectPositionActivity.class);
        intent.putExtra("design_id", design_id);
        intent.putExtra("buildingId", buildingId);
        intent.putExtra("batchNo", batchNo);
        intent.putExtra("type", "position_add");
        startActivityForResult(intent, 100);
      }
    });

    // Blocks until a position sfid exists and the label no longer shows the hint text; the chosen
    // production comes back as a production_has_change event.
    productionRl.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String position = positionText.getText().toString();
        if (TextUtils.isEmpty(positon_sfid) || position.equals("请选择部位")) {
          showToast("请选择部位");
        } else {
          Intent intent = new Intent(AddQuestionActivity.this, AddProductionActivity.class);
          if (info != null) {
            intent.putExtra("position_item", info);
          }
          intent.putExtra("production_id", positon_sfid);
          intent.putExtra("buildingId", buildingId);
          intent.putExtra("batchNo", batchNo);
          startActivityForResult(intent, 102);
        }
      }
    });

    // Requires a production sfid; the chosen problem comes back as a probleam_has_change event,
    // which also fills both builder labels.
    questionRl.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (TextUtils.isEmpty(production_sfid)) {
          showToast("请选择部品");
        } else {
          Intent intent = new Intent(AddQuestionActivity.this, SelectQuestionActivity.class);
          if (info != null) {
            intent.putExtra("position_item", info);
          }
          if (productionInfo != null) {
            intent.putExtra("production_item", productionInfo);
          }
          intent.putExtra("problem_id", production_sfid);
          intent.putExtra("buildingId", buildingId);
          intent.putExtra("batchNo", batchNo);
          startActivityForResult(intent, 104);
        }
      }
    });

    // SelectUrgencyActivity answers request 106 with result 107 and an "urgency" extra.
    urgencyRl.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(AddQuestionActivity.this, SelectUrgencyActivity.class);
        startActivityForResult(intent, 106);
      }
    });
    // The builder and responsible-party rows open the same picker; the request codes 128 and 123
    // tell the two results apart, and both come back with result 129.
    builderRl.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(AddQuestionActivity.this, SelectBuilderActivity.class);
        intent.putExtra("buildingId", buildingId);
        intent.putExtra("batchNo", batchNo);
        startActivityForResult(intent, 128);
      }
    });

    unitRl.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(AddQuestionActivity.this, SelectBuilderActivity.class);
        intent.putExtra("buildingId", buildingId);
        intent.putExtra("batchNo", batchNo);
        startActivityForResult(intent, 123);
      }
    });

    // Keeps flag in step with the checkbox for the commit handler.
    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        flag = b;
      }
    });
    commitText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        String position = positionText.getText().toString();
        String production = productionText.getText().toString();
        String question = questionText.getText().toString();

        String remark = remarksEdit.getText().toString().trim();

        // Checks run in this order, and only the first missing field is reported. A field counts
        // as missing when its label is empty or still shows its hint text.
        if (TextUtils.isEmpty(position) || position.equals("请选择部位")) {
          showToast("请选择部位");
        } else if (TextUtils.isEmpty(production) || production.equals("请选择部品")) {
          showToast("请选择部品");
        } else if (TextUtils.isEmpty(question) || question.equals(
            getResources().getString(R.string.input_question))) {
          showToast("请选择问题");
        } else if (unitText != null && (TextUtils.isEmpty(unitText.getText().toString()) || "请选择责任方".equals(unitText.getText().toString())) ) {
          showToast("请选择责任方");
        } else if (builderText != null && (TextUtils.isEmpty(builderText.getText().toString()) || "请选择维修方".equals(builderText.getText().toString()))) {
          showToast("请选择维修方");
        } else {

          // Math.random() * 10 lies in [0, 10), so the cast plus one gives an integer from 1 to
          // 10.
          int num = (int) (Math.random() * 10) + 1;

          problemLog.setRelRoom(relRoomInfo.getSfid());
          problemLog.setRoom(relRoomInfo.getRoom());
          problemLog.setRoomNum(relRoomInfo.getRoomNum());
          problemLog.setHouseInspection(relRoomInfo.getHouseInspection());
          // Relies on info having been set by initData or a position event, since only the
          // position label text is checked above.
          problemLog.setPosition(info.getSfid());
          problemLog.setPosition_name(position);
          problemLog.setProduction_name(production);
          problemLog.setProblem_name(question);
          if (tableModel != null) {
            problemLog.setBuilder_name(tableModel.getName());
            problemLog.setBuilder(tableModel.getSfid());
          }
          // Always true because unitModel starts as a new instance; without a picked party its
          // sfid is whatever that empty model returns.
          if (unitModel != null) {
            problemLog.setResponsibleOrg(unitModel.getSfid());
          }
          problemLog.setPosProduction(production_sfid);
          problemLog.setDescription(problemInfo.getSfid());
          problemLog.setRemarks(remark);
          problemLog.setUrgency(urgencyStr);
          // Coordinates come only from the caller's log; without one they stay unset.
          if (getProblemLog != null) {
            problemLog
                .setCoordinateX(getProblemLog.getCoordinateX());
            problemLog
                .setCoordinateY(getProblemLog.getCoordinateY());
          }
          problemLog.setEngineer(BaseAppData.getInstance().getUserSFid());
          problemLog.setReportedTime(System.currentTimeMillis());
          // Stored as the string "true" or "false".
          problemLog.setIsSceneAbarbeitunged(flag + "");
          // A problem passed on site is saved with status 4; otherwise it is saved with status 1.
          if (flag) {
            problemLog.setStatus("4");
          } else {
            problemLog.setStatus("1");
          }
          problemLog.setUpflag("1");
          // Joins the room sfid, the current milliseconds and num. For example, sfid "abc", millis
          // 123456 and num 7 give "abc1234567". This id also names the photo folder below.
          problemLog
              .setResourceId(relRoomInfo.getSfid() + System.currentTimeMillis() + num);
          // The insert comes before the query so that problemLogList, and therefore
          // getProblemCount, includes this new log.
          problemLogDao.insertItem(problemLog);
          problemLogList = problemLogDao
              .queryRoomProblemLog(relRoomInfo.getSfid());
          // When passed on site, the room status follows the count: 0 gives 4, 1 gives 5, and 2 or
          // anything else depends on type. For type 1 a reception time gives 8. For type 2 a
          // positive delivery date gives 7. Failing those, count 2 gives 6, and other counts give
          // 2 for type 1 and 3 for type 2. For example, type 2 with every log at status 4 and a
          // delivery date above 0 ends at 7.
          if (flag) {
            if (getProblemCount() == 0) {
              relRoomInfo.setStatus("4");
            } else if (getProblemCount() == 1) {
              relRoomInfo.setStatus("5");
            } else if (getProblemCount() == 2) {
              if (type == 1) {
                if (!TextUtils.isEmpty(receptionInfo.getReceptionTime())) {
                  relRoomInfo.setStatus("8");
                } else {
                  relRoomInfo.setStatus("6");
                }
              } else if (type == 2) {
                if (deliveryInfo.getDelivery_date__c() > 0) {
                  relRoomInfo.setStatus("7");
                } else {
                  relRoomInfo.setStatus("6");
                }
              }
            } else {
              if (type == 1) {
                if (!TextUtils.isEmpty(receptionInfo.getReceptionTime())) {
                  relRoomInfo.setStatus("8");
                } else {
                  relRoomInfo.setStatus("2");
                }
              } else if (type == 2) {
                if (deliveryInfo.getDelivery_date__c() > 0) {
                  relRoomInfo.setStatus("7");
                } else {
                  relRoomInfo.setStatus("3");
                }
              }
            }
          } else {
            // When the problem was not passed on site, the room status is always set to 4,
            // whatever its other logs hold.
            relRoomInfo.setStatus("4");
          }
          // Persists the room status computed above.
          relRoomInfoDao.updateColumn(relRoomInfo);
          ServiceEngineerDao serviceEngineerDao = new ServiceEngineerDao(
              mContext, "service_engineer",
              MySqliteOpenHelper.getIntance(mContext));
          // Uses the shared app database rather than the building database and sets status 2 for
          // this batch and user.
          serviceEngineerDao.updateStatusById(2, batchId, BaseAppData.getInstance().getUserSFid());
          for (int i = 0; i < md5Info.size(); i++) {

            try {
              String src = md5Info.get(i);
              // The destination is the temp image folder for this problem's resource id plus
              // "IM_", the file's MD5 and ".jpg", so two identical files get the same name.
              String des = FileCacheManager
                  .getProblemTempPreImageDir(BaseAppData
                      .getInstance().getUserSFid(), buildingId,
                      batchNo,
                      problemLog.getResourceId())
                  + "/IM_"
                  + MD5.getFileMD5String(md5Info.get(i))
                  + ".jpg";
              LogWrapper.w("test", des);
              FileUtil.copyFile(src, des);
              // Runs only after a successful copy, so the source file is kept when the copy throws.
              FileUtil.deleteFile(copy.get(i));
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
          showToast("新增问题成功");
          // Sends the statistics events for this type; flag adds the on-site-pass event.
          addStatsEvent(flag);
          Intent intent = new Intent();
          intent.putExtra("problem", problemLog);
          // Result code 111 with the new log under "problem" tells the caller that a problem was
          // added.
          setResult(111, intent);
          finish();
        }
      }
    });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(MessageEvent event) {
    // Each case replaces the matching selection. Events whose key matches no case are ignored.
    if (event.getObj() != null) {
      switch (event.getObj()) {
        case "position_has_change":
          info = (PositionInfo) event.getData();
          positon_sfid = info.getSfid();
          positionText.setText(info.getName());
          break;
        case "production_has_change":
          productionInfo = (PositionProductionInfo) event.getData();
          production_sfid = productionInfo
              .getSfid();
          productionText.setText(productionInfo.getName());
          break;
        case "probleam_has_change":
          problemInfo = (ProblemInfo) event.getData();
          questionText.setText(problemInfo.getName());

          // Relies on productionInfo having been set by an earlier production_has_change event.
          // The builder found for that production and building is used as both builder and
          // responsible party.
          tableModel = builderTableDao.queryCommBuilder(productionInfo.getSfid(), buildingId);
          if (problemLog != null) {
            problemLog.setResponsibleOrg(tableModel.getSfid());
          }
          builderText.setText(tableModel.getName());
          unitText.setText(tableModel.getName());
          unitModel.setSfid(tableModel.getSfid());
          break;
      }
    }
  }

  private void loadHouseDesignFromDB() {

    houseDesignCoordinateDao = new HouseDesignCoordinateDao(getApplicationContext(),
        new ServerDatabaseHelper(getApplicationContext(), FileCacheManager
            .getBuidingDatabasePath(getApplicationContext(),
                BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
    houseDesignCoordinates = houseDesignCoordinateDao
        .queryCoordinateByHouseDesignSfid(design_id);
  }

  /**
   * Request and result codes are paired here: 106/107 urgency, 128/129 builder, 123/129
   * responsible party, camera and gallery with -1, and 120/121 from the photo editor.
   */
  @Override
  protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
    if (requestCode == 106 && resultCode == 107) {
      if (data != null) {
        urgencyStr = data.getStringExtra("urgency");
        urgencyText.setText(urgencyStr);
      }
    } else if (requestCode == 128 && resultCode == 129) {
      if (data != null) {
        tableModel = (BuilderTableModel) data.getSerializableExtra("builder");
        builderText.setText(tableModel.getName());
      }
    } else if (requestCode == 123 && resultCode == 129) {
      if (data != null) {
        unitModel = (BuilderTableModel) data.getSerializableExtra("builder");
        if (problemLog != null) {
          problemLog.setResponsibleOrg(unitModel.getSfid());
        }
        unitText.setText(unitModel.getName());
      }
    } else if (requestCode == REQUESTCODE_TAKE && resultCode == -1) {
      // Resolving the camera file runs on a worker thread; the editor is started from
      // runOnUiThread because starting activities and hiding the loading view are done on the UI
      // thread.
      showLoadingView();
      new Thread(new Runnable() {
        @Override
        public void run() {
          final String path = CaremaUtil
              .getRealPicPath(AddQuestionActivity.this);
          if (unitText != null) {
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                hideLoadingView();
                Intent intent = new Intent(AddQuestionActivity.this,
                    EditPhotoActivity.class);
                intent.putExtra("file", path);
                startActivityForResult(intent, 120);
              }
            });
          }
        }
      }).start();
    } else if (requestCode == 120 && resultCode == 121) {
      // The editor returns "path" (the file on disk) and "uri" (used for display). The path is
      // recorded in both md5Info and copy, so both lists grow together.
      String path = data.getStringExtra("path");
      Uri uri = Uri.parse(data.getStringExtra("uri"));
      Photo photo = new Photo();
      photo.setPath(uri.toString());
      photo.setUrl(path);
      md5Info.add(path);
      copy.add(path);
      // Inserting at index 0 keeps the trailing add entry in the last position.
      photos.add(0, photo);
      photoAdapter.setList(photos);
      photoAdapter.notifyDataSetChanged();
      if (type == 1) {
        trackCustomEventSingleAction(StatsConstants.STR_HOUSEOPEN_EDITIMAGE);
      } else if (type == 2) {
        trackCustomEventSingleAction(StatsConstants.STR_HOUSEDELIVERY_EDITIMAGE);
      } else if (type == 0) {

      }
    } else if (requestCode == SELECT_PHOTO && resultCode == -1) {
      // A picked gallery image goes through the same editor as a camera shot and comes back as
      // request 120.
      if (resultCode == -1 && data != null) {
        String imagePath = CaremaUtil.getGalleryPicPath(this, data.getData());
        if (imagePath != null) {
          Intent intent = new Intent(this, EditPhotoActivity.class);
          intent.putExtra("file", imagePath);
          startActivityForResult(intent, 120);
        }
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void OndeleteItem(int position) {
    Log.e("Tag", position + "");
    FileUtil.deleteFile(photos.get(position).getUrl());
    photos.remove(position);
    photoAdapter.notifyDataSetChanged();
  }

  /**
   * Turns the statuses of the room's logs into one level: any 1 or 2 gives 0, else any 3 gives 1,
   * else any 4 or 6 gives 2, else -1, which also covers an empty list. For example, statuses [4,
   * 3] give 1. Every status must parse as an integer, or Integer.valueOf throws.
   */
  private int getProblemCount() {
    List<Integer> list = new ArrayList<>();
    int count = -1;
    for (int i = 0; i < problemLogList.size(); i++) {
      list.add(Integer.valueOf(problemLogList.get(i).getStatus()));
    }
    if (list.contains(1) || list.contains(2)) {
      count = 0;
    } else if (list.contains(3)) {
      count = 1;
    } else if (list.contains(4) || list.contains(6)) {
      count = 2;
    }
    return count;
  }

  /**
   * Type 1 and type 2 each send a "new problem" event, plus an on-site-pass event when alreadyPass
   * is true; type 0 and other values send nothing.
   */
  private void addStatsEvent(boolean alreadyPass) {
    switch (type) {
      case 0:
        break;
      case 1:
        trackCustomEventSingleAction(StatsConstants.STR_HOUSEOPEN_ADDANEWPROBLEM);
        if (alreadyPass) {
          trackCustomEventSingleAction(StatsConstants.STR_HOUSEOPEN_SCENEABARBEITUNG);
        }
        break;
      case 2:
        trackCustomEventSingleAction(StatsConstants.STR_HOUSEDELIVERY_ADDANEWPROBLEM);
        if (alreadyPass) {
          trackCustomEventSingleAction(StatsConstants.STR_HOUSEDELIVERY_SCENEABARBEITUNG);
        }
        break;
    }
  }

  @Override
  protected void onResume() {
    // Checks storage permission on every resume; a refusal is routed to onDeniedPermissions.
    checkWriteReadPermissiion(true);
    super.onResume();
  }

  @Override
  public void onAuthorized() {

  }

  @Override
  public void onDeniedPermissions(boolean isLastRequest, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    // The screen cannot work without the storage permission, so any refusal closes it.
    finish();
  }

  /**
   * The chooser reports the source: chooseType 2 opens the gallery, any other value opens the
   * camera, and a cancel does nothing.
   */
  public void showPhotoDialog() {
    ChoosePhotoActivity dialog = new ChoosePhotoActivity(this,
        new ChoosePhotoActivity.OnChoosePhotoSourceLisener() {
          @Override
          public void onChoosePhotoSource(boolean cancelChoose, int chooseType) {

            if (!cancelChoose) {
              if (chooseType == 2) {
                Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, SELECT_PHOTO);
              } else {
                CaremaUtil.cameraMethod(AddQuestionActivity.this,
                    REQUESTCODE_TAKE);
              }
            }
          }
        });
    dialog.show();

  }
}
