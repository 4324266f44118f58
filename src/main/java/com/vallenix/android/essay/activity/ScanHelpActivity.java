/*
 * Shows the scan help screen; onCreate only inflates its layout and adds no behaviour.
 */
package com.vallenix.android.essay.activity;

import android.os.Bundle;

import com.vallenix.android.essay.R;

public class ScanHelpActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_help);
	}
}
