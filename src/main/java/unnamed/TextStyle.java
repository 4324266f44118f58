/*
 * Holds formatting flags, font name, an optional color and a font size. copy makes a
 * field-by-field duplicate, which clone returns, and toString gives a compact bracketed summary.
 */
package unnamed;

public final class TextStyle
{
	
	private String fontName = "SansSerif";
	
	public boolean bold = false;
	
	public boolean italic = false;
	
	public boolean underline = false;
	
	public boolean strikethrough = false;
	
	public Integer color;
	
	public int fontSize = 0;
	
	@Override
	public final Object clone()
	{
		// Returns copy() directly rather than going through Object.clone.
		return this.copy();
	}

	public final TextStyle copy()
	{
		TextStyle newStyle = new TextStyle();
		newStyle.fontName = this.fontName;
		newStyle.bold = this.bold;
		newStyle.italic = this.italic;
		newStyle.underline = this.underline;
		newStyle.strikethrough = this.strikethrough;
		newStyle.color = this.color;
		newStyle.fontSize = this.fontSize;

		return newStyle;
	}
	
	@Override
	public final String toString()
	{
		StringBuilder sb = new StringBuilder();
		// For SansSerif, color 0xff3399ff, bold and underline, the result is
		// "[SansSerif,ff3399ff,B,U]". A null color prints as "null", and fontSize is never
		// included.
		sb.append("[").append(this.fontName).append(",").append(String.format("%x", this.color));

		if(this.bold)
			sb.append(",B");

		if(this.italic)
			sb.append(",I");

		if(this.underline)
			sb.append(",U");

		if(this.strikethrough)
			sb.append(",S");

		sb.append("]");
		return sb.toString();
	}
	
}
