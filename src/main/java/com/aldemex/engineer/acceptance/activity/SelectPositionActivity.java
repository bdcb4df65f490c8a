/*
 * Lists the positions stored for a design id in the per-user, building and batch database; tapping
 * one opens AddProductionActivity with that position and the building and batch ids. The activity
 * registers with EventBus in initContentView and unregisters in onDestroy. onEvent closes it when
 * a MessageEvent tagged 12312 arrives on the main thread.
 */
package com.aldemex.engineer.acceptance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.adapter.PositionAdapter;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.db.PositionInfoDao;
import com.aldemex.engineer.db.ServerDatabaseHelper;
import com.aldemex.engineer.model.PositionInfo;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.util.FileCacheManager;
import com.aldemex.lib.base.BaseAppData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择位置
 */
public class SelectPositionActivity extends MyActivity {

    private PositionAdapter positionAdapter;
    private PositionInfoDao positionInfoDao;

    private String buildingId;
    private String batchNo;
    private String design_id;
    private String type;

    private LinearLayout backIcon;
    private ListView listView;
    private List<PositionInfo> positionInfo = new ArrayList<>();
    private PositionInfo info;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // Registering needs at least one @Subscribe method, here onEvent. The matching unregister
        // in onDestroy stops events from reaching a destroyed activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_select_position_layout);
    }

    @Override
    protected void initElements() {
        listView = (ListView) findViewById(R.id.question_listview);
        backIcon = (LinearLayout) findViewById(R.id.back_icon);
    }

    @Override
    protected void initObject() {
        design_id = getIntent().getStringExtra("design_id");
        buildingId = getIntent().getStringExtra("buildingId");
        batchNo = getIntent().getStringExtra("batchNo");
        type = getIntent().getStringExtra("type");

        // Must run after buildingId and batchNo are read, since they pick the database file.
        loadPositionQuestionFromDB(design_id);
        // loadPositionQuestionFromDB replaces the list reference, so the adapter is built
        // afterwards to share the list the click listener indexes.
        positionAdapter = new PositionAdapter(mContext, positionInfo);
        listView.setAdapter(positionAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PositionInfo bean = positionInfo.get(i);
                //点击位置跳转到新增界面
                Intent intent = new Intent(SelectPositionActivity.this, AddProductionActivity.class);
                intent.putExtra("production_id", bean.getSfid());
                intent.putExtra("position_item", bean);
                intent.putExtra("buildingId", buildingId);
                intent.putExtra("batchNo", batchNo);
                startActivity(intent);
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadPositionQuestionFromDB(String resindenceId) {
        positionInfoDao = new PositionInfoDao(getApplicationContext(),
                new ServerDatabaseHelper(getApplicationContext(),
                        FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(),
                                buildingId, batchNo)));
        // The DAO is kept in a field, and the query result replaces positionInfo.
        positionInfo = positionInfoDao.selectDesignPositon(resindenceId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event){
        //finish当前界面
        if(12312 == event.getTag() ){
            // isFinishing skips a second finish if the activity is already closing.
            if(!isFinishing()){
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
