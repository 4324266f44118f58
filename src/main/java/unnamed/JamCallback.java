package unnamed;

/**
 * The mock exam screen's hooks on its material page: the countdown before the exam has run out,
 * the page is ready, and the title bar's right button was pressed.
 */
public abstract class JamCallback {

    public abstract void onExamStart();

    public abstract void onExamRunning();

    public abstract void onExamRestart();

    public final void onCountDownFinish() {
        onExamStart();
    }

    public final void onMaterialReady() {
        onExamRunning();
    }

    public final void onThemeApplied() {
        onExamRestart();
    }
}
