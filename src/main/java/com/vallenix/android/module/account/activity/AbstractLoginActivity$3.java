package com.vallenix.android.module.account.activity;

import android.view.View;

import unnamed.Statistics2;

final class AbstractLoginActivity$3 implements View.OnClickListener {
    private AbstractLoginActivity activity;

    AbstractLoginActivity$3(AbstractLoginActivity abstractLoginactivity) {
        this.activity = abstractLoginactivity;
    }

    @Override
    public final void onClick(View view) {
        Statistics2.getInstance().onResume();
        this.activity.retrievePassword();
    }
}
