/*
 * Decodes a GET response whose body is a JSON array into a list of Integers in array order; an
 * empty array gives an empty list.
 */
package com.vallenix.android.common.network.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.form.IForm;
import com.vallenix.android.common.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;

public abstract class AbsGetIntArrayApi<FORM extends IForm> extends AbsGetApi<FORM, List<Integer>> {

    protected AbsGetIntArrayApi(String baseUrl, IForm form) {
        super(baseUrl, form);
    }

    @Override
    protected List<Integer> decodeResponse(HttpResponse response) throws DecodeResponseException {
        final JSONArray list = HttpUtils.responseToJsonArray(response);
        final List<Integer> ret = new ArrayList<Integer>();
        for (int i = 0; i < list.length(); i++) {
            try {
                // An element that org.json cannot read as an int throws here and is rethrown as
                // DecodeResponseException, so one bad element fails the whole result instead of
                // being skipped.
                ret.add(list.getInt(i));
            } catch (JSONException e) {
                throw new DecodeResponseException(e);
            }
        }
        return ret;
    }
}
