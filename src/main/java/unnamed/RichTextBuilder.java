/*
 * Builds a ParagraphDocument from a stream of tag and text events. flush() must come first, since
 * it creates the document and the base style. Text is buffered and becomes a TextRun, with the
 * style then in force, whenever an inline tag opens or a style or paragraph tag closes. Style tags
 * push a changed copy of the current style and pop it on close. Content tags (3, 4, 5, 14) add a
 * child when they open and take the buffered text as their text or URL when they close. Tag 11
 * pushes a Paragraph, which is appended to the document when it closes.
 */
package unnamed;

import android.graphics.Color;
import android.util.Pair;

import java.util.Stack;
import java.util.logging.Logger;

public class RichTextBuilder implements TokenSink
{
	private static final Logger LOG = Logger.getLogger(RichTextBuilder.class
			.getName());
	public ParagraphDocument document;
	/**
	 * Open containers; the shown code pushes only Paragraph objects here.
	 */
	private Stack<ContentNode> blockStack = new Stack<ContentNode>();
	/**
	 * Text received since the last run was made or a content tag consumed it.
	 */
	private StringBuilder textBuffer = new StringBuilder();
	/**
	 * The top is the current style; each style tag pushes a copy with its own change.
	 */
	private Stack<TextStyle> styleStack = new Stack<TextStyle>();

	@Override
	public final void flush()
	{
		this.document = new ParagraphDocument();
		this.styleStack.push(new TextStyle());
	}

	@Override
	public final void reset()
	{
		// Clears only the block stack, so paragraphs that are still open are dropped and never
		// added to the document.
		this.blockStack.clear();
	}

	@Override
	public final void emitAttribute(String tagHostName, int tagId, String value)
	{
		if (tagId == 11) {
			Paragraph paragraph = new Paragraph();

			// 0 for a missing, empty, "align:left" or unknown value; 1 for "align:center" or
			// "align:centre"; 2 for "align:right".
			int widthMode = 0;

			if (!StringUtils.isEmpty(value)
				&& (!value.equals("align:left"))) {
				if ((value.equals("align:center"))
					|| (value.equals("align:centre"))) {
					widthMode = 1;
				} else if (value.equals("align:right")) {
					widthMode = 2;
				}
			}

			paragraph.widthMode = widthMode;

			this.blockStack.push(paragraph);
		} else if (AppUtils.isBlockTag(tagId)) {
			// An inline tag outside a paragraph is logged and ignored; emitTag() ignores its close
			// for the same reason.
			if (this.blockStack.empty()
				|| !(this.blockStack.peek() instanceof Paragraph)) {
				LOG.info("Can't put an inline block into an element other than FParagraph");
				return;
			}

			Paragraph paragraph = (Paragraph) this.blockStack.peek();
			// Text before this tag is flushed first, so it keeps the style in force before the
			// tag.
			flushText(paragraph);

			TextStyle style = currentStyle().copy();

			if (tagId == 0) {
				style.bold = true;
				this.styleStack.push(style);
			} else if (tagId == 1) {
				style.italic = true;
				this.styleStack.push(style);
			} else if (tagId == 2) {
				style.underline = true;
				this.styleStack.push(style);
			} else if (tagId == 3) {
				// The link's text and style are filled in when the tag closes.
				LinkRun linkRun = new LinkRun();
				linkRun.url = value;
				paragraph.addChild(linkRun);
			} else if (tagId == 4) {
				int imageWidth = 0;
				int imageHeight = 0;
				if (StringUtils.isNotEmpty(value)) {
					// Size is given as "<width>x<height>"
					Pair<Integer, Integer> size;
					// "300x200" gives 300 and 200; a value without an "x", or one like "1x2x3"
					// that splits into other than two parts, gives 0 and 0.
					if (!StringUtils.isEmpty(value) && value.contains("x")) {
						String[] parts = value.split("x");
						if (parts.length != 2) {
							size = new Pair<>(0, 0);
						} else {
							size = new Pair<>(NumberUtils.toInt(parts[0]), NumberUtils.toInt(parts[1]));
						}
					} else {
						size = new Pair<>(0, 0);
					}
					imageWidth = size.first.intValue();
					imageHeight = size.second.intValue();
				}
				paragraph.addChild(new FixedSizeText(null, imageWidth, imageHeight));
			} else if (tagId == 5) {
				float scaleX = 0.0F;
				float scaleY = 0.0F;
				if (StringUtils.isNotEmpty(value)) {
					Pair<Float, Float> scale = AppUtils.parseSize(value);
					scaleX = scale.first.floatValue();
					scaleY = scale.second.floatValue();
				}
				paragraph.addChild(new ScaledText(null, scaleX, scaleY));
			} else if ((tagId == 6) || (tagId == 7)) {
				// Tags 6 and 7 push an unchanged copy, so their close can pop symmetrically.
				this.styleStack.push(style);
			} else if (tagId == 15) {
				// A value of the form "@<int>" is read as a colour resource id. Anything else is
				// parsed as a colour, falling back to the accent colour.
				int colorResId = parseResId(value);
				if (colorResId == 0) {
					style.color = parseColor(value, UiConstants.ACCENT_COLOR);
				} else {
					style.color = AppRuntime.getInstance().getApplication().getResources().getColor(colorResId);
				}
				this.styleStack.push(style);
			} else if (tagId == 14) {

				int width = NumberUtils.parseInt(value, 0);
				// The width defaults to 0 when the value is missing or cannot be parsed.
				paragraph.addChild(new ImageInfo(width));
			} else if (tagId == 12) {
				paragraph.addChild(new Spacer());
			}
		}
	}

	private int parseResId(String dim)
	{
		int divider = 0;
		if (!StringUtils.isEmpty(dim)) {
			try {
				if ((dim.length() > 1)
					&& (dim.startsWith("@"))) {
					divider = Integer.parseInt(dim.substring(1));
				}
			} catch (Exception ex) {
				String msgKey = "colorResId: " + dim;
			}
		}

		return divider;
	}

	private static int parseColor(String dim, int defaultColor)
	{
		if (!StringUtils.isEmpty(dim)) {
			try {
				// Six characters without "#" get one added, so "ff0000" becomes "#ff0000"; any
				// parse failure returns the default.
				if ((dim.length() == 6) && (!dim.startsWith("#"))) {
					dim = '#' + dim;
				}
				defaultColor = Color.parseColor(dim);
			} catch (Exception localException) {
			}
		}
		return defaultColor;
	}

	private void flushText(Paragraph paragraph)
	{
		// An empty buffer adds nothing; otherwise each call adds a separate run with its own copy
		// of the current style.
		if (this.textBuffer.length() > 0) {
			TextRun run = new TextRun();
			run.style = currentStyle().copy();

			String text = this.textBuffer.toString();
			if (run.text == null) {
				run.text = text;
			} else {
				run.text = (run.text + text);
			}

			paragraph.addChild(run);
			this.textBuffer = new StringBuilder();
		}
	}

	private TextStyle currentStyle()
	{
		if (this.styleStack.empty()) {
			// An empty stack gives a fresh default style that is not pushed.
			return new TextStyle();
		}
		return this.styleStack.peek();
	}

	@Override
	public final void emitTag(String tagHostName, int tagId)
	{
		// Close events for any other tags do nothing here.
		if ((tagId != 11) && (!AppUtils.isBlockTag(tagId))) {
			return;
		}

		if ((this.blockStack.empty())
			|| !(this.blockStack.peek() instanceof Paragraph)) {
			LOG.info("can't find open p when closing p");
			return;
		}

		if (tagId == 11) {
			Paragraph paragraph = (Paragraph) this.blockStack.pop();
			// Text left in the paragraph is flushed before it goes into the document.
			flushText(paragraph);
			this.document.paragraphs.add(paragraph);

		} else {
			Paragraph paragraph = (Paragraph) this.blockStack.peek();

			if ((tagId == 0) || (tagId == 1) || (tagId == 2) || (tagId == 6) || (tagId == 7) || (tagId == 15)) {
				// Flushes before popping, so the text inside the tag takes the tag's style.
				flushText(paragraph);
				this.styleStack.pop();
			} else {
				// Content tags take the buffered text as their own. The cast relies on the last
				// child being the element added when the tag opened.
				if (tagId == 4) {
					String size = this.textBuffer.toString();
					this.textBuffer = new StringBuilder();
					((FixedSizeText) paragraph.getLastChild()).text = size;
				}

				else if (tagId == 5) {
					String size = this.textBuffer.toString();
					this.textBuffer = new StringBuilder();
					((ScaledText) paragraph.getLastChild()).text = size;
				}

				else if (tagId == 14) {
					String url = this.textBuffer.toString();
					this.textBuffer = new StringBuilder();
					((ImageInfo) paragraph.getLastChild()).url = url;
				}

				else if (tagId == 3) {
					String url = this.textBuffer.toString();
					this.textBuffer = new StringBuilder();
					LinkRun linkRun = (LinkRun) paragraph.getLastChild();
					linkRun.text = url;
					// A link takes the style in force when it closes.
					linkRun.style = currentStyle().copy();
				}
			}
		}
	}

	@Override
	public final void emitText(char[] text, int start, int end)
	{
		// The third argument is a character count: new String(char[], offset, count).
		this.textBuffer.append(new String(text, start, end));
	}

}
