/*
 * Sends login and version-check requests and reports each outcome to a LoginView. Both requests
 * use this presenter as the listener. The codes 4097 and 12289 tell the callbacks which result
 * cast and view method to use, and any other code is ignored.
 */
package com.aldemex.engineer.mvp.presenter;

import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.model.LoginInfo;
import com.aldemex.engineer.model.UpdateVersion;
import com.aldemex.engineer.mvp.ui.view.LoginView;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.interfaces.OnHttpResponseListener;

public class LoginPresenter implements OnHttpResponseListener{

    protected LoginView  mView ;

    public LoginPresenter(LoginView mView) {
        this.mView = mView;
    }

    public void setLoginLoding(String inputLoginID, String inputPassword, int role){
        // The login id, password and role all go to getLoginParameter, which builds the request
        // body.
        SEHttpManager.getInstance().executePostMothed(null,
                ServerRequestManager.getLoginParameter(MyApplication.getApp(),inputLoginID, inputPassword,role),URLConfig.getLoginUrl(),4097, LoginInfo.class, this);
    }


    /**
     * 检测用户版本
     */
    public void checkUserVersion() {
        // The version check sends only what getVersionParameter builds from the application
        // context.
        SEHttpManager.getInstance().executePostMothed(null,
                ServerRequestManager.getVersionParameter(MyApplication.getApp()),URLConfig.getUrlCheckVersion(),12289, UpdateVersion.class, this);
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        switch (requestCode) {
            case 4097:
                // The cast to LoginInfo relies on 4097 having been registered with that class in
                // setLoginLoding.
                mView.loginSuccess((LoginInfo)responseModel);
                break;
            case 12289:
                mView.setCheckVersionSuccess((UpdateVersion)responseModel);
                break;
        }
    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        // Failures map one-to-one onto view methods by the same two codes.
        switch (requestCode) {
            case 4097:
                mView.loginFail(errorMsg);
                break;
            case 12289:
                mView.setCheckVersionLinkFail(errorMsg);
                break;
        }
    }
}
