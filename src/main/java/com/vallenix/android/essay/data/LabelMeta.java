/*
 * Plain holder for a label's numeric id, its paper count and a difficulty value, with getters,
 * setters and a toString listing all three fields.
 */
package com.vallenix.android.essay.data;

import com.vallenix.android.common.data.BaseData;

public class LabelMeta extends BaseData {
	private int id;
	private int paperCount;
	/**
	 * Kept as a double, so fractional difficulty values are stored as given.
	 */
	private double difficulty;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPaperCount() {
		return paperCount;
	}

	public void setPaperCount(int paperCount) {
		this.paperCount = paperCount;
	}

	public double getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(double difficulty) {
		this.difficulty = difficulty;
	}

	@Override
	public String toString() {
		return "LabelMeta [id=" + id + ", paperCount=" + paperCount
				+ ", difficulty=" + difficulty + "]";
	}
}
