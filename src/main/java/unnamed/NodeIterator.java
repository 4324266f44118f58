/*
 * Iterator over an EntryList that tracks only whether its single step has been taken.
 */
package unnamed;

import java.util.Iterator;

public final class NodeIterator implements Iterator {
    private EntryNode next;
    private EntryList root;
    private boolean atStart;

    private NodeIterator(final EntryList root) {
        this.root = root;
        atStart = true;
    }

    public NodeIterator(final EntryList root, final byte b) {
        this(root);
    }

    // yields only the first entry of the list
    @Override
    public final Object next() {
        EntryNode node;
        if (this.atStart) {
            this.atStart = false;
            node = EntryList.firstEntry(this.root);
        } else {
            // Calls after the first return null rather than throwing NoSuchElementException.
            node = null;
        }
        this.next = node;
        return this.next;
    }

    @Override
    public final boolean hasNext() {
        // False once next has run, or whenever firstEntry finds no entry.
        return this.atStart && EntryList.firstEntry(this.root) != null;
    }
}
