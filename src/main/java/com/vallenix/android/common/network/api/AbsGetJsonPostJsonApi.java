/*
 * Base for POST APIs that send a JSON document as the body instead of form parameters; the three
 * constructors reduce a JSONObject, an IJsonable or raw text to one string, and onPreProcess
 * attaches it as a UTF-8 entity with a JSON Content-Type after the parent's preprocessing, while
 * response decoding is left to the parent class.
 */
package com.vallenix.android.common.network.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.util.L;
import com.vallenix.android.json.IJsonable;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public abstract class AbsGetJsonPostJsonApi<JSON, RESULT> extends AbsGetJsonPostApi<FbEmptyConst.EMPTY_FORM, RESULT> {

    private String content;

    public AbsGetJsonPostJsonApi(String baseUrl, JSONObject obj) {
        this(baseUrl, obj.toString());
    }

    public AbsGetJsonPostJsonApi(String baseUrl, IJsonable json) {
        this(baseUrl, json.writeJson());
    }

    public AbsGetJsonPostJsonApi(String baseUrl, String json) {
        super(baseUrl, FbEmptyConst.EMPTY_FORM_INSTANCE);
        this.content = json;
    }

    @Override
    protected void onPreProcess(HttpUriRequest request) {
        super.onPreProcess(request);
        // The cast relies on the task for this API issuing a POST; any other request type throws
        // ClassCastException here.
        HttpPost post = (HttpPost) request;

        try {
            post.setEntity(new StringEntity(content, "UTF-8"));
            L.i(this, "post json = " + content);
        } catch (UnsupportedCharsetException e) {
            throw new RuntimeException(e);
        }
        post.addHeader("Content-Type", "application/json;charset=UTF-8");
    }

}
