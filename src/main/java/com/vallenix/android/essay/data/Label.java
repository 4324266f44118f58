package com.vallenix.android.essay.data;

import com.vallenix.android.common.data.BaseData;

/**
 * A label papers are grouped under, with its counts in labelMeta.
 */
public class Label extends BaseData {
	private String name;
	private LabelMeta labelMeta;

	public String getName() {
		return name;
	}

	public LabelMeta getLabelMeta() {
		return labelMeta;
	}
}
