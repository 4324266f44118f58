package unnamed;

/**
 * Clicks on a navigation bar: the left side goes back, the right side calls onShow and the title
 * onHide.
 */
public interface ActivityCallback {
    void onBackPressed();

    void onShow();

    void onHide();
}
