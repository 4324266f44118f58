/*
 * Fetches the waiting report list for jams and turns each raw list item into a JamBriefReport by
 * parsing its string form with getDoubleGson.
 */
package unnamed;

import com.vallenix.android.essay.feature.jam.data.JamBriefReport;

public final class JamBriefReportRequest extends RawListRequest<PhoneParams, JamBriefReport> {
    @Override
    protected final JamBriefReport parseResult(Object item) {
        return JsonUtil.getDoubleGson().fromJson(item.toString(), JamBriefReport.class);
    }

    public JamBriefReportRequest() {
        super(JamUrls.getWaitingReportListUrl(), RequestParams2.DEFAULT_FORM);
    }
}
