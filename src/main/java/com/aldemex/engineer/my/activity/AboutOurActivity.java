/*
 * Runs the about screen: it shows the app version, a QR code for the download link, a version
 * check with an upgrade dialog, and the APK download. initData shows the cached QR bitmap and
 * starts a silent check. The parsed UpdateVersionBean comes back through onHttpRequestSuccess,
 * which redraws the QR code and stores the bean in updateVersion. The response goes on to
 * checkVersion and its dialog only after the check button has set flag. downloadApp either hands a
 * non-APK link to a viewer or downloads the file for onDownloadComplete to install, while
 * downloading blocks the back key; five quick taps on the title copy the user's building database
 * files to the temp directory.
 */
package com.aldemex.engineer.my.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.model.UpdateVersionBean;
import com.aldemex.engineer.mvp.ACache;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.util.FileCacheManager;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.engineer.util.Util;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.interfaces.OnDownloadFileListener;
import com.aldemex.lib.interfaces.OnHttpResponseListener;
import com.aldemex.lib.util.FileUtil;
import com.aldemex.lib.util.LogWrapper;
import com.aldemex.lib.util.QRcodeUtils;

import java.io.File;
import java.util.StringTokenizer;

/*******************************************************************************
 * @Description    关于我们
 *******************************************************************************/
public class AboutOurActivity extends MyActivity implements OnHttpResponseListener , View.OnClickListener, OnDownloadFileListener{
	public  final String TAG = getClass().getSimpleName();
	/**
	 * Marks version-check requests, so both HTTP callbacks can tell their own replies apart from
	 * others.
	 */
	private final int REQUEST_TAG_VERSION_CHECK = 0x0126;
	/**
	 * Holds the generated QR bitmap under "bitmap_qr", so initData can show it before any server
	 * reply arrives.
	 */
	private ACache aCache;

	private ImageView mQr;
	/**
	 * False for the automatic check in initData, so that reply only refreshes the QR code; the
	 * check button sets it to true, and nothing shown here sets it back.
	 */
	private boolean flag;
	/**
	 * True from the start of an APK download until onDownloadComplete; onBackPressed ignores the
	 * back key while it is set.
	 */
	private boolean downloading = false; //下载中
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // initData and createQR both read and write this cache, so it has to exist before either
        // of them runs.
        aCache = ACache.get(this);
        setContentView(R.layout.activity_about_our_layout);
    }

    @Override
    protected void initElements() {
       mQr = (ImageView) findViewById(R.id.iv_qr);
    }
    /**
     * Encodes the link into a QR bitmap, caches it and shows it; an empty link or a
     * WriterException only shows a failure toast and leaves the current image.
     */
    private void createQR(String up_url){
        try {
            if(!TextUtils.isEmpty(up_url)){
                Bitmap bitmap = QRcodeUtils.Create2DCode(up_url);
                // The lifetime argument works out to 1000*24*3600*10 = 864,000,000, which still
                // fits in an int.
                aCache.put("bitmap_qr",bitmap,1000*24*3600*10);
                BitmapDrawable bd = new BitmapDrawable(bitmap);
                mQr.setImageDrawable(bd);
            }else{
                ToastUtils.showCenter(getApplicationContext(),"生成二维码失败",Toast.LENGTH_SHORT);
            }
        } catch (WriterException e) {
            ToastUtils.showCenter(getApplicationContext(),"生成二维码失败",Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }

    @Override
    protected void initObject() {
    }

    @Override
    protected void initData() {
        // This is null when nothing is cached, and setImageBitmap(null) then leaves the view empty
        // until a reply draws the code.
        Bitmap  bitmap_qr  = aCache.getAsBitmap("bitmap_qr");
        mQr.setImageBitmap(bitmap_qr);
        ((TextView) findViewById(R.id.about_our_text)).setText("关于服务家V"+ Util.getVersionName(getApplicationContext()));
        // flag is still false at this point, so this check draws the QR code without showing a
        // loading view or a dialog.
        checkVersionUpdate();
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.back_icon).setOnClickListener(this);
        findViewById(R.id.btn_check_version).setOnClickListener(this);
        findViewById(R.id.btn_upgrade).setOnClickListener(this);
        findViewById(R.id.about_fwj_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long clickTime = System.currentTimeMillis();
                LogWrapper.i(TAG,"五连击 clickTime:" + clickTime +" lastClickTitleTime:"+ lastClickTitleTime + " space:" + (clickTime - lastClickTitleTime) + " clickTitleCount:" + clickTitleCount);
                // Taps less than 500 ms apart add to the count. Any slower tap restarts the count
                // at 1, and the very first tap always does, because lastClickTitleTime starts at
                // 0. Taps at 0, 300, 700, 1000 and 1400 ms reach a count of 5 on the fifth tap.
                if (clickTime - lastClickTitleTime < 500) {
                    lastClickTitleTime = clickTime;
                    clickTitleCount++;
                    if (clickTitleCount >= 5) {
                        // The copy runs on its own thread, so the file I/O does not block the UI
                        // thread.
                        new Thread(){
                            @Override
                            public void run() {
                                copyFile();
                            }
                        }.start();
                        // Resetting both values means a sixth quick tap starts a new series
                        // instead of firing again.
                        clickTitleCount = 0;
                        lastClickTitleTime = 0;
                    }
                } else {
                    lastClickTitleTime = clickTime;
                    clickTitleCount = 1;
                }
            }
        });
    }

    /**
     * Both values are kept between taps by the title's click listener.
     */
    int clickTitleCount = 0;
    long lastClickTitleTime = 0;

    private void copyFile() {
        try {
            // Takes each file in this user's building database folder and copies it to the temp
            // directory. The copy is named with a yyyy-MM-dd_HH-mm-ss stamp, an underscore and the
            // original name, so a.db becomes <stamp>_a.db.
            String dbDir = FileCacheManager.getBuidingDatabaseRoot(BaseAppData.getInstance().getUserSFid(),MyApplication.getApp());
            File file = new File(dbDir);
            if (file.exists()){
                File[] files = file.listFiles();
                for (File f:files){
                    String toPath = FileUtil.getAppTempDir(BaseAppData.getInstance().getUserSFid())+"/"+ Util.getCurrentDate("yyyy-MM-dd_HH-mm-ss")+"_"+f.getName();

                    FileUtil.copyFile(f.getAbsolutePath(),toPath);
                }
            }
        }catch (Exception e){
            // Any failure while copying is only printed, and the files already copied stay where
            // they are.
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_icon:
                onBackPressed();
                break;
            case R.id.btn_check_version:
                // From now on, replies show the loading view and then the upgrade dialog or the
                // up-to-date toast.
                flag = true;
                if(MyApplication.getApp().getaCache().getAsString("task_update_acache")!=null){
                    KLog.a("版本号不一致，检查版本更新");
                    checkVersionUpdate();
                }else{
                    KLog.a("设置中心：忽略更新为空，检查版本更新");
                    checkVersionUpdate();
                }
                break;
            case R.id.btn_upgrade:
                downloadApp();
                break;
        }
    }

    /*******************************************************************************
     * @Title          checkVersionUpdate
     * @Description    版本更新检测
     *******************************************************************************/
    public void checkVersionUpdate(){
        // Without a network only a toast is shown; no request is sent and no loading view is
        // opened.
        if(Util.isNetworkAvailable(MyApplication.getApp())) {
            if(flag){
                showLoadingView("检测最新版本中...");
            }
            // The reply is parsed into UpdateVersionBean and comes back to this activity's
            // callbacks under REQUEST_TAG_VERSION_CHECK.
            SEHttpManager.getInstance().executePostMothed(null, ServerRequestManager.getVersionParameter(getApplicationContext()), URLConfig.getUpdateVersionUrl(), REQUEST_TAG_VERSION_CHECK, UpdateVersionBean.class, this);
        }else{
            ToastUtils.showCenter(this,"网络异常，请检查网络");
        }
    }

    /*******************************************************************************
     * @Title          onHttpRequestSuccess
     * @Description    请求成功回调
     *******************************************************************************/
    @Override
    public void onHttpRequestSuccess(int requestTag, BaseModel responseObject, String responseString) {
        if(requestTag == REQUEST_TAG_VERSION_CHECK) {
            final UpdateVersionBean updateVersionBean = (UpdateVersionBean) responseObject;
            //获取url  生成二维码
            if(updateVersionBean!=null){
                String  upUrl  = updateVersionBean.getUpUrl();
                // The QR code is redrawn only for a non-empty link, so an empty one keeps the
                // cached image.
                if(!TextUtils.isEmpty(upUrl)){
                    createQR(upUrl);
                }

            }


            // Kept even when this check is silent, so the upgrade button's downloadApp has the
            // latest data to work with.
            updateVersion = updateVersionBean;
            if(flag){
                checkVersion(updateVersionBean);
            }

        }
    }
    /*******************************************************************************
     * @Title          checkVersion
     * @Description    版本更新检测
     *******************************************************************************/
    private UpdateVersionBean updateVersion;
    private void checkVersion(UpdateVersionBean updateVersionBean){
        updateVersion = updateVersionBean;
        // Status 1 offers an optional upgrade and status 2 forces one; both hide the check button.
        // Any other value means the app is current.
        int status = Integer.parseInt(updateVersionBean.getStatus());
        if(status == 1){
            findViewById(R.id.btn_check_version).setVisibility(View.GONE);
            showUpgradeDialog(false,updateVersionBean.getVerContent());
        }else if(status == 2){
            findViewById(R.id.btn_check_version).setVisibility(View.GONE);
            showUpgradeDialog(true,updateVersionBean.getVerContent());
        }else{
            ToastUtils.showCenter(this,"已经是最新版本",Toast.LENGTH_SHORT);
        }
        // Closes the loading view that checkVersionUpdate opened when flag was set.
        hideLoadingView();
    }

    /*******************************************************************************
     * @Title          showUpgradeDialog
     * @Description    版本升级提示框
     *******************************************************************************/
    private void showUpgradeDialog(boolean isForce, String content){
        // Each ';'-separated part is trimmed and put on its own line; empty parts are skipped, so
        // "Fix A; Add B;" becomes "Fix A\nAdd B\n".
        StringTokenizer st = new StringTokenizer(content,";");
        StringBuilder sb = new StringBuilder();
        while (st.hasMoreTokens()){
            sb.append(st.nextToken().trim()).append("\n");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("更新")
                .setMessage(sb)
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing to upgrade clears the "ignore this update" mark stored by the
                        // neutral button.
                        MyApplication.getApp().getaCache().remove("task_update_acache");
                        downloadApp();
                    }
                });
        // A forced upgrade adds no cancel or ignore button, so upgrading is the only choice left.
        if(!isForce){
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Cancelling also closes the about screen, not just the dialog.
                    finish();
                }
            }).setNeutralButton("忽略本次更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Only the first ignore stores the current version name; if a mark already
                    // exists it is kept as it is.
                    if(MyApplication.getApp().getaCache().getAsString("task_update_acache")==null){
                        MyApplication.getApp().getaCache().put("task_update_acache",Util.getVersionName(MyApplication.getApp()));
                    }
                    dialog.dismiss();
                    finish();
                }
            });
        }
        // With back-key cancel and outside-touch dismissal both off, the dialog closes only
        // through its buttons.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /*******************************************************************************
     * @Title          onHttpRequestError
     * @Description    请求失败回调
     *******************************************************************************/
    @Override
    public void onHttpRequestError(int requestTag, String errMsg) {

        if(requestTag == REQUEST_TAG_VERSION_CHECK){
            // Hides any loading view and drops the ignore mark whenever the version check fails.
            hideLoadingView();
            if(MyApplication.getApp().getaCache().getAsString("task_update_acache")!=null) {
                MyApplication.getApp().getaCache().remove("task_update_acache");
            }
        }
    }

    /*******************************************************************************
     * @Title          downloadApp
     * @Description    下载应用文件更新
     *******************************************************************************/
    private void downloadApp(){
        // Stays null until the first successful version reply, so before that the upgrade button
        // does nothing.
        if(updateVersion == null){
            return;
        }
        downloading = true;
        showLoadingView("软件升级中，请稍等...");
        // A link that does not end in "apk", such as a store page, is handed to an ACTION_VIEW
        // intent. downloading is cleared at once, because nothing runs in the background.
        if(!updateVersion.getUpUrl().endsWith("apk")){
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(updateVersion.getUpUrl());
            intent.setData(content_url);
            startActivity(intent);
            downloading = false;
            hideLoadingView();
        }else {
            // The file name is the last path part of the version name plus ".apk", so
            // "release/v2.1" is saved as v2.1.apk in the user's temp directory.
            String apkName = new File(String.valueOf(updateVersion.getVname())).getName();
            SEHttpManager.getInstance().downLoadFile(updateVersion.getUpUrl(),
                    FileUtil.getAppTempDir(BaseAppData.getInstance().getUserSFid()) + File.separator + apkName+".apk", this);
        }
    }

    /*******************************************************************************
     * @Title          onDownloadComplete
     * @Description    下载完成回调
     * @param downloadSuccess 是否下载成功
     * @param savePath 文件存储路径
     *******************************************************************************/
    @Override
    public void onDownloadComplete(boolean downloadSuccess, String savePath) {
        // Clears the back-key block and the loading view whether or not the download worked; the
        // app is installed only after a successful download.
        downloading = false;
        hideLoadingView();
        if(downloadSuccess){
            Util.installApkAndOpen(this,savePath,"com.example.test.fileprovider");
        }
    }

    /*******************************************************************************
     * @Title          readWriteProgress
     * @Description    读写进度监听
     *******************************************************************************/
    @Override
    public void readWriteProgress(long readyReadWriteSize, long totalSize) {

    }

    /*******************************************************************************
     * @Title          onBackPressed
     * @Description    返回处理
     *******************************************************************************/
    @Override
    public void onBackPressed() {
        // While a download is running, the back key does nothing.
        if(!downloading){
            super.onBackPressed();
        }
    }
}
