/*
 * Base for PUT APIs that send a JSON document as the body instead of form parameters; each
 * constructor reduces its JSONObject, IJsonable or raw text to one string, and onPreProcess
 * attaches it as a UTF-8 entity with a JSON Content-Type after the parent's preprocessing.
 */
package com.vallenix.android.common.network.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.util.L;
import com.vallenix.android.json.IJsonable;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public abstract class AbsPutJsonApi<R> extends AbsPutApi<FbEmptyConst.EMPTY_FORM, R> {

    private String content;

    public AbsPutJsonApi(String baseUrl, JSONObject obj) {
        this(baseUrl, obj.toString());
    }

    public AbsPutJsonApi(String baseUrl, IJsonable json) {
        this(baseUrl, json.writeJson());
    }

    public AbsPutJsonApi(String baseUrl, String json) {
        super(baseUrl, FbEmptyConst.EMPTY_FORM_INSTANCE);
        this.content = json;
    }


    @Override
    protected void onPreProcess(HttpUriRequest request) {
        super.onPreProcess(request);
        // The cast relies on the request being a PUT; any other request type throws
        // ClassCastException here.
        HttpPut put = (HttpPut) request;

        try {
            put.setEntity(new StringEntity(content, "UTF-8"));
            L.i(this, "put json: " + content);
        } catch (UnsupportedCharsetException e) {
            throw new RuntimeException(e);
        }

        put.addHeader("Content-Type", "application/json;charset=UTF-8");
    }


}
