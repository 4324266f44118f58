package unnamed;

/**
 * This class dismisses the loading dialog in the UI thread.
 */
final class DismissDialogTask implements Runnable {

    /**
     * The loading dialog.
     */
    private LoadingDialog owner;

    /**
     * Constructor.
     * 
     * @param owner the loading dialog
     */
    DismissDialogTask(LoadingDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            if (owner.dialog != null && owner.isShowing()) {
                owner.dialog.dismiss();
            }
        } catch (Exception e) {
            // Ignore this exception.
        } finally {
            owner.dialog = null;
        }
    }
}
