package unnamed;

/**
 * Tip callback of a paused screen: dismissing the tip resumes it.
 */
public abstract class ResumeCallback implements TipFragmentCallback {

    public abstract void onResumed();

    @Override
    public final void onDismiss() {
        onResumed();
    }
}
