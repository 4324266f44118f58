/*
 * Sends a jam's user answers, turned into JSON by getDoubleGson, to the async exercise update URL,
 * and size2 reports 2.
 */
package unnamed;

import com.vallenix.android.essay.data.question.UserAnswer;

public final class JamExerciseUpdateRequest extends JsonPostRequest<Void> implements Sized {
    public JamExerciseUpdateRequest(long jamId, UserAnswer[] userAnswers, Callback callback) {
        super(JamUrls.getExerciseUpdateUrl(jamId), JsonUtil.getDoubleGson().toJson(userAnswers), callback);
    }

    @Override
    public final int size2() {
        return 2;
    }
}
