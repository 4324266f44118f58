/*
 * Base JSON data type: writeJson serializes this object through JsonUtil.toJsonSafe, and isValid
 * defaults to true.
 */
package com.vallenix.android.common.data;

import com.vallenix.android.network.IJsonable;

import unnamed.JsonUtil;

public class BaseData implements IJsonable {

	@Override
	public String writeJson() {
		return JsonUtil.toJsonSafe(this);
	}

	public boolean isValid(){
		return true;
	}
}
