/*
 * Fetches an account's email by phone and verification code, logs each HTTP or network failure
 * under "fb_retrieve_mail_fail", and maps error statuses to hooks.
 */
package unnamed;

public abstract class EmailRetrieveRequest extends EmailRequestBase {
    protected abstract void onTimeout();

    protected abstract void onUnauthorized();

    protected EmailRetrieveRequest(String phone, String verification) {
        super(AppUtils.getEmailApiUrl(), new EmailParams(phone, verification));
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException httpStatusException) {
        int statusCode = AppUtils.getStatusCode(httpStatusException);
        Statistics2 statistics = Statistics2.getInstance();
        AppRuntime.getInstance();
        // Logging runs before the status dispatch, so codes that are handled below are recorded
        // too.
        statistics.logError("fb_retrieve_mail_fail", httpStatusException);
        // 408 goes to onTimeout and 401 to onUnauthorized. Anything else, including a 404 that the
        // parent turns into onNotFound, falls through to super.
        if (statusCode == 408) {
            onTimeout();
            return true;
        } else if (statusCode != 401) {
            return super.onHttpStatusException(httpStatusException);
        } else {
            onUnauthorized();
            return true;
        }
    }

    @Override
    protected void onFailed(NetworkException networkException) {
        super.onFailed(networkException);
        Statistics2 statistics = Statistics2.getInstance();
        AppRuntime.getInstance();
        statistics.logError("fb_retrieve_mail_fail", networkException);
    }
}
