package com.vallenix.android.essay.data;

import com.vallenix.android.common.dataSource.db.IdJson;

/**
 * A whole paper: its materials, its questions and the teachers' solutions. Cached by id as JSON.
 */
public class Paper extends IdJson {
	private int id;
	private String[] materials;
	private Question[] questions;
	private PaperSolution[] solutions;

	@Override
	public int getId() {
		return id;
	}

	public String[] getMaterials() {
		return materials;
	}

	public Question[] getQuestions() {
		return questions;
	}

	public PaperSolution[] getSolutions() {
		return solutions;
	}
}
