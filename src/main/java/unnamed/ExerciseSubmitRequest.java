package unnamed;

/**
 * Submits an exercise for checking (form status=1). The server answers 402 when no check is left
 * and 409 when the exercise was already checked.
 */
public final class ExerciseSubmitRequest extends FormRequest<AccountParams, Void> {

    public ExerciseSubmitRequest(long exerciseId) {
        super(ApiUrls.getExerciseUrl(exerciseId) + "/submit", new AccountParams());
    }
}
