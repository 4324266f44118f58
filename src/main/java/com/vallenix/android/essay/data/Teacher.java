package com.vallenix.android.essay.data;

import com.vallenix.android.common.data.BaseData;

/**
 * The teacher a solution of a paper is credited to.
 */
public class Teacher extends BaseData {
	private String name;

	public String getName() {
		return name;
	}
}
