/*
 * Describes a question by its display text, the indexes of the materials it uses, a word count and
 * nested subquestions of the same type, so questions form a tree.
 */
package com.vallenix.android.essay.data;

import com.vallenix.android.common.data.BaseData;

import java.util.Arrays;

/**
 * 试题信息
 * 
 */
public class Question extends BaseData {
	/**
	 * 小题显示描述
	 */
	private String content;

	/**
	 * 小题用到的材料索引
	 */
	private int[] materialIndexes;

	/**
	 * 该小题的字数
	 */
	private int wordCount;

	/**
	 * 次级小题
	 */
	private Question[] subquestions;

	public Question() {
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int[] getMaterialIndexes() {
		// Returns the stored array, not a copy, so callers that modify it change this question.
		return materialIndexes;
	}

	public void setMaterialIndexes(int[] materialIndexes) {
		this.materialIndexes = materialIndexes;
	}

	public int getWordCount() {
		return wordCount;
	}

	public void setWordCount(int wordCount) {
		this.wordCount = wordCount;
	}

	public Question[] getSubquestions() {
		return subquestions;
	}

	public void setSubquestions(Question[] subquestions) {
		this.subquestions = subquestions;
	}

	@Override
	public String toString() {
		// Arrays.toString calls toString on each subquestion, so the output covers the whole tree,
		// and null arrays print as null.
		return "Question [content=" + content + ", materialIndexes="
				+ Arrays.toString(materialIndexes) + ", wordCount=" + wordCount
				+ ", subquestions=" + Arrays.toString(subquestions) + "]";
	}
}
