package unnamed;

import com.vallenix.android.essay.feature.input.data.UpLoadResponse;

/**
 * Posts a photographed answer (multipart) for text recognition; the caller adds the image and
 * reads the UpLoadResponse from syncCall.
 */
public class UploadRequest extends MultipartRequest<UpLoadResponse> {

    public UploadRequest() {
        super(ApiUrls.shenlunBaseUrl + "/ocr", RequestParams2.DEFAULT_FORM);
    }

    @Override
    protected UpLoadResponse decodeResponse(String content) {
        return JsonUtil.getGson().fromJson(content, UpLoadResponse.class);
    }

    @Override
    protected void onSuccess(UpLoadResponse data) {
    }

    @Override
    protected String apiName() {
        return UploadRequest.class.getSimpleName();
    }
}
