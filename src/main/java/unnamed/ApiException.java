/*
 * Carries the code and text of a reply whose code field is not 1.
 */
package unnamed;

public final class ApiException extends NetworkException {
    public int code;

    public String message;

    public ApiException(int errorCode, String message) {
        super();
        this.code = errorCode;
        this.message = message;
    }
}
