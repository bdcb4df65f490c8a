/*
 * Voids a problem log. The user picks one of three fixed reasons, and the last one requires typed
 * text. On commit the log gets the reason, the cancelling engineer, the current time and status
 * "5", is flagged for upload and saved. All logs of the room are then re-read to set a new room
 * status, a stats event is sent for types 1 and 2, and the screen closes with result 115. Every
 * DAO opens the same database, chosen by the user's SFid, buildingId and batchNo.
 */
package com.aldemex.engineer.acceptance.activity;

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
import com.aldemex.engineer.util.FileCacheManager;
import com.aldemex.engineer.util.StatsConstants;
import com.aldemex.engineer.view.CustomerEditText;
import com.aldemex.lib.base.BaseAppData;

import java.util.ArrayList;
import java.util.List;

public class SelectReasonActivity extends MyActivity {

    private ListView listView;
    private CustomerEditText otherEdit;
    private TextView commitText;
    private SelectReasonAdapter adapter;
    /**
     * Filled by initBaseData. The commit handler treats the last index as the free-text option, so
     * that entry must stay last.
     */
    private ArrayList<Reason> base = new ArrayList<>();
    /**
     * Text of the tapped reason; null until a row is tapped.
     */
    private String content;
    /**
     * Starts at 0, so committing without tapping takes the non-"other" path; there content is
     * still null and the user gets the "请选择" prompt.
     */
    private int index;
    private ProblemLog getProblemLog;
    private ProblemLogDao problemLogDao;
    private String buildingId;
    private String batchNo;
    private List<ProblemLog> problemLogList;
    private RelRoomInfoDao relRoomInfoDao;
    private String rel_room;
    private ReceptionInfoDao receptionInfoDao;
    private ReceptionInfo receptionInfo = new ReceptionInfo();
    /**
     * -1 when the "batchId" extra is absent.
     */
    private int batchId;
    /**
     * 0, 1 or 2 picks the room status and stats event after commit; -1 when absent.
     */
    private int type;
    private DeliveryInfoDao deliveryInfoDao;
    private DeliveryInfo deliveryInfo = new DeliveryInfo();

    @Override
    protected void initContentView(Bundle bundle) {
        setContentView(R.layout.activity_cancel_reason_layout);
    }

    @Override
    protected void initElements() {

        listView = (ListView)findViewById(R.id.reason_listview);
        otherEdit = (CustomerEditText)findViewById(R.id.other_reason_et);
        commitText = (TextView)findViewById(R.id.add_reason_commit_btn);
    }

    @Override
    protected void initObject() {

        getProblemLog = (ProblemLog) getIntent().getSerializableExtra("problem_item");
        buildingId = getIntent().getStringExtra("buildingId");
        batchNo = getIntent().getStringExtra("batchNo");
        rel_room = getIntent().getStringExtra("rel_room_id");
        type = getIntent().getIntExtra("type",-1);
        batchId = getIntent().getIntExtra("batchId", -1);
        // Must run before the adapter is built so the list shows the three reasons.
        initBaseData();
        problemLogDao = new ProblemLogDao(getApplicationContext(),new ServerDatabaseHelper(getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(),
                BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
        relRoomInfoDao = new RelRoomInfoDao(getApplicationContext(),new ServerDatabaseHelper(getApplicationContext(),FileCacheManager.getBuidingDatabasePath(getApplicationContext(),
                BaseAppData.getInstance().getUserSFid(),buildingId,batchNo)));
        receptionInfoDao = new ReceptionInfoDao(getApplicationContext(),new ServerDatabaseHelper(getApplicationContext(),FileCacheManager.getBuidingDatabasePath(getApplicationContext(),
                BaseAppData.getInstance().getUserSFid(),buildingId,batchNo)));

        deliveryInfoDao = new DeliveryInfoDao(getApplicationContext(),new ServerDatabaseHelper(getApplicationContext(),FileCacheManager.getBuidingDatabasePath(getApplicationContext(),
                BaseAppData.getInstance().getUserSFid(),buildingId,batchNo)));

        receptionInfo = receptionInfoDao.queryReceptionByRel(rel_room);

        // Its status is read only when type is 2 and the remaining logs give category 2.
        deliveryInfo = deliveryInfoDao.queryReceptionByRoom(rel_room);


        adapter = new SelectReasonAdapter(mContext,base);
        listView.setAdapter(adapter);



    }



    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice: every flag is cleared, then the tapped reason is set and the list
                // redrawn.
                index = position;
                for (int i = 0;i < base.size() ;i++){
                    base.get(i).setSelect(false);
                }
                Reason reason = base.get(position);
                content = reason.getContent();
                reason.setSelect(true);
                adapter.notifyDataSetChanged();
            }
        });
        commitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String otherReason = otherEdit.getText().toString();

                // For the last option, typed text is required. The abnormal-close reason gets that
                // option's own text and the typed text goes to the remarks.
                if (index == base.size() - 1) {
                    if (TextUtils.isEmpty(otherReason)) {
                        showToast("请输入作废原因");
                        return;
                    }else {
                        getProblemLog.setAbnocloseReason(content);
                        getProblemLog.setRemarks(otherReason);
                    }
                }else {
                    // For the other options a tapped reason is required, and its text becomes the
                    // abnormal-close reason.
                    if (TextUtils.isEmpty(content)) {
                        showToast("请选择");
                        return;
                    }else {
                        getProblemLog.setAbnocloseReason(content);
                    }
                }

                // The cancelled reason is the typed text for the last option and the option text
                // otherwise. For example, tapping row 0 stores "协商后无须修复".
                if (index == base.size() - 1) {
                    if (!TextUtils.isEmpty(otherReason)) {
                        getProblemLog.setCancelledReason(otherReason);
                    }

                }else {
                    if (!TextUtils.isEmpty(content)) {
                        getProblemLog.setCancelledReason(content);
                    }
                }
                // The cancelling engineer is the current user's SFid, and the date is the epoch
                // milliseconds at commit.
                getProblemLog.setCancelledEngineer(BaseAppData.getInstance().getUserSFid());
                getProblemLog.setCancelledDate(System.currentTimeMillis());
                getProblemLog.setStatus("5");

                // upflag becomes "1" so the void is uploaded. A row not yet flagged also sets the
                // service_engineer row for batchId to status 2. batchId is -1 if the extra was
                // absent.
                if ("1".equals(getProblemLog.getUpflag())) {
                    getProblemLog.setUpflag("1");
                }else {
                    getProblemLog.setUpflag("1");

                    ServiceEngineerDao serviceEngineerDao = new ServiceEngineerDao(mContext, "service_engineer",
                            MySqliteOpenHelper.getIntance(mContext));
                    serviceEngineerDao.updateStatusById(2, batchId, BaseAppData.getInstance().getUserSFid());
                }

                // The save happens before the re-query below, so the voided log is counted with
                // its new status 5.
                problemLogDao.updateColumn(getProblemLog);

                problemLogList = problemLogDao.queryRoomProblemLog(rel_room);
                // Category 0 sets room status "4" and category 1 sets "5". For category 2, types 0
                // and 1 set "6", and type 2 sets "7" or "3" from the delivery status "3" or "1".
                // For category -1, or any other delivery status, the room is left unchanged.
                if (getProblemCount() == 0) {
                    relRoomInfoDao.updateStatusBySfid(rel_room, "4",-1);
                }else if (getProblemCount() == 1) {
                    relRoomInfoDao.updateStatusBySfid(rel_room,"5",-1);
                }else if (getProblemCount() == 2) {
                    if (type == 1) {
                        relRoomInfoDao.updateStatusBySfid(rel_room,"6",-1);
                    }else if (type == 2) {
                        if ("3".equals(deliveryInfo.getStatus())) {
                            relRoomInfoDao.updateStatusBySfid(rel_room,"7",-1);
                        }else if ("1".equals(deliveryInfo.getStatus())) {
                            relRoomInfoDao.updateStatusBySfid(rel_room,"3",-1);
                        }
                    }else if (type == 0) {
                        relRoomInfoDao.updateStatusBySfid(rel_room,"6",-1);
                    }
                }

                // Stats are sent only for types 1 and 2; type 0 sends none.
                if (type == 1) {
                    trackCustomEventSingleAction(StatsConstants.STR_HOUSEOPEN_NULLIFY);
                }else if (type == 2) {
                    trackCustomEventSingleAction(StatsConstants.STR_HOUSEDELIVERY_NULLIFY);
                }

                // Result 115 tells the caller the log was voided; the updated data is in the
                // database, not the Intent.
                setResult(115);
                finish();


            }
        });
    }


    /**
     * Order matters: the third entry, "其他", is the free-text option that the commit handler finds
     * by last index.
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
     * Maps the room's log statuses to a category by priority. Any 1 or 2 gives 0, else any 3 gives
     * 1, else any of 4, 5 or 6 gives 2. For example, [5, 3] gives 1, [5, 6] gives 2 and [1, 5]
     * gives 0. An empty list or other statuses give -1.
     */
    private int getProblemCount(){

        List<Integer> statusList = new ArrayList<>();
        for (int i = 0; i < problemLogList.size(); i++) {
            statusList.add(Integer.valueOf(problemLogList.get(i).getStatus()));
        }
        int messageflag = -1;

        if (statusList.contains(1) || statusList.contains(2)) {
            messageflag = 0;
        }else if (statusList.contains(3)) {
            messageflag = 1;
        }else if (statusList.contains(4) || statusList.contains(5) || statusList.contains(6)) {
            messageflag = 2;
        }
        return messageflag;
    }
}
