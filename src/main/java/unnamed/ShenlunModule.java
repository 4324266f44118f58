/*
 * Installs itself as the AppConfig singleton and describes the app: name and tag "shenlun",
 * HomeActivity as the main screen, LoginActivity for login and AppType.typeThree.
 */
package unnamed;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.essay.activity.HomeActivity;
import com.vallenix.android.essay.feature.account.activity.LoginActivity;

public final class ShenlunModule extends AppConfig {
    private ShenlunModule() {
    }

    public static ShenlunModule getInstance() {
        // The cast succeeds only if init installed this class as the AppConfig instance.
        return (ShenlunModule) AppConfig.getInstance();
    }

    public static void init() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new ShenlunModule();
                }
            }
        }
    }

    @Override
    public final String getAppName() {
        return "shenlun";
    }

    @Override
    public final Class<? extends FbActivity> getMainActivityClass() {
        return HomeActivity.class;
    }

    @Override
    public final Class<LoginActivity> getLoginActivityClass() {
        return LoginActivity.class;
    }

    @Override
    public final String getTag() {
        return "shenlun";
    }

    @Override
    public final int getAppType() {
        return AppType.typeThree;
    }
}
