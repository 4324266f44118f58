/*
 * Empty BaseData type held by RemoteConfig as its params value.
 */
package com.vallenix.android.essay.data;

import com.vallenix.android.common.data.BaseData;

public class RemoteConfig$ParamsEntity
    extends BaseData
{
}
