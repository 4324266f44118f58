package unnamed;

import android.support.v4.app.ActivityOptionsCompat;

public final class NavigationRequest {
    String url;
    int requestCode;
    int flags;
    ActivityOptionsCompat options;
    int enterAnim;
    int exitAnim;

    /**
     * The url, request code, flags and animations are copied; the options start empty.
     */
    NavigationRequest(RouteBuilder builder) {
        url = builder.url;
        requestCode = builder.requestCode;
        flags = builder.flags;
        options = null;
        enterAnim = builder.enterAnim;
        exitAnim = builder.exitAnim;
    }
}
