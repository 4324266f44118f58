package com.vallenix.android.essay.api;

import org.json.JSONObject;

import unnamed.BaseJsonRequest;
import unnamed.JsonException;
import unnamed.JsonParser;

/**
 * Request for the remote config; it opts into the offline cache, so a cached response can be
 * served when fresh data is unavailable.
 */
public final class RemoteConfigApi extends BaseJsonRequest
{

    @Override
    protected final boolean enableOfflineCache()
    {
        return true;
    }

    @Override
    protected final Object parseResult(JSONObject jsonobject)
        throws JsonException
    {
        // Maps the whole response body onto RemoteConfigApi$ApiResult.
        return (RemoteConfigApi$ApiResult)JsonParser.parseObject(jsonobject, RemoteConfigApi$ApiResult.class);
    }

    protected RemoteConfigApi()
    {
        super(null, null);
    }
}
