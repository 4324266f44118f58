/*
 * Detects inactivity. touch records the last activity time, and a timer checks on every tick
 * whether more than timeoutMillis have passed since then, calling the listener if so.
 */
package unnamed;

/**
 * 计算是否超时
 */
public final class IdleTimer {
    IdleListener listener;
    long timeoutMillis = 600000;
    private CountDownTimer2 timer;
    long lastActiveTime;

    public IdleTimer(long timeoutMillis, IdleListener listener) {
        this.timeoutMillis = timeoutMillis;
        this.listener = listener;
    }

    public final void touch() {
        lastActiveTime = System.currentTimeMillis();
    }

    public final void start() {
        // Cancelling first means a restart never leaves two timers running.
        if (timer != null) {
            timer.cancel();
        }

        lastActiveTime = System.currentTimeMillis();
        // onIdle is not one-shot: every tick that finds the gap above timeoutMillis calls it
        // again, until touch or start moves lastActiveTime forward.
        timer = new CountDownTimer2(Long.MAX_VALUE, 1000) {
            @Override
            public final void onTick(long millisUntilFinished) {
                if (System.currentTimeMillis() - lastActiveTime > timeoutMillis) {
                    if (listener != null) {
                        listener.onIdle();
                    }
                }
            }

            @Override
            public final void onFinish() {

            }
        };
        timer.start();
    }

    public final void stop() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
