package com.vallenix.android.essay.data.question;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/**
 * A question with its solution parts. {@code parentContent} is set locally when sub-questions are
 * listed on their own.
 */
public class QuestionSolution extends BaseData {
    private long id;
    private String content;
    private transient String parentContent;
    private List<QuestionSolution> subQuestions;
    private List<AccessoriesEntity> accessories;
    private List<SolutionAccessory> solutionAccessories;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getParentContent() {
        return parentContent;
    }

    public void setParentContent(String parentContent) {
        this.parentContent = parentContent;
    }

    public List<QuestionSolution> getSubQuestions() {
        return subQuestions;
    }

    public List<AccessoriesEntity> getAccessories() {
        return accessories;
    }

    /**
     * The first solution part of the given type, or null.
     */
    public SolutionAccessory getSolutionAccessory(String type) {
        if (solutionAccessories != null) {
            for (SolutionAccessory accessory : solutionAccessories) {
                if (type.equals(accessory.getType())) {
                    return accessory;
                }
            }
        }
        return null;
    }

    /**
     * Answer settings of the question; wordCount is the word limit.
     */
    public static class AccessoriesEntity extends BaseData {
        private int wordCount;

        public int getWordCount() {
            return wordCount;
        }
    }
}
