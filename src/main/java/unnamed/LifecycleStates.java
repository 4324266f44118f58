package unnamed;

/**
 * The state a lifecycle is in once an event has happened.
 */
public final class LifecycleStates {
    private LifecycleStates() {
    }

    /**
     * @return the state after the event, or null for ON_ANY, which is no transition
     */
    public static LifecycleState stateAfter(LifecycleEvent event) {
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                return LifecycleState.CREATED;
            case ON_START:
            case ON_PAUSE:
                return LifecycleState.STARTED;
            case ON_RESUME:
                return LifecycleState.RESUMED;
            case ON_DESTROY:
                return LifecycleState.DESTROYED;
            default:
                return null;
        }
    }
}
