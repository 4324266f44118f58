/*
 * A text run that also carries a link URL.
 */
package unnamed;

public final class LinkRun extends TextRun
{

	public String url;
	
}
