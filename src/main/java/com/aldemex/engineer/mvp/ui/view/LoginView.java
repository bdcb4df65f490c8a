/*
 * Login success with LoginInfo or a failure message, and a version check result as an
 * UpdateVersion or a connection failure message.
 */
package com.aldemex.engineer.mvp.ui.view;

import com.aldemex.engineer.model.LoginInfo;
import com.aldemex.engineer.model.UpdateVersion;

/**
 * * <p>
 * Login的接口
 * </p>
 *
 */

public interface LoginView {
    void loginSuccess(LoginInfo loginInfo);
    void loginFail(String message);

    /*登陆页面进主页时调用的检查更新接口*/
    void setCheckVersionSuccess(UpdateVersion updateVersion);
    void setCheckVersionLinkFail(String message);
}
