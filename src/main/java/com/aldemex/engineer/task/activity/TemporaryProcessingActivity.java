/*
 * Shows a form for putting a task on hold: the user checks one reason tag, types an explanation,
 * picks a next visit time and submits. initContentView reads the task extras and finds the views.
 * initData builds one pill-shaped CheckBox per entry of reason into checkBoxList, and initEvent
 * attaches listeners to that list, so only tags already built get them. On commit, onClick
 * validates the form, turns the chosen time into epoch milliseconds and posts it.
 * onHttpRequestSuccess then broadcasts an EventBus event and finishes with RESULT_OK.
 */
package com.aldemex.engineer.task.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.engineer.util.StatsConstants;
import com.aldemex.engineer.util.TimeSelectUtil;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.engineer.util.Util;
import com.aldemex.engineer.view.FlowLayout;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.bean.Parameter;
import com.aldemex.lib.interfaces.OnHttpResponseListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 暂不处理界面
 */

public class TemporaryProcessingActivity extends MyActivity implements OnHttpResponseListener {

    private Intent mIntent;
    /**
     * Read from the "status" extra and sent back unchanged in the EventBus event after a
     * successful save.
     */
    private int mStatus;    //当前任务的状态
    private int mType;
    /**
     * Sent as task_id in the request and echoed back as "sfid" in the event; null if the extra is
     * absent.
     */
    private String mTask_id;
    private TextView mSelect_time;
    private FlowLayout mReason;
    private String[] reason = {"赔偿", "备货", "天气原因", "客户原因"};
    /**
     * Text of the most recently checked tag, sent as not_deal_reason; stays empty until a tag is
     * checked.
     */
    private String mSeleted_reasion = "";
    private EditText mShouming;
    private TextView mLimit;
    private TextView mCommit;
    /**
     * Built as "date time:00" by the picker callback; null until a time is picked, which commit
     * rejects.
     */
    private String mRiqi;
    /**
     * Request code passed to executePostMothed and handed back to the response callbacks.
     */
    private static final int SAVEZHANBUCHULI = 1;
    /**
     * Holds the tags in the same order as reason, so index i in the listener maps straight to
     * reason[i].
     */
    private List<CheckBox> checkBoxList = new ArrayList<>();
    private TextView mCaseStopHanlde;
    private TextView mShuomingStopHandle;

    @Override
    protected void initContentView(Bundle savedInstanceState) {

        // Integer extras fall back to -1 when the launching Intent does not carry them.
        mIntent = getIntent();
        mTask_id = mIntent.getStringExtra("task_id");  //任务id
        mType = mIntent.getIntExtra("type", -1) ;
        mStatus = mIntent.getIntExtra("status", -1) ;  //任务的状态
        setContentView(R.layout.stop_handle);

        mSelect_time = (TextView) findViewById(R.id.tv_select_time);
        mReason = (FlowLayout) findViewById(R.id.rflow_eason);
        mShouming = (EditText) findViewById(R.id.et_edit_shuoming);
        mLimit = (TextView) findViewById(R.id.tv_limit);
        mCommit = (TextView) findViewById(R.id.commit_btn);
        mCaseStopHanlde = (TextView) findViewById(R.id.case_stop_hanlde);
        mShuomingStopHandle = (TextView) findViewById(R.id.shuoming_stop_handle);

        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.stop_handle);
    }

    @Override
    protected void initElements() {
        // Html.fromHtml renders the trailing asterisk in red, marking both fields as required.
        mCaseStopHanlde.setText(Html.fromHtml("暂不处理原因<font color=\"#ff0000\">*</font>"));
        mShuomingStopHandle.setText(Html.fromHtml("说明<font color=\"#ff0000\">*</font>"));
    }

    @Override
    protected void initObject() {

    }

    @Override
    protected void initData() {
        //添加原因标签
        for (int i=0;i<reason.length;i++){
            CheckBox additem = additem(reason[i]);
            mReason.addView(additem);
            checkBoxList.add(additem);
        }
    }

    //创建原因标签项
    private CheckBox additem(String data) {
        CheckBox cb = new CheckBox(this);
        //去除图标
        cb.setButtonDrawable(new ColorDrawable(0));
        //设置参数
        cb.setLayoutParams(data.length()<5?new ViewGroup.LayoutParams(Util
                .dp2Px(this,75), Util.dp2Px(this,31))
                :new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT));
        //设置文本补白
        int padding = Util.dp2Px(this,5);
        cb.setPadding(padding, padding, padding, padding);
        //设置文本内容
        cb.setText(data);
        //设置可点击
        cb.setClickable(true);
        //设置颜色
        ColorStateList colorStateList = getResources().getColorStateList(R.color.selector_filter_item_font);
        // The color selector resource drives the text color from the box's state.
        cb.setTextColor(colorStateList);
        cb.setTextSize(12);
        //设置居中
        cb.setGravity(Gravity.CENTER);

        //设置背景
        GradientDrawable gd_normal = new GradientDrawable();
        gd_normal.setColor(Color.WHITE);
        gd_normal.setCornerRadius(50);
        gd_normal.setStroke(1, getResources().getColor(R.color.task_info_time_divider));

        GradientDrawable gd_press = new GradientDrawable();
        gd_press.setColor(Color.WHITE);
        gd_press.setStroke(1, getResources().getColor(R.color.main_theme_green));
        gd_press.setCornerRadius(50);

        GradientDrawable gd_check = new GradientDrawable();
        gd_check.setColor(Color.WHITE);
        gd_check.setStroke(1, getResources().getColor(R.color.main_theme_green));
        gd_check.setCornerRadius(50);

        // StateListDrawable uses the first entry whose states match, so pressed is listed before
        // checked, and the empty fallback must stay last or it would hide the other two.
        StateListDrawable sd = new StateListDrawable();
        sd.addState(new int[]{android.R.attr.state_pressed},gd_press);
        sd.addState(new int[]{android.R.attr.state_checked}, gd_check);
        sd.addState(new int[]{}, gd_normal);

        cb.setBackgroundDrawable(sd);

        return cb;
    }

    //设置说明文本的输入限制数量
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int count2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Rewrites the counter on every edit; for example 37 characters shows "37/200".
            mLimit.setText(s.length()+"/200");
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void initEvent() {

        mShouming.addTextChangedListener(watcher);
        mSelect_time.setOnClickListener(this);
        mCommit.setOnClickListener(this);

        for (final CheckBox box : checkBoxList){
            // Makes the tags act like radio buttons. Checking one unchecks every other box. Those
            // setChecked(false) calls re-enter this listener with isChecked false, which does
            // nothing, so there is no recursion. For example, tapping the third tag clears the
            // rest and sets mSeleted_reasion to reason[2].
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        for (int i = 0; i < checkBoxList.size(); i++) {
                            CheckBox checkBox = checkBoxList.get(i);
                            if (buttonView!=checkBox){
                                checkBox.setChecked(false);
                            }else {
                                mSeleted_reasion = reason[i];
                            }
                        }

                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.commit_btn:
                //赔偿
                if ("赔偿".equals(mSeleted_reasion)){
                    trackCustomEventSingleAction(StatsConstants.STR_UNHANDLETEMPORARY_COMPENSATE);
                }
                //备货
                if ("备货".equals(mSeleted_reasion)){
                    trackCustomEventSingleAction(StatsConstants.STR_UNHANDLETEMPORARY_MAKINGUPTHEORDER);
                }
                //天气原因
                if ("天气原因".equals(mSeleted_reasion)){
                    trackCustomEventSingleAction(StatsConstants.STR_UNHANDLETEMPORARY_WEATHERREASON);
                }
                //客户原因
                if ("客户原因".equals(mSeleted_reasion)){
                    trackCustomEventSingleAction(StatsConstants.STR_UNHANDLETEMPORARY_CUSTOMERREASON);
                }
                //判断是否选择了标签
                boolean flag = false;
                for (CheckBox box : checkBoxList){
                    if ( box.isChecked()){
                        flag = true;
                    }
                }
                if ( !flag ){
                    ToastUtils.showCenter(getApplicationContext(),getResources().getString(R.string.zan_no_null),0);
                    return;
                }
                //判断说明是否填写
                String shuoming = mShouming.getText().toString().trim();
                if ( TextUtils.isEmpty(shuoming) ){
                    ToastUtils.showCenter(getApplicationContext(),getResources().getString(R.string.shuoming_no_null),0);
                    return;
                }
                //判断预约日期是否选择
                if ( TextUtils.isEmpty(mRiqi) ){
                    ToastUtils.showCenter(getApplicationContext(),getResources().getString(R.string.zan_time_no_null),0);
                    return;
                }
                long time = 0;
                if ( !TextUtils.isEmpty(mRiqi) ){
                    // The pattern must match what the picker callback stores. Parsing uses the
                    // device's default time zone, and the result is sent as epoch milliseconds in
                    // a string.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        time = sdf.parse(mRiqi).getTime();
                    } catch (ParseException e) {
                        showToast("日期格式错误");
                        e.printStackTrace();
                        return;
                    }
                }
                List<Parameter> parameterList = new ArrayList<>();
                parameterList.add(new Parameter("task_id",mTask_id));
                parameterList.add(new Parameter("next_visit_date",String.valueOf(time)));
                parameterList.add(new Parameter("not_deal_reason", mSeleted_reasion));
                parameterList.add(new Parameter("not_deal_explain", shuoming));
                // not_deal is always sent as "1" from this screen.
                parameterList.add(new Parameter("not_deal", "1"));
                // The response comes back to this activity's onHttpRequestSuccess or
                // onHttpRequestError with request code SAVEZHANBUCHULI.
                SEHttpManager.getInstance().executePostMothed(null, ServerRequestManager.getParameter
                        (this,parameterList), URLConfig.saveTemporaryProcessing(), SAVEZHANBUCHULI, null,this);
                break;
                case R.id.tv_select_time:
                    TimeSelectUtil.alertTimerPicker(this, new TimeSelectUtil.TimerPickerCallBack() {
                        @Override
                        public void onTimeSelect(String date, String time) {
                            // The ":00" adds seconds so the stored text fits the "yyyy-MM-dd
                            // HH:mm:ss" pattern used on commit.
                            mRiqi = date + " " + time + ":00";
                            mSelect_time.setText(mRiqi);
                        }
                    });
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        try {
            JSONObject jsObject = new JSONObject(resultData);
            // opt returns null when "code" is missing; getJSONObject throws JSONException when
            // "state" is missing, which goes to the catch below.
            Object msg = jsObject.getJSONObject("state").opt("code");

            // Any code other than the string "10000" returns quietly, leaving the form open with
            // no message.
            if (msg==null||!"10000".equals(msg)){
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("sfid",mTask_id);
            intent.putExtra("status", mStatus);
            //发送状态更新事件
            EventBus.getDefault().post(new MessageEvent("tempporary",intent));
            //设置结果
            Intent intent11    =   getIntent();
            // Hands RESULT_OK and the launching Intent back to the caller before closing.
            setResult(RESULT_OK,intent11);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed response JSON is reported as a failed save, and the form stays open.
            ToastUtils.showCenter(this, "保存失败",0);
        }
    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        // Network or server errors also leave the form open, so the user can submit again.
        ToastUtils.showCenter(this, "保存失败",0);
    }
}
