/*
 * Supplies the essay app's identity string and its home and login screens to the shared
 * FbAppConfig, and installs itself as the single instance held in me.
 */
package com.vallenix.android.essay;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.essay.activity.HomeActivity;
import com.vallenix.android.essay.feature.account.activity.LoginActivity;

public class AppConfig extends FbAppConfig {
    private AppConfig(){}
    
    /**
     * Double-checked creation: the outer test skips locking once me is set, and the inner test
     * stops a thread that waited on the lock from replacing the instance.
     */
    public static void init(){
        if(me == null){
            synchronized(FbAppConfig.class){
                if(me == null){
                    me = new AppConfig();
                }
            }
        }
    }

    @Override
    public String getAppIndentity() {
        return "ape-essay";
    }

    @Override
    public Class<HomeActivity> getHomeActivityClass() {
        return HomeActivity.class;
    }

    @Override
    public Class<LoginActivity> getLoginActivityClass() {
        return LoginActivity.class;
    }
}
