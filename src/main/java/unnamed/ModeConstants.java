/*
 * Integer mode codes 1 to 3 as public constants, with a private array of all three and a protected
 * constructor.
 */
package unnamed;

public final class ModeConstants {
    public static final int SINGLE = 1;
    public static final int DOUBLE = 2;
    public static final int TRIPLE = 3;
    private static final int[] VALUES = {SINGLE, DOUBLE, TRIPLE};

    protected ModeConstants() {
    }
}
