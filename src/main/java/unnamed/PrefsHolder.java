/*
 * Base class giving subclasses the PreferenceStore from the AppRuntime2 singleton.
 */
package unnamed;

public class PrefsHolder {
	protected final PreferenceStore getPreferenceStore() {
		return AppRuntime2.getInstance().getPrefs();
	}
}
