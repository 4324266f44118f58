/*
 * Fetches an image either by id, with a form built from width, height and strict, or from a full
 * URL with no form; subclasses supply the result callbacks.
 */
package com.vallenix.android.essay.api;

import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.AbsImageApi;
import com.vallenix.android.common.network.form.GetImageForm;
import com.vallenix.android.essay.constant.UrlConst;

public abstract class GetImageApi extends AbsImageApi<GetImageForm> {

    @Override
    protected String apiName() {
        return "GetImage";
    }

    public GetImageApi(String imageId, int width, int height, boolean strict) {
        super(UrlConst.getImageUrl(imageId), new GetImageForm(width, height, strict));
    }

    /**
     * Uses the given URL as is and sends no form.
     */
    public GetImageApi(String url) {
        super(url, null);
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException e) {
        // 不需要弹出模态对话框
        return false;
    }
}
