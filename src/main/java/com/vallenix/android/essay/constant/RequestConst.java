/*
 * Request codes 1 and 2, for selecting a quiz and for registering.
 */
package com.vallenix.android.essay.constant;

/**
 * Request常量
 * 
 */
public class RequestConst {
	public static final int SELECT_QUIZ = 1;
	public static final int REGISTER = 2;
}
