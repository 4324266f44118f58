/*
 * Callback for a timed process that receives time updates as a long and a notice when it finishes.
 */
package unnamed;

public interface ProgressListener {
    void onFinished();

    void onTimeUpdate(long p0);
}
