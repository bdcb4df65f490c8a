/*
 * Hosts a WebView that shows locally unpacked HTML pages, passes the pages' JavaScript calls to
 * native screens, and runs an app update check. initObject unpacks "page.zip", loads the page, and
 * for login type 1 asks TaskPresenter for a version check unless the cached "task_update_acache"
 * value equals the current version name. The presenter answers through the TaskView callbacks. A
 * status of 1 or 2 opens the upgrade dialog, whose upgrade button asks for storage permission,
 * downloads the APK with RxDownload and hands it to the package installer. Pages opened from
 * JavaScript with request code 274 make the page run indexAjax() when they return result code 275.
 */
package com.aldemex.engineer.task.fragment;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.socks.library.KLog;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.base.MyFragment;
import com.aldemex.engineer.base.MyWebviewClient;
import com.aldemex.engineer.model.UpdateVersion;
import com.aldemex.engineer.mvp.presenter.TaskPresenter;
import com.aldemex.engineer.mvp.ui.inner.BackHandledInterface;
import com.aldemex.engineer.mvp.ui.view.TaskView;
import com.aldemex.engineer.my.activity.KnowLedgeBaseActivity;
import com.aldemex.engineer.my.activity.OneStallActivity;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.task.activity.BaseWebViewActivity;
import com.aldemex.engineer.task.activity.SearchWebViewActivity;
import com.aldemex.engineer.task.activity.TaskDetailActivity;
import com.aldemex.engineer.util.Util;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.util.LogWrapper;

import java.io.File;
import java.util.StringTokenizer;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zlc.season.rxdownload.RxDownload;
import zlc.season.rxdownload.entity.DownloadStatus;

public class TaskFragment extends MyFragment implements TaskView {

    /**
     * Assigned in initObject; loadWebView and onActivityResult dereference it, so they must not
     * run before initObject.
     */
    private WebView webView;
    protected TaskPresenter presenter;
    /**
     * Tied to the looper of the thread that constructs the fragment; onActivityResult posts its
     * JavaScript call through it.
     */
    private Handler mHandler = new Handler();//用来更新
    /**
     * Login type read from the arguments, -1 when absent; only the value 1 starts a version check.
     */
    protected int mType;

    protected RxDownload mRxDownload;
    /**
     * Holds the permission-and-download chain so onDestroy can cancel it.
     */
    protected Subscription subscription;
    public static final String JS_NAME = "open";//js方法名称
    private String mUrl;

    private long lasttime = 0;
    /**
     * Set through setFragmentOnBack.
     */
    protected BackHandledInterface anInterface;

    //下载目录
    private String defaultPath = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Cancels a running download so its callbacks (hideLoadingView, installApk) do not run
        // after the fragment is destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the clients and bridge are registered
        // again and the page is reloaded from scratch.
        if (!hidden) {
            loadWebView();
        }
    }

    /**
     * Turns on JavaScript and DOM storage and registers the bridge under the name "base". It hides
     * the loading view once a page finishes and shows JavaScript alerts as native dialogs, then
     * loads the local HTML file. Every call replaces the clients set by the previous one.
     */
    private void loadWebView() {
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);//设置JS
        setting.setDomStorageEnabled(true);//启用DOM存储
        webView.requestFocus();
        // Page scripts reach the TaskJavaScriptInterface methods as base.methodName(...).
        webView.addJavascriptInterface(new TaskJavaScriptInterface(), "base");
        webView.setWebViewClient(new MyWebviewClient(MyApplication.getApp()) {
            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoadingView();

            }
        });
        //设置jsalert
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity())
                        .setMessage(message)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                dialogBuilder.setCancelable(false);
                dialogBuilder.create();
                dialogBuilder.show();
                return true;
            }
        });
        webView.loadUrl(URLConfig.getLoadedHtmlFilename());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 274 is the request code used by startBaseAct and startSearchAct. Only when such a screen
        // returns 275 does the page's indexAjax() function run to refresh its data.
        if (requestCode == 274 && resultCode == 275) {//执行webview更新
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:indexAjax()");
                }
            });

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout parameters are not applied to the
        // root view.
        return inflater.inflate(R.layout.frg_task_layout, null);
    }

    @Override
    protected void initElements() {

    }

    @Override
    protected void initObject() {
        webView = (WebView) fragmentView.findViewById(R.id.webview);
        // getArguments() must be non-null, or this throws.
        mType = getArguments().getInt("login_type", -1);
        presenter = new TaskPresenter(this);
        // Downloads use up to 10 threads, and autoInstall is turned on.
        mRxDownload = RxDownload.getInstance().maxThread(10)
                .context(getActivity()).autoInstall(true);

        // Pages are loaded and the version checked only when unpacking succeeds; otherwise nothing
        // is loaded here.
        if (MyApplication.getApp().UnZipFile(MyApplication.getApp(), "page.zip")) {
            loadLocalWebView();
            if (mType == 1) {
                // Example: cache empty → check; cache "2.1.0" and app "2.1.0" → no check; cache
                // "2.1.0" and app "2.2.0" → check. The cache holds the version name saved by
                // "忽略本次更新".
                if (MyApplication.getApp().getaCache().getAsString("task_update_acache") == null) {
                    KLog.a("免密登录，忽略更新为空，检查版本更新");
                    presenter.checkUserVersion();
                } else {//版本号相同的话，不检查版本更新
                    if (Util.getVersionName(getActivity()).equals(MyApplication.getApp().getaCache().getAsString("task_update_acache"))) {
                        KLog.a("版本号一致，不做处理");
                    } else {
                        KLog.a("版本号不一致，检查版本更新");
                        presenter.checkUserVersion();
                    }

                }

            }
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        showLoadingView();
    }

    public void setFragmentOnBack(BackHandledInterface anInterface) {
        this.anInterface = anInterface;
    }



    @Override
    public void setCheckVersionSuccess(final UpdateVersion info) {

        // Throws NumberFormatException if the status is not numeric. 1 gives an optional update, 2
        // a forced one, and any other value shows no dialog.
        int status = Integer.parseInt(info.getStatus());
        if (status == 1) {
            showUpgradeDialog(false, info);
        } else if (status == 2) {
            showUpgradeDialog(true, info);
        }
    }

    private void showUpgradeDialog(boolean isForce, final UpdateVersion info) {
        hideLoadingView();
        // The release notes are split on ';' and each trimmed piece gets its own line, so "fix A;
        // add B" becomes "fix A\nadd B\n".
        StringTokenizer st = new StringTokenizer(info.getVerContent(), ";");
        StringBuilder sb = new StringBuilder();
        while (st.hasMoreTokens()) {
            sb.append(st.nextToken().trim()).append("\n");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle("更新").setMessage(sb)
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removing the ignore marker means the next start checks again even if
                        // this download does not finish.
                        if (MyApplication.getApp().getaCache().getAsString("task_update_acache") != null) {//点击升级
                            MyApplication.getApp().getaCache().remove("task_update_acache");
                        }

                        startDownLoad(info);

                    }
                });
        // A forced update gets only the upgrade button; with cancelable set to false, the dialog
        // cannot be left any other way.
        if (!isForce) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setNeutralButton("忽略本次更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //保存本次版本名
                    if (MyApplication.getApp().getaCache().getAsString("task_update_acache") == null) {
                        // Saves the app's current version name only when no marker exists;
                        // initObject later compares against it to skip the check.
                        MyApplication.getApp().getaCache().put("task_update_acache", Util.getVersionName(getActivity()));
                    }
                    dialog.dismiss();
                }
            });
        }
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private static String apkFileName(UpdateVersion info) {
        // getName() keeps only the last path segment, so a vname of "x/y" gives "y.apk".
        return new File(info.getVname() + ".apk").getName();
    }

    //开始下载apk文件
    private void startDownLoad(final UpdateVersion info) {
        showLoadingView("软件升级中，请稍等...");
        final String apkName = apkFileName(info);
        // The permission result flows through doOnNext, then the download runs after switching to
        // the io scheduler, and the subscriber callbacks come back on the main thread.
        subscription = RxPermissions.getInstance(getActivity())
                .request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (!granted) {
                            // Throwing here sends the chain to onError, which only logs and hides
                            // the loading view, so no download starts.
                            throw new RuntimeException("没有读写权限");
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .compose(mRxDownload.transform(info.getUpUrl(), apkName, null))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DownloadStatus>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoadingView();
                        // Installation starts only after the download stream completes; an error
                        // skips it.
                        installApk(apkName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e);
                        hideLoadingView();
                    }

                    @Override
                    public void onNext(DownloadStatus status) {

                    }
                });

    }

    //安装apk
    public void installApk(String apk) {
        Uri uri = Uri.fromFile(new File(defaultPath + File.separator + apk));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The package-archive MIME type makes the system installer handle the file.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }


    @Override
    public void setCheckVersionAlReady(String msg) {
        KLog.a(msg);
        // Already up to date: the local pages are shown.
        loadLocalWebView();
    }

    @Override
    public void setCheckVersionLinkFail(String s) {
        KLog.a(s);
        // Clears the ignore marker after a failed check, so the next start checks again.
        if (MyApplication.getApp().getaCache().getAsString("task_update_acache") != null) {
            MyApplication.getApp().getaCache().remove("task_update_acache");
        }
    }

    @Override
    public void loadLocalWebView() {
        // Ends the loading state before reloading, since this runs after presenter results as well
        // as from initObject.
        hideLoadingView();
        loadWebView();
    }

    @Override
    public void setOtherCode(String other) {
        KLog.a(other);
        loadLocalWebView();
    }

    final class TaskJavaScriptInterface {

        public TaskJavaScriptInterface() {
        }

        /**
         * 打开活动入口
         *
         * @param url 目标地址
         */
        @JavascriptInterface
        public void startBaseAct(String url, String sfid) {
            Intent intent = new Intent();
            // The task-details path goes to TaskDetailActivity without a URL extra; any other
            // value, including null, opens BaseWebViewActivity with the URL. sfid is always
            // passed.
            if (url != null && "/page/task_details.html".equals(url)) {//跳转任务详情
                intent.setClass(getActivity(), TaskDetailActivity.class);
            } else {
                intent.setClass(getActivity(), BaseWebViewActivity.class);
                intent.putExtra("url", url);
            }
            intent.putExtra("sfid", sfid);
            // Started with 274 so that returning with 275 refreshes the page in onActivityResult.
            startActivityForResult(intent, 274);
        }

        @JavascriptInterface
        public void logout(String resultCode){
            // Codes are compared as strings; each of the three sends its own broadcast action with
            // one extra, and any other code does nothing.
            if("30007".equals(resultCode)){
                Intent intent = new Intent("TOKEN_INVALID");
                intent.putExtra("tokenOutType", "OTHER_LOGIN_IN");
                getContext().sendBroadcast(intent);
            }else if("30008".equals(resultCode)){
                Intent intent = new Intent("TOKEN_TIMEOUT");
                intent.putExtra("tokenOutType", "OUT_TIME");
                getContext().sendBroadcast(intent);
            }else if("30009".equals(resultCode)){
                Intent intent = new Intent("USER_INVALID");
                intent.putExtra("user_invalid", true);
                getContext().sendBroadcast(intent);
            }
        }

        @JavascriptInterface
        public void startSearchAct(String url) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SearchWebViewActivity.class);
            intent.putExtra("url", url);
            startActivityForResult(intent, 274);
        }

        @JavascriptInterface
        public String returnServerUrl() {
            // Lets the page build requests against the same server address the native code uses.
            String url = URLConfig.getServerUrl();
            return url;

        }

        //一体站活动入口
        @JavascriptInterface
        public void startOneStallhAct() {
            Intent intent = new Intent();
            intent.setClass(getActivity(), OneStallActivity.class);
            startActivity(intent);

        }

        //打开知识库
        @JavascriptInterface
        public void startKnowhAct() {
            Intent intent = new Intent();
            intent.setClass(getActivity(), KnowLedgeBaseActivity.class);
            startActivity(intent);

        }

        @JavascriptInterface
        public void closeAct() {
            // Only writes a log line.
            LogWrapper.i("tag", "1234");
        }

        /**
         * 拨打电话
         */
        @JavascriptInterface
        public void jumpCallPhone(String number) {
            // ACTION_DIAL opens the dialer with the number filled in; no call is placed, so no
            // call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            startActivity(intent);
        }

        @JavascriptInterface
        public String serviceWebUserToken() {
            // Hands the stored login token to the page script.
            return BaseAppData.getInstance().getToken();
        }

        @JavascriptInterface
        public String serviceWebUserAccountNumber() {
            // Hands the stored login ID to the page script.
            return BaseAppData.getInstance().getLoginId();
        }

        /**
         * 创建联系人
         */
        @JavascriptInterface
        public void addContacts(String phone) {
            // Inserts an empty raw contact to get its ID, then links a mobile phone data row to
            // it. The raw contact is created and the toast shown even when phone is null or empty.
            // Any exception is only printed, with no toast.
            try {
                ContentValues values = new ContentValues();
                //首先向RawContacts.CONTENT_URI执行一个空值插入，目的是获取系统返回的rawContactId
                Uri rawContactUri = getActivity().getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
                // parseId reads the numeric ID from the last segment of the returned URI.
                long rawContactId = ContentUris.parseId(rawContactUri);
                if (phone != null && !"".equals(phone)) {
                    values.clear();
                    values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                    values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
                    values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                    //向联系人URI添加电话号码
                    getActivity().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
                }
                showToast("添加成功", false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
