/*
 * Sends a PUT with the shared empty form to a URL built from the user id and quiz id, so both ids
 * travel only in the URL. The response body is not decoded, and the result is always null.
 */
package com.vallenix.android.essay.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsPutApi;
import com.vallenix.android.essay.constant.EmptyConst;
import com.vallenix.android.essay.constant.UrlConst;

import org.apache.http.HttpResponse;

abstract public class UpdateQuizApi extends AbsPutApi<FbEmptyConst.EMPTY_FORM, Void> {

    public UpdateQuizApi(int userId, int quizId) {
        super(UrlConst.updateQuizUrl(userId, quizId),
                EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected String apiName() {
        return "UpdateQuiz";
    }

    @Override
    protected Void decodeResponse(HttpResponse response)
            throws DecodeResponseException {
        return null;
    }
}
