/*
 * Decode thread whose looper runs a DecodeQrHandler, so frames sent to it are read as QR codes.
 */
package com.vallenix.android.essay.scan;

import com.vallenix.android.essay.activity.BaseScanActivity;

public class DecodeQrThread extends BaseDecodeThread {

    public DecodeQrThread(BaseScanActivity scanActivity) {
        super(scanActivity);
    }

    @Override
    protected BaseDecodeHandler onCreateHandler() {
        return new DecodeQrHandler(scanActivity);
    }
}
