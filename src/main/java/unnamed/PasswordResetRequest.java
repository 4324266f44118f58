/*
 * Submits the account, verification code and new password to /users/password/reset, mapping 408 to
 * onTimeout and 401 to onUnauthorized.
 */
package unnamed;

public abstract class PasswordResetRequest extends FormRequest<AccountParams, Void> {
    protected abstract void onTimeout();

    protected abstract void onUnauthorized();

    public PasswordResetRequest(String account, String verification, String password) {
        super(AppUtils.getApiBaseUrl() + "/users/password/reset", new AccountParams(account, verification, password));
    }

    @Override
    protected String apiName() {
        return PasswordResetRequest.class.getSimpleName();
    }

    @Override
    public boolean onHttpStatusException(HttpStatusException httpStatusException) {
        int statusCode = AppUtils.getStatusCode(httpStatusException);
        String message = "status code is " + statusCode;
        if (statusCode == 408) {
            onTimeout();
            return true;
        } else if (statusCode != 401) {
            // Other statuses return false directly without consulting the parent handler, so this
            // method never delegates its unhandled codes.
            return false;
        } else {
            onUnauthorized();
            return true;
        }
    }
}
