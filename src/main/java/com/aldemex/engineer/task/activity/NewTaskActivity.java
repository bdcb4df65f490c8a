/*
 * Entry screen for creating a new task, with a house-property row. Tapping it opens
 * OneStallMainActivity with fromWhere set to FROM_NEWTASKACTIVITY, and waits for a result under
 * request code 0.
 */
package com.aldemex.engineer.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.mvp.ui.fragment.OneStallMainActivity;

public class NewTaskActivity extends MyActivity {

    private RelativeLayout mHouse;
    /**
     * Passed as the fromWhere extra so the opened screen can tell it was launched from here.
     */
    public static final int FROM_NEWTASKACTIVITY = 1;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_newtaskactivity);

    }

    @Override

    protected void initElements() {
        mHouse = (RelativeLayout) findViewById(R.id.house_property);
    }

    @Override
    protected void initObject() {

    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        mHouse.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // The base handler runs first, then the property flow is started.
        super.onClick(view);
        Intent intent = new Intent(this, OneStallMainActivity.class);
        intent.putExtra("fromWhere",FROM_NEWTASKACTIVITY);
        startActivityForResult(intent,0);
    }
}
