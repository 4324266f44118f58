package unnamed;

import com.vallenix.android.essay.R;

/**
 * Animation resources of the old bar widgets.
 */
public final class Anims {
    /** The icon of a bar item pops when tapped. */
    public static final int barItemClick = R.anim.button_scale;
}
