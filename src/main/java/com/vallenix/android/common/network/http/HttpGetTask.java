/*
 * The GET variant of AbsHttpTask. The parent stores the URL that HttpUtils.generateGetUrl builds
 * from the base URL and the form, so getUrl returns that combined URL.
 */
package com.vallenix.android.common.network.http;

import android.net.http.AndroidHttpClient;

import com.vallenix.android.common.network.api.ApiCallback;
import com.vallenix.android.common.network.form.IForm;
import com.vallenix.android.common.util.HttpUtils;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

public class HttpGetTask<Result> extends AbsHttpTask<Result> {

    public HttpGetTask(String url, IForm form, AndroidHttpClient client,
            ApiCallback<Result> callback) {
        super(HttpUtils.generateGetUrl(url, form), form, client, callback);
    }

    @Override
    protected HttpUriRequest onCreateRequest() {
        return new HttpGet(getUrl());
    }
}
