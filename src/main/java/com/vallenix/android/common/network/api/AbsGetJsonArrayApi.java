/*
 * Decodes a GET response whose body is a JSON array: each element object goes through decodeJson,
 * and the results are added to a list that the subclass creates.
 */
package com.vallenix.android.common.network.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.form.IForm;
import com.vallenix.android.common.util.HttpUtils;

import java.util.List;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GET whose response is a JSON array of objects, each decoded into one item.
 */
public abstract class AbsGetJsonArrayApi<Form extends IForm, Result> extends AbsGetApi<Form, List<Result>> {

    protected AbsGetJsonArrayApi(String baseUrl, IForm form) {
        super(baseUrl, form);
    }

    @Override
    protected List<Result> decodeResponse(HttpResponse response) throws DecodeResponseException {
        JSONArray array = HttpUtils.responseToJsonArray(response);
        // The subclass chooses the list type; an empty array returns that list empty.
        List<Result> list = createEmptyList();
        try {
            for (int i = 0; i < array.length(); i++) {
                // Items keep the array's order. An element that is not an object makes
                // getJSONObject throw JSONException, which is rethrown as DecodeResponseException,
                // so the whole response fails rather than skipping the item.
                list.add(decodeJson(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            throw new DecodeResponseException(e);
        }
        return list;
    }

    protected abstract List<Result> createEmptyList();

    protected abstract Result decodeJson(JSONObject obj) throws DecodeResponseException;
}
