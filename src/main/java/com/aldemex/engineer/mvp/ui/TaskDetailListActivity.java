/*
 * An activity that receives an identifier through the "Sfid" Intent extra, shows the
 * activcity_detail_list layout and logs that identifier when its widgets are set up; its other
 * BaseCommonActivity hooks are empty.
 */
package com.aldemex.engineer.mvp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.mvp.ui.base.BaseCommonActivity;

public class TaskDetailListActivity extends BaseCommonActivity {

    /**
     * Starts this activity from the caller; the extra key must match the one initWigets reads
     * back.
     */
    public static void launchAct(Activity activity, String sfid) {
        Intent mIntent = new Intent(activity, TaskDetailListActivity.class);
        mIntent.putExtra("Sfid", sfid);
        activity.startActivity(mIntent);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activcity_detail_list);
    }

    @Override
    public void assignViews() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void registListener() {

    }

    @Override
    public void initWigets() {
        // getStringExtra gives null if the activity was started without that extra.
        String sfid = getIntent().getStringExtra("Sfid");
        KLog.a(sfid);
    }

    @Override
    public void doAction() {

    }

    @Override
    public boolean isBindEventbus() {
        return false;
    }
}
