package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Runs each countdown step while holding the timer's lock, so it cannot overlap start() or
 * cancel().
 */
final class CountDownTimer2$1 extends Handler {
    private CountDownTimer2 timer;

    CountDownTimer2$1(CountDownTimer2 countDownTimer2) {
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
                    // The next tick is measured from before onTick, so the time spent in the
                    // callback is included.
                    long nextTickTime = tickStart + this.timer.countDownInterval;
                    long now = SystemClock.elapsedRealtime();
                    long delay = nextTickTime - now;
                    // skip ticks that onTick took too long to process
                    while (delay < 0) {
                        // With interval 1000 and onTick taking 2500, delay goes -1500 → -500 →
                        // 500.
                        delay += this.timer.countDownInterval;
                    }
                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    }
}
