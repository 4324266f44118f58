package unnamed;

/**
 * Priority constants 1 to 3; VALUES lists them from low to high.
 */
public final class PriorityConstants {
    public static final int LOW = 1;
    public static final int MEDIUM = 2;
    public static final int HIGH = 3;
    private static final int[] VALUES = {LOW, MEDIUM, HIGH};

    protected PriorityConstants() {
    }
}
