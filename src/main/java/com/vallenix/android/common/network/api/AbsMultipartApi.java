/*
 * Sends a multipart POST: the caller's form fields become text parts and an optional file or input
 * stream becomes a part named "file", while the parent receives the empty form constant.
 * onPreProcess builds the entity after the parent's preprocessing, and the response body is read
 * as text and handed to the subclass's string decoder.
 */
package com.vallenix.android.common.network.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.form.IForm;
import com.vallenix.android.common.network.http.SimpleMultipartEntity;
import com.vallenix.android.common.util.HttpUtils;

import java.io.File;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

public abstract class AbsMultipartApi<R> extends AbsPostApi<FbEmptyConst.EMPTY_FORM, R> {

    private File file;
    private InputStream stream;
    /**
     * Kept here instead of passed up, since the parent is given the empty form; its params are
     * copied into the multipart body at send time.
     */
    private IForm form;

    public AbsMultipartApi(String baseUrl, File file, IForm form) {
        super(baseUrl, FbEmptyConst.EMPTY_FORM_INSTANCE);
        this.file = file;
        this.form = form;
    }

    public AbsMultipartApi(String baseUrl, InputStream stream, IForm form) {
        super(baseUrl, FbEmptyConst.EMPTY_FORM_INSTANCE);
        this.stream = stream;
        this.form = form;
    }

    @Override
    protected R decodeResponse(HttpResponse response) throws DecodeResponseException {
        String str = HttpUtils.responseToString(response);
        return decodeResponse(str);
    }

    protected abstract R decodeResponse(String content) throws DecodeResponseException;

    @Override
    protected abstract void onSuccess(R ret);

    protected HttpEntity onCreateEntity() {
        SimpleMultipartEntity entity = new SimpleMultipartEntity();
        for (NameValuePair p : form.listParams()) {
            entity.addPart(p.getName(), p.getValue());
        }
        // A file wins when both are set, though each constructor sets only one; with neither, the
        // body holds only the form fields.
        if (file != null) {
            entity.addPart("file", file);
        } else if (stream != null) {
            entity.addPart("file", "file", stream);
        }
        return entity;
    }

    @Override
    protected void onPreProcess(HttpUriRequest request) {
        super.onPreProcess(request);
        HttpPost post = (HttpPost) request;
        post.setEntity(onCreateEntity());
    }

}
