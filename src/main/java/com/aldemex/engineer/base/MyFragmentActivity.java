/*
 * Base activity that listens for session broadcasts, checks for app updates and installs new APKs.
 * A receiver, registered in onCreate and unregistered in onDestroy, clears user info and the push
 * alias on each action. It then returns to the login screen, or runs a version check for
 * FORCE_UPDATE. The check posts with request code 12310, and the reply's status picks an optional
 * or a forced upgrade dialog. Upgrading either opens the URL in a viewer or downloads the APK
 * through RxDownload after a storage permission check, then launches the installer and ends the
 * process.
 */
package com.aldemex.engineer.base;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.socks.library.KLog;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.aldemex.engineer.R;
import com.aldemex.engineer.login.VKLogingActivity;
import com.aldemex.engineer.model.UpdateVersion;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.engineer.util.Util;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.base.BaseFragmentActivity;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.interfaces.OnHttpResponseListener;
import com.aldemex.lib.util.LogWrapper;
import com.aldemex.lib.util.VLoadingView;

import java.io.File;
import java.util.HashMap;
import java.util.StringTokenizer;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zlc.season.rxdownload.RxDownload;
import zlc.season.rxdownload.entity.DownloadStatus;

public abstract class MyFragmentActivity extends BaseFragmentActivity implements OnHttpResponseListener {

    /**
     * One loading dialog shared by the show and hide methods; showing a new one dismisses any that
     * is already on screen.
     */
    protected Dialog proDialog;
    /**
     * Holds the running APK download so onDestroy can cancel it.
     */
    protected Subscription subscription; //下载任务订阅
    /**
     * Configured in onCreate with up to ten threads and automatic install turned off, because
     * installApk starts the installer itself.
     */
    protected RxDownload mRxDownload;
    private AlertDialog.Builder forceBuilder;
    /**
     * Kept so a new upgrade dialog dismisses the previous one instead of stacking on top of it.
     */
    private AlertDialog alertDialog;//版本更新
    /**
     * Public Downloads directory; installApk looks here for the downloaded file by name.
     */
    private String defaultPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            .getPath();
    private String url = "https://emm.example/uploads/pkgFiles/000001_1494568928523.apk";


    /**
     * Request code 12310 is what onHttpRequestSuccess and onHttpRequestError match on, and
     * UpdateVersion.class makes the reply arrive as a parsed model.
     */
    public void checkUserVersion() {
        SEHttpManager.getInstance().executePostMothed(null,
                ServerRequestManager.getVersionParameter(MyApplication.getApp()),
                URLConfig.getUrlCheckVersion(), 12310, UpdateVersion.class, this);
    }

    private BroadcastReceiver tokenOuttimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every branch clears stored user info and resets the push alias to an empty string
            // first; only USER_INVALID passes true to clearUserInfo.
            if ("TOKEN_INVALID".equals(intent.getAction())) {    //本地token过期
                BaseAppData.getInstance().clearUserInfo(false);
                AppConfig.PushConfig.setAlias(MyFragmentActivity.this.getApplicationContext(), "");
                backToLogin(intent);
            } else if ("TOKEN_TIMEOUT".equals(intent.getAction())) {   //服务器ToKEN
                BaseAppData.getInstance().clearUserInfo(false);
                AppConfig.PushConfig.setAlias(MyFragmentActivity.this.getApplicationContext(), "");
                backToLogin(intent);
            } else if ("USER_INVALID".equals(intent.getAction())) {    //账号在其他地方登陆
                BaseAppData.getInstance().clearUserInfo(true);
                AppConfig.PushConfig.setAlias(MyFragmentActivity.this.getApplicationContext(), "");
                backToLogin(intent);
            } else if ("USER_LOGINOUT".equals(intent.getAction())) {    //退出登陆或修改密码成功修改登陆状态
                BaseAppData.getInstance().clearUserInfo(false);
                AppConfig.PushConfig.setAlias(MyFragmentActivity.this.getApplicationContext(), "");
                backToLogin(intent);
            } else if ("FORCE_UPDATE".equals(intent.getAction())) {    //服务器强制升级版本
                BaseAppData.getInstance().clearUserInfo(false);
                AppConfig.PushConfig.setAlias(MyFragmentActivity.this.getApplicationContext(), "");
                checkUserVersion();
            } else {
                BaseAppData.getInstance().clearUserInfo(false);
                AppConfig.PushConfig.setAlias(MyFragmentActivity.this.getApplicationContext(), "");
                backToLogin(intent);
            }
        }
    };

    /**
     * Reuses the broadcast intent, so its extras reach the login activity. NEW_TASK together with
     * CLEAR_TASK drops the whole back stack before login starts, and finish ends this activity as
     * well.
     */
    public void backToLogin(Intent intent) {
        intent.setClass(MyFragmentActivity.this, VKLogingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the two must stay paired, since
        // unregisterReceiver throws for a receiver that is not registered.
        registerTokenOuttimeReceiver();
        mRxDownload = RxDownload.getInstance().maxThread(10).context(this).autoInstall(false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        LogWrapper.v("MyFragmentActivity AppConfig", this + " onResume()  onResume ");
        // Push and statistics hooks are mirrored in onPause, so each resume call has a matching
        // pause call.
        AppConfig.PushConfig.onResume(this);
        AppConfig.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogWrapper.v("MyFragmentActivity AppConfig", this + " onPause()  onPause ");
        AppConfig.PushConfig.onPause(this);
        AppConfig.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed and an unfinished download cancelled before super.onDestroy, so
        // neither a broadcast nor a download callback reaches a destroyed activity.
        unregisterTokenOuttimeReceiver();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    public void trackCustomEvent(String catelog, String action[], HashMap label) {
        AppConfig.trackCustomEvent(getApplicationContext(), catelog, action, label);
    }

    /**
     * 注册服务器Token Outtime广播
     */
    private void registerTokenOuttimeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("TOKEN_INVALID");
        filter.addAction("TOKEN_TIMEOUT");
        filter.addAction("USER_INVALID");
        filter.addAction("USER_LOGINOUT");
        filter.addAction("FORCE_UPDATE");
        // On API 33 and up the receiver is registered as not exported, so broadcasts from other
        // apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(tokenOuttimeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Only senders holding this signature permission, that is this app, reach the receiver.
            registerReceiver(tokenOuttimeReceiver, filter, getPackageName() + ".permission.APP_BROADCAST", null);
        }
    }


    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        // Only the version check code is handled; any other request code reaching this listener is
        // ignored.
        if (12310 == requestCode) {
            KLog.json(resultData);
            setCheckVersionSuccess((UpdateVersion) responseModel);
        }
    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        if (12310 == requestCode) {
            setCheckVersionLinkFail(errorMsg);
        }
    }

    //检查版本失败执行的内容
    public void setCheckVersionLinkFail(String s) {
        KLog.a(s);

        // A failed check clears any ignored-version marker stored by the dialog's ignore button.
        if (MyApplication.getApp().getaCache().getAsString("task_update_acache") != null) {
            MyApplication.getApp().getaCache().remove("task_update_acache");
        }
    }

    //检查版本成功执行的内容
    public void setCheckVersionSuccess(UpdateVersion info) {

        // The status arrives as a string: 1 shows an optional dialog, 2 a forced one, and any
        // other number shows nothing; a non-numeric value throws NumberFormatException.
        int status = Integer.parseInt(info.getStatus());
        if (status == 1) {//非强制更新
            showUpgradeDialog(false, info);
        } else if (status == 2) {//强制更新
            showUpgradeDialog(true, info);
        }
    }

    public void showUpgradeDialog(boolean isForce, final UpdateVersion info) {

        hideLoadingView();
        KLog.a(info.getUpUrl());

        // Release notes are split on ';' and each trimmed part becomes its own line; for example
        // "fix a; add b" becomes "fix a\nadd b\n".
        StringTokenizer st = new StringTokenizer(info.getVerContent(), ";");
        StringBuilder sb = new StringBuilder();
        while (st.hasMoreTokens()) {
            sb.append(st.nextToken().trim());
            sb.append("\n");
        }

        forceBuilder = new AlertDialog.Builder(this)
                .setTitle("更新")
                .setMessage(sb)
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override

                    public void onClick(DialogInterface xdialog, int which) {
                        // Starting an upgrade clears the ignored-version marker before the
                        // download begins.
                        if (MyApplication.getApp().getaCache().getAsString("task_update_acache") != null) {
                            MyApplication.getApp().getaCache().remove("task_update_acache");
                        }
                        xdialog.dismiss();
                        startDownLoad(info);
                    }
                });

        // A forced dialog keeps only the upgrade button and, together with setCancelable(false),
        // cannot be closed with back or by touching outside it.
        if (!isForce) {
            forceBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setNeutralButton("忽略本次更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Stores the current version name only when no marker exists yet, so an
                    // earlier marker is kept.
                    if (MyApplication.getApp().getaCache().getAsString("task_update_acache") == null) {
                        MyApplication.getApp().getaCache().put("task_update_acache", Util.getVersionName(MyFragmentActivity.this));
                    }
                    dialog.dismiss();
                }
            });
        }
        forceBuilder.setCancelable(false);
        // Dismisses the previous upgrade dialog from this activity before the new one is shown.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        alertDialog = forceBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * @brief 下载安装new APK
     */

    private void startDownLoad(final UpdateVersion info) {

        showLoadingView("软件升级中，请稍等...");

        // URLs not ending in "apk" open in an external viewer through ACTION_VIEW, and the loading
        // view is hidden before that activity starts.
        if (!info.getUpUrl().endsWith("apk")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(info.getUpUrl());
            intent.setData(content_url);
            hideLoadingView();
            startActivity(intent);
        } else {
            // A denied storage permission throws inside doOnNext, which ends the chain in onError
            // with the failure toast instead of downloading. The download runs on the IO scheduler
            // and reports back on the main thread, and the file is named after the version name
            // plus ".apk".
            subscription = RxPermissions.getInstance(this)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .doOnNext(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (!granted) {
                                throw new RuntimeException("没有读写权限");
                            }
                        }
                    })
                    .observeOn(Schedulers.io())
                    .compose(mRxDownload.transform(info.getUpUrl(), info.getVname() + ".apk", null))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<DownloadStatus>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onCompleted() {
                            // Installs using the same file name that was passed to transform.
                            hideLoadingView();
                            installApk(info.getVname() + ".apk");
                        }

                        @Override
                        public void onError(Throwable e) {
                            KLog.a(e);
                            hideLoadingView();
                            ToastUtils.showCenter(MyFragmentActivity.this, "更新失败，请稍候重试");
                        }

                        // Progress updates are ignored; the loading dialog stays until the
                        // download completes or fails.
                        @Override
                        public void onNext(DownloadStatus status) {
                        }
                    });
        }
    }

    private void unregisterTokenOuttimeReceiver() {
        if (tokenOuttimeReceiver != null) {
            unregisterReceiver(tokenOuttimeReceiver);
        }
    }

    /**
     * 显示加载动画对话框
     */
    public void showLoadingView() {
        // Dismisses and drops any dialog that is showing, so only one loading dialog exists; the
        // text comes from the x_loading_text string resource.
        if ((proDialog != null) && proDialog.isShowing()) {
            proDialog.dismiss();
            proDialog = null;
        }
        proDialog = VLoadingView.createLoadingDialog(this, getResources().getString(R.string.x_loading_text));
        proDialog.show();
    }

    /**
     * 隐藏加载动画对话框
     */
    public void hideLoadingView() {
        // Dismisses the dialog but keeps the reference; the next show call replaces it.
        if (proDialog != null) {
            proDialog.dismiss();
        }
    }

    /**
     * Same as showLoadingView() but with text supplied by the caller.
     */
    public void showLoadingView(String msg) {
        if ((proDialog != null) && proDialog.isShowing()) {
            proDialog.dismiss();
            proDialog = null;
        }
        proDialog = VLoadingView.createLoadingDialog(this, msg);
        proDialog.show();
    }


    public void installApk(String filename) {
        // The file is expected under defaultPath with the name passed in, for example the version
        // name plus ".apk".
        File file = new File(defaultPath + File.separator + filename);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本是否在7.0以上
            Uri apkUri =
                    FileProvider.getUriForFile(MyApplication.getApp(), "com.example.test.fileprovider", file);//在AndroidManifest中的android:authorities值
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
        // Kills this app's process right after handing off to the installer; nothing after this
        // line runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
