/*
 * Holds the verification screen's countdown state shared with CountdownHandler: the remaining
 * seconds, the handler that reschedules ticks, and the owning activity.
 */
package unnamed;

import android.os.Handler;

import com.vallenix.android.module.account.activity.AbstractMobileVerifyActivity;

public final class MobileVerifyState {
    public int countdownSeconds;
    public Handler countdownHandler;
    final AbstractMobileVerifyActivity activity;

    public MobileVerifyState(AbstractMobileVerifyActivity abstractMobileVerifyActivity) {
        this.activity = abstractMobileVerifyActivity;
    }
}
