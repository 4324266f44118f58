/*
 * Base for one-shot background jobs that end in exactly one of success, failure or abort,
 * delivered on the UI thread. Start it with exec(activity), which records the activity and sets
 * the flag that onPreExecute checks. innerRun then runs off the UI thread and returns a TaskResult
 * built with wrapResult. An error sent earlier through reportError outranks the returned result,
 * and onFinish follows whichever callback fired.
 */
package com.vallenix.android.common.task;

import android.os.AsyncTask;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.exception.ActionAbortedException;

public abstract class AbsResultTask<Result> extends
		AsyncTask<Void, AbsResultTask.TaskError, AbsResultTask.TaskResult<Result>> implements ITask {

	/**
	 * Exactly one of success, abort or error holds per instance; result and error are null unless
	 * their case applies. A failure with no error (wrapResult(false)) carries code 0 and no cause.
	 */
	public static class TaskResult<R> {
		public final boolean isSuccess;
		public final boolean isAborted;
		public final TaskError error;
		public final R result;

		public TaskResult(final boolean isAborted) {
			this.isSuccess = false;
			this.error = isAborted ? null : new TaskError(null, 0);
			this.result = null;
			this.isAborted = isAborted;
		}

		public TaskResult(final R result) {
			this.isSuccess = true;
			this.error = null;
			this.result = result;
			this.isAborted = false;
		}

		public TaskResult(final int errorCode, final Throwable error) {
			this.isSuccess = false;
			this.error = new TaskError(error, errorCode);
			this.result = null;
			this.isAborted = false;
		}
	}

	public static class TaskError {
		public final Throwable error;
		public final int errorCode;

		public TaskError(final Throwable error, final int errorCode) {
			this.error = error;
			this.errorCode = errorCode;
		}
	}

	protected FbActivity activity;

	/**
	 * Last error passed to reportError; it arrives through onProgressUpdate on the UI thread and
	 * is read in onPostExecute.
	 */
	private TaskError error;
	private boolean callFromExec = false;

	protected abstract TaskResult<Result> innerRun() throws ActionAbortedException;

	@Override
	protected void onProgressUpdate(final TaskError... params) {
		if (params != null && params.length > 0) {
			this.error = params[0];
		}
	}

	@Override
	protected final TaskResult<Result> doInBackground(final Void... params) {
		TaskResult<Result> rt;
		try {
			// Only ActionAbortedException becomes an aborted result; other exceptions escape
			// doInBackground.
			rt = innerRun();
		} catch (final ActionAbortedException e) {
			rt = new TaskResult<Result>(true);
		}
		return rt;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Calling execute() on its own leaves callFromExec false, so the task fails here before
		// innerRun runs.
		if (!callFromExec) {
			throw new UnsupportedOperationException("do not call execute() directly, call exec(activity) instead.");
		}
	}

	@Override
	protected void onPostExecute(final TaskResult<Result> result) {
		try {
			if (result.isAborted) {
				onAborted();
				return;
			}
			// A reported error wins even over a success result: reportError(3, e) followed by
			// returning wrapResult(value) calls onFailed(3, e), not onSuccess.
			if (error != null) {
				onFailed(error.errorCode, error.error);
				return;
			}
			if (!result.isSuccess) {
				onFailed(result.error.errorCode, result.error.error);
			} else {
				onSuccess(result.result);
			}
		} finally {
			// Runs after onAborted, onFailed or onSuccess, even if that callback throws.
			onFinish();
		}
	}

	protected final void reportError(final int errorCode, final Throwable error) {
		publishProgress(new TaskError(error, errorCode));
	}

	protected void onFinish() {
	}

	@Override
	public void exec(final FbActivity activity) {
		this.activity = activity;
		// Must be set before execute(), because onPreExecute runs inside that call. As with any
		// AsyncTask, execute() rejects a second exec on the same instance.
		callFromExec = true;
		execute();
	}

	protected abstract void onSuccess(Result result);

	protected abstract void onFailed(int errorCode, Throwable exception);

	protected abstract void onAborted();

	protected final TaskResult<Result> wrapResult(final boolean isAborted) {
		return new TaskResult<Result>(isAborted);
	}

	protected final TaskResult<Result> wrapResult(final Result result) {
		return new TaskResult<Result>(result);
	}

	protected final TaskResult<Result> wrapResult(final Throwable error, final int errorCode) {
		return new TaskResult<Result>(errorCode, error);
	}
}
