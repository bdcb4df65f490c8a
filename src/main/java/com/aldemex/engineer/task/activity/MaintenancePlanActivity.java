/*
 * Shows a repair plan built from the procedures passed in the intent and saves it to the server.
 * initData writes one line per checked procedure into a locked text box and sums their day counts
 * into the period field. The pen icon unlocks the box for editing. The save button posts the task
 * id, the period and the box text. On a success code the activity posts tag 12311 with the task id
 * over EventBus and closes. When no procedures are passed, the box starts editable and the pen is
 * hidden.
 */
package com.aldemex.engineer.task.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.model.ProcedureBean;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.util.KeyBoardUtils;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.engineer.util.StatsConstants;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.bean.Parameter;
import com.aldemex.lib.interfaces.OnHttpResponseListener;
import com.aldemex.lib.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MaintenancePlanActivity extends MyActivity implements OnHttpResponseListener {

    private TextView mPen;

    private TextView mSave_fanan;

    private EditText mFanan_conenet;

    private EditText mShow_tianshu;

    /**
     * Procedures chosen on the previous screen, read from the "checkedBeans" serializable extra.
     * It may be null, and initData treats null like an empty list.
     */
    private List<ProcedureBean.InfoBean.MaintenanceprocesselistBean> mCheckedBeans;

    /**
     * Sum of the day counts of the checked procedures, reset to 0 at the start of initData.
     */
    private float mTotal_time;
    private StringBuilder mBuilder;
    private TextView mNext;
    private Intent mIntent;
    private String mTask_id;
    /**
     * Request code given to the HTTP manager for the save call.
     */
    private static final int REQUEST_SAVE_GENERATION_SCHEME = 1;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.maintenance_plan_activity);
        // The unchecked cast assumes the sender stored a list of this bean type under
        // "checkedBeans". Any other element type fails with a ClassCastException only when
        // elements are read in initData.
        mCheckedBeans = (List<ProcedureBean.InfoBean.MaintenanceprocesselistBean>) getIntent().getSerializableExtra
                ("checkedBeans");
        mIntent = getIntent();
        mTask_id = mIntent.getStringExtra("task_id");

    }


    @Override
    protected void initElements() {
        mFanan_conenet = (EditText) findViewById(R.id.et_fanan_content);
        // The plan text starts locked; only a pen click or an empty procedure list enables it.
        mFanan_conenet.setEnabled(false);
        mPen = (TextView) findViewById(R.id.edit);
        mShow_tianshu = (EditText) findViewById(R.id.tv_show_tianshu);
        mSave_fanan = (TextView) findViewById(R.id.tv_save_fangan);
        mNext = (TextView) findViewById(R.id.next);
        mNext.setVisibility(View.VISIBLE);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.weixiufangan);
    }

    //编辑输入框可以获取焦点
    private void makeEditTextInputtable(EditText editText) {

        // Enables and focuses the box, then puts the cursor at the length of the trimmed text and
        // opens the soft keyboard. Because the trailing newline written by initData is not
        // counted, the cursor lands after the last procedure line rather than on the empty line
        // below it.
        editText.setEnabled(true);
        editText.setFocusable(true);
        editText.requestFocus();
        editText.setSelection(editText.getText().toString().trim().length());
        editText.performClick();
        KeyBoardUtils.openKeybord(editText, this);
    }

    @Override
    protected void initObject() {
        setSelector(mShow_tianshu);
    }

    //自定义输入框点击之后的背景
    private void setSelector(View v) {
        // Builds a focus-aware background: a white rounded box with a 2px grey border normally,
        // and a theme-green border while focused.
        int color_white = 0xFFFFFFFF;

        GradientDrawable normal = new GradientDrawable();
        //设置颜色
        normal.setColor(color_white);
        //设置边框粗细和颜色
        normal.setStroke(2,getResources().getColor(R.color.color_666666));
        //设置圆角
        normal.setCornerRadius(30);


        GradientDrawable select = new GradientDrawable();
        select.setColor(color_white);
        //设置边框粗细和颜色
        select.setStroke(2,getResources().getColor(R.color.main_theme_green));
        //设置圆角
        select.setCornerRadius(30);



        StateListDrawable stateList = new StateListDrawable();
        // The focused state must be added before the empty state array. StateListDrawable uses the
        // first matching entry, and an empty array matches every state.
        stateList.addState(new int[] { android.R.attr.state_focused }, select); // 获取焦点时颜色
        stateList.addState(new int[] {}, normal); // 非点击时颜色

        // setBackground exists only from API 16; older devices fall back to a drawable resource.
        if (Build.VERSION.SDK_INT > 15) {
            v.setBackground(stateList);
        } else {
            v.setBackgroundResource(R.drawable.edit_select);
        }
    }

    @Override
    protected void initData() {

        // Resets the total and the builder so that a repeated call does not add onto earlier sums.
        mTotal_time = 0;
        mBuilder = new StringBuilder();
        if (mCheckedBeans != null && mCheckedBeans.size() > 0) {

            for (int i = 0; i < mCheckedBeans.size(); i++) {

                ProcedureBean.InfoBean.MaintenanceprocesselistBean bean =
                        mCheckedBeans.get(i);

                String input = bean.getInput();
                // A blank input counts as 0 days and is also shown as "0" in the plan line.
                if (TextUtils.isEmpty(input)) {
                    input = "0";
                }

                // Non-numeric input is left out of the total but still printed in its plan line.
                // For example, inputs "2", "abc" and "1.5" give a total of 3.5, with all three
                // lines shown.
                try {
                    float time = Float.parseFloat(input);
                    mTotal_time += time;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }


                String name = bean.getName();

                // Each procedure becomes one line of the form "name( days天 )", which lets the save
                // step split the text on newlines.
                mFanan_conenet.append(name + "( " + input + "天" + " )");
                mFanan_conenet.append("\n");
            }
            // The total is shown as float text, so 3 days appears as "3.0".
            mShow_tianshu.setText(String.valueOf(mTotal_time));

        } else {

            // With no procedures, the box opens editable and focused so the user can type a plan
            // by hand. The pen is hidden because there is nothing left for it to unlock.
            mFanan_conenet.append("\n");
            mPen.setVisibility(View.GONE);
            mFanan_conenet.setEnabled(true);
            mFanan_conenet.setFocusable(true);
            mFanan_conenet.requestFocus();
            mFanan_conenet.setSelection(mFanan_conenet.getText().toString().trim()
                    .length());
            mFanan_conenet.performClick();
        }
    }

    @Override
    protected void initEvent() {
        mPen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeEditTextInputtable(mFanan_conenet);
            }
        });

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next closes the screen without saving.
                finish();
            }
        });
        mSave_fanan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存当前维修方案
                if (!CommonUtil.isFastDoubleClick()) {
                    // isFastDoubleClick filters out rapid repeat taps, so one press sends one
                    // request.
                    trackCustomEventSingleAction(StatsConstants.STR_CURRENTMAINTENANCE_SCHEME);
                    List<Parameter> parameterList = new ArrayList<>();
                    parameterList.add(new Parameter("task_id", mTask_id));
                    // The period sent is whatever is left in the days field, which the user may
                    // have changed from the computed total.
                    parameterList.add(new Parameter("period", mShow_tianshu.getText()
                            .toString().trim()));
                    String trim = mFanan_conenet.getText().toString().trim();
                    String[] str = trim.split("\n");
                    for (int i = 0; i < str.length; i++) {
                        if (i != str.length - 1) {
                            mBuilder.append(str[i] + "->");
                        } else {
                            mBuilder.append(str[i]);
                        }
                    }
                    // The description is sent as the raw box text, newlines included.
                    parameterList.add(new Parameter("schema_describle", mFanan_conenet.getText()
                            .toString()));
                    saveGenerationScheme(parameterList);
                }
            }
        });
    }

    private void saveGenerationScheme(List<Parameter> parameterList) {
        // Posts together with the common parameters from ServerRequestManager. The response comes
        // back to the callbacks below under REQUEST_SAVE_GENERATION_SCHEME. No model class is
        // given, so only the raw JSON string is read.
        SEHttpManager.getInstance().executePostMothed
                (null, ServerRequestManager.getParameter(this,
                        parameterList),
                        URLConfig.saveGenerationScheme(), REQUEST_SAVE_GENERATION_SCHEME,
                        null, this);
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String
            resultData) {
        try {
            // Success means state.code equals "10000". Any other code leaves the screen open with
            // no message, while malformed JSON shows the failure toast.
            JSONObject object = new JSONObject(resultData);
            JSONObject jsonobj = object.getJSONObject("state");
            Object code = jsonobj.opt("code");
            if (code != null && "10000".equals(code)) {
                // ProcedureListActivity finishes on tag 12311, so a successful save closes both
                // that list and this plan screen.
                EventBus.getDefault().post(new MessageEvent(12311, mTask_id));
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showCenter(this, "保存失败", 0);
        }

    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        // A network error shows a toast and keeps the entered plan on screen.
        ToastUtils.showCenter(this, "保存失败", 0);
    }
}
