/*
 * Inclusive integer range: overlaps is true even when ranges only share an end point, e.g. 1 to 3
 * and 3 to 5, and equals compares both ends.
 */
package unnamed;

public class Range {

    public int start;
    public int end;

    public final boolean overlaps(Range range) {
        return end >= range.start && range.end >= start;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Range) {
            Range range = (Range) o;
            return range.start == start && range.end == end;
        }
        return false;
    }
}
