/*
 * Posts the user's answers for one exercise as a JSON array, serialized with the double Gson
 * instance, to that exercise's incr URL. The callback is passed straight to JsonPostRequest.
 */
package unnamed;

import com.vallenix.android.essay.data.question.UserAnswer;

public final class UserAnswerSubmitRequest extends JsonPostRequest<Void> implements Sized{

    public UserAnswerSubmitRequest(long exerciseId, UserAnswer[] userAnswers,
                                   Callback callback) {
        super(ApiUrls.getExerciseIncrUrl(exerciseId), JsonUtil.getDoubleGson().toJson(userAnswers), callback);
    }

    @Override
    public final int size2() {
        return 2;
    }
}
