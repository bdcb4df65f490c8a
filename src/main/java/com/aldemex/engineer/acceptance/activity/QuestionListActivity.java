/*
 * Shows a question list through QuestionListAdapter and opens AddQuestionActivity from the add
 * button; all setup happens in initElements and initEvent, and initObject and initData are left
 * empty.
 */
package com.aldemex.engineer.acceptance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.adapter.QuestionListAdapter;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.util.Util;

public class QuestionListActivity extends MyActivity{

    private ListView listView;
    private QuestionListAdapter adapter;
    private TextView addBtn;
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_question_list_layout);
    }

    @Override
    protected void initElements() {
        listView = (ListView) findViewById(R.id.house_detail_listview);
        addBtn = (TextView) findViewById(R.id.question_list_add_btn);
        // The adapter needs only the context, so it is created here with the views rather than in
        // initObject.
        adapter = new QuestionListAdapter(mContext);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initObject() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation is handed to Util.toNextAct with this activity as the source.
                Util.toNextAct(QuestionListActivity.this,AddQuestionActivity.class);
            }
        });
    }
}
