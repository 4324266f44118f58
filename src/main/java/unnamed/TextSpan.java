/*
 * Draws a run of characters from a CharSlice with one Paint, then paints highlight and selection
 * rectangles over the chosen characters. The constructor fills the slice's widths array with each
 * character's x offset from the span start. drawRange uses those offsets to turn a located (index,
 * extra width) pair into pixel positions. locate compares the current draw position (level, row,
 * column) with a range end, clamping that end to the span's first or last character or taking it
 * exactly when both share a column. drawRange can also append the covered characters to a
 * StringBuilder.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Pair;

import com.vallenix.android.common.data.UbbView.HighlightArea;
import com.vallenix.android.common.data.UbbView.HighlightAreas;

public class TextSpan extends BaseElement
{
	
	private CharSlice textSlice;
	private Paint paint;
	
	/**
	 * Computed on the first getBounds call and reused afterwards, so later text-size changes on
	 * the paint are not reflected.
	 */
	private LayoutBox cachedBounds;
	
	/**
	 * Width of the final character, used by locate as the offset past the span's end. It stays 0
	 * when the slice has no widths array.
	 */
	private float lastCharWidth = 0.0f;

	// 根据CharSlice类的功能，可以知道widths存的是每个字串的起始位置的偏移量
    public TextSpan(CharSlice text, Paint paint)
	{
		super();
		
		this.textSlice = text;
		this.paint = paint;
		
		// Source-position mapping counts one per character in the slice.
		this.length = text.length();
		
		// The widths array is written in place and indexed relative to slice.start. It must hold
		// at least length() entries.
		if(this.textSlice.widths != null && this.textSlice.widths.length != 0)
		{
			this.textSlice.widths[0] = 0.0f;
			for(int i = this.textSlice.start + 1; i < this.textSlice.end; ++i)
			{
				// Each offset adds the width of the previous character measured alone. For "abc"
				// with widths 5, 6 and 7 the array becomes [0, 5, 11] and lastCharWidth is 7.
				// Summed single-character widths may differ slightly from measuring the whole run.
				this.textSlice.widths[i - this.textSlice.start]
					= this.textSlice.widths[i - this.textSlice.start - 1]
						+ this.paint.measureText(this.textSlice.chars, i - 1, 1);
			}
			this.lastCharWidth = this.paint.measureText(this.textSlice.chars, this.textSlice.end - 1, 1);
		}
	}

    public TextSpan(CharSlice text, Paint paint, int length)
	{
		this(text, paint);
	}
	
	@Override
	public final LayoutBox getBounds()
	{
		if(this.cachedBounds == null)
		{
			Paint.FontMetrics metrics = this.paint.getFontMetrics();
			float x = 0.0f;
			// The box top is the ascent, a negative offset from the baseline. With ascent -20 and
			// descent 5, the box spans -20 to 5 with a height of 25.
			float y = metrics.ascent;
			float w = this.paint.measureText(this.textSlice.chars,
							this.textSlice.start, this.textSlice.length());
			float h = metrics.descent - metrics.ascent;

			this.cachedBounds = new LayoutBox(x, y, w, h);
		}

		return this.cachedBounds;
	}
	
	public final float getTrimmedWidth()
	{
		char[] chars = this.textSlice.chars;
		
		int i = this.textSlice.end;
		// Trailing whitespace is excluded from the measured width; a slice made entirely of
		// whitespace measures zero characters.
		while(i > this.textSlice.start && AppUtils.isWhitespace(chars[i - 1]))
			--i;
		
		return this.paint.measureText(this.textSlice.chars,
				this.textSlice.start, i - this.textSlice.start);
	}
	
        @Override
	public void draw(Canvas c, float x, float y, LayoutBox container, StringBuilder color,
			HighlightAreas areas, TextMetrics metrics, StringUtils range,
			boolean drawSelection, LayoutListener listener)
	{
            // Text is drawn first, so rectangles drawn after it land on top of the glyphs.
            // BaseElement's selection paint has alpha 42 of 255.
            c.drawText(this.textSlice.chars,
                            this.textSlice.start, this.textSlice.length(), x, y, this.paint);
            
            // Stored highlight areas are painted only while a range is present that is neither
            // empty nor none. Each area gets its color from ThemeVariant, and null is passed as
            // the builder so no text is collected.
            if((range != null && !range.isEmpty() && !range.isNone()) &&
                (areas != null && areas.getHighlightAreaList() != null)) {
                    Paint ppp = new Paint();
                    for(HighlightArea area : areas.getHighlightAreaList()){
                        ppp.setColor(ThemeVariant.getThemeResId(area.getHighlightColorIntValue()));
                        drawRange(c, x, y, container, metrics,
                                area.getUpUbbPosition(), area.getDownUbbPosition(), null, ppp);
                    }
            }
            // The live selection is skipped for range types FIVE and FOUR. Its covered characters
            // are appended to the StringBuilder parameter.
            if(drawSelection && (range != null && 
                    range.getType() != TagTypes.FIVE && 
                    range.getType() != TagTypes.FOUR) &&
                    !range.isNone()) {
                TextMetrics start = range.getStart(), end = range.getEnd();
                drawRange(c, x, y, container, metrics, start, end, color,
                        super.getHighlightPaint());
            }
	}
	
	/**
	 * Maps both range ends into this span, returns early if nothing is covered, then draws one
	 * rectangle from start to end offset and optionally collects the covered characters.
	 */
	private void drawRange(Canvas c, float x, float y, LayoutBox container, TextMetrics metrics,
			TextMetrics start, TextMetrics end, StringBuilder selection, Paint paint)
	{
		// Find the positions in this node corresponding to the positions of
		// the range [start, end). They may lie before or after this node
		// entirely, in which case the positions are clamped to either end of
		// the node.
		Pair<Integer, Float> i = this.locate(metrics, start);
		// Each pair is a character index in the span plus an extra width past that character's
		// start. For clamped ends that extra width is 0 or lastCharWidth.
		Pair<Integer, Float> j = this.locate(metrics, end);

		// Test whether the range is degenerate.
		boolean empty = i.first + (i.second > 0.0f ? 1 : 0)
				>= j.first + (j.second > 0.0f ? 1 : 0);
		// With i = (2, 0) and j = (2, 0), both sides are 2 and nothing is drawn. With j = (2, 3.5)
		// the right side becomes 3, so one character is covered.
		if(empty)
			return;
		
		// Test whether the range lies outside the node.
		empty = i.first >= this.textSlice.length() || j.first >= this.textSlice.length();
		// Clamped indices never exceed length() - 1, so this test only catches an exact
		// same-column count at or past the span's end.
		if(empty)
			return;
		
		// Draw the selection highlight.
                if(this.textSlice.widths != null){
                    // With widths [0, 5, 11], i = (0, 0) and j = (2, 7), x1 is x and x2 is x + 18,
                    // the full span.
                    float x1 = x + this.textSlice.widths[i.first] + i.second;
                    float y1 = y + container.top;
                    float x2 = x + this.textSlice.widths[j.first] + j.second;
                    float y2 = y + container.top + container.height;
                    c.drawRect(x1, y1, x2, y2, paint);
		}
		if(selection != null)
		{
			CharSlice text = this.textSlice;
			
			int s, e;
			
			// A nonzero extra width counts that character as reached, so the bound moves past it.
			// For i = (0, 0) and j = (2, 7), s is start and e is start + 3, giving "abc".
			s = text.start + i.first + (i.second == 0.0f ? 0 : 1);
			
			e = text.start + j.first + (j.second == 0.0f ? 0 : 1);
			
			StringBuilder sb = new StringBuilder();
			// When s is not below e an empty builder is appended, leaving the selection unchanged.
			if(s < e)
				sb.append(String.valueOf(text.chars, s, e - s));
			selection.append(sb);
		}
	}

        /**
         * Compares level, then row, then column. A target before the current element maps to (0,
         * 0); a target after it maps to the last character's end.
         */
        private Pair<Integer, Float> locate(TextMetrics current, TextMetrics target) {
            // Empty node
            if (this.textSlice.length() == 0)
                return new Pair<Integer, Float>(0, 0.0f);

            // Different level
            if (target.level < current.level)
                return new Pair<Integer, Float>(0, 0.0f);
            else if (target.level > current.level)
                return new Pair<Integer, Float>(this.textSlice.length() - 1, this.lastCharWidth);

            // Same level, different row
            if (target.row < current.row)
                return new Pair<Integer, Float>(0, 0.0f);
            else if (target.row > current.row)
                return new Pair<Integer, Float>(this.textSlice.length() - 1, this.lastCharWidth);

            // Same row, different column
            if (target.column < current.column)
                return new Pair<Integer, Float>(0, 0.0f);
            else if (target.column > current.column)
                return new Pair<Integer, Float>(this.textSlice.length() - 1, this.lastCharWidth);

            // In the same column the target's count and size are used as given, with no bounds
            // check here.
            return new Pair<Integer, Float>(target.count, target.size);
	}

}
