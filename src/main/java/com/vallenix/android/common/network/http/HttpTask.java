package com.vallenix.android.common.network.http;

/**
 * One HTTP request, run to its end on the calling thread.
 */
public interface HttpTask<R> {
    HttpTaskResult<R> exec();
}
