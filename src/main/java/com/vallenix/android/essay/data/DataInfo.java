package com.vallenix.android.essay.data;

import com.vallenix.android.common.data.BaseData;

/**
 * Base of the response wrappers; each subclass declares its own data field with the payload.
 */
public class DataInfo extends BaseData {
}
