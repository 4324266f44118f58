package unnamed;

/**
 * The lifecycle a LifecycleOwner exposes.
 */
public abstract class Lifecycle {
}
