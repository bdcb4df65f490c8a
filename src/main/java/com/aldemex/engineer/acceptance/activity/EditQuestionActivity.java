/*
 * Edits one existing problem log for a room and then recomputes and saves that room's status. The
 * log comes in the intent. Its position, part, problem, builder, responsible unit, urgency,
 * remarks, on-site rectified flag and photos fill the form. Position, part and problem are chosen
 * in picker screens and applied in onMessageEvent. Urgency, builder, unit and cancel reason
 * replies arrive in onActivityResult. On commit, newly edited photos are copied into the problem's
 * temp image dir and the log is written back. The room status is derived from all of the room's
 * logs, the batch's engineer status is set to 2, and the screen finishes with result 115.
 */
package com.aldemex.engineer.acceptance.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.adapter.PhotoShowTwoAdapter;
import com.aldemex.engineer.acceptance.adapter.ShowImgAdapter;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.db.BuilderTableDao;
import com.aldemex.engineer.db.DeliveryInfoDao;
import com.aldemex.engineer.db.MySqliteOpenHelper;
import com.aldemex.engineer.db.PositionInfoDao;
import com.aldemex.engineer.db.PositionProductionDao;
import com.aldemex.engineer.db.ProblemInfoDao;
import com.aldemex.engineer.db.ProblemLogDao;
import com.aldemex.engineer.db.ReceptionInfoDao;
import com.aldemex.engineer.db.RelRoomInfoDao;
import com.aldemex.engineer.db.ServerDatabaseHelper;
import com.aldemex.engineer.db.ServiceEngineerDao;
import com.aldemex.engineer.model.BuilderTableModel;
import com.aldemex.engineer.model.DeliveryInfo;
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
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.base.ChoosePhotoActivity;
import com.aldemex.lib.util.FileUtil;
import com.aldemex.lib.util.MD5;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑问题
 */
public class EditQuestionActivity extends MyActivity implements ShowImgAdapter.DeleteInterface {
    /**
     * Row containers; each one opens a picker screen when tapped (see initEvent).
     */
    private RelativeLayout    positon_Rl,production_Rl,question_Rl,urgencyRl,builderRl,unitRl;
    private RecyclerView gridView;
    private TextView commitText;
    private LinearLayout cancelLl, backIcon;
    private CheckBox checkBox;
    /**
     * Urgency text returned by SelectUrgencyActivity under request 106 and result 107.
     */
    private String urgencyStr;
    private MyEditText remarksEdit;
    /**
     * Batch id from the intent, -1 when absent; it is forwarded to SelectReasonActivity and used
     * for the engineer status update on commit.
     */
    private int batchId;
    /**
     * Request code handed to CaremaUtil.cameraMethod; its RESULT_OK reply resolves the photo path
     * and opens EditPhotoActivity.
     */
    private final int REQUESTCODE_CUTTING =2;
    /**
     * Request code of the gallery pick; its reply is also routed to EditPhotoActivity under
     * request 120.
     */
    private final int SELECT_PHOTO = 3;
    private String  buildingId,batchNo;
    private RelRoomInfoDao relRoomInfoDao;
    private PositionInfoDao positionInfoDao;
    private PositionProductionDao positionProductionDao;
    private ProblemInfoDao problemInfoDao;
    private BuilderTableDao builderTableDao;
    private ProblemLogDao problemLogDao;
    /**
     * Design id from the intent, passed only to the position picker.
     */
    private String design_id;
    /**
     * Current position, part and problem selections; initData seeds them from the log's sfids and
     * onMessageEvent replaces them; commit reads info and problemInfo sfids.
     */
    private PositionInfo info;
    private PositionProductionInfo productionInfo;
    private ProblemInfo problemInfo;
    /**
     * The problem log being edited, from intent extra "problem_log"; it is changed in place and
     * written back with updateColumn on commit.
     */
    private ProblemLog getProblemLog;
    private PhotoShowTwoAdapter showTwoAdapter;
    /**
     * Intent int "type", -1 when absent; 1 makes status logic consult receptionInfo, 2 consults
     * deliveryInfo, any other value leaves those room statuses untouched.
     */
    private int type;
    private TextView positionText, productionText, questionText, urgencyText, builderText, unitText;
    /**
     * Return codes of getProblemFlag; -1 is returned when none of them applies.
     */
    private int  PROBLEM_DISPATCH_FLAG = 0;
    private int PROBLEM_CORRECTIVE_FLAG = 1;
    private int PROBLEN_UN_CLOSE = 3;
    private int PROBLEM_PASS_FLAG = 2;
    /**
     * Sfids of the chosen position and part; positon_sfid is sent to the part picker and
     * production_sfid to the problem picker.
     */
    private String positon_sfid,production_sfid;
    /**
     * Photos already saved in the problem's pre image dir; when non-empty they are shown read-only
     * through showTwoAdapter.
     */
    private ArrayList<Photo> photos = new ArrayList<>();
    /**
     * Editable photo list for photoAdapter; initAdapter appends a placeholder as its last item,
     * and new photos are inserted at index 0 so the placeholder stays last.
     */
    private ArrayList<Photo> tempPhoto = new ArrayList<>();
    private ShowImgAdapter photoAdapter;
    /**
     * Builder choice; replaced by the builder picker (request 128) or by a problem change event,
     * and copied to the log on commit.
     */
    private BuilderTableModel tableModel = new BuilderTableModel();
    private RelRoomInfo relRoomInfo= new RelRoomInfo();
    /**
     * Mirrors the on-site rectified checkbox; true blocks cancelling and makes commit save the log
     * with status "4".
     */
    private boolean flag = false;
    /**
     * Responsible unit choice; set from the log in initData, the unit picker (request 123) or a
     * problem change event.
     */
    private BuilderTableModel unitTable = new  BuilderTableModel();
    /**
     * File paths of photos edited during this session; commit copies them into the temp image dir
     * and then deletes them, and OndeleteItem removes entries.
     */
    private ArrayList<String>copy = new ArrayList<>();
    private ArrayList<String>md5Info = new ArrayList<>();
    /**
     * All problem logs of the room, reloaded right before getProblemFlag is evaluated.
     */
    private List<ProblemLog> problemLogList = new ArrayList<>();
    private ReceptionInfoDao receptionInfoDao;
    /**
     * Reception and delivery records of the room, loaded once in initObject and read by the status
     * logic when type is 1 or 2.
     */
    private ReceptionInfo receptionInfo=new ReceptionInfo();
    private DeliveryInfo deliveryInfo=new DeliveryInfo();
    private DeliveryInfoDao deliveryInfoDao;
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // Resize mode shrinks the layout when the soft keyboard opens instead of covering the
        // remarks field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_edit_question_layout);

    }
    @Override
    protected void initElements() {
        positon_Rl = (RelativeLayout) findViewById(R.id.edit_question_part_rl);
        production_Rl=(RelativeLayout)findViewById(R.id.edit_question_production_rl);
        question_Rl=(RelativeLayout)findViewById(R.id.edit_question_select_rl);
        urgencyRl=(RelativeLayout)findViewById(R.id.edit_question_urgencyz_rl);
        builderRl=(RelativeLayout)findViewById(R.id.edit_question_contractor_rl);
        unitRl=(RelativeLayout)findViewById(R.id.edit_question_unit_rl);
        positionText = (TextView) findViewById(R.id.edit_question_part_tv);
        productionText = (TextView) findViewById(R.id.edit_question_production_tv);
        questionText = (TextView)findViewById(R.id.edit_question_select_tv);
        commitText=(TextView)findViewById(R.id.edit_question_commit_tv);
        urgencyText=(TextView)findViewById(R.id.edit_question_urgency_level_tv);
        builderText=(TextView)findViewById(R.id.edit_question_builder_tv);
        unitText=(TextView)findViewById(R.id.edit_question_unit_tv);
        remarksEdit = (MyEditText) findViewById(R.id.edit_question_remarks_rl);
        checkBox = (CheckBox) findViewById(R.id.edit_question_pass_tv);
        cancelLl = (LinearLayout) findViewById(R.id.edit_cancel_status_lv);
        backIcon=(LinearLayout)findViewById(R.id.back_icon);
        gridView = (RecyclerView) findViewById(R.id.recyclerView);
        TextView positionLabel = (TextView) findViewById(R.id.edit_task_buwei);
        TextView productionLabel = (TextView) findViewById(R.id.edit_task_buwpin);
        TextView questionLabel = (TextView) findViewById(R.id.edit_task_question);



    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void initObject() {
        EventBus.getDefault().register(this);
        // getProblemLog is used without null checks in initData and initAdapter, so the caller has
        // to supply "problem_log".
        getProblemLog=(ProblemLog)getIntent().getSerializableExtra("problem_log");
        type=getIntent().getIntExtra("type",-1);
        design_id = getIntent().getStringExtra("des_id");
        relRoomInfo=(RelRoomInfo)getIntent().getSerializableExtra("relroom_info");
        buildingId = getIntent().getStringExtra("buildingId");
        batchNo = getIntent().getStringExtra("batchNo");
        batchId = getIntent().getIntExtra("batch_id", -1);
        // Every DAO gets its own ServerDatabaseHelper on the same database path, which is derived
        // from the user sfid, building id and batch number.
        problemLogDao=new ProblemLogDao(getApplicationContext(),new ServerDatabaseHelper(
                getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(),
                BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
        relRoomInfoDao=new RelRoomInfoDao(getApplicationContext(),new ServerDatabaseHelper(
                getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(),
                BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
        positionInfoDao=new PositionInfoDao(getApplicationContext(),new ServerDatabaseHelper(
                getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(),
                BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
        positionProductionDao=new PositionProductionDao(getApplicationContext(),new ServerDatabaseHelper(
                getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(),
                BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
        problemInfoDao=new ProblemInfoDao(getApplicationContext(),new ServerDatabaseHelper(
                getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(),
                BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
        builderTableDao=new BuilderTableDao(getApplicationContext(),new ServerDatabaseHelper(
                getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(),
                BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
        receptionInfoDao=new ReceptionInfoDao(getApplicationContext(),new ServerDatabaseHelper(
                getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(),
                BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
        deliveryInfoDao=new DeliveryInfoDao(getApplicationContext(),new ServerDatabaseHelper(
                getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(),
                BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
        // relRoomInfo must come from the intent: its sfid keys both lookups here and all later
        // room status updates.
        receptionInfo=receptionInfoDao.queryReceptionByRel(relRoomInfo.getSfid());
        deliveryInfo=deliveryInfoDao.queryReceptionByRoom(relRoomInfo.getSfid());



        // 创建一个线性布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // 设置为横向滚动
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // 设置布局管理器
        gridView.setLayoutManager(linearLayoutManager);

        // Passing this as the DeleteInterface makes the adapter call OndeleteItem when a photo is
        // removed.
        photoAdapter=new ShowImgAdapter(mContext,this);
        showTwoAdapter = new PhotoShowTwoAdapter(mContext);
        // Runs after both adapters exist, because initAdapter decides which one the RecyclerView
        // shows.
        initAdapter();


    }
    /**
     * Delivered on the main thread, so the TextViews can be updated directly; the event key
     * selects which selection changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getObj()) {
            //部位
            case "position_has_change":
                // Keeps both the object and its sfid; commit saves info.getSfid() while the part
                // picker gets positon_sfid.
                info=(PositionInfo)messageEvent.getData();
                positon_sfid=info.getSfid();
                positionText.setText(info.getName());

                break;
            //部品
            case "production_has_change":
                // production_sfid is what the problem picker receives as "problem_id".
                productionInfo=(PositionProductionInfo)messageEvent.getData();
                production_sfid=productionInfo.getSfid();
                productionText.setText(productionInfo.getName());

                break;
            //问题
            case "probleam_has_change":
                problemInfo=(ProblemInfo)messageEvent.getData();
                questionText.setText(problemInfo.getName());

                //根据部品   查询责任单位
                tableModel=builderTableDao.queryCommBuilder(productionInfo.getSfid(),buildingId);
                if (getProblemLog!=null){
                    // Updates the log's responsible org right away; the builder itself is only
                    // written to the log on commit through tableModel.
                    getProblemLog.setResponsibleOrg(tableModel.getSfid());
                }
                builderText.setText(tableModel.getName());
                unitText.setText(tableModel.getName());
                unitTable.setSfid(tableModel.getSfid());
                break;

            // Events with other keys are ignored.
            default:

        }
    }


    @Override
    protected void initData() {

  try {


      // A log without a stored position name gets all three names from the position, part and
      // problem tables, looked up by its sfids. Otherwise the stored names are shown, and the same
      // lookups only supply objects for the pickers and commit.
      if (TextUtils.isEmpty(getProblemLog.getPosition_name())){

          info=positionInfoDao.queryInfoByPos(getProblemLog.getPosition());
          productionInfo=positionProductionDao.queryProductionBySfid(getProblemLog.getPosProduction());
          problemInfo=problemInfoDao.queryProblemBySfid(getProblemLog.getDescription());

          positionText.setText(info.getName());
          questionText.setText(problemInfo.getName());
          productionText.setText(productionInfo.getName());
          production_sfid=productionInfo.getSfid();


      }else {
         positionText.setText(getProblemLog.getPosition_name());
          productionText.setText(getProblemLog.getProduction_name());
          questionText.setText( getProblemLog.getProblem_name());


          //用于传值的一些参数
          info=positionInfoDao.queryInfoByPos(getProblemLog.getPosition());
          productionInfo=positionProductionDao.queryProductionBySfid(getProblemLog.getPosProduction());
          problemInfo=problemInfoDao.queryProblemBySfid(getProblemLog.getDescription());
          production_sfid=productionInfo.getSfid();
      }



      if (!TextUtils.isEmpty(getProblemLog.getBuilder())){
          // Looks up the builder sfid so the log's builder_name is refreshed before it is
          // displayed.
          tableModel=builderTableDao.queryBuilderByPosition(getProblemLog.getBuilder());
          getProblemLog.setBuilder_name(tableModel.getName());
      }
      //责任单位
      if (!TextUtils.isEmpty(getProblemLog.getResponsibleOrg())){

          // Without a responsible org, unitTable stays the empty model created at field init, and
          // its name is what unitText shows.
          unitTable=builderTableDao.queryBuilderByPosition(getProblemLog.getResponsibleOrg());
      }


      builderText.setText(getProblemLog.getBuilder_name());
      unitText.setText(unitTable.getName());
      remarksEdit.setText(getProblemLog.getRemarks());

      //外部加滚动条
      remarksEdit.setMovementMethod(ScrollingMovementMethod.getInstance());
      // Puts the cursor after the last character of the restored remarks.
      remarksEdit.setSelection(remarksEdit.getText().length(), remarksEdit.getText().length());

      urgencyText.setText(getProblemLog.getUrgency());
      positon_sfid=getProblemLog.getPosition();
      // Boolean.parseBoolean is true only for "true" in any case, so null or any other text leaves
      // the box unchecked; commit stores flag + "", which parses back the same way.
      checkBox.setChecked(Boolean.parseBoolean(getProblemLog.getIsSceneAbarbeitunged()));
      // flag is copied from the restored box so the cancel and commit handlers see the stored
      // value even if the user never toggles it.
      flag = checkBox.isChecked();

  } catch (IllegalArgumentException e) {
      e.printStackTrace();

      KLog.a("数据库 查询 异常");
      ToastUtils.showCenter(getApplicationContext(), R.string.data_error, 1);
      finish();
  }



    }

    @Override
    protected void initEvent() {

        positon_Rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(EditQuestionActivity.this,SelectPositionActivity.class);
                intent.putExtra("design_id",design_id);
                intent.putExtra("buildingId",buildingId);
                intent.putExtra("batchNo",batchNo);
                // This "type" extra is the string "position_edit", not the int type field.
                intent.putExtra("type","position_edit");
                startActivityForResult(intent, 100);

            }
        });

        production_Rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(EditQuestionActivity.this,AddProductionActivity.class);
                if (info!=null){
                    intent.putExtra("position_item", info);
                }
                // Under the key "production_id" the part picker receives the position sfid.
                intent.putExtra("production_id",positon_sfid);
                intent.putExtra("buildingId",buildingId);
                intent.putExtra("batchNo",batchNo);
                startActivityForResult(intent, 102);

            }
        });

        question_Rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // productionInfo is dereferenced here, so it must have been set by initData; an
                // empty sfid shows a toast and opens nothing.
                if (TextUtils.isEmpty(productionInfo.getSfid())){
                    showToast("请选择部品");

                }else {
                    Intent intent=new Intent(EditQuestionActivity.this,SelectQuestionActivity.class);
                    if (info!=null){
                        intent.putExtra("position_item", info);
                    }
                    if (productionInfo!=null){
                        intent.putExtra("production_item", productionInfo);
                    }
                    // Under the key "problem_id" the problem picker receives the part sfid.
                    intent.putExtra("problem_id", production_sfid);
                    intent.putExtra("buildingId",buildingId);
                    intent.putExtra("batchNo",batchNo);
                    startActivityForResult(intent, 104);
                }


            }
        });

        urgencyRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(EditQuestionActivity.this,SelectUrgencyActivity.class);
                startActivityForResult(intent, 106);

            }
        });

        unitRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unit and builder rows open the same SelectBuilderActivity; only the request
                // codes 123 and 128 tell the replies apart, and both reply with result 129.
                Intent intent=new Intent(EditQuestionActivity.this,SelectBuilderActivity.class);
                intent.putExtra("buildingId",buildingId);
                intent.putExtra("batchNo",batchNo);
                startActivityForResult(intent, 123);

            }
        });
        builderRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(EditQuestionActivity.this,SelectBuilderActivity.class);
                intent.putExtra("buildingId",buildingId);
                intent.putExtra("batchNo",batchNo);
                startActivityForResult(intent, 128);

            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                flag = isChecked;
            }
        });


        // A problem marked as rectified on site cannot be cancelled. Otherwise the log and room
        // context go to SelectReasonActivity, whose result 115 is handled under request 114.
        cancelLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flag) {
                    showToast("现场整改通过的不能作废");
                } else {
                    Intent intent = new Intent(EditQuestionActivity.this, SelectReasonActivity.class);
                    intent.putExtra("problem_item", getProblemLog);
                    intent.putExtra("buildingId", buildingId);
                    intent.putExtra("batchNo", batchNo);
                    intent.putExtra("batchId", batchId);
                    intent.putExtra("type", type);
                    intent.putExtra("rel_room_id",relRoomInfo.getSfid());

                    startActivityForResult(intent, 114);
                }


            }
        });
        commitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation compares the displayed texts with the placeholder strings the rows
                // show before a choice is made.
                String position = positionText.getText().toString();
                String production = productionText.getText().toString();
                String question = questionText.getText().toString();
                String remark = remarksEdit.getText().toString().trim();

                       // Checks run in the order position, part, problem, and the first failure
                       // only shows a toast; nothing is copied or saved.
                       if (TextUtils.isEmpty(position)||position.equals("请选择部位")){
                        showToast("请选择部位");
                    } else if (TextUtils.isEmpty(production)||production.equals("请选择部品")) {
                        showToast("请选择部品");
                    } else if (TextUtils.isEmpty(question)||question.equals(getResources().getString(R.string.input_question))) {
                        showToast("请选择问题");

                    } else {

                           // Each newly edited photo in copy is copied into the temp image dir of
                           // this problem as IM_<MD5 of the file>.jpg. The sources are deleted only
                           // after every copy has succeeded. Two photos with
                           // identical content get the same name and end up as one file.
                           for (int i=0;i<copy.size();i++){
                               try {
                                   String src=copy.get(i);
                                   String des= FileCacheManager.getProblemTempPreImageDir(BaseAppData.getInstance()
                                           .getUserSFid(), buildingId, batchNo, getProblemLog.getResourceId())+"IM_"+ MD5.getFileMD5String(copy.get(i))
                                           +".jpg";


                                   FileUtil.copyFile(src,des);
                               } catch (IOException e) {
                                   e.printStackTrace();
                                   showToast("图片保存失败");
                                   // Returning aborts the commit before any source is deleted or
                                   // the database is written, so a failed copy leaves every edited
                                   // photo in place.
                                   return;
                               }
                           }
                           for (int i=0;i<copy.size();i++){
                               FileUtil.deleteFile(copy.get(i));
                           }



                        // The log stores sfids for matching and also the display names, which
                        // initData shows directly next time.
                        getProblemLog.setPosition(info.getSfid());
                        getProblemLog.setPosProduction(production_sfid);
                        getProblemLog.setDescription(problemInfo.getSfid());

                        getProblemLog.setPosition_name(position);
                        getProblemLog.setProduction_name(production);
                        getProblemLog.setProblem_name(question);
                        getProblemLog.setRemarks(remark);
                        // tableModel and unitTable are written to the log even when the user never
                        // changed them, so values restored in initData are saved back unchanged.
                        if (tableModel!=null){
                            getProblemLog.setBuilder(tableModel.getSfid());
                            getProblemLog.setBuilder_name(tableModel.getName());
                        }
                        if (unitTable!=null){
                            getProblemLog.setResponsibleOrg(unitTable.getSfid());
                        }

                        // flag + "" gives "true" or "false", the form initData parses back.
                        getProblemLog.setIsSceneAbarbeitunged(flag + "");
                        // Marks the log as changed locally; the engineer field is set to the
                        // current user.
                        getProblemLog.setUpflag("1");
                        getProblemLog.setEngineer(BaseAppData.getInstance().getUserSFid());
                        // Rectified on site saves status "4", which getProblemFlag treats as
                        // passed; otherwise "1", which it treats as dispatched.
                        if (flag){

                            getProblemLog.setStatus("4");

                        }else {
                            getProblemLog.setStatus("1");
                        }
                        //做问题编辑
                        problemLogDao.updateColumn(getProblemLog);
                        //查询问题表中的问题

                        problemLogList=problemLogDao.queryRoomProblemLog(relRoomInfo.getSfid());
                        //整改状态
                        if (flag){
                            //如果有未整改
                            if (getProblemFlag()==PROBLEM_DISPATCH_FLAG){
                                // Here the logs were reloaded after saving this one with status
                                // "4". For example, statuses [4, 3] contain neither 1 nor 2 but
                                // contain 3, so the flag is PROBLEM_CORRECTIVE_FLAG and the room
                                // gets "5"; [4, 6] gives PROBLEM_PASS_FLAG.
                                relRoomInfo.setStatus("4");
                            }
                            //如果有未销项
                            else if (getProblemFlag()==PROBLEM_CORRECTIVE_FLAG){
                                relRoomInfo.setStatus("5");
                            }
                            //如果所有问题已经整改通过
                            else if (getProblemFlag()==PROBLEM_PASS_FLAG){
                                // When every problem has passed, the room status depends on the
                                // source. For type 1 it depends on whether the owner has a
                                // reception time; for type 2 it depends on a positive delivery
                                // date. For any other type the room keeps its loaded status.
                                if (type==1){
                                    //业主已收房
                                    if(!TextUtils.isEmpty(receptionInfo.getReceptionTime())){

                                        relRoomInfo.setStatus("8");
                                    }else {
                                        relRoomInfo.setStatus("6");
                                    }

                                }else if (type==2){
                                    // The delivery date is numeric; any value above zero counts as
                                    // delivered.
                                    if(deliveryInfo.getDelivery_date__c()>0){

                                        relRoomInfo.setStatus("7");
                                    }else {
                                        relRoomInfo.setStatus("6");
                                    }
                                }

                            }else {
                                // 部分已整改
                                if (type==1) {
                                    //业主已收房
                                    if(!TextUtils.isEmpty(receptionInfo.getReceptionTime())){

                                        // Reached when getProblemFlag returns -1, which happens
                                        // when no log has status 1, 2, 3, 4 or 6, or when the list
                                        // is empty.
                                        relRoomInfo.setStatus("8");
                                    }else {
                                        relRoomInfo.setStatus("2");
                                    }

                                }else if (type==2){
                                    if(deliveryInfo.getDelivery_date__c()>0){

                                        relRoomInfo.setStatus("7");
                                    }else {
                                        relRoomInfo.setStatus("3");
                                    }



                                }
                            }
                        }else {
                        // Without on-site rectification the room goes straight to "4", without
                        // reading the other logs; this one log's status "1" would make
                        // getProblemFlag return PROBLEM_DISPATCH_FLAG, which also sets "4".
                        relRoomInfo.setStatus("4");

                        }


                        // Saves whatever status the branches above set on the shared relRoomInfo
                        // object.
                        relRoomInfoDao.updateColumn(relRoomInfo);
                        //批次状态
                        ServiceEngineerDao engineerDao=new ServiceEngineerDao(mContext,
                                "service_engineer",
                                MySqliteOpenHelper.getIntance(mContext));
                        // The batch status lives in a different database, reached through the
                        // MySqliteOpenHelper instance rather than the building database; the batch
                        // is set to 2 for the current user.
                        engineerDao.updateStatusById(2,batchId,BaseAppData.getInstance().getUserSFid());


                        // 115 is the same result the cancel path forwards, so the caller handles
                        // edit and cancel alike.
                        setResult(115);
                        finish();
                    }

            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Read-only mode: a tap opens PicSwitchActivity with every saved image path, starting at
        // the tapped index.
        showTwoAdapter.setOnItemClickListener(new PhotoShowTwoAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int postion) {
                ArrayList<String> photosUrl = new ArrayList<>();
                if (photos != null && photos.size() > 0) {
                    for (int i = 0; i < photos.size(); i++) {

                        String photourl = photos.get(i).getPath();
                        photosUrl.add(photourl);
                    }
                    Intent intent = new Intent(EditQuestionActivity.this, PicSwitchActivity.class);
                    intent.putExtra("images", photosUrl);
                    intent.putExtra("position",postion);
                    startActivity(intent);
                }
            }
        });

        photoAdapter.setOnItemClickListener(new ShowImgAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The last item is the add placeholder and opens the photo source dialog. Other
                // taps open the viewer with all paths except the placeholder. With 3 photos and
                // the placeholder (size 4), tapping index 3 opens the dialog, and index 1 opens
                // the viewer at 1 of 3 paths.
                if (postion == tempPhoto.size() - 1) {
                    showPhotoDialog();
                } else {
                    ArrayList<String> photosUrl = new ArrayList<>();
                    if (tempPhoto != null && tempPhoto.size() > 1) {
                        for (int i = 0; i < tempPhoto.size(); i++) {
                            if (i != tempPhoto.size() - 1) {
                                String photourl = tempPhoto.get(i).getPath();
                                photosUrl.add(photourl);
                            }

                        }
                        Intent intent = new Intent(EditQuestionActivity.this, PicSwitchActivity.class);
                        intent.putExtra("images", photosUrl);
                        intent.putExtra("position",postion);
                        startActivity(intent);

                    }


                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode== 106&&resultCode==107){
            if (data!=null){
                urgencyStr=data.getStringExtra("urgency");
                // Urgency is applied to the log immediately, so it is saved on commit without
                // further steps.
                getProblemLog.setUrgency(urgencyStr);
                urgencyText.setText(urgencyStr);

            }
        }else  if (requestCode== 128&&resultCode==129){
            if (data!=null){
               // Only the label changes here; the builder reaches the log on commit through
               // tableModel.
               tableModel=(BuilderTableModel)data.getSerializableExtra("builder");
                builderText.setText(tableModel.getName());
            }
        } else  if (requestCode== 123&&resultCode==129){
            if (data!=null){
                // Unlike the builder, the unit is written to the log as soon as it is picked.
                unitTable=(BuilderTableModel)data.getSerializableExtra("builder");
                if (getProblemLog!=null){
                    getProblemLog.setResponsibleOrg(unitTable.getSfid());
                }
                unitText.setText(unitTable.getName());
            }
        }
        else if (requestCode==114&&resultCode==115){
            // The problem was cancelled in SelectReasonActivity. The room status is recomputed
            // from the reloaded logs using the same rules as commit but without the on-site check,
            // then saved, and 115 is passed back to the caller.
            setResult(115);
            problemLogList=problemLogDao.queryRoomProblemLog(relRoomInfo.getSfid());
            //整改状态
            //如果有未整改
            if (getProblemFlag()==PROBLEM_DISPATCH_FLAG){
                relRoomInfo.setStatus("4");
            }
            //如果有未销项
            else if (getProblemFlag()==PROBLEM_CORRECTIVE_FLAG){
                relRoomInfo.setStatus("5");
            }
            //如果所有问题已经整改通过
            else if (getProblemFlag()==PROBLEM_PASS_FLAG){
                // Same outcome table as commit: passed plus type 1 gives "8" or "6" by reception
                // time, and passed plus type 2 gives "7" or "6" by delivery date.
                if (type==1){
                    //业主已收房
                    if(!TextUtils.isEmpty(receptionInfo.getReceptionTime())){

                        relRoomInfo.setStatus("8");
                    }else {
                        relRoomInfo.setStatus("6");
                    }

                }else if (type==2){
                    if(deliveryInfo.getDelivery_date__c()>0){

                        relRoomInfo.setStatus("7");
                    }else {
                        relRoomInfo.setStatus("6");
                    }
                }

            }else {
                // 部分已整改
                if (type==1) {
                    //业主已收房
                    if(!TextUtils.isEmpty(receptionInfo.getReceptionTime())){

                        relRoomInfo.setStatus("8");
                    }else {
                        relRoomInfo.setStatus("2");
                    }

                }else if (type==2){
                    if(deliveryInfo.getDelivery_date__c()>0){

                        relRoomInfo.setStatus("7");
                    }else {
                        relRoomInfo.setStatus("3");
                    }



                }
            }
            // Saves the room and closes this screen, since the edited problem no longer applies.
            relRoomInfoDao.updateColumn(relRoomInfo);
            finish();

        }
        else if (requestCode == REQUESTCODE_CUTTING && resultCode == RESULT_OK) {
            //拍照获取的图片路径
            showLoadingView();
            // The camera file path is resolved off the main thread behind a loading view; the
            // result is then handed to EditPhotoActivity on the UI thread under request 120.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String path=CaremaUtil.getRealPicPath(EditQuestionActivity.this);
                    if (unitText!=null){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingView();
                                Intent intent = new Intent(EditQuestionActivity.this, EditPhotoActivity.class);
                                intent.putExtra("file", path);
                                startActivityForResult(intent, 120);
                            }
                        });


                    }
                }
            }).start();


        } else if (requestCode == 120 && resultCode == 121) {
                    // "path" is the edited file, which is kept in copy for the commit step and as
                    // the url used for deletion; "uri" is what the adapter displays.
                    String path = data.getStringExtra("path");
                    Uri uri = Uri.parse(data.getStringExtra("uri"));

                    Photo photo = new Photo();
                    photo.setPath(uri.toString());
                    photo.setUrl(path);
                    copy.add(path);
                    // Inserted at index 0 so the placeholder stays the last item that onItemClick
                    // checks.
                    tempPhoto.add(0, photo);
                    photoAdapter.setList(tempPhoto);
                    photoAdapter.notifyDataSetChanged();
            }
            else if (requestCode == SELECT_PHOTO && resultCode == RESULT_OK && data != null) {
                // EditPhotoActivity takes a file path, so the picked image's path is read first.
                String imagePath = CaremaUtil.getGalleryPicPath(this, data.getData());
                // A null path from the gallery silently skips editing.
                if (imagePath != null) {
                    Intent intent = new Intent(this, EditPhotoActivity.class);
                    intent.putExtra("file", imagePath);
                    startActivityForResult(intent, 120);
                }

            }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void OndeleteItem(int index) {
        copy.remove(tempPhoto.get(index).getUrl());
        FileUtil.deleteFile(tempPhoto.get(index).getUrl());
        tempPhoto.remove(index);
        photoAdapter.setList(tempPhoto);
        photoAdapter.notifyDataSetChanged();
    }
    /**
     * 获取当前问题标志
     * 0未整改
     * 1未销项
     * 2已通过
     */
    private int getProblemFlag() {
        // Status strings are parsed with Integer.valueOf, so a non-numeric status throws
        // NumberFormatException. Priority is 1 or 2 first, then 3, then 4 or 6. For example, [3,
        // 4, 6] gives PROBLEM_CORRECTIVE_FLAG, while an empty list or [5] gives -1.
        int flag = -1;
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < problemLogList.size(); i++) {
            list.add(Integer.valueOf(problemLogList.get(i).getStatus()));
        }
        if (list.contains(1) || list.contains(2)) {
            flag = PROBLEM_DISPATCH_FLAG;
        } else if (list.contains(3)) {
            flag = PROBLEM_CORRECTIVE_FLAG;
        } else if (list.contains(4)||list.contains(6)) {
            flag = PROBLEM_PASS_FLAG;
        }
        return flag;
    }

    /**
     * Turns every entry of a directory into a Photo: path is the file URI of the decoded absolute
     * path, used for display, and url is the raw absolute path. An empty path or a missing
     * directory gives an empty list; listFiles gives no guaranteed order.
     */
    public ArrayList<Photo> getFiels(String path) {
        ArrayList<Photo> photos;
        if (TextUtils.isEmpty(path)) {
            photos = new ArrayList<>();

        } else {
            photos = new ArrayList<>();
            Photo photo;
            File file = new File(path);
            if (!file.exists()) {
                photos = new ArrayList<>();
            } else {
                File[] lists = file.listFiles();
                for (File f : lists) {
                    photo = new Photo();
                    String decodedFilePath =Uri.decode(f.getAbsolutePath());
                    String src= Uri.fromFile(new File(decodedFilePath)).toString();
                    photo.setPath(src);
                    photo.setUrl(f.getAbsolutePath());
                    photos.add(photo);
                }
            }
        }
        return photos;
    }

    /**
     * Saved images in the problem's pre image dir switch the list to read-only mode with
     * showTwoAdapter and no add button. Otherwise images from the temp dir are shown editable with
     * photoAdapter, followed by a placeholder.
     */
    public void initAdapter() {
        photos = getFiels(FileCacheManager.getProblemPreImageDir(BaseAppData.getInstance()
                .getUserSFid(), buildingId, batchNo,getProblemLog.getResourceId()));
        if (photos.size() == 0) {
            String id=getProblemLog.getResourceId();

            tempPhoto = getFiels(FileCacheManager.getProblemTempPreImageDir(BaseAppData.getInstance()
                    .getUserSFid(), buildingId, batchNo, id));
            Photo photo = new Photo();
            // The placeholder has a drawable URI instead of a file, so it is excluded from the
            // viewer and from deletion.
            photo.setPath("drawable://2130837765");
            tempPhoto.add(photo);
            photoAdapter.setList(tempPhoto);

            gridView.setAdapter(photoAdapter);

        } else {
            showTwoAdapter.setList(photos);
            gridView.setAdapter(showTwoAdapter);

        }

    }

    /**
     * Source type 2 opens the gallery with SELECT_PHOTO, and any other non-cancelled choice
     * launches the camera with REQUESTCODE_CUTTING; both replies end in EditPhotoActivity under
     * request 120.
     */
    public void showPhotoDialog() {
        ChoosePhotoActivity dialog = new ChoosePhotoActivity(EditQuestionActivity.this, new ChoosePhotoActivity.OnChoosePhotoSourceLisener() {
            @Override
            public void onChoosePhotoSource(boolean cancel, int type) {
                if (!cancel) {
                    if (type == 2) {
                        //从相册选择
                        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        startActivityForResult(intent, SELECT_PHOTO);
                    } else {
                        CaremaUtil.cameraMethod(EditQuestionActivity.this, REQUESTCODE_CUTTING);
                    }
                }
            }
        });
        dialog.show();

    }

}
