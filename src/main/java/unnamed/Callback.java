package unnamed;

/**
 * Receives request events: start, a decoded result, or a NetworkException failure.
 */
public interface Callback<Result> {
    void onStart();

    void onSuccess(Result response);

    void onFailed(NetworkException exception);
}
