/*
 * Fetches the remote configuration as a JSON request with offline caching enabled. It turns the
 * response into a RemoteConfigApi$ApiResult through JsonUtil.parseObject.
 */
package com.vallenix.android.essay.api;

import org.json.JSONObject;

import unnamed.JsonObjectRequest;
import unnamed.ResponseFailureException;
import unnamed.JsonUtil;

public final class RemoteConfigApi extends JsonObjectRequest
{

    /**
     * Returning true opts this request into the base class's offline cache.
     */
    @Override
    protected final boolean enableOfflineCache()
    {
        return true;
    }

    @Override
    public final Object parseResult(JSONObject jsonobject)
        throws ResponseFailureException
    {
        return JsonUtil.parseObject(jsonobject, RemoteConfigApi$ApiResult.class);
    }

    protected RemoteConfigApi()
    {
        super(null, null);
    }
}
