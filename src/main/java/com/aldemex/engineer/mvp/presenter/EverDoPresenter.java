/*
 * Pages through to-do tasks and delivers each page either to an EverDoView or, for one request
 * type, only to EventBus subscribers as an EverDoEvent. getTaskDataList posts the status filter,
 * the start offset and a fixed page size of 10, and wraps this presenter in an anonymous listener.
 * That wrapper copies the request's tab and type into fields just before delegating to
 * onHttpRequestSuccess, which then switches on type. subScribeQueue calls beginLoding on the main
 * thread after 2000 ms.
 */
package com.aldemex.engineer.mvp.presenter;

import com.socks.library.KLog;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.mvp.net.result.TaskDataBean;
import com.aldemex.engineer.mvp.ui.event.EverDoEvent;
import com.aldemex.engineer.mvp.ui.view.EverDoView;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.interfaces.OnHttpResponseListener;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EverDoPresenter implements OnHttpResponseListener {
    private EverDoView mView;
    protected Subscription mdownloadSubsription;
    /**
     * Sent as the page size with every request and also passed to setLodingMoreTitleCount, so both
     * use the same 10.
     */
    private final String mPageSize = "10";
    /**
     * Written only by the success wrapper, so tabPosition and type reflect the most recent
     * response, not the most recent request.
     */
    private String tabPosition;
    private int type;

    public EverDoPresenter(EverDoView mView) {
        this.mView = mView;
    }

    /**
     * Each request keeps its own tabPosition and type, which are applied when its response
     * arrives.
     */
    public void getTaskDataList(String taskStatuStype, String start, String task_status__c, int type) {
        // getTodoParameter receives its arguments in the order type, status, start, page size,
        // then an empty string, which is not the order of this method's parameters.
        SEHttpManager.getInstance().executePostMothed(null,
                ServerRequestManager.getTodoParameter(MyApplication.getApp(), taskStatuStype, task_status__c, start, mPageSize, ""), URLConfig.getUrlTodoRequest(), 12291, TaskDataBean.class, new OnHttpResponseListener() {
                    @Override
                    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
                        // The fields must be set before the delegate call, because
                        // onHttpRequestSuccess reads them instead of taking them as arguments.
                        tabPosition = taskStatuStype;
                        EverDoPresenter.this.type = type;
                        EverDoPresenter.this.onHttpRequestSuccess(requestCode, responseModel, resultData);
                    }

                    @Override
                    public void onHttpRequestError(int requestCode, String errorMsg) {
                        // Errors skip the field update, so tabPosition and type keep their values
                        // from the last success.
                        EverDoPresenter.this.onHttpRequestError(requestCode, errorMsg);
                    }
                });
    }

    public void subScribeQueue() {
        // This is the same one-shot timer pattern as the other presenters, but delayed by 2000 ms
        // instead of 200.
        mdownloadSubsription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).delay(2000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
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
        if (12291 == requestCode) {
            mView.onRefreshComplete();
            // For example, type 1006 updates the title counts and the data for its tab; 2001
            // updates the title counts and posts event 1002; 2002 only posts event 1004. Any other
            // type just ends the refresh.
            switch (type) {
                case 1006:
                    mView.setLodingMoreTitleCount(((TaskDataBean) responseModel), mPageSize);
                    mView.setDataSuccess((TaskDataBean) responseModel, tabPosition);
                    break;
                case 2001:
                    mView.setTitleCount(((TaskDataBean) responseModel));
                    EventBus.getDefault().post(new EverDoEvent(1002, responseModel));
                    break;
                case 2002:
                    EventBus.getDefault().post(new EverDoEvent(1004, responseModel));
                    break;
            }
        }
    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        // Failure handling does not depend on type; every 12291 error ends the refresh and shows
        // the message.
        if (12291 == requestCode) {
            mView.onRefreshComplete();
            mView.toastError(errorMsg);
        }
    }
}
