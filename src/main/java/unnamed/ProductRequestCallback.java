package unnamed;

import com.vallenix.android.essay.feature.pay.data.PayProduct;

/**
 * Loads the product the pay page sells, with its first prices and suggested quantities.
 */
public class ProductRequestCallback extends BaseFormRequest<PhoneParams, PayProduct> {

    public ProductRequestCallback() {
        super(PayApi.getGwyUrl() + "/pay/product", RequestParams2.DEFAULT_FORM);
    }

    @Override
    protected PayProduct decodeResponse(String content) throws ResponseException {
        return JsonUtil.parseString(content, PayProduct.class);
    }
}
