/*
 * Holds a paragraph's content nodes and its laid-out lines, plus helpers used while splitting
 * content into lines. createLine decides whether one more line may be added under a line limit and
 * how it is indented. createSpan picks the span class for a run, and remainingWidth reports the
 * space left in a line. measure then combines the finished lines' boxes into the paragraph size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public final class Paragraph extends ContentNode
{
	
	public Context context;
	
	public List<Line> lines = new ArrayList<Line>();
	
	public float lineSpacing = 6.0f;
	
	// 1 = the measured width is fixedWidth
	public int widthMode = 0;
	
	public float fixedWidth;
	
	public List<ContentNode> children;
	
	public int flags;
	
	public Paragraph()
	{
		this.children = new ArrayList<ContentNode>();
	}
	
	public final void addChild(ContentNode node)
	{
		this.children.add(node);
	}
	
	public final ContentNode getLastChild()
	{
		if(this.children == null || this.children.size() == 0)
			return null;
		
		return this.children.get(this.children.size() - 1);
	}

        // 判断是否创建第index行。
	public Line createLine(Paint paint, int index, BlockStyle style)
	{
		Line line = null;
		
		// index acts as the line limit. For index 3, with 0 or 1 existing lines a normal indented
		// line is created. With exactly 2, the last allowed line is built with a tail span of
		// style.text and style.spacing as trailing space, and no left indent. With 3 or more, null
		// is returned.
		if(this.lines.size() == index - 1)
		{
			line = new Line(new TextSpan(new CharSlice(style.text), paint));
			line.trailingSpace = style.spacing;
		}
		else if(this.lines.size() >= index)
		{
                    // No more lines allowed.
                    line = null;
		}
		else
		{
                    line = new Line();
                    line.leadingSpace = style.leftIndent;
                    line.trailingSpace = style.rightIndent;
                }

                return line;
	}
	
	
	
	public static TextSpan createSpan(TextRun run, CharSlice slice,
									  Paint paint, int length)
	{
		TextSpan span;
		
		// Link runs become LinkTextSpans, which draw in link color and report their area; all
		// other runs become plain TextSpans.
		if(run instanceof LinkRun)
			span = new LinkTextSpan(((LinkRun) run).url, slice, paint);
		else
			span = new TextSpan(slice, paint, length);
		
		return span;
	}
	
	/**
	 * Gets the remaining horizontal space in a line. The return value is
	 * clamped to zero.
	 */
	public static float remainingWidth(float width, Line line)
	{
		float r = width - line.getBounds().width;
		if(r < 0) r = 0;
		return r;
	}
	
	/**
	 * Performs simple height measurement, without line breaking.
	 */
	public final LayoutBox measure()
	{
		float w = 0.0f;
		float h = 0.0f;
		
		for(Line line : this.lines)
		{
			LayoutBox box = line.getBounds();
			w = Math.max(w, box.width);
			// Spacing is added after every line and the last one removed below: three lines of
			// height 20 with spacing 6 give 78 - 6 = 72.
			h += box.height + this.lineSpacing;
		}
		
		if(this.lines.size() > 0)
			h -= this.lineSpacing;
		
		// With widthMode 1, fixedWidth replaces the widest line, whether it is larger or smaller.
		if(this.widthMode == 1)
			w = this.fixedWidth;
		
		return new LayoutBox(0.0f, 0.0f, w, h);
	}
	
	@Override
	public final String toString()
	{
		StringBuilder sb = new StringBuilder();
		for(ContentNode node : this.children)
		{
			// Only TextRun children (LinkRuns included) contribute text; other nodes are skipped.
			if(node instanceof TextRun)
				sb.append(((TextRun) node).text);
		}
		return sb.toString();
	}
	
}
