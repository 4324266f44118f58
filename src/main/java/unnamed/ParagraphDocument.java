/*
 * The output of RichTextBuilder: the paragraphs, in the order they were closed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ParagraphDocument extends ContentNode
{
	public List<Paragraph> paragraphs = new ArrayList<Paragraph>();
}
