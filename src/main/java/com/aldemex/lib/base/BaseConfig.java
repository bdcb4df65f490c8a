/*
 * Static build and storage constants shared by the app: which backend environment is active,
 * network timeouts, the app's storage folder path and the preferences file name.
 */
package com.aldemex.lib.base;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import java.io.File;

public class BaseConfig {

    public static final int ENVIRONMENT_TYPE_DELVELOP = 1;
    public static final int ENVIRONMENT_TYPE_UAT = 2;
    public static final int ENVIRONMENT_TYPE_RELEASE = 3;

    public static int environmentType = ENVIRONMENT_TYPE_RELEASE;
    public static final String HTTPS_ASSETS_CERTIFICATES = "root.cer";

    public static final int NET_CONNETION_TIME_OUT = 15;
    public static final int NET_READ_TIME_OUT = 10;
    public static final int NET_WRITE_TIME_OUT = 10;

    private static final String ROOT_DIR_NAME = "aldemex";
    private static final String APP_NAME = "engineer";
    /**
     * Resolves to /aldemex/engineer where the file separator is a slash.
     */
    public static final String APP_DIR_PATH = File.separator + ROOT_DIR_NAME + File.separator + APP_NAME;

    public static final String SHARE_PREFS_NAME = "ENGINEER_SHARE_PERFS";

    /**
     * Development and UAT count as debug; release and any unrecognized value end as false.
     */
    public static boolean isDebug() {
        boolean result = false;
        switch (environmentType) {
            case ENVIRONMENT_TYPE_DELVELOP:
            case ENVIRONMENT_TYPE_UAT:
                result = true;
                break;
            case ENVIRONMENT_TYPE_RELEASE:
                result = false;
                break;
        }
        return result;
    }

    public static final String getImageCacheFileName(String url) {
        // A URL maps to a name built from the MD5 hash of its text, so the same URL always gives
        // the same cache file name.
        return new Md5FileNameGenerator().generate(url);
    }
}
