/*
 * Lists quizzes with a request to a fixed quizzes path that carries the shared empty form, and
 * maps each object of the JSON array response onto Quiz through JsonMapper. The class is abstract,
 * so callers supply the result callbacks.
 */
package com.vallenix.android.essay.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.essay.constant.EmptyConst;
import com.vallenix.android.essay.data.Quiz;
import com.vallenix.android.json.JsonMapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

abstract public class ListQuizApi extends
        AbsGetJsonArrayApi<FbEmptyConst.EMPTY_FORM, Quiz> {

    public ListQuizApi() {
        super(unnamed.ApiUrls.withServer("http://service.example/android/et/quizs"), EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected String apiName() {
        return "ListQuiz";
    }

    @Override
    protected List<Quiz> createEmptyList() {
        return new ArrayList<Quiz>();
    }

    @Override
    protected Quiz decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, Quiz.class);
    }
}
