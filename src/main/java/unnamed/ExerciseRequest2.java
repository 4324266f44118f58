/*
 * Requests an exercise for a paper: the paper id goes into the form parameters sent to the common
 * exercises URL, and the reply is parsed into an Exercise.
 */
package unnamed;

import com.vallenix.android.essay.data.question.Exercise;

public final class ExerciseRequest2 extends FormRequest implements Sized {

    public ExerciseRequest2(long paperId) {
        super(ApiUrls.getExercisesUrl(), new RequestParams(paperId));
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
