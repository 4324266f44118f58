package unnamed;

import java.util.HashMap;

/**
 * Collects a target URL and its parameters, then builds a NavigationRequest. build requires url to
 * be set and throws IllegalStateException otherwise.
 */
public final class RouteBuilder {
    public String url;

    int requestCode;
    int flags;
    int enterAnim;
    int exitAnim;

    private HashMap<String, Object> params = new HashMap<String, Object>();

    public RouteBuilder addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public NavigationRequest build() {
        if (url == null) {
            throw new IllegalStateException("");
        }
        if (params != null) {
            // The parameters go after & when the URL already has a query, and after ? when it does
            // not.
            if (url.contains("?")) {
                // url is rewritten in place, so each call to build appends the query once more.
                url = String.format("%s&%s", url, Router.toQueryString(params));
            } else {
                url = String.format("%s?%s", url, Router.toQueryString(params));
            }
        }
        return new NavigationRequest(RouteBuilder.this);
    }
}
