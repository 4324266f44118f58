/*
 * Estimates server time as local time plus an offset, measured by a HEAD request to the server URL
 * on a background thread. The first getInstance call creates the singleton, listens for the
 * foreground broadcast and starts the first measurement. Until a measurement succeeds the offset
 * stays 0, so getServerTime returns device time. Adding the first observer posts the Ticker on the
 * main looper, and it reposts itself each second until no observer is left.
 */
package com.vallenix.android.essay.logic.timesync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.constant.FbConstHelper;
import com.vallenix.android.common.util.L;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import unnamed.ServerTimeObserver;

/**
 * Keeps the offset between the server's clock (the Date header of the server's answer) and this
 * device's clock, resynchronizes when the app comes back to the foreground, and tells the observers
 * the server time once a second while any is registered.
 */
public class ServerTimeSynchronizer {

    private static final long TICK_INTERVAL = 1000L;

    /**
     * The field is volatile so that under double-checked locking a thread seeing a non-null
     * instance also sees it fully built.
     */
    private static volatile ServerTimeSynchronizer me;

    /**
     * Ticks run on the main looper whichever thread adds the first observer.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ServerTimeObserver> observers = new ArrayList<ServerTimeObserver>();
    private final Ticker ticker = new Ticker();

    /**
     * Server time minus local time, in milliseconds.
     */
    private volatile long offset;

    private ServerTimeSynchronizer() {
        LocalBroadcastManager.getInstance(FbApplication.getInstance()).registerReceiver(
                new ForegroundReceiver(this), new IntentFilter("app.backgroundToForeground"));
        synchronize(this);
    }

    public static ServerTimeSynchronizer getInstance() {
        if (me == null) {
            synchronized (ServerTimeSynchronizer.class) {
                if (me == null) {
                    me = new ServerTimeSynchronizer();
                }
            }
        }
        return me;
    }

    public long getServerTime() {
        return System.currentTimeMillis() + offset;
    }

    public void addObserver(ServerTimeObserver observer) {
        // Null and duplicate observers are ignored, so each registered observer is told once per
        // tick.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
            // Only the change from no observer to one starts ticking; later observers join the
            // tick already running.
            if (observers.size() == 1) {
                handler.post(ticker);
            }
        }
    }

    public void removeObserver(ServerTimeObserver observer) {
        observers.remove(observer);
        // Removing the last observer cancels the pending tick, which stops the loop.
        if (observers.isEmpty()) {
            handler.removeCallbacks(ticker);
        }
    }

    /**
     * Asks the server for its time on a background thread.
     */
    public static void synchronize(ServerTimeSynchronizer synchronizer) {
        new SyncThread(synchronizer).start();
    }

    private final class Ticker implements Runnable {
        @Override
        public void run() {
            // The time is read once, so every observer in one tick gets the same value.
            long serverTime = getServerTime();
            // a copy, since an observer may remove itself when told the time
            for (ServerTimeObserver observer : new ArrayList<ServerTimeObserver>(observers)) {
                observer.onServerTime(serverTime);
            }
            // If the last observer removed itself during this tick, the loop ends here.
            if (!observers.isEmpty()) {
                handler.postDelayed(this, TICK_INTERVAL);
            }
        }
    }

    private static final class SyncThread extends Thread {
        private final ServerTimeSynchronizer synchronizer;

        SyncThread(ServerTimeSynchronizer synchronizer) {
            this.synchronizer = synchronizer;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(
                        FbConstHelper.getUrlConst().serverUrl()).openConnection();
                // Only the headers are needed, since the time comes from the Date header.
                connection.setRequestMethod("HEAD");
                long sent = System.currentTimeMillis();
                connection.connect();
                long serverDate = connection.getDate();
                long received = System.currentTimeMillis();
                // getDate gives 0 when there is no Date header, and then the old offset is kept.
                // Example: sent 1000, received 1400, serverDate 5000 gives offset 5000 + 200 -
                // 1400 = 3800. The Date header has whole-second resolution, so the estimate is
                // only that fine.
                if (serverDate > 0) {
                    // the server stamped its answer about half way through the round trip
                    synchronizer.offset = serverDate + (received - sent) / 2 - received;
                }
            } catch (IOException e) {
                // A failed request leaves the offset as it was.
                L.e(this, e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    public static final class ForegroundReceiver extends BroadcastReceiver {
        private ServerTimeSynchronizer synchronizer;

        public ForegroundReceiver(final ServerTimeSynchronizer that) {
            this.synchronizer = that;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Each return to the foreground starts a new measurement, which replaces the offset
            // only if it succeeds.
            if ("app.backgroundToForeground".equals(intent.getAction())) {
                ServerTimeSynchronizer.synchronize(this.synchronizer);
            }
        }
    }
}
