/*
 * Same shape as UpdateVersion, but with no accessor for versionList, and isCorrect returns true.
 */
package com.aldemex.engineer.model;

import com.aldemex.lib.base.BaseModel;

public class UpdateVersionBean extends BaseModel {

    public static final int VERSION_STATUS_NAN = 0;// 不更新
    public static final int VERSION_STATUS_UPGRADE = 1;// 升级
    public static final int VERSION_STATUS_FORCE_UPGRADE = 2;// 强制更新

    private VersionList versionList;


    /**
     * Dereferences versionList, so each getter here throws NullPointerException while it is null;
     * nothing in this class assigns it.
     */
    public String getStatus() {
        return versionList.status;
    }
    public String getUpUrl() {
        return versionList.up_url;
    }
    public String getVerContent() {
        return versionList.ver_content;
    }
    public String getVname() {
        return versionList.vname;
    }

    /**
     * Non-static inner class whose private fields are read only by the outer getters.
     */
    public class VersionList {
        private String status;
        private String up_url;
        private String ver_content;
        private String vname;

    }

    @Override
    public boolean isCorrect() {
        return true;
    }
}
