/*
 * Fetches the unit list for a project and building under request code 12305 and passes it to a
 * UnitView. subScribeQueue schedules one call to the view's beginLoding on the main thread, 200 ms
 * later.
 */
package com.aldemex.engineer.mvp.presenter;

import com.socks.library.KLog;
import com.aldemex.engineer.base.APIConfig;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.mvp.net.result.UnitBean;
import com.aldemex.engineer.mvp.ui.view.UnitView;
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

public class UnitPresenter implements OnHttpResponseListener {

	private UnitView mView;
	/**
	 * Set by subScribeQueue; each call overwrites it with the newest subscription.
	 */
	protected Subscription mSubscription;

	public UnitPresenter(UnitView view) {
		this.mView = view;
	}

	public void getUnitData(String projectid, String buildingid) {
		// Project and building ids go out as "project_id" and "building_id". The reply is parsed
		// as UnitBean.
		SEHttpManager.getInstance()
				.executePostMothed(null, ServerRequestManager.getOnlyTwoParameter(MyApplication.getApp(),
						"project_id",
						projectid, "building_id", buildingid), APIConfig.getApiConfig(APIConfig.EnumAPI.unit),
						12305, UnitBean.class, this);
	}

	/**
	 * 延时200毫秒
	 */
	public void subScribeQueue() {
		// Emits once after 200 ms. beginLoding runs back on the main thread.
		mSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				try {
					// Emits one true value; only its arrival matters to the subscriber.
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
			public void onNext(Boolean mList) {
				mView.beginLoding();
			}
		});
	}

	@Override
	public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
		// The success path ends the refresh before handing the unit list to the view.
		if (12305 == requestCode) {
			mView.onRefreshComplete();
			mView.setUnitSuccess(((UnitBean) responseModel).getRoomunitlist());
		}
	}

	@Override
	public void onHttpRequestError(int requestCode, String errorMsg) {
		// Unlike RoomPresenter, errors are handled only for this class's own request code.
		if (12305 == requestCode) {
			mView.onRefreshComplete();
			mView.toastError(errorMsg);
		}
	}
}
