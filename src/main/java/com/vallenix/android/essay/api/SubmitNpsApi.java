/*
 * Posts a score together with the client platform, the logged-in user id and a fixed product name,
 * and ignores the reply body.
 */
package com.vallenix.android.essay.api;

import com.vallenix.android.common.DeviceConfig;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.essay.logic.UserLogic;

import org.apache.http.HttpResponse;

public abstract class SubmitNpsApi extends AbsPostApi<SubmitNpsApi.NpsForm, Void> {

    public SubmitNpsApi(int score) {
        super(unnamed.ApiUrls.withServer("http://service.example/nps"), new NpsForm(score));
    }

    @Override
    protected Void decodeResponse(HttpResponse response) throws DecodeResponseException {
        return null;
    }

    @Override
    protected String apiName() {
        return "nps";
    }

    public static class NpsForm extends BaseForm {

        private final static String PARAM_USER_ID = "userId";

        private final static String PARAM_CLIENT = "client";

        private final static String PARAM_SCORE = "score";

        private final static String PARAM_PRODUCT = "product";

        /**
         * Every field except score is read when the form is built, so the user id sent is the one
         * logged in at construction time. getLoginUserId is unboxed with intValue, so a login user
         * id must be available at that point.
         */
        public NpsForm(int score) {
            addParam(PARAM_CLIENT,
                    "android-" + DeviceConfig.getInstance().getPlatformStr());
            addParam(PARAM_SCORE, score);
            addParam(PARAM_USER_ID, UserLogic.getInstance().getLoginUserId().intValue());
            addParam(PARAM_PRODUCT, "shenlun");
        }
    }
}
