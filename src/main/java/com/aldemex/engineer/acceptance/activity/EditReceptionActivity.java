/*
 * Records the result of a customer reception for one room and marks the room finished when its
 * problem logs allow. initObject unpacks the reception, room, batch and unit extras, opens three
 * DAOs on the building database for the current user, building and batch, and loads the room's
 * problem logs once. The signature button starts CustomerSignActivity with request 122, and
 * onActivityResult keeps the returned file path in url and previews it. Commit copies that
 * signature into the reception folder, saves the edited reception and the engineer status, updates
 * the room status when getProblemFlag allows, and returns result 119.
 */
package com.aldemex.engineer.acceptance.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.db.MySqliteOpenHelper;
import com.aldemex.engineer.db.ProblemLogDao;
import com.aldemex.engineer.db.ReceptionInfoDao;
import com.aldemex.engineer.db.RelRoomInfoDao;
import com.aldemex.engineer.db.ServerDatabaseHelper;
import com.aldemex.engineer.db.ServiceEngineerDao;
import com.aldemex.engineer.model.Batch;
import com.aldemex.engineer.model.ProblemLog;
import com.aldemex.engineer.model.ReceptionInfo;
import com.aldemex.engineer.model.RelRoomInfo;
import com.aldemex.engineer.util.FileCacheManager;
import com.aldemex.engineer.util.StatsConstants;
import com.aldemex.engineer.util.Util;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.util.FileUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑接待信息页面
 */

public class EditReceptionActivity extends MyActivity {
    private ImageView backIcon;
    private TextView propetyText;
    private TextView nameText;
    private TextView dateText;
    private EditText phoneText;
    private ImageView signImg;
    private TextView commitText;
    private XLHRatingBar ratingBar;
    private ImageView goSign;
    private ReceptionInfo receptionInfo;
    /**
     * Latest star count from the rating bar; stays 0 if the user never rates, and is stored as the
     * satisfaction string.
     */
    private int count;
    private RelRoomInfo relRoomInfo;
    /**
     * Values returned by getProblemFlag, which also returns -1 when no log status falls in any
     * group.
     */
    private int PROBLEM_DISPATCH_FLAG = 0;//派单
    private int PROBLEM_CORRECTIVE_FLAG = 1;//待整改
    private int PROBLEM_PASS_FLAG = 2;//通过
    private Batch batch;
    private String buildingId;
    private String batchNo;
    private ProblemLogDao problemLogDao;
    private List<ProblemLog> problemLogList;
    private ReceptionInfoDao receptionInfoDao;
    private RelRoomInfoDao relRoomInfoDao;
    private String unit;
    private int batchId;
    /**
     * Path of the captured signature file; the empty default means none has been returned yet,
     * which commit checks before copying.
     */
    private String url = "";

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_edit_reception_info_layout);
    }

    @Override
    protected void initElements() {
        backIcon = (ImageView) findViewById(R.id.back_icon);
        propetyText = (TextView) findViewById(R.id.reception_house_propety_tv);
        nameText = (TextView) findViewById(R.id.reception_cus_name_tv);
        dateText = (TextView) findViewById(R.id.reception_date_tv);
        phoneText = (EditText) findViewById(R.id.edit_reception_phone_one_et);
        signImg = (ImageView) findViewById(R.id.reception_cus_sign_iv);
        commitText = (TextView) findViewById(R.id.reception_commit_btn);
        ratingBar = (XLHRatingBar) findViewById(R.id.ratingBar);
        goSign = (ImageView) findViewById(R.id.reception_info_cus_sign_iv);
    }

    @Override
    protected void initObject() {
        receptionInfo = (ReceptionInfo) getIntent().getSerializableExtra("receptionInfo");
        relRoomInfo = (RelRoomInfo) getIntent().getSerializableExtra("relroom_info");
        // The batch extra is read under the key "bacth" and must be present, since its building
        // id, batch number and id are read straight away.
        batch = getIntent().getParcelableExtra("bacth");
        unit = getIntent().getStringExtra("unit");
        buildingId = batch.getBuilding_id();
        batchNo = batch.getBacth_id();
        batchId = batch.getId();
        // Each DAO gets its own ServerDatabaseHelper on the same per-user, per-building, per-batch
        // database file.
        problemLogDao = new ProblemLogDao(getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
        receptionInfoDao = new ReceptionInfoDao(getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
        relRoomInfoDao = new RelRoomInfoDao(getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
        // The room's problem logs are read once here; getProblemFlag works on this list, not on
        // logs changed later.
        problemLogList = problemLogDao.queryRoomProblemLog(relRoomInfo.getSfid());
    }

    @Override
    protected void initData() {
        propetyText.setText(receptionInfo.getRoom_name__c() + unit + "单元" + relRoomInfo.getRoomNum());
        nameText.setText(receptionInfo.getCustomerName());
        // This shows the time the screen opened; commit stores its own timestamp.
        dateText.setText(Util.longToDataStr("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
        phoneText.setText(receptionInfo.getPhone());
    }

    @Override
    protected void initEvent() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //去签字
        goSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditReceptionActivity.this, CustomerSignActivity.class);
                // Request code 122 is matched in onActivityResult, together with result code 123
                // from the sign screen.
                startActivityForResult(intent, 122);
            }
        });
        //提交
        commitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty url means no signature was captured. Otherwise the signature is copied
                // into the reception folder and the source is deleted once the copy succeeds; a
                // failed copy stops the commit.
                if (!url.equals("")) {
                    String path = FileCacheManager.getReceptionPath(BaseAppData.getInstance().getUserSFid(), buildingId, batchNo, receptionInfo.getSfid());
                    try {
                        FileUtil.copyFile(url, path);
                        FileUtil.deleteFile(url);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                String phone = phoneText.getText().toString().trim();
                receptionInfo.setPhone(phone);
                receptionInfo.setEngineer(BaseAppData.getInstance().getUserSFid());
                receptionInfo.setSatisfaction(count + "");
                // The reception is saved with status "2", the current time in milliseconds as a
                // string, and upflag 1, then inserted or updated.
                receptionInfo.setStatus("2");
                receptionInfo.setReceptionTime(System.currentTimeMillis() + "");
                receptionInfo.setUpflag(1);
                receptionInfoDao.insertOrUpdate(receptionInfo);
                ServiceEngineerDao contactInformationDao = new ServiceEngineerDao(mContext, "service_engineer", MySqliteOpenHelper.getIntance(mContext));
                // Passes status 2, the batch id and the user id to updateStatusById on the
                // service_engineer table of the shared MySqliteOpenHelper database.
                contactInformationDao.updateStatusById(2, batchId, BaseAppData.getInstance().getUserSFid());
                // The room moves to status "8" only when its logs group as passed or when none of
                // them fall in a group, for example no logs at all; any log pending dispatch or
                // rectification leaves the room unchanged.
                if (getProblemFlag() == PROBLEM_PASS_FLAG || getProblemFlag() == -1) {
                    //更新房间状态
                    relRoomInfoDao.updateStatusBySfid(relRoomInfo.getSfid(), "8", -1);
                }
                //统计接待满意度
                if (count > 0) {
                    // The satisfaction event is only counted when at least one star was given.
                    trackCustomEventSingleAction(StatsConstants.STR_HOUSEOPEN_SATISFACTION);
                }
                setResult(119);
                finish();
            }
        });
        ratingBar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int countSelected) {
                count = countSelected;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result from the sign screen with code 123 is used; "path" goes to url for the
        // later copy and "uri" is shown in the preview.
        if (requestCode == 122 && resultCode == 123) {
            String path = data.getStringExtra("uri");
            url = data.getStringExtra("path");
            Uri uri = Uri.parse(path);
            ImageLoader.getInstance().displayImage(uri.toString(), signImg, new DisplayImageOptions.Builder().build());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Converts each log status to an integer and picks a group by priority: any 1 or 2 gives
     * PROBLEM_DISPATCH_FLAG, otherwise any 3 gives PROBLEM_CORRECTIVE_FLAG, otherwise any 4 or 6
     * gives PROBLEM_PASS_FLAG, otherwise -1. Statuses [4, 3] give 1 despite the pass; [4, 6] give
     * 2; an empty list or only 5 gives -1. A non-numeric status makes Integer.valueOf throw.
     */
    private int getProblemFlag() {
        int flag = -1;
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < problemLogList.size(); i++) {
            list.add(Integer.valueOf(problemLogList.get(i).getStatus()));
        }
        //派单
        if (list.contains(1) || list.contains(2)) {
            flag = PROBLEM_DISPATCH_FLAG;
        }/*待整改*/
        else if (list.contains(3)) {
            flag = PROBLEM_CORRECTIVE_FLAG;
        }/*通过*/
        else if (list.contains(4) || list.contains(6)) {
            flag = PROBLEM_PASS_FLAG;
        }
        return flag;
    }
}
