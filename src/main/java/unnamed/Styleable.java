/*
 * Exposes the generated NavigationBar attribute array and the indexes of its attributes as plain
 * static fields, so bar code reads a TypedArray through this class.
 */
package unnamed;

import com.vallenix.android.essay.R;

/**
 * The NavigationBar styleable as the bars of com.vallenix.android.ui.bar read it.
 */
public final class Styleable {
    /**
     * Each index below is a position in this array and means something only on a TypedArray
     * obtained with it; StyleableIds.NavigationBar holds the same array.
     */
    public static final int[] NavigationBar = R.styleable.NavigationBar;
    public static final int NavigationBar_leftVisible = R.styleable.NavigationBar_leftVisible;
    public static final int NavigationBar_leftTextVisible = R.styleable.NavigationBar_leftTextVisible;
    public static final int NavigationBar_leftIconVisible = R.styleable.NavigationBar_leftIconVisible;
    public static final int NavigationBar_leftText = R.styleable.NavigationBar_leftText;
    public static final int NavigationBar_leftIconDrawable = R.styleable.NavigationBar_leftIconDrawable;
    /**
     * Title text and its visibility; each side has its own side, text and icon visibility flags,
     * plus text and an icon drawable.
     */
    public static final int NavigationBar_titleText = R.styleable.NavigationBar_titleText;
    public static final int NavigationBar_titleVisible = R.styleable.NavigationBar_titleVisible;
    public static final int NavigationBar_rightVisible = R.styleable.NavigationBar_rightVisible;
    public static final int NavigationBar_rightTextVisible = R.styleable.NavigationBar_rightTextVisible;
    public static final int NavigationBar_rightIconVisible = R.styleable.NavigationBar_rightIconVisible;
    public static final int NavigationBar_rightText = R.styleable.NavigationBar_rightText;
    public static final int NavigationBar_rightIconDrawable = R.styleable.NavigationBar_rightIconDrawable;
}
