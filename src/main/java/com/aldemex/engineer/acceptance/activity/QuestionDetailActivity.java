/*
 * Shows one inspection problem for a room and lets the engineer pass it or close it. Problem,
 * product, builder, reception, delivery and room data are all read from the database chosen by the
 * user id, building id and batch number. The problem's status decides which labels, icons and
 * action rows appear. Passing or closing writes the problem back, then derives the room's status
 * from all of the room's problems, marks the batch on the service engineer record, returns result
 * 117 and finishes. initObject must run before initEvent, because the photo adapters that
 * initEvent wires up are built during initObject.
 */
package com.aldemex.engineer.acceptance.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.adapter.PhotoShowAdapter;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.db.BuilderTableDao;
import com.aldemex.engineer.db.DeliveryInfoDao;
import com.aldemex.engineer.db.MySqliteOpenHelper;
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
import com.aldemex.engineer.model.PositionProductionInfo;
import com.aldemex.engineer.model.ProblemInfo;
import com.aldemex.engineer.model.ProblemLog;
import com.aldemex.engineer.model.ReceptionInfo;
import com.aldemex.engineer.model.RelRoomInfo;
import com.aldemex.engineer.task.activity.PicSwitchActivity;
import com.aldemex.engineer.util.FileCacheManager;
import com.aldemex.engineer.util.StatsConstants;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.engineer.util.Util;
import com.aldemex.lib.base.BaseAppData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 问题详情类
 */
public class QuestionDetailActivity extends MyActivity {
    /**
     * The commit row is hidden for statuses 4, 5 and 6. The close row is shown for status 2 when
     * type is 0, 1 or 2, and hidden for status 3. baseLv holds the void or abnormal-close details
     * and is shown only for statuses 5 and 6.
     */
    private LinearLayout commitLv;
    private LinearLayout closeLv;
    private LinearLayout baseLv;
    // 问题名称
    private TextView questionText;
    // 部位产品名称
    private TextView productionText;
    // 施工方
    private TextView builderText;
    // 责任单位
    private TextView unitText;
    // 上报时间
    private TextView reportTimeText;
    // 整改完成时间
    private TextView reformTimeText;
    // 通过
    private TextView commitText;
    // 问题状态
    private TextView statusText;
    // 问题状态图标
    private ImageView statusImg;
    private TextView closeText;
    private ImageView backIcon;
    private RecyclerView gridView;
    /**
     * gridView lists the post-rectification photos and gridView_one lists the pre-rectification
     * photos, each scrolling horizontally.
     */
    private RecyclerView gridView_one;
    private PhotoShowAdapter photoAdapter;
    private PhotoShowAdapter showAdapter;

    /**
     * Every DAO of the building database gets its own ServerDatabaseHelper, but all of them open
     * the same file path.
     */
    private ProblemInfoDao problemInfoDao;
    private PositionProductionDao positionProductionDao;

    private boolean isNull;
    // 作废时间key，非正常关闭时间key
    private TextView cancelDateKey;
    // 作废时间value，非正常关闭时间value
    private TextView cacelDateValue;
    // 作废原因key，非正常关闭原因key
    private TextView cacelReasonKey;
    // 作废原因value，非正常关闭原因value
    private TextView cacelReasonValue;

    /**
     * Both are looked up by the sfids stored on the problem log, and their names fill the header.
     */
    private PositionProductionInfo productionInfo;
    private ProblemInfo problemInfo;
    // 问题图片
    private ArrayList<Photo> photos = new ArrayList<>();
    /**
     * Pre-rectification images, shown in gridView_one.
     */
    private ArrayList<Photo> prePhoto = new ArrayList<>();

    /**
     * The problem log passed in the intent. The click handlers change its status and flags in
     * place, then write it back with updateColumn.
     */
    private ProblemLog getProblemLog;
    /**
     * The "type" extra, or -1 when absent. 0, 1 and 2 choose the close behaviour and the room
     * status rule. With -1 neither close branch runs.
     */
    private int type;
    private String design_id;
    private BuilderTableDao builderTableDao;
    /**
     * Both models start as empty instances, so unitText can call getName even when no responsible
     * org is set on the log.
     */
    private BuilderTableModel builderTableModel = new BuilderTableModel();
    private BuilderTableModel unitTableModel = new BuilderTableModel();
    private ReceptionInfoDao receptionInfoDao;
    private DeliveryInfoDao deliveryInfoDao;
    /**
     * The initial objects are replaced by the query results in initObject. Those results are read
     * only when type is 1 or 2.
     */
    private ReceptionInfo receptionInfo = new ReceptionInfo();
    private DeliveryInfo deliveryInfo = new DeliveryInfo();
    /**
     * Filled just before each getProblemCount call with every problem log of the current room.
     */
    private List<ProblemLog> problemLogList;
    private ProblemLogDao problemLogDao;
    private RelRoomInfo relRoomInfo;
    private RelRoomInfoDao relRoomInfoDao;
    /**
     * Together with the user sfid, these select the building database file and the image
     * directories.
     */
    private String buildingId;
    private String batchNo;
    /**
     * The "batch_id" extra, -1 when absent. It identifies the row updated in the service_engineer
     * table.
     */
    private int batchId;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_already_reform_layout);
    }

    @Override
    protected void initElements() {
        // This binds the recycler views that showPrePhoto later uses, so it has to run first.
        backIcon = findViewById(R.id.back_icon);
        productionText = findViewById(R.id.qustion_detail_production_tv);
        questionText = findViewById(R.id.qustion_detail_question_tv);
        builderText = findViewById(R.id.qustion_detail_builder_tv);
        unitText = findViewById(R.id.qustion_detail_unit_tv);
        reportTimeText = findViewById(R.id.question_detail_reportedtime_tv);
        reformTimeText = findViewById(R.id.question_detail_reformtime_tv);
        commitText = findViewById(R.id.question_detail_commit_tv);
        statusText = findViewById(R.id.question_detail_status_tv);
        statusImg = findViewById(R.id.question_detail_status_iv);
        commitLv = findViewById(R.id.already_reform_commit_lv);
        closeLv = findViewById(R.id.edit_close_status_lv);
        closeText = findViewById(R.id.edit_close_status_tv);
        baseLv = findViewById(R.id.question_detail_panduan_lv);

        cancelDateKey = findViewById(R.id.question_detail_cancel_date_key);
        cacelDateValue = findViewById(R.id.question_detail_date_cancel_value);
        cacelReasonKey = findViewById(R.id.question_detail_cancel_reason_key);
        cacelReasonValue = findViewById(R.id.question_detail_cancel_reason_value);

        gridView = findViewById(R.id.recyclerView);
        gridView_one = findViewById(R.id.recyclerView_one);

    }

    @Override
    protected void initObject() {
        // Keys read here must match what the caller puts. relroom_info and problem_log are
        // dereferenced later without null checks.
        type = getIntent().getIntExtra("type", -1);
        getProblemLog = (ProblemLog) getIntent().getSerializableExtra("problem_log");
        design_id = getIntent().getStringExtra("des_id");
        relRoomInfo = (RelRoomInfo) getIntent().getSerializableExtra("relroom_info");
        buildingId = getIntent().getStringExtra("buildingId");
        batchNo = getIntent().getStringExtra("batchNo");
        batchId = getIntent().getIntExtra("batch_id", -1);
        // The same database path expression is repeated for each DAO. If the lookup rule changes,
        // all seven calls must change together.
        problemLogDao = new ProblemLogDao(this.getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(),
                FileCacheManager.getBuidingDatabasePath(this.getApplicationContext(), BaseAppData.getInstance().getUserSFid(), buildingId,batchNo)));
        positionProductionDao = new PositionProductionDao(this.getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(),
                FileCacheManager.getBuidingDatabasePath(this.getApplicationContext(), BaseAppData.getInstance().getUserSFid(), buildingId,batchNo)));
        problemInfoDao = new ProblemInfoDao(this.getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(),
                FileCacheManager.getBuidingDatabasePath(this.getApplicationContext(), BaseAppData.getInstance().getUserSFid(), buildingId,batchNo)));
        relRoomInfoDao = new RelRoomInfoDao(this.getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(),
                FileCacheManager.getBuidingDatabasePath(this.getApplicationContext(), BaseAppData.getInstance().getUserSFid(), buildingId,batchNo)));
        builderTableDao = new BuilderTableDao(this.getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(),
                FileCacheManager.getBuidingDatabasePath(this.getApplicationContext(), BaseAppData.getInstance().getUserSFid(), buildingId,batchNo)));
        receptionInfoDao = new ReceptionInfoDao(this.getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(),
                FileCacheManager.getBuidingDatabasePath(this.getApplicationContext(), BaseAppData.getInstance().getUserSFid(), buildingId,batchNo)));
        deliveryInfoDao = new DeliveryInfoDao(this.getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(),
                FileCacheManager.getBuidingDatabasePath(this.getApplicationContext(), BaseAppData.getInstance().getUserSFid(), buildingId,batchNo)));

        // Both lookups use the room relation sfid, so relRoomInfo must be present in the intent.
        receptionInfo = receptionInfoDao.queryReceptionByRel(relRoomInfo.getSfid());
        deliveryInfo = deliveryInfoDao.queryReceptionByRoom(relRoomInfo.getSfid());
        // This builds photoAdapter and showAdapter, which initEvent registers click listeners on.
        showPrePhoto();
    }

    @Override
    protected void initData() {
        try {
            // If a lookup throws IllegalArgumentException, the catch below shows an error toast
            // and closes the screen.
            productionInfo = positionProductionDao.queryProductionBySfid(getProblemLog.getPosProduction());
            problemInfo = problemInfoDao.queryProblemBySfid(getProblemLog.getDescription());
            questionText.setText(problemInfo.getName());
            productionText.setText(productionInfo.getName());
            // The builder name is only looked up when a builder id is set. Otherwise builder_name
            // keeps whatever the log already carried.
            if (!TextUtils.isEmpty(getProblemLog.getBuilder())) {
                builderTableModel = builderTableDao.queryBuilderByPosition(getProblemLog.getBuilder());
                getProblemLog.setBuilder_name(builderTableModel.getName());
            }
            if (!TextUtils.isEmpty(getProblemLog.getResponsibleOrg())) {
                unitTableModel = builderTableDao.queryBuilderByPosition(getProblemLog.getResponsibleOrg());
            }
            builderText.setText(getProblemLog.getBuilder_name());
            unitText.setText(unitTableModel.getName());
            reportTimeText.setText(Util.getStrToDate1(getProblemLog.getReportedTime()));
            // A finish date of 0 or less means none was recorded, and the layout's default text
            // stays.
            if (getProblemLog.getAbarbeitungFinishedDate() > 0) {
                reformTimeText.setText("" + Util.getStrToDate1(getProblemLog.getAbarbeitungFinishedDate()));
            }
            // 待整改
            if (getProblemLog.getStatus() == 2) {
                commitText.setText("通过");
                statusText.setText("待整改");
                statusImg.setBackgroundResource(R.drawable.tobe_reform_oval);

                // For types 1 and 2 the close row opens SelectCloseActivity. For type 0 it is
                // relabelled "concession acceptance" and closes the problem directly.
                if (type == 1 || type == 2) {
                    closeLv.setVisibility(View.VISIBLE);
                } else if (type == 0) {
                    closeLv.setVisibility(View.VISIBLE);
                    closeText.setText("让步接收");
                }
            }
            // 已通过
            else if (getProblemLog.getStatus() == 4) {
                commitLv.setVisibility(View.GONE);
                statusText.setText("已通过");
                statusImg.setBackgroundResource(R.drawable.already_pay_oval);
            }
            // 已作废
            else if (getProblemLog.getStatus() == 5) {
                commitLv.setVisibility(View.GONE);
                statusText.setText("已作废");
                statusImg.setBackgroundResource(R.drawable.already_cancel_oval);
                baseLv.setVisibility(View.VISIBLE);

                cancelDateKey.setText("作废时间");
                cacelDateValue.setText(Util.getStrToDate(getProblemLog.getCancelledDate()));
                cacelReasonKey.setText("作废原因");
                cacelReasonValue.setText(getProblemLog.getCancelledReason());
            }
            // 非正常关闭
            else if (getProblemLog.getStatus() == 6) {
                statusText.setText("非正常关闭");
                statusImg.setBackgroundResource(R.drawable.already_close_oval);
                commitLv.setVisibility(View.GONE);
                baseLv.setVisibility(View.VISIBLE);

                cancelDateKey.setText("非正常关闭时间");
                cacelDateValue.setText(getProblemLog.getAbarbeitungDate());
                cacelReasonKey.setText("非正常关闭原因");
                cacelReasonValue.setText(getProblemLog.getAbnocloseReason());
            }
            // 已整改
            else if (getProblemLog.getStatus() == 3) {
                statusText.setText("已整改");
                statusImg.setBackgroundResource(R.drawable.already_check_oval);
                closeLv.setVisibility(View.GONE);
                commitText.setText("通过");
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            KLog.a("数据库 查询 异常");
            ToastUtils.showCenter(getApplicationContext(), R.string.data_error, Toast.LENGTH_LONG);
            finish();
        }

    }

    @Override
    protected void initEvent() {

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 通过
        commitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 待整改
                if (getProblemLog.getStatus() == 2) {
                    getProblemLog.setStatus("4");
                    getProblemLog.setUpflag("1");
                    problemLogDao.updateColumn(getProblemLog);
                    problemLogList = problemLogDao.queryRoomProblemLog(relRoomInfo.getSfid());
                    // The room status comes from getProblemCount: 0 gives "4", 1 gives "5", and 2
                    // gives a value that depends on type. A result of -1 leaves the room
                    // unchanged.
                    if (getProblemCount() == 0) {
                        relRoomInfoDao.updateStatusBySfid(relRoomInfo.getSfid(), "4", -1);
                    } else if (getProblemCount() == 1) {
                        relRoomInfoDao.updateStatusBySfid(relRoomInfo.getSfid(), "5", -1);
                    } else if (getProblemCount() == 2) {
                        // In type 1, reception status "2" gives room "6" and "1" gives room "2".
                        // In type 2, delivery status "3" gives "7" and "1" gives "3". Type 0
                        // always gives "6". Any other reception or delivery status leaves the room
                        // as it is.
                        if (type == 1) {
                            if ("2".equals(receptionInfo.getStatus())) {
                                relRoomInfoDao.updateStatusBySfid(relRoomInfo.getSfid(), "6", -1);
                            } else if ("1".equals(receptionInfo.getStatus())) {
                                relRoomInfoDao.updateStatusBySfid(relRoomInfo.getSfid(), "2", -1);
                            }
                        } else if (type == 2) {
                            if ("3".equals(deliveryInfo.getStatus())) {
                                relRoomInfoDao.updateStatusBySfid(relRoomInfo.getSfid(), "7", -1);
                            } else if ("1".equals(deliveryInfo.getStatus())) {
                                relRoomInfoDao.updateStatusBySfid(relRoomInfo.getSfid(), "3", -1);
                            }
                        } else if (type == 0) {
                            relRoomInfoDao.updateStatusBySfid(relRoomInfo.getSfid(), "6", -1);
                        }
                    }
                    trackCustomEventSingleAction(StatsConstants.STR_HOUSEOPEN_PROBLEMPASS);
                    // This record lives in the app-wide database from MySqliteOpenHelper, not the
                    // building database. It sets status 2 for this batch and user.
                    ServiceEngineerDao serviceEngineerDao = new ServiceEngineerDao(mContext, "service_engineer", MySqliteOpenHelper.getIntance(mContext));
                    serviceEngineerDao.updateStatusById(2, batchId, BaseAppData.getInstance().getUserSFid());
                    // Result 117 tells the caller the problem changed. onActivityResult forwards
                    // the same code from SelectCloseActivity.
                    setResult(117);
                    finish();

                }
                // 已整改
                else if (getProblemLog.getStatus() == 3) {
                    getProblemLog.setStatus("4");
                    getProblemLog.setUpflag("1");

                    problemLogDao.updateColumn(getProblemLog);

                    problemLogList = problemLogDao.queryRoomProblemLog(relRoomInfo.getSfid());
                    if (getProblemCount() == 0) {
                        relRoomInfoDao.updateStatusBySfid(relRoomInfo.getSfid(), "4", -1);
                    } else if (getProblemCount() == 1) {
                        relRoomInfoDao.updateStatusBySfid(relRoomInfo.getSfid(), "5", -1);
                    } else if (getProblemCount() == 2) {
                        if (type == 1) {
                            if ("2".equals(receptionInfo.getStatus())) {
                                relRoomInfoDao.updateStatusBySfid(relRoomInfo.getSfid(), "6", -1);
                            } else if ("1".equals(receptionInfo.getStatus())) {
                                relRoomInfoDao.updateStatusBySfid(relRoomInfo.getSfid(), "2", -1);
                            }
                        } else if (type == 2) {
                            if ("3".equals(deliveryInfo.getStatus())) {
                                relRoomInfoDao.updateStatusBySfid(relRoomInfo.getSfid(), "7", -1);
                            } else if ("1".equals(deliveryInfo.getStatus())) {
                                relRoomInfoDao.updateStatusBySfid(relRoomInfo.getSfid(), "3", -1);
                            }
                        } else if (type == 0) {
                            relRoomInfoDao.updateStatusBySfid(relRoomInfo.getSfid(), "6", -1);
                        }

                    }
                    ServiceEngineerDao serviceEngineerDao = new ServiceEngineerDao(mContext, "service_engineer", MySqliteOpenHelper.getIntance(mContext));
                    serviceEngineerDao.updateStatusById(2, batchId, BaseAppData.getInstance().getUserSFid());
                    trackCustomEventSingleAction(StatsConstants.STR_HOUSEOPEN_PROBLEMPASS);
                    setResult(117);
                    finish();

                }

            }
        });
        // 手动关闭
        closeLv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 1 and 2 let SelectCloseActivity do the closing. This screen only waits for
                // its result under request code 116.
                if (type == 1 || type == 2) {
                    Intent intent = new Intent(QuestionDetailActivity.this, SelectCloseActivity.class);
                    intent.putExtra("problem_item", getProblemLog);
                    intent.putExtra("buildingId", buildingId);
                    intent.putExtra("batchNo", batchNo);
                    intent.putExtra("batchId", batchId);
                    intent.putExtra("rel_room", relRoomInfo);
                    intent.putExtra("type", type);
                    startActivityForResult(intent, 116);
                } else if (type == 0) {
                    // Concession acceptance marks giveinAccepted, then passes the problem with
                    // status 4 and upflag 1.
                    getProblemLog.setGiveinAccepted("true");
                    getProblemLog.setStatus("4");
                    getProblemLog.setUpflag("1");
                    problemLogDao.updateColumn(getProblemLog);

                    problemLogList = problemLogDao.queryRoomProblemLog(relRoomInfo.getSfid());
                    if (getProblemCount() == 0) {
                        relRoomInfoDao.updateStatusBySfid(relRoomInfo.getSfid(), "4", -1);
                    } else if (getProblemCount() == 1) {
                        relRoomInfoDao.updateStatusBySfid(relRoomInfo.getSfid(), "5", -1);
                    } else if (getProblemCount() == 2) {
                        relRoomInfoDao.updateStatusBySfid(relRoomInfo.getSfid(), "6", -1);
                    }
                    ServiceEngineerDao serviceEngineerDao = new ServiceEngineerDao(mContext, "service_engineer", MySqliteOpenHelper.getIntance(mContext));
                    serviceEngineerDao.updateStatusById(2, batchId, BaseAppData.getInstance().getUserSFid());
                    setResult(117);
                    finish();

                }
            }
        });
        // A tap opens PicSwitchActivity at the tapped index, with the file URI strings of all post
        // photos. Nothing opens when the list is empty.
        photoAdapter.setOnItemClickListener(new PhotoShowAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                if (photos != null && photos.size() > 0) {
                    ArrayList<String> images = new ArrayList<>();
                    for (Photo mBean : photos) {
                        images.add(mBean.getPath());
                    }
                    Intent intent = new Intent(QuestionDetailActivity.this, PicSwitchActivity.class);
                    intent.putExtra("images", images);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }

        });
        // The same viewer is opened with the pre photos, without the empty check.
        showAdapter.setOnItemClickListener(new PhotoShowAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                ArrayList<String> images = new ArrayList<>();
                for (Photo mBean : prePhoto) images.add(mBean.getPath());
                Intent intent = new Intent(QuestionDetailActivity.this, PicSwitchActivity.class);
                intent.putExtra("images", images);
                intent.putExtra("position", position);
                startActivity(intent);
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A 117 result from SelectCloseActivity is passed up, so the caller sees one result code
        // however the problem was closed.
        if (requestCode == 116 && resultCode == 117) {
            setResult(117);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 0: 仍有状态为1或2的问题；1: 仍有已整改问题；2: 全部已通过、已作废或非正常关闭
    private int getProblemCount() {
        // -1 stays when the list is empty or holds no status from 1 to 6.
        int index = -1;
        List<Integer> status = new ArrayList<>();
        for (int i = 0; i < problemLogList.size(); i++) {
            status.add(problemLogList.get(i).getStatus());
        }
        // Checks run in priority order, so any open problem wins. For example, statuses [3,4] give
        // 1, [4,5] give 2, and [2,3] give 0.
        if (status.contains(1)) {
            index = 0;
        } else if (status.contains(2)) {
            index = 0;
        } else if (status.contains(3)) {
            index = 1;
        } else if (status.contains(4) || status.contains(5)
                || status.contains(6)) {
            index = 2;
        }
        return index;
    }

    /**
     * Builds one Photo per entry in the directory, in the order listFiles returns them. Java does
     * not sort that order.
     */
    public ArrayList<Photo> getFiels(String path) {
        ArrayList<Photo> files;
        // An empty path or a missing directory both give an empty list rather than null.
        if (TextUtils.isEmpty(path)) {
            files = new ArrayList<>();
        } else {
            files = new ArrayList<>();
            File fileParent = new File(path);
            if (!fileParent.exists()) {
                files = new ArrayList<>();
            } else {
                File[] files1 = fileParent.listFiles();
                for (File file : files1) {
                    Photo mPhotoBean = new Photo();
                    mPhotoBean.setPath(Uri.fromFile(new File(file.getAbsolutePath())).toString());
                    mPhotoBean.setUrl(file.getAbsolutePath());
                    files.add(mPhotoBean);
                }
            }
        }
        return files;
    }

    private void showPrePhoto() {
        // The post and pre directories are keyed by user, building, batch and the log's resource
        // id.
        photos = getFiels(FileCacheManager.getProblemPostImageDir(BaseAppData.getInstance().getUserSFid(),buildingId,batchNo,getProblemLog.getResourceId()));
        prePhoto = getFiels(FileCacheManager.getProblemPreImageDir(BaseAppData.getInstance().getUserSFid(),buildingId,batchNo,getProblemLog.getResourceId()));
        // If the final directory has no images, the matching temp directory is used, one fallback
        // for each list.
        if (photos.size() == 0) {
            photos = getFiels(FileCacheManager.getProblemPostTempImageDir(BaseAppData.getInstance().getUserSFid(),buildingId,batchNo,getProblemLog.getResourceId()));
        }
        if (prePhoto.size() == 0) {
            prePhoto = getFiels(FileCacheManager.getProblemTempPreImageDir(BaseAppData.getInstance().getUserSFid(),buildingId,batchNo,getProblemLog.getResourceId()));
        }
        // Each RecyclerView gets its own horizontal LinearLayoutManager, because one layout
        // manager cannot be shared by two views.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gridView.setLayoutManager(mLinearLayoutManager);
        LinearLayoutManager mLinearLayoutManager1 = new LinearLayoutManager(this);
        mLinearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        gridView.setLayoutManager(mLinearLayoutManager);
        gridView_one.setLayoutManager(mLinearLayoutManager1);
        // One adapter per list: photoAdapter shows the post photos in gridView and showAdapter
        // shows the pre photos in gridView_one.
        photoAdapter = new PhotoShowAdapter(mContext);
        photoAdapter.setList(photos);
        showAdapter = new PhotoShowAdapter(mContext);
        showAdapter.setList(prePhoto);
        gridView.setAdapter(photoAdapter);
        gridView_one.setAdapter(showAdapter);
    }
}
