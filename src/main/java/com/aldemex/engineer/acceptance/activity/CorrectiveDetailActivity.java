/*
 * Shows one rectified problem record of a room and lets the user pass it. The problem log, room
 * and batch keys come from the launching intent, and every DAO opens the per-user, per-building,
 * per-batch database built from them. Before photos fill one horizontal list. After photos come
 * from the post directory, or else the temp directory; when both are empty the grid becomes
 * editable and new photos come from camera or gallery through EditPhotoActivity. Committing sets
 * the log to status 4, recomputes the room status from all of the room's logs and updates the
 * engineer record. initObject must run before initEvent, because initEvent attaches listeners to
 * adapters that initObject creates.
 */
package com.aldemex.engineer.acceptance.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.adapter.PhotoShowAdapter;
import com.aldemex.engineer.acceptance.adapter.PhotoShowTwoAdapter;
import com.aldemex.engineer.acceptance.adapter.ShowImgAdapter;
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
import com.aldemex.engineer.util.CaremaUtil;
import com.aldemex.engineer.util.FileCacheManager;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.engineer.util.Util;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.base.ChoosePhotoActivity;
import com.aldemex.lib.util.FileUtil;
import com.aldemex.lib.util.MD5;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's delete callback, so removing a newly added photo from the grid also
 * drops it from copy and deletes its file.
 */
public class CorrectiveDetailActivity extends MyActivity implements ShowImgAdapter.DeleteInterface{
    private ImageView backIcon;
    private TextView productionText;
    private TextView questionText;
    private TextView builderText;
    private TextView unitText;
    private TextView reportTimeText;
    private TextView reformTimeText;
    private TextView commitText;
    private TextView statusText;
    private ImageView statusImg;
    private RecyclerView gridView;
    private RecyclerView gridView_one;
    private LinearLayout commitLv;
    private LinearLayout closeLv;
    private String buildingId;
    private String batchNo;

    private ProblemLog getProblemLog;//得到ProblemLog对象
    private ProblemInfo problemInfo;//得到problemInfo对象
    private PositionProductionInfo productionInfo;
    private RelRoomInfo relRoomInfo;

    /**
     * True only when the post and temp directories are both empty; then the grid shows the
     * editable nullPhoto list, and commit copies the new photos into the temp directory.
     */
    private boolean isNull;

    private ShowImgAdapter adapter;//网格控件适配器

    private PhotoShowAdapter photoAdapter;
    private PhotoShowTwoAdapter showTwoAdapter;

    /**
     * Request code for the camera capture. Both camera and gallery results are passed on to
     * EditPhotoActivity with request code 120, which answers with result code 121.
     */
    private final int REQUESTCODE_CUTTING = 12;
    private final int SELECT_PHOTO = 14;
    private int batchId;

    /**
     * Files in the post image directory; when non-empty, they are shown read-only.
     */
    private ArrayList<Photo> photos = new ArrayList<>();
    /**
     * Files in the pre image directory, shown in gridView_one.
     */
    private ArrayList<Photo> prePhoto = new ArrayList<>();
    /**
     * Files in the post temp directory, shown when photos is empty.
     */
    private ArrayList<Photo> tempPhoto = new ArrayList<>();
    /**
     * Editable list for the empty case; new photos are inserted at index 0, so the placeholder add
     * tile always stays last.
     */
    private ArrayList<Photo> nullPhoto = new ArrayList<>();
    /**
     * File paths of edited photos not yet copied; commit copies each one and then deletes the
     * sources.
     */
    private ArrayList<String> copy = new ArrayList<>();

    private ProblemLogDao problemLogDao;//得到问题Log的dao层对象
    private PositionProductionDao positionProductionDao;//得到位置专业数据库操作对象
    private ProblemInfoDao problemInfoDao;//得到问题描述dao层对象
    private RelRoomInfoDao relRoomInfoDao;
    private BuilderTableDao builderTableDao;//得到单位dao层对象
    private List<ProblemLog> problemLogList = new ArrayList<>();//根据房间sfid查询出ProblemLog数据
    private BuilderTableModel tableModel = new BuilderTableModel();
    private BuilderTableModel unitTable = new BuilderTableModel();
    private ReceptionInfo receptionInfo = new ReceptionInfo();
    private DeliveryInfo deliveryInfo = new DeliveryInfo();


    private ReceptionInfoDao receptionInfoDao;
    private DeliveryInfoDao deliveryInfoDao;

    /**
     * Read from the intent, or -1 when absent; in the commit handler 1 selects the reception
     * status and 2 selects the delivery status.
     */
    private int type;//形态



    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_already_corrective_layout);
    }

    @Override
    protected void initElements() {
        backIcon = (ImageView) findViewById(R.id.back_icon);
        productionText = (TextView) findViewById(R.id.qustion_detail_production_tv);
        questionText = (TextView) findViewById(R.id.qustion_detail_question_tv);
        builderText = (TextView) findViewById(R.id.qustion_detail_builder_tv);
        unitText = (TextView) findViewById(R.id.qustion_detail_unit_tv);
        reportTimeText = (TextView) findViewById(R.id.question_detail_reportedtime_tv);
        reformTimeText = (TextView) findViewById(R.id.question_detail_reformtime_tv);
        commitText = (TextView) findViewById(R.id.question_detail_commit_tv);
        statusText = (TextView) findViewById(R.id.question_detail_status_tv);
        statusImg = (ImageView) findViewById(R.id.question_detail_status_iv);
        commitLv = (LinearLayout) findViewById(R.id.already_reform_commit_lv);
        closeLv = (LinearLayout) findViewById(R.id.edit_close_status_lv);
        gridView = (RecyclerView) findViewById(R.id.recyclerView);
        gridView_one = (RecyclerView) findViewById(R.id.recyclerView_one);
    }



    @Override
    protected void initObject() {
        type = getIntent().getIntExtra("type",-1);
        getProblemLog = (ProblemLog) getIntent().getSerializableExtra("problem_log");
        relRoomInfo = (RelRoomInfo) getIntent().getSerializableExtra("relroom_info");
        buildingId = getIntent().getStringExtra("buildingId");
        batchNo = getIntent().getStringExtra("batchNo");
        batchId = getIntent().getIntExtra("batch_id",-1);
        // Each DAO gets its own ServerDatabaseHelper on the same database path, built from the
        // user sfid, buildingId and batchNo, so those two extras must be read first.
        problemLogDao =new ProblemLogDao(getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
        positionProductionDao = new PositionProductionDao(getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(),  buildingId, batchNo)));
        problemInfoDao = new ProblemInfoDao(getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(),  buildingId, batchNo)));
        relRoomInfoDao = new RelRoomInfoDao(getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(),  buildingId, batchNo)));
        builderTableDao = new BuilderTableDao(getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(),  buildingId, batchNo)));
        receptionInfoDao = new ReceptionInfoDao(getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(),  buildingId, batchNo)));
        deliveryInfoDao = new DeliveryInfoDao(getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(),  buildingId, batchNo)));
        // relRoomInfo must be present in the intent; the reception and delivery rows are looked up
        // by room sfid and are used only when the commit handler's count is 2.
        receptionInfo = receptionInfoDao.queryReceptionByRel(relRoomInfo.getSfid());
        deliveryInfo = deliveryInfoDao.queryReceptionByRoom(relRoomInfo.getSfid());
        // showPrePhoto creates adapter and showTwoAdapter, and initAdapter then fills them, so
        // this order is required.
        showPrePhoto();
        initAdapter();
        // Fixed labels: this screen always shows the button as pass and the status as rectified.
        commitText.setText("通过");
        statusText.setText("已整改");
        statusImg.setBackgroundResource(R.drawable.already_check_oval);
    }

    @Override
    protected void initData() {
        try {
            // Any IllegalArgumentException thrown by these lookups shows the data error toast and
            // closes the screen.
            productionInfo = positionProductionDao.queryProductionBySfid(getProblemLog.getPosProduction());
            problemInfo = problemInfoDao.queryProblemBySfid(getProblemLog.getDescription());
            questionText.setText(problemInfo.getName());
            productionText.setText(productionInfo.getName());
            // The builder name is looked up only when a builder id is set; otherwise the name
            // already on the log is shown.
            if (!TextUtils.isEmpty(getProblemLog.getBuilder())) {
                tableModel = builderTableDao.queryBuilderByPosition(getProblemLog.getBuilder());//得到职位管理对象
                getProblemLog.setBuilder_name(tableModel.getBuilderName());//得到职位对象并赋值姓名
            }
            // With no responsible org, unitTable stays the default empty model and unitText shows
            // its builder name.
            if(!TextUtils.isEmpty(getProblemLog.getResponsibleOrg())){
                unitTable = builderTableDao.queryBuilderByPosition(getProblemLog.getResponsibleOrg());//得到单位管理对象
            }
            builderText.setText(getProblemLog.getBuilder_name());
            unitText.setText(unitTable.getBuilderName());
            reportTimeText.setText(Util.getStrToDate(getProblemLog.getReportedTime()));
            // The finish date is shown only when it is positive; 0 leaves the view as laid out.
            if (getProblemLog.getAbarbeitungFinishedDate() > 0) {
                reformTimeText.setText(Util.getStrToDate(getProblemLog.getAbarbeitungFinishedDate()));
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            KLog.a("数据库 查询 异常");
            ToastUtils.showCenter(getApplicationContext(), R.string.data_error, 1);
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

        commitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each new photo is copied under the name IM_<MD5 of content>.jpg, so two
                // identical images end up as one file. The sources are deleted only after every
                // copy succeeded; a failed copy keeps them and leaves the log as it is.
                if(isNull){
                    // Copies go to the temp directory keyed by the log's resource id, which is the
                    // directory initAdapter reads tempPhoto from.
                    for (int i = 0; i < copy.size(); i++) {
                        try {
                            FileUtil.copyFile(copy.get(i), FileCacheManager.getProblemPostTempImageDir(BaseAppData.getInstance().getUserSFid(), buildingId, batchNo, getProblemLog.getResourceId()) + "/IM_" + MD5.getFileMD5String(copy.get(i)) + ".jpg");
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtils.showCenter(getApplicationContext(), R.string.data_error, 1);
                            return;
                        }
                    }
                    for (int i = 0; i < copy.size(); i++) {
                        FileUtil.deleteFile(copy.get(i));
                    }
                }
                // The room's logs are re-read after this update, so getProblemCount sees this
                // log's new status 4.
                getProblemLog.setUpflag("1");
                getProblemLog.setStatus("" + 4);
                problemLogDao.updateColumn(getProblemLog);
                problemLogList = problemLogDao.queryRoomProblemLog(relRoomInfo.getSfid());
                // Room status mapping: count 0 gives 4 and count 1 gives 5. Count 2 gives 6 or 2
                // for type 1, when reception is 2 or 1, and 7 or 3 for type 2, when delivery is 3
                // or 1. Any other case leaves the room unchanged. Example: logs with statuses 4
                // and 3 give count 1, so the room becomes 5.
                if (getProblemCount() == 0) {
                    relRoomInfoDao.updateStatusBySfid(relRoomInfo.getSfid(), "4", -1);
                } else if (getProblemCount() == 1) {
                    relRoomInfoDao.updateStatusBySfid(relRoomInfo.getSfid(), "5", -1);
                } else if (getProblemCount() == 2) {
                    if(type == 1){
                        if("2".equals(receptionInfo.getStatus())){
                            relRoomInfoDao.updateStatusBySfid(relRoomInfo.getSfid(), "6", -1);
                        }else if("1".equals(receptionInfo.getStatus())){
                            relRoomInfoDao.updateStatusBySfid(relRoomInfo.getSfid(), "2", -1);
                        }
                    }
                    else if(type == 2){
                        if("3".equals(deliveryInfo.getStatus())){
                            relRoomInfoDao.updateStatusBySfid(relRoomInfo.getSfid(), "7", -1);
                        }else if("1".equals(deliveryInfo.getStatus())){
                            relRoomInfoDao.updateStatusBySfid(relRoomInfo.getSfid(), "3", -1);
                        }
                    }

                }
                // The batch's engineer record is set to status 2 in the shared database. Result
                // 117 then tells the caller the log was passed.
                ServiceEngineerDao serviceEngineerDao = new ServiceEngineerDao(mContext, "service_engineer", MySqliteOpenHelper.getIntance(mContext));
                serviceEngineerDao.updateStatusById(2, batchId, BaseAppData.getInstance().getUserSFid());
                setResult(117);
                finish();
            }
        });
        adapter.setOnItemClickListener(new ShowImgAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only in editable mode is this adapter attached. The last item is the add tile;
                // other taps open the viewer without the tile. Example: nullPhoto [A, B, tile],
                // tapping 1 shows [A, B] at position 1.
                if(isNull){
                    if (position == nullPhoto.size() - 1) {
                        showPhotoDialog();
                    } else {
                        if (nullPhoto != null && nullPhoto.size() > 0) {
                            ArrayList<String> arrayList = new ArrayList<String>();
                            for (Photo item : nullPhoto) {
                                arrayList.add(item.getPath());
                            }
                            arrayList.remove(arrayList.size() - 1);
                            Intent intent = new Intent(CorrectiveDetailActivity.this, PicSwitchActivity.class);
                            intent.putExtra("images", arrayList);
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    }
                }else{
                    if(photos != null && photos.size() > 0){
                        ArrayList<String> arrayList = new ArrayList<String>();
                        for (Photo item : photos) {
                            arrayList.add(item.getPath());
                        }
                        Intent intent = new Intent(CorrectiveDetailActivity.this, PicSwitchActivity.class);
                        intent.putExtra("images", arrayList);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                }
            }
        });

        photoAdapter.setOnItemClickListener(new PhotoShowAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(CorrectiveDetailActivity.this, ShowPhotoActivity.class);
                // getUrl holds the absolute file path set by getFiels.
                intent.putExtra("uri", prePhoto.get(position).getUrl());
                startActivity(intent);
            }
        });

        showTwoAdapter.setOnItemClickListener(new PhotoShowTwoAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(CorrectiveDetailActivity.this, ShowPhotoActivity.class);
                // Picks the same list that initAdapter gave showTwoAdapter: photos when non-empty,
                // otherwise tempPhoto.
                intent.putExtra("uri", (photos.size() > 0 ? photos : tempPhoto).get(position).getUrl());
                startActivity(intent);
            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // The captured picture's path is resolved off the UI thread, then the editor is opened on
        // the UI thread with request code 120.
        if(requestCode == REQUESTCODE_CUTTING && resultCode == RESULT_OK){
            showLoadingView();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String path = CaremaUtil.getRealPicPath(CorrectiveDetailActivity.this);
                    if (unitText != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingView();
                                Intent intent = new Intent(CorrectiveDetailActivity.this, EditPhotoActivity.class);
                                intent.putExtra("file", path);
                                startActivityForResult(intent, 120);
                            }
                        });
                    }
                }
            }).start();
        }
        else if(requestCode == 120 && resultCode == 121){
            // The editor returns the file path and a uri. The Photo shows the uri and keeps the
            // path in url, which OndeleteItem later uses to find the entry in copy.
            String path = data.getStringExtra("path");
            Uri  uri = Uri.parse(data.getStringExtra("uri"));
            Photo photo = new Photo();
            photo.setPath(uri.toString());
            photo.setUrl(path);
            copy.add(path);
            nullPhoto.add(0,photo);
            adapter.setList(nullPhoto);
            adapter.notifyDataSetChanged();
        }else if(requestCode == SELECT_PHOTO && resultCode == RESULT_OK && null != data) {
            //STEP2: 图库选择结果处理
            String imagePath = CaremaUtil.getGalleryPicPath(this, data.getData());
            //图库选择来的图片交给编辑页面处理
            if (imagePath != null) {
                Intent intent = new Intent(this, EditPhotoActivity.class);
                intent.putExtra("file", imagePath);
                startActivityForResult(intent, 120);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 根据房间内problem_log的状态返回：存在状态1或2时为0，否则存在状态3时为1，否则存在状态4、5或6时为2，其余为-1
     */
    private int getProblemCount() {
        // Each status must be a numeric string, or Integer.valueOf throws. Example: statuses 3 and
        // 1 give 0, because status 1 is checked before status 3.
        List<Integer> list =new ArrayList<>();
        int count = -1;
        for (int i = 0; i < problemLogList.size(); i++) {
            list.add(Integer.valueOf(problemLogList.get(i).getStatus()));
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

    /**
     * Builds one Photo per directory entry, with path as a file URI string and url as the absolute
     * path. An empty path or a missing directory gives an empty list, and the order is whatever
     * listFiles returns.
     */
    public   ArrayList<Photo> getFiels(String path ) {
        ArrayList<Photo> photos;
        File file;
        if(TextUtils.isEmpty(path)){
            photos = new ArrayList<>();
        }else{
            photos = new ArrayList<>();
            file = new File(path);
            if (!file.exists()) {
                photos = new ArrayList<>();
            }else{
                File[] files= file.listFiles();
                for(File f:files){
                    Photo photo = new Photo();
                    photo.setPath(Uri.fromFile(new File(f.getAbsolutePath())).toString());
                    photo.setUrl(f.getAbsolutePath());
                    photos.add(photo);
                }
            }
        }
        return photos;
    }

    public void initAdapter(){
        // Post photos come from the post image directory; when there are none yet, the photos
        // still in the temp directory are shown.
        photos =getFiels(FileCacheManager.getProblemPostImageDir(BaseAppData.getInstance().getUserSFid(), buildingId, batchNo, getProblemLog.getResourceId()));
        tempPhoto =getFiels(FileCacheManager.getProblemPostTempImageDir(BaseAppData.getInstance().getUserSFid(), buildingId, batchNo, getProblemLog.getResourceId()));
        // Three cases: post photos are shown read-only; otherwise temp photos are shown; otherwise
        // editable mode starts with a grid holding just the add tile.
        if(photos.size() == 0){
            if(tempPhoto.size() == 0){
                isNull = true;
            }else{
                isNull = false;
            }
            if(isNull){
                Photo photo = new Photo();
                // This placeholder entry, a drawable path, is the add tile that onItemClick
                // recognises by its last position.
                photo.setPath("drawable://2130837765");
                nullPhoto.add(photo);
                adapter.setList(nullPhoto);
                gridView.setAdapter(adapter);
            }else{
                showTwoAdapter.setList(tempPhoto);
                gridView.setAdapter(showTwoAdapter);
            }

        }else{
            showTwoAdapter.setList(photos);
            gridView.setAdapter(showTwoAdapter);
        }
    }
    /**
     * Each RecyclerView needs its own LinearLayoutManager instance, since one layout manager can
     * be attached to only one RecyclerView.
     */
    private void showPrePhoto(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);

        gridView.setLayoutManager(linearLayoutManager);
        gridView_one.setLayoutManager(linearLayoutManager2);
        adapter = new ShowImgAdapter(mContext,this);
        showTwoAdapter = new PhotoShowTwoAdapter(mContext);
        prePhoto = getFiels(FileCacheManager.getProblemPreImageDir(BaseAppData.getInstance().getUserSFid(), buildingId, batchNo, getProblemLog.getResourceId()));
        photoAdapter = new PhotoShowAdapter(mContext);
        photoAdapter.setList(prePhoto);
        gridView_one.setAdapter(photoAdapter);

    }

    @Override
    public void OndeleteItem(int position) {
        if(nullPhoto.size() > 0){
            copy.remove(nullPhoto.get(position).getUrl());
            FileUtil.deleteFile(nullPhoto.get(position).getUrl());
            nullPhoto.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * chooseType 2 opens the gallery picker; any other value starts the camera, and a cancelled
     * dialog does nothing.
     */
    public  void showPhotoDialog(){
        ChoosePhotoActivity dialog = new ChoosePhotoActivity(CorrectiveDetailActivity.this, new ChoosePhotoActivity.OnChoosePhotoSourceLisener() {
            @Override
            public void onChoosePhotoSource(boolean cancelChoose, int chooseType) {
                if (!cancelChoose) {
                    if (chooseType == 2) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, SELECT_PHOTO);
                    } else {
                        CaremaUtil.cameraMethod(CorrectiveDetailActivity.this, REQUESTCODE_CUTTING);
                    }
                }
            }
        });
        dialog.show();
    }
}
