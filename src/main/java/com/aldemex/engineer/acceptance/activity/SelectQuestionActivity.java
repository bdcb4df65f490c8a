/*
 * Lets the user pick one problem for a product and hands the choice, with the current position and
 * product, to other screens over EventBus. initObject reads the position, product, ids and names
 * from the Intent and opens ProblemInfoDao on the database for the current user, building and
 * batch. It loads the problems matching the "problem_id" extra into the list and builds a
 * breadcrumb of clickable names. initObject uses listView and mCrumbs, so initElements must run
 * before it. Tapping a row posts four events and closes with result 105; back closes without
 * setting a result.
 */
package com.aldemex.engineer.acceptance.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.adapter.SelectQuestionAdapter;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.db.ProblemInfoDao;
import com.aldemex.engineer.db.ServerDatabaseHelper;
import com.aldemex.engineer.model.PositionInfo;
import com.aldemex.engineer.model.PositionProductionInfo;
import com.aldemex.engineer.model.ProblemInfo;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.util.FileCacheManager;
import com.aldemex.engineer.util.SpanUtils;
import com.aldemex.lib.base.BaseAppData;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SelectQuestionActivity extends MyActivity {

    private ListView listView;

    private String batchNo;
    private String buildingId;

    private LinearLayout backIcon;
    private SelectQuestionAdapter adapter;
    private int type;
    /**
     * Replaced in initObject by the query result, and the same list goes to the adapter, so a
     * clicked row position indexes this list directly.
     */
    private ArrayList<ProblemInfo> problemInfos = new ArrayList<>();
    private ProblemInfoDao problemInfoDao;

    private String problem_sfid;
    private PositionInfo positionInfo;
    private PositionProductionInfo productionInfo;

    private TextView mCrumbs;
    /**
     * Breadcrumb spans; each stays null when its Intent extra is absent.
     */
    private SpannableString mSpannableString_postionName;
    private SpannableString mSpannableString_productionName;

    private String mPosition_name;
    private String mBupin_name;


    @Override
    protected void initContentView(Bundle bundle) {
        setContentView(R.layout.activity_select_question_layout);
    }

    @Override
    protected void initElements() {
        listView = (ListView)findViewById(R.id.select_quetion_listview);
        backIcon = (LinearLayout) findViewById(R.id.back_icon);
        mCrumbs = (TextView) findViewById(R.id.crumbs1);
    }

    @Override
    protected void initObject() {
        positionInfo = (PositionInfo) getIntent().getSerializableExtra("position_item");
        productionInfo = (PositionProductionInfo) getIntent().getSerializableExtra("production_item");
        // type defaults to -1 when the caller sends no "type" extra.
        type = getIntent().getIntExtra("type",-1);
        buildingId = getIntent().getStringExtra("buildingId");
        batchNo = getIntent().getStringExtra("batchNo");
        problem_sfid = getIntent().getStringExtra("problem_id");
        mPosition_name = getIntent().getStringExtra("position_name");
        mBupin_name = getIntent().getStringExtra("bupin_name");
        getIntent().getStringExtra("buwei_name");

        // The database path is built from the user's SFid, buildingId and batchNo, so the list
        // only holds problems from that building and batch.
        problemInfoDao = new ProblemInfoDao(getApplicationContext(),new ServerDatabaseHelper(getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(),
                BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
        // The "problem_id" extra is the key for this product query.
        problemInfos = problemInfoDao.queryProblemByProducitoId(problem_sfid);
        adapter = new SelectQuestionAdapter(mContext,problemInfos);
        listView.setAdapter(adapter);

        if (null != productionInfo) {
            String name = productionInfo.getName();
            // The product name is the last crumb, shown in blue; tapping it only closes this
            // screen.
            mSpannableString_productionName = SpanUtils.clickText(name, getResources().getColor(R.color.color_blue), new SpanUtils.Clickable(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }));
        }

        if (null != positionInfo) {
            String name = positionInfo.getName();
            // The position name carries a "> " separator and is shown in gray; tapping it posts
            // message code 12313 before closing.
            mSpannableString_postionName = SpanUtils.clickText(name + "> ", getResources().getColor(R.color.color_666666), new SpanUtils.Clickable(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MessageEvent(12313, null));
                    finish();
                }
            }));
        }


        // LinkMovementMethod is what lets the clickable spans react to taps; without it the crumbs
        // are plain text.
        mCrumbs.setMovementMethod(LinkMovementMethod.getInstance());
        // With both extras present the crumb reads position then product, e.g. "Room> Tile".
        // Without a position the text starts empty and only the product is appended.
        mCrumbs.setText(mSpannableString_postionName);
        if (null != mSpannableString_productionName) {
            mCrumbs.append(mSpannableString_productionName);
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The three change events carry the position and product received in the Intent
                // plus the chosen problem. Message 12312 follows them, so it is posted only after
                // the three changes.
                ProblemInfo entity = problemInfos.get(position);
                //发送消息
                EventBus.getDefault().post(new MessageEvent("position_has_change",positionInfo));
                EventBus.getDefault().post(new MessageEvent("production_has_change",productionInfo));
                EventBus.getDefault().post(new MessageEvent("probleam_has_change",entity));
                EventBus.getDefault().post(new MessageEvent(12312, null));
                // Result 105 carries no data; the caller gets the selection from the events posted
                // above.
                setResult(105);
                finish();
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
