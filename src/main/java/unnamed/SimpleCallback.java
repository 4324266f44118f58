package unnamed;

/**
 * A Callback with empty handlers, so subclasses override only the events they need.
 */
public class SimpleCallback<Result> implements Callback<Result> {
    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Result response) {

    }

    @Override
    public void onFailed(NetworkException exception) {

    }
}
