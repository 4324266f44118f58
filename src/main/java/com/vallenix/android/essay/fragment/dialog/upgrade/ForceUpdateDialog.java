/*
 * Turns the update prompt into a mandatory one: it cannot be cancelled, it has no close button,
 * and pressing update ends the app instead of starting the in-app update check. showForceUpdate
 * opens it only when version info has been stored.
 */
package com.vallenix.android.essay.fragment.dialog.upgrade;

import android.app.Dialog;
import android.os.Bundle;

import com.vallenix.android.common.data.VersionInfo;
import com.vallenix.android.essay.R;

import unnamed.ActivityDelegate;
import unnamed.DialogButtonClickedIntent;
import unnamed.SessionManager;
import unnamed.UserPreferences;

public class ForceUpdateDialog extends UpdateDialog {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterViewsInflate(Dialog dialog) {
        super.afterViewsInflate(dialog);
    }

    @Override
    protected boolean cancelable() {
        return false;
    }

    @Override
    protected final boolean showsCloseButton() {
        return false;
    }

    /**
     * The version comes from the stored current version and the body is a fixed string resource,
     * not the change log. With no stored version info, nothing is shown.
     */
    public static void showForceUpdate(ActivityDelegate contextDelegate) {
        VersionInfo versionInfo = UserPreferences.getInstance().getVersionInfo();

        if (versionInfo != null) {
            contextDelegate.showDialog(ForceUpdateDialog.class,
                    createArguments(versionInfo.getCurrentVersion() + "",
                            contextDelegate.getActivity().getString(R.string.need_update_dialog_message)));
        }
    }

    /**
     * Unlike the parent, this neither dismisses nor calls checkUpdate. It broadcasts the click
     * with the same arguments, shuts down the session manager and then exits the process.
     */
    @Override
    protected final void doUpdate() {
        DialogButtonClickedIntent intent = new DialogButtonClickedIntent(this);
        intent.putArguments(getArguments());
        mContextDelegate.sendBroadcast(intent);

        SessionManager.getInstance().shutdown();
        System.exit(0);
    }
}
