package com.easemob.helpdeskdemo.ui;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the customer-service screens: once the content view is set, the screen colours its
 * status bar in setStatusBar().
 */
public class BaseActivity extends FragmentActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setStatusBar();
    }

    protected void setStatusBar() {
    }
}
