/*
 * Fetches one paper by id with a request that carries the shared empty form, and maps the JSON
 * response object onto Paper through JsonMapper. The class is abstract, so callers such as
 * SinglePaperActivity subclass it to supply onSuccess and onFailed.
 */
package com.vallenix.android.essay.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.essay.constant.EmptyConst;
import com.vallenix.android.essay.constant.UrlConst;
import com.vallenix.android.essay.data.Paper;
import com.vallenix.android.json.JsonMapper;

import org.json.JSONObject;

abstract public class GetPaperApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, Paper> {

    protected GetPaperApi(int paperId) {
        super(UrlConst.getPaperUrl(paperId), EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected Paper decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, Paper.class);
    }

    @Override
    protected String apiName() {
        return "GetPaper";
    }
}
