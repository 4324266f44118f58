/*
 * Lazily created, process-wide holder of the font size read from PreferenceStore.
 */
package unnamed;

public class FontSizeConfig {
	private static volatile FontSizeConfig instance;
	public int fontSize;

	public static FontSizeConfig getInstance() {
		if (instance == null) {
			synchronized (FontSizeConfig.class) {
				// Double-checked creation on a volatile field.
				if (instance == null)
					instance = new FontSizeConfig();
			}
		}
		return instance;
	}

	public FontSizeConfig() {
		PreferenceStore store = AppRuntime2.getInstance().getPrefs();
		int fontSize = store.getFontSize();
		// Only 16, 19 or 22 are kept; any other stored value, such as 20, becomes 16.
		if (fontSize == 16 || fontSize == 19 || fontSize == 22) 
			this.fontSize = fontSize;
		else this.fontSize = 16;
	}
}
