/*
 * Sends a new nickname as form parameters to the users settings endpoint and parses the JSON reply
 * into the result type. Status 403 becomes an onForbidden call and 409 an onConflict call, and
 * each counts as handled. Every other status goes to the base handler.
 */
package com.vallenix.android.module.account.api;

import unnamed.ApiUrls;
import unnamed.AppConfig;
import unnamed.AppType;
import unnamed.FormApiRequest;
import unnamed.HttpStatusException;
import unnamed.JsonUtil;
import unnamed.NicknameParams;
import unnamed.ResponseFailureException;

public abstract class UpdateSettingsApi extends FormApiRequest<NicknameParams, UpdateSettingsApi$ApiResult> {
    @Override
    protected String apiName() {
        return UpdateSettingsApi.class.getSimpleName();
    }

    protected abstract void onConflict();

    protected abstract void onForbidden();

    public UpdateSettingsApi(String nickname) {
        // The URL starts with https and a host chosen by the configured app type, where the
        // alternate type gets its own host. It then adds /android, /v3 and /users/settings, and
        // the server helper wraps the result.
        super(ApiUrls.withServer(new StringBuilder().append(new StringBuilder().append(new StringBuilder().append(new StringBuilder().append("https://").append(AppConfig.getInstance().getAppType() == AppType.ALTERNATE ? "api-alt.example" : "api.example").toString()).append("/android").toString()).append("/v3").toString()).append("/users/settings").toString()), new NicknameParams(nickname));
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException httpStatusException) {
        int responseCode = httpStatusException.statusCode;
        if (responseCode == 403) {
            onForbidden();
            return true;
        } else if (responseCode != 409) {
            return super.onHttpStatusException(httpStatusException);
        } else {
            onConflict();
            return true;
        }
    }

    @Override
    public UpdateSettingsApi$ApiResult decodeResponse(String content) throws ResponseFailureException {
        return JsonUtil.parseString(content, UpdateSettingsApi$ApiResult.class);
    }
}
