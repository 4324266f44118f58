/*
 * Keeps the running jams list for the whole process and fetches it with RunningJamsRequest. A
 * login broadcast bumps a generation counter and drops the cached list. A fetch that overlapped a
 * login is returned to its caller but not kept. getRunningJams is synchronized, so concurrent
 * callers wait for one fetch.
 */
package unnamed;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.essay.feature.jam.data.RunningJams;

public class RunningJamsCache {
    private static volatile RunningJamsCache instance;
    volatile RunningJams runningJams;
    private long lastFetchTime;
    private volatile int generation;

    public static RunningJamsCache getInstance() {
        if (instance == null) {
            synchronized (RunningJamsCache.class) {
                if (instance == null) {
                    instance = new RunningJamsCache();
                }
            }
        }
        return instance;
    }

    public RunningJamsCache() {
        Application application = AppRuntime.getInstance().getApplication();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.account.login");
        LocalBroadcastManager.getInstance(application).registerReceiver(new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                // This receiver is not synchronized, so it can run during a fetch, and the
                // volatile fields let that fetch see the bump.
                RunningJamsCache.this.generation++;
                RunningJamsCache.this.runningJams = null;
            }
        }, intentFilter);
    }

    // A fetched result is reused for five seconds.
    public final synchronized RunningJams getRunningJams(FbActivity activity) throws NetworkException, EmptyIOException {
        RunningJams runningJams;
        RunningJams cached = this.runningJams;
        // With a fetch at 1000 ms, calls up to 5999 ms reuse it and a call at 6000 ms fetches
        // again.
        if (cached == null || System.currentTimeMillis() - this.lastFetchTime >= 5000) {
            // Taken before the request, so a login that arrives meanwhile makes the generations
            // differ and the new list is dropped from the cache. If syncCall throws, the cache and
            // lastFetchTime stay unchanged.
            int generation = this.generation;
            runningJams = (RunningJams) new RunningJamsRequest().syncCall(activity);
            this.runningJams = runningJams;
            this.lastFetchTime = System.currentTimeMillis();
            if (generation != this.generation) {
                this.runningJams = null;
            }
        } else {
            runningJams = cached;
        }
        return runningJams;
    }
}
