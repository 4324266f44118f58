/*
 * Fetches jams for a label version, sent as the uv query value, and maps the result JSON object to
 * JamBriefReports. For example, label version 42 gives .../jams/VersionLabelJams?uv=42.
 */
package unnamed;

import com.vallenix.android.essay.feature.jam.data.JamBriefReports;

import org.json.JSONObject;

public final class JamBriefReportsRequest extends JsonResultRequest<PhoneParams, JamBriefReports> {
    public static int count = 0;

    @Override
    protected final JamBriefReports parseResult(JSONObject json) throws ResponseFailureException {
        return JsonUtil.parseObject(json, JamBriefReports.class);
    }

    public JamBriefReportsRequest(long labelVersion) {
        super(JamUrls.getVersionLabelUrl(labelVersion), RequestParams2.DEFAULT_FORM);
    }
}
