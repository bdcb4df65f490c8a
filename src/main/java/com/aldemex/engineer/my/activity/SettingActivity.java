/*
 * Settings screen that shows the app version and the size of the user's cached files, and can
 * clear that cache. It can also log out on the server. The cache size is computed on a worker
 * thread and posted back to the UI. Logout is a POST whose result arrives in the
 * OnHttpResponseListener callbacks, where REQUEST_TAG_LOGOUT picks out this request. A successful
 * logout only sends a broadcast; the screen does no navigation itself.
 */
package com.aldemex.engineer.my.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.db.MySqliteOpenHelper;
import com.aldemex.engineer.db.ServiceEngineerDao;
import com.aldemex.engineer.mvp.manager.CacheManager;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.engineer.util.Util;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.interfaces.OnHttpResponseListener;
import com.aldemex.lib.util.FileUtil;

import java.util.HashMap;

public class SettingActivity extends MyActivity implements OnHttpResponseListener{
	
	private ImageView backIcon;
	private RelativeLayout versionRl,clearRl;
	private TextView versionText,fileSizeText,backAccount;
	/**
	 * Tag passed with the logout request and matched in both response callbacks to recognise its
	 * reply.
	 */
	private final int REQUEST_TAG_LOGOUT=293;
	/**
	 * Written on the worker thread in initData; holds the three directories whose total size is
	 * shown.
	 */
	private String[] cacheDirs;
	@Override
	protected void initContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_setting_layout);
	}
	
	@Override
	protected void initElements() {
		versionRl=(RelativeLayout)findViewById(R.id.setting_verison_info_rl);
		backIcon=(ImageView)findViewById(R.id.back_icon);
		clearRl=(RelativeLayout)findViewById(R.id.clear_cache_rl);
		backAccount=(TextView)findViewById(R.id.back_accountNumber);
		versionText=(TextView)findViewById(R.id.setting_versio_code_tv);
		fileSizeText=(TextView)findViewById(R.id.setting_clear_cache_tv);
		
		// Listeners are attached here, right after the views are found, because each listener
		// dereferences a field assigned above.
		initEvent();
	}

	@Override
	protected void initObject() {
		
	}

	@Override
	protected void initData() {
		String name=Util.getVersionName(mContext);
		// Example: a version name of 1.2.0 is shown as V1.2.0.
		versionText.setText("V"+name);
		showLoadingView();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The thread waits 500 ms before measuring, and an interrupt only logs and
					// carries on. With the 1000 ms post delay below, the size appears about 1.5 s
					// plus the measuring time after the screen opens.
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				cacheDirs = new String[] {
						FileUtil.getAppDatabaseDir(BaseAppData.getInstance().getUserSFid(),
								getApplicationContext()),
						FileUtil.getAppImageDir(BaseAppData.getInstance()
								.getUserSFid()),
						FileUtil.getAppImageDir(getApplicationContext(), BaseAppData.getInstance()
								.getUserSFid(), true) };
				// The size of all three directories is computed off the UI thread, since it walks
				// the file system.
				final String result=Util.getAutoFileOrFilesSize(cacheDirs);
				if (fileSizeText != null) {
					// View.postDelayed runs the Runnable on the UI thread, so the loading view and
					// the TextView are touched there, not on the worker.
					fileSizeText.postDelayed(new Runnable() {

						@Override
						public void run() {
							hideLoadingView();
							fileSizeText.setText(result);
						}
					}, 1000);
				}
			}
		}).start();
	}

	@Override
	protected void initEvent() {
		versionRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(SettingActivity.this, AboutOurActivity.class);
				startActivity(intent);
			}
		});
		backIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		clearRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showChoiceDialog();
			}
		});
		backAccount.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder exitDialog = new AlertDialog.Builder(SettingActivity.this);
	               exitDialog.setTitle("");
	               exitDialog.setMessage("是否退出当前账号？");
	               exitDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
	                   @Override
	                   public void onClick(DialogInterface dialogInterface, int i) {
	                       // The server logout starts only after the user confirms; Cancel just
	                       // closes the dialog.
	                       backLogin();

	                   }
	               });
	               exitDialog.setNegativeButton("取消", null);
	               exitDialog.show();
			}
		});
	}
	/**
	 * 警告弹出框
	 * 
	 */
	private void showChoiceDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(
				R.string.clear_cache_tip).setPositiveButton("继续清除",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						clearCache();
					}
				})
				.setNegativeButton("放弃清除",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		builder.show();
	}
	private void backLogin(){
		showLoadingView("正在退出登录...");
		// Sends the current token to the logout URL. The null response class means the callbacks
		// receive no parsed model for this request.
		SEHttpManager.getInstance().executePostMothed(null,
				ServerRequestManager.getBackLoginParameter(getApplicationContext(),
						BaseAppData.getInstance().getToken()), URLConfig.getUserLoginoutUrl(), REQUEST_TAG_LOGOUT, null,
				this);
	}
	/* (non-Javadoc)
	 * @see com.aldemex.lib.interfaces.OnHttpResponseListener#onHttpRequestSuccess(int, com.aldemex.lib.base.BaseModel, java.lang.String)
	 */
	@Override
	public void onHttpRequestSuccess(int requestCode,
			BaseModel responseModel, String resultData) {
		switch (requestCode) {
			case REQUEST_TAG_LOGOUT:
				hideLoadingView();
				// A receiver elsewhere handles USER_LOGINOUT; this screen only hides its loading
				// view and broadcasts.
				Intent intent = new Intent("USER_LOGINOUT");
				sendBroadcast(intent);
				break;
			default:
				break;
		};
	}
	private void clearCache() {
		HashMap<String, String> trackMap = new HashMap<>();
		// The tracked size is whatever text the size view shows at click time, so clearing before
		// the measurement finishes records its placeholder text.
		trackMap.put("清理缓存大小",fileSizeText.getText().toString());
		trackMap.put("清理缓存时间", Util.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
		trackCustomEvent("", new String[]{"", "clear_cache"}, trackMap);
		// Deletes the user's data, database and image directories, keyed by the user's id from
		// BaseAppData.
		FileUtil.deleteFile(FileUtil.getAppDataDir(BaseAppData.getInstance()
				.getUserSFid()));
		FileUtil.deleteFile(FileUtil.getAppDatabaseDir(BaseAppData.getInstance()
				.getUserSFid(),getApplicationContext()));
		FileUtil.deleteFile(FileUtil.getAppImageDir(getApplicationContext(), BaseAppData.getInstance()
				.getUserSFid(), true));
		// 清空数据表
		ServiceEngineerDao serviceEngineerDao = new ServiceEngineerDao(this,
				"service_engineer", MySqliteOpenHelper.getIntance(mContext));
		// Empties the service_engineer table as well, so rows cached in the database go with the
		// files.
		serviceEngineerDao.deleteAll();

		// 清空缓存
		CacheManager.getInstance().removeAllKey();
		// The label is set to 0MB directly instead of measuring the directories again.
		fileSizeText.setText("0MB");
		showToast("清理成功");
	}
	@Override
	public void onHttpRequestError(int requestCode, String errorMsg) {
		switch (requestCode) {
			case REQUEST_TAG_LOGOUT:
				hideLoadingView();
				// On failure the user stays logged in and only a toast is shown.
				showToast("退出失败");
				break;
			default:
				break;
		}
	}
}
