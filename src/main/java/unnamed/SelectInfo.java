/*
 * Start and end of a selection, compared by value; EMPTY holds -1, -1 as a shared no-selection
 * marker.
 */
package unnamed;

public final class SelectInfo {

    public static final SelectInfo EMPTY = new SelectInfo(-1, -1);

    public int start;
    public int end;

    public SelectInfo() {

    }

    public SelectInfo(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final String toString() {
        // Prints, for example, SelectInfo: 3, 7.
        return String.format("SelectInfo: %s, %s", start, end);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof SelectInfo) {
            SelectInfo si = (SelectInfo) o;
            return si.start == start && si.end == end;
        } else {
            return false;
        }
    }
}
