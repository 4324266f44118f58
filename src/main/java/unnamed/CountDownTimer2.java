/*
 * Counts down a fixed duration and calls onTick once per interval and onFinish at the end, with
 * message code 1 on a Handler. start fixes an absolute stop time on the elapsedRealtime clock and
 * posts the first message. Each handled message recomputes the time left from that stop time and
 * either finishes, waits out the last partial interval, or ticks and schedules the next message.
 * start, cancel and handleMessage all synchronize on the timer instance, so the cancelled flag and
 * stop time are never read half-updated.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimer2 {
    /**
     * Read by TickHandler under the timer's lock; start clears it, so a cancelled timer can be
     * started again.
     */
    boolean cancelled = false;
    final long countDownInterval;
    /**
     * Created with the no-argument Handler constructor, so it uses the Looper of the thread that
     * constructs the timer, and the callbacks run on that thread.
     */
    private Handler handler = new TickHandler(this);
    private final long millisInFuture;
    /**
     * Absolute deadline on the elapsedRealtime clock, set by start. The time left is always
     * recomputed from it, so late messages do not make the countdown drift.
     */
    long stopTimeInMillis;

    public abstract void onFinish();

    public abstract void onTick(long millisUntilFinished);

    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public final synchronized void cancel() {
        this.cancelled = true;
        // Drops pending messages only; a message already being handled still sees the flag,
        // because it checks it under the same lock.
        this.handler.removeMessages(1);
    }

    public final synchronized CountDownTimer2 start() {
        this.cancelled = false;
        // A zero or negative duration calls onFinish synchronously inside start, with no onTick at
        // all.
        if (this.millisInFuture <= 0) {
            onFinish();
        } else {
            this.stopTimeInMillis = SystemClock.elapsedRealtime() + this.millisInFuture;
            // The first message is sent without delay, so the first onTick comes on the next pass
            // of the loop with nearly the full duration left.
            this.handler.sendMessage(this.handler.obtainMessage(1));
        }
        return this;
    }

    static final class TickHandler extends Handler {
        private CountDownTimer2 timer;

        TickHandler(CountDownTimer2 countDownTimer2) {
            this.timer = countDownTimer2;
        }

        public final void handleMessage(Message message) {
            synchronized (this.timer) {
                if (!this.timer.cancelled) {
                    long elapsedRealtime = this.timer.stopTimeInMillis - SystemClock.elapsedRealtime();
                    if (elapsedRealtime <= 0) {
                        this.timer.onFinish();
                    } else if (elapsedRealtime < this.timer.countDownInterval) {
                        sendMessageDelayed(obtainMessage(1), elapsedRealtime);
                    } else {
                        long tickStart = SystemClock.elapsedRealtime();
                        this.timer.onTick(elapsedRealtime);
                        long nextTickTime = tickStart + this.timer.countDownInterval;
                        long now = SystemClock.elapsedRealtime();
                        // The delay is measured from before onTick, so the time onTick takes is
                        // subtracted. Example: interval 1000, onTick takes 2500, delay -1500
                        // becomes -500 and then 500.
                        long delay = nextTickTime - now;
                        // skip ticks that onTick took too long to process
                        while (delay < 0) {
                            delay += this.timer.countDownInterval;
                        }
                        sendMessageDelayed(obtainMessage(1), delay);
                    }
                }
            }
        }
    }
}
