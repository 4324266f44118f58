/*
 * Asks with an HTTP HEAD to /users whether a phone number is known. A 204 reply triggers
 * onNoContent and a 404 error triggers onNotFound. The status code is captured in onPostProcess
 * and read later in onSuccess.
 */
package unnamed;

import okhttp3.Response;

public abstract class UserPhoneStatusRequest extends HeadRequest {
    private int statusCode;

    protected abstract void onNoContent();

    protected abstract void onNotFound();

    public UserPhoneStatusRequest(String phone) {
        super(AppUtils.getApiBaseUrl() + "/users", new PhoneParams(phone));
    }

    @Override
    protected void onPostProcess(Response response, Object result) {
        super.onPostProcess(response, (Void) result);
        this.statusCode = response.code();
    }

    @Override
    protected void onSuccess(Object result) {
        super.onSuccess((Void) result);
        // 204 is recognized only if onPostProcess stored this response's code first. Other success
        // codes finish without a hook.
        if (this.statusCode == 204) {
            onNoContent();
        }
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException httpStatusException) {
        if (httpStatusException.statusCode == 404) {
            onNotFound();
            return true;
        }
        return super.onHttpStatusException(httpStatusException);
    }

    @Override
    protected String apiName() {
        return UserPhoneStatusRequest.class.getSimpleName();
    }
}
