package unnamed;

import java.util.List;

/**
 * Storage of the text marks of the material on screen.
 */
public interface MarkListener {
    void onMarkAdded(Range range);

    void onMarkRemoved(Range range);

    List<Range> getMarks();
}
