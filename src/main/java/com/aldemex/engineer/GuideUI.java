package com.aldemex.engineer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aldemex.engineer.login.VKChooseRole;
import com.aldemex.lib.base.BaseActivity;

/**
 * First-run guide: one page whose button leads to the role picker, which then opens the login
 * screen with the chosen role (VKChooseRole.FROM_GUID).
 */
public class GuideUI extends BaseActivity {

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.guide_start_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuideUI.this, VKChooseRole.class);
                intent.putExtra("fromWhere", VKChooseRole.FROM_GUID);
                startActivity(intent);
                finish();
            }
        });
    }
}
