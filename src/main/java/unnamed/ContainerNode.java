/*
 * Element holding ordered child elements: addChild appends at the end, and getLastChild gives the
 * final one, or null when empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * container node.
 */
public final class ContainerNode extends Element {

    public List<Element> children = new ArrayList<Element>();

    public final void addChild(Element child) {
        children.add(child);
    }

    public final Element getLastChild() {
        return children.size() == 0 ? null : children.get(children.size() - 1);
    }
}
