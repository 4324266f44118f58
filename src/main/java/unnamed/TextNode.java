/*
 * Element carrying text and its style; toString returns the text.
 */
package unnamed;

public final class TextNode extends Element {

    public String text;
    public TextStyle2 style;

    @Override
    public final String toString() {
        return text;
    }
}
