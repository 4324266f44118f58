package unnamed;

import android.content.Intent;
import android.os.Bundle;

public class IntentBuilder {

    /**
     * The Intent to modify.
     */
    protected Intent intent;

    public IntentBuilder(String action) {
        intent = new Intent(action);
    }

    /**
     * Wraps the given Intent itself, so later puts change the caller's Intent too.
     */
    public IntentBuilder(Intent intent) {
        this.intent = intent;
    }

    /**
     * Gets the final Intent.
     *
     * @return the final Intent
     */
    public final Intent getIntent() {
        return intent;
    }

    /**
     * Puts arguments as Bundle to the Intent.
     *
     * @param args the arguments to be added
     */
    public final void putArguments(Bundle args) {
        // Stores the whole Bundle under the single extra key "args"; a second call replaces the
        // earlier Bundle rather than merging.
        intent.putExtra("args", args);
    }
}
