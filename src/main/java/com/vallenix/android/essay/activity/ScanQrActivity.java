/*
 * Scans a paper's QR code with ScanQrHandler and opens that paper. decodeSuccess reads the decoded
 * text, parses it as PaperQR and checks that it belongs to the logged-in user before navigating.
 * The remaining overrides supply the mode and the message resources that BaseScanActivity uses.
 */
package com.vallenix.android.essay.activity;

import android.os.Bundle;

import com.vallenix.android.common.util.ExceptionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.scan.BaseScanHandler;
import com.vallenix.android.essay.scan.PaperQR;
import com.vallenix.android.essay.scan.ScanQrHandler;
import com.vallenix.android.essay.util.ActivityUtils;
import com.vallenix.android.essay.util.EssayFlurryUtils;

public class ScanQrActivity extends BaseScanActivity {

	@Override
	protected BaseScanHandler onCreateHandler() {
		return new ScanQrHandler(this, getCameraManager());
	}


	@Override
	public void decodeSuccess(Bundle bundle) {
		super.decodeSuccess(bundle);
		// The handler's decoded text is read from the bundle key "qrtext".
		String qrText = bundle.getString("qrtext");
		try {
			PaperQR qr = PaperQR.decodeQrText(qrText);
			int userId = qr.userId;
			// A code whose user id differs from the login user shows an error tip and closes the
			// scanner without logging an event.
			if (userId != getUserLogic().getLoginUserId()) {
				String title = getString(R.string.qr_error_title);
				String desc = getString(R.string.qr_error_desc);
				ActivityUtils.toErrorTip(this, title, desc);
				finish();
			} else {
				ActivityUtils.toSinglePaper(this, qr.paperId);
				EssayFlurryUtils.logScanQrEvent(true, null);
			}
		} catch (PaperQR.DecodeQrException e) {
			L.e(this, e);
			UIUtils.toast(R.string.decode_qr_failed);
			EssayFlurryUtils.logScanQrEvent(true, ExceptionUtils.dumpSortly(e));
		}
	}

	@Override
	protected int getMode() {
		return 0;
	}

	@Override
	protected int topTipResId() {
		return R.string.scan_tip;
	}

	@Override
	protected int bottomTipResId() {
		return R.string.scan_tip_bottom_qr;
	}

	@Override
	protected int getScanFailedMessageResId() {
		return R.string.tip_scan_qr_failed;
	}

	@Override
	public void onScanFailed() {
		super.onScanFailed();
		// Logs with false here, whereas both decode outcomes in decodeSuccess pass true.
		EssayFlurryUtils.logScanQrEvent(false, null);
	}
}
