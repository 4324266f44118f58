/*
 * Exposes the debug switch through FbMiscConst.isDebug and names the SSO services weibo, qq and
 * renren; one instance is created lazily on the first getInstance call.
 */
package com.vallenix.android.essay.constant;

import com.vallenix.android.common.constant.FbMiscConst;

/**
 * 其他配置常量
 * 
 */
public class MiscConst implements FbMiscConst {
	/**
	 * Because this is false, isDebug reports non-debug mode.
	 */
	public static final boolean DEBUG = false;

	/**
	 * 使用的SSO服务名
	 */
	public static final String OAUTH_WEIBO = "weibo";
	public static final String OAUTH_QQ = "qq";
	public static final String OAUTH_RENREN = "renren";

	private static volatile MiscConst me = null;

	private MiscConst() {
	}

	public static MiscConst getInstance() {
		if (me == null) {
			synchronized (MiscConst.class) {
				if (me == null) {
					me = new MiscConst();
				}
			}
		}

		return me;
	}

	@Override
	public boolean isDebug() {
		return DEBUG;
	}
}
