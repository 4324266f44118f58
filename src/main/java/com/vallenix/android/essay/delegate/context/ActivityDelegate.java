/*
 * Ties the common activity delegate to this app's BaseActivity type and passes the activity
 * straight to the base.
 */
package com.vallenix.android.essay.delegate.context;

import com.vallenix.android.common.delegate.context.FbActivityDelegate;
import com.vallenix.android.essay.activity.BaseActivity;

public class ActivityDelegate extends FbActivityDelegate<BaseActivity> {
    public ActivityDelegate(BaseActivity thisActivity) {
        super(thisActivity);
    }
}
