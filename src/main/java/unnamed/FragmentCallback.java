package unnamed;

import com.vallenix.android.essay.data.question.Exercise;
import com.vallenix.android.essay.data.question.PaperSolution;

/**
 * Link from the answer editor to its screen: the exercise and paper being answered, answer edits,
 * the way back to the materials and the submit.
 */
public abstract class FragmentCallback {

    public abstract Exercise getExercise();

    public abstract PaperSolution getSolution();

    public abstract void onAnswerChanged();

    public abstract void onAnswerEdit();

    public abstract boolean onBackToMaterial();

    public abstract void onSubmit();

    /** The answer card button of the edit view leads back to the materials. */
    public final void onAnswerCardClick() {
        onBackToMaterial();
    }

    public final void onQuestionChanged() {
        onAnswerEdit();
    }

    public final void submit() {
        onSubmit();
    }
}
