package com.vallenix.android.module.account.activity;

import android.view.View;

import unnamed.EventTracker;

final class AbstractLoginActivity$3 implements View.OnClickListener {
    private AbstractLoginActivity activity;

    AbstractLoginActivity$3(AbstractLoginActivity abstractLoginactivity) {
        this.activity = abstractLoginactivity;
    }

    @Override
    public final void onClick(View view) {
        EventTracker.getInstance().onResume();
        this.activity.retrievePassword();
    }
}
