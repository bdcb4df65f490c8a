/*
 * Hosts a selectEgineerFragment inside R.id.list_container and leaves every other setup hook
 * empty.
 */
package com.aldemex.engineer.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.fragment.selectEgineerFragment;
import com.aldemex.engineer.base.MyActivity;

public class SelectEngineerListActivity extends MyActivity {
    private Intent mIntent;
    private FrameLayout mList_container;
    private selectEgineerFragment mFragment;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_engineer_list);
        // The fragment is created here because initElements places it, and it relies on this hook
        // having run first.
        mFragment = new selectEgineerFragment();
    }

    @Override
    protected void initElements() {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.list_container, mFragment);
            // commitAllowingStateLoss does not throw if the activity state has already been saved,
            // but the replacement may then be lost when the state is restored.
            ft.commitAllowingStateLoss();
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

}
