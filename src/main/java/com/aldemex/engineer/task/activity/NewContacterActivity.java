/*
 * Collects a contact name and phone number and hands the new contact to other screens over
 * EventBus. Saving requires both fields to be non-blank after trimming. It then builds a contact
 * bean carrying the checkbox state and posts a NewContactEvent. Next it posts a MessageEvent whose
 * tag depends on the "fromWhere" extra, and closes the screen. The HTTP callbacks close the screen
 * on a state.code of "10000" and show a toast on an empty or malformed body.
 */
package com.aldemex.engineer.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.base.APIConfig;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.model.ContecterBean;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.mvp.ui.event.NewContactEvent;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.bean.Parameter;
import com.aldemex.lib.interfaces.OnHttpResponseListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NewContacterActivity extends MyActivity implements OnHttpResponseListener {

    private EditText mEt_name;
    private EditText mEt_phone;
    private CheckBox mCk_save_contacts;
    /**
     * Caller code from the "fromWhere" extra, or 0 when the extra is absent. A value of 17 selects
     * a different event tag on save.
     */
    private int mFromWhere;


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_new_contacts);
        Intent intent = getIntent();
        mFromWhere = intent.getIntExtra("fromWhere", 0);
    }


    @Override
    protected void initElements() {

        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("保存");

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.string_new_contecter));

        mEt_name = (EditText) findViewById(R.id.contenter_name_value);
        mEt_phone = (EditText) findViewById(R.id.contenter_phone_value);
        // The checkbox state travels in the bean's select flag to whoever receives the event.
        mCk_save_contacts = (CheckBox) findViewById(R.id.check_box);

    }

    @Override
    protected void initObject() {
    }

    /**
     * Makes the given field focusable in touch mode and requests focus for it, then performs a
     * click on the name field.
     */
    private void makeViewFoush(EditText view) {

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        //请求获得焦点
        view.requestFocus();
        view.findFocus();

        mEt_name.performClick();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // The right-hand text in the title bar acts as the save button.
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mEt_name.getText().toString().trim();
                String phone = mEt_phone.getText().toString().trim();

                // Trimmed values are checked, so input made only of spaces counts as empty.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
                    ToastUtils.showCenter(NewContacterActivity.this, "联系人或联系电话不能为空", 2000);
                    return;
                }

                boolean checked = mCk_save_contacts.isChecked();


                ContecterBean.InfoBean.ContactlistBean bean = new ContecterBean
                        .InfoBean.ContactlistBean();
                bean.setContact_name__c(name);
                bean.setContact_tel__c(phone);
                bean.setSelct(checked);

                // NewContactEvent carries no data and is posted before the tagged event.
                EventBus.getDefault().post(new NewContactEvent());

                // A fromWhere of 17 posts tag 12323; any other value posts 12322. Both events
                // carry the new bean.
                if (17 == mFromWhere) {
                    EventBus.getDefault().post(new MessageEvent(12323, bean));
                } else {
                    EventBus.getDefault().post(new MessageEvent(12322, bean));
                }

                // Closes right after posting; this click makes no network request.
                finish();
            }
        });
    }

    private void saveContactsInfo(List<Parameter> parameterList) {
        // Posts the parameters to the savecontactsinfo API with request code 0, and responses
        // arrive at the callbacks below.
        SEHttpManager.getInstance().executePostMothed(null, ServerRequestManager.getParameter
                (this, parameterList), APIConfig.getApiConfig(APIConfig.EnumAPI
                .savecontactsinfo), 0, null, this);
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String
            resultData) {
        // An empty response body counts as a failure.
        if (TextUtils.isEmpty(resultData)) {
            ToastUtils.showCenter(this, "保存失败", 0);
            return;
        } else {
            try {
                JSONObject object = new JSONObject(resultData);
                JSONObject jsonobj = object.getJSONObject("state");
                Object code = jsonobj.opt("code");
                // Only code "10000" closes the screen; other codes leave it open without a
                // message.
                if (code != null && "10000".equals(code)) {
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showCenter(this, "保存失败", 0);
            }
        }
    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {

    }
}
