/*
 * Collects in-flight HTTP requests and async executors so that cancelAll can abort every one
 * tracked and then empty both sets. All methods synchronize on the instance, so registering and
 * cancelling never interleave.
 */
package com.vallenix.android.common.network.http;

import com.vallenix.android.common.misc.WeakSet;
import com.vallenix.android.common.util.L;

import org.apache.http.client.methods.HttpUriRequest;

public class RequestManager {
    private WeakSet<HttpUriRequest> requests = new WeakSet<HttpUriRequest>();
    private WeakSet<AsyncHttpExecutor> executors = new WeakSet<AsyncHttpExecutor>();

    public synchronized void manage(HttpUriRequest request) {
        requests.put(request);
    }

    public synchronized void manage(AsyncHttpExecutor<?> executor) {
        executors.put(executor);
    }

    public synchronized void cancelAll() {
        L.i(this, "cancelAll()");
        // One try covers both loops. A throw while aborting a request therefore skips the
        // remaining requests and all executor cancellation, and it is only logged.
        try {
            for (HttpUriRequest request : requests) {
                L.i(this, "abort request " + request.getURI());
                request.abort();
            }
            requests.clear();

            for (AsyncHttpExecutor<?> executor : executors) {
                executor.cancel();
            }
            executors.clear();
        } catch (Throwable e) {
            L.e(this, e);
        }
    }

}
