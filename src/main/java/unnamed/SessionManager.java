/*
 * Installs itself as the AppRuntime singleton. It treats status 406 as the account being signed in
 * elsewhere: it builds a message, calls UserManager.onResume, opens the login route with that
 * message in a cleared task and finishes the current activity. Every other status goes to the base
 * handler. The app id and debug flag both depend on whether a user id is known.
 */
package unnamed;

import android.content.Intent;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.essay.R;

import java.net.URLEncoder;

public final class SessionManager extends AppRuntime {
    private SessionManager() {
    }

    public static void init() {
        // Double-checked creation under the AppRuntime class lock, so only the first call installs
        // an instance.
        if (instance == null) {
            synchronized (AppRuntime.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
    }

    @Override
    public final void handleError(HttpStatusException statusException) {
        boolean errorHandled = true;
        switch (statusException.statusCode) {
            // 401 is not handled here and falls through to the base handler, as the default branch
            // does.
            case 401:
                errorHandled = false;
                break;
            case 406:
                // Message text is been_kick_out filled with the current account.
                String string = AppRuntime.getInstance().getApplication().getString(R.string.been_kick_out, UserManager.getInstance().getAccount());
                // The current activity must be non-null here, since it opens the login route and
                // is then finished.
                FbActivity fbActivity = this.currentActivity;
                UserManager.getInstance().onResume();
                // The message is URL-encoded so it survives as the query value; the flags replace
                // the task stack with the login screen.
                Router.getInstance().open(fbActivity, "/login" + "?message=" + URLEncoder.encode(string), 0, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                fbActivity.finish();
                break;
            default:
                errorHandled = false;
                break;
        }

        if (!errorHandled) {
            super.handleError(statusException);
        }
    }

    @Override
    public final String getAppId() {
        // Example: user id 42 gives "42"; with no user id the result is "unlogin".
        return isDebug() ? String.valueOf(UserManager.getInstance().findUserId().intValue()) : "unlogin";
    }

    @Override
    public final boolean isDebug() {
        return UserManager.getInstance().findUserId() != null;
    }
}
