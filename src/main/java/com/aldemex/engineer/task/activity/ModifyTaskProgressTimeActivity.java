/*
 * Lets the user pick a new handling deadline for a task and saves it to the server. Tapping the
 * time row opens a picker, which writes "date time:00" into the row. Tapping save parses that text
 * into epoch milliseconds and posts it with the task id taken from the "sfid" extra. On success,
 * the chosen text goes back to the caller as the "time" extra with RESULT_OK, and the screen
 * closes. On error, a toast shows the server message or a default string.
 */
package com.aldemex.engineer.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.model.TaskInfo;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.engineer.util.TimeSelectUtil;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.bean.Parameter;
import com.aldemex.lib.interfaces.OnHttpResponseListener;
import com.aldemex.lib.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ModifyTaskProgressTimeActivity extends MyActivity implements OnHttpResponseListener {

    /**
     * Identifies the deadline update inside the shared HTTP callbacks.
     */
    private static final int REQUEST_PROGRESS_TIME_MODIFY = 0x1006;
    private View mVTime;
    private TextView mTVTime;
    private TextView mTVSave;
    /**
     * Task id from the "sfid" extra. It stays null when the extra is absent, and then save shows
     * the data error toast.
     */
    private String mSfId;
    private String mData;
    private String mTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(true, getString(R.string.title_progress_time));
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_task_progress_time);
    }

    @Override
    protected void initElements() {
        mVTime = findViewById(R.id.ic_time_select);
        mTVTime = (TextView) mVTime.findViewById(R.id.tv_value);
        // The placeholder is non-empty text, so the emptiness check on save still passes. Parsing
        // the placeholder then fails, and the date format toast is shown instead.
        mTVTime.setText("请选择处理时限");
        mTVSave = (TextView) findViewById(R.id.tv_save);
        // Both views pass the activity itself as the listener, so their clicks arrive in onClick
        // below.
        mVTime.setOnClickListener(this);
        mTVSave.setOnClickListener(this);
    }

    @Override
    protected void initObject() {
        if (getIntent() != null) {
            mSfId = getIntent().getStringExtra("sfid");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ic_time_select:
                showTimeSelectDialog();
                break;
            case R.id.tv_save:
                if (StringUtil.isNotEmpty(mSfId, true)
                        && StringUtil.isNotEmpty(mTVTime.getText().toString(), true)) {
                    List<Parameter> parameters = new ArrayList<>();
                    parameters.add(new Parameter("task_id", mSfId));
                    // 格式化日期
                    SimpleDateFormat simpleDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    long time = 0;
                    try {
                        // SimpleDateFormat parses in the device's default time zone, so the
                        // millisecond value sent depends on that zone.
                        time = simpleDF.parse(mTVTime.getText().toString()).getTime();
                    } catch (ParseException e) {
                        showToast("日期格式错误");
                        e.printStackTrace();
                        // The break leaves the switch, so nothing is sent when the date is bad.
                        break;
                    }
                    // Sent as a decimal string of milliseconds since the epoch.
                    parameters.add(new Parameter("task_handle_date", String.valueOf(time)));
                    SEHttpManager.getInstance().executePostMothed(null,
                            ServerRequestManager.getParameter(this, parameters),
                            URLConfig.getUrlTaskProgressTimeModify(), REQUEST_PROGRESS_TIME_MODIFY,
                            TaskInfo.class, this);
                } else {
                    showToast("数据错误");
                }
                break;
        }
    }

    private void showTimeSelectDialog() {
        TimeSelectUtil.alertTimerPicker(this, new TimeSelectUtil.TimerPickerCallBack() {
            @Override
            public void onTimeSelect(String data, String time) {
                // Seconds are always set to zero.
                mTVTime.setText(data + " " + time + ":00");
            }
        });
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel,
                                     String resultData) {
        switch (requestCode) {
            // Only the deadline request is acted on; other request codes are ignored.
            case REQUEST_PROGRESS_TIME_MODIFY:
                Intent data = new Intent();
                // Returns the text shown in the row, not the milliseconds that were sent.
                data.putExtra("time", mTVTime == null ? "" : mTVTime.getText().toString());
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        // Falls back to the generic modify-failed string when the server gives no message.
        if (StringUtil.isNotEmpty(errorMsg, true)) {
            showToast(errorMsg);
        } else {
            showToast(getString(R.string.modify_faile));
        }
    }
}
