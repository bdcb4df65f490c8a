/*
 * Loads pages of task data for a tab and routes each reply to a different view update, chosen by a
 * caller-supplied mode code. getTaskDataList posts a request under code 12290 with a fixed page
 * size. It wraps this presenter in an anonymous listener that, on success, stores the tab status
 * and mode in shared fields and then delegates to onHttpRequestSuccess, which reads them. Modes
 * 1001 and 1003 also post a MessageEvent on the default EventBus. subScribeQueue schedules one
 * delayed beginLoding on the main thread.
 */
package com.aldemex.engineer.mvp.presenter;

import com.socks.library.KLog;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.mvp.net.result.TaskDataBean;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.mvp.ui.view.TaskMvpView;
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

public class TaskMainPresenter implements OnHttpResponseListener {

    private TaskMvpView mvpView;

    /**
     * Sent as the page size in every request and also given to setLodingMoreTitleCount.
     */
    private final String mPageSize;

    /**
     * Chooses the branch in onHttpRequestSuccess. It starts at 0, which matches no case, so a
     * reply handled before any assignment only logs and ends the refresh.
     */
    private int type;//任务的类型

    private Subscription mdownloadSubsription;

    /**
     * Task status type of the reply being handled; passed to setDataSuccess.
     */
    private String tabPosition;//选择请求的状态位置

    public TaskMainPresenter(TaskMvpView view) {
        this.mvpView = view;
        mPageSize = "10";
    }


    /**
     * Each request keeps its own tabPosition and type, which are applied when its response
     * arrives.
     */
    public void getTaskDataList(String taskStatuStype, String start, String task_status__c, int
            parameter) {
        // Argument order into getTodoParameter differs from this method's: status type,
        // task_status__c, start, page size, then an empty string.
        SEHttpManager.getInstance()
                .executePostMothed(null, ServerRequestManager.getTodoParameter(MyApplication
                                .getApp(),
                        taskStatuStype, task_status__c, start, mPageSize, ""), URLConfig
                                .getUrlTodoRequest(),
                        12290, TaskDataBean.class, new OnHttpResponseListener() {
                            @Override
                            public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
                                // The fields are written only here, just before delegating. A
                                // direct call to onHttpRequestSuccess would reuse whatever values
                                // the previous reply left.
                                tabPosition = taskStatuStype;
                                type = parameter;
                                TaskMainPresenter.this.onHttpRequestSuccess(requestCode, responseModel, resultData);
                            }

                            @Override
                            public void onHttpRequestError(int requestCode, String errorMsg) {
                                // Errors carry no mode, so type and tabPosition are left as they
                                // were.
                                TaskMainPresenter.this.onHttpRequestError(requestCode, errorMsg);
                            }
                        });
    }

    /**
     * 延时2000毫秒
     */
    public void subScribeQueue() {
        // Emits once after 2000 ms. beginLoding runs back on the main thread.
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
        }).delay(2000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new
                Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                KLog.e(e);
            }

            @Override
            public void onNext(Boolean mList) {
                mvpView.beginLoding();

            }
        });
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        if (12290 == requestCode) {
            KLog.json(resultData);
            mvpView.onRefreshComplete();

            // For example, mode 1003 passes the model together with "10" to
            // setLodingMoreTitleCount and broadcasts it. Mode 1005 passes the list and tabPosition
            // to setDataSuccess without any broadcast.
            switch (type) {
                case 1001:
                    mvpView.setTitleCount((TaskDataBean) responseModel);
                    // The event carries the same mode code and the whole response model, so
                    // receivers can tell the first load from a load-more.
                    EventBus.getDefault().post(new MessageEvent(1001,
                            responseModel));
                    break;
                case 1003:
                    mvpView.setLodingMoreTitleCount((TaskDataBean) responseModel, mPageSize);
                    EventBus.getDefault().post(new MessageEvent(1003,
                            responseModel));
                    break;
                //下拉刷新普通请求
                case 1005:
                    mvpView.setDataSuccess((TaskDataBean) responseModel, tabPosition);
                    break;
                default:
                    break;
            }


        }
    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        // Errors end the refresh and show the message only for this presenter's request code.
        if (12290 == requestCode) {
            mvpView.onRefreshComplete();
            mvpView.toastError(errorMsg);
        }
    }
}
