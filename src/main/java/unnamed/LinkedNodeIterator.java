/*
 * Walks a chain of ImmutableMapEntry nodes from a start node up to and including a stop node, with
 * subclasses defining each step through advance.
 */
package unnamed;

import java.util.Iterator;

abstract class LinkedNodeIterator<K, V> implements Iterator
{
    
    private ImmutableMapEntry<K, V> stop;
    private ImmutableMapEntry<K, V> nextNode;
    
    @Override
    public Object next()
    {
        ImmutableMapEntry<K, V> current = this.nextNode;
        // Once the stop node has been returned, or whenever stop is null, nextNode becomes null
        // and iteration ends. With a null stop only the start node is produced, and a null start
        // produces nothing.
        if(this.nextNode != this.stop && this.stop != null)
        {
            this.nextNode = this.advance(this.nextNode);
        }
        else
            this.nextNode = null;
        return current;
    }
    
    LinkedNodeIterator(ImmutableMapEntry<K, V> start,
            ImmutableMapEntry<K, V> stop)
    {
        this.stop = stop;
        this.nextNode = start;
    }

    @Override
    public boolean hasNext()
    {
        return this.nextNode != null;
    }

    abstract ImmutableMapEntry<K, V> advance(ImmutableMapEntry<K, V> entry);
}
