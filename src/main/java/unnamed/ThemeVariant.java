package unnamed;

import com.vallenix.android.common.theme.ThemePlugin;

/**
 * The int passed to each constructor is not stored; getThemeResId takes the raw ordinal-like
 * value.
 */
public enum ThemeVariant
{
	BLUE(0), GREEN(1), PINK(2);

	ThemeVariant(int value)
	{
	}

	// The value depends on the variant and on whether the day theme is active
	public static int getThemeResId(int themeVariant)
	{
		boolean isDayTheme = ThemePlugin.getInstance().getCurrentTheme() == ThemePlugin.THEME.DAY;
		switch (themeVariant) {
			case 0:
				return isDayTheme ? 1715788029 : 857777898;
			case 1:
				return isDayTheme ? 1717108138 : 859689834;
			case 2:
				return isDayTheme ? 1727962069 : 871314863;
		}
		// Any unknown value falls back to the BLUE values.
		return isDayTheme ? 1715788029 : 857777898;
	}
}
