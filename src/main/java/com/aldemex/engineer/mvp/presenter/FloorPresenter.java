/*
 * Loads the floor list for one unit of a building in a project and hands it to a FloorView.
 * getFloorData posts the three ids under request code 12306, and onHttpRequestSuccess checks that
 * code before casting to FloorBean. subScribeQueue schedules a single beginLoding call on the main
 * thread and keeps its handle in mSubscription.
 */
package com.aldemex.engineer.mvp.presenter;

import com.socks.library.KLog;
import com.aldemex.engineer.base.APIConfig;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.mvp.net.result.FloorBean;
import com.aldemex.engineer.mvp.ui.view.FloorView;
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

public class FloorPresenter implements OnHttpResponseListener {

    private FloorView mView;
    /**
     * Overwritten by each subScribeQueue call.
     */
    protected Subscription mSubscription;

    public FloorPresenter(FloorView mView) {
        this.mView = mView;
    }

    public void getFloorData(String installid, String buildingid, String unitid) {
        // The project and building ids go under project_id and building_id, and the unit id goes
        // under the key unit.
        SEHttpManager.getInstance().executePostMothed(null,
                ServerRequestManager.getOnlyTreeParameter(MyApplication.getApp(), "project_id", installid, "building_id", buildingid, "unit", unitid), APIConfig.getApiConfig(APIConfig.EnumAPI.floor), 12306, FloorBean.class, this);
    }

    /**
     * Calls beginLoding after 200 ms, handed back to the main thread.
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
                mView.beginLoding();
            }
        });
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        // Only 12306 is cast to FloorBean; other codes are ignored.
        if (12306 == requestCode) {
            mView.onRefreshComplete();
            // The getRoomfloorlist list is passed to the view as parsed, without further
            // processing.
            mView.setFloorSuccess(((FloorBean) responseModel).getRoomfloorlist());
        }
    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        // There is no request-code check here: any failure ends the refresh and shows the message,
        // unlike the success path.
        mView.onRefreshComplete();
        mView.toastError(errorMsg);
    }
}
