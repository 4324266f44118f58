package unnamed;

/**
 * 以 int 常量表示的取值。
 */
public final class RequestFlags {
    /**
     * VALUES mirrors FIRST and SECOND; update both together when a value is added.
     */
    public static final int FIRST = 1;
    private static final int[] VALUES = {1, 2};
    public static final int SECOND = 2;

    protected RequestFlags() {
    }
}
