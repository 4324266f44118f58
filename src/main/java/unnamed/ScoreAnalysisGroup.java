/*
 * Groups score analyses under one name with counts and a score, and derives the id and diagnoses
 * that DiagnosePopupHandler uses. analysisId relies on primaryAnalysis to pick a representative
 * analysis, preferring one with a diagnose. collectDiagnoses gathers every diagnose that has
 * advantages or issues, in list order.
 */
package unnamed;

import com.vallenix.android.essay.feature.smartcheck.data.QuestionDiagnose;
import com.vallenix.android.essay.feature.smartcheck.data.ScoreAnalysis;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ScoreAnalysisGroup {
    public String groupName;
    public int questionCount;
    public double score;
    public int wrongCount;
    public int selectedIndex = -1;
    public List<ScoreAnalysis> analyses = new ArrayList<ScoreAnalysis>();
    public boolean selected = false;

    public final long analysisId() {
        final ScoreAnalysis primaryAnalysis = this.primaryAnalysis();
        // For example, [A without a diagnose, B with one] gives B's id, [A, C] with no diagnoses
        // gives A's id, and an empty list gives -1.
        long id;
        if (primaryAnalysis != null) {
            id = primaryAnalysis.getId();
        }
        else {
            id = -1L;
        }
        return id;
    }

    // First analysis that has a diagnose, otherwise the first analysis (null when empty)
    public final ScoreAnalysis primaryAnalysis() {
        ScoreAnalysis first = null;
        final Iterator<ScoreAnalysis> iterator = this.analyses.iterator();
        while (iterator.hasNext()) {
            final ScoreAnalysis scoreAnalysis = iterator.next();
            if (first == null) {
                first = scoreAnalysis;
            }
            if (scoreAnalysis.getDiagnose() != null) {
                return scoreAnalysis;
            }
        }
        return first;
    }

    public final List<QuestionDiagnose.Diagnose> collectDiagnoses() {
        final ArrayList<QuestionDiagnose.Diagnose> list = new ArrayList<QuestionDiagnose.Diagnose>();
        // The result follows the order of the analyses list, so its first entry is the diagnose
        // DiagnosePopupHandler shows first.
        for (final ScoreAnalysis scoreAnalysis : this.analyses) {
            final QuestionDiagnose.Diagnose diagnose = scoreAnalysis.getDiagnose();
            if (diagnose != null) {
                final String a = StringUtils.join(diagnose.getAdvantages());
                final String a2 = StringUtils.join(diagnose.getIssues());
                // skip diagnoses with neither advantages nor issues
                if (StringUtils.isEmpty(a) && StringUtils.isEmpty(a2)) {
                    continue;
                }
                list.add(diagnose);
            }
        }
        return list;
    }
}
