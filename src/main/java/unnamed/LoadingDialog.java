package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A loading dialog with a loading message.
 */
public final class LoadingDialog {

    /**
     * The activity.
     */
    Activity activity;

    /**
     * The dialog.
     */
    ProgressDialog dialog;

    /**
     * Constructor.
     * 
     * @param activity the activity
     */
    public LoadingDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * @return true if the dialog has been shown and has not been dismissed.
     */
    public final boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Dismisses the current dialog, then shows the loading dialog.
     */
    public final void show() {
        // Dismiss the current dialog if present.
        dismiss();

        ShowDialogTask showDialogTask =
                new ShowDialogTask(this, "正在加载");
        activity.runOnUiThread(showDialogTask);
    }

    /**
     * Dismisses the dialog.
     */
    public final void dismiss() {
        DismissDialogTask dismissTask = new DismissDialogTask(this);
        activity.runOnUiThread(dismissTask);
    }
}
