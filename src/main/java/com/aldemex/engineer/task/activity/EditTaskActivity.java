/*
 * Lets a user edit an existing task: the launching intent supplies the current values, the screen
 * shows them, and a save posts the edited fields to the edit-task URL. initContentView binds the
 * views and calls handleIntentData. initElements reads the login info and starts a first engineer
 * lookup tagged 6, and initEvent wires the click, focus and text listeners. Picker results arrive
 * in onActivityResult, which updates the sfid and name fields and may start a lookup tagged 5
 * through getMaintenanceWorker. HTTP answers return to onHttpRequestSuccess or onHttpRequestError
 * keyed by request tag, and the same fields then feed the save request.
 */
package com.aldemex.engineer.task.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.model.BuildInfoModel;
import com.aldemex.engineer.model.EngineerFromDifferenceInfo;
import com.aldemex.engineer.model.VkLoginInfo;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.reportcenter.VKSelectMidifyPeople;
import com.aldemex.engineer.util.KeyBoardUtils;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.engineer.util.SpanUtils;
import com.aldemex.engineer.util.StringUtils;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.engineer.util.Util;
import com.aldemex.engineer.view.stepview.ItemTaskView;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.bean.Parameter;
import com.aldemex.lib.interfaces.OnHttpResponseListener;
import com.aldemex.lib.util.GsonTools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑任务
 */

public class EditTaskActivity extends MyActivity implements OnHttpResponseListener {

  /**
   * HTTP request tag for the save call; onHttpRequestSuccess and onHttpRequestError switch on it,
   * separately from the activity request codes below.
   */
  public static final int REQUEST_TAG_UPDATE_EDIT_TASK = 0x02;
  /**
   * Activity request codes for the selection screen; onActivityResult passes each to
   * changeSelectName, which uses it to decide how many of the buwei, bupin and wenti values the
   * result replaces.
   */
  public static final int TOBUWEIREQUESTCODE = 1;// 部位code
  public static final int TOBUPIQUESTCODE = 3;// 部品code
  public static final int TOWEITIQUESTCODE = 4;// 问题code

  /**
   * Request codes for the party and engineer pickers; 0x10 is hexadecimal, so it equals 16, not
   * 10.
   */
  public static final int REQUEST_CODE_RESPONSIBLE_PARTY = 0x07;
  public static final int REQUEST_CODE_MAINTENANC_PARTY = 0x08;
  public static final int REQUEST_CODE_EDIT_MODEFYPEOPLLE = 0x09;
  public static final int REQUEST_CODE_EDIT_VANKEPEOPLE = 0x10;
  private TextView buwei_title;
  private TextView mTitle;
  private EditText mEt_phone_number;
  /**
   * Each flag becomes true once a picked sfid differs from the one the intent supplied. Nothing
   * sets it back to false, so picking the original engineer again keeps it true. The save response
   * uses the flags to choose between the assignment toast with refresh events and a plain saved
   * toast.
   */
  private boolean isUpdateAldemexEngneer = false;
  private boolean isUpdateBuilderEngneer = false;
  private TextView mCustomer_name;
  private TextView mBt_save;
  private ItemTaskView hanle_pepole;
  private TextView mHouse;
  private EditText tv_task1;
  private ItemTaskView it_maintenance_party;// 维修方
  private ItemTaskView it_responsible_party;// 责任方
  private ItemTaskView it_engineer;//承建商工程师
  private String mTaskName;
  private String mBupinname;
  private String mBuweiname;
  private String mWentiname;
  /**
   * The __c strings hold sfids that are sent on save, while the plain names only drive display;
   * lookups and clears can change an sfid without touching its name.
   */
  private String builder_principal__c = "";// 责任工程师sfid
  private String builder_engineer_name = "";// 责任工程师的姓名
  private String builder_name__c = "";
  private String builder_name = "";
  private String repair_business_name__c = "";
  private String repair_business_name = "";
  /**
   * Room sfid from the intent, sent as room__c with every lookup and passed to the party picker.
   */
  private String mRoomC = "";// 部品所对应的roomc
  /**
   * Mode of the latest lookup: 0 after a bupin change, 1 at start or after a responsible party
   * change. The tag-5 handler reads it to decide whether the responsible party is overwritten as
   * well.
   */
  private int frome_responsibleORposition = 0;// 是否从责任方切换
  private String mTaskID;
  private EditText mInput_content;
  private TextView mTv_limit;//输入最多字数提示
  private RelativeLayout mBuwei;//部位
  private RelativeLayout mBupin;//部品
  private RelativeLayout mWenti;//问题
  private TextView mTv_buwei_select;//选择的部位
  private TextView mTv_bupin_select;//选择的部品
  private TextView mTv_wenti_select;//选择的问题
  /**
   * Ids of the current buwei, bupin and wenti selections, sent on save as position_id,
   * pos_production_id and problem_id.
   */
  private String mBuwei_select1;
  private String mBupin_select1;
  private String mWenti_select1;

  private String mTaskwentixiangqing;//问题详情
  /**
   * Last models returned by the party pickers; only their sfid and name are copied into the fields
   * above.
   */
  private BuildInfoModel.InfoItem selectMainTenanceModel;
  private BuildInfoModel.InfoItem selectResponsibleModel;

  /**
   * Accessors for the selection labels; the activity itself reads and writes the fields directly.
   */
  public TextView getTv_buwei_select() {
    return mTv_buwei_select;
  }

  public void setTv_buwei_select(TextView tv_buwei_select) {
    mTv_buwei_select = tv_buwei_select;
  }

  public TextView getTv_bupin_select() {
    return mTv_bupin_select;
  }

  public void setTv_bupin_select(TextView tv_bupin_select) {
    mTv_bupin_select = tv_bupin_select;
  }

  public TextView getTv_wenti_select() {
    return mTv_wenti_select;
  }

  public void setTv_wenti_select(TextView tv_wenti_select) {
    mTv_wenti_select = tv_wenti_select;
  }

  @Override
  protected void initContentView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_task_edit);
    // The intent is kept because handleIntentData reads it now and the save response hands it back
    // through setResult.
    mIntent = getIntent();
    mTitle = (TextView) findViewById(R.id.tv_title);
    mTitle.setText(getString(R.string.edit_task));
    mEt_phone_number = (EditText) findViewById(R.id.et_phone_number);
    mCustomer_name = (TextView) findViewById(R.id.tv_customer_name);
    mBt_save = (TextView) findViewById(R.id.pay_info_commit_btn);
    hanle_pepole = (ItemTaskView) findViewById(R.id.handle_c);
    mHouse = (TextView) findViewById(R.id.adress);
    tv_task1 = (EditText) findViewById(R.id.tv_task1);
    mIv_pen = (ImageView) findViewById(R.id.iv_pen);
    mInput_content = (EditText) findViewById(R.id.et_input_content_task);
    mTv_limit = (TextView) findViewById(R.id.tv_limit);
    mTv_buwei_select = (TextView) findViewById(R.id.tv_buwei_select);
    mTv_bupin_select = (TextView) findViewById(R.id.tv_bupin_select);
    mTv_wenti_select = (TextView) findViewById(R.id.tv_wenti_select);

    // Runs after every view above is bound, because it writes into them.
    handleIntentData();

  }

  private void handleIntentData() {
    // The launch-time sfids are copied to the _temp fields so onActivityResult can tell whether a
    // picker actually changed the engineer.
    builder_principal__c_temp = mIntent.getStringExtra("builder_principal__c");
    builder_principal__c = builder_principal__c_temp;
    builder_engineer_name = mIntent.getStringExtra("builder_engineer_name");
    builder_name__c = mIntent.getStringExtra("builder_name__c");
    builder_name = mIntent.getStringExtra("builder_name");
    repair_business_name__c = mIntent
        .getStringExtra("repair_business_name__c");
    repair_business_name = mIntent.getStringExtra("repair_business_name");
    follow_handler__c_temp = mIntent.getStringExtra("follow_handler__c");
    follow_handler__c = follow_handler__c_temp;
    mRoomC = mIntent.getStringExtra("room__c");
    aldemexEngineer_name = mIntent.getStringExtra("engineer_name");
    String cutomer_name = mIntent.getStringExtra("cutomer_name");
    String phone = mIntent.getStringExtra("phone");
    String house_property = mIntent.getStringExtra("house_property");
    mTaskID = mIntent.getStringExtra("taskID");
    mBuwei_select1 = mIntent.getStringExtra("buweiid");
    mBupin_select1 = mIntent.getStringExtra("bupinid");
    mWenti_select1 = mIntent.getStringExtra("wentiid");
    mTaskName = mIntent.getStringExtra("taskname");
    mBupinname = mIntent.getStringExtra("bupinname");
    mBuweiname = mIntent.getStringExtra("buweiname");
    mWentiname = mIntent.getStringExtra("wentiname");
    mTaskwentixiangqing = mIntent.getStringExtra("taskwentixiangqing");
    // A missing extra becomes empty so that the length checks and setSelection below never work on
    // null.
    if (mTaskwentixiangqing == null) mTaskwentixiangqing = "";
    // Text over 200 characters is cut by StringUtils.substring to the 200 limit that the counter
    // assumes.
    if (!TextUtils.isEmpty(mTaskwentixiangqing) && mTaskwentixiangqing.length() > 200) {
      mTaskwentixiangqing = StringUtils.substring(mTaskwentixiangqing, 200, true);
    }
    mInput_content.setText(mTaskwentixiangqing);
    mInput_content.setSelection(mTaskwentixiangqing.length());
    // The counter shows remaining characters here, e.g. 150 loaded characters give "50/200". An
    // empty description hides the counter until the field gets focus.
    if (mTaskwentixiangqing.length() > 0) {
      mTv_limit.setText((200 - mTaskwentixiangqing.length()) + "/200");
    } else {
      mTv_limit.setVisibility(View.INVISIBLE);
    }
    mTv_buwei_select.setText(mBuweiname);
    mTv_bupin_select.setText(mBupinname);
    mTv_wenti_select.setText(mWentiname);
    // The phone number is cut to 11 characters before display.
    if (!TextUtils.isEmpty(phone) && phone.length() > 11) {
      phone = StringUtils.substring(phone, 11, false);
    }
    mEt_phone_number.setText(phone);
    mCustomer_name.setText(cutomer_name);
    mHouse.setText(house_property);
    // Phone and title start unfocusable, so they act as read-only until the pen icon or pen span
    // calls makeEditTextInputtable.
    mEt_phone_number.setFocusable(false);
    tv_task1.setText(mTaskName);
    tv_task1.setFocusable(false);
    // Must come after the phone text is set, because the span offsets are computed from the
    // field's current text.
    editTaskInsertImage(mEt_phone_number);
  }

  /**
   * Appends the pen placeholder to the field's text and covers it with the pen drawable and a
   * click span. With phone "138" (length 3) and pen " [pen]" (length 6), the text becomes "138
   * [pen]" and both spans cover 4 to 9, i.e. "[pen]", leaving the space as a gap. The offsets read
   * et.getText() before setText replaces it, so they use the old length.
   */
  private void editTaskInsertImage(EditText et) {
    // ImageSpan draws the drawable within its bounds, so the bounds are set to the intrinsic size.
    Drawable drawable = getResources().getDrawable(R.mipmap.task_info_pen);
    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
        drawable.getIntrinsicHeight());
    SpannableString spannable = new SpannableString(et.getText().toString() + pen);
    ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
    spannable.setSpan(span, et.getText().length() + 1, et.getText().length() + pen.length(),
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    spannable.setSpan(
        new SpanUtils.Clickable(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            makeEditTextInputtable(et);
          }
        }), et.getText().length() + 1, et.getText().length() + pen.length(),
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    // LinkMovementMethod is what delivers taps to the clickable span.
    et.setMovementMethod(LinkMovementMethod.getInstance());
    et.setText(spannable);
  }

  @Override
  protected void initElements() {

    // A parse failure leaves vkLoginInfo null, which finishes the screen. initEvent then returns
    // early on isFinishing, because its listeners dereference vkLoginInfo.
    try {
      vkLoginInfo = GsonTools
          .changeGsonToBean(BaseAppData.getInstance().getLoginInfo(), VkLoginInfo.class);
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
    }
    if (vkLoginInfo == null) {
      finish();
      return;
    }
    TextView buwei_title = (TextView) findViewById(R.id.edit_task_buwei);
    TextView bupin_title = (TextView) findViewById(R.id.edit_task_buwpin);
    TextView quest_title = (TextView) findViewById(R.id.edit_task_question);
    it_maintenance_party = (ItemTaskView) findViewById(R.id.it_maintenance_party);
    it_responsible_party = (ItemTaskView) findViewById(R.id.it_responsible_party);
    it_engineer = (ItemTaskView) findViewById(R.id.it_engineer);
    hanle_pepole = (ItemTaskView) findViewById(R.id.handle_c);
    // Html.fromHtml adds a red asterisk to mark the three labels as required.
    buwei_title.setText(Html.fromHtml("部位" + " <font color=\"#ff0000\">*</font>"));
    bupin_title.setText(Html.fromHtml("部品" + " <font color=\"#ff0000\">*</font>"));
    quest_title.setText(Html.fromHtml("问题" + " <font color=\"#ff0000\">*</font>"));
    mBuwei = (RelativeLayout) findViewById(R.id.rl_buwei);
    mBupin = (RelativeLayout) findViewById(R.id.rl_bupin);
    mWenti = (RelativeLayout) findViewById(R.id.rl_wenti);
    // The permission value "承建商" gates most editing on this screen; for other users the engineer
    // row is relabelled.
    if (!"承建商".equals(vkLoginInfo.getInfo().getEngineer().getPermission__c().trim())) {
      //非承建商的创建人
      it_engineer.getItemName().setText("承建商工程师");
    }
    // A party row shows its name only when its sfid came in, and "无 " otherwise; save refuses to
    // proceed while that sfid is empty.
    if (!TextUtils.isEmpty(builder_name__c)) {
      it_responsible_party.setContent(builder_name);
    } else {
      it_responsible_party.setContent("无 ");
    }
    if (!TextUtils.isEmpty(repair_business_name__c)) {
      it_maintenance_party.setContent(repair_business_name);
    } else {
      it_maintenance_party.setContent("无 ");
    }
    // There is no else here: an empty builder engineer is filled or marked empty later by the
    // tag-6 response.
    if (!TextUtils.isEmpty(builder_principal__c)) {
      it_engineer.setContent(builder_engineer_name);
    }

    if (!TextUtils.isEmpty(follow_handler__c)) {
      hanle_pepole.setContent(aldemexEngineer_name);
    } else {
      hanle_pepole.setContent("无 ");
    }

    // The engineer arrow starts hidden; the lookup responses show it when candidates exist.
    it_engineer.hideArow();
    // For "承建商" users the arrows are removed, matching the buwei, bupin and party click handlers,
    // which ignore taps from these users. The tag-6 lookup is then started in mode 1 with the
    // builder sfid from the intent.
    if ("承建商".equals(vkLoginInfo.getInfo().getEngineer().getPermission__c())) {
      ((TextView) mBuwei.findViewById(R.id.tv_buwei_select))
          .setCompoundDrawables(null, null, null, null);
      ((TextView) mBupin.findViewById(R.id.tv_bupin_select))
          .setCompoundDrawables(null, null, null, null);
      it_maintenance_party.hideArow();
      it_responsible_party.hideArow();
      hanle_pepole.hideArow();
    }
    // 获取工程师
    getMaintenanceWorker(1, 6);

  }

  @Override
  protected void initObject() {

  }

  @Override
  protected void initData() {
    // Runs after handleIntentData and replaces its counter text with the typed count, e.g. 150
    // characters give "150/200", the same format the watcher uses.
    mInputed_length = mInput_content.getText().toString().length();
    mTv_limit.setText(mInputed_length + "/200");
  }

  private Intent mIntent;
  private ImageView mIv_pen;
  private String aldemexEngineer_name;
  private String follow_handler__c = "";
  private VkLoginInfo vkLoginInfo;
  private String follow_handler__c_temp = "";
  private String builder_principal__c_temp = "";
  private int mInputed_length;
  private String pen = " [pen]";// 笔图标的占位文字
  private EngineerFromDifferenceInfo engineerFromDifferenceInfo;

  @Override
  protected void initEvent() {
    // Returns before wiring anything when initElements finished the screen because the login info
    // was missing.
    if (isFinishing()) {
      return;
    }
    // 输入法辅助键盘根据状态显示与隐藏
    tv_task1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
          KeyBoardUtils.openKeybord(tv_task1, EditTaskActivity.this);
        } else {
          KeyBoardUtils.closeKeybord(tv_task1, EditTaskActivity.this);
        }
      }
    });
    mEt_phone_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
          KeyBoardUtils.openKeybord(tv_task1, EditTaskActivity.this);
        } else {
          KeyBoardUtils.closeKeybord(tv_task1, EditTaskActivity.this);
        }
      }
    });
    mEt_phone_number.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Keeps a tap from leaving the cursor after the pen placeholder: with "138 [pen]" (length
        // 9), a cursor at 9 is moved to 3, before the space.
        int start = mEt_phone_number.getSelectionStart();
        if (start == mEt_phone_number.getText().length()) {
          mEt_phone_number
              .setSelection(mEt_phone_number.getText().length() - pen.length());
        }
      }
    });
    mBt_save.setOnClickListener(new View.OnClickListener() {

      // Validation stops at the first failure, checking in this order: the buwei label is empty or
      // still the placeholder "选择部位", then builder_name__c, repair_business_name__c and
      // follow_handler__c are each empty, each case with its own toast.
      @Override
      public void onClick(View v) {
        // 先判断部位不能为空,如果为空的话,不能点击保存 并提示用户
        if (TextUtils.isEmpty(mTv_buwei_select.getText().toString().trim()) || "选择部位".equals(mTv_buwei_select.getText().toString().trim())) {
          ToastUtils.showCenter(EditTaskActivity.this,
              EditTaskActivity.this.getResources().getString(R.string.hourse_no_null), Toast.LENGTH_SHORT);
          return;
        }
        // 保存任务
        String phone = mEt_phone_number.getText().toString().trim();
        String task = tv_task1.getText().toString().trim();
        String substring = "";
        // The trimmed phone text still ends in "[pen]", so its last pen.length() characters are
        // cut off, e.g. "138 [pen]" becomes "138". An empty number trims to "[pen]" alone, which
        // is shorter than pen, so that case is mapped to an empty string instead of being cut.
        if (phone != null) {
          if (phone.equals("[pen]")) {
            substring = "";
          } else {
            substring = phone.substring(0, phone.length() - pen.length());
          }
          phone = substring;
        }
        if (TextUtils.isEmpty(builder_name__c)) {
          ToastUtils.showCenter(EditTaskActivity.this, "责任方不能为空", Toast.LENGTH_SHORT);
          return;
        } else if (TextUtils.isEmpty(repair_business_name__c)) {
          ToastUtils.showCenter(EditTaskActivity.this, "承建商方不能为空", Toast.LENGTH_SHORT);
          return;
        } else if (TextUtils.isEmpty(follow_handler__c)) {
          ToastUtils.showCenter(EditTaskActivity.this, "青禾工程师不能为空", Toast.LENGTH_SHORT);
          return;
        }
        String input_content = mInput_content.getText().toString().trim();

        // Null ids and names are sent as empty strings; task_id and position_id are sent as they
        // stand.
        List<Parameter> lists = new ArrayList<>();
        lists.add(new Parameter("task_id", mTaskID));
        lists.add(new Parameter("task_title", task == null ? "" : task));
        lists.add(new Parameter("position_id", mBuwei_select1));
        lists.add(new Parameter("pos_production_id",
            mBupin_select1 == null ? "" : mBupin_select1));
        lists.add(new Parameter("problem_id",
            mWenti_select1 == null ? "" : mWenti_select1));
        lists.add(
            new Parameter("task_describle",
                input_content == null ? "" : input_content));
        lists.add(new Parameter("contact_phone", phone == null ? "" : phone));
        lists.add(new Parameter("builder_Name__c",
            builder_name__c == null ? "" : builder_name__c));
        lists.add(new Parameter("repair_Business_Name__c",
            repair_business_name__c == null ? "" : repair_business_name__c));
        lists.add(new Parameter("follow_Handler__c",
            follow_handler__c == null ? "" : follow_handler__c));
        lists.add(new Parameter("builder_principal__c",
            builder_principal__c == null ? "" : builder_principal__c));

        // The answer returns tagged REQUEST_TAG_UPDATE_EDIT_TASK to onHttpRequestSuccess, or on
        // failure to onHttpRequestError, which shows the save-failed toast.
        SEHttpManager.getInstance().executePostMothed(null,
            ServerRequestManager.getParameter(EditTaskActivity.this,
                lists), URLConfig.saveEditTask(), REQUEST_TAG_UPDATE_EDIT_TASK, null,
            EditTaskActivity.this);
      }
    });

    // The pen images unlock the phone and title fields for typing.
    mIv_pen.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        makeEditTextInputtable(mEt_phone_number);
      }
    });
    findViewById(R.id.iv_pen1).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        makeEditTextInputtable(tv_task1);
      }
    });
    // The selection screen receives the current ids so it can start from them; its results land in
    // onActivityResult.
    mBuwei.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 跳转到选择部维页面
        if (!"承建商".equals(vkLoginInfo.getInfo().getEngineer().getPermission__c())) {
          Intent intent = new Intent(EditTaskActivity.this, TaskSelectPositionActivity.class);
          intent.putExtra("buwei_id", mBuwei_select1);
          startActivityForResult(intent, TOBUWEIREQUESTCODE);
        }
      }
    });
    mBupin.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 跳转到部品页面 (判断部位是否选择了,未选择不能进入,并提示用户)
        if (!TextUtils.isEmpty(mTv_buwei_select.getText().toString().trim())) {
          if (!"承建商".equals(vkLoginInfo.getInfo().getEngineer().getPermission__c())) {
            Intent intent = new Intent(EditTaskActivity.this, TaskSelectPositionActivity.class);
            intent.putExtra("flag", 3);
            intent.putExtra("buwei_id", mBuwei_select1);
            intent.putExtra("bupin_id", mBupin_select1);
            intent.putExtra("buwei_name", mBuweiname);
            startActivityForResult(intent, TOBUPIQUESTCODE);
          }
        } else {
          ToastUtils.showCenter(getApplicationContext(), getString(R.string.first_select_buwwei),
              Toast.LENGTH_SHORT);
        }
      }
    });
    mWenti.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 跳转到问题页面//(判断部品是否选择了,未选择不能进入,并提示用户)
        if (!TextUtils.isEmpty(mTv_bupin_select.getText().toString().trim())) {
          Intent intent = new Intent(EditTaskActivity.this, TaskSelectPositionActivity.class);
          intent.putExtra("flag", 4);
          intent.putExtra("bupin_id", mBupin_select1);
          intent.putExtra("bupin_name", mBupinname);
          intent.putExtra("buwei_name", mBuweiname);
          intent.putExtra("wenti_id", mWenti_select1);
          startActivityForResult(intent, TOWEITIQUESTCODE);
        } else {
          ToastUtils.showCenter(getApplicationContext(), getString(R.string.first_select_bupin),
              Toast.LENGTH_SHORT);
        }
      }
    });

    // 监听edittext,写字自动提示已输入字符个数
    mInput_content.addTextChangedListener(watcher);
    // The counter stays visible while the field has focus and hides when focus leaves an empty
    // field.
    mInput_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {

      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
          if (mInput_content.getText().length() == 0) {
            mTv_limit.setVisibility(View.INVISIBLE);
          }
        } else {
          mTv_limit.setVisibility(View.VISIBLE);
        }
      }
    });
    //选择责任方
    it_responsible_party.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The responsible and maintenance pickers both require a non-"承建商" user, network access
        // and a bupin id. They differ only in the 0x2001 or 0x2000 argument and in the request
        // code.
        if (!"承建商".equals(vkLoginInfo.getInfo().getEngineer().getPermission__c())) {
          if (!Util.isNetworkAvailable(MyApplication.getApp())) {
            showToast(getString(R.string.msg_network_is_not_available));
            return;
          }
          if (!TextUtils.isEmpty(mBupin_select1)) {
            SelectAddSOBuilderActivity
                .launchSelectAddSOBuilderActivity(EditTaskActivity.this, 0x4000, mRoomC, 0x2001,
                    REQUEST_CODE_RESPONSIBLE_PARTY);
          } else {
            ToastUtils.showCenter(null, R.string.not_empty_position);
          }
        }
      }
    });
    //选择维修方
    it_maintenance_party.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        if (!"承建商".equals(vkLoginInfo.getInfo().getEngineer().getPermission__c())) {
          if (!Util.isNetworkAvailable(MyApplication.getApp())) {
            showToast(getString(R.string.msg_network_is_not_available));
            return;
          }
          if (!TextUtils.isEmpty(mBupin_select1)) {
            SelectAddSOBuilderActivity
                .launchSelectAddSOBuilderActivity(EditTaskActivity.this, 0x4000, mRoomC, 0x2000,
                    REQUEST_CODE_MAINTENANC_PARTY);
          } else {
            ToastUtils.showCenter(null, R.string.not_empty_position);
          }
        }

      }
    });
    //选择承建商工程师
    it_engineer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The engineer picker opens only when the last lookup returned two or more builder
        // engineer candidates; with exactly one candidate the tap does nothing.
        if (it_responsible_party.isEmpty()) {
          ToastUtils.showCenter(null, R.string.not_empty_responsible);
        } else if (engineerFromDifferenceInfo != null && engineerFromDifferenceInfo.getInfo() != null
            && engineerFromDifferenceInfo.getInfo().getBuilderEngineer() != null && engineerFromDifferenceInfo.getInfo().getBuilderEngineer().size() >= 1) {
          Intent intent = new Intent(EditTaskActivity.this, VKSelectMidifyPeople.class);
          if (engineerFromDifferenceInfo != null && engineerFromDifferenceInfo.getInfo() != null
              && engineerFromDifferenceInfo.getInfo().getBuilderEngineer() != null && engineerFromDifferenceInfo.getInfo().getBuilderEngineer().size() > 1) {
            VKSelectMidifyPeople
                .LauncherForResult("选择承建商工程师", "暂无承建商工程师", EditTaskActivity.this, REQUEST_CODE_EDIT_MODEFYPEOPLLE, engineerFromDifferenceInfo.getInfo().getBuilderEngineer());
          }
        }
      }
    });
    hanle_pepole.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The follow handler picker receives the current sfid and, unlike the party rows, has no
        // permission check.
        if (!Util.isNetworkAvailable(MyApplication.getApp())) {
          showToast(getString(R.string.msg_network_is_not_available));
          return;
        }
        if (it_responsible_party.isEmpty()) {
          ToastUtils.showCenter(null, R.string.not_empty_responsible);
        } else {
          Intent intent = new Intent(EditTaskActivity.this, SelectEngineerListActivity.class);
          intent.putExtra("follow_handler__c", follow_handler__c);
          startActivityForResult(intent, REQUEST_CODE_EDIT_VANKEPEOPLE);
        }

      }
    });

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The selection codes are passed on without checking resultCode; changeSelectName keeps the
    // old values when data is null or carries no values.
    switch (requestCode) {
      case TOBUWEIREQUESTCODE:// 部位
        changeSelectName(data, TOBUWEIREQUESTCODE);
        break;
      case TOBUPIQUESTCODE:// 部品
        changeSelectName(data, TOBUPIQUESTCODE);
        break;
      case TOWEITIQUESTCODE:// 问题
        changeSelectName(data, TOWEITIQUESTCODE);
        break;
      case REQUEST_CODE_RESPONSIBLE_PARTY:
        // A new responsible party also becomes the maintenance party, clears the builder engineer
        // and starts a tag-5 lookup in mode 1. That response keeps this responsible party but may
        // replace the maintenance party and pick a builder engineer.
        if (resultCode == RESULT_OK && data != null && data
            .getSerializableExtra("buildModel") != null) {
          selectResponsibleModel = (BuildInfoModel.InfoItem) data
              .getSerializableExtra("buildModel");
          it_responsible_party.setContent(selectResponsibleModel.name);
          builder_name__c = selectResponsibleModel.getSfid();
          builder_name = selectResponsibleModel.getName();
          //更换完责任方,应该同时赋维修方
          it_maintenance_party.setContent(selectResponsibleModel.name);
          repair_business_name__c = selectResponsibleModel.getSfid();
          repair_business_name = selectResponsibleModel.getName();
          //清除工程师信息
          clearEngineer();
          //获取工程师信息
          getMaintenanceWorker(1, 5);
        }
        break;
      case REQUEST_CODE_MAINTENANC_PARTY:
        if (resultCode == RESULT_OK && data != null && data
            .getSerializableExtra("buildModel") != null) {
          selectMainTenanceModel = (BuildInfoModel.InfoItem) data
              .getSerializableExtra("buildModel");
          it_maintenance_party.setContent(selectMainTenanceModel.name);
          repair_business_name__c = selectMainTenanceModel.getSfid();
          repair_business_name = selectMainTenanceModel.getName();
        }
        break;
      case REQUEST_CODE_EDIT_MODEFYPEOPLLE:
        if (resultCode == RESULT_OK && data != null) {
          builder_engineer_name = data.getStringExtra("modifypeoplename");
          builder_principal__c = data.getStringExtra("modifysfid");
          // The flag is raised when the picked sfid differs from the launch value, e.g. launched
          // with A and picked B.
          if (builder_principal__c_temp != null && (!builder_principal__c_temp
              .equals(builder_principal__c))) {
            isUpdateBuilderEngneer = true;
          }
          it_engineer.setContent(builder_engineer_name);
        }
        break;
      case REQUEST_CODE_EDIT_VANKEPEOPLE:
        if (resultCode == RESULT_OK && data != null) {
          aldemexEngineer_name = data.getStringExtra("modifypeoplename");
          follow_handler__c = data.getStringExtra("modifysfid");
          if (follow_handler__c_temp != null && (!follow_handler__c_temp
              .equals(follow_handler__c))) {
            isUpdateAldemexEngneer = true;
          }
          hanle_pepole.setContent(aldemexEngineer_name);
        }
        break;
    }
  }

  /**
   * Copies selection-screen results into the name and id fields to a depth set by requestcode: a
   * buwei result replaces all six values, a bupin result four, a wenti result two. Each level
   * replaces values only when at least one of its extras is non-empty, and then takes the extras
   * as they are, so a missing extra becomes null.
   */
  private void changeSelectName(Intent data, int requestcode) {
    if (data != null) {
      String buwei = data.getStringExtra("buwei");
      String bupin = data.getStringExtra("bupin");
      String wenti = data.getStringExtra("wenti");
      String buwei_id = data.getStringExtra("buwei_id");
      String bupin_id = data.getStringExtra("bupin_id");
      String wenti_id = data.getStringExtra("wenti_id");
      switch (requestcode) {
        case TOBUWEIREQUESTCODE:// 部位
          if (!TextUtils.isEmpty(buwei) || !TextUtils.isEmpty(bupin) || !TextUtils
              .isEmpty(wenti) || !TextUtils.isEmpty(buwei_id) || !TextUtils
              .isEmpty(bupin_id) || !TextUtils
              .isEmpty(wenti_id)) {
            mBuweiname = data.getStringExtra("buwei");
            mBupinname = data.getStringExtra("bupin");
            mWentiname = data.getStringExtra("wenti");
            mBuwei_select1 = data.getStringExtra("buwei_id");
            mBupin_select1 = data.getStringExtra("bupin_id");
            mWenti_select1 = data.getStringExtra("wenti_id");
          }
          mTv_buwei_select.setText(mBuweiname);
          // This check sits outside the replacement block, so whenever a bupin id is present after
          // a buwei result, all three party rows and their sfids are cleared and a mode-0 lookup
          // runs for that bupin.
          if (!TextUtils.isEmpty(mBupin_select1)) {
            ClearPositon();
            getMaintenanceWorker(0, 5);
          }
          mTv_bupin_select.setText(TextUtils.isEmpty(mBupinname) ? "" : mBupinname);
          mTv_wenti_select.setText(TextUtils.isEmpty(mWentiname) ? "" : mWentiname);
          break;
        case TOBUPIQUESTCODE:// 部品
          if (!TextUtils.isEmpty(bupin) || !TextUtils.isEmpty(wenti) || !TextUtils
              .isEmpty(bupin_id) || !TextUtils
              .isEmpty(wenti_id)) {
            mBupinname = data.getStringExtra("bupin");
            mWentiname = data.getStringExtra("wenti");
            mBupin_select1 = data.getStringExtra("bupin_id");
            mWenti_select1 = data.getStringExtra("wenti_id");
            // This is the same clear-and-lookup as for a buwei result, but it runs only when this
            // result carried values.
            if (!TextUtils.isEmpty(mBupin_select1)) {
              ClearPositon();
              getMaintenanceWorker(0, 5);
            }
          }
          mTv_bupin_select.setText(TextUtils.isEmpty(mBupinname) ? "" : mBupinname);
          mTv_wenti_select.setText(TextUtils.isEmpty(mWentiname) ? "" : mWentiname);

          break;
        case TOWEITIQUESTCODE:// 问题
          if (!TextUtils.isEmpty(wenti) || !TextUtils.isEmpty(wenti_id)) {
            mWentiname = data.getStringExtra("wenti");
            mWenti_select1 = data.getStringExtra("wenti_id");

          }
          mTv_wenti_select.setText(TextUtils.isEmpty(mWentiname) ? "" : mWentiname);
          break;

        default:
          break;
      }
    }
  }

  /**
   * Makes the field editable and focuses it. For the phone field the cursor goes in front of the
   * pen placeholder. For other fields it goes to the end of the text.
   */
  private void makeEditTextInputtable(EditText et) {
    ((EditText) et).setFocusable(true);
    ((EditText) et).setFocusableInTouchMode(true);
    ((EditText) et).requestFocus();
    ((EditText) et).findFocus();
    // Math.max keeps the index at 0 or above if the phone text is shorter than the placeholder.
    if (et.getId() == R.id.et_phone_number) {
      ((EditText) et).setSelection(Math.max(0, et.getText().length() - pen.length()));
    } else {
      ((EditText) et).setSelection(et.getText().length());
    }
  }

  @Override
  public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
    KLog.a("MEE", resultData);
    hideLoadingView();
    // Switches on the tag passed to executePostMothed: 2 for the save, 5 for a lookup after a
    // change, 6 for the first lookup.
    switch (requestCode) {
      case REQUEST_TAG_UPDATE_EDIT_TASK:
        try {
          JSONObject opt = new JSONObject(resultData);
          Object code = opt.getJSONObject("state").opt("code");
          // Success needs state.code to equal the string "10000"; any other code leaves the screen
          // open with no toast.
          if (code != null && "10000".equals(code)) {//如果任务指派给承建商人员 或者 工程师 给出 任务指派成功的提示
            // "承建商" users get the assignment message only if they changed the builder engineer,
            // and other users only if they changed the follow handler. In both assignment cases
            // MessageEvents with 16407 plus the task ID and with "refresh" plus 0 are posted to
            // EventBus. Every success path sets RESULT_OK with the launch intent and finishes.
            if ("承建商".equals(vkLoginInfo.getInfo().getEngineer().getPermission__c())) {
              //承建商或者维修人员
              if (isUpdateBuilderEngneer) {
                //任务指派给承建商
                ToastUtils
                    .showCenter(EditTaskActivity.this, "任务指派给" + builder_engineer_name + "成功", Toast.LENGTH_SHORT);
                setResult(RESULT_OK, mIntent);
                EventBus.getDefault().post(new MessageEvent(16407, mTaskID));
                EventBus.getDefault().post(new MessageEvent("refresh", 0));
              } else {
                setResult(RESULT_OK, mIntent);
                ToastUtils
                    .showCenter(EditTaskActivity.this, "保存成功", Toast.LENGTH_SHORT);
              }
            } else {
              //非承建商的创建人(质检人员)
              if (isUpdateAldemexEngneer) {
                ToastUtils
                    .showCenter(EditTaskActivity.this, "任务指派给" + aldemexEngineer_name + "成功", Toast.LENGTH_SHORT);
                setResult(RESULT_OK, mIntent);
                EventBus.getDefault().post(new MessageEvent(16407, mTaskID));
                EventBus.getDefault().post(new MessageEvent("refresh", 0));
              } else {
                setResult(RESULT_OK, mIntent);
                ToastUtils
                    .showCenter(EditTaskActivity.this, "保存成功", Toast.LENGTH_SHORT);
              }
            }
            finish();
          }
        } catch (JSONException e) {
          e.printStackTrace();
          // A body that is not JSON or has no state object ends up here as a failure.
          ToastUtils.showCenter(EditTaskActivity.this, "保存失败", Toast.LENGTH_SHORT);
        }
        break;
      // Response for a lookup after a change. On code "10000" with a builder, the builder becomes
      // the maintenance party and, in mode 0, also the responsible party. Only the sfids are
      // updated, not builder_name or repair_business_name.
      case FROM_NET_MAINTENANC_INFO:
        try {
          engineerFromDifferenceInfo = GsonTools.changeGsonToBean(resultData, EngineerFromDifferenceInfo.class);

          if (engineerFromDifferenceInfo != null && engineerFromDifferenceInfo.getState() != null && "10000".equals(engineerFromDifferenceInfo.getState().getCode())) {
            if (engineerFromDifferenceInfo.getInfo() != null && engineerFromDifferenceInfo.getInfo().getBuilder() != null) {
              it_maintenance_party.setContent(engineerFromDifferenceInfo.getInfo().getBuilder().getName());
              repair_business_name__c = engineerFromDifferenceInfo.getInfo().getBuilder().getSfid();
              if (frome_responsibleORposition == 0) {
                builder_name__c = engineerFromDifferenceInfo.getInfo().getBuilder().getSfid();
                it_responsible_party.setContent(engineerFromDifferenceInfo.getInfo().getBuilder().getName());
              }
              //更新工程师
              if (engineerFromDifferenceInfo.getInfo().getEngineer() != null && engineerFromDifferenceInfo.getInfo().getEngineer().size() > 0) {
                // The follow handler is filled from the first engineer only when none is set, so
                // an engineer already chosen survives lookups.
                if (TextUtils.isEmpty(follow_handler__c)) {
                  follow_handler__c = engineerFromDifferenceInfo.getInfo().getEngineer().get(0).getSfid();
                  hanle_pepole
                      .setContent(engineerFromDifferenceInfo.getInfo().getEngineer().get(0).getName() + " " + engineerFromDifferenceInfo.getInfo()
                          .getEngineer().get(0).getPhone__c());
                }
              }
              if (engineerFromDifferenceInfo.getInfo().getBuilderEngineer() != null && engineerFromDifferenceInfo.getInfo().getBuilderEngineer().size() > 0) {
                // The builder engineer is always replaced by the first candidate. The arrow
                // appears only when there is more than one to choose from, e.g. 1 candidate hides
                // it and 3 show it.
                builder_principal__c = engineerFromDifferenceInfo.getInfo().getBuilderEngineer().get(0).getSfid();
                it_engineer
                    .setContent(engineerFromDifferenceInfo.getInfo().getBuilderEngineer().get(0).getName() + " " + engineerFromDifferenceInfo.getInfo()
                        .getBuilderEngineer().get(0).getPhone__c());
                if (engineerFromDifferenceInfo.getInfo().getBuilderEngineer().size() == 1) {
                  it_engineer.hideArow();
                } else {
                  it_engineer.showArrow();
                }
              } else {
                // With no candidates the row is blanked and marked empty, and "承建商" users also get
                // a toast.
                it_engineer.hideArow();
                it_engineer.setContent("");
                it_engineer.setEmpty(true);
                if ("承建商".equals(vkLoginInfo.getInfo().getEngineer().getPermission__c())) {
                  //承建商或者维修人员
                  ToastUtils
                      .showCenter(null, "没有承建商工人，请联系后台联系人");
                }
              }
            }
          } else {
            // A non-success code shows the server message from state.
            ToastUtils.showCenter(MyApplication.getApp(), engineerFromDifferenceInfo.getState().getMsg(), Toast.LENGTH_SHORT);
          }
        } catch (JsonSyntaxException e) {
          ToastUtils.showCenter(MyApplication.getApp(), "数据异常", Toast.LENGTH_SHORT);
        }

        hideLoadingView();
        break;

      // First lookup (code 6). It fills only the engineers still empty, each from the first of at
      // least one candidate.
      case FROME_NET_MAINTENANC_INFO_FIRST:
        try {
          engineerFromDifferenceInfo = GsonTools.changeGsonToBean(resultData, EngineerFromDifferenceInfo.class);
          if (engineerFromDifferenceInfo != null && engineerFromDifferenceInfo.getInfo() != null && engineerFromDifferenceInfo.getInfo()
              .getBuilderEngineer() != null && engineerFromDifferenceInfo.getInfo().getBuilderEngineer().size() > 0) {
            // An sfid already present from the intent or from a pick is kept; the arrow shows
            // whenever any candidate exists.
            if (TextUtils.isEmpty(builder_principal__c)) {
              builder_principal__c = engineerFromDifferenceInfo.getInfo().getBuilderEngineer().get(0).getSfid();
              builder_engineer_name = engineerFromDifferenceInfo.getInfo().getBuilderEngineer().get(0).getName();
              it_engineer.setContent(builder_engineer_name);
            }
            it_engineer.showArrow();

          } else {
            // With no candidates and no current sfid, the row is marked empty with a message that
            // depends on the user's permission.
            if (TextUtils.isEmpty(builder_principal__c) && "承建商".equals(vkLoginInfo.getInfo().getEngineer().getPermission__c().trim())) {
              it_engineer.setContent("维修工程师无，请联系后台人员");
              it_engineer.setEmpty(true);
            } else if (TextUtils.isEmpty(builder_principal__c)) {
              it_engineer.setContent("无 ");
              it_engineer.setEmpty(true);
            }
          }

          // The follow handler follows the same fill-if-empty rule; only non-"承建商" users get its
          // arrow.
          if (engineerFromDifferenceInfo != null && engineerFromDifferenceInfo.getInfo() != null && engineerFromDifferenceInfo.getInfo().getEngineer() != null && engineerFromDifferenceInfo.getInfo().getEngineer().size() > 0) {
            //展示控件
            if (TextUtils.isEmpty(follow_handler__c)) {
              follow_handler__c = engineerFromDifferenceInfo.getInfo().getEngineer().get(0).getSfid();
              aldemexEngineer_name = engineerFromDifferenceInfo.getInfo().getEngineer().get(0).getName();
              hanle_pepole.setContent(aldemexEngineer_name);
            }
            if (!"承建商".equals(vkLoginInfo.getInfo().getEngineer().getPermission__c())) {
              hanle_pepole.showArrow();
            }
          } else {
            if (TextUtils.isEmpty(follow_handler__c)) {
              hanle_pepole.setContent("青禾工程师无,请联系后台人员");
              hanle_pepole.setEmpty(true);
            }
          }
        } catch (JsonSyntaxException e) {
          // Unparseable lookup data is only logged, leaving the rows as they were.
          e.printStackTrace();
        }
        break;
    }
  }

  @Override
  public void onHttpRequestError(int requestCode, String errorMsg) {
    KLog.a("shibai", errorMsg);
    hideLoadingView();
    // A lookup failure only hides the loading view; any other tag, which here means the save,
    // shows "保存失败".
    if (requestCode != FROME_NET_MAINTENANC_INFO_FIRST && requestCode != FROM_NET_MAINTENANC_INFO) {
      ToastUtils.showCenter(EditTaskActivity.this, "保存失败", Toast.LENGTH_SHORT);
    }
  }

  /**
   * Shows the typed count against 200, e.g. 37 characters give "37/200"; onTextChanged receives
   * the text after the change.
   */
  private TextWatcher watcher = new TextWatcher() {

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      mTv_limit.setText(s.length() + "/" + 200);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
  };

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Both keyboard helpers are called so the soft keyboard is closed when the screen is
    // destroyed.
    KeyBoardUtils.closeKeybordNoInputView(EditTaskActivity.this);
    KeyBoardUtils.closeKeyboard(EditTaskActivity.this);
  }

  /**
   * HTTP tags for the two engineer lookups, passed to getMaintenanceWorker as RequestCode. Tag 6
   * is used only by initElements; tag 5 is used after a responsible party, buwei or bupin change.
   */
  public static final int FROM_NET_MAINTENANC_INFO = 0x05;
  public static final int FROME_NET_MAINTENANC_INFO_FIRST = 0x06;

  /**
   * 获取维修方
   */
  private void getMaintenanceWorker(int type, int RequestCode) {
    // 请求网络 获取维修方
    frome_responsibleORposition = type;
    // The loading view is hidden again in both response callbacks.
    showLoadingView();
    List<Parameter> parameters = new ArrayList<>();
    // Mode 0 queries by the current bupin id with an empty build__c; mode 1 queries by
    // builder_name__c with an empty pos_production__c. The mode is stored first because the tag-5
    // response reads it.
    if (frome_responsibleORposition == 0) {
      // 说明从部品页面切换过来
      parameters.add(new Parameter("pos_production__c", mBupin_select1));
      parameters.add(new Parameter("build__c", ""));
    } else {
      // 说明从责任方页面切换过来
      parameters.add(new Parameter("pos_production__c", ""));
      parameters.add(new Parameter("build__c", builder_name__c));
    }
    parameters.add(new Parameter("room__c", mRoomC));
    SEHttpManager.getInstance()
        .executePostMothed(null,
            ServerRequestManager.getParameter(EditTaskActivity.this, parameters),
            URLConfig.getMainTaincePeoples(), RequestCode, null, this);

  }

  /**
   * Resets the three party rows to "请选择" and empties their sfids; the display names and the follow
   * handler stay. Save is refused until the sfids are set again, which the tag-5 lookup that
   * follows does when it finds a builder.
   */
  private void ClearPositon() {
    it_maintenance_party.setContent("请选择");
    it_maintenance_party.setEmpty(true);
    it_responsible_party.setContent("请选择");
    it_responsible_party.setEmpty(true);
    it_engineer.setContent("请选择");
    it_engineer.setEmpty(true);
    builder_principal__c = "";
    builder_name__c = "";
    repair_business_name__c = "";
  }

  /**
   * Clears only the builder engineer sfid and row; builder_engineer_name keeps its old value.
   */
  public void clearEngineer() {
    builder_principal__c = "";
    it_engineer.setContent("请选择");
    it_engineer.setEmpty(true);
  }
}
