/*
 * Offers two urgency levels, 一般 and 紧急, and returns the tapped one to the caller as the "urgency"
 * extra with result code 107. The back button closes without setting a result.
 */
package com.aldemex.engineer.acceptance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.adapter.SelectUrgencyAdapter;
import com.aldemex.engineer.base.MyActivity;

import java.util.ArrayList;

public class SelectUrgencyActivity extends MyActivity {

    private ListView listView;

    private LinearLayout backIcon;

    /**
     * Positions follow insertion order: 0 is 一般 and 1 is 紧急. The click handler reads this list by
     * the row position.
     */
    private ArrayList<String> list = new ArrayList<>();

    private SelectUrgencyAdapter adapter;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_urgency_layout);
    }

    @Override
    protected void initElements() {
        listView = (ListView) findViewById(R.id.listview);
        backIcon = (LinearLayout)findViewById(R.id.back_icon);
    }

    @Override
    protected void initObject() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list.add("一般");
        list.add("紧急");
        adapter = new SelectUrgencyAdapter(mContext,list);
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
                String immediacy = list.get(position);
                Intent intent = new Intent();
                // The caller reads the chosen text from "urgency" when the result code is 107.
                intent.putExtra("urgency", immediacy);
                setResult(107,intent);
                finish();
            }
        });
    }
}
