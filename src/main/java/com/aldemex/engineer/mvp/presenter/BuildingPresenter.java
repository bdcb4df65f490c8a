/*
 * Loads the list for one project from the building endpoint and hands it to a BuildingView, with
 * the presenter acting as its own HTTP callback. getinstallment posts the project_id under request
 * code 12304. SEHttpManager later calls onHttpRequestSuccess or onHttpRequestError, and both act
 * only when that code comes back. subScribeQueue is a separate one-shot timer that calls the
 * view's beginLoding on the Android main thread after 200 ms.
 */
package com.aldemex.engineer.mvp.presenter;

import com.socks.library.KLog;
import com.aldemex.engineer.base.APIConfig;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.mvp.net.result.BuildingDataBean;
import com.aldemex.engineer.mvp.ui.view.BuildingView;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.interfaces.OnHttpResponseListener;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BuildingPresenter implements OnHttpResponseListener {

    protected BuildingView mView;
    /**
     * Holds the handle of the latest subScribeQueue timer; each call overwrites it.
     */
    protected Subscription mSubscription;

    public BuildingPresenter(BuildingView mView) {
        this.mView = mView;
    }

    public void getinstallment(String sfid) {
        // The presenter itself is passed as the listener, so the result comes back through
        // onHttpRequestSuccess below with code 12304.
        SEHttpManager.getInstance().executePostMothed(null,
                ServerRequestManager.getOnelyOneParameter(MyApplication.getApp(), "project_id", sfid), APIConfig.getApiConfig(APIConfig.EnumAPI.building), 12304, BuildingDataBean.class, this);
    }

    public void subScribeQueue() {
        // One true value is emitted on a new thread, held back 200 ms by delay, then observed on
        // the main thread, so beginLoding runs once, about 200 ms after the call.
        mSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).delay(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                KLog.e(e);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                mView.beginLoding();
            }
        });
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        // Only responses tagged 12304 are handled; any other code reaching this listener is
        // ignored.
        if (12304 == requestCode) {
            mView.onRefreshComplete();
            KLog.json(resultData);
            // The cast to BuildingDataBean relies on 12304 having been registered with that class
            // in getinstallment.
            mView.setInstallmentSuccess(((BuildingDataBean) responseModel).getProjectfqlist());
        }
    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        // A failure only shows the message; unlike the success path, onRefreshComplete is not
        // called here.
        if (12304 == requestCode) {
            mView.toastError(errorMsg);
        }
    }
}
