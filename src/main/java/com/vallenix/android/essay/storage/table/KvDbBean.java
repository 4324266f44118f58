/*
 * ORMLite entity for the kvdb table holding one key/value pair, whose unique key is the key
 * itself.
 */
package com.vallenix.android.essay.storage.table;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "kvdb")
public class KvDbBean extends KvBean {

	public KvDbBean() {
	}

	public KvDbBean(String key, String value) {
		super(key, value);
	}

	@Override
	public String genUniqKey() {
		return key;
	}
}
