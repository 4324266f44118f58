/*
 * Sends a JSON PUT to the user password endpoint with the old and new passwords, and turns
 * selected failure statuses into subclass callbacks.
 */
package com.vallenix.android.module.account.api;

import unnamed.AppUtils;
import unnamed.HttpStatusException;
import unnamed.JsonPutRequest;

public abstract class EditPasswordApi extends JsonPutRequest<EditPasswordApi$EditPassword, Void> {
    @Override
    protected String apiName() {
        return EditPasswordApi.class.getSimpleName();
    }

    protected abstract void onInvalidPassword();

    protected abstract void onUnauthorized();

    public EditPasswordApi(String oldPassword, String password) {
        super(AppUtils.getApiPrefix() + "/user/password", new EditPasswordApi$EditPassword(oldPassword, password));
    }

    @Override
    public boolean onHttpStatusException(HttpStatusException exception) {
        boolean handled = false;
        // The status is read through a helper applied to the exception, not from its field.
        int status = AppUtils.getStatusCode((Throwable) exception);
        String message = "status code is " + status;
        // A 401 calls onUnauthorized, and a 400 or 403 calls onInvalidPassword. Any other status
        // returns false as unhandled, and the base handler is never called.
        if (status == 401) {
            onUnauthorized();
            handled = true;
        } else if (status == 400 || status == 403) {
            onInvalidPassword();
            handled = true;
        }
        return handled;
    }
}
