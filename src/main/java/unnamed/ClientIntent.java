/*
 * Builds local broadcast intents for two client actions, or wraps an existing Intent.
 */
package unnamed;

import android.content.Intent;

/**
 * @see IntentBuilder
 */
public class ClientIntent extends IntentBuilder {

	public ClientIntent(Intent intent) {
		super(intent);
	}

	public ClientIntent(String activity) {
		// The name of the target activity travels in the "activity" extra.
		super("kill.activity");
		getIntent().putExtra("activity", activity);
	}

	public ClientIntent() {
		super("start.update.client");
	}
}
