/*
 * Shared padding and margin sizes converted from 3 dp to pixels, plus an accent color.
 */
package unnamed;

import android.graphics.Color;

public final class UiConstants
{
	
	public static final int PADDING = UiUtils.dpToPx(3);
	public static final int MARGIN = UiUtils.dpToPx(3);
	
	// #1ABC9C
	public static final int ACCENT_COLOR = Color.parseColor("#1ABC9C");

}
