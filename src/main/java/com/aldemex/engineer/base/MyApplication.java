/*
 * Sets up shared services when the process starts: the speech engine, KLog, default preferences,
 * an ACache instance, push, an ImageLoader that fetches through OSSImageDownloader, and OkGo
 * timeouts. After setup it sends two POST requests through SEHttpManager, with itself as the
 * listener, and only when a token is already stored. The request codes AUTOLOGING and VERSION
 * route each reply in onHttpRequestSuccess. The login reply becomes map data cached under
 * "mapInfo", and the version reply goes to LoginUtils. A static instance set in onCreate backs
 * getApp and getSharedPreferences, so both return null before onCreate runs.
 */
package com.aldemex.engineer.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.cloud.SpeechUtility;
import com.lzy.okgo.OkGo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.model.UpdateVersion;
import com.aldemex.engineer.model.VKMapDataInfo;
import com.aldemex.engineer.model.VkLoginInfo;
import com.aldemex.engineer.mvp.ACache;
import com.aldemex.engineer.mvp.manager.CacheManager;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.util.LoginUtils;
import com.aldemex.engineer.util.OSSImageDownloader;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.base.BaseApplication;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.bean.Parameter;
import com.aldemex.lib.interfaces.OnHttpResponseListener;
import com.aldemex.lib.util.FileUtil;
import com.aldemex.lib.util.GsonTools;
import com.aldemex.lib.util.LogWrapper;
import com.aldemex.lib.util.WriteLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MyApplication extends BaseApplication implements OnHttpResponseListener {
    /**
     * Created in onCreate and read by activities through getaCache, so it is null until onCreate
     * has run.
     */
    protected ACache aCache;
    private final static String TAG = "MyApplication";
    /**
     * Assigned in onCreate; until then getApp logs an error and returns null.
     */
    private static MyApplication app = null;
    /**
     * Default shared preferences, filled in onCreate and exposed through the static
     * getSharedPreferences.
     */
    private SharedPreferences sp = null;

    public ACache getaCache() {
        return aCache;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // be loaded by everything that runs at startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // 应用程序入口处调用,避免手机内存过小，杀死后台进程后通过历史intent进入Activity造成SpeechUtility对象为null
        // 注意：此接口在非主进程调用会返回null对象，如需在非主进程使用语音功能，请增加参数：SpeechConstant.FORCE_LOGIN+"=true"
        // 参数间使用“,”分隔。
        // 设置你申请的应用appid
        SpeechUtility.createUtility(this, "appid=" + getString(R.string.app_id));
        super.onCreate();
        // The static instance is set before the steps below, so anything they reach through getApp
        // already sees this application.
        app = this;
        // 配置KLog
        KLog.init(false);
        // Preferences and cache are created from this context, so getSharedPreferences returns
        // non-null only after this line has run.
        sp = PreferenceManager.getDefaultSharedPreferences(app);
        aCache = ACache.get(this);    //使用cache

        AppConfig.PushConfig.initPush(this);
        //阿里云OSS上图片下载配置
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new OSSImageDownloader(this))
                .build();
        // Registers the configuration with the ImageLoader singleton, so later image loads use
        // OSSImageDownloader for fetching.
        ImageLoader.getInstance().init(config);

        // OKHTTP 配置
        OkGo.getInstance().setConnectTimeout(30000L).setReadTimeOut(30000L).setWriteTimeOut(30000L);
        // Both calls send nothing unless BaseAppData already holds a token from an earlier
        // session; their replies arrive in onHttpRequestSuccess keyed by AUTOLOGING or VERSION.
        autoLoginRequestParamer();
        getVersionInfo();
        //异步删除日志文件
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Log cleanup runs on a plain background thread so deleting files does not hold up
                // startup.
                WriteLog.DeleteFile(app);
            }
        }).start();
    }

    /**
     * Casts the application context, so it throws ClassCastException if the running Application is
     * not this class.
     */
    public static MyApplication get(Context context) {
        return (MyApplication) context.getApplicationContext();
    }

    /**
     * Returns the instance stored by onCreate; if called earlier it logs and returns null, so
     * callers must handle null.
     */
    public static MyApplication getApp() {
        if (app == null) {
            LogWrapper.e(TAG, "MyApplication.app is null !!!");
        }
        return app;
    }
    /**
     * Returns null when either the application or its preferences are not set yet, logging an
     * error in each case.
     */
    public static SharedPreferences getSharedPreferences() {
        MyApplication app = getApp();
        SharedPreferences sp = null;
        if (app != null) {
            if(app.sp == null){
                Log.e("59store", "AppDelegate.sp is null !!!");
            }
            sp = app.sp;
        }
        return sp;
    }

    /**
     * Stores the login identity and the already hashed password in the BaseAppData singleton, then
     * runs the image loader setup again with the instance from getInstance.
     */
    public void loginSuccess(String loginId, String sfid, String mobile, String md5pwd) {
        BaseAppData.getInstance().setUseSFid(sfid);
        BaseAppData.getInstance().setLoginId(loginId);
        BaseAppData.getInstance().setUserName(mobile);
        BaseAppData.getInstance().setPassword(md5pwd);

        initImageLoader(MyApplication.getInstance());
    }

    @Override
    public boolean isUseCaptureCrash() {
        return false;
    }

    /**
     * Request codes given to SEHttpManager and handed back to onHttpRequestSuccess, so the two
     * startup replies can be told apart.
     */
    private static final int AUTOLOGING = 0x1111;
    private static final int VERSION = 0x2222;

    /**
     * Extracts the named asset zip into FileUtil.getAppDataWebDir and returns true only if every
     * entry was handled without an exception. On failure, files written earlier stay on disk, but
     * the file being written at that moment is deleted.
     */
    public boolean UnZipFile(Context context, String fileName) {
        InputStream inputStream = null;
        File zipfileDir = null;
        ZipInputStream inZip = null;
        boolean ret = false;
        zipfileDir = new File(FileUtil.getAppDataWebDir(this));
        try {
            inputStream = context.getAssets().open(fileName);
            ZipInputStream zipTemp = new ZipInputStream(inputStream);
            inZip = zipTemp;
            ZipEntry zipEntry = null;
            while ((zipEntry = zipTemp.getNextEntry()) != null) {
                String szName = zipEntry.getName();
                // Directory entry names end in '/', so the last character is dropped before
                // mkdirs; for example "css/" becomes "css".
                if (zipEntry.isDirectory()) {
                    //获取部件的文件夹名
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(zipfileDir, szName);
                    folder.mkdirs();
                } else {
                    File file = FileUtil.createWritableFile(zipfileDir, szName);
                    FileOutputStream out = new FileOutputStream(file);
                    // written turns true only after the whole entry has been copied; otherwise the
                    // finally block deletes the file, so a failed copy leaves no truncated file
                    // behind.
                    boolean written = false;
                    try {
                        int len;
                        byte[] buffer = new byte[1024];
                        // read returns -1 at the end of the current entry, not of the archive, so
                        // this loop copies exactly one entry in chunks of up to 1024 bytes.
                        while ((len = zipTemp.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            out.flush();
                        }
                        written = true;
                    } finally {
                        out.close();
                        if (!written) {
                            file.delete();
                        }
                    }
                }
            }
            // Reached only after the last entry; any exception skips this line, and ret stays
            // false.
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing inZip also closes the asset stream it wraps; errors while closing are only
            // printed and do not change the return value.
            try {
                if (inZip != null) {
                    inZip.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        // The login reply is parsed here from the raw JSON, because its request passed no model
        // class; the version reply arrives already parsed as a model.
        if (requestCode == AUTOLOGING) {
            VkLoginInfo loginInfo = (VkLoginInfo) GsonTools.changeGsonToBean(resultData, VkLoginInfo.class);

            VKMapDataInfo vkMapDataInfo = new VKMapDataInfo();
            ArrayList<VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean> cityDataBeens
                    = new ArrayList<VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean>();

            // Map data is cached only when both info and its country data list are present;
            // otherwise nothing is stored under "mapInfo".
            if (loginInfo.getInfo() != null && loginInfo.getInfo().getCountryDataList() != null) {

                // City entries from the four region lists are merged in a fixed order; null lists
                // are skipped, so the merged list may be empty.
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
                //判断是否是集团管理员，如果是集团管理员，手动添加母版数据
                if ("集团管理员".equals(loginInfo.getInfo().getEngineer().getPermission__c())) {
                    VkLoginInfo.InfoBean.CountryDataListBean.CountryDataBean2 contryCity = new VkLoginInfo.InfoBean.CountryDataListBean.CountryDataBean2();
                    contryCity.setArea_name("中国");
                    contryCity.setY(100.0);
                    contryCity.setX(100.0);
                    contryCity.setIsHide("0");
                    contryCity.setFillColor("#F3CC8D");
                    contryCity.setArea_sfid("");
                    ArrayList<VkLoginInfo.InfoBean.CountryDataListBean.CountryDataBean2> countrydatas =
                            new ArrayList<VkLoginInfo.InfoBean.CountryDataListBean.CountryDataBean2>();
                    countrydatas.add(contryCity);
                    vkMapDataInfo.setCountrykey(countrydatas);
                }
                // The combined object is serialized and kept in CacheManager only if the JSON
                // string is not empty.
                String mapinfo = GsonTools.createGsonString(vkMapDataInfo);
                if (!TextUtils.isEmpty(mapinfo)) {
                    CacheManager.getInstance().keep("mapInfo", mapinfo);
                }
            }
        } else if (requestCode == VERSION) {
            // The cast holds because getVersionInfo passed UpdateVersion.class along with this
            // request code.
            UpdateVersion responseModel1 = (UpdateVersion) responseModel;
            Log.e("result", GsonTools.createGsonString(responseModel1));
            LoginUtils.Instance().setVersion(responseModel1);
        }
    }

    /**
     * Failures of either startup request are ignored: nothing is cached, cleared or retried.
     */
    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
    }

    /**
     * Posts the stored token as token__c to the auto-login URL; with no token nothing is sent, and
     * cached map data is not refreshed.
     */
    private void autoLoginRequestParamer() {
        List<Parameter> parameterList = new ArrayList<Parameter>();
        if (!TextUtils.isEmpty(BaseAppData.getInstance().getToken())) {
            parameterList.add(new Parameter("token__c", BaseAppData.getInstance().getToken()));
            SEHttpManager.getInstance().executePostMothed( null,
                    ServerRequestManager.getParameter(this, parameterList),
                    URLConfig.getAutoLogin(), AUTOLOGING, null, this);
        }
    }

    /**
     * Also gated on a stored token, but it sends only the parameters from getVersionParameter; the
     * reply is handled under VERSION.
     */
    private void getVersionInfo() {
        List<Parameter> parameterList = new ArrayList<Parameter>();
        if (!TextUtils.isEmpty(BaseAppData.getInstance().getToken())) {
            SEHttpManager.getInstance().executePostMothed( null,
                    ServerRequestManager.getVersionParameter(getApplicationContext()),
                    URLConfig.getUpdateVersionUrl(), VERSION, UpdateVersion.class, this);
        }
    }


}
