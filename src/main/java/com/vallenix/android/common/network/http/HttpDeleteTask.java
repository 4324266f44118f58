/*
 * The DELETE variant of AbsHttpTask. The request is built from getUrl alone, and the form, client
 * and callback go unchanged to the parent class.
 */
package com.vallenix.android.common.network.http;

import android.net.http.AndroidHttpClient;

import com.vallenix.android.common.network.api.ApiCallback;
import com.vallenix.android.common.network.form.IForm;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpUriRequest;

public class HttpDeleteTask<Result> extends AbsHttpTask<Result> {

    public HttpDeleteTask(String url, IForm form, AndroidHttpClient client,
            ApiCallback<Result> callback) {
        super(url, form, client, callback);
    }

    @Override
    protected HttpUriRequest onCreateRequest() {
        return new HttpDelete(getUrl());
    }
}
