/*
 * Base for HTTP HEAD requests: the request builder is switched to HEAD and, since no body is
 * expected, decoding always yields null.
 */
package unnamed;

import okhttp3.Request;

/**
 * <p>Http 请求之 HEAD 方法。</p>
 */
public abstract class HeadRequest<FORM extends Form> extends BaseRequest<FORM, Void> {

	protected HeadRequest(String path, FORM form) {
        super(path, form);
    }

	@Override
	protected Void decodeResponse(String content) {
        return null;
    }

	@Override
	protected Request.Builder onCreateRequest() {
        return super.onCreateRequest().head();
    }
}
