/*
 * Shows a simple confirmation screen whose bar title and description come from the launching
 * intent's "bar_title" and "desc" extras. When either extra is missing or empty, the layout's own
 * text stays in place. Each creation also logs a "show" event for "retrieve_mail_sent_page".
 */
package com.vallenix.android.essay.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.ui.bar.BackBar;

import unnamed.StatisticsLogger;

public class SuccessTipActivity extends BaseActivity {

    @ViewId(R.id.title_bar)
    private BackBar titleBar;
    @ViewId(R.id.text_desc)
    private TextView descView;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_success_tip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = getIntent().getStringExtra("bar_title");
        String desc = getIntent().getStringExtra("desc");

        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitleText(title);
        }

        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        }
        StatisticsLogger.getInstance().log("retrieve_mail_sent_page", "show", "");
    }
}
