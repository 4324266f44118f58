/*
 * Checks an account and password with an HTTP HEAD request to the server URL, turning status 401
 * into onUnauthorized and 408 into onTimeout.
 */
package unnamed;

public abstract class PasswordRequest extends HeadRequest<AccountParams> {
    protected abstract void onTimeout();

    protected abstract void onUnauthorized();

    public PasswordRequest(String account, String password) {
        super(AppUtils.getServerUrl(), new AccountParams(account, password));
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException httpStatusException) {
        String message = "error code is " + httpStatusException.statusCode;
        int statusCode = httpStatusException.statusCode;
        if (401 == statusCode) {
            onUnauthorized();
            return true;
        } else if (408 != statusCode) {
            return super.onHttpStatusException(httpStatusException);
        } else {
            onTimeout();
            return true;
        }
    }

    @Override
    protected String apiName() {
        return PasswordRequest.class.getSimpleName();
    }
}
