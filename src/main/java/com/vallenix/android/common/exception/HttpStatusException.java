package com.vallenix.android.common.exception;

import org.apache.http.HttpResponse;

/**
 * The server answered with a status code outside 2xx; the response is kept for its headers.
 */
public class HttpStatusException extends ApiException {

    private final int statusCode;
    private final transient HttpResponse response;

    public HttpStatusException(HttpResponse response) {
        super("status code = " + response.getStatusLine().getStatusCode());
        this.response = response;
        this.statusCode = response.getStatusLine().getStatusCode();
    }

    public int getStatusCode() {
        return statusCode;
    }

    public HttpResponse getResponse() {
        return response;
    }
}
