/*
 * Lists the builder records stored in the database for one building and batch, and returns the
 * tapped record to the caller with result code 129 under the extra "builder"; the back icon
 * finishes without setting a result.
 */
package com.aldemex.engineer.acceptance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.adapter.SelectBuilderAdapter;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.db.BuilderTableDao;
import com.aldemex.engineer.db.ServerDatabaseHelper;
import com.aldemex.engineer.model.BuilderTableModel;
import com.aldemex.engineer.util.FileCacheManager;
import com.aldemex.lib.base.BaseAppData;

import java.util.ArrayList;
import java.util.List;

public class SelectBuilderActivity extends MyActivity {

    private ListView listView;
    private SelectBuilderAdapter adapter;

    private List<BuilderTableModel> tableModelList = new ArrayList<>();

    private BuilderTableDao builderTableDao;

    private String buildingId;
    private String batchNo;


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_builder_layout);
    }

    @Override
    protected void initElements() {
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    protected void initObject() {
        buildingId = getIntent().getStringExtra("buildingId");
        batchNo = getIntent().getStringExtra("batchNo");

        // The database file is chosen by the signed-in user id plus the buildingId and batchNo
        // extras, so both extras must be present to reach the right file.
        builderTableDao = new BuilderTableDao(getApplicationContext(),
                new ServerDatabaseHelper(getApplicationContext(),
                        FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
        // queryAll replaces the initial empty list. The adapter and the click listener both use
        // this same list, so a row position maps straight to its model.
        tableModelList = builderTableDao.queryAll();


        adapter = new SelectBuilderAdapter(mContext, tableModelList);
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
                BuilderTableModel model = tableModelList.get(position);

                Intent intent = new Intent();
                intent.putExtra("builder", model);
                // Callers must check for 129 and read the "builder" extra; leaving through the
                // back icon sets no result, so the caller gets RESULT_CANCELED and no data.
                setResult(129, intent);
                finish();
            }
        });


        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
