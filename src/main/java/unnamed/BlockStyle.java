package unnamed;

public final class BlockStyle
{
	
	public float leftIndent = 0.0f;
	
	public float rightIndent = 0.0f;
	
	public float spacing = 0.0f;
	
	// Text of the tail element added to the last allowed line.
	public String text = "...";

}
