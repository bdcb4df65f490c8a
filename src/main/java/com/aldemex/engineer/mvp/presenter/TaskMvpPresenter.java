/*
 * Asks the server about an app version update and hands the parsed UpdateVersion, or the error
 * text, to a CheckVersionView. checkUserVersion posts the version parameters under request code
 * 12310 with this presenter as listener. Both callbacks ignore any other code.
 */
package com.aldemex.engineer.mvp.presenter;

import com.socks.library.KLog;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.model.UpdateVersion;
import com.aldemex.engineer.mvp.ui.view.CheckVersionView;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.interfaces.OnHttpResponseListener;

public class TaskMvpPresenter implements OnHttpResponseListener {

    protected CheckVersionView mView;

    public TaskMvpPresenter(CheckVersionView mView) {
        this.mView = mView;
    }

    public void checkUserVersion() {
        // The reply is parsed as UpdateVersion, the type the success handler casts to.
        SEHttpManager.getInstance()
                .executePostMothed(null, ServerRequestManager.getVersionParameter(MyApplication.getApp
                                ()), URLConfig.getUrlCheckVersion(), 12310, UpdateVersion.class,
                        this);
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        /**
         *检查版本更新
         */
        if (12310 == requestCode) {
            // The raw JSON is logged before the model reaches the view.
            KLog.json(resultData);
            mView.setCheckVersionSuccess((UpdateVersion) responseModel);
        }
    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        if (12310 == requestCode) {
            // On failure, the view gets only the error text.
            mView.setCheckVersionLinkFail(errorMsg);
        }
    }
}
