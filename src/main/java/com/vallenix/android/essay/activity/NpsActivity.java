/*
 * Collects a score from NpsView and submits it when the bar's submit button is pressed; a score of
 * -1 means nothing was chosen and only shows a toast.
 */
package com.vallenix.android.essay.activity;

import android.os.Bundle;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.api.SubmitNpsApi;
import com.vallenix.android.essay.ui.NpsView;
import com.vallenix.android.essay.ui.bar.NpsBar;

public class NpsActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nps);
		npsBarDelegate.delegate(npsBar());
	}

	private NpsBar.NpsBarDelegate npsBarDelegate = new NpsBar.NpsBarDelegate() {
		@Override
		public void onSubmitClicked() {
			int score = npsView().getScore();
			if (score == -1) {
				UIUtils.toast(R.string.tip_nps_not_scored);
				return;
			}

			// The request is started with null and the activity finishes right after, without
			// waiting. The success toast can therefore appear after the screen is gone, and
			// failures are only logged.
			new SubmitNpsApi(score) {
				@Override
				protected void onSuccess(Void result) {
					UIUtils.toast(R.string.tip_submit_done);
				}

				@Override
				protected void onFailed(ApiException exception) {
					L.e(this, exception);
				}
			}.call(null);
			finish();
		}
	};

	private NpsView npsView() {
		return (NpsView) findViewById(R.id.nps_view);
	}

	private NpsBar npsBar() {
		return (NpsBar) findViewById(R.id.nps_bar);
	}
}
