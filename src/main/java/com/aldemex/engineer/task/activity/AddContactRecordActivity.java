/*
 * Lets the user record one contact note for the task whose id arrives in the "sfid" extra, plus an
 * optional overtime remark, and posts both to the server. Each text field can be filled by typing,
 * by choosing a preset line from a popup list, or by voice. Voice text comes either from the
 * iFlytek recognizer callbacks through printResult, which replaces the focused field's text, or
 * from SpeechInput, which inserts at the cursor. onCreate must create mIat and load
 * mSharedPreferences before setParam configures the recognizer. After a successful save the
 * activity returns RESULT_OK and finishes.
 */
package com.aldemex.engineer.task.activity;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.aldemex.engineer.R;
import com.aldemex.engineer.SpeechRecognition.SpeechInput;
import com.aldemex.engineer.SpeechRecognition.SpeechUtil;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.model.TaskInfo;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.util.EditViewUtil;
import com.aldemex.engineer.util.JsonParser;
import com.aldemex.engineer.util.KeyboardChangeListener;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.engineer.util.StatsConstants;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.bean.Parameter;
import com.aldemex.lib.interfaces.OnHttpResponseListener;
import com.aldemex.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddContactRecordActivity extends MyActivity implements AdapterView.OnItemClickListener, OnHttpResponseListener {
    /**
     * Request code passed to SEHttpManager, so the response callbacks can tell the save request
     * apart from others.
     */
    private static final int REQUEST_TASK_ADD_CONTACT_RECORD = 0x1003;
    /**
     * Dictation segments keyed by their "sn" value. A LinkedHashMap keeps arrival order, so
     * joining the values rebuilds the text in the order it was spoken. A repeated sn replaces the
     * earlier text without moving its position.
     */
    HashMap<String, String> mIatResults = new LinkedHashMap<>();
    private AddInputHolder mAddRecordeHolder;
    private AddInputHolder mTimeOutHolder;
    private Button mBTSave;
    /**
     * Task id taken from the "sfid" intent extra in initObject and sent as "task_id" when saving.
     * It stays null if the extra is missing.
     */
    private String mSfId;
    private PopupWindow mRelativePopupWindow;
    /**
     * Preset record lines from the default_add_contact_record array. The popup list shows them,
     * and onItemClick copies one into the record field by position.
     */
    private String[] mDefaultContent;
    /**
     * Popup width, 65% of the screen width. It is stored so the drop-down offset can be computed
     * each time the popup is shown.
     */
    private int mPopWidth;
    private ScrollView scrollViewContent;
    private SpeechInput speechInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(true, getString(R.string.title_add_record));
        // 初始化识别对象
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        mIatDialog = new RecognizerDialog(this, mInitListener);
        mSharedPreferences = MyApplication.getSharedPreferences();
        setParam();
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_contact_record);
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // Only a non-success init code is reported to the user; success is silent.
            if (code != ErrorCode.SUCCESS) {
                ToastUtils.showCenter(AddContactRecordActivity.this, "初始化失败，错误码：" + code, Toast.LENGTH_SHORT);
            }
        }
    };

    private RecognizerDialog mIatDialog;
    private SharedPreferences mSharedPreferences;
    /**
     * Passed as ENGINE_TYPE in setParam.
     */
    private String mEngineType = "cloud";
    private SpeechRecognizer mIat;

    /**
     * 听写UI监听器
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);
        }

        /**
         * 识别回调错误.
         */
        public void onError(SpeechError error) {
            // For error code 10118 a fixed hint about recording permission or empty input is
            // shown; every other error shows the SDK's own description.
            if (error.getErrorCode()==10118){
                ToastUtils.showCenter(AddContactRecordActivity.this,"APP没有录音机权限或您没有输入内容哦",Toast.LENGTH_SHORT);
            }else {

                ToastUtils.showCenter(AddContactRecordActivity.this,error.getErrorDescription(),Toast.LENGTH_SHORT);
            }
        }
    };

    int ret = 0;
    /**
     * Parses one recognizer result and writes the joined text into whichever input field has
     * focus. If neither field has focus, the result is stored but not shown.
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        // sn stays null if the JSON cannot be parsed. The text is then stored under a null key,
        // which a LinkedHashMap accepts.
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        // The whole field is rewritten with every segment held so far, not only the new one. For
        // example, sn "1"→"Hello" then sn "2"→" world" sets the text to "Hello world".
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        if (mAddRecordeHolder.mETInputContent.hasFocus()) {
            mAddRecordeHolder.mETInputContent.setText(resultBuffer.toString());
            // Moves the cursor to the end so further typing follows the dictated text.
            mAddRecordeHolder.mETInputContent.setSelection(mAddRecordeHolder.mETInputContent.length());
        } else if (mTimeOutHolder.mETInputContent.hasFocus()) {
            mTimeOutHolder.mETInputContent.setText(resultBuffer.toString());
            mTimeOutHolder.mETInputContent.setSelection(mTimeOutHolder.mETInputContent.length());
        }
    }

    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onError(SpeechError error) {
            if (error.getErrorCode()==10118){
                ToastUtils.showCenter(AddContactRecordActivity.this,"APP没有录音机权限或您没有输入内容哦",Toast.LENGTH_SHORT);
            }else {
                ToastUtils.showCenter(AddContactRecordActivity.this,error.getErrorDescription(),Toast.LENGTH_SHORT);
            }
            // Errors, end of speech and results all hide the loading view, so it does not stay up
            // whichever way the session ends.
            hideLoadingView();
        }

        @Override
        public void onEndOfSpeech() {
            hideLoadingView();
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);
            hideLoadingView();
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_op:
                // The popup and its adapter are built once, on first click, and reused afterwards.
                if (mRelativePopupWindow == null) {
                    mRelativePopupWindow = new PopupWindow(this);
                    View contentView = LayoutInflater.from(this).inflate(R.layout.pop_list, null);
                    mRelativePopupWindow.setContentView(contentView);
                    mPopWidth = (int) (MyApplication.getScreenWidth() * 0.65f);
                    ListView listView = (ListView) contentView.findViewById(R.id.lv_listview);
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.simple_list_item, R.id.tv_text, mDefaultContent);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(this);
                    mRelativePopupWindow.setWidth(mPopWidth);
                    // Focusable plus outside-touchable with a transparent background lets a tap
                    // outside the popup dismiss it.
                    mRelativePopupWindow.setFocusable(true);
                    mRelativePopupWindow.setOutsideTouchable(true);
                    mRelativePopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                    mRelativePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // The negative x offset lines up the popup's right edge with the anchor's right
                // edge. For example, a 1080 px screen gives a 702 px popup; with a 100 px anchor
                // the offset is -602.
                mRelativePopupWindow.showAsDropDown(view, -(mPopWidth - view.getWidth()), 0);

                break;
            case R.id.tv_right:
                trackCustomEventSingleAction(StatsConstants.STR_CURRENTMAINTENANCE_CONTACTRECORD);
                saveNewRecord();
                break;

        }
    }

    /**
     * Requires non-empty record text, then posts task_id, the record and the overtime remark,
     * which may be empty. The result arrives in onHttpRequestSuccess or onHttpRequestError, and
     * both hide the loading view shown here.
     */
    private void saveNewRecord() {
        if (StringUtil.isNotEmpty(mAddRecordeHolder.mETInputContent.getText().toString(), true)) {
            showLoadingView();
            List<Parameter> parameterList = new ArrayList<>();
            parameterList.add(new Parameter("task_id", mSfId));
            parameterList.add(new Parameter("advise_describle", mAddRecordeHolder.mETInputContent.getText().toString()));
            parameterList.add(new Parameter("over_time_remark", mTimeOutHolder.mETInputContent.getText().toString()));
            SEHttpManager.getInstance().executePostMothed(null, ServerRequestManager.getParameter(this, parameterList), URLConfig.getUrlTaskAddContactRecord(), REQUEST_TASK_ADD_CONTACT_RECORD, TaskInfo.class, this);
        } else {
            showToast(getString(R.string.please_input_contact_recorde));
        }
    }

    private void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);

        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");

        // A preference of "en_us" selects English with no accent. Any other value, including the
        // "mandarin" default, selects Chinese and is passed as the accent.
        String lag = mSharedPreferences.getString("iat_language_preference", "mandarin");
        if (lag.equals("en_us")) {
            // 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
        } else {
            // 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            // 设置语言区域
            mIat.setParameter(SpeechConstant.ACCENT, lag);
        }

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, mSharedPreferences.getString("iat_vadbos_preference", "4000"));

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, mSharedPreferences.getString("iat_vadeos_preference", "1000"));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, mSharedPreferences.getString("iat_punc_preference", "1"));

        // 设置音频保存路径，保存音频格式为wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // Recorded audio is written to a fixed path under external storage.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    @Override
    protected void initElements() {
        // Both holders are created before the speech callback and the keyboard listener below,
        // which read their fields.
        mAddRecordeHolder = new AddInputHolder();
        mTimeOutHolder = new AddInputHolder();
        View addRecorde = findViewById(R.id.ic_add_recorde);
        View timeOut = findViewById(R.id.ic_add_time_out);
        scrollViewContent = (ScrollView) findViewById(R.id.sv_content);
        mBTSave = (Button) findViewById(R.id.bt_save);
        mBTSave.setOnClickListener(this);
        // SpeechInput is tied to the bottom save button, and its text is routed through the
        // callback registered below.
        speechInput = SpeechUtil.newSpeechInput(this, mBTSave);
        initAddInputHolder(mAddRecordeHolder, addRecorde, getString(R.string.xinzengkehujilu), getString(R.string.please_input_contact_recorde), false);
        initAddInputHolder(mTimeOutHolder, timeOut, "超时备注", getString(R.string.please_input_time_out), false);
        speechInput.setTextChangeCallBack(new SpeechInput.OnTextChangeCallBack() {
            @Override
            public void onTextChange(String text) {
                // Unlike printResult, this inserts at the cursor and keeps the existing text. With
                // neither field focused, the text is dropped.
                if (mAddRecordeHolder.mETInputContent.isFocused()) {
                    int index = mAddRecordeHolder.mETInputContent.getSelectionStart();
                    Editable editable = mAddRecordeHolder.mETInputContent.getText();
                    editable.insert(index, text);
                } else if (mTimeOutHolder.mETInputContent.isFocused()) {
                    int index = mTimeOutHolder.mETInputContent.getSelectionStart();
                    Editable editable = mTimeOutHolder.mETInputContent.getText();
                    editable.insert(index, text);
                }
            }
        });

        new KeyboardChangeListener(this).setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                Log.d("isShow", "isShow = [" + isShow + "], keyboardHeight = [" + keyboardHeight + "]");
                // The scroll runs 200 ms after every keyboard show or hide, so it applies after
                // the window has resized. When the remark field has focus, each run scrolls down by
                // the y100 dimension.
                scrollViewContent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mTimeOutHolder.mETInputContent.isFocused()) {
                            scrollViewContent.scrollBy(0, (int) getResources().getDimension(R.dimen.y100));
                        }
                    }
                }, 200);

            }
        });

        // The title bar's right text acts as the save action: onClick routes R.id.tv_right to
        // saveNewRecord.
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText(R.string.save);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);

    }

    /**
     * Binds one included input row to its holder. Passing true for b shows the op button and wires
     * it to onClick, which opens the preset popup; false hides it. The key label is parsed as
     * HTML, and input is capped at 200 characters with a counter view.
     */
    private void initAddInputHolder(AddInputHolder holder, View v, String key, String hint, boolean b) {
        holder.mTVKey = (TextView) v.findViewById(R.id.tv_add_key);
        holder.mETInputContent = (EditText) v.findViewById(R.id.et_input_content);
        holder.mTVOp = (TextView) v.findViewById(R.id.tv_op);
        if (b) {
            holder.mTVOp.setVisibility(View.VISIBLE);
            holder.mTVOp.setOnClickListener(this);
        } else {
            holder.mTVOp.setVisibility(View.GONE);
        }
        holder.mTVKey.setText(Html.fromHtml(key));
        holder.mETInputContent.setHint(hint);
        holder.mTVETCount = (TextView) v.findViewById(R.id.tv_et_count);
        EditViewUtil.setMaxLength(holder.mETInputContent, holder.mTVETCount, 200);
    }

    @Override
    protected void initObject() {
        mDefaultContent = getResources().getStringArray(R.array.default_add_contact_record);
        // Leaves mSfId null when there is no intent; saveNewRecord then sends a null task_id.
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
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (mRelativePopupWindow != null)
            mRelativePopupWindow.dismiss();
        // Replaces the record field's whole text with the chosen preset and puts the cursor after
        // it.
        mAddRecordeHolder.mETInputContent.setText(mDefaultContent[i]);
        mAddRecordeHolder.mETInputContent.setSelection(mDefaultContent[i].length());
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        hideLoadingView();
        // Only the save request code is handled; any other code only hides the loading view.
        switch (requestCode) {
            case REQUEST_TASK_ADD_CONTACT_RECORD:
                setResult(RESULT_OK);
                finish();
                break;

        }

    }


    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        hideLoadingView();
        // Any failure shows one generic message and keeps the activity open, so the user can retry
        // the save.
        showToast("请求错误");
    }

    /**
     * Groups the views of one included input row, so the record and the overtime remark are
     * handled by the same code.
     */
    class AddInputHolder {
        TextView mTVKey;
        TextView mTVOp;
        TextView mTVLength;
        TextView mTVETCount;
        EditText mETInputContent;
    }
}
