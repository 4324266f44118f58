/*
 * Listens for the "action.account.login" broadcast. On that action it sets the logged-in account
 * as the tracker's "&uid" and then asks the statistics manager passed in at construction to
 * identify the user.
 */
package com.vallenix.android.essay.feature.statistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.StatisticsManager;
import unnamed.UserManager;

public final class StatisticsLoginReceiver extends BroadcastReceiver {
    private StatisticsManager statistics;

    /**
     * The manager is passed in here, while the push receivers fetch
     * StatisticsManager.getInstance() themselves.
     */
    public StatisticsLoginReceiver(StatisticsManager statistics) {
        this.statistics = statistics;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("action.account.login")) {
            // Tag the tracker with the logged-in user's id
            StatisticsManager.getTracker(this.statistics).set("&uid", UserManager.getInstance().getAccount());
            StatisticsManager.identifyUser(this.statistics);
        }
    }
}
