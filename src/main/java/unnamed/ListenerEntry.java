package unnamed;

final class ListenerEntry {

    /**
     * The broadcast action that the listener listens on.
     */
    String action;

    /**
     * The broadcast listener.
     */
    BroadcastListener listener;

    /**
     * Constructor.
     * 
     * @param action the broadcast action
     * @param listener the broadcast listener
     */
    public ListenerEntry(String action, BroadcastListener listener) {
        this.action = action;
        this.listener = listener;
    }
}
