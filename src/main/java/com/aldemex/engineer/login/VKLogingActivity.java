/*
 * Signs a user in with an account, an MD5-hashed password and a selected role, then opens the main
 * screen, possibly after an update prompt. The submit button checks both fields and asks for
 * storage permission; a grant, or a denial on the last request, calls login(), which posts the
 * login request tagged 4097 with this activity as listener. onHttpRequestSuccess parses the reply,
 * caches role, map data, token and login data, then either asks the presenter for a version check
 * or goes straight on. toNext sets isFinish, which the version callbacks and dialog buttons test
 * before opening the main screen with login type 2. A stored token skips the form and opens the
 * main screen with login type 1.
 */
package com.aldemex.engineer.login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.aldemex.engineer.GuideUI;
import com.aldemex.engineer.MainActivity;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.AppConfig;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.model.LoginInfo;
import com.aldemex.engineer.model.UpdateVersion;
import com.aldemex.engineer.model.VKMapDataInfo;
import com.aldemex.engineer.model.VkLoginInfo;
import com.aldemex.engineer.mvp.manager.CacheManager;
import com.aldemex.engineer.mvp.presenter.LoginPresenter;
import com.aldemex.engineer.mvp.ui.view.LoginView;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.oss.OssFileHelper;
import com.aldemex.engineer.util.LoginUtils;
import com.aldemex.engineer.util.SPUtils;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.engineer.util.Util;
import com.aldemex.lib.base.BaseActivity;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.base.BaseConfig;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.interfaces.OnHttpResponseListener;
import com.aldemex.lib.interfaces.OnPermissionsRequestListener;
import com.aldemex.lib.util.GsonTools;
import com.aldemex.lib.util.LogWrapper;
import com.aldemex.lib.util.MD5;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;
import java.util.StringTokenizer;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zlc.season.rxdownload.RxDownload;
import zlc.season.rxdownload.entity.DownloadStatus;

/**
 * the login screen
 */
public class VKLogingActivity extends BaseActivity implements LoginView, OnPermissionsRequestListener, OnHttpResponseListener {

    /**
     * Runs the version check; its outcome comes back through setCheckVersionSuccess or
     * setCheckVersionLinkFail.
     */
    protected LoginPresenter presenter;
    /**
     * account
     */
    private EditText et_number;
    /**
     * password
     */
    private EditText et_password;
    private Button bt_submit;
    /**
     * installApk builds the package path from this directory and the file name that startDownLoad
     * hands to the downloader.
     */
    private String defaultPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            .getPath();
    /**
     * Set by toNext once a login has been stored; the version callbacks and dialog buttons open
     * the main screen only when it is true.
     */
    private boolean isFinish = false;
    /**
     * Parsed login reply; toNextActivity casts it to Parcelable for the intent extra, so that type
     * must be Parcelable.
     */
    private VkLoginInfo loginInfo;
    private static final String TAG = "VKLogingActivity";
    /**
     * Trimmed text read on submit; the password is MD5-hashed in login() and again when handed to
     * the application, then blanked by toNext.
     */
    private String inputPhone, inputPassword;
    /**
     * Taken from the reply's latest version in toNext; if the reply has none, it keeps its
     * previous value, which starts as null.
     */
    private String up_url;
    private FrameLayout select_role;
    /**
     * Number of alias requests made so far; JpushSetAlias compares it with 3 to stop retrying.
     */
    private int count = 0;
    /**
     * Request code for the role chooser; onActivityResult reads the chosen role from the result
     * code.
     */
    private static final int CHANGEPEOPLE = 10001;
    private static final int AUTOLOGIN = 10002;
    /**
     * Configured in initObject and used by startDownLoad.
     */
    private RxDownload mRxDownload;
    /**
     * Kept so onDestroy can unsubscribe from a download that is still running.
     */
    private Subscription subscription;
    private String url = "https://apps.example/uploads/pkgFiles/000001_1494568928523.apk";
    /**
     * Selected role; after setRole it is one of 111111, 222222 or 333333, is sent with the login
     * request and is saved as "peoplestate" on success.
     */
    private int role = 222222;
    private ImageView iv_change;
    private ImageView iv_people;
    private TextView swap;
    /**
     * When the intent carries 26214 here, its "role" extra replaces the saved role.
     */
    private int fromVkchooseRole;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null) {
            throw new NullPointerException("缺少必须的参数");
        }
        // Posts a plain string event to EventBus subscribers before this screen is set up.
        EventBus.getDefault().post("关闭");

        presenter = new LoginPresenter(this);
        setOnPermissionsRequestListener(this);

        if (BaseAppData.getInstance().isFirstOpenApp()) {
            //首次打开时清除别名
            AppConfig.PushConfig.setAlias(getApplicationContext(), "");
            // Marking the app as opened makes the alias clearing above happen on the first launch
            // only.
            BaseAppData.getInstance().setAlreadyOpenApp();
        }

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vk_login);
    }

    @Override
    protected void initElements() {
        iv_change = (ImageView) findViewById(R.id.iv_change);
        et_number = (EditText) findViewById(R.id.et_number);
        et_password = (EditText) findViewById(R.id.et_password);
        bt_submit = (Button) findViewById(R.id.bt_submit);
        select_role = (FrameLayout) findViewById(R.id.iv_select_role);
        iv_people = (ImageView) findViewById(R.id.iv_people);
        swap = (TextView) findViewById(R.id.tv_swap);

        // Values 1 and 2 label the screen with the environment and version name, 3 hides the
        // label, and any other value leaves the layout's text.
        switch (BaseConfig.environmentType) {
            case 1:
                ((TextView) findViewById(R.id.app_type)).setText("开发环境 V" + Util.getVersionName(this));
                break;
            case 2:
                ((TextView) findViewById(R.id.app_type)).setText("测试环境 V" + Util.getVersionName(this));
                break;
            case 3:
                findViewById(R.id.app_type).setVisibility(View.GONE);
                break;
        }
        // Falls back to 222222 when nothing is saved; the cast needs the stored value to be an
        // Integer.
        role = (Integer) SPUtils.get(getApplication(), "peoplestate", 222222);
        fromVkchooseRole = getIntent().getIntExtra("fromVkchooseRole", 0);
        //界面跳转过来的，切换角色
        if (getIntent() != null && 26214 == fromVkchooseRole) {
            role = getIntent().getIntExtra("role", 333333);
        }

        // Any value other than 111111 or 222222 is turned into 333333 by setRole.
        setRole(role);
    }

    @Override
    protected void initObject() {

        //跳转主页
        if (!TextUtils.isEmpty(BaseAppData.getInstance().getToken())) {
            // A stored token means a session already exists, so the form is skipped; the method
            // still goes on to set up the downloader.
            toNextActivity(1);
        }

        // Up to 10 threads and no automatic install; installApk starts the install once the
        // download completes.
        mRxDownload = RxDownload.getInstance().maxThread(10).context(this).autoInstall(false);

    }

    @Override
    protected void initData() {

        // Prefills the account field with the last login id.
        et_number.setText(BaseAppData.getInstance().getLoginId());
    }

    @Override
    protected void initEvent() {
        // Opens the role chooser marked with fromWhere 21845; its answer comes back to
        // onActivityResult under CHANGEPEOPLE.
        swap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VKLogingActivity.this, VKChooseRole.class);
                intent.putExtra("fromWhere", 21845);
                startActivityForResult(intent, CHANGEPEOPLE);
            }
        });
        bt_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces counts as empty and is rejected below.
                inputPhone = et_number.getText().toString().trim();
                inputPassword = et_password.getText().toString().trim();

                if (TextUtils.isEmpty(inputPhone)) {
                    ToastUtils.showCenter(VKLogingActivity.this, R.string.user_name_is_null, 0);
                    return;
                }
                if (TextUtils.isEmpty(inputPassword)) {
                    ToastUtils.showCenter(VKLogingActivity.this, R.string.password_is_null, 0);
                    return;
                }
                // The answer arrives in onAuthorized or onDeniedPermissions, and both can lead to
                // login().
                checkWriteReadPermissiion(true);

            }
        });
    }

    @Override
    public void setCheckVersionLinkFail(String error) {
        KLog.a(error);
        // Dropping the ignored-version record means the next login checks for updates again.
        if (MyApplication.getApp().getaCache().getAsString("task_update_acache") != null) {
            MyApplication.getApp().getaCache().remove("task_update_acache");
        }
        // Navigation waits until toNext has stored the login.
        if (isFinish) {
            hideLoadingView();
            toNextActivity(2);
        }
    }

    @Override
    public void setCheckVersionSuccess(final UpdateVersion info) {
        // Integer.parseInt throws NumberFormatException when the status is null or not numeric.
        final int status = Integer.parseInt(info.getStatus());
        //1.可选更新 2.强制更新 其他不更新

        //可选更新
        if (status == 1) {
            // The dialog takes over navigation, so returning here keeps the screen from leaving
            // while the dialog is shown.
            showUpgradeDialog(false, info);
            return;
        } else if (status == 2) {
            showUpgradeDialog(true, info);
            return;
        }
        // Any other status means no update is offered.
        if (isFinish) {
            hideLoadingView();
            toNextActivity(2);
        }
    }

    private void showUpgradeDialog(final boolean isForce, final UpdateVersion info) {
        hideLoadingView();
        // Splits the release notes on ";" and puts each trimmed part on its own line; "fix A; fix
        // B;" becomes "fix A\nfix B\n", since StringTokenizer yields no empty tokens.
        StringTokenizer st = new StringTokenizer(info.getVerContent(), ";");
        StringBuilder sb = new StringBuilder();
        while (st.hasMoreTokens()) {
            sb.append(st.nextToken().trim());
            sb.append("\n");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("更新")
                .setMessage(sb)
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Choosing to upgrade drops any ignored-version record.
                        if (MyApplication.getApp().getaCache().getAsString("task_update_acache") != null) {
                            MyApplication.getApp().getaCache().remove("task_update_acache");
                        }
                        VKLogingActivity.this.hideLoadingView();
                        startDownLoad(info, isForce);
                    }
                });
        // A forced update gets only the upgrade button, and with setCancelable(false) below the
        // dialog cannot be closed any other way.
        if (!isForce) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    VKLogingActivity.this.hideLoadingView();
                    if (isFinish) {
                        toNextActivity(2);
                    }
                }
            }).setNeutralButton("忽略本次更新", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Stores the running version name, which onHttpRequestSuccess compares to skip
                    // the check for this version on later logins; an existing record is left
                    // untouched.
                    if (MyApplication.getApp().getaCache().getAsString("task_update_acache") == null) {
                        MyApplication.getApp().getaCache().put("task_update_acache", Util.getVersionName(VKLogingActivity.this));
                    }
                    dialog.dismiss();
                    if (isFinish) {
                        VKLogingActivity.this.hideLoadingView();
                        toNextActivity(2);
                    }
                }
            });
        }
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    @Override
    public void loginFail(String error) {
        //密码登录失败，隐藏加载圈（登录失败提示）
        hideLoadingView();
        ToastUtils.showCenter(this, error, 0);
    }

    /**
     * The reply to the login request is handled in onHttpRequestSuccess instead.
     */
    @Override
    public void loginSuccess(LoginInfo info) {
        //什么也不干
    }

    @Override
    public void onDeniedPermissions(boolean lastRequest, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only after the final permission request does login go ahead without the permission.
        if (lastRequest) {
            login();
        }
    }

    @Override
    public void onAuthorized() {
        login();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Extras set by whoever started this screen; the notice runs on every resume, so it shows
        // again each time the activity returns with the same intent.
        String tokenOutType = getIntent().getStringExtra("tokenOutType");

        if (!TextUtils.isEmpty(tokenOutType)) {
            if ("OTHER_LOGIN_IN".equals(tokenOutType)) {
                KLog.a("他人登录");
                ToastUtils.showCenter(this, R.string.notice_other_mobile_login_in, 0);
            } else if ("OUT_TIME".equals(tokenOutType)) {
                ToastUtils.showCenter(this, R.string.notice_token_time_out, 0);
            }

        } else if (getIntent().getBooleanExtra("user_invalid", false)) {
            ToastUtils.showCenter(this, "工程师不存在!", 0);
        }
    }


    private void toNextActivity(int loginType) {
        LogWrapper.w(TAG, "JpushRegistrationId:" + AppConfig.PushConfig.getJpushRegistrationId());
        Intent intent = new Intent(VKLogingActivity.this, MainActivity.class);
        // On the stored-token path no login has happened in this instance, so this extra is null
        // there.
        intent.putExtra("loginInfo", (Parcelable) loginInfo);
        intent.putExtra("login_type", loginType);

        startActivityForResult(intent, 0x0101);
        // Finishing removes the login screen from the back stack.
        finish();
    }


    private void toNext() {
        et_password.setText("");
        // Keeps the previous up_url when the reply has no latest version.
        if (loginInfo.getInfo().getLatestVersion() != null) {
            up_url = loginInfo.getInfo().getLatestVersion().getUp_url();
        }
        SPUtils.put(getApplicationContext(), "qr_url", up_url);
        // The plain password is no longer needed once the application has received its hash.
        inputPassword = "";
        // Registers the push alias as the engineer's sfid from the reply.
        JpushSetAlias(loginInfo);
        isFinish = true;

    }

    /**
     * 开始下载
     *
     * @param info                     版本信息
     * @param isForceUpgradeIsEstablish 是否强制升级
     */
    private void startDownLoad(final UpdateVersion info, boolean isForceUpgradeIsEstablish) {
        // Shows a progress view whose second argument depends on whether the update is forced.
        showCancleLoadingView("软件升级中，请稍等...", isForceUpgradeIsEstablish);
        subscription = RxPermissions.getInstance(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        // Throwing here ends the stream through onError, which hides the loading
                        // view without starting a download.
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
                        // installApk looks the file up in defaultPath by this same name.
                        installApk(info.getVname() + ".apk");
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e);
                        VKLogingActivity.this.hideLoadingView();
                    }

                    // Progress updates are ignored; only completion and errors matter.
                    @Override
                    public void onNext(DownloadStatus status) {
                        //do nothing
                    }
                });
    }

    private void JpushSetAlias(final VkLoginInfo loginInfo) {
        AppConfig.PushConfig.setAlias(MyApplication.getApp(), loginInfo.getInfo().getEngineer().getSfid(), new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                LogWrapper.i("JPush设置别名", "code:" + i + "  alias:" + s);
                // Code 0 ends the process; for 6002 another attempt is made while count is below
                // 3, and for other codes another attempt is made unless count has reached 3.
                switch (i) {
                    case 0: //成功

                        break;
                    case 6002: //超时
                        if (count < 3)
                            JpushSetAlias(loginInfo);
                        break;
                    default: //其他原因
                        if (count >= 3)
                            return;
                        JpushSetAlias(loginInfo);
                }
            }
        });
        // count is only ever increased here, so retries are limited for the life of this activity.
        count++;
    }


    /**
     * 安装更新包
     *
     * @param apk 安装包文件名
     */
    public void installApk(String apk) {
        // The path is defaultPath plus the file name, e.g. "<downloads>/2.0.1.apk" for a version
        // named 2.0.1.
        File file = new File(defaultPath + File.separator + apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //兼容7.0安装应用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(MyApplication.getApp(), "com.example.test.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
        // Ends this process right after launching the installer, so the running copy exits while
        // the installer takes over.
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    private void login() {
        showLoadingView(getString(R.string.logining));
        // The password is sent as its MD5 hash, never as plain text.
        if (!TextUtils.isEmpty(inputPassword)) {
            String password = MD5.getMD5String(inputPassword);
            toLogin(inputPhone, password, role);
        } else {
            ToastUtils.showCenter(MyApplication.getApp(), R.string.password_is_null, 0);
        }

    }

    /**
     * network request
     */
    private void toLogin(String inputLoginID, String inputPassword, int role) {
        // Request code 4097 ties the reply to onHttpRequestSuccess and onHttpRequestError; the
        // success handler parses resultData again as VkLoginInfo.
        SEHttpManager.getInstance().executePostMothed(null,
                ServerRequestManager.getLoginParameter(MyApplication.getApp(), inputLoginID, inputPassword, role),
                URLConfig.getLoginUrl(), 4097, LoginInfo.class, this);
    }

    /**
     * 下载当前用户头像 （异步执行）
     */
    private void downloadUserPhoto() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // The helper works synchronously, so it runs on the AsyncTask's background thread;
                // its result is only logged.
                boolean isSuccess = OssFileHelper.downloadSynchrUserPhotoImages(getApplicationContext());
                LogWrapper.w(TAG, "下载当前用户头像:" + isSuccess);
                KLog.a(Boolean.valueOf(isSuccess));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
            }

        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHANGEPEOPLE:
                // The chooser returns the role as the result code; RESULT_CANCELED means no
                // choice, and any other unknown value, such as RESULT_OK (-1), becomes 333333 in
                // setRole.
                if (resultCode != RESULT_CANCELED)
                    setRole(resultCode);
                break;
            default:

                break;
        }
    }

    private void setRole(int state) {
        // Each of the three branches sets both the icon and the stored role, so they cannot get
        // out of step; for example, 5 gets the third icon and role 333333.
        if (111111 == state) {
            iv_people.setImageResource(R.mipmap.icon_responsible_people);
            role = 111111;
        } else if (222222 == state) {
            iv_people.setImageResource(R.mipmap.icon_engineer);
            role = 222222;
        } else {
            iv_people.setImageResource(R.mipmap.icon_manager);
            role = 333333;

        }
    }

    private void doNavgation() {

        Intent intent = new Intent(this, GuideUI.class);
        startActivity(intent);
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        if (4097 == requestCode) {

            try {
                // A reply that cannot be parsed is reported through onHttpRequestError, which
                // hides the loading view and shows the message.
                loginInfo = GsonTools.changeGsonToBean(resultData, VkLoginInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
                onHttpRequestError(4097, "登录失败");
                return;
            }

            // Saved so initElements preselects this role the next time the screen opens.
            SPUtils.put(getApplication(), "peoplestate", role);
            VKMapDataInfo vkMapDataInfo = new VKMapDataInfo();
            // Merges the BJ, CD, GS and SH city lists in that order and skips null ones; for
            // example, 2 BJ cities and 3 SH cities give a list of 5.
            ArrayList<VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean> cityDataBeens = new ArrayList<VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean>();
            if (loginInfo.getInfo() != null && loginInfo.getInfo().getCountryDataList() != null) {
                if (loginInfo.getInfo().getCountryDataList().getBJ() != null) {
                    cityDataBeens.addAll(loginInfo.getInfo().getCountryDataList().getBJ());
                }
                if (loginInfo.getInfo().getCountryDataList().getCD() != null) {
                    cityDataBeens.addAll(loginInfo.getInfo().getCountryDataList().getCD());
                }
                if (loginInfo.getInfo().getCountryDataList().getGS() != null) {
                    cityDataBeens.addAll(loginInfo.getInfo().getCountryDataList().getGS());
                }
                if (loginInfo.getInfo().getCountryDataList().getSH() != null) {
                    cityDataBeens.addAll(loginInfo.getInfo().getCountryDataList().getSH());
                }

                vkMapDataInfo.setCitykey(cityDataBeens);
                vkMapDataInfo.setAreakey(loginInfo.getInfo().getCountryDataList().getCountryData());
                // When the permission field equals this value, a single country entry named 中国
                // with fixed coordinates (100, 100) and a fill colour is added; otherwise the
                // country key stays unset.
                if ("集团管理员".equals(loginInfo.getInfo().getEngineer().getPermission__c())) {
                    VkLoginInfo.InfoBean.CountryDataListBean.CountryDataBean2 contryCity = new VkLoginInfo.InfoBean.CountryDataListBean.CountryDataBean2();
                    contryCity.setArea_name("中国");
                    contryCity.setY(100.0);
                    contryCity.setX(100.0);
                    contryCity.setIsHide("0");
                    contryCity.setFillColor("#F3CC8D");
                    contryCity.setArea_sfid("");
                    ArrayList<VkLoginInfo.InfoBean.CountryDataListBean.CountryDataBean2> countrydatas = new ArrayList<>();
                    countrydatas.add(contryCity);
                    vkMapDataInfo.setCountrykey(countrydatas);

                }

                // The map data is stored as JSON under the "mapInfo" cache key.
                String mapinfo = GsonTools.createGsonString(vkMapDataInfo);
                CacheManager.getInstance().keep("mapInfo", mapinfo);
            }

            // The map block above already guards against null info; this check stops the login
            // itself.
            if (loginInfo.getInfo() == null) {
                onHttpRequestError(4097, "登录失败");
                return;
            }
            ((MyApplication) MyApplication.getInstance()).loginSuccess(inputPhone, loginInfo.getInfo().getEngineer().getSfid(), loginInfo.getInfo().getEngineer().getName(), MD5.getMD5String(inputPassword));

            // Storing the token makes initObject skip the form on the next launch.
            BaseAppData.getInstance().setToken(loginInfo.getInfo().getEngineer().getToken__c());
            downloadUserPhoto();

            // The whole reply is kept as JSON alongside the token.
            BaseAppData.getInstance().setLoginInfo(new Gson().toJson(loginInfo));
            LoginUtils.Instance().clear();
            // With no ignored-version record the check runs; if the record equals the running
            // version, say both "1.2.0", the check is skipped and the main screen opens at once;
            // if they differ, the check runs.
            if (MyApplication.getApp().getaCache().getAsString("task_update_acache") == null) {
                KLog.a("有密码登录，忽略更新为空，检查版本更新");
                //检查版本更新
                presenter.checkUserVersion();
            } else if (Util.getVersionName(this).equals(MyApplication.getApp().getaCache().getAsString("task_update_acache"))) {

                KLog.a("版本号一致，不做处理");
                //跳转主页
                toNext();

                // toNext has just set isFinish, so this navigates at once.
                if (isFinish) {
                    hideLoadingView();
                    toNextActivity(2);
                }
                return;
            } else {
                KLog.a("版本号不一致，检查版本更新");
                //检查版本更新
                presenter.checkUserVersion();
            }

            // Runs after the check has been started; the version callbacks navigate once isFinish
            // is set.
            toNext();
        }
    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        // Only the login request is handled; errors for other request codes are ignored.
        if (4097 == requestCode) {
            hideLoadingView();
            ToastUtils.showCenter(this, errorMsg, 0);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Stops a running download so its callbacks do not reach a destroyed activity.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
