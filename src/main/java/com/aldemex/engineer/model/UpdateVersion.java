/*
 * Wraps a VersionList holding the status, download url, change text and version name, and exposes
 * each through a delegating getter.
 */
package com.aldemex.engineer.model;

import com.aldemex.lib.base.BaseModel;

public class UpdateVersion extends BaseModel {

    public static final int VERSION_STATUS_NAN = 0;// 不更新
    public static final int VERSION_STATUS_UPGRADE = 1;// 升级
    public static final int VERSION_STATUS_FORCE_UPGRADE = 2;// 强制更新

    private VersionList versionList;


    public VersionList getVersionList() {
        return versionList;
    }
    public void setVersionList(VersionList versionList) {
        this.versionList = versionList;
    }
    /**
     * Reads through versionList, so this getter and the ones below throw NullPointerException
     * until setVersionList supplies a non-null value.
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

    @Override
    public boolean isCorrect() {
        return false;
    }

    public class VersionList {
        private String status;
        private String up_url;
        private String ver_content;
        private String vname;

    }

    /**
     * Builds its text through the four getters, so it also needs versionList to be set.
     */
    @Override
    public String toString() {
        return "status:"+getStatus()+"\n"+"up_url:"+getUpUrl()+"\n"+"ver_content:"+getVerContent()+"\n"+"vname:"+getVname();
    }

}
