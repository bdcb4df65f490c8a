/*
 * Starts the view's task-queue loop away from the main thread: the Observable emits one true on a
 * new thread, and onNext calls mView.beginTaskQueue there. The Subscription is kept in
 * mSubscription, and errors are only logged in onError.
 */
package com.aldemex.engineer.mvp.presenter;

import com.socks.library.KLog;
import com.aldemex.engineer.mvp.ui.view.AcceptanceMvpView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 预验收：批次下载/上传/更新任务队列的消费线程。
 */
public class AcceptancePresenter {

	private AcceptanceMvpView mView;
	protected Subscription mSubscription;

	public AcceptancePresenter(AcceptanceMvpView view) {
		this.mView = view;
	}

	/**
	 * 在新线程上开始消费任务队列（beginTaskQueue 会一直阻塞该线程）
	 */
	public void subScribeQueue() {
		mSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				try {
					subscriber.onNext(true);
					// onCompleted runs only after beginTaskQueue returns, since onNext runs
					// synchronously on the same thread.
					subscriber.onCompleted();
				} catch (Exception e) {
					subscriber.onError(e);
				}

			}
		}).subscribeOn(Schedulers.newThread()).subscribe(new Subscriber<Boolean>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				KLog.e(e);
			}

			@Override
			public void onNext(Boolean b) {
				mView.beginTaskQueue();
			}
		});
	}
}
