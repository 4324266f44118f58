package unnamed;

/**
 * A report header's help icon was pressed.
 */
public abstract class ReportHeaderClickListener {

    public abstract void onHelpClick();

    public final void onHeaderClick() {
        onHelpClick();
    }
}
