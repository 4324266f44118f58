/*
 * Sends the two given ids as RequestParams to the exercises endpoint under ApiUrls.shenlunBaseUrl
 * and decodes the JSON reply into an Exercise.
 */
package unnamed;

import com.vallenix.android.essay.data.question.Exercise;

public final class ExerciseRequest extends FormRequest {
    @Override
    protected final Object decodeResponse(final String s) {
        return JsonUtil.getGson().fromJson(s, Exercise.class);
    }

    public ExerciseRequest(final long n, final long n2) {
        super(String.format("%s/exercises", ApiUrls.shenlunBaseUrl), new RequestParams(n, n2));
    }
}
