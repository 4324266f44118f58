/*
 * Resource ids kept as static constants for other code to read, each copied from the app's
 * generated R class, so a renamed or removed resource shows up as a compile error here.
 */
package unnamed;

import com.vallenix.android.essay.R;

/**
 * Ids of the default alert dialog layout, the resources of RichInputCell, and the ids of the
 * common views (empty, progress, load-more, toggle button, title bar) and UiUtils' overlays.
 */
public final class DefaultResIds {
    public static final int TITLE = R.id.title;
    public static final int MESSAGE = R.id.message;
    /**
     * The positive and negative dialog buttons map to the ok and cancel view ids.
     */
    public static final int POSITIVE_BUTTON = R.id.ok;
    public static final int NEGATIVE_BUTTON = R.id.cancel;
    public static final int BUTTON_DIVIDER = R.id.dialog_btn_divider;
    public static final int BUTTON_LAYOUT = R.id.dialog_btn_area;

    public static final int richInputCellLayout = R.layout.view_rich_input_cell;
    /**
     * Both input colours are divider colours, one for the unfocused state and one for the focused
     * state.
     */
    public static final int inputBgNormal = R.color.rich_input_divider;
    public static final int inputBgFocused = R.color.rich_input_divider_focused;

    public static final int emptyView = R.id.empty_view;
    public static final int emptyContainer = R.id.empty_container;
    public static final int emptyImage = R.id.empty_image;
    public static final int emptyTitle = R.id.empty_title;
    public static final int emptyMessage = R.id.empty_message;
    /**
     * Progress-state ids: the view, its title and the bar itself.
     */
    public static final int progressView = R.id.progress_view;
    public static final int progressTitle = R.id.progress_title;
    public static final int PROGRESS_BAR = R.id.progress_bar;
    public static final int TEXT = R.id.text;
    public static final int toggleButtonText = R.id.toggle_button_text;
    public static final int titleBarLeft = R.id.title_bar_left;
    public static final int titleBarRight = R.id.title_bar_right;
    public static final int titleBarTitle = R.id.title_bar_title;
}
