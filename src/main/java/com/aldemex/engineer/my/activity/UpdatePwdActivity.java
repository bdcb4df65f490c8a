/*
 * Change-password screen that checks the new password as it is typed and validates the form
 * locally before posting it. A TextWatcher shows or hides a warning icon and text for a too-short
 * new password. commit() runs the checks, then sends the request, and the callbacks handle the
 * reply. On success the stored user info is cleared and the login screen is opened, so the user
 * must sign in with the new password.
 */
package com.aldemex.engineer.my.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.login.VKLogingActivity;
import com.aldemex.engineer.model.LoginInfo;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.interfaces.OnHttpResponseListener;

public class UpdatePwdActivity extends MyActivity  implements
        OnHttpResponseListener {
	private ImageView backIcon; //返回按钮
	private EditText updateOldPwdEt, updateNewPwdEt, updateConfirmPwdEt; //旧密码、新密码、确认密码
	private TextView updateNewPwdWarnTv, updatePwdCommitTv; // 新密码栏下方的警告提示框、提交按钮
	private String updateNewPwd; // 新密码
	/**
	 * Matched in both callbacks. Its value only has to be unique among this activity's own
	 * requests.
	 */
	private final int REQUEST_TAG_UPDATE_PWD = 293; // 修改密码的接口请求标识
	/**
	 * Used both for the live warning and for the submit check, so one change moves both.
	 */
	private static final int MIN_LENGTH_OF_PWD = 6; // 密码最小长度

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_update_pwd_layout);
	}

	@Override
	protected void initElements() {
		backIcon = (ImageView) findViewById(R.id.back_icon);
		updateOldPwdEt = (EditText) findViewById(R.id.update_old_pwd_et);
		updateNewPwdEt = (EditText) findViewById(R.id.update_new_pwd_et);
		updateNewPwdWarnTv = (TextView) findViewById(R.id.update_new_pwd_warn_tv);
		updateConfirmPwdEt = (EditText) findViewById(R.id.update_confirm_pwd_et);
		updatePwdCommitTv = (TextView) findViewById(R.id.update_pwd_commit_tv);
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
				finish();
			}
		});

		updateNewPwdEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
			                              int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
			                          int count) {
				// Three cases: an empty field shows no warning, 1 to 5 characters show the icon
				// and warning text, and 6 or more clear them. Example: typing abc shows the
				// warning, and abcdef removes it.
				if (s != null) {
					if (s.length() < MIN_LENGTH_OF_PWD){
						Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.update_pwd_warn);
						// setCompoundDrawables draws nothing for a drawable without bounds, so
						// they are set to its own minimum size first.
						drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
						if (s.length() == 0){
							updateNewPwdEt.setCompoundDrawables(null, null, null, null);
							// INVISIBLE keeps the warning's space in the layout, so the fields
							// below do not shift as it toggles.
							updateNewPwdWarnTv.setVisibility(View.INVISIBLE);
						} else {
							updateNewPwdEt.setCompoundDrawables(null, null, drawable, null);
							updateNewPwdWarnTv.setVisibility(View.VISIBLE);
						}
					} else {
						updateNewPwdEt.setCompoundDrawables(null, null, null, null);
						updateNewPwdWarnTv.setVisibility(View.INVISIBLE);
					}
				}
			}

		});

		// 点击修改密码确认按钮
		updatePwdCommitTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commit();
			}
		});

	}

	private void commit() {
		// The old password is passed to the server as typed; only the new and confirm fields are
		// checked here.
		String updateOldPwd = updateOldPwdEt.getEditableText().toString();
		updateNewPwd = updateNewPwdEt.getEditableText().toString();
		String updateConfirmPwd = updateConfirmPwdEt.getEditableText().toString();
		// Checks run in this order and stop at the first failure. Example: new and confirm both
		// abc12 fail on length before equality is compared.
		if (TextUtils.isEmpty(updateNewPwd)) {
			showToast("请输入新密码");
		} else if (TextUtils.isEmpty(updateConfirmPwd)) {
			showToast("请再次输入新密码");
		} else if (updateNewPwd.length() < MIN_LENGTH_OF_PWD) {
			showToast("新密码长度不能低于" + MIN_LENGTH_OF_PWD + "位");
		} else if (!TextUtils.equals(updateNewPwd, updateConfirmPwd)) {
			showToast("两次密码必须一致");
		} else {
			showLoadingView();
			// The reply is parsed as LoginInfo, but the success handler below does not read the
			// model.
			SEHttpManager.getInstance().executePostMothed(null,
					ServerRequestManager.getUpdatePwdParameter(getApplicationContext(), updateOldPwd, updateNewPwd),
					URLConfig.getUpdatePwdUrl(), REQUEST_TAG_UPDATE_PWD, LoginInfo.class,
					this);
		}

	}

	@Override
	public void onHttpRequestSuccess(int requestCode,
	                                 BaseModel responseModel, String resultData) {
		if (requestCode == REQUEST_TAG_UPDATE_PWD) {
			hideLoadingView();
			showToast("修改成功");
			// Local user info is cleared before the login screen opens, and finish() removes this
			// screen from the back stack.
			BaseAppData.getInstance().clearUserInfo(false);
			Intent intent = new Intent(UpdatePwdActivity.this, VKLogingActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onHttpRequestError(int requestCode, String errorMsg) {
		if (requestCode == REQUEST_TAG_UPDATE_PWD) {
			hideLoadingView();
			// The server's error message is shown as it comes, and the form keeps its input for
			// another try.
			showToast(errorMsg);
		}
	}

}
