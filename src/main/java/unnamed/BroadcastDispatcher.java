package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The class dispatches broadcast intents to UI views which registers it.
 */
public final class BroadcastDispatcher {

    /**
     * The minimum priority.
     */
    public int minPriority = 1;

    /**
     * The maximum priority.
     */
    public int maxPriority = 3;

    /**
     * Marks whether the dispatcher is registered to receive broadcast intent.
     */
    private volatile boolean registered = false;

    /**
     * Registers all listeners and listens on broadcast intents.
     * 
     * @param receiver the local broadcast manager
     */
    public final void register(LocalBroadcastManager receiver) {
        if (!registered) {
            registered = true;

            intentFilter = new IntentFilter();
            Collection<ListenerEntry> entries = listeners.values();
            for (ListenerEntry entry : entries) {
                intentFilter.addAction(entry.action);
            }

            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    Collection<ListenerEntry> listeners = BroadcastDispatcher.this.listeners.values();
                    for (ListenerEntry entry : listeners) {
                        String action = intent.getAction();
                        boolean should = false;
                        if (entry.listener instanceof DialogFragment) {                
                            if (((DialogFragment) entry.listener).getDialog() == null) {
                                should = false;
                            } else {
                                should = action.equals(entry.action);
                            }
                        } else if (entry.listener instanceof Fragment
                                && (((Fragment) entry.listener).getView() == null)) {
                            should = false;
                        } else {
                            should = action.equals(entry.action);
                        }
                        if (should) {
                            entry.listener.onBroadcast(intent);
                        }
                    }
                }
            };
            receiver.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    /**
     * Quits listening and clears listeners.
     * 
     * @param receiver the local broadcast manager
     */
    public final void unregister(LocalBroadcastManager receiver) {
        if (registered) {
            registered = false;

            // Quits listening on broadcast intents.
            receiver.unregisterReceiver(broadcastReceiver);

            // Clears all listener entries.
            listeners.clear();

            // Clears other fields.
            broadcastReceiver = null;
            intentFilter = null;
        }
    }

    /**
     * Adds a listener.
     * 
     * @param action the broadcast action
     * @param listener the broadcast listener
     * @return the broadcast dispatcher itself
     */
    public final BroadcastDispatcher addListener(String action,
            BroadcastListener listener) {
        listeners.put(action, new ListenerEntry(action, listener));
        return this;
    }

    /**
     * The broadcast intent filter.
     */
    private IntentFilter intentFilter;

    /**
     * The broadcast receiver.
     */
    private BroadcastReceiver broadcastReceiver;

    /**
     * Listeners to broadcast.
     */
    public ConcurrentHashMap<String, ListenerEntry> listeners =
            new ConcurrentHashMap<String, ListenerEntry>();

}
