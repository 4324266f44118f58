package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * This class shows the loading dialog in the UI thread.
 */
final class ShowDialogTask implements Runnable {

    /**
     * The loading dialog.
     */
    private LoadingDialog owner;

    /**
     * Whether the progress dialog is cancelable.
     */
    private boolean cancelable;
    /**
     * The cancel listener.
     */
    private DialogInterface.OnCancelListener cancelListener;
    /**
     * The message to show in the progress dialog.
     */
    private CharSequence message;

    /**
     * Constructor.
     * 
     * @param owner the loading dialog
     * @param message the message to show in the dialog
     */
    ShowDialogTask(LoadingDialog owner, CharSequence message) {
        this.owner = owner;
        this.cancelable = false;
        this.cancelListener = null;
        this.message = message;
    }

    @Override
    public final void run() {
        if (owner.dialog == null) {
            owner.dialog = new ProgressDialog(owner.activity);
        }
        owner.dialog.setCancelable(false);
        owner.dialog.setOnCancelListener(null);
        owner.dialog.setMessage(message);
        try {
            owner.dialog.show();
        } catch (Exception e) {
            // We can ignore this exception.
            owner.dialog = null;
        }
    }
}
