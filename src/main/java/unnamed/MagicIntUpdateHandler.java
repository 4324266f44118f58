package unnamed;

import android.os.Handler;
import android.os.Message;

import com.vallenix.android.common.ui.magic.MagicIntView;

/**
 * Animates a MagicIntView counting up to its number, one step per interval.
 */
public final class MagicIntUpdateHandler extends Handler {
    private MagicIntView magicView;

    private MagicIntUpdateHandler(MagicIntView magicIntView) {
        this.magicView = magicIntView;
    }

    public MagicIntUpdateHandler(MagicIntView magicIntView, byte b) {
        this(magicIntView);
    }

    public final void scheduleUpdate(int num) {
        sendMessageDelayed(obtainMessage(0, Integer.valueOf(num)), MagicIntView.getInterval(this.magicView));
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                int intValue = ((Integer) message.obj).intValue();
                MagicIntView.displayNumber(this.magicView, intValue);
                // Stops once the shown value reaches the target, clearing any queued step.
                if (intValue >= MagicIntView.getNumber(this.magicView).intValue()) {
                    removeMessages(0);
                    return;
                }
                // The last step is clamped to the target. With target 10 and increment 4, the
                // values shown are 0, 4, 8 and 10.
                int increment = intValue + MagicIntView.getIncrement(this.magicView);
                if (increment > MagicIntView.getNumber(this.magicView).intValue()) {
                    increment = MagicIntView.getNumber(this.magicView).intValue();
                }
                scheduleUpdate(increment);
                return;
            default:
                super.handleMessage(message);
                return;
        }
    }
}
