/*
 * Lets the engineer pick a reason for closing one problem log abnormally, then saves the log as
 * closed after a confirmation dialog. It then recomputes the room's status from all of the room's
 * logs and its reception or delivery record, marks the batch in the engineer table and returns
 * result 117. The problem log, room link, building, batch, batch id and type come from the Intent
 * in initObject, and four DAOs open the same per-user, building and batch database. The reason
 * list is built locally, and its last entry needs free text from otherEdit.
 */
package com.aldemex.engineer.acceptance.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.adapter.SelectReasonAdapter;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.db.DeliveryInfoDao;
import com.aldemex.engineer.db.MySqliteOpenHelper;
import com.aldemex.engineer.db.ProblemLogDao;
import com.aldemex.engineer.db.ReceptionInfoDao;
import com.aldemex.engineer.db.RelRoomInfoDao;
import com.aldemex.engineer.db.ServerDatabaseHelper;
import com.aldemex.engineer.db.ServiceEngineerDao;
import com.aldemex.engineer.model.DeliveryInfo;
import com.aldemex.engineer.model.ProblemLog;
import com.aldemex.engineer.model.Reason;
import com.aldemex.engineer.model.ReceptionInfo;
import com.aldemex.engineer.model.RelRoomInfo;
import com.aldemex.engineer.util.FileCacheManager;
import com.aldemex.engineer.util.StatsConstants;
import com.aldemex.engineer.view.CustomerEditText;
import com.aldemex.lib.base.BaseAppData;

import java.util.ArrayList;
import java.util.List;

public class SelectCloseActivity extends MyActivity {

    private ListView listView;
    private CustomerEditText otherEdit;
    private TextView commitText;
    private TextView titleText;

    /**
     * Outcome values returned by getProblemFlag and compared in startToNext to choose the room
     * status.
     */
    private int PROBLEM_DISPATCH_FLAG = 0;// 未整改问题
    private int PROBLEM_CORRECTIVE_FLAG = 1;// 已整改问题
    private int PROBLEM_PASS_FLAG = 2;// 验收通过标志
    private int PROBLEM__NONE_QUESTION = -1;

    private SelectReasonAdapter adapter;

    /**
     * Position of the chosen reason. It starts at 0 while content starts null, so committing
     * without a tap reaches the else branch of startToNext and shows the select prompt.
     */
    private int index;
    private String content;
    private ProblemLog getProblemLog;
    private List<ProblemLog> problemLogList = new ArrayList<>();
    private RelRoomInfo relRoomInfo;
    private ArrayList<Reason> base = new ArrayList<>();

    private String buildingId;
    private String batchNo;
    /**
     * A value of 1 bases the room status on the reception time and 2 on the delivery date. Any
     * other value, including the missing-extra default -1, leaves the room status as loaded in the
     * last two branches of startToNext.
     */
    private int type;
    private int batchId;
    /**
     * Both records are loaded again in initObject and once more in startToNext, whose local copies
     * decide the room status.
     */
    private ReceptionInfo receptionInfo = new ReceptionInfo();
    private DeliveryInfo deliveryInfo = new DeliveryInfo();


    private ProblemLogDao problemLogDao;
    private RelRoomInfoDao relRoomInfoDao;
    private ReceptionInfoDao receptionInfoDao;
    private DeliveryInfoDao deliveryInfoDao;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cancel_reason_layout);
    }

    @Override
    protected void initElements() {
        listView = (ListView) findViewById(R.id.reason_listview);
        otherEdit = (CustomerEditText) findViewById(R.id.other_reason_et);
        commitText = (TextView) findViewById(R.id.add_reason_commit_btn);
        titleText = (TextView) findViewById(R.id.close_title);
    }

    @Override
    protected void initObject() {
        getProblemLog = (ProblemLog) getIntent().getSerializableExtra("problem_item");
        relRoomInfo = (RelRoomInfo) getIntent().getSerializableExtra("rel_room");
        buildingId = getIntent().getStringExtra("buildingId");
        batchNo = getIntent().getStringExtra("batchNo");
        batchId = getIntent().getIntExtra("batchId", -1);
        type = getIntent().getIntExtra("type", -1);

        titleText.setText("请选择非正常关闭原因");

        initBaseData();

        // Each DAO gets its own ServerDatabaseHelper, but all four point at the same database
        // file, keyed by user id, buildingId and batchNo.
        problemLogDao = new ProblemLogDao(getApplicationContext(),
                new ServerDatabaseHelper(getApplicationContext(),
                        FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(),
                                buildingId, batchNo)));

        relRoomInfoDao = new RelRoomInfoDao(getApplicationContext(),
                new ServerDatabaseHelper(getApplicationContext(),
                        FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(),
                                buildingId, batchNo)));
        receptionInfoDao = new ReceptionInfoDao(getApplicationContext(),
                new ServerDatabaseHelper(getApplicationContext(),
                        FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(),
                                buildingId, batchNo)));
        deliveryInfoDao = new DeliveryInfoDao(getApplicationContext(),
                new ServerDatabaseHelper(getApplicationContext(),
                        FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(),
                                buildingId, batchNo)));
        // Both records are looked up by the room link sfid.
        receptionInfo = receptionInfoDao.queryReceptionByRel(relRoomInfo.getSfid());
        deliveryInfo = deliveryInfoDao.queryReceptionByRoom(relRoomInfo.getSfid());

        adapter = new SelectReasonAdapter(mContext, base);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                index = position;
                // Single choice: every reason is cleared before the tapped one is marked, and the
                // index and text kept here are what startToNext reads.
                for (int i = 0; i < base.size(); i++) {
                    base.get(i).setSelect(false);
                }

                Reason information = base.get(position);
                content = information.getContent();

                information.setSelect(true);

                adapter.notifyDataSetChanged();
            }
        });

        commitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SelectCloseActivity.this);
                builder.setTitle("确定非正常关闭吗");
                // Only the positive button runs startToNext; the negative button just closes the
                // dialog.
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startToNext();
                    }
                });

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
    }

    private void startToNext(){

        String other = otherEdit.getText().toString();
        // The last reason requires text in otherEdit. For it, the reason field keeps that entry's
        // label and the typed text goes to remarks. Other reasons need only a selection, and a
        // failed check returns before anything is saved.
        if(index == (base.size() - 1)){
            if(TextUtils.isEmpty(other)){
                showToast("请输入作废原因");
                return;
            }

            getProblemLog.setAbnocloseReason(content);
            getProblemLog.setRemarks(other);
        }else{
            if(TextUtils.isEmpty(content)){
                showToast("请选择");
                return;
            }

            getProblemLog.setAbnocloseReason(content);
        }

        // The closed log records the signed-in user as engineer, the current time in milliseconds
        // as a decimal string, status "6" and upflag "1".
        getProblemLog.setAbarbeitungEngineer(BaseAppData.getInstance().getUserSFid());
        getProblemLog.setAbnocloseDate(System.currentTimeMillis() + "");
        getProblemLog.setStatus("6");
        getProblemLog.setUpflag("1");

        problemLogDao.updateColumn(getProblemLog);

        // Re-querying after the update makes the closed log count with its new status, which
        // getProblemFlag groups with passed problems.
        problemLogList = problemLogDao.queryRoomProblemLog(relRoomInfo.getSfid());

        ReceptionInfo info = receptionInfoDao.queryReceptionByRel(relRoomInfo.getSfid());
        DeliveryInfo deliveryInfo = deliveryInfoDao.queryReceptionByRoom(relRoomInfo.getSfid());


        // Room status by outcome: open problems give "4" and rectified ones give "5". When all
        // pass or none match, type 1 gives "8" if a reception time exists and type 2 gives "7" if
        // the delivery date is positive. Otherwise a pass gives "6", while no match gives "2" for
        // type 1 or "3" for type 2. For example, logs with statuses 4 and 6, type 2 and delivery
        // date 0 give "6".
        if (getProblemFlag() == PROBLEM_DISPATCH_FLAG) {
            relRoomInfo.setStatus("4");
        }
        else if (getProblemFlag() == PROBLEM_CORRECTIVE_FLAG) {
            relRoomInfo.setStatus("5");
        }
        else if (getProblemFlag() == PROBLEM_PASS_FLAG) {
            if(type == 1){
                if(!TextUtils.isEmpty(info.getReceptionTime())){
                    relRoomInfo.setStatus("8");
                }else{
                    relRoomInfo.setStatus("6");
                }
            }else if(type == 2){
                if(deliveryInfo.getDelivery_date__c() > 0){
                    relRoomInfo.setStatus("7");
                }else{
                    relRoomInfo.setStatus("6");
                }
            }
        }
        else {
            if(type == 1){
                if(!TextUtils.isEmpty(info.getReceptionTime())){
                    relRoomInfo.setStatus("8");
                }else{
                    relRoomInfo.setStatus("2");
                }
            }else if(type == 2){
                if(deliveryInfo.getDelivery_date__c() > 0){
                    relRoomInfo.setStatus("7");
                }else{
                    relRoomInfo.setStatus("3");
                }
            }
        }

        // Persists the new room status in the building database.
        relRoomInfoDao.updateColumn(relRoomInfo);

        //更改状态
        ServiceEngineerDao engineerDao = new ServiceEngineerDao(mContext, "service_engineer", MySqliteOpenHelper.getIntance(mContext));
        engineerDao.updateStatusById(2, batchId, BaseAppData.getInstance().getUserSFid());

        trackCustomEventSingleAction(StatsConstants.STR_HOUSEOPEN_ABNORMALCLOSED);
        // Result code 117 tells the caller the problem was closed, and the activity ends right
        // after.
        setResult(117);
        finish();
    }


    /**
     * The three fixed reasons are kept in this order because startToNext treats the last position
     * as the one needing typed text.
     */
    private void initBaseData(){
        Reason reason1 = new Reason();
        reason1.setContent("协商后无须修复");
        reason1.setSelect(false);

        Reason reason2 = new Reason();
        reason2.setContent("无法与业主达成一致");
        reason2.setSelect(false);

        Reason reason3 = new Reason();
        reason3.setContent("其他");
        reason3.setSelect(false);

        base.add(reason1);
        base.add(reason2);
        base.add(reason3);
    }


    /**
     * 房屋是否有问题id标记
     * @return 0 未整改 1已整改 2验收通过 -1其他
     */
    private int getProblemFlag() {
        int flag = PROBLEM__NONE_QUESTION;
        List<Integer> statusList = new ArrayList<Integer>();
        for (int i = 0; i < problemLogList.size(); i++) {
            int status = problemLogList.get(i).getStatus();
            statusList.add(status);
        }
        // Checks go by priority: any status 1 or 2 means open, otherwise any 3 means rectified,
        // otherwise any 4 or 6 means passed. An empty list, or one with only other codes, returns
        // -1. For example, statuses 6 and 3 give 1.
        if (statusList.contains(1) || statusList.contains(2)){
            flag = PROBLEM_DISPATCH_FLAG;
        }
        else if (statusList.contains(3)) {
            flag = PROBLEM_CORRECTIVE_FLAG;
        }
        else if (statusList.contains(4) || statusList.contains(6)) {
            flag = PROBLEM_PASS_FLAG;
        }
        return flag;
    }
}
