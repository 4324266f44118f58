package unnamed;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the distribution channel: the "vendor" meta-data of the manifest's application.
 */
public final class ChannelUtils {
    private ChannelUtils() {
    }

    /**
     * @return the channel, or null when the manifest names none
     */
    public static String readChannel(Application application) {
        try {
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(
                    application.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("vendor");
        } catch (PackageManager.NameNotFoundException e) {
            AppUtils.logError(ChannelUtils.class, e);
            return null;
        }
    }
}
