/*
 * Shows an upgrade dialog with a version title and change log, and starts the UpgradeManager when
 * the upgrade action runs. showUpdateDialog throttles display with a timestamp kept in the app
 * preferences under upgrade.dialog.showtime. It reads the stamp, returns early if the dialog was
 * shown within ten days unless forced, and writes the current time after launching.
 */
package com.vallenix.android.essay.fragment.dialog.upgrade;

import android.os.Bundle;

import com.vallenix.android.common.data.VersionInfo;

import unnamed.AppContext;
import unnamed.DialogLauncher;
import unnamed.StringUtils;
import unnamed.UpgradeManager;

public class UpdateDialogFragment extends CommonDialogFragment {
    @Override
    protected final String getUpgradeLabel() {
        return "去升级";
    }

    @Override
    protected final void performUpgrade() {
        super.performUpgrade();
        UpgradeManager.getInstance().start();
    }

    /**
     * 距上次显示超过十天时显示升级对话框
     *
     * @param dialogLauncher DialogLauncher
     */
    public static void showUpdateDialog(DialogLauncher dialogLauncher, boolean force) {
        // A missing stamp reads as 0, so the first unforced call passes the ten-day check.
        long lastUpgradeTime = AppContext.getInstance().getPreferences().getLong("upgrade.dialog.showtime", 0L);
        // Ten days is 10*24*60*60*1000 = 864,000,000 ms, which fits in an int. Calls within that
        // window return without showing anything unless force is set.
        if (!force && System.currentTimeMillis() - lastUpgradeTime <= 10 * 24 * 60 * 60 * 1000) {
            return;
        }
        VersionInfo versionInfo = AppContext.getInstance().getVersionInfo();
        // Without version info nothing is shown and the stamp is left unchanged.
        if (versionInfo == null) {
            return;
        }
        String title = "发现新版本 " + versionInfo.getCurrentVersion();
        String changeLog = versionInfo.getChangeLog();
        if (StringUtils.isNotEmpty(changeLog)) {
            // Turns literal backslash-n sequences in the change log into real line breaks.
            changeLog = changeLog.replace("\\n", "\n");
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("desc", changeLog);

        dialogLauncher.launch(UpdateDialogFragment.class, bundle);
        AppContext.getInstance().getPreferences().edit()
                .putLong("upgrade.dialog.showtime", System.currentTimeMillis()).commit();
    }
}
