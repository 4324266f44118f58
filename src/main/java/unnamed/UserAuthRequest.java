/*
 * Sends the account, password and token to /users, maps the reply object to a User, and reports
 * 409, 408 and 401 through dedicated hooks.
 */
package unnamed;

import com.vallenix.android.business.common.model.User;

import org.json.JSONObject;

public abstract class UserAuthRequest extends JsonObjectRequest<RequestParams, User> {
    protected abstract void onConflict();

    protected abstract void onTimeout();

    protected abstract void onUnauthorized();

    public UserAuthRequest(String account, String password, String token) {
        super(AppUtils.getApiBaseUrl() + "/users", new RequestParams(account, password, token));
    }

    protected void onUserLoaded(User user) {
        super.onSuccess(user);
    }

    @Override
    protected String apiName() {
        return UserAuthRequest.class.getSimpleName();
    }

    @Override
    public final User parseResult(JSONObject jsonObject) throws ResponseFailureException {
        return JsonUtil.parseObject(jsonObject, User.class);
    }

    @Override
    protected void onSuccess(User result) {
        // Success is routed through onUserLoaded, whose default forwards to the parent's
        // onSuccess. An override of onUserLoaded that skips super also skips that parent handling.
        onUserLoaded(result);
    }

    @Override
    public boolean onHttpStatusException(HttpStatusException httpStatusException) {
        int statusCode = AppUtils.getStatusCode(httpStatusException);
        if (statusCode == 409) {
            onConflict();
            return true;
        } else if (statusCode == 408) {
            onTimeout();
            return true;
        } else if (statusCode != 401) {
            // Other status codes return false without consulting the parent handler.
            return false;
        } else {
            onUnauthorized();
            return true;
        }
    }
}
