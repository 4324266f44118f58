/*
 * Contract between an HTTP task and its owner: hooks to rewrite the URL, adjust the request and
 * inspect the response, to decode and validate the result, and to report success, failure, abort
 * and completion.
 */
package com.vallenix.android.common.network.api;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.RequestAbortedException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

// api回调接口
public interface ApiCallback<T> {

    // 解析HTTP返回结果
    T decodeResponse(HttpResponse resp) throws DecodeResponseException;

    // 请求成功的回调
    void onSuccess(T data);

    // 请求失败的回调
    void onFailed(ApiException busException);

    // 请求被取消的回调
    void onAborted(RequestAbortedException exception);

    /**
     * AbstractApi's implementation adds cookies here and hands the request to the caller's
     * activity when there is one.
     */
    void preProcess(HttpUriRequest request);

    void postProcess(HttpResponse response);

    /**
     * Returns the URL actually used; AbstractApi appends platform, version and vendor parameters
     * here.
     */
    String preProcessUrl(String url);

    String getApiName();

    // 校验返回值
    boolean checkApiResult(T data);

    // 请求完成的回调
    void onFinish();

}
