package unnamed;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.vallenix.android.common.activity.FbActivity;

public abstract class AppConfig {

    /**
     * The singleton application config instance.
     */
    protected static volatile AppConfig instance;

    /**
     * Prevents creating instances outside this class.
     */
    protected AppConfig() {
    }

    /**
     * @return the singleton application config instance
     */
    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * @return the name of the application
     */
    public abstract String getAppName();

    /**
     * @return the main activity class
     */
    public abstract Class<? extends FbActivity> getMainActivityClass();

    /**
     * @return the login activity class
     */
    public abstract Class<? extends FbActivity> getLoginActivityClass();

    /**
     * @return the app type, one of the values in {@link AppType}
     */
    public abstract int getAppType();

    /**
     * @return the package name of the application
     */
    public final String getPackageName() {
        return AppRuntime.getInstance().getApplication().getPackageName();
    }

    /**
     * 获取包信息。
     */
    private PackageInfo packageInfo;

    /**
     * @return the package info
     */
    public final PackageInfo getPackageInfo() {
        if (packageInfo == null) {
            try {
                PackageManager pm =
                        AppRuntime.getInstance().getApplication()
                                .getPackageManager();
                packageInfo =
                        pm.getPackageInfo(getPackageName(),
                                PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                AppUtils.log(this, e);
            }
        }
        return packageInfo;
    }

    /**
     * @return the channel
     */
    public static String getChannel() {
        String channel =
                ChannelUtils.readChannel(AppRuntime.getInstance().getApplication());
        if (StringUtils.isEmpty(channel)) {
            channel = "vallenix";
        }
        return channel;
    }

    /**
     * @return the application instance
     */
    static Application getApplication() {
        return AppRuntime.getInstance().getApplication();
    }

    /**
     * @return true if the app type is type one
     */
    public final boolean isTypeOne() {
        return getAppType() == AppType.typeOne;
    }

    public String getTag() {
        return "";
    }
}
