/*
 * Fetches a jam's saved user answers as a list, parsing each item's string form into a UserAnswer
 * with Gson. Offline caching follows useCache, which the one-argument constructor sets to false.
 */
package unnamed;

import com.vallenix.android.essay.data.question.UserAnswer;

public final class UserAnswersRequest extends RawListRequest<PhoneParams, UserAnswer> {
    private boolean useCache = false;

    @Override
    protected final UserAnswer parseResult(Object item) {
        return JsonUtil.getGson().fromJson(item.toString(), UserAnswer.class);
    }

    public UserAnswersRequest(long jamId, boolean useCache) {
        super(JamUrls.getUserAnswersUrl(jamId), RequestParams2.DEFAULT_FORM);
        this.useCache = useCache;
    }

    public UserAnswersRequest(long jamId) {
        this(jamId, false);
    }

    @Override
    protected final boolean enableOfflineCache() {
        return this.useCache;
    }
}
