package com.easemob.helpdeskdemo;

import android.app.Activity;
import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the chat session of the customer-service module: the application context it was started
 * with, the logged-in account and the chat screens that are in front.
 */
public class DemoHelper {

    private static DemoHelper instance;

    private Context appContext;
    private String currentUserName;
    private String currentPassword;
    private final List<Activity> activityList = new ArrayList<Activity>();

    private DemoHelper() {
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public void setCurrentUserName(String userName) {
        currentUserName = userName;
    }

    public void setCurrentPassword(String password) {
        currentPassword = password;
    }

    public void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * Logs the account out of the chat service. The device token is bound to no push channel
     * here, so there is nothing to unbind.
     */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        currentUserName = null;
        currentPassword = null;
        EMChatManager.getInstance().logout(callback);
    }
}
