/*
 * Three outcomes of a version check: a new UpdateVersion, a connection failure message, or the
 * version string when already current.
 */
package com.aldemex.engineer.mvp.ui.view;

import com.aldemex.engineer.model.UpdateVersion;

/**
 * * <p>
 * 检查更新接口
 * </p>
 *
 */

public interface CheckVersionView {
    void setCheckVersionSuccess(UpdateVersion updateVersion);
    void setCheckVersionLinkFail(String message);
    void setCheckVersionAlReady(String ver);
}
