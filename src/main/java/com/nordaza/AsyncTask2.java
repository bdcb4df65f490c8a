/*
 * Runs background jobs on a shared thread pool and delivers their results on the main thread. Each
 * instance pairs a worker callable, which calls doInBackground with the worker's params, with a
 * TaskFuture that wraps it. When the future completes, its done hook posts a message to the static
 * main-looper handler. That handler then calls onPostExecute or onCancelled and sets the task's
 * status.
 */
package com.nordaza;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class AsyncTask2<Params, Progress, Result>
{
	public enum Status {
		PENDING, RUNNING, FINISHED
	};
	private static final int MESSAGE_POST_RESULT = 1;
	private static final int MESSAGE_POST_PROGRESS = 2;
	private static final int MESSAGE_CANCEL = 3;

	/**
	 * Bounded at 10 entries. The executor queues work here once its 5 core threads are busy, and
	 * starts extra threads, up to 128, only when this queue is full.
	 */
	private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue(10);
	private static final ThreadFactory threadFactory = new TaskThreadFactory();
	/**
	 * Example: with 5 long jobs running, jobs 6 to 15 wait in the queue and job 16 starts a sixth
	 * thread. Threads above the core count end after 10 idle seconds.
	 */
	public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 128, 10L, TimeUnit.SECONDS, workQueue, threadFactory);

	/**
	 * Bound to the main looper, so every callback it dispatches runs on the UI thread, whichever
	 * pool thread finished the work.
	 */
	static final InternalHandler mainHandler = new InternalHandler(Looper.getMainLooper());
	public Context context = null;
	public volatile Status status = Status.PENDING; // 设置缺省状态为未开始
	
	public abstract static class WorkerCallable<Params, Result> implements Callable<Result> {
		public Object[] params;
	}
	public final WorkerCallable<Params, Result> worker = new DoInBackgroundCallable(this);
	/**
	 * Wraps worker, so running this future calls doInBackground, and its done override posts the
	 * outcome back through mainHandler.
	 */
	public final FutureTask<Result> future = new TaskFuture(this, this.worker);

    protected void onProgressUpdate() {}	
    
	protected abstract Result doInBackground(Params... params);
	protected void onCancelled() {}
	protected void onPostExecute(Result result) {}
	
	
	/************************** InternalHandler *****************************/
	
	static final class AsyncTaskResult<Data> {
		final AsyncTask2 task;
		final Object[] data;
		
		AsyncTaskResult(AsyncTask2 task, Data... data) {
			this.task = task;
			this.data = data;
		}
	}

	static final class InternalHandler extends Handler {
		public InternalHandler(Looper looper) {
			super(looper);
		}

		@Override
		public final void handleMessage(Message message) {
			AsyncTaskResult result = (AsyncTaskResult) message.obj;
			switch (message.what) {
			case MESSAGE_POST_RESULT:
				// Cancellation is checked again at delivery, and a cancelled future gets
				// onPostExecute(null) instead of its value.
				if (result.task.future.isCancelled()) {
					result.task.onPostExecute(null);
				} else {
					result.task.onPostExecute(result.data[0]);
				}
				// Status becomes FINISHED only here, after onPostExecute; the cancel message calls
				// onCancelled and leaves status as it was.
				result.task.status = Status.FINISHED;
				break;
			case MESSAGE_POST_PROGRESS:
				result.task.onProgressUpdate();
				break;
			case MESSAGE_CANCEL:
				result.task.onCancelled();
				break;
			default:
				break;
			}
		}
	}
	
}
