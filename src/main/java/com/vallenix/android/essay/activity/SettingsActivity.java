/*
 * Settings screen with three actions: logging out and returning to login, opening NpsActivity, and
 * launching another app. That app is started only if its launch intent exists and resolves to an
 * activity. It then receives the app identity as the "reference" extra; otherwise a web page opens
 * in the browser.
 */
package com.vallenix.android.essay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.vallenix.android.essay.AppConfig;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.util.ActivityUtils;

public class SettingsActivity extends BaseActivity {
	/**
	 * Package name whose launch intent the image button asks the package manager for.
	 */
	private static final String AAT_PACKAGE = "com.vallenix.android.servant";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		initView();
	}

	private void initView() {
		btnLogout().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the session before moving to the login screen.
				getUserLogic().logout();
				ActivityUtils.toLogin(SettingsActivity.this);
			}
		});
		btnNps().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtils.startActivity(SettingsActivity.this,
						NpsActivity.class);
			}
		});
		btnAat().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = getApp().getPackageManager()
						.getLaunchIntentForPackage(AAT_PACKAGE);
				// getLaunchIntentForPackage returns null when the package is not installed; the
				// activity query further requires something that can handle the intent.
				if (intent != null
						&& (getApp().getPackageManager()
								.queryIntentActivities(intent, 0).size() > 0)) {
					intent.putExtra("reference", AppConfig.getInstance()
							.getAppIndentity());
					startActivity(intent);
				} else {
					ActivityUtils.openBrowser(SettingsActivity.this,
							"http://www.company.example/xingce");
				}
			}
		});
	}

	private Button btnLogout() {
		return (Button) findViewById(R.id.btn_logout);
	}

	private Button btnNps() {
		return (Button) findViewById(R.id.btn_nps);
	}

	private View btnAat() {
		return findViewById(R.id.image_aat);
	}
}
