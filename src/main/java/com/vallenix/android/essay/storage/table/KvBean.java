package com.vallenix.android.essay.storage.table;

import com.j256.ormlite.field.DatabaseField;

/**
 * A key/value row of an ORMLite table; subclasses name the table.
 */
public class KvBean {

	@DatabaseField(id = true, columnName = "key")
	protected String key;

	@DatabaseField(columnName = "value")
	protected String value;

	public KvBean() {
	}

	public KvBean(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * The key the row is stored under.
	 */
	public String genUniqKey() {
		return key;
	}
}
