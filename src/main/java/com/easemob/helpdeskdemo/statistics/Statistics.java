/*
 * Contract for whatever receives the analytics events MobclickAgent forwards; each implementation
 * decides where and how every event overload is reported.
 */
package com.easemob.helpdeskdemo.statistics;

import android.content.Context;

import java.util.HashMap;

/**
 * <p>
 *     需要统计数据回报的操作,实现此接口.
 *     模拟友盟的统计
 * </p>
 */
public interface Statistics {

    public void onEvent(Context context, String eventId);

    public void onEvent(Context context, String eventId, HashMap<String, String> m);

    public void onEvent(String category, String action, String label) ;

    public void onEvent(String category, String action, String label, int value) ;
}
