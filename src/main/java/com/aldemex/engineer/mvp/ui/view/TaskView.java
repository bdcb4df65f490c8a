/*
 * Main screen callbacks for the three version-check outcomes, an other-code string, and a request
 * to load a local WebView.
 */
package com.aldemex.engineer.mvp.ui.view;

import com.aldemex.engineer.model.UpdateVersion;

/**
 * * <p>
 * mainActivity的接口
 * </p>
 *
 */

public interface TaskView {
    void setCheckVersionSuccess(UpdateVersion updateVersion);
    void setCheckVersionLinkFail(String message);
    void setCheckVersionAlReady(String ver);
    void setOtherCode(String code);
    void loadLocalWebView();

}
