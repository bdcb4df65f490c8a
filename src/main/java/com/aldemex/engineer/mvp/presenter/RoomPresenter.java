/*
 * Fetches the room list for a project, building, unit, floor and room number and passes it to a
 * RoomListView. Requests use code 12307 and report back to this presenter. subScribeQueue
 * schedules one call to the view's beginLoding on the main thread, 200 ms later.
 */
package com.aldemex.engineer.mvp.presenter;

import com.socks.library.KLog;
import com.aldemex.engineer.base.APIConfig;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.mvp.net.result.RoomBean;
import com.aldemex.engineer.mvp.ui.view.RoomListView;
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

public class RoomPresenter implements OnHttpResponseListener {

	private RoomListView roomView;
	/**
	 * Set by subScribeQueue; each call overwrites it with the newest subscription.
	 */
	private Subscription mSubscription;

	public RoomPresenter(RoomListView view) {
		this.roomView = view;
	}

	/**
	 * 获取房间数据
	 *
	 * @param insatllId
	 * @param buildingId
	 * @param unit
	 * @param floor
	 */
	public void getRoomData(String insatllId, String buildingId, String unit, String floor, String RoomNum) {
		// All five values go out as named parameters. The reply is parsed as RoomBean, which the
		// success handler casts to.
		SEHttpManager.getInstance()
				.executePostMothed(null, ServerRequestManager.getOnlyFiveParameter(MyApplication.getApp(),
						"project_id", insatllId, "building_id", buildingId, "unit", unit, "floor", floor,
						"room_num", RoomNum), APIConfig.getApiConfig(
						APIConfig.EnumAPI.roomlist), 12307, RoomBean.class, this);
	}

	/**
	 * 延时200毫秒
	 */
	public void subScribeQueue() {
		// Emits once after 200 ms. beginLoding is called back on the main thread.
		mSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				try {
					// Emits a single true value. The subscriber ignores the value and uses it only
					// as a trigger.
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
				roomView.beginLoding();
			}
		});
	}

	/**
	 * Only code 12307 is handled, matching the one request this class sends.
	 */
	@Override
	public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
		if (12307 == requestCode) {
			roomView.onRefreshComplete();
			roomView.setRoomSuccess(((RoomBean) responseModel).getRoomlist());
		}
	}

	/**
	 * The request code is not checked, so any failure reported to this listener ends the refresh
	 * and shows the message.
	 */
	@Override
	public void onHttpRequestError(int requestCode, String errorMsg) {
		roomView.onRefreshComplete();
		roomView.toastError(errorMsg);
	}
}
