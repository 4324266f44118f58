/*
 * Holds a full set of answers: the related Teacher, a material analysis text and an array of
 * QuestionSolution entries. Its fields, accessors and toString mirror PaperSolution and differ
 * only in the class name that toString prints.
 */
package com.vallenix.android.essay.data;

import com.vallenix.android.common.data.BaseData;

import java.util.Arrays;

/**
 * 描述一套答案
 * 
 */
public class Solution extends BaseData {
	/**
	 * 卷面标识的关联老师
	 */
	private Teacher teacher;

	/**
	 * 材料分析
	 */
	private String materialAnalysis;

	/**
	 * 试题答案
	 */
	private QuestionSolution[] questionSolutions;

	public Solution() {
	}

	public Teacher getTeacher() {
		return teacher;
	}

	public void setTeacher(Teacher teacher) {
		this.teacher = teacher;
	}

	public String getMaterialAnalysis() {
		return materialAnalysis;
	}

	public void setMaterialAnalysis(String materialAnalysis) {
		this.materialAnalysis = materialAnalysis;
	}

	public QuestionSolution[] getQuestionSolutions() {
		// Hands back the stored array itself, so a caller that replaces entries alters this
		// Solution.
		return questionSolutions;
	}

	public void setQuestionSolutions(QuestionSolution[] questionSolutions) {
		this.questionSolutions = questionSolutions;
	}

	@Override
	public String toString() {
		return "Solution [teacher=" + teacher + ", materialAnalysis="
				+ materialAnalysis + ", questionSolutions="
				+ Arrays.toString(questionSolutions) + "]";
	}
}
