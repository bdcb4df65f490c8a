/*
 * Loads the installment list of one project and hands it to an InsatllmentView. getinstallment
 * posts project_id to the installment endpoint under request code 12297. Because the presenter is
 * its own listener, it reacts only to that code, on both success and failure. subScribeQueue
 * separately triggers the view's beginLoding once, on the main thread.
 */
package com.aldemex.engineer.mvp.presenter;

import com.socks.library.KLog;
import com.aldemex.engineer.base.APIConfig;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.mvp.net.result.InstallmentDataBean;
import com.aldemex.engineer.mvp.ui.view.InsatllmentView;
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

public class InsatllmentPresenter implements OnHttpResponseListener {

    protected InsatllmentView mView;
    /**
     * Handle of the last scheduled timer; each later call to subScribeQueue replaces it.
     */
    protected Subscription mSubscription;

    public InsatllmentPresenter(InsatllmentView mView) {
        this.mView = mView;
    }

    public void getinstallment(String sfid) {
        // Uses the same single project_id parameter as the building request, but a different
        // endpoint and request code.
        SEHttpManager.getInstance().executePostMothed(null,
                ServerRequestManager.getOnelyOneParameter(MyApplication.getApp(), "project_id", sfid), APIConfig.getApiConfig(APIConfig.EnumAPI.installment), 12297, InstallmentDataBean.class, this);
    }

    /**
     * Calls beginLoding after 200 ms, handed back to the main thread.
     */
    public void subScribeQueue() {
        // Any exception raised while emitting is passed to onError, which only logs it.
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
        if (12297 == requestCode) {
            mView.onRefreshComplete();
            // The cast relies on InstallmentDataBean having been registered with 12297 in
            // getinstallment; getProjectfqlist is handed on unchanged.
            mView.setInstallmentSuccess(((InstallmentDataBean) responseModel).getProjectfqlist());
        }
    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        if (12297 == requestCode) {
            // The refresh state is cleared before the error message is shown, just as on success.
            mView.onRefreshComplete();
            mView.toastError(errorMsg);
        }
    }
}
