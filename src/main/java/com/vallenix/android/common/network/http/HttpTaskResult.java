package com.vallenix.android.common.network.http;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;

/**
 * The outcome of an HttpTask: a result, an API failure, or an abort.
 */
public class HttpTaskResult<R> {
    public boolean success;
    public boolean aborted;
    public R result;
    public ApiException apiException;
    public RequestAbortedException abortedException;
}
