/*
 * Base for POST APIs whose result is the whole response body as a String, read by
 * HttpUtils.responseToString with no parsing; subclasses still supply the name, task callbacks and
 * form.
 */
package com.vallenix.android.common.network.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.form.IForm;
import com.vallenix.android.common.util.HttpUtils;

import org.apache.http.HttpResponse;

public abstract class AbsGetStringPostApi<FORM extends IForm>
        extends AbsPostApi<FORM, String> {

    protected AbsGetStringPostApi(String baseUrl, IForm form) {
        super(baseUrl, form);
    }

    @Override
    protected String decodeResponse(HttpResponse response) throws DecodeResponseException {
        return HttpUtils.responseToString(response);
    }

}
