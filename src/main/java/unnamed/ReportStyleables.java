package unnamed;

import com.vallenix.android.essay.R;

/**
 * Attribute arrays of the profile and report widgets; the widgets read them by index.
 */
public final class ReportStyleables {
    /** icon, name, name colour, desc, desc colour, show divider, margin divider, arrow icon, arrow visible. */
    public static final int[] ProfileItem = R.styleable.ProfileItem;
    /** name, checked, show divider. */
    public static final int[] SwitchProfileItem = R.styleable.SwitchProfileItem;
    /** label, content hint, enterable, divider, full line. */
    public static final int[] SectionItemCell = R.styleable.SectionItemCell;
    /** label, unit. */
    public static final int[] ReportStatItem = R.styleable.ReportStatItem;
    /** coordinate label colour, axis colour. */
    public static final int[] ReportImageAxis = R.styleable.ReportImageAxis;
    /** title height, title background colour, title text colour. */
    public static final int[] ChapterAnswerCard = R.styleable.ChapterAnswerCard;

    private ReportStyleables() {
    }
}
