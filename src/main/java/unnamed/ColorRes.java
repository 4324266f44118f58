package unnamed;

import com.vallenix.android.essay.R;

/**
 * Colour resources of the UBB view.
 */
public final class ColorRes {
    public static final int textColor = R.color.text_ubb;
}
