/*
 * Defines the string keys under which values such as a label id, title, paper id, service name,
 * quiz and QR text are passed, adding to any keys declared in FbArgumentConst.
 */
package com.vallenix.android.essay.constant;

import com.vallenix.android.common.constant.FbArgumentConst;

/**
 * 传递参数常量
 * 
 */
public class ArgumentConst implements FbArgumentConst {
	public static final String COOKIE = "cookie";

	public static final String MESSAGE = "message";

	public static final String LABEL_ID = "labelId";
	public static final String TITLE = "title";
	public static final String DESC = "desc";
	public static final String REFERENCE = "reference";
	public static final String PAPER_ID = "paperId";
	public static final String SERVICE = "service";
	public static final String NAME = "name";
	public static final String QUIZ = "quiz";
	public static final String QRTEXT = "qrtext";
}
