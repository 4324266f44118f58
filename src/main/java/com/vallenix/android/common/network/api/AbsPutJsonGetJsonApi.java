/*
 * Narrows the PUT-with-JSON base so the response body is first parsed into a JSONObject by
 * HttpUtils.responseToJson and then handed to a subclass decoder returning an IJsonable result;
 * the final HTTP-level override keeps subclasses from skipping that JSON step.
 */
package com.vallenix.android.common.network.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.util.HttpUtils;
import com.vallenix.android.json.IJsonable;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

/**
 * 发送Put请求，响应是Json对象
 *
 * @param <R>响应对象类型
 */
public abstract class AbsPutJsonGetJsonApi<R extends IJsonable> extends AbsPutJsonApi<R> {

    public AbsPutJsonGetJsonApi(String baseUrl, IJsonable json) {
        super(baseUrl, json);
    }

    public AbsPutJsonGetJsonApi(String baseUrl, JSONObject obj) {
        super(baseUrl, obj);
    }

    public AbsPutJsonGetJsonApi(String baseUrl, String json) {
        super(baseUrl, json);
    }

    @Override
    protected final R decodeResponse(HttpResponse response) throws DecodeResponseException {
        JSONObject obj = HttpUtils.responseToJson(response);
        return decodeResponse(obj);
    }

    protected abstract R decodeResponse(JSONObject obj) throws DecodeResponseException;
}
