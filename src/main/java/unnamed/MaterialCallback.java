package unnamed;

/**
 * The paper screens' side of {@link QuestionManager}: the switch button shows the page title and
 * opens the other page, the right button downloads the paper (shown only where a solution is
 * required), and a text size change is passed on through onPageSelected.
 */
public abstract class MaterialCallback implements QuestionManager {

    public abstract long getPaperId();

    public abstract String getPageTitle();

    public abstract void showAnalysisPage();

    public abstract boolean isSolutionRequired();

    public abstract void downloadPaper();

    public abstract void onPageSelected(int position);

    /** Nothing to prepare: the paper is loaded before the material page is shown. */
    @Override
    public void prepare() {
    }

    @Override
    public final boolean hasRightAction() {
        return isSolutionRequired();
    }

    @Override
    public final String getSwitchText() {
        return getPageTitle();
    }

    @Override
    public final void onSwitchClicked() {
        showAnalysisPage();
    }

    @Override
    public final void applyTheme() {
        downloadPaper();
    }

    @Override
    public final void setTextSize(int textSize) {
        onPageSelected(textSize);
    }
}
