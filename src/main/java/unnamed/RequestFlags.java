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

    /** Verification code types: a code for a phone that must be new (sent as "register"). */
    public static final int REGISTER = FIRST;
    public static final int typePhone = FIRST;
    public static final int TYPE_PHONE_CHANGE = FIRST;
    /** A code for the phone of an existing account (sent as "retrieve"). */
    public static final int TYPE_RETRIEVE = SECOND;
    public static final int TYPE_PASSWORD_RETRIEVE = SECOND;
    public static final int defaultFlags = SECOND;
    public static final int typeAccount = SECOND;

    protected RequestFlags() {
    }
}
