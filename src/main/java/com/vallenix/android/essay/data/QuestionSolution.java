/*
 * Answer for one question: a hint, an array of answer texts or key points, and nested subsolutions
 * of the same type, forming a tree.
 */
package com.vallenix.android.essay.data;

import com.vallenix.android.common.data.BaseData;

import java.util.Arrays;

/**
 * 一道小题的答案
 */
public class QuestionSolution extends BaseData {
	/**
	 * 解题提示
	 */
	private String hint;

	/**
	 * 答案或答题要点
	 */
	private String[] answers;

	/**
	 * 次级小题答案
	 */
	private QuestionSolution[] subsolutions;

	public QuestionSolution() {
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public String[] getAnswers() {
		return answers;
	}

	public void setAnswers(String[] answers) {
		this.answers = answers;
	}

	public QuestionSolution[] getSubsolutions() {
		return subsolutions;
	}

	public void setSubsolutions(QuestionSolution[] subsolutions) {
		this.subsolutions = subsolutions;
	}

	@Override
	public String toString() {
		// Recurses through subsolutions via Arrays.toString, which prints null for a missing array
		// rather than failing.
		return "QuestionSolution [hint=" + hint + ", answers="
				+ Arrays.toString(answers) + ", subsolutions="
				+ Arrays.toString(subsolutions) + "]";
	}
}
