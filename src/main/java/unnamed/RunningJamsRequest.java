/*
 * Fetches the running jams from the jams v3 URL and decodes the result JSON object into
 * RunningJams by parsing its text with Gson.
 */
package unnamed;

import com.vallenix.android.essay.feature.jam.data.RunningJams;

import org.json.JSONObject;

public final class RunningJamsRequest extends JsonResultRequest {
    @Override
    protected final Object parseResult(JSONObject json) {
        return JsonUtil.getGson().fromJson(json.toString(), RunningJams.class);
    }

    public RunningJamsRequest() {
        super(JamUrls.getJamsV3Url(), RequestParams2.DEFAULT_FORM);
    }
}
