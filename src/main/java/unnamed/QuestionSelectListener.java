package unnamed;

/**
 * Told when another question is selected, with the positions of the previous and the new one.
 */
public interface QuestionSelectListener {
    void onQuestionSelected(int previous, int next);
}
