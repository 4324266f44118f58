/*
 * Fetches a jam's position report with default form parameters, decodes it with Gson and enables
 * the offline cache. The userId passed in does not enter the URL. It only feeds the cache key, so
 * different userId values for one jam get different keys.
 */
package unnamed;

import com.vallenix.android.essay.feature.jam.data.JamPositionReport;

public final class JamPositionReportRequest extends BaseFormRequest<PhoneParams, JamPositionReport> {
    private long userId;

    @Override
    protected final JamPositionReport decodeResponse(String response) {
        return JsonUtil.getGson().fromJson(response, JamPositionReport.class);
    }

    public JamPositionReportRequest(long jamId, long userId) {
        super(JamUrls.getPositionReportUrl(jamId), RequestParams2.DEFAULT_FORM);
        this.userId = userId;
    }

    @Override
    protected final boolean enableOfflineCache() {
        return true;
    }

    /**
     * The key joins the logged-in user id (0 when logged out) with userId. For example, 7 and 12
     * give "7_12".
     */
    @Override
    protected final String getOfflineCacheVersionKey() {
        return "" + UserManager.getInstance().getUserIdOrZero() + "_" + this.userId;
    }
}
