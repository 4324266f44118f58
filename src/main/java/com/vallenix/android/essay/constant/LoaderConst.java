/*
 * Integer constants used as loader IDs for labels, papers, a single paper and quizzes.
 */
package com.vallenix.android.essay.constant;

/**
 * Loader常量
 * 
 */
public class LoaderConst {
	public static final int ID_LABELS = 0;
	public static final int ID_PAPERS = 0;
	public static final int ID_SINGLE_PAPER = 0;
	public static final int ID_QUIZ = 0;
}
