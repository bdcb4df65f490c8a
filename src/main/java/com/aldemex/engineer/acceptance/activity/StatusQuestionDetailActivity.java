/*
 * Shows one problem log's details and lets the user write a new status for it. initObject reads
 * the log and ids from the Intent and opens the builder and problem-log DAOs on the building's
 * database. initData, which needs that log, fills the text fields and sets up the commit button by
 * status. For status 4 the button reads "退回", for 5 or 6 the commit area is hidden, and any other
 * status keeps the pass value. The button writes type to the log by resource id and keeps the
 * screen open.
 */
package com.aldemex.engineer.acceptance.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.db.BuilderTableDao;
import com.aldemex.engineer.db.ProblemLogDao;
import com.aldemex.engineer.db.ServerDatabaseHelper;
import com.aldemex.engineer.model.ProblemLog;
import com.aldemex.engineer.util.Constants;
import com.aldemex.engineer.util.FileCacheManager;
import com.aldemex.engineer.util.Util;
import com.aldemex.lib.base.BaseAppData;

public class StatusQuestionDetailActivity extends MyActivity {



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
    private ProblemLog getProblemLog;
    private String design_id;
    /**
     * The status the commit button writes: 通过 gives 已通过, and 退回 (on a passed log) gives 待整改.
     */
    private int type = Constants.PROBLEM_STATUS_PASS;
    // Building and batch come from the "buildingId" and "batchNo" extras and pick the database.
    private String buildingId = "2栋";
    private String batchNo = "a1up000000019AHAAY";
    private ProblemLogDao problemLogDao;
    private BuilderTableDao builderTableDao;
    private String positon_sfid;
    private String production_sfid;
    private LinearLayout commitLv;


    @Override
    protected void initContentView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_already_reform_layout);
    }

    @Override
    protected void initElements() {

        backIcon = (ImageView) findViewById(R.id.back_icon);
        productionText = (TextView)findViewById(R.id.qustion_detail_production_tv);
        questionText = (TextView)findViewById(R.id.qustion_detail_question_tv);
        builderText = (TextView)findViewById(R.id.qustion_detail_builder_tv);
        unitText = (TextView)findViewById(R.id.qustion_detail_unit_tv);
        reportTimeText = (TextView)findViewById(R.id.question_detail_reportedtime_tv);
        reformTimeText = (TextView)findViewById(R.id.question_detail_reformtime_tv);
        commitText = (TextView)findViewById(R.id.question_detail_commit_tv);
        statusText = (TextView)findViewById(R.id.question_detail_status_tv);
        statusImg = (ImageView)findViewById(R.id.question_detail_status_iv);
        commitLv = (LinearLayout)findViewById(R.id.already_reform_commit_lv);


    }

    @Override
    protected void initObject() {

        getProblemLog = (ProblemLog) getIntent().getSerializableExtra("problem_log");
        design_id = getIntent().getStringExtra("des_id");
        // These overwrite the field defaults; a missing extra leaves them null.
        buildingId = getIntent().getStringExtra("buildingId");
        batchNo = getIntent().getStringExtra("batchNo");

        // Both DAOs open the same database path, built from the user's SFid, buildingId and
        // batchNo.
        builderTableDao = new BuilderTableDao(getApplicationContext(),new ServerDatabaseHelper(getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(),BaseAppData.getInstance().getUserSFid(),buildingId,batchNo)));
        problemLogDao = new ProblemLogDao(getApplicationContext(),new ServerDatabaseHelper(getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(),BaseAppData.getInstance().getUserSFid(),buildingId,batchNo)));
    }

    @Override
    protected void initData() {

        // The production field shows the log's position name.
        productionText.setText(getProblemLog.getPosition_name());
        questionText.setText(getProblemLog.getProblem_name());
        builderText.setText(getProblemLog.getBuilder_name());
        // The unit is the responsible org, shown by its name as in CorrectiveDetailActivity.
        if (!TextUtils.isEmpty(getProblemLog.getResponsibleOrg())) {
            // The responsible org is looked up as a builder key; when it is empty the lookup is
            // skipped and the unit field keeps its layout text.
            unitText.setText(builderTableDao.queryBuilderByPosition(getProblemLog.getResponsibleOrg()).getBuilderName());
        }
        reportTimeText.setText(Util.getStrToDate(getProblemLog.getReportedTime()));
        // Unlike the reported time, the finish date is only concatenated with "", so it is shown
        // unformatted.
        reformTimeText.setText(getProblemLog.getAbarbeitungFinishedDate() + "");
        // Status 4 turns the button into a return that writes the corrective status. Statuses 5
        // and 6 hide the commit area, and any other status keeps the pass value.
        if (getProblemLog.getStatus() == 4) {
            commitText.setText("退回");
            type = Constants.PROBLEM_STATUS_CORRECTIVE;
        }else if (getProblemLog.getStatus() == 5) {
            commitLv.setVisibility(View.GONE);

        }else if (getProblemLog.getStatus() == 6){

            commitLv.setVisibility(View.GONE);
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
            public void onClick(View v) {

                // Only the database row changes. The screen stays open and the shown status isn't
                // refreshed, so another tap writes the same value again.
                problemLogDao.updateStatusByResId(getProblemLog.getResourceId(),type);
            }
        });
    }
}
