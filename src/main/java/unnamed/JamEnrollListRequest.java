/*
 * Fetches the jam enroll list with default form parameters and decodes the whole reply into one
 * JamEnroll with Gson.
 */
package unnamed;

import com.vallenix.android.essay.feature.jam.data.JamEnroll;

public final class JamEnrollListRequest extends BaseFormRequest<PhoneParams, JamEnroll> {
    @Override
    protected final JamEnroll decodeResponse(String response) {
        return JsonUtil.getGson().fromJson(response, JamEnroll.class);
    }

    public JamEnrollListRequest() {
        super(JamUrls.getEnrollListUrl(), RequestParams2.DEFAULT_FORM);
    }
}
