/*
 * Builds a NodeList from balanced tag, attribute and text events. Opening a paragraph pushes a
 * ContainerNode, and text collects in a buffer. Opening a formatting tag first flushes that buffer
 * as a TextNode styled by the top of the style stack. Closing a paragraph flushes the buffer and
 * appends the container to the document, and closing a simple format pops its style. flush() must
 * run before any event, since it creates the document and base style, and reset() clears the state
 * afterwards.
 */
package unnamed;

import android.graphics.Color;

import java.util.Stack;
import java.util.logging.Logger;

/**
 * Creates a new NodeList from the elements supplied by the HTML tokenizer ({@link HtmlTokenizer}).
 * {@linkplain ParagraphBuilder} creates and inserts a new paragraph element. As a final step,
 * {@linkplain ParagraphBuilder} adds the paragraph elements to its NodeList.
 */
class ParagraphBuilder implements TokenSink {

    private static final Logger LOG = Logger.getLogger(ParagraphBuilder.class.getName());

    /**
     * Stays null until flush() runs, so closing a paragraph before that cannot store it.
     */
    NodeList document;

    /**
     * Holds open paragraph containers; formatting events only attach to the container on top.
     */
    private Stack<Element> elementStack;
    private StringBuilder text;
    /* styles of the open formatting tags */
    private Stack<TextStyle2> styleStack;

    ParagraphBuilder() {
        this.elementStack = new Stack<Element>();
        this.text = new StringBuilder();
        this.styleStack = new Stack<TextStyle2>();
    }

    @Override
    public final void flush() {
        this.document = new NodeList();
        // Base style that every pushed format copies from.
        this.styleStack.push(TextStyle2.create()); // initialize default style
    }

    @Override
    public final void reset() {
        // Clears the open containers, styles and pending text left by the previous document.
        this.elementStack.clear();
        this.styleStack.clear();
        // Unflushed text is dropped here, so the balancer's reset must close open tags before this
        // runs.
        this.text = new StringBuilder();
    }

    @Override
    public final void emitAttribute(String name, int tagAsInt, String value) {
        if (tagAsInt == TagTypes2.PARAGRAPH) {
            ContainerNode container = new ContainerNode();

            if (!StringUtils.isBlank(value)) {

                if (!value.equals("align:left") && !value.equals("align:center")
                        && !value.equals("align:centre") && value.equals("align:right")) {
                }
            }

            // Pushed on top, so the following text and inline nodes go into this paragraph.
            this.elementStack.push(container);
        } else if (TagTypes2.isFormatting(tagAsInt)) {

            // Formatting with no open paragraph is dropped after logging; the balancer normally
            // opens one first.
            if (elementStack.empty() || !(elementStack.peek() instanceof ContainerNode)) {
                LOG.info("Can't put an inline block into an element other than ParagraphElement");
                return;
            }
            ContainerNode containerNode = (ContainerNode) this.elementStack.peek();
            // Flushing before the style changes keeps earlier text in its old style; for
            // "a[b]c[/b]", "a" is stored plain and "c" bold.
            flushText(containerNode);
            // Modifies a copy, so the parent style on the stack stays unchanged for when this one
            // is popped.
            TextStyle2 style = currentStyle().copy();

            // simple style
            if (tagAsInt == TagTypes2.BOLD) {
                style.bold = true;
                this.styleStack.push(style);
            } else if (tagAsInt == TagTypes2.ITALIC) {
                style.italic = true;
                this.styleStack.push(style);
            } else if (tagAsInt == TagTypes2.UNDERLINE) {
                style.underline = true;
                this.styleStack.push(style);
            } else if (tagAsInt == TagTypes2.STRIKETHROUGH) {
                style.strikethrough = true;
                this.styleStack.push(style);
            } else if (tagAsInt == TagTypes2.EMPHASISE) {
                // "@123" selects resource id 123 as colorRes; any other value is parsed as a
                // color, with the accent color as fallback.
                int colorResId = parseResId(value);
                if (colorResId == 0) {
                    int color = parseColor(value, UiConstants.ACCENT_COLOR);
                    style.color = color;
                } else {
                    style.colorRes = colorResId;
                }

                this.styleStack.push(style);
            } else if (tagAsInt == TagTypes2.IMAGE) {
                // Image nodes push no style; the text between their open and close tags is filled
                // in when the tag closes.
                SizeNode sizeNode = new SizeNode();
                sizeNode.parseAttributes(value);
                containerNode.addChild(sizeNode);
            } else if (tagAsInt == TagTypes2.IMAGE_BLOCK) {
                ImageNode imageNode = new ImageNode();
                imageNode.parseAttributes(value);
                containerNode.addChild(imageNode);
            } else if (tagAsInt == TagTypes2.BREAK_LINE) {
                // No style is pushed; the balancer sends the matching close right away.
                containerNode.addChild(new DividerNode());
            }
        }
    }

    /**
     * Parses a color resource id of the form "@123". Returns 0 if the value is blank or not of
     * that form.
     */
    private int parseResId(String colorResId) {

        int result = 0;
        if (!StringUtils.isBlank(colorResId)) {

            try {
                if (colorResId.length() > 1 && colorResId.startsWith("@")) {
                    // "@12a" throws NumberFormatException, which is caught, so 0 is returned and
                    // the caller treats the value as a color.
                    result = Integer.parseInt(colorResId.substring(1));
                }
            } catch (Exception e) {
                // use accent color as fallback
                String message = "colorResId: " + colorResId;
            }
        }

        return result;
    }

    /**
     * Parses a color attribute value, otherwise the default value is returned. For convenience a
     * missing # is added to six-digit values.
     */
    private static int parseColor(String color, int defaultValue) {

        int result = defaultValue;
        if (!StringUtils.isBlank(color)) {
            try {
                // A bare six-digit value such as "ff0000" becomes "#ff0000"; if Color.parseColor
                // rejects the value, the default is kept.
                if (color.length() == 6 && !color.startsWith("#")) {
                    color = "#" + color;
                }

                result = Color.parseColor(color);
            } catch (Exception ex) {
                // use accent color as fallback
            }
        }

        return result;
    }

    private void flushText(ContainerNode containerNode) {
        if (this.text.length() > 0) {
            TextNode textNode = new TextNode();
            // Copies the style so later changes to stacked styles do not alter text already
            // stored.
            textNode.style = currentStyle().copy();

            String newText = this.text.toString();

            if (textNode.text == null) {
                textNode.text = newText;
            } else {
                textNode.text += newText;
            }

            containerNode.addChild(textNode);
            // Starts an empty buffer so the same text is not stored twice.
            this.text = new StringBuilder();
        }
    }

    /**
     * @return Returns the style on top of the stack, or a new default style if there is none.
     *         Copy this style if you want to modify it.
     */
    private TextStyle2 currentStyle() {
        // Falls back to a fresh default style once the stack is emptied.
        return this.styleStack.empty() ? TextStyle2.create() : this.styleStack.peek();
    }

    @Override
    public final void emitTag(String name, int tagAsInt) {
        if (tagAsInt == TagTypes2.PARAGRAPH || TagTypes2.isFormatting(tagAsInt)) {

            // A close with no open container is ignored after logging.
            if (elementStack.empty() || !(elementStack.peek() instanceof ContainerNode)) {
                LOG.info("can't find open p when closing p");
                return;
            }

            // ParagraphElement
            if (tagAsInt == TagTypes2.PARAGRAPH) {
                // Flushes remaining text into the paragraph before appending it to the document.
                ContainerNode containerNode = (ContainerNode) this.elementStack.pop();
                flushText(containerNode);
                this.document.nodes.add(containerNode);
            }
            // Formatting elements
            else {
                ContainerNode containerNode = (ContainerNode) this.elementStack.peek();
                if (tagAsInt == TagTypes2.BOLD
                        || tagAsInt == TagTypes2.ITALIC
                        || tagAsInt == TagTypes2.UNDERLINE
                        || tagAsInt == TagTypes2.STRIKETHROUGH
                        || tagAsInt == TagTypes2.EMPHASISE) {
                    flushText(containerNode);
                    // Pops only after flushing, so the text inside the format keeps that format's
                    // style.
                    this.styleStack.pop();
                } else if (tagAsInt == TagTypes2.IMAGE) {
                    // The cast relies on the last child still being the SizeNode added when this
                    // tag opened.
                    String text1 = this.text.toString();
                    this.text = new StringBuilder();
                    ((SizeNode) containerNode.getLastChild()).value = text1;
                } else if (tagAsInt == TagTypes2.IMAGE_BLOCK) {
                    String imageContent = this.text.toString();
                    this.text = new StringBuilder();
                    ((ImageNode) containerNode.getLastChild()).src = imageContent;
                } else if (tagAsInt == TagTypes2.TEXEL) {
                    // Removes the collected text from the buffer so it does not reach the next
                    // TextNode.
                    StringBuilder latex = this.text;
                    this.text = new StringBuilder();
                    containerNode.getLastChild();
                }
            }
        }
    }

    @Override
    public final void emitText(char[] buf, int pos, int len) {
        // Text is only buffered here; it reaches a node when flushText runs.
        this.text.append(new String(buf, pos, len));
    }
}
