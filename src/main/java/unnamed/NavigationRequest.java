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
     * Only url and animations are copied; the code, flags and options start empty.
     */
    NavigationRequest(RouteBuilder builder) {
        url = builder.url;
        requestCode = 0;
        flags = 0;
        options = null;
        enterAnim = builder.enterAnim;
        exitAnim = builder.exitAnim;
    }
}
