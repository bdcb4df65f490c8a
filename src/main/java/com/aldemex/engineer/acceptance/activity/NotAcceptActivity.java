/*
 * Lets an engineer record why a room's handover was refused. A fixed list of four reasons is shown
 * with single selection, a counter shows how many reasons are already stored for the room, and
 * tapping the counter row opens those stored reasons. initObject uses the views found in
 * initElements and needs initAdapter to fill base before the adapter wraps it; initData then reads
 * the reasonInfo list that initObject loads. On commit a new UnacceptedReasonInfo row is written
 * to the building's database, the batch row in service_engineer gets status 2, and the screen
 * closes.
 */
package com.aldemex.engineer.acceptance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.adapter.NotAcceptAdapter;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.db.MySqliteOpenHelper;
import com.aldemex.engineer.db.ServerDatabaseHelper;
import com.aldemex.engineer.db.ServiceEngineerDao;
import com.aldemex.engineer.db.UnacceptedReasonInfoDao;
import com.aldemex.engineer.model.DeliveryList;
import com.aldemex.engineer.model.RelRoomInfo;
import com.aldemex.engineer.model.UnacceptedReasonInfo;
import com.aldemex.engineer.util.FileCacheManager;
import com.aldemex.engineer.util.StatsConstants;
import com.aldemex.lib.base.BaseAppData;

import java.util.ArrayList;

public class NotAcceptActivity extends MyActivity {

    private NotAcceptAdapter adapter;
    /**
     * The four fixed reason rows built by initAdapter; each row's select flag drives what the list
     * shows as chosen.
     */
    private ArrayList<DeliveryList> base;
    private ListView listView;
    private RelativeLayout accpetListRl;
    private TextView commitText,countText;
    private LinearLayout backIcon;
    private String buildingId;
    private String batchNo;
    private String userid;
    private EditText remarkEt;
    private UnacceptedReasonInfoDao unacceptedReasonInfoDao;
    private RelRoomInfo relRoomInfo;
    /**
     * Reasons already stored for this room, replaced in initObject by the DAO query; its size
     * feeds the counter and the whole list is handed to UnacceptedReasonActivity.
     */
    private ArrayList<UnacceptedReasonInfo> reasonInfo = new ArrayList<>();
    private UnacceptedReasonInfo info = new UnacceptedReasonInfo();
    private ArrayList<DeliveryList> deliveryLists = new ArrayList<>();
    /**
     * Id of the batch whose service_engineer status is set on commit.
     */
    private int batchId;
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_not_accepet_layout);
        // ADJUST_PAN pans the window instead of resizing it, so the remark field stays in view
        // when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected void initElements() {
        listView = (ListView) findViewById(R.id.not_accept_listview);
        accpetListRl = (RelativeLayout) findViewById(R.id.not_accept_list_rl);
        commitText = (TextView) findViewById(R.id.not_accept_commit_btn);
        backIcon = (LinearLayout) findViewById(R.id.back_icon);
        remarkEt = (EditText) findViewById(R.id.add_remarks_et);
        countText = (TextView) findViewById(R.id.not_accept_count);
    }

    @Override
    protected void initObject() {
        // Must run before the adapter is built below, because NotAcceptAdapter receives base, and
        // base is null until initAdapter fills it.
        initAdapter();
        buildingId = getIntent().getStringExtra("buildingId");
        batchNo = getIntent().getStringExtra("batchNo");
        // Falls back to -1 when the extra is missing, and that value is passed unchanged to
        // updateStatusById on commit.
        batchId = getIntent().getIntExtra("batch_id", -1);
        relRoomInfo = (RelRoomInfo) getIntent().getSerializableExtra("rel_room");
        // The database file is chosen by user sfid, building and batch, so each building and batch
        // pairing reads and writes its own store.
        unacceptedReasonInfoDao = new UnacceptedReasonInfoDao(getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(),
                BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
        // Requires the "rel_room" extra, since relRoomInfo is dereferenced here and again on
        // commit.
        reasonInfo = unacceptedReasonInfoDao.queryResonListByRoomId(relRoomInfo.getRoom());
        adapter = new NotAcceptAdapter(mContext, base);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        userid = BaseAppData.getInstance().getUserSFid();
        // A null or empty list hides the counter; 1 to 99 show the exact count, and 100 or more
        // show "99+" (150 stored reasons display "99+").
        if (reasonInfo != null && reasonInfo.size() > 0) {
            if (reasonInfo.size() < 100) {
                countText.setText(reasonInfo.size() + "");
            } else {
                countText.setText("99+");
            }
        }else{
            countText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Single-select toggle: the tapped row flips and every other row is cleared, so
                // tapping a selected row leaves nothing selected and at most one row is ever
                // selected.
                for (int j = 0; j < base.size(); j++) {
                    DeliveryList info = base.get(j);
                    if (j == i) {
                        info.setSelect(!info.isSelect());
                    } else {
                        info.setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
                // Holds only the most recently tapped row, while it is selected. Commit reads this
                // list, not the select flags on base.
                deliveryLists.clear();
                if (base.get(i).isSelect()) {
                    deliveryLists.add(base.get(i));
                }
            }
        });
        accpetListRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (info != null){
                    Intent intent = new Intent(NotAcceptActivity.this, UnacceptedReasonActivity.class);
                    intent.putExtra("reason_info", reasonInfo);
                    startActivity(intent);
                }
            }
        });
        commitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local shadows the reasonInfo field, so the stored-reason list is left
                // untouched by the new record.
                UnacceptedReasonInfo reasonInfo = new UnacceptedReasonInfo();
                String remarks = remarkEt.getText().toString();
                // The last row is "其他" (Other), the only reason that requires supplementary
                // remarks; this relies on initAdapter adding it last.
                DeliveryList other = base.get(base.size() - 1);
                String destroyContent = "";
                // With nothing selected, the "请选择原因" (choose a reason) toast is shown and nothing
                // is written.
                if (deliveryLists.size() == 0) {
                    showToast("请选择原因");
                } else {
                    // Because deliveryLists holds at most one row, destroyContent ends up as that
                    // row's text, for example "工程质量瑕疵".
                    for (int i = 0; i < deliveryLists.size(); i++) {
                        destroyContent += deliveryLists.get(i).getContent();
                    }
                    // Choosing Other with an empty remark shows "请输入补充说明" (enter supplementary
                    // remarks) and returns before anything is saved; for any other reason the
                    // typed remark is ignored and "" is stored.
                    if (deliveryLists.contains(other)) {
                        if (TextUtils.isEmpty(remarks)) {
                            showToast("请输入补充说明");
                            return;
                        }
                        reasonInfo.setReason(destroyContent);
                        reasonInfo.setRemarks(remarks);
                    } else {
                        reasonInfo.setReason(destroyContent);
                        reasonInfo.setRemarks("");
                    }
                    trackCustomEventSingleAction(StatsConstants.STR_HOUSEDELIVERY_TEMPNOTRECEIVE);
                    // Math.random() lies in [0, 1), so this yields an integer from 1 to 10.
                    int random = (int) (Math.random() * 10 + 1);

                    // The id is plain string concatenation of room sfid, current milliseconds and
                    // the random number, so sfid "R1", 5000 ms and 7 give "R150007".
                    reasonInfo.setResourceId(relRoomInfo.getSfid() + (System.currentTimeMillis()) + random);
                    reasonInfo.setEngineer(userid);
                    reasonInfo.setHouseInspection(relRoomInfo.getHouseInspection());
                    reasonInfo.setRelRoom(relRoomInfo.getSfid());
                    reasonInfo.setUpflag(1);
                    reasonInfo.setRoom(relRoomInfo.getRoom());
                    reasonInfo.setEngineer_name__c(BaseAppData.getInstance().getUserName());
                    reasonInfo.setRoomNum(relRoomInfo.getRoomNum());
                    reasonInfo.setReported_time__c(System.currentTimeMillis() + "");
                    // The reason row goes to the building database, while the batch status below
                    // goes to the separate service_engineer table opened through
                    // MySqliteOpenHelper.
                    unacceptedReasonInfoDao.insertOrUpdate(reasonInfo);
                    ServiceEngineerDao dao = new ServiceEngineerDao(mContext, 
                            "service_engineer", MySqliteOpenHelper.getIntance(mContext));
                    // Sets status 2 for batchId and the current user, the same call
                    // PayInfoActivity makes when a delivery is submitted again.
                    dao.updateStatusById(2, batchId, BaseAppData.getInstance().getUserSFid());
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

    }

    /**
     * Builds the reason rows in display order; the commit handler treats the last entry as Other,
     * so any new reason must be inserted before it.
     */
    private void initAdapter() {
        base = new ArrayList<>();
        DeliveryList info = new DeliveryList();
        info.setContent("设计缺陷");
        DeliveryList info2 = new DeliveryList();
        info2.setContent("工程质量瑕疵");
        DeliveryList info3 = new DeliveryList();
        info3.setContent("与销售承诺不符");
        DeliveryList info4 = new DeliveryList();
        info4.setContent("其他");
        base.add(info);
        base.add(info2);
        base.add(info3);
        base.add(info4);
    }
}
