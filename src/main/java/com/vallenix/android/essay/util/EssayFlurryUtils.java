/*
 * Reports the outcome of a QR scan to Flurry as a "scanQr" event, adding the error text only when
 * StringUtils.isBlank says it is not blank.
 */
package com.vallenix.android.essay.util;

import com.vallenix.android.common.util.StringUtils;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class EssayFlurryUtils {

	public static void logScanQrEvent(boolean success, String err) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("result", success ? "success" : "failed");
		if (!StringUtils.isBlank(err)) {
			params.put("error", err);
		}

		FlurryAgent.logEvent("scanQr", params);
	}

}
