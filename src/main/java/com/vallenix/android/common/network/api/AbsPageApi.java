/*
 * Decodes one page from a JSON object whose "list" array holds the items, into a list the subclass
 * creates. Each element is either a plain JSON value added as it is or an object passed to
 * decodeJsonObj; decodeJson is final so this layout holds for every subclass.
 */
package com.vallenix.android.common.network.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.network.form.PageForm;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取一页（分页）数据
 */
public abstract class AbsPageApi<FORM extends PageForm, R> extends AbsGetJsonApi<FORM, List<R>> {

    protected AbsPageApi(String baseUrl, FORM form) {
        super(baseUrl, form);
    }

    @Override
    protected final List<R> decodeJson(JSONObject obj) throws DecodeResponseException {
        if (obj == null) {
            throw new DecodeResponseException("parse json object failed!");
        }

        JSONArray array = null;
        try {
            // getJSONArray throws when "list" is absent or not an array, so that case becomes a
            // DecodeResponseException here.
            array = obj.getJSONArray("list");
        } catch (JSONException e) {
            throw new DecodeResponseException(e);
        }
        if (array == null) {
            throw new DecodeResponseException("parse json object failed!");
        }

        List<R> ret = createEmptyList();
        for (int i = 0; i < array.length(); i++) {

            try {
                Object object = array.get(i);
                // Integers, booleans, longs, strings and doubles are added through an unchecked
                // cast, so for a list like [3, 7] R must be Integer.
                if (object instanceof Integer || object instanceof Boolean || object instanceof Long
                        || object instanceof String || object instanceof Double) {
                    ret.add((R) object);
                } else {
                    JSONObject o = array.getJSONObject(i);
                    R item = decodeJsonObj(o);
                    ret.add(item);
                }
            } catch (JSONException e) {
                // Element failures, such as a JSON null or a nested array, leave as JsonException
                // instead of DecodeResponseException.
                throw new JsonException(e);
            }
        }
        return ret;
    }

    protected abstract List<R> createEmptyList();

    protected abstract R decodeJsonObj(JSONObject obj) throws DecodeResponseException;

}
