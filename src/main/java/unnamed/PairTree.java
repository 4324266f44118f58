/*
 * Extends LinkedNodeIterator between a start and end entry, with an advance that always returns
 * null.
 */
package unnamed;

public final class PairTree<K, V> extends LinkedNodeIterator<K, V> {
	
	 public PairTree(ImmutableMapEntry<K, V> start, ImmutableMapEntry<K, V> end) {
      super(start, end);
   }

	@Override
	final ImmutableMapEntry<K, V> advance(ImmutableMapEntry<K, V> entry) {
	      return null;
	   }

}
