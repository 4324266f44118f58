/*
 * Holds the constants ONE to FIVE and an array of the same values; it has no behaviour.
 */
package unnamed;

public final class TagTypes
{

	public static final int ONE = 1;
	public static final int TWO = 2;
	private static int THREE = 3;
	public static final int FOUR = 4;
	public static final int FIVE = 5;
	private static final int[] VALUES = new int[] { 1, 2, 3, 4, 5 };

	protected TagTypes()
	{
	}

}
