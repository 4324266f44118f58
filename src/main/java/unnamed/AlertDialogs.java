package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

/**
 * Utility methods for alert dialogs.
 */
public final class AlertDialogs {

    /**
     * Whether swap button order.
     */
    private static boolean swapButtonOrder;

    static {
        swapButtonOrder = Build.VERSION.SDK_INT >= 11;
    }

    /**
     * Creates a dialog.
     * 
     * @param context the context
     * @param title the title
     * @param message the message
     * @param positiveText the positive button text
     * @param positiveListener the positive button listener
     * @param negativeText the negative button text
     * @param negativeListener the negative button listener
     * @return the created dialog
     */
    public static Dialog createDialog(Context context, String title,
            String message, String positiveText,
            DialogInterface.OnClickListener positiveListener, String negativeText,
            DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (swapButtonOrder) {
            if (!TextUtils.isEmpty(negativeText)) {
                builder.setPositiveButton(negativeText, negativeListener);
            }
            if (!TextUtils.isEmpty(positiveText)) {
                builder.setNegativeButton(positiveText, positiveListener);
            }
        } else {
            if (!TextUtils.isEmpty(positiveText)) {
                builder.setPositiveButton(positiveText, positiveListener);
            }
            if (!TextUtils.isEmpty(negativeText)) {
                builder.setNegativeButton(negativeText, negativeListener);
            }
        }

        builder.setTitle(title);
        builder.setMessage(message);
        Dialog dialog = builder.create();

        // prevent canceling by clicking at the outside of the dialog.
        dialog.setCanceledOnTouchOutside(false);
        // prevent canceling by clicking the back button.
        dialog.setOnKeyListener(new BackKeyListener());
        dialog.show();
        return dialog;
    }
}
