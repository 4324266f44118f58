/*
 * Gives the app one shared factory for its constant providers. getInstance creates it lazily with
 * double-checked locking by calling FbApplication.getInstance().initSingletonFactory(), which must
 * assign me; if it does not, null is returned.
 */
package com.vallenix.android.common.singleton;

import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.constant.FbFlurryConst;
import com.vallenix.android.common.constant.FbMiscConst;
import com.vallenix.android.common.constant.FbUIConst;
import com.vallenix.android.common.constant.FbUrlConst;

public abstract class FbSingletonFactory {

	/**
	 * Volatile, so a thread that skips the lock still sees a fully built instance.
	 */
	protected static volatile FbSingletonFactory me;

	protected FbSingletonFactory() {
		super();
	}

	public static FbSingletonFactory getInstance() {
		if (me == null) {
			synchronized (FbSingletonFactory.class) {
				if (me == null) {
					FbApplication.getInstance().initSingletonFactory();
				}
			}
		}
		return me;
	}

	public abstract FbFlurryConst getFlurryConst();
	public abstract FbMiscConst getMiscConst();
	public abstract FbUIConst getUIConst();
	public abstract FbUrlConst getUrlConst();
}
