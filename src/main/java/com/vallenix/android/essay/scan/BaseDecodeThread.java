/*
 * Thread that owns the decode looper: run prepares it, builds the handler through the subclass
 * hook, opens the latch, and then loops until that handler quits it.
 */
package com.vallenix.android.essay.scan;

import android.os.Looper;

import com.vallenix.android.essay.activity.BaseScanActivity;

import java.util.concurrent.CountDownLatch;

public abstract class BaseDecodeThread extends Thread {
    protected final BaseScanActivity scanActivity;
    private BaseDecodeHandler decodeHandler;
    private final CountDownLatch handlerInitLatch;

    protected BaseDecodeThread(BaseScanActivity scanActivity) {
        this.scanActivity = scanActivity;
        this.handlerInitLatch = new CountDownLatch(1);
    }

    /**
     * Blocks until run has created the handler. If interrupted first, it returns whatever is set,
     * which may still be null.
     */
    public BaseDecodeHandler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
            // continue
        }
        return decodeHandler;
    }

    @Override
    public void run() {
        Looper.prepare();

        decodeHandler = onCreateHandler();
        handlerInitLatch.countDown();

        Looper.loop();
    }

    protected abstract BaseDecodeHandler onCreateHandler();
}
