/*
 * Loads the project list and hands it to a OneStallView. getOneStallList posts a request with no
 * body fields to the project endpoint under code 12296. As listener, the presenter ends the view's
 * refresh and passes on getProjectlist on success, or ends the refresh and shows the message on
 * failure. subScribeQueue is an independent one-shot timer that calls beginLoding on the main
 * thread.
 */
package com.aldemex.engineer.mvp.presenter;

import com.socks.library.KLog;
import com.aldemex.engineer.base.APIConfig;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.mvp.net.result.OnstallDataListBean;
import com.aldemex.engineer.mvp.ui.view.OneStallView;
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

public class OneStallPresenter implements OnHttpResponseListener {

    /**
     * Handle of the last timer from subScribeQueue; each call replaces it.
     */
    protected Subscription mSubscription;
    protected OneStallView oneStallView;
    public OneStallPresenter(OneStallView oneStallView) {
        this.oneStallView = oneStallView;
    }

    public void getOneStallList() {
        // getNoneBodyParameter is used, so this request carries no id or filter.
        SEHttpManager.getInstance().executePostMothed(null,
                ServerRequestManager.getNoneBodyParameter(MyApplication.getApp()), APIConfig.getApiConfig(APIConfig.EnumAPI.project), 12296, OnstallDataListBean.class, this);
    }

    /**
     * Calls beginLoding after a 200 ms delay, handed back to the main thread.
     */
    public void subScribeQueue() {
        // subscribeOn(newThread) moves only the emission; observeOn(mainThread) makes beginLoding
        // reach the view on the UI thread.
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
                oneStallView.beginLoding();
            }
        });
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        // Responses with any other code are ignored.
        if (12296 == requestCode) {
            oneStallView.onRefreshComplete();
            // The raw JSON is logged before the parsed list is passed on.
            KLog.json(resultData);
            oneStallView.setDataSuccess(((OnstallDataListBean) responseModel).getProjectlist());
        }
    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        // Errors are filtered by the same code as successes.
        if (12296 == requestCode) {
            oneStallView.onRefreshComplete();
            oneStallView.toastError(errorMsg);
        }
    }
}
