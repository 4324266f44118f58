/*
 * Holder for a mutable, initially empty list of elements.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * element list.
 */
public final class NodeList {
    public List<Element> nodes = new ArrayList<Element>();
}
