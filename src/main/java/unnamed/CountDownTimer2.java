package unnamed;

import android.os.Handler;
import android.os.SystemClock;

/**
 * Countdown driven by a Handler, with ticks at most every countDownInterval ms.
 */
public abstract class CountDownTimer2 {
    boolean cancelled = false;
    final long countDownInterval;
    private Handler handler = new CountDownTimer2$1(this);
    private final long millisInFuture;
    long stopTimeInMillis;

    public abstract void onFinish();

    public abstract void onTick(long millisUntilFinished);

    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Sets the flag as well as removing messages, so a message already being handled stops too.
     */
    public final synchronized void cancel() {
        this.cancelled = true;
        this.handler.removeMessages(1);
    }

    public final synchronized CountDownTimer2 start() {
        this.cancelled = false;
        // A non-positive duration finishes at once, on the calling thread.
        if (this.millisInFuture <= 0) {
            onFinish();
        } else {
            // Uses elapsedRealtime so wall-clock changes don't move the end time.
            this.stopTimeInMillis = SystemClock.elapsedRealtime() + this.millisInFuture;
            this.handler.sendMessage(this.handler.obtainMessage(1));
        }
        return this;
    }
}
