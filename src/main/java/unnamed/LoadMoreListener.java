package unnamed;

/**
 * The name some screens give OnLoadMoreListener.
 */
public interface LoadMoreListener extends OnLoadMoreListener {
}
