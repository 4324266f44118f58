package unnamed;

/**
 * Told of the filter panel's choices: onProgress with the chosen label's index, onStart when the
 * panel is to close.
 */
public interface StateListener {
    void onStart();

    void onProgress(int index);
}
