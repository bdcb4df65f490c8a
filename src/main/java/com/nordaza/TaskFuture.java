/*
 * FutureTask whose done hook forwards finished AsyncTask2 work to the main-thread handler. It
 * sends message 3 for cancellation and message 1 with the result otherwise, matching
 * MESSAGE_CANCEL and MESSAGE_POST_RESULT.
 */
package com.nordaza;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

final class TaskFuture extends FutureTask {
	private AsyncTask2 task;

	 TaskFuture (AsyncTask2 task, Callable callable)
	{
		super(callable);
		this.task = task;
	}

	@Override
	protected final void done ()
	{
		Object result = null;
		try {
			// done runs after completion, so get returns at once instead of blocking.
			result = get();
		} catch (InterruptedException e) {
			Log.w("StatSevice", e);
	    } catch (ExecutionException e) {
			// A failure inside doInBackground is rethrown on the pool thread with its original
			// cause, and no message is posted.
			throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
	    } catch (CancellationException e) {
	    	AsyncTask2.mainHandler.obtainMessage(3, new AsyncTask2.AsyncTaskResult(task, (Object[]) null)).sendToTarget();
    		return;
		} catch (Throwable e) {
			throw new RuntimeException("An error occured while executing doInBackground()", e);
		}
		AsyncTask2.mainHandler.obtainMessage(1, new AsyncTask2.AsyncTaskResult(task, new Object[] { result })).sendToTarget();			
	}
}
