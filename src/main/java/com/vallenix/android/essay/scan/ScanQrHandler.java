/*
 * Scan handler for QR codes: its decode thread is a DecodeQrThread, and all message handling comes
 * from BaseScanHandler.
 */
package com.vallenix.android.essay.scan;

import com.vallenix.android.essay.activity.BaseScanActivity;

public class ScanQrHandler extends BaseScanHandler {
    public ScanQrHandler(BaseScanActivity scanActivity, CameraManager cameraManager) {
        super(scanActivity, cameraManager);
    }

    @Override
    protected BaseDecodeThread onCreateDecodeThread() {
        return new DecodeQrThread(scanActivity);
    }
}
