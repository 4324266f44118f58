package unnamed;

/**
 * Style of a run of UBB text. A colour of 0 and a colour resource of 0 both mean "not set": the
 * view's own text colour is used.
 */
public final class TextStyle2 {

    /** Font family of question and answer text. */
    public static final String DEFAULT_FONT = "sans-serif";

    public boolean bold;
    public boolean italic;
    public boolean underline;
    public boolean strikethrough;
    public int color;
    public int colorRes;

    public static TextStyle2 create() {
        return new TextStyle2();
    }

    public static TextStyle2 defaultStyle() {
        return new TextStyle2();
    }

    public TextStyle2 copy() {
        TextStyle2 style = new TextStyle2();
        style.bold = bold;
        style.italic = italic;
        style.underline = underline;
        style.strikethrough = strikethrough;
        style.color = color;
        style.colorRes = colorRes;
        return style;
    }
}
