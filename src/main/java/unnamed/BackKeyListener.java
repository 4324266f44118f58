package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * This class consumes the back key event, so the dialog is not dismissed
 * when the back key is clicked.
 */
final class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode,
            KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
