/*
 * Runs one HttpTask in the background on an AsyncTask and reports the outcome to an ApiCallback on
 * the main thread. execTask stores the callback and starts a new WrapExecutor. cancel stops it.
 * Whichever way the task ends, onFinish follows the outcome callback.
 */
package com.vallenix.android.common.network.http;

import android.os.AsyncTask;

import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.network.api.ApiCallback;
import com.vallenix.android.common.util.L;

public class AsyncHttpExecutor<Result> {
    private AsyncHttpExecutor<Result>.WrapExecutor wrapExecutor;
    private ApiCallback<Result> callback;
    /**
     * This is volatile because cancel can run on a different thread from the one that delivers
     * onPostExecute. Once it is set, even a successful result is reported through onAborted.
     */
    private volatile boolean isCanceled = false;

    /**
     * Only one task is tracked. The callback field is shared, so a task still running from an
     * earlier call delivers its result to whichever callback was set last.
     */
    public synchronized void execTask(HttpTask<Result> task, ApiCallback<Result> callback) {
        this.callback = callback;
        isCanceled = false;
        wrapExecutor = new WrapExecutor();
        wrapExecutor.execute(task);
    }

    public synchronized void cancel() {
        try {
            if (wrapExecutor != null && !wrapExecutor.isCancelled()) {
                // cancel(true) may interrupt the background thread. AsyncTask then calls
                // onCancelled instead of onPostExecute.
                wrapExecutor.cancel(true);
            }
            // The flag is set even when the task has already finished, so a result still waiting
            // for onPostExecute is reported as aborted.
            isCanceled = true;
        } catch (Throwable e) {
            L.e(this, e);
        }
    }

    private class WrapExecutor extends AsyncTask<HttpTask<Result>, Void, HttpTaskResult<Result>> {

        @Override
        protected HttpTaskResult<Result> doInBackground(HttpTask<Result>... args) {
            HttpTask<Result> task = args[0];
            return task.exec();
        }

        @Override
        protected void onPostExecute(HttpTaskResult<Result> result) {
            try {
                if (!isCanceled) {
                    if (result.aborted) {
                        callback.onAborted(result.abortedException);
                    } else {
                        if (result.success) {
                            callback.onSuccess(result.result);
                        } else {
                            callback.onFailed(result.apiException);
                        }
                    }
                } else {
                    callback.onAborted(new RequestAbortedException());
                }
                wrapExecutor = null;
                isCanceled = false;
            } finally {
                // onFinish sits in finally so that it follows every outcome, even when the outcome
                // callback throws.
                callback.onFinish();
            }
        }

        @Override
        protected void onCancelled(HttpTaskResult<Result> result) {
            try {
                callback.onAborted(new RequestAbortedException());
                wrapExecutor = null;
                isCanceled = false;
            } finally {
                callback.onFinish();
            }
        }

    }
}
