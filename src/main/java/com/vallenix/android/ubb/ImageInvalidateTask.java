/*
 * Runnable posted by ImageCallbackWrapper that invalidates the wrapper's view so a newly delivered
 * bitmap gets drawn.
 */
package com.vallenix.android.ubb;

final class ImageInvalidateTask implements Runnable {

    private ImageCallbackWrapper host;

    ImageInvalidateTask(ImageCallbackWrapper host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.outer.view.invalidate();
    }
}
