package unnamed;

import com.vallenix.android.essay.data.question.PaperSolution;

/**
 * What a solution page asks of its screen: the paper, the paper download and the way back to the
 * materials.
 */
public interface SolutionCallback {
    PaperSolution getPaperSolution();

    void downloadPaper();

    void showMaterial();
}
