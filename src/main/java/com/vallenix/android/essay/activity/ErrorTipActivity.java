/*
 * Shows an error screen whose title and description come straight from the launching intent's
 * "title" and "desc" string extras.
 */
package com.vallenix.android.essay.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.essay.R;

/**
 * activity for error info
 * 
 */
public class ErrorTipActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_error_tip);

		String title = getIntent().getStringExtra("title");
		String desc = getIntent().getStringExtra("desc");
		titleView().setText(title);
		descView().setText(desc);
	}

	private TextView titleView() {
		return (TextView) findViewById(R.id.text_title);
	}

	private TextView descView() {
		return (TextView) findViewById(R.id.text_desc);
	}
}
