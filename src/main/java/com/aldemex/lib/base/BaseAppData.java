/*
 * Process-wide holder for the logged-in user's identity, tokens and object-storage settings,
 * backed by shared preferences. Each setter writes both the field and its preference key; each
 * getter returns the field and, when it is empty, reloads it from that key first, so values
 * survive a process restart and storage is read again only while the field is empty. All
 * preference calls go through BaseApplication.getInstance(), so the application must have finished
 * its onCreate before any accessor is used. clearUserInfo resets the stored session by writing
 * empty values through the same setters.
 */
package com.aldemex.lib.base;

import android.text.TextUtils;

import com.aldemex.lib.util.SharePreferenceHelper;

public class BaseAppData {

    /**
     * Created lazily by getInstance on first call and then kept for the life of the process.
     */
    private static BaseAppData instance = null;

    private String loginInfo;
    private String mUserName;
    private String mPassword;
    private String mToken;
    private String mOssAccessKey;
    private String mOssAccessSecret;
    private String mOssToken;
    private String mBucketName;
    private String mBucketUrl;
    private String up_url;
    private long mOssTimeout;
    private boolean isLogin = false; //是否已登录
    private String mUserSFid = "";
    private String mLoginId = "";

    private BaseAppData() {
        isLogin = false;
    }

    public String getUp_url() {
        return up_url;
    }

    public void setUp_url(String up_url) {
        this.up_url = up_url;
    }

    public final static BaseAppData getInstance() {
        if (instance == null) {
            instance = new BaseAppData();
        }
        return instance;
    }

    public String getLoginInfo() {
        if (TextUtils.isEmpty(loginInfo))
            loginInfo = SharePreferenceHelper.getString(BaseApplication.getInstance(), "LOGIN_INFO");
        return loginInfo;
    }

    public void setLoginInfo(String loginInfo) {
        this.loginInfo = loginInfo;
        SharePreferenceHelper.putString(BaseApplication.getInstance(), "LOGIN_INFO", loginInfo);
    }

    public void setUserName(String name) {
        mUserName = name;
        SharePreferenceHelper.putString(BaseApplication.getInstance(), "USER_NAME", name);
    }

    public String getUserName() {
        if (TextUtils.isEmpty(mUserName)) {
            mUserName = SharePreferenceHelper.getString(BaseApplication.getInstance(), "USER_NAME");
        }
        return mUserName;
    }

    public String getUserSFid() {
        if (TextUtils.isEmpty(mUserSFid)) {
            mUserSFid = SharePreferenceHelper.getString(BaseApplication.getInstance(), "USER_SFID");
        }
        return mUserSFid;
    }

    /**
     * The setter name setUseSFid pairs with getUserSFid and the USER_SFID key;
     * BaseApplication.initImageLoader reads this id to choose the image cache folder.
     */
    public void setUseSFid(String sfid) {
        mUserSFid = sfid;
        SharePreferenceHelper.putString(BaseApplication.getInstance(), "USER_SFID", mUserSFid);
    }


    public String getLoginId() {
        if (TextUtils.isEmpty(mLoginId)) {
            mLoginId = SharePreferenceHelper.getString(BaseApplication.getInstance(), "LOGIN_ID");
        }
        // Unlike the other string getters, this one never returns null: a null from storage
        // becomes an empty string.
        return mLoginId == null ? "" : mLoginId;
    }

    public void setLoginId(String id) {
        mLoginId = id;
        SharePreferenceHelper.putString(BaseApplication.getInstance(), "LOGIN_ID", mLoginId);
    }

    public String getPassword() {
        if (TextUtils.isEmpty(mPassword)) {
            mPassword = SharePreferenceHelper.getString(BaseApplication.getInstance(), "PASSWORD");
        }
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
        SharePreferenceHelper.putString(BaseApplication.getInstance(), "PASSWORD", mPassword);
    }

    /**
     * All six keys are written on each call, so the whole storage configuration is replaced at
     * once; clearUserInfo passes empty strings and 0 to wipe it.
     */
    public void setOssInfo(String key, String sectet, String token, String bucketName, String bucketUrl, long timeout) {
        mOssAccessKey = key;
        mOssAccessSecret = sectet;
        mOssToken = token;
        mBucketName = bucketName;
        mBucketUrl = bucketUrl;
        mOssTimeout = timeout;
        SharePreferenceHelper.putString(BaseApplication.getInstance(), "OSS_KEY", key);
        SharePreferenceHelper.putString(BaseApplication.getInstance(), "OSS_SECRET", sectet);
        SharePreferenceHelper.putString(BaseApplication.getInstance(), "OSS_TOKEN", token);
        SharePreferenceHelper.putString(BaseApplication.getInstance(),"OSS_BUCKET_NAME",bucketName);
        SharePreferenceHelper.putString(BaseApplication.getInstance(),"OSS_BUCKET_URL",bucketUrl);
        SharePreferenceHelper.putLong(BaseApplication.getInstance(), "OSS_TIME_OUT", timeout);
    }

    public String getOssAccessKey() {
        if (TextUtils.isEmpty(mOssAccessKey)) {
            mOssAccessKey = SharePreferenceHelper.getString(BaseApplication.getInstance(), "OSS_KEY");
        }
        return mOssAccessKey;
    }

    public String getOssAccessSecret() {
        if (TextUtils.isEmpty(mOssAccessSecret)) {
            mOssAccessSecret = SharePreferenceHelper.getString(BaseApplication.getInstance(), "OSS_SECRET");
        }
        return mOssAccessSecret;
    }

    public String getOssAccessToken() {
        if(TextUtils.isEmpty(mOssToken)){
            mOssToken= SharePreferenceHelper.getString(BaseApplication.getInstance(),"OSS_TOKEN");
        }
        return mOssToken;
    }

    public String getOssBucketName(){
        if(TextUtils.isEmpty(mBucketName)){
            mBucketName= SharePreferenceHelper.getString(BaseApplication.getInstance(),"OSS_BUCKET_NAME");
        }
        return mBucketName;
    }

    public String getOssBucketUrl(){
        if(TextUtils.isEmpty(mBucketUrl)){
            mBucketUrl= SharePreferenceHelper.getString(BaseApplication.getInstance(),"OSS_BUCKET_URL");
        }
        return mBucketUrl;
    }

    public void setToken(String token){
        mToken=token;
        SharePreferenceHelper.putString(BaseApplication.getInstance(),"TOKEN",mToken);
    }

    public String getToken(){
        if(TextUtils.isEmpty(mToken)){
            mToken= SharePreferenceHelper.getString(BaseApplication.getInstance(),"TOKEN");
        }
        return mToken;
    }

    public long getOssTimeout() {
        // Zero or a negative value counts as unset here, the numeric counterpart of the
        // empty-string test in the other getters; after clearUserInfo stores 0, each call re-reads
        // the preference.
        if (mOssTimeout <= 0) {
            mOssTimeout = SharePreferenceHelper.getLong(BaseApplication.getInstance(), "OSS_TIME_OUT");
        }
        return mOssTimeout;
    }

    public boolean isFirstOpenApp() {
        // Defaults to true when the key has never been written, so a fresh install reports a first
        // open until setAlreadyOpenApp stores false.
        return SharePreferenceHelper.getBoolean(BaseApplication.getInstance(), "APP_IS_FIRST_OPEN", true);
    }

    public void setAlreadyOpenApp() {
        SharePreferenceHelper.putBoolean(BaseApplication.getInstance(), "APP_IS_FIRST_OPEN", false);
    }

    public void clearUserInfo(boolean isLogout) {
        // Passing false keeps LOGIN_ID; all other session values, including the storage
        // credentials, are overwritten with empty strings or 0. LOGIN_INFO and the first-open flag
        // are left as they are. Because getters treat empty as unset, later reads fall back to the
        // preferences and find the emptied values there.
        if (isLogout) {
            setLoginId("");
        }
        setUserName("");
        setPassword("");
        setUseSFid("");
        setToken("");
        setOssInfo("",  "", "", "", "", 0);
    }
}
