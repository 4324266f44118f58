package unnamed;

/**
 * Marks a node type to have computable bounds.
 */
public interface Bounded
{
    /**
     * Returns bounds relative to the baseline; top is usually negative.
     */
    LayoutBox getBounds();
}
