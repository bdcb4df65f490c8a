/*
 * Lists the unaccepted reasons handed over in the launching Intent's "reason_info" extra, and
 * closes itself when the back control is tapped. initObject builds the adapter on the ListView
 * found in initElements, so initElements has to run first.
 */
package com.aldemex.engineer.acceptance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.adapter.UnacceptedReasonAdapter;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.model.UnacceptedReasonInfo;

import java.util.ArrayList;

public class UnacceptedReasonActivity extends MyActivity {

    private LinearLayout backIcon;
    private ListView listView;
    private UnacceptedReasonAdapter adapter;
    /**
     * Replaced in initObject by the Intent's list, or by a fresh empty list when that extra is
     * absent, so the adapter never receives null.
     */
    private ArrayList<UnacceptedReasonInfo> base = new ArrayList<UnacceptedReasonInfo>();

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_not_accept_list_layout);
    }

    @Override
    protected void initElements() {
        listView = (ListView) findViewById(R.id.not_accept_list_listview);
        backIcon = (LinearLayout) findViewById(R.id.back_icon);

    }

    @Override
    protected void initObject() {
        base = (ArrayList<UnacceptedReasonInfo>) getIntent().getSerializableExtra("reason_info");
        if (base == null) {
            base = new ArrayList<UnacceptedReasonInfo>();
        }
        adapter = new UnacceptedReasonAdapter(mContext, base);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // Back only finishes this screen and returns nothing to the caller.
        backIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
