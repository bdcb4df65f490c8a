/*
 * Shows a screen for choosing one of three roles (engineer, contractor or manager), each picked by
 * tapping its layout. The caller must pass a "fromWhere" int extra. When it equals FROM_GUID, a
 * tap starts VKLogingActivity with the chosen role; for any other value, the role code is handed
 * back as the activity result. In both cases the screen closes after one tap. initEvent uses the
 * views that initElements finds, so it must run after initElements.
 */
package com.aldemex.engineer.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.aldemex.engineer.R;
import com.aldemex.lib.base.BaseActivity;

public class VKChooseRole extends BaseActivity {


    //=========================控件=================================
    //工程师
    private LinearLayout ll_login_engineer;
    private LinearLayout ll_login_manager;
    //责任人
    private LinearLayout ll_login_responsble_people;

    /**
     * Only FROM_GUID changes behaviour; FROM_LOGIN, FROMVKCHOOSEROLE or any other value makes taps
     * return a result.
     */
    private int fromWhere;
    public final static int FROMVKCHOOSEROLE=0x6666;
    public final static int FROM_GUID=0x4444;
    public final static int FROM_LOGIN=0x5555;

    //======================数据===============================

    public static final int ENGINEER = 222222;

    public static final int CONTRACTOR = 111111;

    public static final int MANAGERS = 333333;

    @Override
    protected void initContentView(Bundle savedInstanceState) {

        // Both checks throw before the layout is set, so the screen cannot open without a
        // fromWhere extra.
        if (getIntent() == null) {
            throw new NullPointerException("缺少必须的参数");

        }
        if (!getIntent().hasExtra("fromWhere")) {
            throw new NullPointerException("缺少必须的参数");
        }
        fromWhere=getIntent().getIntExtra("fromWhere",FROM_LOGIN);
        setContentView(R.layout.activity_choose_role);
    }

    @Override
    protected void initElements() {
        ll_login_engineer = (LinearLayout) findViewById(R.id.ll_login_engineer);
        ll_login_manager = (LinearLayout) findViewById(R.id.ll_login_manager);
        ll_login_responsble_people = (LinearLayout) findViewById(R.id.ll_login_responsible_people);
    }

    @Override
    protected void initObject() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        ll_login_engineer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FROM_GUID==fromWhere){
                    jumpVkLoginActivity(ENGINEER);
                }else {
                    // The role goes in the result code itself, with no data Intent; for example,
                    // the caller's onActivityResult receives 222222 for an engineer.
                    VKChooseRole.this.setResult(ENGINEER);
                }
                VKChooseRole.this.finish();
            }
        });
        ll_login_responsble_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FROM_GUID==fromWhere){
                    jumpVkLoginActivity(CONTRACTOR);
                }else {
                    VKChooseRole.this.setResult(CONTRACTOR);
                }
                VKChooseRole.this.finish();
            }
        });
        ll_login_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FROM_GUID==fromWhere){
                    jumpVkLoginActivity(MANAGERS);
                }else {
                    VKChooseRole.this.setResult(MANAGERS);
                }
                VKChooseRole.this.finish();
            }
        });
    }

    /**
     * Marks the launch with FROMVKCHOOSEROLE so the login screen can tell it came from here, and
     * passes the chosen role code.
     */
    private void jumpVkLoginActivity(int role){
        Intent intent=new Intent();
        intent.putExtra("role",role);
        intent.putExtra("fromVkchooseRole",FROMVKCHOOSEROLE);
        intent.setClass(VKChooseRole.this,VKLogingActivity.class);
        startActivity(intent);
    }
}
