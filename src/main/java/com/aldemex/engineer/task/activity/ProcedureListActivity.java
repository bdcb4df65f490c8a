/*
 * Hosts SelectProcedureFragment for one task and closes itself when a MessageEvent with tag 12311
 * arrives. The scheme type id and task id from the intent are handed to the fragment as arguments.
 * It registers with EventBus when the content view is set and unregisters in onDestroy, so it
 * receives events only while alive.
 */
package com.aldemex.engineer.task.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.fragment.selectEgineerFragment;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.task.fragment.SelectProcedureFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProcedureListActivity extends MyActivity {

    private selectEgineerFragment mFragment;
    private String mScheme_type_id;
    private String mTask_id;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_progress);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initElements() {
        mScheme_type_id = getIntent().getStringExtra("scheme_type_id");
        mTask_id = getIntent().getStringExtra("task_id");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        SelectProcedureFragment mFragment = new SelectProcedureFragment();
        Bundle bundle = new Bundle();
        // The argument key is "mScheme_type_id", which differs from the intent key
        // "scheme_type_id".
        bundle.putString("mScheme_type_id", mScheme_type_id);
        bundle.putString("task_id", mTask_id);
        mFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.list_container, mFragment);
        // commitAllowingStateLoss lets the transaction proceed even after state has been saved, at
        // the cost of losing it if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void initObject() {

    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so finish() is called there. MaintenancePlanActivity posts tag
     * 12311 after a plan is saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (12311 == event.getTag()) {
            finish();
        }
    }
}
