/*
 * Offers a statistics API whose four onEvent overloads each pass their arguments unchanged to the
 * Statistics implementation given to the constructor.
 */
package com.easemob.helpdeskdemo.statistics;

import android.content.Context;

import java.util.HashMap;

/**
 * <p>
 *     模拟友盟的统计类
 * </p>
 */
public class MobclickAgent {

    private Statistics statistics;

    /**
     * The field is never null-checked, so a null argument makes every later onEvent call throw a
     * NullPointerException.
     */
    public MobclickAgent(Statistics statistics){

        this.statistics = statistics;
    }

    public void onEvent(Context context, String eventId){

        statistics.onEvent(context, eventId);
    }

    public void onEvent(Context context, String eventId, java.util.HashMap<String, String> m){

        statistics.onEvent(context, eventId, m);
    }

    public void onEvent(String category, String action, String label) {

        statistics.onEvent(category, action, label);
    }

    public void onEvent(String category, String action, String label, int value) {

        statistics.onEvent(category, action, label, value);
    }

}
