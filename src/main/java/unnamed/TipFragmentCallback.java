package unnamed;

/**
 * Told when a full-screen tip has been dismissed.
 */
public interface TipFragmentCallback {
    void onDismiss();
}
