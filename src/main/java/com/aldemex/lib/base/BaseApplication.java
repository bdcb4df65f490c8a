/*
 * Application base that publishes itself and its context through static getters, records the
 * display size once at startup and optionally installs a crash handler. Subclasses decide on crash
 * capture through isUseCaptureCrash and may call initImageLoader to set up the shared image
 * loader. The static fields are filled in onCreate, so the static getters return null or 0 until
 * it has run.
 */
package com.aldemex.lib.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.aldemex.lib.util.CommonUtil;
import com.aldemex.lib.util.CrashHandler;
import com.aldemex.lib.util.FileUtil;

import java.io.File;

public abstract class BaseApplication extends Application {

    private static final String TAG = BaseApplication.class.getSimpleName();
    private static BaseApplication instance;
    private static int screenWidth;
    private static int ScreenHeight;
    private static Context context;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context context() {
        return context;
    }

    public static void setContext(Context context) {
        BaseApplication.context = context;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        WindowManager wm = (WindowManager) getSystemService
                (Context.WINDOW_SERVICE);
        // getSize exists from API 13 (HONEYCOMB_MR2); older devices fall back to the deprecated
        // width and height getters of the display.
        if (CommonUtil.getSDKVersion() >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            screenWidth = size.x;
            ScreenHeight = size.y;
        } else {
            screenWidth = wm.getDefaultDisplay().getWidth();
            ScreenHeight = wm.getDefaultDisplay().getHeight();
        }
        if (isUseCaptureCrash()) {
            CrashHandler.getInstance().init(getApplicationContext());
        }
    }

    public abstract boolean isUseCaptureCrash();

    protected void initImageLoader(Context context) {
        // The cache folder is derived from the stored user SFid, so that id should be stored
        // before this runs; if the directory cannot be created, the image loader is left
        // uninitialized.
        String userSFid = BaseAppData.getInstance().getUserSFid();
        String dirPath = FileUtil.getAppImageDir(userSFid);
        File cacheDirFile = FileUtil.creatWritableDirs(dirPath);
        if (cacheDirFile != null) {
            ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
            config.threadPoolSize(4);
            config.denyCacheImageMultipleSizesInMemory();
            // Limits: 4 download threads, a 50 MB disk cache (50 * 1024 * 1024 = 52,428,800 bytes)
            // of at most 100 files, a 2 MB in-memory LRU cache, and one copy per image in memory
            // whatever size it is shown at.
            config.diskCacheSize(50 * 1024 * 1024);
            config.memoryCache(new LruMemoryCache(2 * 1024 * 1024));
            config.diskCache(new UnlimitedDiskCache(cacheDirFile));
            config.diskCacheFileCount(100);
            config.imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)); // connectTimeout (5 s), readTimeout (30 s)超时时间
            config.writeDebugLogs();
            ImageLoader.getInstance().init(config.build());
        }
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return ScreenHeight;
    }
}
