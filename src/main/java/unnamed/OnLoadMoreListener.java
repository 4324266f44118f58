package unnamed;

/**
 * Called by ListViewWithLoadMore when the list is scrolled to its load-more footer.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
