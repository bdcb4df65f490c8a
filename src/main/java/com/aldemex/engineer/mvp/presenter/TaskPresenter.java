/*
 * Checks for an app version update and hands the parsed UpdateVersion, or the error text, to a
 * TaskView. checkUserVersion posts the version parameters under request code 12310 with this
 * presenter as listener. Both callbacks ignore any other code.
 */
package com.aldemex.engineer.mvp.presenter;

import com.socks.library.KLog;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.model.UpdateVersion;
import com.aldemex.engineer.mvp.ui.view.TaskView;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.interfaces.OnHttpResponseListener;

import rx.Subscription;

public class TaskPresenter implements OnHttpResponseListener {

    protected TaskView mView;

    protected Subscription mSubscription;

    public TaskPresenter(TaskView mView) {
        this.mView = mView;
    }


    /**
     * 检查用户的版本更新
     */

    public void checkUserVersion() {
        // Uses the same parameters, URL and request code 12310 as the version check in
        // TaskMvpPresenter. The reply is parsed as UpdateVersion.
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

            // The raw JSON is logged before the cast model goes to setCheckVersionSuccess.
            KLog.json(resultData);
            mView.setCheckVersionSuccess((UpdateVersion) responseModel);
        }
    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {

        if (12310 == requestCode) {

            // Failures reach the view only through setCheckVersionLinkFail, with the message text.
            mView.setCheckVersionLinkFail(errorMsg);
        }
    }
}
