package com.vallenix.android.essay.data.question;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/**
 * A paper with its questions (and their solutions) and its materials.
 */
public class PaperSolution extends BaseData {
    private long id;
    private String name;
    private List<QuestionSolution> questions;
    private List<Material> materials;

    public String getName() {
        return name;
    }

    public List<QuestionSolution> getQuestions() {
        return questions;
    }

    public List<Material> getMaterials() {
        return materials;
    }
}
