/*
 * Holds an image URL and, via the second constructor, a size value.
 */
package unnamed;

public final class ImageInfo extends ContentNode
{
	
	public String url;
	
	private int size;
	
	public ImageInfo()
	{
		
	}
	
	public ImageInfo(int size)
	{
            this.size = size;
	}
	
}
