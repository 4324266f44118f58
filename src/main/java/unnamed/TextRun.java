/*
 * A run of text with its TextStyle; toString puts the style's bracketed summary in front of the
 * text.
 */
package unnamed;

public class TextRun extends ContentNode
{
	
	public String text;
	
	public TextStyle style = new TextStyle();
	
	public final int getFontSize()
	{
		return this.style.fontSize;
	}
	
	@Override
	public String toString()
	{
		return this.style.toString() + this.text;
	}
	
}
