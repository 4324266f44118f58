/*
 * Submits a jam's exercise to its submit URL with an AccountParams whose only value is status 1,
 * and size2 reports 2.
 */
package unnamed;

public final class JamExerciseSubmitRequest extends FormRequest<AccountParams, Void> implements Sized {
    public JamExerciseSubmitRequest(long jamId) {
        this(jamId, null);
    }

    private JamExerciseSubmitRequest(long jamId, Callback callback) {
        super(JamUrls.getExerciseSubmitUrl2(jamId), new AccountParams(), null);
    }

    @Override
    public final int size2() {
        return 2;
    }
}
