/*
 * Sends the login type, account and password to /users/login under the API base URL, and maps the
 * JSON object in the reply to a User through JsonUtil's plain Gson.
 */
package unnamed;

import com.vallenix.android.business.common.model.User;

import org.json.JSONObject;

public class LoginRequest extends JsonObjectRequest<RequestParams, User> {
    public LoginRequest(int type, String account, String password) {
        super(AppUtils.getApiBaseUrl() + "/users/login", new RequestParams(type, account, password));
    }

    @Override
    public final User parseResult(JSONObject jsonObject) throws ResponseFailureException {
        return JsonUtil.parseObject(jsonObject, User.class);
    }

    @Override
    protected String apiName() {
        return LoginRequest.class.getSimpleName();
    }
}
