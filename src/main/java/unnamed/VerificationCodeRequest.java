/*
 * Requests a verification code for a phone number and type from the server URL, and reads the code
 * back from the "verification" field of the reply.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class VerificationCodeRequest extends FormRequest<RequestParams, String> {
    protected abstract void onConflict();

    protected abstract void onNotFound();

    protected abstract void onPreconditionFailed();

    public VerificationCodeRequest(String phone, int type) {
        super(AppUtils.getServerUrl(), new RequestParams(phone, type));
    }

    // 从响应中取出 verification 字段
    @Override
    protected String decodeResponse(String response) throws ResponseException {
        return parseVerification(response);
    }

    private String parseVerification(String response) throws ResponseException {
        JSONObject parseJsonObject;
        try {
            parseJsonObject = AppUtils.parseJsonObject(response);
            // A reply without a "verification" key decodes to null. A JSONException is logged and
            // also gives null instead of failing the request.
            if (parseJsonObject.has("verification")) {
                return parseJsonObject.getString("verification");
            }
        } catch (JSONException e) {
            AppUtils.logException(this, e);
        }
        return null;
    }

    @Override
    protected String apiName() {
        return VerificationCodeRequest.class.getSimpleName();
    }

    /**
     * 处理 412、409、404 状态码，其余交给父类。
     */
    @Override
    protected boolean onHttpStatusException(HttpStatusException httpStatusException) {
        int statusCode = httpStatusException.statusCode;
        if (412 == statusCode) {
            onConflict();
        } else if (409 == statusCode) {
            onPreconditionFailed();
        } else if (404 == statusCode) {
            onNotFound();
        } else {
            return super.onHttpStatusException(httpStatusException);
        }
        // Reaching this line means one of the three codes was dispatched to its hook, so the error
        // counts as handled.
        return true;
    }
}
