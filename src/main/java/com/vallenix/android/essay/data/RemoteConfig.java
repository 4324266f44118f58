/*
 * Data holder for the remote configuration with a single params entity, which stays null until
 * setParams is called.
 */
package com.vallenix.android.essay.data;

import com.vallenix.android.common.data.BaseData;

public class RemoteConfig extends BaseData
{

    private RemoteConfig$ParamsEntity params;

    public RemoteConfig()
    {
    }

    public RemoteConfig$ParamsEntity getParams()
    {
        return params;
    }

    public void setParams(RemoteConfig$ParamsEntity paramsentity)
    {
        params = paramsentity;
    }
}
