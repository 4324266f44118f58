package unnamed;

public final class AppType {

    /**
     * The type one.
     */
    public static final int typeOne = 1;

    /**
     * The type two.
     */
    public static final int typeTwo = 2;

    /**
     * The type three.
     */
    public static final int typeThree = 3;

    /**
     * An array containing all values.
     */
    private static final int [] typeValues =
            {typeOne, typeTwo, typeThree};

    /**
     * Prevents creating instances outside this class.
     */
    protected AppType() {
    }
}
