/*
 * Fetches one jam by id and version from the CDN v3 path and maps the result JSON object to a Jam,
 * with the offline cache enabled.
 */
package unnamed;

import com.vallenix.android.essay.feature.jam.data.Jam;

import org.json.JSONObject;

public final class JamFetchRequest extends JsonResultRequest<PhoneParams, Jam> {
    @Override
    protected final Jam parseResult(JSONObject json) throws ResponseFailureException {
        return JsonUtil.parseObject(json, Jam.class);
    }

    public JamFetchRequest(long id, long version) {
        super(JamUrls.getCdnV3Url(id, version), RequestParams2.DEFAULT_FORM);
    }

    @Override
    protected final boolean enableOfflineCache() {
        return true;
    }
}
