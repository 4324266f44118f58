/*
 * Changes the account's phone through /users/phone/reset, sending the new number and its
 * verification code, and maps 400, 401 and 409 to dedicated hooks.
 */
package unnamed;

public abstract class PhoneResetRequest extends FormRequest<PhoneParams, Void> {
    protected abstract void onBadRequest();

    protected abstract void onConflict();

    protected abstract void onUnauthorized();

    public PhoneResetRequest(String phone, String verification) {
        super(AppUtils.getApiBaseUrl() + "/users/phone/reset", new PhoneParams(phone, verification));
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException httpStatusException) {
        if (400 == httpStatusException.statusCode) {
            onBadRequest();
            return true;
        } else if (401 == httpStatusException.statusCode) {
            onUnauthorized();
            return true;
        } else if (409 != httpStatusException.statusCode) {
            // Codes other than 400, 401 and 409 go to the parent. The three mapped codes return
            // true as handled.
            return super.onHttpStatusException(httpStatusException);
        } else {
            onConflict();
            return true;
        }
    }
}
