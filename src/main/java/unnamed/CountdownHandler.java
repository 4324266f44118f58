/*
 * Drives a once-per-second countdown. Each message refreshes the verification screen with the
 * current seconds, schedules the next message while seconds remain, then decrements the counter
 * shared through MobileVerifyState.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.vallenix.android.module.account.activity.AbstractMobileVerifyActivity;

public final class CountdownHandler extends Handler {
    private MobileVerifyState state;

    public CountdownHandler(MobileVerifyState mobileVerifyState) {
        this.state = mobileVerifyState;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        AbstractMobileVerifyActivity.updateViews(state.activity, state.countdownSeconds,
                AbstractMobileVerifyActivity.getPreviousText(state.activity).length());
        // The check runs before the decrement, so a start of 3 shows 3, 2, 1 and 0, and no message
        // is scheduled after 0.
        if (state.countdownSeconds > 0) {
            this.state.countdownHandler.sendEmptyMessageDelayed(1, 1000);
        }
        this.state.countdownSeconds--;
    }
}
