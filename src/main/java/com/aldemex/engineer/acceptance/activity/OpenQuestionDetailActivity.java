/*
 * Shows the details of one problem log passed in the "problem_log" extra and lets the engineer
 * mark it passed. initObject opens a BuilderTableDao and a ProblemLogDao on the same building
 * database, chosen by user, building and batch. initData fills the text views from the log and
 * looks up the responsible org's name, and the pass button writes a new status for the log through
 * its resource id.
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

public class OpenQuestionDetailActivity extends MyActivity{
    private ImageView backIcon;
    private TextView productionText,questionText,builderText,unitText,reportTimeText,reformTimeText;
    private TextView statusText,commitText;
    private ImageView statusImg;

    /**
     * Building and batch come from the "buildingId" and "batchNo" extras, as in
     * CorrectiveDetailActivity, and pick the database the DAOs open.
     */
    private String buildingId = "2栋";
    /**
     * Both defaults are overwritten in initObject, where getStringExtra returns null for an absent
     * extra, so the defaults never reach the DAOs.
     */
    private String batchNo = "a1up000000019AHAAY";
    private LinearLayout commitLv,closeLv;
    private ProblemLog getProblemLog;
    /**
     * The status the commit button ("通过") writes.
     */
    private int type = Constants.PROBLEM_STATUS_PASS;
    private ProblemLogDao problemLogDao;
    private BuilderTableDao builderTableDao;
    private String design_id,positon_sfid,production_sfid;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_question_detail_open_layout);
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
        commitText = (TextView) findViewById(R.id.open_question_detail_pass_tv);
        statusText = (TextView) findViewById(R.id.question_detail_status_tv);
        statusImg = (ImageView) findViewById(R.id.question_detail_status_iv);
        commitLv = (LinearLayout) findViewById(R.id.already_reform_commit_lv);
        closeLv = (LinearLayout) findViewById(R.id.qustion_detail_close_lv);
    }

    @Override
    protected void initObject() {
        // Required: initData dereferences getProblemLog for every field without a null check.
        getProblemLog = (ProblemLog) getIntent().getSerializableExtra("problem_log");
        design_id = getIntent().getStringExtra("des_id");
        buildingId = getIntent().getStringExtra("buildingId");
        batchNo = getIntent().getStringExtra("batchNo");
        // Each DAO gets its own ServerDatabaseHelper, both built for the same database path.
        builderTableDao = new BuilderTableDao(getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(),
                BaseAppData.getInstance().getUserSFid(),buildingId,batchNo)));
        problemLogDao = new ProblemLogDao(getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(),
                BaseAppData.getInstance().getUserSFid(),buildingId,batchNo)));
    }

    @Override
    protected void initData() {
        productionText.setText(getProblemLog.getPosition_name());
        questionText.setText(getProblemLog.getProblem_name());
        builderText.setText(getProblemLog.getBuilder_name());
        // The unit is the responsible org, shown by its name as in CorrectiveDetailActivity.
        if (!TextUtils.isEmpty(getProblemLog.getResponsibleOrg())) {
            // When the org is empty the lookup is skipped and unitText keeps its layout text; a
            // non-empty org must match a builder row, because the result is used directly.
            unitText.setText(builderTableDao.queryBuilderByPosition(getProblemLog.getResponsibleOrg()).getBuilderName());
        }
        reportTimeText.setText(Util.getStrToDate(getProblemLog.getReportedTime()));
        // Concatenating with "" turns the returned value into text as it is, without the date
        // formatting applied to the reported time.
        reformTimeText.setText(getProblemLog.getAbarbeitungFinishedDate() + "");
    }

    @Override
    protected void initEvent() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        commitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the PASS status held in type for this log's resource id; the screen stays
                // open afterwards.
                problemLogDao.updateStatusByResId(getProblemLog.getResourceId(),type);
            }
        });
    }
}
