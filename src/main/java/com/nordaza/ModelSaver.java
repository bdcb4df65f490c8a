/*
 * Runnable whose run triggers UploadManager's static asyncUploadData on whichever thread executes
 * it.
 */
package com.nordaza;

final class ModelSaver  implements Runnable {
	private UploadManager model;

	 ModelSaver (UploadManager stat)
	{
		model = stat;
	}

	@Override
	public final void run ()
	{
		UploadManager.asyncUploadData();
	}
}
