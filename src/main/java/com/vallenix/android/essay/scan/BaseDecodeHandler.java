/*
 * Runs on the decode thread's looper. Message 0 carries a camera frame (bytes in obj, width in
 * arg1, height in arg2) to the subclass decode, and message 3 stops the looper. Subclasses report
 * back by posting 1 (success, with a Bundle) or 2 (failure) to the scan activity's handler.
 */
package com.vallenix.android.essay.scan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vallenix.android.common.util.L;
import com.vallenix.android.essay.activity.BaseScanActivity;

public abstract class BaseDecodeHandler extends Handler {
    protected final BaseScanActivity scanActivity;
    /**
     * Once quit clears it, every later frame and every result send is dropped.
     */
    private boolean running = true;

    protected BaseDecodeHandler(BaseScanActivity scanActivity) {
        this.scanActivity = scanActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (!running) {
            return;
        }

        switch (message.what) {
            case 0: // decode a preview frame
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case 3: // quit
                running = false;
                // Looper.myLooper here is the decode thread's own looper, so quitting it ends
                // BaseDecodeThread.run.
                Looper.myLooper().quit();
                break;
        }
    }

    protected abstract void decode(byte[] data, int width, int height);

    protected final void sendFailedMessage() {
        if (!running) {
            return;
        }

        final Message msg = Message.obtain(scanActivity.getHandler(), 2);
        if (msg != null) {
            msg.sendToTarget();
        } else {
            L.e(this, "obtain message failed, scanActivity may be finished");
        }
    }

    protected final void sendSuccessMessage(Bundle data) {
        if (!running) {
            return;
        }

        final Message msg = Message.obtain(scanActivity.getHandler(), 1);
        msg.setData(data);
        msg.sendToTarget();
    }
}
