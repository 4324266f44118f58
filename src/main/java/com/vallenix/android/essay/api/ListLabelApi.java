/*
 * Lists labels with a request to a fixed labels path that carries the shared empty form; each
 * object in the JSON array response is mapped onto Label through JsonMapper.
 */
package com.vallenix.android.essay.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.essay.constant.EmptyConst;
import com.vallenix.android.essay.data.Label;
import com.vallenix.android.json.JsonMapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class ListLabelApi extends AbsGetJsonArrayApi<FbEmptyConst.EMPTY_FORM, Label> {

    @Override
    protected String apiName() {
        return "ListLabel";
    }

    public ListLabelApi() {
        // The path is fixed here, and ApiUrls.withServer supplies the server part.
        super(unnamed.ApiUrls.withServer("http://service.example/android/et/labels"), EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected List<Label> createEmptyList() {
        return new ArrayList<Label>();
    }

    @Override
    protected Label decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, Label.class);
    }
}
