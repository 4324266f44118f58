/*
 * Pairs a source node with its laid-out box, plus a consumed flag.
 */
package unnamed;

public final class LayoutEvent
{
	
	public LayoutBox bounds;
	
	private ContentNode source;
	
	public boolean consumed;
	
	public LayoutEvent(ContentNode source, LayoutBox bounds)
	{
		this.source = source;
		this.bounds = bounds;
	}
	
}
