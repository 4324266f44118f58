/*
 * Supplies a production key and a test key through the FbFlurryConst interface, from one instance
 * created on first use.
 */
package com.vallenix.android.essay.constant;

import com.vallenix.android.common.constant.FbFlurryConst;

/**
 * Flurry常量
 * 
 */
public class FlurryConst implements FbFlurryConst {
	private static final String KEY = "YOUR_FLURRY_KEY";
	private static final String KEY_TEST = "YOUR_FLURRY_TEST_KEY";

	private static FlurryConst me = null;

	private FlurryConst() {
	}

	public static FlurryConst getInstance() {
		if (me != null) {
			return me;
		}

		// The null check repeated under the lock keeps racing first callers from creating two
		// instances.
		synchronized (FlurryConst.class) {
			if (me == null) {
				me = new FlurryConst();
			}
		}

		return me;
	}

	@Override
	public String getFlurryKey() {
		return KEY;
	}

	@Override
	public String getFlurryKeyTest() {
		return KEY_TEST;
	}
}
