/*
 * Builds a local broadcast intent with action update.version.info and no extras.
 */
package unnamed;

public final class VersionInfoIntent extends IntentBuilder {
	public VersionInfoIntent() {
		super("update.version.info");
	}
}
