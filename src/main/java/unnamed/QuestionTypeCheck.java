/*
 * Static checks whether an int question type is exactly 1, 10 or 11.
 */
package unnamed;

public final class QuestionTypeCheck extends AppUtils {

    public static boolean isTypeTen(int type) {
        return type == 10;
    }

    public static boolean isTypeEleven(int type) {
        return type == 11;
    }

    public static boolean isTypeOne(int type) {
        return type == 1;
    }
}
