package com.vallenix.android.essay.data;

import com.vallenix.android.common.data.BaseData;

import java.io.Serializable;

/**
 * An exam (quiz) the user prepares for; a user carries the one he picked. Serializable so it can
 * travel as an intent extra.
 */
public class Quiz extends BaseData implements Serializable {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
