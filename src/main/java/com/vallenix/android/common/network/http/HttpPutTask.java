/*
 * The PUT variant of AbsHttpTask. onCreateRequest builds the request from getUrl only, and the
 * form, client and callback go unchanged to the parent.
 */
package com.vallenix.android.common.network.http;

import android.net.http.AndroidHttpClient;

import com.vallenix.android.common.network.api.ApiCallback;
import com.vallenix.android.common.network.form.IForm;

import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;

public class HttpPutTask<Result> extends AbsHttpTask<Result> {

    public HttpPutTask(String url, IForm form, AndroidHttpClient client,
            ApiCallback<Result> callback) {
        super(url, form, client, callback);
    }

    @Override
    protected HttpUriRequest onCreateRequest() {
        return new HttpPut(getUrl());
    }
}
