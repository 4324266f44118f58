/*
 * Builds a POST to the pre-processed url whose body is the form's parameters, url-encoded as
 * UTF-8; the rest of the exchange is done by AbsHttpTask.exec.
 */
package com.vallenix.android.common.network.http;

import android.net.http.AndroidHttpClient;

import com.vallenix.android.common.network.api.ApiCallback;
import com.vallenix.android.common.network.form.IForm;

import org.apache.http.Consts;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Posts the form url-encoded; a subclass may replace the body while pre-processing the request.
 */
public class HttpPostTask<Result> extends AbsHttpTask<Result> {

    public HttpPostTask(String url, IForm form, AndroidHttpClient client,
            ApiCallback<Result> callback) {
        super(url, form, client, callback);
    }

    @Override
    protected HttpUriRequest onCreateRequest() {
        HttpPost post = new HttpPost(getUrl());
        // UTF-8 is passed explicitly, so non-ASCII values are percent-encoded from their UTF-8
        // bytes; for example, "é" becomes %C3%A9.
        post.setEntity(new UrlEncodedFormEntity(form.listParams(), Consts.UTF_8));
        return post;
    }
}
