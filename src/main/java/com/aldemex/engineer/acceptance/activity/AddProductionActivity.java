/*
 * Shows the productions linked to one position for an acceptance batch and lets the user pick one
 * to go on to SelectQuestionActivity. initObject reads the position, production id, building and
 * batch from the launching intent. It opens the per-user database for that building and batch,
 * loads the list and binds it to the list view. Tapping an item forwards those values plus the
 * chosen item. The screen closes on the back controls, on a 105 result from the child, or on
 * either of two EventBus tags, so a chain of screens can unwind together.
 */
package com.aldemex.engineer.acceptance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.adapter.ProdcutionAdapter;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.db.PositionProductionDao;
import com.aldemex.engineer.db.ServerDatabaseHelper;
import com.aldemex.engineer.model.PositionInfo;
import com.aldemex.engineer.model.PositionProductionInfo;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.util.FileCacheManager;
import com.aldemex.lib.base.BaseAppData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddProductionActivity extends MyActivity {
    private ListView listView;
    private PositionInfo positionInfo;
    private PositionProductionDao positionProductionDao;
    private List<PositionProductionInfo> positionProductionDaoList = new ArrayList<>();
    private ProdcutionAdapter adapter;
    private LinearLayout backIcon;
    private TextView mCrumbs;
    private String mPositonName;
    private String buildingId = "2栋";
    /**
     * 当前验收的批次号
     */
    private String batchNo = "a1up000000019AHAAY";
    /**
     * 当前验收的部品SFID
     */
    private String production_id;

    @Override
    protected void initData() {

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so onEvent only receives events while
        // this activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_select_describe_layout);
    }

    @Override
    protected void initElements() {
        listView = (ListView) findViewById(R.id.selet_descibe_listview);
        backIcon = (LinearLayout) findViewById(R.id.back_icon);
        mCrumbs = (TextView) findViewById(R.id.crumbs);
    }

    @Override
    protected void initObject() {
        // The field initializers for buildingId and batchNo are replaced here by the intent
        // values, which also choose the database file opened a few lines below.
        positionInfo = (PositionInfo) getIntent().getSerializableExtra("position_item");
        production_id = getIntent().getStringExtra("production_id");
        buildingId = getIntent().getStringExtra("buildingId");
        batchNo = getIntent().getStringExtra("batchNo");
        positionProductionDao = new PositionProductionDao(getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
        // The query replaces positionProductionDaoList with a new list, so it must run before the
        // adapter is built; in the reverse order the adapter would keep the empty initial list.
        queryProducitonbySfid();
        adapter = new ProdcutionAdapter(mContext, positionProductionDaoList);
        listView.setAdapter(adapter);
        // positionInfo comes from the "position_item" extra; the crumb shows its name followed by
        // "> ".
        mPositonName = positionInfo.getName();
        mCrumbs.setText(mPositonName + "> ");
    }

    @Override
    protected void initEvent() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes the same list the adapter was given, so rows and
                // items stay aligned.
                PositionProductionInfo item = positionProductionDaoList.get(position);
                Intent intent = new Intent(AddProductionActivity.this, SelectQuestionActivity.class);
                intent.putExtra("problem_id", item.getSfid());
                intent.putExtra("buildingId", buildingId);
                intent.putExtra("batchNo", batchNo);
                intent.putExtra("production_item", item);
                intent.putExtra("position_item", positionInfo);
                intent.putExtra("position_name", mPositonName);
                // The result code, not request code 104, decides in onActivityResult whether this
                // screen also closes.
                startActivityForResult(intent, 104);
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCrumbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Either tag closes this screen; the isFinishing check skips a second finish when one is
        // already under way.
        if (12312 == event.getTag() || 12313 == event.getTag()) {
            if (!AddProductionActivity.this.isFinishing()) {
                AddProductionActivity.this.finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void queryProducitonbySfid() {
        // Selects the production rows for production_id from the building database opened in
        // initObject.
        positionProductionDaoList = positionProductionDao.selectPos2Pro(production_id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child returning result code 105 closes this screen as well; any other result leaves it
        // open.
        if (105 == resultCode) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
