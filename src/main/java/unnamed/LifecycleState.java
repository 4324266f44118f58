package unnamed;

/**
 * Five lifecycle stages, in ordinal order from DESTROYED to RESUMED.
 */
public enum LifecycleState {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED
}
