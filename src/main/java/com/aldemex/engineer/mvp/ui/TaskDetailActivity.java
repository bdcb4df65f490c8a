/*
 * An activity whose BaseCommonActivity lifecycle hooks are all empty, so it sets no layout and
 * does no work; it only answers false to isBindEventbus.
 */
package com.aldemex.engineer.mvp.ui;

import android.os.Bundle;

import com.aldemex.engineer.mvp.ui.base.BaseCommonActivity;

public class TaskDetailActivity extends BaseCommonActivity {

    @Override
    protected void initContentView(Bundle savedtaInsnceState) {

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

    }

    @Override
    public void doAction() {

    }

    @Override
    public boolean isBindEventbus() {
        return false;
    }
}
