package com.easemob.helpdeskdemo.logic;

import android.util.Log;

/**
 * Writes the module's log lines to the Android log. The host installs it at start-up with
 * {@code new LogcatLogDelegate().delegate(EasemobLogic.getInstance())}, before any chat screen is made.
 */
public class LogcatLogDelegate extends EasemobLogic.BuglyLogDelegate {

    @Override
    public void v(String tag, String message) {
        Log.v(tag, message);
    }

    @Override
    public void d(String tag, String message) {
        Log.d(tag, message);
    }

    @Override
    public void i(String tag, String message) {
        Log.i(tag, message);
    }

    @Override
    public void w(String tag, String message) {
        Log.w(tag, message);
    }

    @Override
    public void e(String tag, String message) {
        Log.e(tag, message);
    }
}
