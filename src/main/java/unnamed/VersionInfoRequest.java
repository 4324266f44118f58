/*
 * JSON request for version info that parses the result into VersionInfo and reports a cache time
 * of 86400.
 */
package unnamed;

import com.vallenix.android.common.data.VersionInfo;

import org.json.JSONObject;

public abstract class VersionInfoRequest extends JsonResultRequest {
    @Override
    protected final Object parseResult(final JSONObject object) throws ResponseFailureException {
        return JsonUtil.parseObject(object, VersionInfo.class);
    }

    public VersionInfoRequest() {
        // The AppFactory instance must be set before construction, since the URL comes from its
        // API service.
        super(AppFactory.getInstance().getApiService().buildVersionsUrl(), RequestParams2.DEFAULT_FORM);
    }

    @Override
    protected int getCacheTime() {
        return 86400;
    }


    @Override
    protected String apiName() {
        return VersionInfoRequest.class.getSimpleName();
    }
}
