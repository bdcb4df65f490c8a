/*
 * Collects feedback text of up to 200 characters and posts it to the server. A text watcher keeps
 * a live counter, commit checks the trimmed text and sends it, and the two HTTP callbacks tell the
 * user the result. A successful reply also clears the input.
 */
package com.aldemex.engineer.my.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.interfaces.OnHttpResponseListener;

public class FeedBackActivity extends MyActivity implements OnHttpResponseListener{
    /**
     * Marks feedback requests, so both callbacks ignore replies sent for other requests.
     */
    private final int REQUEST_TAG_FEED_BACK = 0x0124;
    private ImageView backIcon;
    private EditText  feedBackEt;
    private TextView  feedBackCommitTv;
    private TextView countText;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback_layout);
    }

    @Override
    protected void initElements() {
        backIcon = (ImageView) findViewById(R.id.back_icon);
        feedBackEt = (EditText) findViewById(R.id.feeb_back_et);
        feedBackCommitTv = (TextView) findViewById(R.id.feeb_back_commit_tv);
        countText = (TextView) findViewById(R.id.text_count);
    }

    @Override
    protected void initObject() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedBackActivity.this.finish();
            }
        });
        feedBackEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count uses the raw text with its spaces, so "  hi  " shows 6/200 even though
                // only "hi" is sent.
                countText.setText(s.length()+"/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        feedBackCommitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private void commit(){
        // Leading and trailing spaces are removed before the empty and length checks, so text made
        // only of spaces counts as empty.
        String inputFeedBack = feedBackEt.getEditableText().toString().trim();
        if(TextUtils.isEmpty(inputFeedBack)){
            showToast("请输入内容");
        }else{
            // The 200-character limit applies to the trimmed text, so 205 characters with 5 spaces
            // at the ends still passes.
            if (inputFeedBack.length() > 200) {
                ToastUtils.showCenter(this, "提交字数超过200字",Toast.LENGTH_SHORT);
                return;
            }
            // No response class is passed, so success only needs the request tag, not a parsed
            // body.
            SEHttpManager.getInstance().executePostMothed(null, ServerRequestManager.getFeedBackParameter(getApplicationContext(),inputFeedBack), URLConfig.getFeedBackUrl(), REQUEST_TAG_FEED_BACK, null, this);
        }
    }

    @Override
    public void onHttpRequestSuccess(int requestTag, BaseModel responseObject, String responseString) {
        if(requestTag == REQUEST_TAG_FEED_BACK){
            // Clearing the field also sets the counter back to 0/200 through the text watcher.
            feedBackEt.setText("");
            showToast("感谢您的回复，我们将尽快给您回复");
        }
    }

    @Override
    public void onHttpRequestError(int requestTag, String errMsg) {
        if(requestTag == REQUEST_TAG_FEED_BACK){
            showToast("提交失败，请稍后重试");
        }
    }
}
