/*
 * Fetches the report for the given exercise id and decodes the JSON body into an ExerciseReport
 * with the shared Gson. Offline caching is turned on for this request.
 */
package unnamed;

import com.vallenix.android.essay.feature.smartcheck.data.ExerciseReport;

public class ExerciseReportRequest2 extends BaseFormRequest<PhoneParams, ExerciseReport> implements Sized {
    @Override
    protected ExerciseReport decodeResponse(final String s) {
        return JsonUtil.getGson().fromJson(s, ExerciseReport.class);
    }

    public ExerciseReportRequest2(final long n) {
        super(ShenlunUrls.exerciseReportUrl(n), RequestParams2.DEFAULT_FORM);
    }

    @Override
    protected String apiName() {
        return ExerciseReportRequest2.class.getSimpleName();
    }

    @Override
    public final int size2() {
        return 2;
    }

    @Override
    protected boolean enableOfflineCache() {
        return true;
    }

    @Override
    protected String getOfflineCacheVersionKey() {
        // The cache key joins the user id (0 when there is none) and the global cache version, for
        // example "123_7". A different user or a new version therefore gives a different key.
        final int userIdOrZero = UserManager.getInstance().getUserIdOrZero();
        CacheVersionManager.getInstance();
        return userIdOrZero + "_" + CacheVersionManager.loadVersion(2).getGlobalVersion();
    }
}
