/*
 * Sorts highlight states by offsetX and, on a tie, by offsetY; for example (2,5) comes before
 * (2,7), which comes before (3,4).
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders highlight ranges of a layout by start, then by end.
 */
public final class BlockLayoutComparator implements Comparator<ZoomState> {
    private final BlockLayout layout;

    public BlockLayoutComparator(BlockLayout layout) {
        this.layout = layout;
    }

    @Override
    public int compare(ZoomState a, ZoomState b) {
        if (a.offsetX != b.offsetX) {
            return a.offsetX < b.offsetX ? -1 : 1;
        }
        if (a.offsetY != b.offsetY) {
            return a.offsetY < b.offsetY ? -1 : 1;
        }
        return 0;
    }
}
