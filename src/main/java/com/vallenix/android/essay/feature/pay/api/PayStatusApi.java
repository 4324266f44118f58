/*
 * A form request whose response text JsonUtil parses into an ApiResult. The paid flag is the
 * boolean kept in that result's data field, which isPaid reads and setPaid writes.
 */
package com.vallenix.android.essay.feature.pay.api;

import com.vallenix.android.essay.data.DataInfo;

import unnamed.BaseFormRequest;
import unnamed.JsonUtil;
import unnamed.ResponseFailureException;

public final class PayStatusApi extends BaseFormRequest {

    @Override
    protected final Object decodeResponse(final String str) throws ResponseFailureException {
        return JsonUtil.parseString(str, ApiResult.class);
    }

    public static class ApiResult extends DataInfo {
        boolean data;

        public boolean isPaid() {
            return data;
        }

        public void setPaid(final boolean data) {
            this.data = data;
        }
    }

    @Override
    protected final String apiName() {
        return null;
    }

    protected PayStatusApi() {
        super(null, null);
    }
}
