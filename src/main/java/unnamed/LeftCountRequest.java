/*
 * Fetches the left-count record for the given id from ShenlunUrls.leftCountUrl and decodes the
 * JSON into a LeftCount. Its API name is the fully qualified class name.
 */
package unnamed;

import com.vallenix.android.essay.feature.smartcheck.data.LeftCount;

public class LeftCountRequest extends BaseFormRequest<PhoneParams, LeftCount> {
    @Override
    protected LeftCount decodeResponse(final String s) {
        return JsonUtil.getGson().fromJson(s, LeftCount.class);
    }

    public LeftCountRequest(final long n) {
        super(ShenlunUrls.leftCountUrl(n), RequestParams2.DEFAULT_FORM);
    }

    @Override
    protected String apiName() {
        return LeftCountRequest.class.getName();
    }
}
