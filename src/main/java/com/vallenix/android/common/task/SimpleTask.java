/*
 * Runs innerRun once on an AsyncTask background thread after exec stores the activity; any
 * Throwable is logged with L.e and dropped, and nothing reports completion or failure back to the
 * caller.
 */
package com.vallenix.android.common.task;

import android.os.AsyncTask;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.util.L;

public abstract class SimpleTask implements ITask {

	private AsyncTask<Void, Void, Void> wrapTask = new AsyncTask<Void, Void, Void>() {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				innerRun();
			} catch (Throwable e) {
				L.e(this, e);
			}
			return null;
		}
	};

	protected FbActivity activity;

	protected abstract void innerRun();

	@Override
	public void exec(FbActivity activity) {
		this.activity = activity;
		wrapTask.execute();
	}
}
