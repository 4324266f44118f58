/*
 * Posts this device's id to the push-key URL and returns the pushKey value from the JSON reply.
 * The nested form adds the device id when it is built. decodeResponse takes the string body that
 * the parent class decodes and parses it as JSON. Subclasses still supply the callbacks.
 */
package com.vallenix.android.common.network.api;

import com.vallenix.android.common.DeviceConfig;
import com.vallenix.android.common.constant.FbConstHelper;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.form.BaseForm;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class GetPushKeyApi extends  AbsGetStringPostApi<GetPushKeyApi.GetPushKeyForm> {

    public static class GetPushKeyForm extends BaseForm {
        private static final String PARAM_DEVICE_ID = "deviceId";

        public GetPushKeyForm() {
            addParam(PARAM_DEVICE_ID, DeviceConfig.getInstance().getDeviceId());
        }
    }

    /**
     * This is read once, when the class is initialised, so every instance posts to the same URL.
     */
    private static final String url = FbConstHelper.getUrlConst().getPushKeyUrl();

    public GetPushKeyApi() {
        super(url, new GetPushKeyForm());
    }

    @Override
    protected String decodeResponse(HttpResponse response) throws DecodeResponseException {
        try {
            String string = super.decodeResponse(response);
            // A body that is not a JSON object, or one without a pushKey entry, raises
            // JSONException, which is rethrown wrapped in DecodeResponseException.
            JSONObject jsonObject = new JSONObject(string);
            return jsonObject.getString("pushKey");
        } catch (JSONException e) {
            throw new DecodeResponseException(e);
        }
    }

    @Override
    protected String apiName() {
        return "GetPushKey";
    }

}
