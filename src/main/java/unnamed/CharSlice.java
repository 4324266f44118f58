/*
 * A view of a char array from start (inclusive) to end (exclusive), with room for one width per
 * character when it is made as a sub-slice.
 */
package unnamed;

public final class CharSlice
{

	char[] chars;
	int start;
	int end;

	public final int length()
	{
		return this.end - this.start;
	}

	/**
	 * Allocated only by the sub-slice constructor, one slot per character; the other constructors
	 * leave it null.
	 */
	float[] widths;

	public CharSlice(char[] chars)
	{
		this.chars = chars;
		this.start = 0;
		this.end = chars.length;
	}

	/**
	 * Shares the parent's array, so start and end index into that array, not relative to the
	 * parent's start.
	 */
	public CharSlice(CharSlice chars, int start, int end)
	{
		this.chars = chars.chars;
		this.start = start;
		this.end = end;
		this.widths = new float[end - start];
	}

	public CharSlice(String str)
	{
		this.chars = str.toCharArray();
		this.start = 0;
		this.end = str.length();
	}

}
