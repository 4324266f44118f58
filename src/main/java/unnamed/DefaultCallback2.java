package unnamed;

/**
 * Bar callback whose back goes to the current activity's back and whose other clicks do nothing.
 */
public class DefaultCallback2 implements ActivityCallback {
    @Override
    public void onBackPressed() {
        AppRuntime.getInstance().currentActivity.onBackPressed();
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }
}
