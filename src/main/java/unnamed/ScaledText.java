/*
 * Holds text plus width and height factors, which ScaledTextElement multiplies by the paint's text
 * size.
 */
package unnamed;

public final class ScaledText extends ContentNode 
{

	public String text = null;
	float scaleWidth;
	float scaleHeight;

	public ScaledText(String latex, float scaleWidth, float scaleHeight)
	{
            this.scaleWidth = scaleWidth;
            this.scaleHeight = scaleHeight;
	}
	
}
