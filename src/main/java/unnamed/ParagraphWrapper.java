/*
 * A TokenSink filter that keeps the events it forwards to output well nested by tracking a stack
 * of open tag ids. Text or block tags that arrive with nothing open get an automatic paragraph tag
 * (11, "p"). New paragraphs and list tags first close whatever they may not sit inside. A close
 * event closes every tag opened after the matching open; reset() closes everything still open.
 */
package unnamed;

import java.util.Stack;

public final class ParagraphWrapper implements TokenSink
{
	/**
	 * Ids of tags forwarded as open but not yet closed, innermost on top.
	 */
	private Stack<Integer> openTags = new Stack<Integer>();
	public TokenSink output;

	@Override
	public final void flush()
	{
		// Forgets the open tags without emitting closes for them.
		this.openTags.clear();
		output.flush();
	}

	@Override
	public final void reset()
	{
		// Closes innermost first, so the closes come out in reverse order of the opens.
		while (!this.openTags.empty()) {
			Integer tag = openTags.pop();
			popTag(tag);
		}
		output.reset();
	}

	@Override
	public final void emitText(char[] text, int start, int length)
	{
		if (this.openTags.empty()) {
			this.openTags.push(Integer.valueOf(11));
			this.output.emitAttribute("p", 11, null);
		}

		this.output.emitText(text, start, length);
	}

	@Override
	public final void emitAttribute(String tagHostName, int tagId, String value)
	{
		// Tag 12 is forwarded as open and at once closed and is never pushed, so it can never stay
		// open.
		if (tagId == 12) {
			output.emitAttribute(tagHostName, tagId, value);
			output.emitTag(tagHostName, tagId);

			return;
		} else if (tagId == 11) {
			while (!this.openTags.empty()) {
				Integer tag = this.openTags.pop();
				popTag(tag);
			}
		} else if ((tagId == 8) || (tagId == 9)) {
			// Tags 8 and 9 close any open block, paragraph or list tags on top of the stack, so
			// they are never nested inside one.
			while ((!this.openTags.empty())
				&& ((AppUtils.isBlockTag(openTags.peek().intValue()))
					|| (this.openTags.peek().intValue() == 11)
					|| (this.openTags.peek().intValue() == 8)
					|| (this.openTags.peek().intValue() == 9))) {
				Integer tag = this.openTags.pop();
				popTag(tag);
			}
		} else if (tagId == 10) {
			// Tag 10 closes everything above the nearest 8 or 9. If none is open, the stack ends
			// up empty and an 8 ("ul") is opened to hold it.
			while ((!this.openTags.empty())
				&& ((this.openTags.peek().intValue() != 8) && (this.openTags
					.peek().intValue() != 9))) {
				Integer tag = this.openTags.pop();
				popTag(tag);
			}
			if (this.openTags.empty()) {
				this.openTags.push(Integer.valueOf(8));

				this.output.emitAttribute("ul", 8, null);
			}
		} else if ((AppUtils.isBlockTag(tagId))
			&& (this.openTags.empty())) {
			this.openTags.push(Integer.valueOf(11));

			this.output.emitAttribute("p", 11, null);
		}

		this.openTags.push(Integer.valueOf(tagId));

		output.emitAttribute(tagHostName, tagId, value);
	}

	@Override
	public final void emitTag(String tagHostName, int tagId)
	{
		// A close with no matching open is dropped. For example, with the stack [11, 0, 1],
		// closing 0 emits close 1 and then close 0, leaving [11].
		if ((!this.openTags.empty())
			&& (this.openTags.contains(Integer.valueOf(tagId)))) {
			while ((!this.openTags.empty())
				&& (this.openTags.peek().intValue() != tagId)) {
				Integer tag = this.openTags.pop();
				popTag(tag);
			}

			Integer tag = this.openTags.pop();
			popTag(tag);
		}
	}

	private void popTag(int type)
	{
		this.output.emitTag(AppUtils.tagName(type), type);
	}
}
