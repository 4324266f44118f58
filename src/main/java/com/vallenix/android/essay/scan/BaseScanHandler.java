/*
 * Main-side half of the scan loop. The constructor starts the decode thread and camera preview,
 * then requests one frame for the decode handler as message 0. Replies come back as 1 (success,
 * whose Bundle goes to the activity) or 2 (failure, which requests the next frame). Message 4
 * restarts a loop stopped by success, and quitSynchronously ends it.
 */
package com.vallenix.android.essay.scan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.vallenix.android.essay.activity.BaseScanActivity;

public abstract class BaseScanHandler extends Handler {
    private static final long DEFAULT_FAILED_TIME_THRESHOLD = 30000;

    protected final BaseScanActivity scanActivity;
    protected final BaseDecodeThread decodeThread;
    protected final CameraManager cameraManager;

    protected State state;
    /**
     * Stays 0 until the first failed frame, then holds that failure's time in milliseconds.
     */
    private long startScanTime = 0;

    protected BaseScanHandler(BaseScanActivity scanActivity, CameraManager cameraManager) {
        this.scanActivity = scanActivity;
        this.decodeThread = onCreateDecodeThread();
        this.decodeThread.start();
        // Starting in SUCCESS lets restartPreviewAndDecode below request the first frame.
        state = State.SUCCESS;

        this.cameraManager = cameraManager;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    protected abstract BaseDecodeThread onCreateDecodeThread();

    protected long getFailedTimeThreashold() {
        return DEFAULT_FAILED_TIME_THRESHOLD;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 4: // restart preview
                restartPreviewAndDecode();
                break;
            case 1: // decode succeeded
                state = State.SUCCESS;
                Bundle bundle = message.getData();
                scanActivity.decodeSuccess(bundle);
                break;
            case 2: // decode failed
                state = State.PREVIEW;
                cameraManager.requestPreviewFrame(decodeThread.getHandler(), 0);
                // -1 means the failure callback has already been delivered
                if (startScanTime != -1L) {
                    long currentTime = System.currentTimeMillis();
                    if (startScanTime == 0) {
                        startScanTime = currentTime;
                    } else {
                        // Example with the 30000 ms default: a first failure at t=1000 stores
                        // 1000, and a failure at t=31001 exceeds the threshold. The activity is
                        // told once, and later failures skip this block while frames keep being
                        // requested.
                        if (currentTime - startScanTime > getFailedTimeThreashold()) {
                            scanActivity.onScanFailed();
                            startScanTime = -1L;
                        }
                    }
                }
                break;
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(),
                3);
        quit.sendToTarget();
        try {
            // Wait at most half a second for the decode thread
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(2);
        removeMessages(1);
    }

    protected enum State {
        PREVIEW, SUCCESS, DONE
    }

    private void restartPreviewAndDecode() {
        // Only from SUCCESS, so a restart while a frame is already pending, or after DONE,
        // requests nothing.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(),
                    0);
        }
    }
}
