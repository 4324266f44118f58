/*
 * Base class for question fragments, with a shared helper that turns a list of questions and their
 * sub-questions into one flat sequence.
 */
package com.vallenix.android.essay.feature.question.fragment;

import com.vallenix.android.essay.data.question.QuestionSolution;
import com.vallenix.android.essay.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuestionFragment extends BaseFragment {
    /**
     * Questions without sub-questions are kept as they are. A question with sub-questions is
     * replaced by them, in order, and each one gets the parent's content. For example, [A, B(b1,
     * b2), C] becomes [A, b1, b2, C], with b1 and b2 holding B's content. The sub-question objects
     * themselves are changed, and an empty input gives an empty list.
     */
    protected static List<QuestionSolution> flattenSubQuestions(List<QuestionSolution> list) {
        List<QuestionSolution> result = new ArrayList<QuestionSolution>();
        for (QuestionSolution question : list) {
            if (question.getSubQuestions() == null || question.getSubQuestions().size() == 0) {
                result.add(question);
            } else {
                for (QuestionSolution subQuestion : question.getSubQuestions()) {
                    subQuestion.setParentContent(question.getContent());
                    result.add(subQuestion);
                }
            }
        }
        return result;
    }
}
