/*
 * Sets up the app process once, in onCreate: after the base setup it starts the session, runtime
 * and module singletons, plugs a request listener into the HTTP client, wires the statistics
 * manager to the analytics tracker and to login broadcasts, and then installs the crash handler
 * and loads the routes. The four init overrides point the base class hooks at this package's own
 * config, runtime, data source and singleton factory.
 */
package com.vallenix.android.essay;

import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.easemob.helpdeskdemo.logic.EasemobLogic;
import com.easemob.helpdeskdemo.logic.LogcatLogDelegate;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.vallenix.android.common.FbApplication;
import com.vallenix.android.essay.dataSource.DataSource;
import com.vallenix.android.essay.feature.statistics.StatisticsLoginReceiver;
import com.vallenix.android.essay.feature.xiaomipush.logic.XiaomiLogic;
import com.vallenix.android.essay.logic.timesync.ServerTimeSynchronizer;

import unnamed.AppRuntime;
import unnamed.CommonRuntime;
import unnamed.CrashHandler;
import unnamed.EssayHostImpl;
import unnamed.HttpClientHolder;
import unnamed.Router;
import unnamed.ServiceLocator;
import unnamed.SessionManager;
import unnamed.ShenlunModule;
import unnamed.StatisticsManager;

/**
 * The application: installs the singletons of both generations, the request host, statistics,
 * the crash handler and the routes.
 */
public class EssayApplication extends FbApplication {

    /**
     * The cast holds only while the running application object is an EssayApplication.
     */
    public static EssayApplication getInstance() {
        return (EssayApplication) FbApplication.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SessionManager.init();
        AppRuntime.getInstance().setApplication(this);
        CommonRuntime.init();
        ShenlunModule.init();
        ServiceLocator.init();
        // Every request made through HttpClientHolder reports to this listener, which holds the
        // application.
        HttpClientHolder.setRequestListener(new EssayHostImpl(this));
        StatisticsManager.initInstance();
        // The manager's fields are set by hand right after initInstance, so they are filled before
        // the receiver below is registered.
        StatisticsManager statistics = StatisticsManager.getInstance();
        statistics.context = this;
        statistics.tracker = GoogleAnalytics.getInstance(this).newTracker(getPackageName());
        statistics.receiver = new StatisticsLoginReceiver(statistics);
        // Only broadcasts sent through LocalBroadcastManager with the action
        // "action.account.login" reach this receiver; global broadcasts do not.
        LocalBroadcastManager.getInstance(this).registerReceiver(statistics.receiver,
                new IntentFilter("action.account.login"));
        XiaomiLogic.init(this);
        ServerTimeSynchronizer.getInstance();
        new LogcatLogDelegate().delegate(EasemobLogic.getInstance());
        // Any uncaught exception on a thread with no handler of its own goes to CrashHandler; it
        // is set after the other setup in this method.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance());
        // Routes are loaded last, once the singletons above exist.
        Router.getInstance().loadRoutes(this);
    }

    /**
     * Hook of FbApplication; it only starts this package's AppConfig.
     */
    @Override
    public void initAppConfig() {
        AppConfig.init();
    }

    @Override
    public void initRuntime() {
        Runtime.init();
    }

    @Override
    public void initDataSource() {
        DataSource.init();
    }

    @Override
    public void initSingletonFactory() {
        SingletonFactory.init();
    }
}
