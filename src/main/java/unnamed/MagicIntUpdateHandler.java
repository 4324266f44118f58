/*
 * Animates a number counting up in a MagicIntView. Each message with code 0 carries the value to
 * display; the handler shows it and, until the view's target number is reached, posts the next
 * value after the view's interval.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.vallenix.android.common.ui.magic.MagicIntView;

public final class MagicIntUpdateHandler extends Handler {
    private MagicIntView magicView;

    private MagicIntUpdateHandler(MagicIntView magicIntView) {
        this.magicView = magicIntView;
    }

    /**
     * The byte argument is not used; it only selects this public overload over the private
     * constructor.
     */
    public MagicIntUpdateHandler(MagicIntView magicIntView, byte b) {
        this(magicIntView);
    }

    /**
     * The value is boxed into the message so handleMessage can read it back from message.obj.
     */
    public final void scheduleUpdate(int num) {
        sendMessageDelayed(obtainMessage(0, Integer.valueOf(num)), this.magicView.getInterval());
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                int intValue = ((Integer) message.obj).intValue();
                this.magicView.showText(intValue);
                if (intValue >= this.magicView.getNumber().intValue()) {
                    // Once the target is reached, any other pending steps are cleared, so the
                    // count stops there.
                    removeMessages(0);
                    return;
                }
                int increment = intValue + this.magicView.getIncrement();
                // The last step is capped at the target. Example: target 100, increment 30, value
                // 90 gives 120, capped to 100, which is shown on the next step and then stops.
                if (increment > this.magicView.getNumber().intValue()) {
                    increment = this.magicView.getNumber().intValue();
                }
                scheduleUpdate(increment);
                return;
            default:
                super.handleMessage(message);
                return;
        }
    }
}
