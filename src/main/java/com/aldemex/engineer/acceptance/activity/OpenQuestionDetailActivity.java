package com.aldemex.engineer.acceptance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.db.ProblemLogDao;
import com.aldemex.engineer.db.ServerDatabaseHelper;
import com.aldemex.engineer.model.ProblemLog;
import com.aldemex.engineer.util.FileCacheManager;
import com.aldemex.engineer.util.Util;
import com.aldemex.lib.base.BaseAppData;

/**
 * Shows one ProblemLog received as "problem_log" and lets its status be updated through the DAO.
 */
public class OpenQuestionDetailActivity extends MyActivity{
    private ImageView backIcon;
    private TextView productionText,questionText,builderText,unitText,reportTimeText,reformTimeText;
    private TextView statusText,commitText;
    private ImageView statusImg;

    /**
     * Building and batch are fixed values, not intent extras. The DAO therefore always opens the
     * database for this one building/batch path.
     */
    private final String buildingId = "2栋";
    private final String batchNo = "a1up000000019AHAAY";
    private LinearLayout commitLv,closeLv;
    private ProblemLog getProblemLog;
    /**
     * Never assigned in this class, so updateStatusByResId receives Java's default 0.
     */
    private int type;
    private ProblemLogDao problemLogDao;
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
        // Required, because initData dereferences it without a null check.
        getProblemLog = (ProblemLog) getIntent().getSerializableExtra("problem_log");
        design_id = getIntent().getStringExtra("des_id");
        problemLogDao = new ProblemLogDao(getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(),
                BaseAppData.getInstance().getUserSFid(),buildingId,batchNo)));
    }

    @Override
    protected void initData() {
        productionText.setText(getProblemLog.getPosition_name());
        questionText.setText(getProblemLog.getProblem_name());
        builderText.setText(getProblemLog.getBuilder_name());
        unitText.setText(getProblemLog.getBuilder_name());
        reportTimeText.setText(Util.getStrToDate(getProblemLog.getReportedTime()));
        // Appending "" converts the value to text whatever its type.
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
                // The status update is written through the DAO only, and this screen stays open.
                problemLogDao.updateStatusByResId(getProblemLog.getResourceId(),type);
            }
        });
    }
}
