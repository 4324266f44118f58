/*
 * Checks an account with an HTTP HEAD to /users. A 204 reply calls onNoContent and a 404 error
 * calls onNotFound.
 */
package unnamed;

import okhttp3.Response;

public abstract class UserStatusRequest extends HeadRequest {
    private int statusCode;

    protected abstract void onNoContent();

    protected abstract void onNotFound();

    public UserStatusRequest(String account) {
        super(AppUtils.getApiBaseUrl() + "/users", new AccountParams(account));
    }

    @Override
    protected void onPostProcess(Response response, Object result) {
        super.onPostProcess(response, (Void) result);
        // The response code is kept here because onSuccess receives only the empty result, not the
        // response.
        this.statusCode = response.code();
    }

    @Override
    protected void onSuccess(Object result) {
        super.onSuccess((Void) result);
        if (this.statusCode == 204) {
            onNoContent();
        }
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException httpStatusException) {
        // Error statuses are stored as well, so statusCode also holds the code of a failed
        // attempt.
        this.statusCode = httpStatusException.statusCode;
        if (this.statusCode == 404) {
            onNotFound();
            return true;
        }
        return super.onHttpStatusException(httpStatusException);
    }

    @Override
    protected String apiName() {
        return UserStatusRequest.class.getSimpleName();
    }
}
