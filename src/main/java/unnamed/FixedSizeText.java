/*
 * Holds text along with a requested width and height, stored exactly as given, including zero or
 * negative values.
 */
package unnamed;

public final class FixedSizeText extends ContentNode
{

	public String text = null;
	int width;
	int height;

	public FixedSizeText(String latex, int specWidth, int specHeight)
	{
            width = specWidth;
            height = specHeight;
	}
	
}
