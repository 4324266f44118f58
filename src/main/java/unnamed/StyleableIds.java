/*
 * Re-exports generated styleable arrays and attribute indexes for seven custom views, grouped by
 * view. Each array is what a view passes when obtaining its attributes, and each index picks one
 * value out of the resulting TypedArray.
 */
package unnamed;

import com.vallenix.android.essay.R;

/**
 * Styleables of the custom views.
 */
public final class StyleableIds {
    /**
     * RichInputCell's label text, background and width, its two divider toggles, the input's hint,
     * type, maximum length and editability, and a description; ViewIds names its child views
     * (label, labelDivider, input, sectionDivider, desc).
     */
    public static final int[] RichInputCell = R.styleable.RichInputCell;
    public static final int RichInputCell_label = R.styleable.RichInputCell_label;
    public static final int RichInputCell_labelBg = R.styleable.RichInputCell_labelBg;
    public static final int RichInputCell_labelWidth = R.styleable.RichInputCell_labelWidth;
    public static final int RichInputCell_labelDividerVisible = R.styleable.RichInputCell_labelDividerVisible;
    public static final int RichInputCell_sectionDividerVisible = R.styleable.RichInputCell_sectionDividerVisible;
    public static final int RichInputCell_inputHint = R.styleable.RichInputCell_inputHint;
    public static final int RichInputCell_inputType = R.styleable.RichInputCell_inputType;
    public static final int RichInputCell_maxLength = R.styleable.RichInputCell_maxLength;
    public static final int RichInputCell_inputEditable = R.styleable.RichInputCell_inputEditable;
    public static final int RichInputCell_desc = R.styleable.RichInputCell_desc;

    /**
     * The same array as Styleable.NavigationBar; here it adds the naviLeft, naviRight and
     * naviTitle indexes beside the three visibility ones, while Styleable lists the text and icon
     * ones.
     */
    public static final int[] NavigationBar = R.styleable.NavigationBar;
    public static final int NavigationBar_naviLeft = R.styleable.NavigationBar_naviLeft;
    public static final int NavigationBar_naviRight = R.styleable.NavigationBar_naviRight;
    public static final int NavigationBar_naviTitle = R.styleable.NavigationBar_naviTitle;
    public static final int NavigationBar_leftVisible = R.styleable.NavigationBar_leftVisible;
    public static final int NavigationBar_rightVisible = R.styleable.NavigationBar_rightVisible;
    public static final int NavigationBar_titleVisible = R.styleable.NavigationBar_titleVisible;

    /**
     * A width-only limit flag and the upper and lower font size bounds.
     */
    public static final int[] AutoResizeCheckedTextView = R.styleable.AutoResizeCheckedTextView;
    public static final int AutoResizeCheckedTextView_limitWidthOnly = R.styleable.AutoResizeCheckedTextView_limitWidthOnly;
    public static final int AutoResizeCheckedTextView_maxFontSize = R.styleable.AutoResizeCheckedTextView_maxFontSize;
    public static final int AutoResizeCheckedTextView_minFontSize = R.styleable.AutoResizeCheckedTextView_minFontSize;

    /**
     * The progress and empty drawables, the maximum and the spacing.
     */
    public static final int[] DiscreteProgressBar = R.styleable.DiscreteProgressBar;
    public static final int DiscreteProgressBar_discreteProgressDrawable = R.styleable.DiscreteProgressBar_discreteProgressDrawable;
    public static final int DiscreteProgressBar_discreteProgressEmptyDrawable = R.styleable.DiscreteProgressBar_discreteProgressEmptyDrawable;
    public static final int DiscreteProgressBar_discreteProgressMax = R.styleable.DiscreteProgressBar_discreteProgressMax;
    public static final int DiscreteProgressBar_discreteProgressSpacing = R.styleable.DiscreteProgressBar_discreteProgressSpacing;

    /**
     * Text colour comes either as one colour or as a colour state list; size and style complete
     * the text attributes.
     */
    public static final int[] FbToggleButton = R.styleable.FbToggleButton;
    public static final int FbToggleButton_toggleButtonTextColor = R.styleable.FbToggleButton_toggleButtonTextColor;
    public static final int FbToggleButton_toggleButtonTextColorStateList = R.styleable.FbToggleButton_toggleButtonTextColorStateList;
    public static final int FbToggleButton_toggleButtonTextSize = R.styleable.FbToggleButton_toggleButtonTextSize;
    public static final int FbToggleButton_toggleButtonTextStyle = R.styleable.FbToggleButton_toggleButtonTextStyle;

    /**
     * Not the array of Styleables.TitleBar, which is EssayTitleBar; this one carries only left and
     * right drawables and the title text.
     */
    public static final int[] TitleBar = R.styleable.TitleBar;
    public static final int TitleBar_leftDrawable = R.styleable.TitleBar_leftDrawable;
    public static final int TitleBar_rightDrawable = R.styleable.TitleBar_rightDrawable;
    public static final int TitleBar_titleText = R.styleable.TitleBar_titleText;

    /**
     * Text colour id, line spacing and text size for UbbView.
     */
    public static final int[] UbbView = R.styleable.UbbView;
    public static final int UbbView_UbbViewTextColorId = R.styleable.UbbView_UbbViewTextColorId;
    public static final int UbbView_UbbViewTextLineSpacing = R.styleable.UbbView_UbbViewTextLineSpacing;
    public static final int UbbView_UbbViewTextSize = R.styleable.UbbView_UbbViewTextSize;
}
