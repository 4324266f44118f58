/*
 * A login action string plus message codes 0 to 4 for decoding, its outcomes, quitting and
 * restarting preview.
 */
package com.vallenix.android.essay.constant;

/**
 * Message常量
 * 
 */
public class MessageConst {
	public static final String USER_LOGIN = "action.account.login";

	public static final int DECODE = 0;
	public static final int DECODE_SUCCESS = 1;
	public static final int DECODE_FAILED = 2;
	public static final int QUIT = 3;
	public static final int RESTART_PREVIEW = 4;
}
