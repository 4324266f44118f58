/*
 * Fetches a jam's exercise report with the default form parameters and decodes it with Gson. The
 * offline cache is on and also keeps empty responses. Its version key combines the logged-in user
 * with the caller's cacheId, so the key changes when either one changes.
 */
package unnamed;

import com.vallenix.android.essay.feature.smartcheck.data.ExerciseReport;

public final class ExerciseReportRequest extends BaseFormRequest<PhoneParams, ExerciseReport> {
    private long cacheId;

    @Override
    protected final ExerciseReport decodeResponse(String response) {
        return JsonUtil.getGson().fromJson(response, ExerciseReport.class);
    }

    public ExerciseReportRequest(long jamId, long cacheId) {
        super(JamUrls.getReportUrl(jamId), RequestParams2.DEFAULT_FORM);
        this.cacheId = cacheId;
    }

    @Override
    protected final boolean enableOfflineCache() {
        return true;
    }

    @Override
    protected final String getOfflineCacheVersionKey() {
        // Concatenates the current user id (0 when logged out) with cacheId, e.g. 7 and 30 give
        // "7_30".
        return "" + UserManager.getInstance().getUserIdOrZero() + "_" + this.cacheId;
    }

    @Override
    protected final boolean isCacheEmptyResponse() {
        return true;
    }
}
