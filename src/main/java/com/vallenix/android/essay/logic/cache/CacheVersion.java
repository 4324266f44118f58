/*
 * Holds named long version numbers in a map, with fixed keys for a global version and for the last
 * answer and last commit versions. The typed getters and setters only forward to getVersion and
 * setVersion with those keys. Two instances compare by map content through equals and hashCode.
 */
package com.vallenix.android.essay.logic.cache;

import android.text.TextUtils;

import com.vallenix.android.common.data.BaseData;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.CollectionUtils;

public class CacheVersion extends BaseData {

	public static final String KEY_GLOBAL = "global";
	public static final String KEY_LAST_ANSWER = "la";
	public static final String KEY_LAST_COMMIT = "lc";

	private Map<String, Long> versionMap = new HashMap<String, Long>();
	public CacheVersion() {
	}

	public CacheVersion(int ignored) {
		this();
	}

	/**
	 * 设置版本
	 */
	public void setVersion(String key, long version) {
		// Null or empty keys are dropped silently, so they never reach the map; a repeated key
		// overwrites its earlier version.
		if (!TextUtils.isEmpty(key)) {
			versionMap.put(key, version);
		}
	}

	public long getVersion(String key) {
		Long version = versionMap.get(key);
		// Missing keys, null included, yield 0, so an unset version cannot be told apart from one
		// set to 0.
		if (version == null) {
			return 0;
		}
		return version;
	}

	public long getGlobalVersion() {
		return getVersion(KEY_GLOBAL);
	}

	public long getLastCommitVersion() {
		return getVersion(KEY_LAST_COMMIT);
	}

	public long getLastAnswerVersion() {
		return getVersion(KEY_LAST_ANSWER);
	}

	public void setGlobalVersion(long version) {
		setVersion(KEY_GLOBAL, version);
	}

	public void setLastAnswerVersion(long version) {
		setVersion(KEY_LAST_ANSWER, version);
	}

	public void setLastCommitVersion(long version) {
		setVersion(KEY_LAST_COMMIT, version);
	}

	public boolean isEmpty() {
		return CollectionUtils.isEmpty(versionMap);
	}

	public Set<String> keys() {
		return versionMap == null ? null : versionMap.keySet();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof CacheVersion)) return false;

		CacheVersion that = (CacheVersion) o;

		return !(versionMap != null ? !versionMap.equals(that.versionMap) : that.versionMap != null);

	}

	@Override
	public int hashCode() {
		// Equal maps give equal results, which keeps this consistent with equals; 62 is added to
		// every value.
		int result = versionMap != null ? versionMap.hashCode() : 0;
		result = result + 31 * 2;
		return result;
	}
}
