/*
 * Callable that lowers the pool thread to background priority (10) and returns the owning task's
 * doInBackground result for the params set on it.
 */
package com.nordaza;

import android.os.Process;

final class DoInBackgroundCallable extends AsyncTask2.WorkerCallable {
	private AsyncTask2 task;

	 DoInBackgroundCallable (AsyncTask2 task)
	{
		this.task = task;
	}

	@Override
	public final Object call ()
			throws Exception
	{
		Process.setThreadPriority(10);
		
		Object result = task.doInBackground(params);
	    
		return result;
	}
}
