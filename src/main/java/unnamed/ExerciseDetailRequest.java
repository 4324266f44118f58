/*
 * Fetches one exercise by id from its own URL with the default form parameters, and parses the
 * response body into an Exercise with the shared Gson instance.
 */
package unnamed;

import com.vallenix.android.essay.data.question.Exercise;

public final class ExerciseDetailRequest extends BaseFormRequest implements Sized{

    public ExerciseDetailRequest(long exerciseId) {
        super(ApiUrls.getExerciseUrl(exerciseId), RequestParams2.DEFAULT_FORM);
    }

    @Override
    protected final Object decodeResponse(String content) {
        return JsonUtil.getGson().fromJson(content, Exercise.class);
    }

    @Override
    public final int size2() {
        return 2;
    }
}
