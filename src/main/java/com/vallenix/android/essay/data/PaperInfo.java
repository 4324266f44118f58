package com.vallenix.android.essay.data;

import com.vallenix.android.common.data.BaseData;

/**
 * A paper in a paper list: its id, name and the teachers whose solutions it carries.
 */
public class PaperInfo extends BaseData {
	private int id;
	private String name;
	private Teacher[] teachers;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Teacher[] getTeachers() {
		return teachers;
	}
}
