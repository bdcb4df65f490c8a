/*
 * Shows the signed-in engineer's name, rating, task counts and avatar, and lets them open editing,
 * settings, feedback, one-household records and knowledge-base screens. onCreate parses the stored
 * login JSON into loginInfo; the view setup, data and event hooks then do nothing unless that
 * parse produced an object. Each time the fragment is resumed while visible, or is unhidden, it
 * posts a user-info request and downloads the avatar in the background. A successful response
 * copies the fresh engineer fields into loginInfo and re-renders through showDataToUi.
 */
package com.aldemex.engineer.my.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.base.MyFragment;
import com.aldemex.engineer.model.PersonalInfoBean;
import com.aldemex.engineer.model.VkLoginInfo;
import com.aldemex.engineer.mvp.ui.fragment.OneStallMainActivity;
import com.aldemex.engineer.my.activity.EditInfoActivity;
import com.aldemex.engineer.my.activity.FeedBackActivity;
import com.aldemex.engineer.my.activity.KnowLedgeBaseActivity;
import com.aldemex.engineer.my.activity.SettingActivity;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.oss.OssFileHelper;
import com.aldemex.engineer.util.FileCacheManager;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.engineer.util.StatsConstants;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.engineer.util.Util;
import com.aldemex.engineer.view.SmileView;
import com.aldemex.engineer.view.VCircleImg;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.interfaces.OnHttpResponseListener;
import com.aldemex.lib.util.GsonTools;
import com.aldemex.lib.util.LogWrapper;

import java.io.File;

public class MeFragment extends MyFragment implements OnHttpResponseListener {
	public final String TAG = getClass().getSimpleName();
	private TextView tvUserName;
	private XLHRatingBar statBar;
	private TextView tvEvaluation;

	private TextView tvReceiveTaskCount;
	private TextView tvCompletedTask;

	private TextView tvMonthReceive;
	private TextView tvMonthFinished;
	private TextView tvMonthAlreadyComment;
	private SmileView svSatisfaction;

	/**
	 * Parsed once in onCreate and may be null if Gson yields nothing from the stored string;
	 * initElements, initData, initEvent and the success callback all check it first, because the
	 * views are only looked up when it is present.
	 */
	private VkLoginInfo loginInfo;

	private ImageView infoImg;
	private TextView settingLv;
	private TextView feedbackLv;
	private TextView oneStallLv;
	private TextView knowledgeLv;

	@Override
	public void onCreate( @Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String info = BaseAppData.getInstance().getLoginInfo();
		Gson gson = new Gson();
		loginInfo = gson.fromJson(info,VkLoginInfo.class);

		// Cache file path for this user's avatar, keyed by the user id; both the edit-result
		// handler and the background download load the image from it.
		userPhotoPath = FileCacheManager.getUserHeadPath(BaseAppData.getInstance().getUserSFid());
	}

	@Override
	protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_mine_layout, null);
	}

	@Override
	protected void initElements() {
		// Views are found only when login info exists, so every later use of these fields
		// (showDataToUi, initEvent, onPostExecute) depends on the same null check or on this
		// having run.
		if(loginInfo != null){
			tvUserName = (TextView) fragmentView.findViewById(R.id.tv_user_name);
			statBar = (XLHRatingBar) fragmentView.findViewById(R.id.ratingBar);
			tvEvaluation = (TextView) fragmentView.findViewById(R.id.frg_mine_num_tv);

			tvReceiveTaskCount = (TextView) fragmentView.findViewById(R.id.tv_receive_task_count);
			tvCompletedTask = (TextView) fragmentView.findViewById(R.id.tv_completed_task);

			tvMonthReceive = (TextView) fragmentView.findViewById(R.id.tv_month_receive);
			tvMonthFinished = (TextView) fragmentView.findViewById(R.id.tv_month_finished);
			tvMonthAlreadyComment = (TextView) fragmentView.findViewById(R.id.tv_month_already_comment);
			svSatisfaction = (SmileView) fragmentView.findViewById(R.id.progress_view);

			infoImg = (ImageView) fragmentView.findViewById(R.id.mine_edit_info_img);
			settingLv = (TextView) fragmentView.findViewById(R.id.mine_setting_tv);
			feedbackLv = (TextView) fragmentView.findViewById(R.id.mine_feedback_tv);
			oneStallLv = (TextView) fragmentView.findViewById(R.id.mine_one_stall_tv);
			knowledgeLv = (TextView) fragmentView.findViewById(R.id.mine_knowledge_base_tv);
		}

	}

	@Override
	protected void initObject() {

	}

	@Override
	protected void initData() {
		if (loginInfo != null) {
			showDataToUi();
		}
	}

	/**
	 * Callers must ensure loginInfo is non-null and initElements has run; it is called from
	 * initData and again after each successful refresh, so it rewrites every label from the
	 * current in-memory engineer values.
	 */
	private void showDataToUi() {

		tvUserName.setText(loginInfo.getInfo().getEngineer().getName());
		// The bar always has five stars; only the selected count below varies.
		statBar.setCountNum(5);
		tvReceiveTaskCount.setText(String.valueOf(loginInfo.getInfo().getEngineer().getTotal_task__c()));
		tvCompletedTask.setText(String.valueOf(loginInfo.getInfo().getEngineer().getFinished_task__c()));

		tvMonthReceive.setText(String.valueOf(loginInfo.getInfo().getEngineer().getHandled_task_month__c()));
		tvMonthFinished.setText(String.valueOf(loginInfo.getInfo().getEngineer().getFinished_task_month__c()));
		tvMonthAlreadyComment.setText(String.valueOf(loginInfo.getInfo().getEngineer().getEvaluated_month__c()));


		// Both values being zero is treated as "no rating yet" and shows a perfect score: "5",
		// progress 100 and five stars. With satisfaction 3 and percent 60 the else branch shows
		// "3", three stars and progress 60; if only one of the two is zero, the else branch still
		// shows the raw values.
		if(loginInfo.getInfo().getEngineer().getSatisfaction__c() == 0 && loginInfo.getInfo().getEngineer().getSatisfaction_percent__c() == 0){
			tvEvaluation.setText(String.valueOf("5"));
			svSatisfaction.setProgress(100);
			statBar.setCountSelected(5);
		}else{
			statBar.setCountSelected(loginInfo.getInfo().getEngineer().getSatisfaction__c());
			tvEvaluation.setText(String.valueOf(loginInfo.getInfo().getEngineer().getSatisfaction__c()));
			svSatisfaction.setProgress(loginInfo.getInfo().getEngineer().getSatisfaction_percent__c());
		}


	}

	@Override
	protected void initEvent() {
		// Without login info the views were never looked up, so attaching listeners would fail.
		if (loginInfo == null) {
			return;
		}
		infoImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), EditInfoActivity.class);
				// The request code lets onActivityResult recognise this return and reload the
				// avatar.
				startActivityForResult(intent,REQUEST_CODE_EDIT_USER);
			}
		});
		settingLv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SettingActivity.class);
				startActivity(intent);
			}
		});
		feedbackLv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				trackCustomEventSingleAction(StatsConstants.STR_ME_FEEDBACK);
				Intent intent = new Intent(getActivity(), FeedBackActivity.class);
				startActivity(intent);
			}
		});
		oneStallLv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When getInfo() is null the check is false and the screen opens; only a
				// permission equal to this literal string gets the toast instead of navigation.
				if( loginInfo.getInfo() != null && "承建商".equals(loginInfo.getInfo().getEngineer().getPermission__c())){
					ToastUtils.showCenter(null, "亲，您暂无法查看一户一档信息");
				}else{
					trackCustomEventSingleAction(StatsConstants.STR_ME_ONESTALL);
					Util.toNextAct(getActivity(), OneStallMainActivity.class);
				}
			}
		});
		knowledgeLv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				trackCustomEventSingleAction(StatsConstants.STR_ME_KNOWLEDGE);
				Util.toNextAct(getActivity(), KnowLedgeBaseActivity.class);
			}
		});
	}

	/**
	 * Matched in onActivityResult to tell the edit-info return apart from other results.
	 */
	private final int REQUEST_CODE_EDIT_USER = 0x101;

	/**
	 * Passed with the user-info POST and echoed back to onHttpRequestSuccess to pick the handling
	 * branch.
	 */
	private final int REQUEST_TAG_GET_USER_INFO = 0xAA0;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {

			case REQUEST_CODE_EDIT_USER:
				// Only a confirmed edit reloads the avatar from userPhotoPath; cancelling leaves
				// the current image.
				if (resultCode == Activity.RESULT_OK) {
					//更新用户头像
					VCircleImg circleImg = (VCircleImg) fragmentView.findViewById(R.id.frg_mine_circle_img);
					circleImg.setImageBitmap(userPhotoPath);
				}
				break;

		}
	}

	@Override
	public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
		switch (requestCode) {
			case REQUEST_TAG_GET_USER_INFO://获取用户信息
				// Without login info there is no object to update and no views to render, so the
				// response is dropped.
				if (loginInfo == null) {
					break;
				}
				LogWrapper.v(TAG, "刷新个人信息返回");
				// The raw response text is parsed here rather than using responseModel, so only
				// the engineer fields copied below take effect.
				PersonalInfoBean personalInfoBean = GsonTools.changeGsonToBean(resultData, PersonalInfoBean.class);
				PersonalInfoBean.InfoBean.EngineerBean engineer = personalInfoBean.getInfo().getEngineer();
				// Each field is copied into the existing in-memory loginInfo; nothing in this
				// method writes it back to BaseAppData, so a new parse in onCreate starts from the
				// stored JSON again.
				loginInfo.getInfo().getEngineer().setName(engineer.getName());
				loginInfo.getInfo().getEngineer().setAccount_number__c(engineer.getAccount_number__c());
				loginInfo.getInfo().getEngineer().setCompany_name(engineer.getCompany_name());
				loginInfo.getInfo().getEngineer().setEvaluated_month__c(engineer.getEvaluated_month__c());
				loginInfo.getInfo().getEngineer().setFinished_task__c(engineer.getFinished_task__c());
				loginInfo.getInfo().getEngineer().setFinished_task_month__c(engineer.getFinished_task_month__c());
				loginInfo.getInfo().getEngineer().setHandled_task_month__c(engineer.getHandled_task_month__c());
				loginInfo.getInfo().getEngineer().setPassword__c(engineer.getPassword__c());
				loginInfo.getInfo().getEngineer().setPermission__c(engineer.getPermission__c());
				loginInfo.getInfo().getEngineer().setPhone__c(engineer.getPhone__c());
				loginInfo.getInfo().getEngineer().setAldemex_company__c(engineer.getAldemex_company__c());
				loginInfo.getInfo().getEngineer().setTotal_task__c(engineer.getTotal_task__c());
				loginInfo.getInfo().getEngineer().setToken__c(engineer.getToken__c());
				loginInfo.getInfo().getEngineer().setSatisfaction_percent__c(engineer.getSatisfaction_percent__c());
				loginInfo.getInfo().getEngineer().setSatisfaction__c(engineer.getSatisfaction__c());
				showDataToUi();
				break;
			default:
				break;
		}
	}

	@Override
	public void onHttpRequestError(int requestCode, String errorMsg) {
		// Logs the same message for any request code; the UI keeps showing the previous values.
		LogWrapper.v(TAG, "刷新个人信息失败");
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume is skipped while hidden because onHiddenChanged triggers the refresh when the
		// fragment is shown, so each time it becomes visible exactly one of the two paths loads.
		if (!isHidden()) {
			loadingData();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			loadingData();
		}
	}

	private String userPhotoPath = null;

	private void loadingData() {
		// With no network only the HTTP request is skipped; the avatar download below is still
		// attempted.
		if(Util.isNetworkAvailable(MyApplication.getApp())){
			SEHttpManager.getInstance().executePostMothed(null, ServerRequestManager.getUserInfoParmeter(MyApplication.getApp()), URLConfig.getUserInfoUrl(), REQUEST_TAG_GET_USER_INFO, VkLoginInfo.class, this);
		}

		//下载当前用户头像
		downloadUserPhoto();
	}

	private void downloadUserPhoto() {
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				// The download runs synchronously on the background thread; its boolean result is
				// only logged and does not stop the image update in onPostExecute.
				boolean result = OssFileHelper.downloadSynchrUserPhotoImages(MyApplication.getApp());
				LogWrapper.w(TAG, "下载当前用户头像:" + result);
				KLog.a(result);
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				// Runs on the main thread after the download; the file-exists check covers a
				// failed download with no cached image, and tvEvaluation being non-null shows
				// initElements looked the views up.
				File file = new File(userPhotoPath);
				if(file.exists() && tvEvaluation != null){
					VCircleImg circleImg = (VCircleImg) fragmentView.findViewById(R.id.frg_mine_circle_img);
					circleImg.setImageBitmap(userPhotoPath);
				}
			}
		}.execute();
	}
}
