/*
 * Result object for the remote-config request: it extends DataInfo and keeps the parsed
 * RemoteConfig in data, exposed through getConfig and setConfig.
 */
package com.vallenix.android.essay.api;

import com.vallenix.android.essay.data.DataInfo;
import com.vallenix.android.essay.data.RemoteConfig;

public class RemoteConfigApi$ApiResult extends DataInfo
{

    RemoteConfig data;
    final RemoteConfigApi api;

    public RemoteConfig getConfig()
    {
        return data;
    }

    public void setConfig(RemoteConfig remoteconfig)
    {
        data = remoteconfig;
    }

    public RemoteConfigApi$ApiResult(RemoteConfigApi remoteconfigapi)
    {
        super();
        api = remoteconfigapi;
    }
}
