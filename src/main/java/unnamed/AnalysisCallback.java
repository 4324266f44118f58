package unnamed;

import com.vallenix.android.essay.data.question.Exercise;
import com.vallenix.android.essay.feature.smartcheck.data.QuestionAnalysis;
import com.vallenix.android.essay.feature.smartcheck.data.QuestionDiagnose;

import java.util.HashMap;

/**
 * Solution callback of the correction analysis screen. The screen supplies the report type, the
 * exercise with the user's answers and the diagnoses; the analysis page reads them under its own
 * names.
 */
public abstract class AnalysisCallback implements SolutionCallback {

    public abstract int getReportType();

    public abstract Exercise getExercise();

    public abstract HashMap<Long, QuestionDiagnose> getQuestionDiagnoses();

    public abstract QuestionAnalysis[] getQuestionAnalyses();

    public abstract void showMaterialPage();

    @Override
    public final void showMaterial() {
        showMaterialPage();
    }

    public final int getSolutionType() {
        return getReportType();
    }

    public final Exercise getExerciseReport() {
        return getExercise();
    }

    public final HashMap<Long, QuestionDiagnose> getAnalysisMap() {
        return getQuestionDiagnoses();
    }
}
