package unnamed;

import android.graphics.Paint;
import android.util.Pair;

import java.util.Arrays;

/**
 * Iterates over the lines of text in a CharSlice.
 */
public final class LineBreaker
{
	
	// The chars which should not be placed at the end of a line in Chinese
	// style typography.
	private static final char[] openingChars = new char[]
			{ '(', '（', '[', '‘', '“' };
	
	// The chars which should not be placed at the beginning of a line in
	// Chinese style typography.
	private static final char[] closingChars = new char[]
			{ ',', '.', '，', '。', '；', ';', '！', '!', '？', '?', '、', '：', ':', '》', '）', ')', ']', '’', '”' };
	
	// Sorted for binary search.
	static
	{
		// The arrays must be sorted before binarySearch gives correct results.
		Arrays.sort(openingChars);
		Arrays.sort(closingChars);
	}
	
	private CharSlice text;
	private Paint paint;
	
	private int lineStart = 0;
	private int lineEnd = 0;
	
	public LineBreaker(CharSlice text, Paint paint)
	{
		this.text = text;
		this.paint = paint;
	}
	
    /**
     * Returns the end index of the line taken and its slice; each call continues where the
     * previous one ended.
     */
    public final Pair<Integer, CharSlice> nextLine(float segWidth, float maxWidth)
	{
		// Characters left from the current line start to the slice end.
		int i = this.text.end - this.lineStart;
		
		// Find the index where to break the text (within the remainder).
		int index = this.paint.breakText(this.text.chars,
				this.lineStart, i, maxWidth, null);
		
		if(index < i)
		{
			// If an "fi" pair follows the line start, binary search for the
			// longest prefix of at most 40 chars that still fits.
			boolean ifrag=false;
			int chrind=this.text.chars.length;
			// Scans to the end of the whole char array, not the slice end.
			for(int aini=this.lineStart+1;aini<chrind;aini++){
				if (this.text.chars[aini] == 'i' && this.text.chars[aini-1] == 'f'){
					ifrag=true;
				}
			}
			if (ifrag){
				// Search is capped at 40 characters, so for longer remainders index is left as
				// breakText found it.
				int probe = Math.min(i, 40);
				int high = probe;
				int low = index;
				while (low < high){
					float widthlen=this.paint.measureText(this.text.chars, this.lineStart, probe);
					if (widthlen <= maxWidth) {
						low = probe + 1;
						index = probe;
					} else {
						high = probe;
					}
					probe = (low + high) / 2;
				}
			}
		}
		// Same as lineStart; index is added below as an offset.
		int end = this.lineStart;
		
		// When segWidth equals maxWidth and no acceptable break is found,
		// the measured position is kept.
		boolean fitsExactly = segWidth == maxWidth;

		if(this.lineStart + index < this.text.end)
		{
			// Move the break back so that words, numbers and ideographic
			// runs are not split and punctuation stays with its text.
			int breakPos = index;
			boolean acceptableMatch = false;
			while(!acceptableMatch)
			{
				acceptableMatch = true;
				
				// Break position 0 is always accepted, so the backward walk stops at the line
				// start.
				if(breakPos > 0 && this.lineStart + breakPos < this.text.chars.length)
				{
					char lc = this.text.chars[this.lineStart + breakPos - 1];
					char c = this.text.chars[this.lineStart + breakPos];
					
					// Don't split two ideographic characters.
					if(AppUtils.isIdeographic(lc) && AppUtils.isIdeographic(c))
					{
						acceptableMatch = false;
					}
					// Don't split letters.
					else if(AppUtils.isLetter(lc) && AppUtils.isLetter(c))
					{
						acceptableMatch = false;
					}
					else if((AppUtils.isLetter(lc) && AppUtils.isDigit(c))
							|| (AppUtils.isDigit(lc) && AppUtils.isLetter(c)))
					{
						// A letter next to a digit is treated as one token, so "a1" is not split.
						acceptableMatch = false;
					}
					else if(Arrays.binarySearch(openingChars, lc) >= 0)
					{
						acceptableMatch = false;
					}
					else if(Arrays.binarySearch(closingChars, c) >= 0)
					{
						acceptableMatch = false;
					}
				}
				
				if(!acceptableMatch)
					--breakPos;
			}
			
			// If no break before the first character was found, the overflowing width is kept
			// unless the segment is exactly full, so each line progresses.
			if(breakPos > 0 || !fitsExactly)
				index = breakPos;
			
			// Skip trailing whitespace chars.
			while(this.lineStart + index < this.text.end
					&& AppUtils.isWhitespace(this.text.chars[this.lineStart + index]))
				++index;
		}
		else
		{
			// Remaining text fits, so the whole rest becomes the line.
			index = this.text.end - this.lineStart;
		}
		
		this.lineEnd = end + index;
		
		CharSlice slice = new CharSlice(this.text, this.lineStart, this.lineEnd);
		this.lineStart = this.lineEnd;

		return new Pair<Integer, CharSlice>(this.lineEnd, slice);
	}
	
}
