package unnamed;

/**
 * An object that can provide a BroadcastDispatcher.
 */
public interface BroadcastConfigProvider {
	/**
	 * Called lazily by ComponentDelegate; it may run again after an unregister.
	 */
	BroadcastDispatcher onCreateBroadcastConfig();
}
