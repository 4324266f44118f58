/*
 * Runs one request synchronously and reports its outcome through an HttpTaskResult. The
 * ApiCallback drives each step: it rewrites the url, adjusts the request, inspects the raw
 * response, decodes it and validates the result, while subclasses only build the request object.
 * FlurryUtils start and end calls bracket the whole attempt.
 */
package com.vallenix.android.common.network.http;

import android.net.http.AndroidHttpClient;

import com.vallenix.android.common.DeviceConfig;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.exception.InvalidApiResultException;
import com.vallenix.android.common.exception.NetworkNotAvailableException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.network.api.ApiCallback;
import com.vallenix.android.common.network.form.IForm;
import com.vallenix.android.common.util.FlurryUtils;
import com.vallenix.android.common.util.L;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Sends the request a subclass builds and turns the response into the API's result through the
 * callback: url and request pre-processing, response post-processing, status check, decoding and
 * result check.
 */
public abstract class AbsHttpTask<R> implements HttpTask<R> {

    private final String url;
    protected final IForm form;
    protected final AndroidHttpClient client;
    protected final ApiCallback<R> callback;

    protected AbsHttpTask(String url, IForm form, AndroidHttpClient client, ApiCallback<R> callback) {
        this.url = url;
        this.form = form;
        this.client = client;
        this.callback = callback;
    }

    /**
     * The url after the callback's pre-processing.
     */
    protected String getUrl() {
        return callback.preProcessUrl(url);
    }

    protected abstract HttpUriRequest onCreateRequest();

    @Override
    public HttpTaskResult<R> exec() {
        HttpTaskResult<R> taskResult = new HttpTaskResult<R>();
        HttpUriRequest request = null;
        FlurryUtils.startApiCall(callback.getApiName());
        try {
            // Checked before the request is built, so nothing is sent when offline; the
            // NetworkNotAvailableException lands in apiException.
            if (!DeviceConfig.getInstance().isNetworkAvailable()) {
                throw new NetworkNotAvailableException();
            }
            request = onCreateRequest();
            callback.preProcess(request);
            L.i(this, request.getMethod() + " " + request.getURI());
            HttpResponse response = client.execute(request);
            callback.postProcess(response);
            int statusCode = response.getStatusLine().getStatusCode();
            // Only 2xx passes. For example, 204 continues to decoding, while 404 throws an
            // HttpStatusException carrying the response, which is stored in apiException.
            if (statusCode < 200 || statusCode >= 300) {
                throw new HttpStatusException(response);
            }
            R result = callback.decodeResponse(response);
            // Even a well-formed 2xx response fails here if the callback rejects the decoded
            // result.
            if (!callback.checkApiResult(result)) {
                throw InvalidApiResultException.build(result);
            }
            taskResult.result = result;
            taskResult.success = true;
        } catch (ApiException e) {
            taskResult.apiException = e;
        } catch (IOException e) {
            // An IOException on a request that was aborted is reported as aborted rather than as
            // an API failure, so callers can tell cancellation apart from network errors.
            if (request != null && request.isAborted()) {
                taskResult.aborted = true;
                taskResult.abortedException = new RequestAbortedException(e);
            } else {
                taskResult.apiException = new ApiException(e);
            }
        } finally {
            // Runs on every exit from the try block, so each startApiCall is paired with an
            // endApiCall.
            FlurryUtils.endApiCall(callback.getApiName());
        }
        return taskResult;
    }
}
