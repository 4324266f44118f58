package unnamed;

import com.vallenix.android.essay.data.question.PaperSolution;

import java.util.List;

/**
 * What the material page asks of its screen: the paper, the switch button under the materials,
 * the title bar's right button, the text size and the marks of each material.
 */
public interface QuestionManager {
    void prepare();

    PaperSolution getPaperSolution();

    boolean hasRightAction();

    String getSwitchText();

    void onSwitchClicked();

    /** The title bar's right button. */
    void applyTheme();

    void setTextSize(int textSize);

    void addMark(long materialId, Range range);

    void removeMark(long materialId, Range range);

    List<Range> getMarks(long materialId);
}
