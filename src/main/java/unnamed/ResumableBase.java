/*
 * Preference-holding base class whose subclasses implement a single onResume callback.
 */
package unnamed;

public abstract class ResumableBase extends PrefsHolder {

	public abstract void onResume();
}
