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
     * The app type served by the alternate API host.
     */
    public static final int ALTERNATE = typeOne;

    /**
     * The app type that keeps no crash log; no app is of this type.
     */
    public static final int NO_CRASH_LOG = 0;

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
