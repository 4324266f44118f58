/*
 * Abstract callback whose delete first calls prepare on the ApiRequest that the subclass supplies,
 * then hands itself to a Tasks call and returns that Task.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.android.gms.internal.zzalq;
import com.google.android.gms.tasks.Task;

public abstract class DeletableTask<Result> implements Callback<Result> {
    @NonNull
    public abstract ApiRequest getApiRequest();

    @NonNull
    public Task<Void> delete() {
        getApiRequest().prepare();
        return ((zzalq) null).zzc$60ce178c(this);
    }
}
