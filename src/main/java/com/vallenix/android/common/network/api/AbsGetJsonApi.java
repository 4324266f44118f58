/*
 * Turns a GET response into a result in two steps: HttpUtils parses the body into a JSONObject,
 * then the subclass's decodeJson maps that object.
 */
package com.vallenix.android.common.network.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.form.IForm;
import com.vallenix.android.common.util.HttpUtils;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

/**
 * GET whose response is a JSON object.
 */
public abstract class AbsGetJsonApi<Form extends IForm, Result> extends AbsGetApi<Form, Result> {

    protected AbsGetJsonApi(String baseUrl, IForm form) {
        super(baseUrl, form);
    }

    @Override
    protected Result decodeResponse(HttpResponse response) throws DecodeResponseException {
        return decodeJson(HttpUtils.responseToJson(response));
    }

    /**
     * A DecodeResponseException thrown here passes through decodeResponse and, being an
     * ApiException, reaches the HTTP task's apiException.
     */
    protected abstract Result decodeJson(JSONObject obj) throws DecodeResponseException;
}
