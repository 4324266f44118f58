/*
 * Requests version information from the configured version-info URL with the shared empty form,
 * and maps the JSON object in the reply onto a VersionInfo.
 */
package com.vallenix.android.common.network.api;

import com.vallenix.android.common.constant.FbConstHelper;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.data.VersionInfo;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.json.JsonMapper;

import org.json.JSONObject;

public abstract class GetVersionInfoApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, VersionInfo> {

    public GetVersionInfoApi() {
        super(FbConstHelper.getUrlConst().getVersionInfoUrl(), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected VersionInfo decodeJson(JSONObject jsonObject)
            throws DecodeResponseException {
        // The parent class passes in the JSON object it has already parsed, so the only work here
        // is mapping it onto VersionInfo.
        return JsonMapper.parseJsonObject(jsonObject, VersionInfo.class);
    }

    @Override
    protected String apiName() {
        return "GetVersionInfo";
    }

}
